package com.velvirex.android.user.ui.account.fragment;

import android.os.Bundle;

import com.velvirex.android.user.adapter.AttentionNoneAdapter;

import java.util.ArrayList;

/**
 * desc : 关注的作者/用户列表; 与关注列表同一个列表页 (AttentionListFragment), 列表类型交给 AttentionNoneAdapter,
 * 决定第二行显示文章数还是帖子数
 */
public class AttentionNoneFragment extends AttentionListFragment {

    private final AttentionNoneAdapter noneAdapter = new AttentionNoneAdapter(new ArrayList<>());

    {
        adapter = noneAdapter;
    }

    /**
     * The arguments are read back in AttentionListFragment.getIntentData under these same keys.
     */
    public static AttentionNoneFragment newInstance(int listType, String userId) {
        AttentionNoneFragment fragment = new AttentionNoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", listType);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            // listType falls back to 1 when missing, as in AttentionListFragment.
            noneAdapter.setType(getArguments().getInt("listType", 1));
        }
    }
}
