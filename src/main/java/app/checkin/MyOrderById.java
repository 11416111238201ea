/*
 * Presenter contract that requests one order's details from an invoice detail request.
 */
package app.checkin;

import base.BasePresenter;
import app.invoice.InvoiceDetailRequest;

public interface MyOrderById extends BasePresenter {
    void request(InvoiceDetailRequest invoiceDetailRequest);
}
