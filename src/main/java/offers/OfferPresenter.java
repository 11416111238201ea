package offers;

import com.zaldalor.offer.Model.PromotionRequest;

import base.BasePresenter;

/**
 * Presenter contract for loading the new offers.
 */
public interface OfferPresenter extends BasePresenter {
    void getNewOffers(PromotionRequest promotionRequest);
}
