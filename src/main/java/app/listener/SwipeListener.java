/*
 * Single no-argument callback, onSwipeCallback, for swipe events.
 */
package app.listener;

public interface SwipeListener {
    void onSwipeCallback();
}
