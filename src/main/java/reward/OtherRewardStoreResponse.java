package reward;

import java.util.List;

import store.Store;

import v1.c_2;

public class OtherRewardStoreResponse
{

    @c_2(value = "data")
    private List<Store> otherRewardStoreList;

    @c_2(value = "message")
    private String message;

    @c_2(value = "status")
    private String status;

    public OtherRewardStoreResponse()
    {
    }

    /**
     * There is no setter. The no-argument constructor leaves this list null, so callers must
     * handle null.
     */
    public List<Store> getOtherRewardStoreList()
    {
        return otherRewardStoreList;
    }

    public String getStatus()
    {
        return status;
    }
}
