package com.zaldalor.pojo;

import java.io.Serializable;

import v1.JsonField;

public class UserInfo implements Serializable {

    /**
     * Primitive booleans cannot be null; they read false unless set.
     */
    @JsonField("has_password")
    private boolean hasPassword;
    @JsonField("third_party_id")
    private String thirdPartyId;
    @JsonField("login_type")
    private String loginType;
    @JsonField("username")
    private String username;
    /**
     * The contact and user IDs are strings here, while promotion requests take contact_id as an
     * int.
     */
    @JsonField("contact_id")
    private String contactId;
    @JsonField("first_name")
    private String firstName;
    @JsonField("email")
    private String email;
    @JsonField("has_email")
    private boolean hasEmail;
    @JsonField("country_code")
    private String countryCode;
    @JsonField("phone_no")
    private String phoneNo;
    @JsonField("user_id")
    private String userId;

    /**
     * Getter names follow the JSON keys, not the field names.
     */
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

    public boolean isHas_email() {
        return hasEmail;
    }

    public boolean isHas_password() {
        return hasPassword;
    }
}
