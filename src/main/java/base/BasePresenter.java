package base;

/**
 * The part every presenter shares: the screen tells it when it pauses.
 */
public interface BasePresenter {

    default void onScreenPause() {
    }
}
