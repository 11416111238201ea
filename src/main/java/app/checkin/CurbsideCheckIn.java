/*
 * Presenter contract that sends one curbside check-in request for an invoice.
 */
package app.checkin;

import base.BasePresenter;
import app.invoice.InvoiceRequest;

public interface CurbsideCheckIn extends BasePresenter {
    void request(InvoiceRequest request);
}
