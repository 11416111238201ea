/*
 * Draws a drawable as a divider between the items of a RecyclerView laid out by a
 * LinearLayoutManager, in either orientation. getItemOffsets reserves a gap the size of the
 * drawable before every item except adapter position 0. onDrawOver then paints the drawable into
 * those gaps after the items are drawn. Two optional flags also paint a divider at the first
 * item's leading edge and after the last attached child. A null drawable turns off both the gaps
 * and the drawing.
 */
package com.zaldalor.custom;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomDivider extends RecyclerView.ItemDecoration {
    Drawable divider;
    boolean showFirst = false;
    boolean showLast = false;

    public CustomDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Only a LinearLayoutManager or one of its subclasses is accepted. Any other layout manager
     * makes both the offset pass and the draw pass throw IllegalStateException.
     */
    private int getOrientation2(RecyclerView rw) {
        if (rw.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rw.getLayoutManager();
            return layoutManager.getOrientation();
        }

        throw new IllegalStateException();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no gap, and neither does a view with no adapter position, which is
        // reported as -1.
        if (position < 1) {
            return;
        }

        // Example: a drawable 2 px high in a vertical list pushes every item after the first down
        // by 2 px; horizontal lists use the drawable's width on the left instead.
        if (getOrientation2(parent) == RecyclerView.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }

    }


    /**
     * The one-argument constructor leaves both flags false.
     */
    public CustomDivider(Drawable divider, boolean showFirst, boolean showLast) {
        this(divider);
        this.showFirst = showFirst;
        this.showLast = showLast;

    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Initialization needed to satisfy the compiler's definite assignment check
        int left = 0, right = 0, top = 0, bottom = 0, size;

        int orientation = getOrientation2(parent);
        int childCount = parent.getChildCount();

        // Vertical dividers span the list's width inside its padding, and horizontal ones span its
        // height; the other two bounds are set per child below.
        if (orientation == RecyclerView.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getRight() - parent.getPaddingRight();
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getBottom() - parent.getPaddingBottom();
        }
        // Unless showFirst is set, the child at adapter position 0 (or without a position) is
        // skipped, as it has no reserved gap. Other children get the divider in the gap above
        // them; that child gets it over its own leading edge.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int gap = parent.getChildAdapterPosition(child) < 1 ? 0 : size;
            if (!showFirst && gap == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            if (orientation == RecyclerView.VERTICAL) {
                // Example: a child with top 100, top margin 4 and a 2 px divider gets bounds 94 to
                // 96, which lies inside the gap reserved above it.
                top = child.getTop() - params.topMargin - gap;
                bottom = top + size;
            } else { //horizontal
                left = child.getLeft() - params.leftMargin - gap;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The trailing divider follows the last child that is currently attached, so it sits after
        // the list's final item only when that item is on screen. getItemOffsets reserves no space
        // for it.
        if(showLast && childCount >0){
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            if (orientation == RecyclerView.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

        }
    }
}
