package app.resource;

/**
 * The theme attributes ThemeWrapper reads: Material's materialThemeOverlay, and the app-namespace
 * theme attribute that may stand beside android:theme.
 */
public final class ResourceIds {

    public static final int styleAttr = com.google.android.material.R.attr.materialThemeOverlay;

    public static final int themeOverlayAttr = com.google.android.material.R.attr.theme;
}
