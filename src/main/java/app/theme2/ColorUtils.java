/*
 * Static helpers that resolve theme colour attributes through Material's attribute lookup and
 * composite one colour over another. The getColor variants without a fallback throw when the
 * attribute cannot be resolved, while those with a fallback return it instead. The layer overloads
 * scale the top colour's alpha by topAlpha, then composite it over the bottom colour.
 */
package app.theme2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.android.material.resources.MaterialAttributes;

/** Utility class to resolve/layer colors. */
public class ColorUtils {
  public static int getColor(View view, @AttrRes int attr) {
    return MaterialAttributes.resolveOrThrow(view, attr);
  }

  public static int layer(View view, @AttrRes int bottomAttr, @AttrRes int topAttr, float topAlpha) {
    return layer(getColor(view, bottomAttr), getColor(view, topAttr), topAlpha);
  }

  public static int getColor(Context context, @AttrRes int attr, String name) {
    return MaterialAttributes.resolveOrThrow(context, attr, name);
  }

  @ColorInt
  public static int getColor(View view, @AttrRes int attr, @ColorInt int fallback) {
    return getColor(view.getContext(), attr, fallback);
  }

  @ColorInt
  public static int getColor(Context context, @AttrRes int attr, @ColorInt int fallback) {
    @Nullable TypedValue value = MaterialAttributes.resolve(context, attr);
    return value != null ? value.data : fallback;
  }

  @ColorInt
  public static int layer(@ColorInt int bottom, @ColorInt int top, float topAlpha) {
    // Example: a fully opaque top (alpha 255) with topAlpha 0.5 gets alpha round(127.5) = 128
    // before compositing.
    return layer(bottom, androidx.core.graphics.ColorUtils.setAlphaComponent(top, Math.round(Color.alpha(top) * topAlpha)));
  }

  @ColorInt
  public static int layer(@ColorInt int bottom, @ColorInt int top) {
    // compositeColors takes the foreground first, so top is drawn over bottom.
    return androidx.core.graphics.ColorUtils.compositeColors(top, bottom);
  }
}
