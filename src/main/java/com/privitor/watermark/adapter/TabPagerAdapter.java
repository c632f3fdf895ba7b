/*
 * Pages a fixed list of fragments and reports each newly selected page to a listener. Only the
 * current page is resumed, and the others stay started. onPageSelected runs only if the caller
 * also registers this adapter as the ViewPager's page-change listener.
 */
package com.privitor.watermark.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solverio.inputmethod.listener.IItemOnClickedListener;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private final ArrayList<Fragment> fragments;
    private final IItemOnClickedListener listener;

    public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments, IItemOnClickedListener listener) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT limits the resumed state to the visible page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is used as given, so its order sets the page order, and an index past its size
        // throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is optional; it gets the page index along with the page's fragment.
        if (listener != null) {
            listener.onClick(position, fragments.get(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
