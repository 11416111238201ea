/*
 * Extends the history callbacks with a success callback that carries gift-card history items.
 */
package app.giftcard3;

import java.util.List;

import history.HistoryCallback;

import history.HistoryItem;

public interface GiftCardHistoryView extends HistoryCallback {
    void giftCardHistoryForCustomerSuccess(List<HistoryItem> list);
}
