package com.zaldalor.pojo;

import java.util.List;

import v1.JsonField;

/**
 * Holds the same JSON keys as UserProfile, so a key changed in one is not changed in the other.
 */
public class UserProfileDetail {

    public String getAcount_confirmed() {
        return accountConfirmed;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getApartment_number() {
        return apartmentNumber;
    }

    public String getAuth_key() {
        return authKey;
    }

    public String getBuzzer_number() {
        return buzzerNumber;
    }

    public String getCity() {
        return city;
    }

    public String getContact_id() {
        return contactId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getHas_phone() {
        return hasPhone;
    }

    public String getLast_name() {
        return lastName;
    }

    /**
     * Returns the list read from "client_modules_codes".
     */
    public List<ClientModule> getModuleList() {
        return clientModulesCodes;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_confirmed() {
        return phoneConfirmed;
    }

    public String getProfile_image() {
        return profileImage;
    }

    /**
     * Returns the list read from the "settings" key.
     */
    public List<PushSetting> getPushSettingsList() {
        return settings;
    }

    public String getQrcode_prefix_text() {
        return qrcodePrefixText;
    }

    public String getState() {
        return state;
    }

    public String getState_name() {
        return stateName;
    }

    public String getTitle() {
        return title;
    }

    public String getVendor_id() {
        return vendorId;
    }

    public String getZipcode() {
        return zipcode;
    }

    @JsonField("profile_image")
    private String profileImage;

    @JsonField("gender")
    private String gender;

    @JsonField("email")
    private String email;

    @JsonField("address")
    private String address;

    @JsonField("address2")
    private String address2;

    @JsonField("country")
    private String country;

    @JsonField("country_name")
    private String countryName;

    @JsonField("state")
    private String state;

    @JsonField("state_name")
    private String stateName;

    @JsonField("title")
    private String title;

    @JsonField("phone")
    private String phone;

    @JsonField("fax")
    private String fax;

    @JsonField("city")
    private String city;

    @JsonField("first_name")
    private String firstName;

    @JsonField("last_name")
    private String lastName;

    @JsonField("zipcode")
    private String zipcode;

    @JsonField("settings")
    private List<PushSetting> settings;

    @JsonField("auth_key")
    private String authKey;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("client_modules_codes")
    private List<ClientModule> clientModulesCodes;

    @JsonField("qrcode_prefix_text")
    private String qrcodePrefixText;

    /**
     * The key is spelled "acount_confirmed"; the getter keeps that spelling.
     */
    @JsonField("acount_confirmed")
    private String accountConfirmed;

    /**
     * Confirmation and has_phone flags are strings, not booleans, so callers compare their text.
     */
    @JsonField("phone_confirmed")
    private String phoneConfirmed;

    @JsonField("has_phone")
    private String hasPhone;

    @JsonField("apartment_number")
    private String apartmentNumber;

    @JsonField("buzzer_number")
    private String buzzerNumber;

    /**
     * Package-private, unlike the other fields.
     */
    @JsonField("contact_id")
    String contactId;
}
