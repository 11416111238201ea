/*
 * Holds the data block of the support screen's response: a support message, a contact email and
 * phone number, and the list of issue types a user can pick. The getters' snake_case names mirror
 * the JSON keys, and any key missing from the response leaves its field null.
 */
package com.zaldalor.Support.SupportFragment.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportInfo {

    public List<Issues> getIssue_type_list() {
        return issueTypeList;
    }

    @SerializedName("issue_type_list")
    private List<Issues> issueTypeList;

    public String getEmail() {
        return email;
    }

    @SerializedName("email")
    private String  email;

    @SerializedName("phone_no")
    private String phoneNo;


    public String getSupport_message() {
        return supportMessage;
    }

    @SerializedName("support_message")
    private String supportMessage;

    public String getPhone_no() {
        return phoneNo;
    }
}
