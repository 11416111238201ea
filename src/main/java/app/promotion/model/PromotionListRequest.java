package app.promotion.model;

import json.JsonField;

/**
 * This is a write-only request body. Every field is set once in the constructor and nothing here
 * reads it back.
 */
public class PromotionListRequest
{

	@JsonField("auth_key")
	private String authKey;

	@JsonField("contact_id")
	private String contactId;

	@JsonField("filter_by")
	private String filterBy;

	@JsonField("page_no")
	private String pageNo;

	@JsonField("page_size")
	private String pageSize;

	@JsonField("promotion_type")
	private String promotionType;

	@JsonField("latitude")
	private Double latitude;

	@JsonField("longitude")
	private Double longitude;

	@JsonField("store_id")
	private String storeId;

	@JsonField("vendor_id")
	private String vendorId;

	@JsonField("language_id")
	private int languageId;

	/**
	 * pageNo and pageSize are Strings. latitude and longitude are boxed and may be null, while
	 * languageId always holds a value.
	 */
	public PromotionListRequest(String authKey, String contactId, String filterBy, String pageNo, 
			String pageSize, String promotionType, Double latitude, Double longitude, 
			String storeId, String vendorId, int languageId)
	{
		this.authKey = authKey;
		this.contactId = contactId;
		this.filterBy = filterBy;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.promotionType = promotionType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.storeId = storeId;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
