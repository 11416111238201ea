/*
 * Serves a ViewPager a caller-supplied list of fragments, one page per entry in list order, and
 * only the current fragment is resumed. Page titles are fixed: position 0 reads LIST and every
 * other position reads MAP. The three page-change callbacks have empty bodies, so attaching this
 * as a listener changes nothing.
 */
package com.zaldalor.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private List<Fragment> fragments;

    public PagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 is titled MAP, including any position past the second page.
        if (position == 0)
            return "LIST";
        else
            return "MAP";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
