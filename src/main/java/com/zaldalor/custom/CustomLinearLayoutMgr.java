package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Wrap-content layout manager. Unless both specs are EXACTLY, it sizes the RecyclerView from its
 * children's measured sizes, summed along the orientation axis.
 */
public class CustomLinearLayoutMgr extends LinearLayoutManager {

    /**
     * Container for width and height calculation
     */
    private final int[] childSizes = new int[2];
    /**
     * Overscroll mode of RecyclerView
     */
    private int overScrollMode;
    /**
     * Rect for measure decoration
     */
    private final Rect decorRect = new Rect();
    /**
     * Root RecyclerView
     */
    private final RecyclerView parentView = null;
    /**
     * Object for reflecting
     */
    private static Field layoutParamsField;
    /**
     * Is reflection available
     */
    private static boolean useReflection = true;
    /**
     * Skips measuring children and reuses the last measured sizes
     */
    private boolean skipChildMeasure;

    /**
     * Creates a layout manager with a default child size.
     *
     * @param context Context
     */
    public CustomLinearLayoutMgr(Context context) {
        super(context);
        // Size used along the scrolling axis before any child is measured. The cross axis takes
        // the full spec size.
        defaultChildSize = 100;
        overScrollMode = View.OVER_SCROLL_ALWAYS;
    }

    /**
     * Returns default unspecified measure spec
     *
     * @return measure spec
     */
    public static int makeUnspecifiedSpec() {
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private int defaultChildSize;

    /**
     * Init zero sizes. Set its to equals parent. If orientation is vertical,
     * height are set to constant value.
     * If orientation is horizontal, then width are set to constant value
     *
     * @param widthSize      width of measured RecyclercView
     * @param heightSize     height of measured RecyclerView
     * @param isVertical if orientation is vertical
     */
    private void initDefaultSizes(final int widthSize, final int heightSize,
                                  final boolean isVertical) {
        // Fills only when both entries are zero, which happens on first measure or after
        // setOrientation clears them. Example: vertical with width 1080 gives {1080, 100}.
        if (childSizes[0] == 0 && childSizes[1] == 0) {
            if (isVertical) {
                childSizes[0] = widthSize;
                childSizes[1] = defaultChildSize;
            } else {
                childSizes[0] = defaultChildSize;
                childSizes[1] = heightSize;
            }
        }
    }

    /**
     * Measure sizes of the child view.
     *
     * @param recycler Recycler
     * @param position Child view position
     * @param widthSize      Width of RecyclerView
     * @param heightSize     Height of RecyclerView
     * @param mSizes       Child View sizes
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize,
                              int heightSize, int[] mSizes) {
        View view;
        try {
            // If the recycler can't supply this position, mSizes keeps the previous values, and
            // onMeasure still adds them to its total.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Padding, margins and decoration insets count as used, so getChildMeasureSpec offers the
        // child only what remains.
        int widthUsed = getPaddingLeft() + getPaddingRight();
        int heightUsed = getPaddingTop() + getPaddingBottom();
        widthUsed += params.leftMargin + params.rightMargin;
        heightUsed += params.topMargin + params.bottomMargin;
        // Sets the params field "c" to true by reflection, both before and after the child is
        // measured.
        setLayoutParamsFlag(params);
        // Must run before the decoration getters below, which read the insets this call computes
        // for the child.
        calculateItemDecorationsForChild(view, decorRect);
        widthUsed += getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        heightUsed += getTopDecorationHeight(view) + getBottomDecorationHeight(view);
        int childWidthSpec = getChildMeasureSpec(widthSize, MeasureSpec.AT_MOST, widthUsed,
                params.width, canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSize, MeasureSpec.AT_MOST, heightUsed,
                params.height, canScrollVertically());
        view.measure(childWidthSpec, childHeightSpec);
        // The stored sizes are the child's full slot: measured size plus decorations and margins.
        mSizes[0] = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
        mSizes[1] = getDecoratedMeasuredHeight(view) + params.bottomMargin + params.topMargin;
        setLayoutParamsFlag(params);
        // The measured view goes back to the recycler so layout can reuse it.
        recycler.recycleView(view);
    }

    /**
     * Attach/detach flag of LayoutParams
     *
     * @param params LayoutParams
     */
    private static void setLayoutParamsFlag(RecyclerView.LayoutParams params) {
        // This switch is static, so one failed lookup turns off the flag for every instance.
        if (!useReflection) {
            return;
        }
        try {
            if (layoutParamsField == null) {
                // The field is looked up once and then cached in a static.
                Field field = RecyclerView.LayoutParams.class.getDeclaredField("c");
                field.setAccessible(true);
                layoutParamsField = field;
            }
            layoutParamsField.set(params, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    /**
     * Disables reflection
     */
    private static void disableReflection() {
        useReflection = false;
    }

    /**
     * If both specs are EXACTLY, the default measure applies. Otherwise children are measured one
     * at a time and summed along the orientation axis, and the cross-axis size comes from the
     * first item alone. The sum stops once it reaches a bounded spec size. Padding is then added,
     * and the result is capped by any spec size that isn't UNSPECIFIED.
     */
    @Override
    public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state,
                          final int widthSpec,
                          final int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);
        // True for both AT_MOST and EXACTLY, i.e. whenever the width is bounded.
        final boolean measureAtMost = widthMode != MeasureSpec.UNSPECIFIED;
        final boolean measureAtMostHeight = heightMode != MeasureSpec.UNSPECIFIED;
        final boolean measureExactly =
                widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY;
        final int unspecifiedSpec = makeUnspecifiedSpec();
        //
        // Only usual layout rules if width and height are definite (exactly)
        //
        if (measureExactly) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        final boolean isVertical = getOrientation() == VERTICAL;
        // All sizes are 0 after orientation changes. Need to re-init it.
        initDefaultSizes(widthSize, heightSize, isVertical);
        // Clears scrap views before children are fetched and measured one by one.
        recycler.clear();
        final int stateItemCount = state.getItemCount();
        // Positions from the state's count up to the adapter's count are not measured. The last
        // stored sizes are counted for them instead.
        final int adapterItemCount = getItemCount();
        // Calculate width and height as the sum of all child's sizes
        int width = 0;
        int height = 0;
        for (int i = 0; i < adapterItemCount; i++) {
            if (isVertical) {
                // With this flag set, every item contributes the last stored size.
                if (!skipChildMeasure) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecifiedSpec, childSizes);
                    } else {
                        fillEmptyPosition(i);
                    }
                }
                height += childSizes[1];
                // The cross-axis size is taken from the first item only.
                if (i == 0) {
                    width = childSizes[0];
                }

                // Example, vertical with AT_MOST 400: item heights 200, 150 and 300 reach 650 at
                // the third item and stop there. The result is min(650 + padding, 400) = 400.
                if (measureAtMostHeight && height >= heightSize) {
                    break;
                }
            } else {
                if (!skipChildMeasure) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecifiedSpec, heightSize, childSizes);
                    } else {
                        fillEmptyPosition(i);
                    }
                }
                width += childSizes[0];
                if (i == 0) {
                    height = childSizes[1];
                }
                if (measureAtMost && width >= widthSize) {
                    break;
                }
            }
        }
        int resultWidth;
        int resultHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            resultWidth = widthSize;
        } else {
            resultWidth = width + (getPaddingLeft() + getPaddingRight());
            if (measureAtMost) {
                resultWidth = Math.min(resultWidth, widthSize);
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            resultHeight = heightSize;
        } else {
            resultHeight = height + (getPaddingTop() + getPaddingBottom());
            if (measureAtMostHeight) {
                resultHeight = Math.min(resultHeight, heightSize);
            }
        }
        setMeasuredDimension(resultWidth, resultHeight);
        // Fit into parent
        if (parentView != null && overScrollMode == RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            boolean allowScroll;
            if (isVertical) {
                allowScroll = measureAtMostHeight && resultHeight >= heightSize;
            } else {
                allowScroll = measureAtMost && resultWidth >= widthSize;
            }
            parentView.setOverScrollMode(
                    allowScroll ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // LinearLayoutManager's constructor calls setOrientation before this class's field
        // initializers run, so childSizes can still be null here.
        if (childSizes != null) {
            if (getOrientation() != orientation) {
                // Zeroed sizes make initDefaultSizes refill them for the new orientation on the
                // next measure.
                childSizes[0] = 0;
                childSizes[1] = 0;
            }
        }
        super.setOrientation(orientation);
    }

    private void fillEmptyPosition(final int position) {

    }

}
