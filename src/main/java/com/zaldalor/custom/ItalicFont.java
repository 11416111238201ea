/*
 * Shows text in the italic font file loaded from the app's assets when the view is constructed.
 * The load is skipped in the layout editor preview, where isInEditMode is true.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ItalicFont extends AppCompatTextView {

    public ItalicFont(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        if(!isInEditMode()){
            applyTypeface();
        }
    }
    private void applyTypeface(){
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/CenturyGothic-Italic.ttf");
        setTypeface(typeface);
    }
}
