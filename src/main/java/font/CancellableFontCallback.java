package font;

import android.graphics.Typeface;

/**
 * A {@link FontRetrievalCallback} that hands the result to a {@link TypefaceApplier}
 * and can be cancelled.
 */

public final class CancellableFontCallback extends FontRetrievalCallback {
    private final Typeface fallbackTypeface;
    private final TypefaceApplier applier;
    private boolean cancelled;

    public CancellableFontCallback(TypefaceApplier applier, Typeface fallbackTypeface) {
        this.fallbackTypeface = fallbackTypeface;
        this.applier = applier;
    }

    /**
     * After cancel, both retrieved and fallback results are dropped, and cancelling cannot be
     * undone.
     */
    private void applyIfNotCancelled(Typeface typeface) {
        if (!cancelled) {
            applier.apply(typeface);
        }
    }

    /**
     * Prevent further {@link Typeface} results from being applied.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // On failure the applier gets the fallback given at construction.
        applyIfNotCancelled(fallbackTypeface);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontAvailable) {
        // fontAvailable is ignored, so the typeface is applied either way.
        applyIfNotCancelled(typeface);
    }

    public interface TypefaceApplier {
        void apply(Typeface typeface);
    }
}
