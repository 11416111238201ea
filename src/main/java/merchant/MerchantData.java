/*
 * Holds the data object of a merchant-settings reply as Gson fills it. Each getter returns the
 * parsed field unchanged, or null when the reply lacks that key.
 */
package merchant;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.pojo.ClientModule;

import java.util.List;

/**
 * The data of MerchantResponse: the enabled modules, the merchant settings and the banners.
 */
public class MerchantData {

    @SerializedName("client_modules_codes")
    private List<ClientModule> client_modules_codes;

    @SerializedName("merchant_settings")
    private MerchantSetting merchant_settings;

    /**
     * Banners are untyped, so Gson fills each entry with maps, lists, strings or numbers as the
     * JSON dictates.
     */
    @SerializedName("banners")
    private List<Object> banners;

    public List<ClientModule> getClient_modules_codes() {
        return client_modules_codes;
    }

    public MerchantSetting getMerchant_settings() {
        return merchant_settings;
    }

    public List<Object> getBanners() {
        return banners;
    }
}
