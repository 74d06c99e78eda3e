/*
 * Feeds a ViewPager from a fragment list the caller supplies. Page n is list element n, and the
 * page count is the list size.
 */
package com.f1005468593.hxs.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面适配器，页序即列表顺序
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as given, so a later change by the caller changes the pages; a position
        // past its size throws from List.get.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
