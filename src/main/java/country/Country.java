/*
 * Models one country entry from the country list. Gson maps it from snake_case keys, and it can
 * also be built directly. Culture info, currency and the state flag are stored but have no
 * getters; only the code, name and phone code can be read.
 */
package country;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Country implements Serializable {

	@SerializedName("country_code")
	private String countryCode;

	@SerializedName("country_name")
	private String countryName;

	@SerializedName("culture_info")
	private String cultureInfo;

	@SerializedName("currency")
	private String currency;

	@SerializedName("phone_code")
	private String phoneCode;

	/**
	 * Kept as a String, so the flag's text passes through without being turned into a boolean.
	 */
	@SerializedName("state_enabled")
	private String stateEnabled;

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
