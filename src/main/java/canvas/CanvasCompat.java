/*
 * Saves a translucent layer, choosing the Canvas overload by SDK version.
 */
package canvas;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasCompat {
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        // Above API 21 the flag-free overload is used. At API 21 and below, ALL_SAVE_FLAG is
        // passed explicitly.
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }
}
