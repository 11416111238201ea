/*
 * Gson-mapped reply that carries a list of stores under the "data" key, plus message and status
 * strings. There are no setters, so the fields are filled by Gson and read through the getters.
 */
package reward;

import java.util.List;

import store.Store;

import com.google.gson.annotations.SerializedName;

public class OtherRewardStoreResponse
{

    @SerializedName(value = "data")
    private List<Store> otherRewardStoreList;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "status")
    private String status;

    public OtherRewardStoreResponse()
    {
    }

    public List<Store> getOtherRewardStoreList()
    {
        return otherRewardStoreList;
    }

    public String getStatus()
    {
        return status;
    }

    public String getMessage()
    {
        return message;
    }
}
