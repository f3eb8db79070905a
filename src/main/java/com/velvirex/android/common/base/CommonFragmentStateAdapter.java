package com.velvirex.android.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * ViewPager pages from a list of fragments (with optional titles); pages away from the current one
 * are destroyed and their state saved: the same adapter as {@link BaseFragmentStateAdapter}, under the
 * name other screens use.
 */
public class CommonFragmentStateAdapter extends BaseFragmentStateAdapter {

    public CommonFragmentStateAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }

    public CommonFragmentStateAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
