/*
 * Request body for a phone number check, carrying first name, phone code, phone number, vendor id
 * and an integer language id under snake_case keys. All fields are private, set once in the
 * constructor and have no getters, so only reflection-based serialization such as Gson reads them.
 */
package com.zaldalor.Login.PhoneLogin.Model;

import com.google.gson.annotations.SerializedName;

public class CheckPhoneNoRequest {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("phone_code")
    private String phoneCode;

    @SerializedName("phone_no")
    private String phoneNo;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    public CheckPhoneNoRequest(String firstName, String phoneCode, String phoneNo,String vendorId,int languageId) {
        this.firstName = firstName;
        this.phoneCode = phoneCode;
        this.phoneNo = phoneNo;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
