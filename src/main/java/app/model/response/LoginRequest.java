package app.model.response;

import java.io.Serializable;

import app.json.annotation.JsonField;

/**
 * Login request body. Fields are serialized under their annotated JSON keys.
 */
public class LoginRequest implements Serializable{

    @JsonField("username")
    private String username;


    @JsonField("vendor_id")
    private String vendorId;


    @JsonField("language_id")
    private int languageId;




}
