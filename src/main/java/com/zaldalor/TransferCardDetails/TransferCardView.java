/*
 * Callbacks the transfer presenter uses for FAIL and OK replies, alongside the base view
 * callbacks.
 */
package com.zaldalor.TransferCardDetails;

import base.BaseView;

public interface TransferCardView extends BaseView {

    void inValidCard(TransferCardResponse transferCardResponse);

    void onTransferSuccess(TransferCardResponse transferCardResponse);


}
