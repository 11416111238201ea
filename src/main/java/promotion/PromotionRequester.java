/*
 * Presenter contract for starting a promotion request from a schedule-notification request object.
 */
package promotion;

import app.promotion.model.PromotionNotificationRequest;

import base.BasePresenter;

public interface PromotionRequester extends BasePresenter {

    void request(PromotionNotificationRequest scheduleNotificationRequest);

}
