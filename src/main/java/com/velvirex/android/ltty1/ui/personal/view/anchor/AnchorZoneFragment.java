/*
 * Builds a FrameLayout with a generated id as its root, then places an AnchorDynamicFragment in it
 * as the only child page. The child gets the anchor id, a user id taken from the personal info,
 * index 0 and this fragment's hash code, so its refresh events are keyed to this host. When no
 * personal info was passed, the page is shown as empty.
 */
package com.velvirex.android.ltty1.ui.personal.view.anchor;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.ltty1.data.AnchorZoneParams;
import com.velvirex.android.ltty1.data.PersonalInfo;

/**
 * 个人空间的“主播”栏目：放这个主播的动态列表
 */
public class AnchorZoneFragment extends BaseFragment {

    private PersonalInfo personalInfo;
    private String anchorId;
    private FrameLayout container;

    /**
     * Keeps both values in the arguments bundle, which getIntentData reads back.
     */
    public static AnchorZoneFragment newInstance(PersonalInfo personalInfo, String anchorId) {
        AnchorZoneFragment fragment = new AnchorZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        bundle.putString("anchorId", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 视图在 viewBindRootView 里用代码搭建，不用布局文件
     */
    @Override
    protected int getLayoutId() {
        return View.NO_ID;
    }

    @Override
    public View viewBindRootView() {
        container = new FrameLayout(requireContext());
        // The container needs a real id because child fragments are placed and found by their
        // container id.
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
            anchorId = bundle.getString("anchorId");
        }
    }

    @Override
    protected void initView() {
        // Skips adding when a fragment already sits in this container, so no second child is
        // stacked on top.
        if (getChildFragmentManager().findFragmentById(container.getId()) != null) {
            return;
        }
        // Prefers the info's user id, falls back to its id, and stays null when no info was
        // passed.
        String userId = personalInfo == null ? null
                : (personalInfo.getUserId() != null ? personalInfo.getUserId() : personalInfo.getId());
        // The setter chain's result is cast back to AnchorZoneParams. The child is index 0, and
        // its parent hash code is this fragment's, matching the keys it uses for events.
        AnchorZoneParams params = (AnchorZoneParams) new AnchorZoneParams()
                .setAnchorId(anchorId)
                .setUserId(userId)
                .setIndex(0)
                .setParentHashCode(hashCode());
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), AnchorDynamicFragment.newInstance(params))
                .commit();
    }

    @Override
    protected void bindEvent() {
        // Runs the child transaction committed in initView right away instead of leaving it
        // queued.
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    protected void initData() {
        // Only missing info shows the empty page; the child list is still added in initView.
        if (personalInfo == null) {
            showPageEmpty();
        }
    }
}
