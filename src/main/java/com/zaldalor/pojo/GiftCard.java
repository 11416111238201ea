/*
 * Models one gift card: card number, vendor name, logo and id, currency symbol, PIN, expiry,
 * balance and default marker. Objects are filled from JSON through the annotations or rebuilt from
 * an Android Parcel. Balance is the only field with a setter, so it can be updated after a change
 * while the other values stay as received.
 */
package com.zaldalor.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GiftCard implements Serializable {

    @SerializedName("gift_card_no")
    private String giftCardNo;
    @SerializedName("vendor_name")
    private String vendorName;
    @SerializedName("vendor_logo")
    private String vendorLogo;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("pin_code")
    private String pinCode;
    @SerializedName("expired")
    private String expired;
    /**
     * Kept as a double, so a decimal amount such as 0.1 is held only approximately.
     */
    @SerializedName("balance")
    private double balance;
    @SerializedName("gift_card_id")
    private String giftCardId;
    @SerializedName("is_default")
    private String isDefault;

    /**
     * A Parcel returns values in the order they were written, so this read sequence must match the
     * writing side exactly. Swapping two readString calls would silently swap those two fields
     * instead of failing.
     */
    protected GiftCard(Parcel in) {
        balance = in.readDouble();
        currencySymbol = in.readString();
        expired = in.readString();
        giftCardId = in.readString();
        giftCardNo = in.readString();
        isDefault = in.readString();
        pinCode = in.readString();
        vendorId = in.readString();
        vendorLogo = in.readString();
        vendorName = in.readString();
    }

    static {
        new Parcelable.Creator<GiftCard>() {
            @Override
            public GiftCard createFromParcel(Parcel in) {
                return new GiftCard(in);
            }

            @Override
            public GiftCard[] newArray(int size) {
                return new GiftCard[size];
            }
        };
    }

    public double getBalance() {
        return balance;
    }

    public String getCurrency_symbol() {
        return currencySymbol;
    }

    public String getGift_card_id() {
        return giftCardId;
    }

    public String getGift_card_no() {
        return giftCardNo;
    }

    public String getIs_default() {
        return isDefault;
    }

    /**
     * Returns the raw expired string, not a boolean; null when the key was absent.
     */
    public String isExpired() {
        return expired;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
