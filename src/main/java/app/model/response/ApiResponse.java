/*
 * Serializable response that Gson fills from message, data and status. data holds a UserInfo, and
 * only data and status have getters.
 */
package app.model.response;

import java.io.Serializable;

import com.zaldalor.pojo.UserInfo;

import com.google.gson.annotations.SerializedName;

public class ApiResponse implements Serializable{

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private UserInfo data;

    @SerializedName("status")
    private String status;
    public UserInfo getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

}
