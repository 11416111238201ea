/*
 * View callback that is handed an invoice lookup response on success.
 */
package app.checkin2;

import base.BaseView;
import app.invoice.InvoiceLookupResponse;

public interface SuccessCallback extends BaseView {
    void onSuccess(InvoiceLookupResponse invoiceLookupResponse);
}
