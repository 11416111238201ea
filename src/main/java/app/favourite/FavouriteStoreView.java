/*
 * Callback for reporting a successful favourite-store request and its status.
 */
package app.favourite;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

public interface FavouriteStoreView extends BaseView {

    void onFavouriteStoreSuccess(ApiStatus apiStatus);
}
