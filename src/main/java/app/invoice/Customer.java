/*
 * Customer record nested in an invoice, mapped by Gson from snake_case JSON keys. Only first name,
 * last name and username can be read through getters.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class Customer {


    @SerializedName("user_id")
    private String userId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("username")
    private String username;

    @SerializedName("sms_number")
    private String smsNumber;

    @SerializedName("status")
    private String status;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }
}
