/*
 * View contract that receives a loaded store summary list or an invalid-response report.
 */
package app.store.result;

import base.BaseView;
import app.request2.RequestType;

import com.zaldalor.SearchedStore.Model.StoreSummary;
import com.zaldalor.pojo.ApiStatus;

import java.util.List;

public interface StoreListView extends BaseView {
    /**
     * Called with the store summaries when the load succeeds.
     */
    void onSuccess(List<StoreSummary> data);

    @Override
    void onInvalidResponse(RequestType requestCode, ApiStatus responseResult);

}
