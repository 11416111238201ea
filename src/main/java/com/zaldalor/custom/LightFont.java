/*
 * Applies the non-italic font file from the app's assets to a text view. It creates a new Typeface
 * for each view in the constructor and skips that step in the layout editor preview.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LightFont extends AppCompatTextView {

    public LightFont(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        if(!isInEditMode()){
            applyTypeface();
        }
    }
    private void applyTypeface(){
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/CenturyGothic.ttf");
        setTypeface(typeface);
    }
}
