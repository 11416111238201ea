/*
 * Single no-argument callback, onViewOfferCallBack, for offer viewing.
 */
package app.listener;

public interface ViewOfferListener {
    void onViewOfferCallBack();
}
