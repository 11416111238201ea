/*
 * View callback receiving the invoice response and a message after a successful check-in.
 */
package app.checkin2;

import base.BaseView;
import app.invoice.InvoiceResponse;

public interface CheckInCallback extends BaseView {

    void onCheckInSuccess(InvoiceResponse invoiceResponse, String message);
}
