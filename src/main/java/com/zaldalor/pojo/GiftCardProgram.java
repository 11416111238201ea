/*
 * Links a VendorInfo to its GiftCardList, with a program type and a has_gift_card flag. It has no
 * accessors, so its fields are reached only through reflection such as Gson.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GiftCardProgram implements Serializable {

    @SerializedName("vendor")
    private VendorInfo vendor;
    @SerializedName("program_type")
    private String programType;
    @SerializedName("has_gift_card")
    private boolean hasGiftCard;
    @SerializedName("gift_card")
    private GiftCardList giftCard;
}
