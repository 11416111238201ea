/*
 * Carries the same profile fields, JSON keys and getters as UserProfile, so one reply can be
 * parsed into either class. The only layout difference is that first_name and last_name are
 * declared among the other fields. The two classes share no code, so a key added or renamed in one
 * has to be changed in the other by hand. Values arrive only through Gson, since there are no
 * setters or constructors.
 */
package com.zaldalor.pojo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserProfileDetail {

    public String getAcount_confirmed() {
        return accountConfirmed;
    }

    /**
     * Returns the text from the JSON key address; null when the reply omitted it.
     */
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

    /**
     * The contact id comes back as a string and needs parsing before it can go into the int
     * parameter of PromotionRequest.
     */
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
     * Returns the client module list as parsed, without copying; null when client_modules_codes is
     * absent.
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
     * Returns the stored push settings list, so edits made through PushSetting setters show up in
     * this object.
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

    @SerializedName("profile_image")
    private String profileImage;

    @SerializedName("gender")
    private String gender;

    @SerializedName("email")
    private String email;

    @SerializedName("address")
    private String address;

    @SerializedName("address2")
    private String address2;

    @SerializedName("country")
    private String country;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("state")
    private String state;

    @SerializedName("state_name")
    private String stateName;

    @SerializedName("title")
    private String title;

    @SerializedName("phone")
    private String phone;

    @SerializedName("fax")
    private String fax;

    @SerializedName("city")
    private String city;

    /**
     * Name fields sit here among the other fields rather than at the top, as in UserProfile; the
     * declaration position makes no difference to Gson.
     */
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("zipcode")
    private String zipcode;

    /**
     * Each JSON array element becomes one PushSetting, with the element type taken from this
     * generic declaration.
     */
    @SerializedName("settings")
    private List<PushSetting> settings;

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * Both a missing key and an empty array are possible, giving null or an empty list
     * respectively.
     */
    @SerializedName("client_modules_codes")
    private List<ClientModule> clientModulesCodes;

    @SerializedName("qrcode_prefix_text")
    private String qrcodePrefixText;

    @SerializedName("acount_confirmed")
    private String accountConfirmed;

    @SerializedName("phone_confirmed")
    private String phoneConfirmed;

    @SerializedName("has_phone")
    private String hasPhone;

    @SerializedName("apartment_number")
    private String apartmentNumber;

    @SerializedName("buzzer_number")
    private String buzzerNumber;

    /**
     * Package-private, so code in the same package can set the contact id directly, bypassing the
     * getter.
     */
    @SerializedName("contact_id")
    String contactId;
}
