/*
 * Gives a ViewPager a fixed list of fragments, with a matching list of tab titles. Before it
 * returns a page, it writes that page's title into the fragment's arguments under "title".
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velvirex.android.ltty.ui.detail.fragment.IndexSubFragment;

import java.util.List;

/**
 * @描述 指数详解pagerAdapter
 */
public class IndexPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public IndexPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the titles list needs at least as
        // many entries.
        return fragments.size();
    }

    /**
     * Each entry must be an IndexSubFragment whose arguments are already set; otherwise the cast
     * or the putString call throws. The title is written again each time the page is requested.
     */
    @Override
    public Fragment getItem(int position) {
        ((IndexSubFragment)fragments.get(position)).getArguments().putString("title", titles.get(position));
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
