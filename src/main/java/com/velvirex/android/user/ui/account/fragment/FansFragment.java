package com.velvirex.android.user.ui.account.fragment;

import android.os.Bundle;

/**
 * desc : 粉丝tab. 与关注列表同一个列表页 (AttentionListFragment, 关注/粉丝列表), 只是列表类型为粉丝类型。
 */
public class FansFragment extends AttentionListFragment {

    /**
     * indexType is the type the fans list is requested with (every caller passes 0, the activity's
     * default). clickType only tells which count was tapped; QrCResActivity already chooses the
     * starting tab from it, so the list does not depend on it.
     */
    public static FansFragment newInstance(String userId, int clickType, int indexType) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        // Read back in AttentionListFragment.getIntentData under the same keys.
        bundle.putInt("listType", indexType);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
