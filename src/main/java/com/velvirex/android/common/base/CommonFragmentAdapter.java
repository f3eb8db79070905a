package com.velvirex.android.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * ViewPager pages from a fixed list of fragments, all kept in the FragmentManager once made:
 * the same adapter as {@link BaseFragmentAdapter}, under the name other screens use.
 */
public class CommonFragmentAdapter extends BaseFragmentAdapter {

    public CommonFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }

    public CommonFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
