package com.zaldalor.custom;

import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Tab indicator component to be used with a ViewPager.
 */
public class CustomMapSlidingTabLayout extends HorizontalScrollView {




    /**
     * A TabColorizer is used by the CustomMapSlidingTabLayout to optionally color the tabs
     * indicator and/or dividers.
     */
    public interface TabColorizer {

    }




    private boolean distributeEvenly;


    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    protected CustomMapSlidingTabLayout() {
        super(null);
    }


    /**
     * Set the {@link TabColorizer} to be used when colorising the tabs.
     *
     * @param tabColorizer custom CustomDrawerTabColorizer to use
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        throw null;
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     *
     * @param colors color of indicator
     */
    public void setSelectedIndicatorColors(int... colors) {
        throw null;
    }

    /**
     * When using {@link CustomMapSlidingTabLayout} it is possible to let it distribute the the tabs
     * evenly.
     *
     * @param distributeEvenly flag to decide whether to distribute evenly
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the associated view pager.
     *
     * @param viewPager has the view pager
     */
    public void setViewPager(ViewPager viewPager) {
        throw null;
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener} to provide callbacks for page scrolling and selection
     * changes
     *
     * @param onPageChangeListener has the onPageChangeListener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }


    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getIconResourceList.
     */
    public void setIconResourceList(List<Integer> iconResourceList){
        this.iconResourceList = iconResourceList;
    }

    public List<Integer> getIconResourceList(){
        return iconResourceList;
    }

    private List<Integer> iconResourceList;

    private void scrollToTab(int tabIndex, int positionOffset) {
        throw null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a pager there is nothing to scroll to. With one, the strip scrolls to the
        // pager's current tab, at offset 0, each time the view is attached.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

}
