/*
 * Declares the single presenter call that submits a favourite-store request.
 */
package app.favourite;

import com.zaldalor.Favourite.Model.FavouriteRequest;

import base.BasePresenter;

public interface FavouriteStoreContract extends BasePresenter {
    void request(FavouriteRequest request);
}
