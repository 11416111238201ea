/*
 * Callback for a manage action on a gift card, identified by its index.
 */
package giftcard6;

public interface GiftCardButtonListener {
    void onManageGiftCardButtonListener(int cardIndex);
}
