package app.storeservice;

import com.zaldalor.SearchedStore.Model.RewardStore;

import java.util.List;

/**
 * The host of StoreServicesDialog: receives the stores that offer the chosen services.
 */
public interface StoreResultListener {
    void onCallBack(List<RewardStore> stores);
}
