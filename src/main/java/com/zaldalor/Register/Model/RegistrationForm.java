package com.zaldalor.Register.Model;

import v1.c_2;

/**
 * Registration details for a new account, with every date-of-birth part and phone field kept as a
 * string.
 */
public class RegistrationForm {
    @c_2("country_code")
    private String countryCode;
    @c_2("dob_day")
    private String dobDay;
    @c_2("dob_month")
    private String dobMonth;
    @c_2("dob_year")
    private String dobYear;
    @c_2("email")
    private String email;
    @c_2("first_name")
    private String firstName;
    @c_2("gender")
    private String gender;
    @c_2("last_name")
    private String lastName;
    @c_2("password")
    private String password;
    @c_2("phone_no")
    private String phoneNo;
    @c_2("send_promotion_email")
    private Boolean sendPromotionEmail;
    @c_2("mob")
    private String mob;
    @c_2("referral_code")
    private String referralCode;
    @c_2("fav_store")
    private String brileMex;
    @c_2("vendor_id")
    private String vendorId;
    @c_2("language_id")
    private int languageId;

    /**
     * Arguments are positional and most are Strings, so two swapped values still compile; callers
     * must keep this exact order.
     */
    public RegistrationForm(String countryCode, String dobDay, String dobMonth, String dobYear, String email, String firstName, String gender, String lastName, String password, String phoneNo, Boolean sendPromotionEmail, String mob, String referralCode, String brileMex, String vendorId, int languageId) {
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
        this.brileMex = brileMex;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Getter names follow the snake_case keys rather than the field names.
     */
    public String getFav_store() {
        return brileMex;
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
