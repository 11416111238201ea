/*
 * Holds a user's account: name, contact details, address, auth key, vendor id, confirmation flags,
 * language preference and preferred store. It can be filled by Gson from JSON or by the
 * thirty-argument constructor. A set of setters then updates email, names, phone, confirmation,
 * language and profile image in place. Most flags, such as accountConfirmed and hasPhone, are
 * strings, while multipleLanguageSupport is a nullable Boolean.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserAccount implements Serializable {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    /**
     * The explicit null matches the default value, so dob and mob start out like every other
     * reference field.
     */
    @SerializedName("dob")
    private String dob = null;
    @SerializedName("mob")
    private String mob = null;
    @SerializedName("phone")
    private String phone;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("gender")
    private String gender;
    /**
     * The Java field address1 is filled from the JSON key address, while address2 keeps its own
     * name; changing this annotation would stop Gson filling address1.
     */
    @SerializedName("address")
    private String address1;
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
    @SerializedName("fax")
    private String fax;
    @SerializedName("city")
    private String city;
    @SerializedName("zipcode")
    private String zipcode;
    /**
     * Serializing this object through Java serialization writes the auth key out along with every
     * other field.
     */
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("qrcode_prefix_text")
    private String qrcodePrefixText;
    /**
     * Filled only when the JSON uses the key exactly as spelled in this annotation; a differently
     * spelled key leaves it null.
     */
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
     * Held as a string, but PromotionRequest takes an int contact id, so a caller building that
     * request has to parse it; Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    @SerializedName("contact_id")
    private String contactId;
    /**
     * Also a string, while the promotion requests take an int language id. It needs parsing, for
     * example "2" to 2, before it can be passed there.
     */
    @SerializedName("preferred_language_id")
    private String preferredLanguageId;
    @SerializedName("preferred_language_name")
    private String preferredLanguageName;
    /**
     * A boxed Boolean with three states: true, false, and null when the key is absent or the
     * constructor got null. Unboxing a null into a boolean throws NullPointerException.
     */
    @SerializedName("multiple_language_support")
    private Boolean multipleLanguageSupport;
    /**
     * Not set by the constructor and has no getter. After construction it stays null until
     * setEmail_confirm runs or Gson fills it.
     */
    @SerializedName("email_confirmed")
    private String emailConfirmed;
    /**
     * A nested StoreInfo parsed from preferred_location. The constructor does not take it, so an
     * account built through the constructor has it null.
     */
    @SerializedName("preferred_location")
    private StoreInfo preferredLocation;

    /**
     * Assigns 30 of the 32 fields and leaves emailConfirmed and preferredLocation unset. The
     * parameter order differs from the field order: address1 and address2 come first and
     * contact_id is fifth. Because almost every argument is a String, swapping two of them still
     * compiles but stores the wrong data.
     */
    public UserAccount(String address1, String address2, String auth_key, String city, String contact_id, String country, String country_name, String dob, String mob, String email, String fax, String first_name, String gender, String last_name, String phone, String profile_image, String state, String state_name, String title, String vendor_id, String zipcode, String qrcode_prefix_text, String acount_confirmed, String phone_confirmed, String has_phone, String apartment_number, String buzzer_number, String preferred_language_id, String preferred_language_name, Boolean multiple_language_support) {
        this.address1 = address1;
        this.address2 = address2;
        this.country = country;
        this.countryName = country_name;
        this.title = title;
        this.phone = phone;
        this.dob = dob;
        this.mob = mob;
        this.fax = fax;
        this.email = email;
        this.profileImage = profile_image;
        this.firstName = first_name;
        this.lastName = last_name;
        this.gender = gender;
        this.state = state;
        this.stateName = state_name;
        this.city = city;
        this.zipcode = zipcode;
        this.authKey = auth_key;
        this.vendorId = vendor_id;
        this.qrcodePrefixText = qrcode_prefix_text;
        this.accountConfirmed = acount_confirmed;
        this.phoneConfirmed = phone_confirmed;
        this.hasPhone = has_phone;
        this.apartmentNumber = apartment_number;
        this.buzzerNumber = buzzer_number;
        this.contactId = contact_id;
        this.preferredLanguageId = preferred_language_id;
        this.preferredLanguageName = preferred_language_name;
        this.multipleLanguageSupport = multiple_language_support;
    }

    /**
     * Returns the confirmation flag as text, so callers compare strings; null means the key was
     * missing.
     */
    public String getAccount_confirmed() {
        return accountConfirmed;
    }

    public String getAddress1() {
        return address1;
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

    public String getDob() {
        return dob;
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

    public String getMob() {
        return mob;
    }

    /**
     * May return null, so check it before assigning the result to a boolean.
     */
    public Boolean getMultiple_language_support() {
        return multipleLanguageSupport;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_confirmed() {
        return phoneConfirmed;
    }

    public String getPreferred_language_id() {
        return preferredLanguageId;
    }

    public String getPreferred_language_name() {
        return preferredLanguageName;
    }

    public String getProfile_image() {
        return profileImage;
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

    /**
     * Setters change this instance in place; a copy already serialized keeps the old value.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Apart from Gson parsing, this is the only way emailConfirmed gets a value.
     */
    public void setEmail_confirm(String email_confirm) {
        this.emailConfirmed = email_confirm;
    }

    public void setFirst_name(String first_name) {
        this.firstName = first_name;
    }

    public void setHas_phone(String has_phone) {
        this.hasPhone = has_phone;
    }

    public void setLast_name(String last_name) {
        this.lastName = last_name;
    }

    /**
     * Accepts null, which puts the flag back into its third, unset state.
     */
    public void setMultiple_language_support(Boolean multiple_language_support) {
        this.multipleLanguageSupport = multiple_language_support;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Phone confirmation is stored as text, like the other confirmation flags.
     */
    public void setPhone_confirmed(String phone_confirmed) {
        this.phoneConfirmed = phone_confirmed;
    }

    public void setPreferred_language_id(String preferred_language_id) {
        this.preferredLanguageId = preferred_language_id;
    }

    public void setPreferred_language_name(String preferred_language_name) {
        this.preferredLanguageName = preferred_language_name;
    }

    public void setProfile_image(String profile_image) {
        this.profileImage = profile_image;
    }
}
