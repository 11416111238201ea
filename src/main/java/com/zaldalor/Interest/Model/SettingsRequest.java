/*
 * Request body that sends a list of ModuleConfig settings for one brand, with the auth key,
 * contact, vendor and language ids under their snake_case JSON keys.
 */
package com.zaldalor.Interest.Model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.pojo.ModuleConfig;

import java.util.List;

public class SettingsRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("brand_id")
    private String brandId;
    @SerializedName("settings")
    private List<ModuleConfig> settings;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;

    /**
     * The settings list is stored by reference rather than copied, and, as in InterestsRequest,
     * brandId is taken before contactId.
     */
    public SettingsRequest(String authKey, String brandId, String contactId, List<ModuleConfig> settings, String vendorId, int languageId) {
        this.authKey = authKey;
        this.brandId = brandId;
        this.contactId = contactId;
        this.settings = settings;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
