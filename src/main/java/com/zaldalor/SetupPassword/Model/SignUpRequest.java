/*
 * Gson-serialized sign-up body carrying the password, phone, user id, promotion-email choice,
 * email, favourite store, vendor id and language id, all set once through the constructor.
 */
package com.zaldalor.SetupPassword.Model;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {
    @SerializedName("password")
    private String password;
    @SerializedName("phoneNo")
    private String phoneNo;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("send_promotion_email")
    private Boolean sendPromotionEmail;
    @SerializedName("email")
    private String email;
    @SerializedName("fav_store")
    private String favStore;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;

    public SignUpRequest(String password, String phoneNo, String userId, Boolean sendPromotionEmail, String email, String favStore, String vendorId, int languageId) {
        this.password = password;
        this.phoneNo = phoneNo;
        this.userId = userId;
        this.sendPromotionEmail = sendPromotionEmail;
        this.email = email;
        this.favStore = favStore;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Named after the JSON key but returns the favStore field.
     */
    public String getFav_store() {
        return favStore;
    }

    public String getPassword() {
        return password;
    }
}
