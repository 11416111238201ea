/*
 * Adds one callback delivering promotion details to BaseView's callbacks.
 */
package com.zaldalor.ScheduleNotification.View;

import base.BaseView;

import app.promotion.model.PromotionDetails;

public interface ScheduleNotificationView extends BaseView {
    void getScheduleResponse(PromotionDetails promoDetails);
}
