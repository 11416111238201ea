/*
 * Contract for starting a card transfer request from the view.
 */
package com.zaldalor.TransferCardDetails;

import base.BasePresenter;

public interface TransferCardPresenter extends BasePresenter {

    void transferCard(TransferCardRequest transferCardRequest);



}
