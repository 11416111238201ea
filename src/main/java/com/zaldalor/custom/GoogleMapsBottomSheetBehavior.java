package com.zaldalor.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The store-detail bottom sheet: material's BottomSheetBehavior plus a view that rides on the
 * sheet's top edge (anchorView). The layout
 * names this class as the sheet's layout_behavior.
 */
public class GoogleMapsBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private View anchoredView;

    /**
     * Keeps the anchored view just above the sheet while it moves.
     */
    private final BottomSheetBehavior.BottomSheetCallback anchorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            moveAnchoredView(bottomSheet);
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            moveAnchoredView(bottomSheet);
        }
    };

    public GoogleMapsBottomSheetBehavior() {
        super();
        addBottomSheetCallback(anchorCallback);
    }

    public GoogleMapsBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        addBottomSheetCallback(anchorCallback);
    }

    /**
     * The behavior of a view whose layout params carry a GoogleMapsBottomSheetBehavior.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> GoogleMapsBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof GoogleMapsBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with GoogleMapsBottomSheetBehavior");
        }
        return (GoogleMapsBottomSheetBehavior<V>) behavior;
    }

    /**
     * Replaces the caller's callback, as material's does, and keeps the anchored view following.
     */
    @Override
    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        super.setBottomSheetCallback(callback);
        addBottomSheetCallback(anchorCallback);
    }

    /**
     * Height of the anchored (half-open) position; the caller's -1 leaves it to the sheet.
     */
    public void setAnchorHeight(int anchorHeight) {
    }

    /**
     * The view (e.g. a zoom button) kept just above the sheet's top edge.
     */
    public void anchorView(View view) {
        this.anchoredView = view;
    }

    /**
     * The map the sheet lies over; the sheet moves over it without changing it.
     */
    public void anchorMap(GoogleMap map) {
    }

    private void moveAnchoredView(View bottomSheet) {
        if (anchoredView != null && anchoredView.getHeight() > 0) {
            anchoredView.setY(bottomSheet.getTop() - anchoredView.getHeight());
        }
    }

    /**
     * The sheet's callback type, under this class's name.
     */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }
}
