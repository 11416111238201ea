/*
 * Carries a contact's profile edit as a Gson-serialized body. The constructor stores its
 * twenty-two arguments unchanged in fields of the same order, and each field goes out under its
 * SerializedName key. There are no getters, so the object cannot be read or changed once it is
 * built.
 */
package contact;

import com.google.gson.annotations.SerializedName;

/**
 * Request for editContactInformation. The date of birth travels split in day, month and year, or
 * only as the birth month in mob.
 */
public class ContactInfoRequest {
    @SerializedName("auth_key")
    private String authKey;
    /**
     * Day, month and year are strings, so whatever form the caller passes, such as "05" or "5", is
     * sent as given.
     */
    @SerializedName("dob_day")
    private String day;
    @SerializedName("dob_month")
    private String month;
    @SerializedName("dob_year")
    private String year;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("gender")
    private String gender;
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("state_code")
    private String stateCode;
    @SerializedName("city")
    private String city;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("apartment_number")
    private String apartmentNumber;
    @SerializedName("buzzer_number")
    private String buzzerNumber;
    @SerializedName("mob")
    private String mob;
    @SerializedName("vendor_id")
    private String vendorId;
    /**
     * Both language fields are ints, so they serialize as JSON numbers and can never be null; the
     * caller must always supply a value.
     */
    @SerializedName("language_id")
    private int languageId;
    @SerializedName("preferred_language_id")
    private int preferredLanguageId;

    /**
     * Arguments are positional and most are Strings, so swapping two of them still compiles.
     * Swapping day and month, or address1 and address2, would send each value under the other's
     * key, so keep the call in the field order above.
     */
    public ContactInfoRequest(String authKey, String day, String month, String year, String contactId, String email, String firstName, String lastName, String phone, String gender, String address1, String address2, String countryCode, String stateCode, String city, String zipcode, String apartmentNumber, String buzzerNumber, String mob, String vendorId, int languageId, int preferredLanguageId) {
        this.authKey = authKey;
        this.day = day;
        this.month = month;
        this.year = year;
        this.contactId = contactId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.gender = gender;
        this.address1 = address1;
        this.address2 = address2;
        this.countryCode = countryCode;
        this.stateCode = stateCode;
        this.city = city;
        this.zipcode = zipcode;
        this.apartmentNumber = apartmentNumber;
        this.buzzerNumber = buzzerNumber;
        this.mob = mob;
        this.vendorId = vendorId;
        this.languageId = languageId;
        this.preferredLanguageId = preferredLanguageId;
    }
}
