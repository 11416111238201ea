/*
 * Login-related user details parsed from JSON: whether a password and an email exist, third-party
 * id, login type, username, contact id, first name, email, phone, country code and user id. Only
 * some fields have getters. The has-password and has-email flags are primitive booleans that read
 * false when their keys are missing.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Serializable {

    @SerializedName("has_password")
    private boolean hasPassword;
    @SerializedName("third_party_id")
    private String thirdPartyId;
    @SerializedName("login_type")
    private String loginType;
    @SerializedName("username")
    private String username;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("email")
    private String email;
    @SerializedName("has_email")
    private boolean hasEmail;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("user_id")
    private String userId;

    public String getCountry_code() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getPhone_no() {
        return phoneNo;
    }

    public String getUser_id() {
        return userId;
    }

    /**
     * Returns false both when the server sends false and when has_email is absent, so the two
     * cases cannot be told apart here.
     */
    public boolean isHas_email() {
        return hasEmail;
    }

    /**
     * The same rule applies as for has_email: a missing has_password key reads as false.
     */
    public boolean isHas_password() {
        return hasPassword;
    }
}
