package app.giftcard4;

import v1.c_2;

/**
 * The status drives the presenter's branches: OK, AUTH_FAIL, or any other value.
 */
public class GiftCardResponse {
    @c_2("status")
    private String status;
    @c_2("data")
    private GiftCardData data;
    /**
     * Passed to the view with the status when the status is neither OK nor AUTH_FAIL.
     */
    @c_2("message")
    private String message;

    public GiftCardData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
