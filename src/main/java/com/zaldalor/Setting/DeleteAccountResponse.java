/*
 * Gson reply to the delete call; the presenter compares getStatus case-insensitively with OK, FAIL
 * and AUTH_FAIL and wraps the message in ApiStatus.
 */
package com.zaldalor.Setting;

import com.google.gson.annotations.SerializedName;

public class DeleteAccountResponse {

    @SerializedName( "message" )
    private String message;

    @SerializedName( "status" )
    private String status;

    public String getMessage() {

        return message;
    }

    public String getStatus() {

        return status;
    }
}
