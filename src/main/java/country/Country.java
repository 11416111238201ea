package country;

import java.io.Serializable;

import json.JsonField;

public class Country implements Serializable {

	@JsonField("country_code")
	private String countryCode;

	@JsonField("country_name")
	private String countryName;

	@JsonField("culture_info")
	private String cultureInfo;

	@JsonField("currency")
	private String currency;

	@JsonField("phone_code")
	private String phoneCode;

	@JsonField("state_enabled")
	private String stateEnabled;

	/**
	 * There are six fields but getters only for code, name and phone code; culture info, currency
	 * and state_enabled cannot be read back.
	 */
	public Country(String countryCode, String countryName, String cultureInfo, String currency, String phoneCode,
			String stateEnabled) {
		this.countryCode = countryCode;
		this.countryName = countryName;
		this.cultureInfo = cultureInfo;
		this.currency = currency;
		this.phoneCode = phoneCode;
		this.stateEnabled = stateEnabled;
	}

	public String getCountry_code() {
		return countryCode;
	}

	public String getCountry_name() {
		return countryName;
	}

	public String getPhone_code() {
		return phoneCode;
	}

}
