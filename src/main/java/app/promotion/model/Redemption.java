/*
 * Holds a redemption result that Gson parses from the data object of RedemptionResponse; it can
 * also be built directly through its constructor. Only the redemption code is readable, and the
 * contact id is an int, unlike the String ids sent in requests.
 */
package app.promotion.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Redemption implements Serializable
{

	@SerializedName("contact_id")
	private int contactId;

	@SerializedName("expiry_date")
	private String expiryDate;

	@SerializedName("promotion_id")
	private String promotionId;

	@SerializedName("redemption_code")
	private String redemptionCode;

	public Redemption(int contactId, String expiryDate, String promotionId, String redemptionCode)
	{
		this.contactId = contactId;
		this.expiryDate = expiryDate;
		this.promotionId = promotionId;
		this.redemptionCode = redemptionCode;
	}

	// getter
	public String getRedemptionCode()
	{
		return redemptionCode;
	}
}
