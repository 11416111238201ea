/*
 * Serializable Gson model for username, vendor_id and language_id; it declares no constructor,
 * getters or setters.
 */
package app.model.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class LoginRequest implements Serializable{

    @SerializedName("username")
    private String username;


    @SerializedName("vendor_id")
    private String vendorId;


    @SerializedName("language_id")
    private int languageId;




}
