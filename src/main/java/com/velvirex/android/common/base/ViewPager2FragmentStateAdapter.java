/*
 * Supplies ViewPager2 pages from a fixed list of fragments held by reference, so the list's order
 * and size define the pages.
 */
package com.velvirex.android.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvirex.android.baselib.utils.ListUtil;

import java.util.List;

public class ViewPager2FragmentStateAdapter extends FragmentStateAdapter {
    List<Fragment> fragments;

    public ViewPager2FragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @com.github.skin.support.annotation.NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position is looked up through ListUtil.getItem rather than by direct indexing.
        return ListUtil.getItem(fragments, position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read here on every count query.
        return fragments.size();
    }

}
