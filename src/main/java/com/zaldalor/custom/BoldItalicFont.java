/*
 * A TextView that loads the bold italic Century Gothic file from the app's assets when it is
 * built. In the layout editor's edit mode it keeps the default typeface, and each instance creates
 * its own Typeface.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldItalicFont extends AppCompatTextView {
    public BoldItalicFont(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode())
            setupFont();
    }

    private void setupFont() {
        AssetManager am = getContext().getAssets();
        Typeface custom = Typeface.createFromAsset(am, "fonts/CenturyGothic-BoldItalic.ttf");
        setTypeface(custom);
    }
}
