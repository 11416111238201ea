/*
 * View callback that receives a list of history items on success and an ApiStatus through
 * onHistoryFinished.
 */
package history;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

import java.util.List;

import history.HistoryItem;

public interface HistoryCallback extends BaseView {
    public void onHistorySuccess(List<HistoryItem> item);

    public void onHistoryFinished(ApiStatus response);
}
