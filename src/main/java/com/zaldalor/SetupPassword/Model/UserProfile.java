/*
 * Gson target for the user record that ProfileResponse carries under "data": identity, contact,
 * address and location fields, plus the client module and push setting lists and the account
 * flags. It has only getters, most named after their JSON keys with underscores, so its values
 * come only from deserialization.
 */
package com.zaldalor.SetupPassword.Model;

import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.PushSetting;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("title")
    private String title;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("gender")
    private String gender;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("fax")
    private String fax;
    @SerializedName("address")
    private String address;
    @SerializedName("address2")
    private String address2;
    @SerializedName("buzzer_number")
    private String buzzerNumber;
    @SerializedName("apartment_number")
    private String apartmentNumber;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("country")
    private String country;
    @SerializedName("country_name")
    private String countryName;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly as
     * well as through getContact_id.
     */
    @SerializedName("contact_id")
    String contactId;
    /**
     * Filled from the client_modules_codes key; it stays null when the response omits that key,
     * because Gson only sets the fields it finds.
     */
    @SerializedName("client_modules_codes")
    private List<ClientModule> clientModules;
    @SerializedName("settings")
    private List<PushSetting> settings;
    @SerializedName("qrcode_prefix_text")
    private String qrcodePrefixText;
    /**
     * The key is spelled "acount_confirmed" to match the server's JSON; changing the string would
     * leave this field unfilled.
     */
    @SerializedName("acount_confirmed")
    private String acountConfirmed;
    /**
     * The confirmation and has-phone flags are kept as strings, so callers compare text rather
     * than booleans.
     */
    @SerializedName("phone_confirmed")
    private String phoneConfirmed;
    @SerializedName("has_phone")
    private String hasPhone;

    public String getAcount_confirmed() {
        return acountConfirmed;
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
     * Returns the stored list itself, so a caller that changes it also changes this profile;
     * getPushSettingsList does the same.
     */
    public List<ClientModule> getModuleList() {
        return clientModules;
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
}
