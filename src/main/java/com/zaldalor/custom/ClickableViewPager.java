package com.zaldalor.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that also reports a single tap as a click, so an OnClickListener set on it runs while
 * swiping still turns pages.
 */
public class ClickableViewPager extends ViewPager {

    private GestureDetector tapDetector;

    public ClickableViewPager(Context context) {
        super(context);
        setup(context);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
