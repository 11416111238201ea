/*
 * Gson fills status, message and data from the reply. data stays null when the reply has no data
 * key, so read it only after checking status.
 */
package merchant;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetMerchantSetting.
 */
public class MerchantResponse {

    @SerializedName("data")
    private MerchantData data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public MerchantData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
