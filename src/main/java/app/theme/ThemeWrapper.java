/*
 * Picks a theme for a view from its XML attributes and wraps the context in it when needed. wrap
 * reads a style reference through ResourceIds.styleAttr and builds a ContextThemeWrapper from it.
 * It then layers the android:theme or overlay theme from the same attributes on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resource.ResourceIds;

public class ThemeWrapper {
    private static final int[] styleAttrs = new int[]{ResourceIds.styleAttr};
    private static final int[] themeAttrs = new int[]{android.R.attr.theme, ResourceIds.themeOverlayAttr};

    private static int readThemeResId(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeResId = ta.getResourceId(0, 0);
        int themeOverlayResId = ta.getResourceId(1, 0);
        ta.recycle();
        // android:theme wins; the overlay attribute is used only when android:theme is absent, and
        // 0 means neither is set.
        return themeResId == 0 ? themeOverlayResId : themeResId;
    }

    private static int readStyleResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int themeResId = ta.getResourceId(0, 0);
        ta.recycle();
        return themeResId;
    }

    // Wraps the context in the style's theme unless it already uses that theme.
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleId = readStyleResId(context, attrs, defStyleAttr, defStyleRes);
        // Only the appcompat ContextThemeWrapper is checked, so a context already wrapped with the
        // same theme id is returned as is.
        boolean sameTheme = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == styleId;
        if (styleId != 0 && !sameTheme) {
            ContextThemeWrapper wrapped = new ContextThemeWrapper(context, styleId);
            int themeResId = readThemeResId(context, attrs);
            if (themeResId != 0) {
                // Passing true as force lets the view's own theme attributes override values from
                // the style theme.
                wrapped.getTheme().applyStyle(themeResId, true);
            }
            return wrapped;
        } else {
            return context;
        }
    }
}
