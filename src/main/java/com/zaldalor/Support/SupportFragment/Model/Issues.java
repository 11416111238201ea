/*
 * Represents one selectable support issue type, with a display name and an id, parsed by Gson from
 * the issue_type_list JSON array. It implements Parcelable so that SupportActivity can put a list
 * of these into a Bundle for SendEmailActivity. The constructor that takes a Parcel and
 * writeToParcel must read and write the two strings in the same order, name first and then id; if
 * that order changes, the two values swap when the object is rebuilt.
 */
package com.zaldalor.Support.SupportFragment.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Issues implements Parcelable {
    @SerializedName("issue_name")
    private String issueName;

    @SerializedName("issue_type_id")
    private String issueTypeId;


    public String getIssue_name() {
        return issueName;
    }

    public String getIssue_type_id() {
        return issueTypeId;
    }

    /**
     * Returns only the name, so anything that renders an Issues object with toString shows the
     * issue name rather than an object reference.
     */
    @Override
    public String toString() {
        return issueName;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: the name first, then the type id.
     */
    protected Issues(Parcel in) {
        issueName = in.readString();
        issueTypeId = in.readString();
    }

    /**
     * Android looks up this static field to rebuild Issues objects and arrays when a Parcel or
     * Bundle is unpacked.
     */
    public static final Creator<Issues> CREATOR = new Creator<Issues>() {
        @Override
        public Issues createFromParcel(Parcel in) {
            return new Issues(in);
        }

        @Override
        public Issues[] newArray(int size) {
            return new Issues[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(issueName);
        dest.writeString(issueTypeId);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
