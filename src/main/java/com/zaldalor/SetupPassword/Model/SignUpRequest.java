package com.zaldalor.SetupPassword.Model;

import serialization.JsonField;

/**
 * Sign-up request body. The key "phoneNo" is camelCase unlike the others and must match the server
 * as written.
 */
public class SignUpRequest {
    @JsonField("password")
    private String password;
    @JsonField("phoneNo")
    private String phoneNo;
    @JsonField("user_id")
    private String userId;
    @JsonField("send_promotion_email")
    private Boolean sendPromotionEmail;
    @JsonField("email")
    private String email;
    @JsonField("fav_store")
    private String brileMex;
    @JsonField("vendor_id")
    private String vendorId;
    @JsonField("language_id")
    private int languageId;

    /**
     * The arguments are positional and several are adjacent Strings, so a swapped order still
     * compiles. languageId is an int and cannot be null; sendPromotionEmail can.
     */
    public SignUpRequest(String password, String phoneNo, String userId, Boolean sendPromotionEmail, String email, String brileMex, String vendorId, int languageId) {
        this.password = password;
        this.phoneNo = phoneNo;
        this.userId = userId;
        this.sendPromotionEmail = sendPromotionEmail;
        this.email = email;
        this.brileMex = brileMex;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }

    public String getEmail() {
        return email;
    }

    public String getFav_store() {
        return brileMex;
    }

    public String getPassword() {
        return password;
    }
}
