/*
 * Declares three no-argument callbacks, one per promotion action, for an implementing class to
 * handle.
 */
package com.zaldalor.Promotion;

public interface PromotionActionListener {
    void onOrderOnline();
    void onViewAndRedeem();
    void onAvailableAt();
}
