package app.model.response;

import java.io.Serializable;

import com.zaldalor.pojo.UserInfo;

import app.json.annotation.JsonField;

/**
 * Generic reply carrying a status string and user info as its data payload.
 */
public class ApiResponse implements Serializable{

    @JsonField("message")
    private String message;

    @JsonField("data")
    private UserInfo data;

    @JsonField("status")
    private String status;
    public UserInfo getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

}
