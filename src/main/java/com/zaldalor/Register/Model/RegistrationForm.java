/*
 * Holds the registration fields that Gson writes out under the snake_case keys named in each
 * @SerializedName. The constructor sets every field in one step, and a few getters read some of
 * them back. No setters exist, so every value is fixed at construction.
 */
package com.zaldalor.Register.Model;

import com.google.gson.annotations.SerializedName;

public class RegistrationForm {
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("dob_day")
    private String dobDay;
    @SerializedName("dob_month")
    private String dobMonth;
    @SerializedName("dob_year")
    private String dobYear;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("password")
    private String password;
    @SerializedName("phone_no")
    private String phoneNo;
    /**
     * A Boolean rather than a boolean, so it can be null; by default Gson leaves null fields out
     * of the JSON it writes.
     */
    @SerializedName("send_promotion_email")
    private Boolean sendPromotionEmail;
    @SerializedName("mob")
    private String mob;
    @SerializedName("referral_code")
    private String referralCode;
    @SerializedName("fav_store")
    private String favStore;
    @SerializedName("vendor_id")
    private String vendorId;
    /**
     * A primitive int, so unlike the other fields it is always written, as 0 when no language is
     * given.
     */
    @SerializedName("language_id")
    private int languageId;

    /**
     * Arguments come in the same order as the fields are declared, so swapping two adjacent String
     * parameters compiles without error.
     */
    public RegistrationForm(String countryCode, String dobDay, String dobMonth, String dobYear, String email, String firstName, String gender, String lastName, String password, String phoneNo, Boolean sendPromotionEmail, String mob, String referralCode, String favStore, String vendorId, int languageId) {
        this.countryCode = countryCode;
        this.dobDay = dobDay;
        this.dobMonth = dobMonth;
        this.dobYear = dobYear;
        this.email = email;
        this.firstName = firstName;
        this.gender = gender;
        this.lastName = lastName;
        this.password = password;
        this.phoneNo = phoneNo;
        this.sendPromotionEmail = sendPromotionEmail;
        this.mob = mob;
        this.referralCode = referralCode;
        this.favStore = favStore;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }

    public String getEmail() {
        return email;
    }

    public String getFav_store() {
        return favStore;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getLast_name() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone_no() {
        return phoneNo;
    }
}
