package app.callback;

/**
 * Told how a session extension ended: success sends the waiting request again.
 */
public interface ExtendLoginCallback {

    void onExtendLoginSuccess();

    void onExtendLoginFailure();
}
