/*
 * Collects registration data through chained setters that each return this. There are no
 * SerializedName annotations, so Gson uses the field names themselves as keys, and these are
 * already snake_case.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

public class RegistrationRequest implements Serializable {

    private String user_id;
    private String phone_code;
    private String country_code;
    private String country_name;
    private String phone_no;
    private String email;
    /**
     * An int, so it reads 0 whenever it was never set.
     */
    private int registration_type;

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public int getRegistration_type() {
        return registration_type;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Each chained setter stores its argument and returns the same instance. For example, new
     * RegistrationRequest().setEmail(e).setUser_id(u) sets both values on one object.
     */
    public RegistrationRequest setCountry_code(String country_code) {
        this.country_code = country_code;
        return this;
    }

    public RegistrationRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public RegistrationRequest setPhone_no(String phone_no) {
        this.phone_no = phone_no;
        return this;
    }

    public RegistrationRequest setRegistration_type(int registration_type) {
        this.registration_type = registration_type;
        return this;
    }

    public RegistrationRequest setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public RegistrationRequest setFirst_name(String first_name) {
        return this;
    }

    public void setValid_phone_no(boolean b) {

    }
}
