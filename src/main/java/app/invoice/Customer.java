package app.invoice;

import json.JsonField;

/**
 * Customer embedded in an invoice. Only the name fields and username have getters, and the rest
 * stay internal.
 */
public class Customer {


    @JsonField("user_id")
    private String userId;

    @JsonField("first_name")
    private String firstName;

    @JsonField("last_name")
    private String lastName;

    @JsonField("username")
    private String username;

    @JsonField("sms_number")
    private String smsNumber;

    @JsonField("status")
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
