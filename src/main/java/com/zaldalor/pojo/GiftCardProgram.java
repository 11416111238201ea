package com.zaldalor.pojo;

import java.io.Serializable;

import v1.JsonField;

public class GiftCardProgram implements Serializable {

    @JsonField("vendor")
    private VendorInfo vendor;
    @JsonField("program_type")
    private String programType;
    @JsonField("has_gift_card")
    private boolean hasGiftCard;
    /**
     * Holds a whole GiftCardList, not a single card; has_gift_card is a separate flag.
     */
    @JsonField("gift_card")
    private GiftCardList giftCard;
}
