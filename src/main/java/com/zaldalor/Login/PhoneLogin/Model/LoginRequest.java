package com.zaldalor.Login.PhoneLogin.Model;

import v1.c_2;

/**
 * Phone login payload. Only the password has a getter, so login() can validate it before the
 * request is sent.
 */
public class LoginRequest {

    @c_2("password")
    private String password;

    @c_2("user_id")
    private String userId;

    @c_2("vendor_id")
    private String vendorId;

    @c_2("language_id")
    private int languageId;


    public LoginRequest(String password, String userId, String vendorId, int languageId) {
        this.password = password;
        this.userId = userId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }

    public String getPassword() {
        return password;
    }

}
