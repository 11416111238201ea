/*
 * A LinearLayoutManager that sizes its RecyclerView by measuring adapter items one at a time,
 * unless both dimensions are given exactly. Each item is fetched from the Recycler, measured with
 * its margins and decorations, then handed back. Sizes add up along the orientation until they
 * reach the size limit, and the other dimension is taken from the first item. A two-slot size
 * array persists between passes and is cleared when the orientation changes. A boolean field of
 * the child's layout params is set through reflection around each measurement, and any reflection
 * failure switches this off for all instances.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class CustomLinearLayoutManager2 extends LinearLayoutManager {

    public CustomLinearLayoutManager2(Context context) {
        super(context);
    }

    /**
     * Slot 0 is the width and slot 1 the height of the last item measured. The array is reused
     * across items and passes, so an item that is not measured leaves the previous values in
     * place.
     */
    private final int[] measuredSizes = new int[2];
    /**
     * Extent along the orientation assumed before any item has been measured.
     */
    private int estimatedSize = 100;
    private int overScrollMode = View.OVER_SCROLL_ALWAYS;
    private final Rect decorRect = new Rect();
    private final RecyclerView recyclerView = null;
    private boolean skipMeasure;

    /**
     * Static, so a single failed lookup or write turns reflection off for every instance for the
     * rest of the process.
     */
    private static boolean sReflectionEnabled = true;
    private static Field sInsetsDirtyField;

    /**
     * A spec with no limit, passed as the orientation-axis size so that axis is not capped.
     */
    public static final int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Seeds the array only when both slots are zero, that is on first use or after setOrientation
     * cleared them. Example: vertical with a cross size of 720 gives {720, 100}.
     */
    private void cacheMeasuredSize(final int widthSpec, final int heightSpec,
                                   final boolean isVertical) {
        if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
            if (isVertical) {
                measuredSizes[0] = widthSpec;
                measuredSizes[1] = estimatedSize;
            } else {
                measuredSizes[0] = estimatedSize;
                measuredSizes[1] = heightSpec;
            }
        }
    }

    private static void markInsetsDirty(final RecyclerView.LayoutParams lp) {
        if (!sReflectionEnabled) {
            return;
        }
        try {
            // The field is looked up by name once and then cached in the static.
            if (sInsetsDirtyField == null) {
                sInsetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("c");
                sInsetsDirtyField.setAccessible(true);
            }
            sInsetsDirtyField.set(lp, true);
        } catch (final NoSuchFieldException e) {
            disableReflection();
        } catch (final IllegalAccessException e) {
            disableReflection();
        }
    }

    private void measureChild(final RecyclerView.Recycler recycler, final int position,
                              final int parentWidthSpec, final int parentHeightSpec, final int[] measuredSizes) {


        final View child;
        try {
            // A position the Recycler cannot supply returns early, so onMeasure adds the previous
            // item's size again.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {

            return;
        }

        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int paddingWidth = getPaddingLeft() + getPaddingRight();
        final int paddingHeight = getPaddingTop() + getPaddingBottom();
        final int hGutter = lp.leftMargin + lp.rightMargin;
        final int vGutter = lp.topMargin + lp.bottomMargin;
        // The flag is set both before and after measuring, around the decoration calculation and
        // the measure call.
        markInsetsDirty(lp);

        calculateItemDecorationsForChild(child, decorRect);
        final int dWidth = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int dHeight = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // Each axis is measured against the passed parent size as an AT_MOST limit, after taking
        // away padding, margins and decoration.
        final int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(parentWidthSpec, View.MeasureSpec.AT_MOST,
                paddingWidth + hGutter + dWidth, lp.width, canScrollHorizontally());
        final int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(parentHeightSpec, View.MeasureSpec.AT_MOST,
                paddingHeight + vGutter + dHeight, lp.height, canScrollVertically());

        child.measure(widthSpec, heightSpec);
        // Stored sizes include decoration and margins, so the sum in onMeasure matches the space
        // the items occupy.
        measuredSizes[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        measuredSizes[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;
        markInsetsDirty(lp);

        // The view goes back to the Recycler so the later layout pass can reuse it.
        recycler.recycleView(child);
    }

    private void skipItem(int index) {


    }

    private static void disableReflection() {
        sReflectionEnabled = false;
    }

    @Override
    public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state,
                          final int widthSpec, final int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        // Any limited mode, AT_MOST or EXACTLY, counts as wrap content here; only UNSPECIFIED lets
        // the items grow the view without a cap.
        final boolean widthWrapContent = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean heightWrapContent = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean widthFixed = widthMode == View.MeasureSpec.EXACTLY;
        final boolean heightFixed = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = makeUnspecifiedSpec();

        // With both sizes exact there is nothing to work out, so the default measuring is used.
        if (widthFixed && heightFixed) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);

            return;
        }

        final boolean isVertical = getOrientation() == RecyclerView.VERTICAL;
        cacheMeasuredSize(widthSize, heightSize, isVertical);

        int width = 0;
        int height = 0;
        // Scrap and cached views are dropped before items are fetched for measuring.
        recycler.clear();

        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        // Example: vertical, heightSize 500, items 120 high: the totals run 120, 240, 360, 480,
        // 600, and the loop stops after the fifth item with height 600.
        for (int i = 0; i < adapterItemCount; i++) {
            if (isVertical) {
                if (!skipMeasure) {

                    // Positions the adapter reports beyond the state's item count are not
                    // measured, but the last measured size is still added for them.
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecified, measuredSizes);
                    } else {
                        skipItem(i);
                    }
                }
                height += measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }

                if (heightWrapContent && height >= heightSize) {
                    break;
                }
            } else {
                if (!skipMeasure) {

                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecified, heightSize, measuredSizes);
                    } else {
                        skipItem(i);
                    }
                }
                width += measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }

                if (widthWrapContent && width >= widthSize) {
                    break;
                }
            }
        }

        int viewWidth, viewHeight;

        if (widthFixed) {
            viewWidth = widthSize;
        } else {
            // Example continued: 600 plus 20 of padding gives 620, which the AT_MOST limit caps to
            // 500.
            viewWidth = width + getPaddingLeft() + getPaddingRight();
            if (widthWrapContent) {
                viewWidth = Math.min(viewWidth, widthSize);
            }
        }

        if (heightFixed) {
            viewHeight = heightSize;
        } else {
            viewHeight = height + getPaddingTop() + getPaddingBottom();
            if (heightWrapContent) {
                viewHeight = Math.min(viewHeight, heightSize);
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);


        if (recyclerView != null && overScrollMode == RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            final boolean allowOverScroll;
            if (isVertical) {
                allowOverScroll = !heightWrapContent || viewHeight < heightSize;
            } else {
                allowOverScroll = !widthWrapContent || viewWidth < widthSize;
            }

            int newOverScrollMode = allowOverScroll ? RecyclerView.OVER_SCROLL_NEVER
                    : RecyclerView.OVER_SCROLL_ALWAYS;
            recyclerView.setOverScrollMode(newOverScrollMode);
        }
    }

    @Override
    public void setOrientation(final int orientation) {
        // Clearing both slots makes the next onMeasure reseed them with the estimate for the new
        // orientation.
        if (measuredSizes != null && getOrientation() != orientation) {
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }

        super.setOrientation(orientation);
    }
}
