package com.zaldalor.Login.EmailLogin.Model;

import v1.c_2;

/**
 * Credentials for email login. Both values are stored exactly as given, with no validation or null
 * checks.
 */
public class EmailLoginRequest {

    @c_2("password")
    private String password;

    @c_2("user_id")
    private String userId;

    public EmailLoginRequest(String password, String userId) {
        this.password = password;
        this.userId = userId;
    }

}
