package com.zaldalor.Login.PhoneLogin.Model;

import v1.c_2;

/**
 * Request used to look up an account by phone. The language id is sent as an int, while the vendor
 * id and phone parts are strings.
 */
public class CheckPhoneNoRequest {

    @c_2("first_name")
    private String firstName;

    @c_2("phone_code")
    private String phoneCode;

    @c_2("phone_no")
    private String phoneNo;

    @c_2("vendor_id")
    private String vendorId;

    @c_2("language_id")
    private int languageId;

    public CheckPhoneNoRequest(String firstName, String phoneCode, String phoneNo,String vendorId,int languageId) {
        this.firstName = firstName;
        this.phoneCode = phoneCode;
        this.phoneNo = phoneNo;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
