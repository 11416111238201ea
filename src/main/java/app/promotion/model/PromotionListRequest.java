/*
 * Carries the parameters of a paged promotion-list query, which Gson writes under the snake_case
 * keys shown. Page number and page size are Strings, so they go out as JSON strings, not numbers.
 * The constructor is the only way to set any field.
 */
package app.promotion.model;

import com.google.gson.annotations.SerializedName;

public class PromotionListRequest
{

	@SerializedName("auth_key")
	private String authKey;

	@SerializedName("contact_id")
	private String contactId;

	@SerializedName("filter_by")
	private String filterBy;

	@SerializedName("page_no")
	private String pageNo;

	@SerializedName("page_size")
	private String pageSize;

	@SerializedName("promotion_type")
	private String promotionType;

	/**
	 * A boxed Double, so a coordinate can be null. By default Gson leaves null fields out of the
	 * JSON unless serializeNulls is set, so a null latitude or longitude is simply omitted.
	 */
	@SerializedName("latitude")
	private Double latitude;

	@SerializedName("longitude")
	private Double longitude;

	@SerializedName("store_id")
	private String storeId;

	@SerializedName("vendor_id")
	private String vendorId;

	@SerializedName("language_id")
	private int languageId;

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
