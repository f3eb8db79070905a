/*
 * Shows member level privileges as two lists: a vertical column of fixed level labels and a
 * horizontal list of privilege rules loaded through MemberVM. initData shows a loading dialog and
 * asks the view model for the rules. The privilegeRules observer set up in bindEvent hides the
 * loading states, keeps the result in ruleList, and then either fills both adapters or shows the
 * empty page. The image view hands the last kept ruleList to the terms route, and the error
 * placeholder's retry reruns initData. The binding from viewBindRootView and the adapters from
 * initView must exist before bindEvent's listeners and bindLevelData run.
 */
package com.velvirex.android.user.ui.member.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.databinding.DoubleListBinding;
import com.velvirex.android.user.ui.member.adapter.MemberLevelDetailLeftAdapter;
import com.velvirex.android.user.ui.member.adapter.MemberLevelDetailRightAdapter;
import com.velvirex.android.user.ui.member.bean.MemberLevelDetailBean;
import com.velvirex.android.user.ui.member.bean.MemberQuanRuleAndShuomingBean;
import com.velvirex.android.user.ui.member.vm.MemberVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MemberLevelDetailFragment extends BaseRefreshIntervalFragment {
    private DoubleListBinding binding;
    private MemberVM viewModel;
    /**
     * Set only by the observer, so it stays null until the first response; a click on the image
     * view before then sends a null list under "list_data".
     */
    private ArrayList<MemberQuanRuleAndShuomingBean> ruleList;

    public static MemberLevelDetailFragment newInstance() {
        MemberLevelDetailFragment fragment = new MemberLevelDetailFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        binding.placeholderView.setPageErrorRetryListener(v ->{
            showDialogLoading();
            initData();
        });

        binding.imageView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list_data", ruleList);
            RouteManager.navigateWithBundle(getActivity(), bundle, "/USER/TermsPolicyActivity");
        });
        viewModel.privilegeRules.observe(this, data ->{

            hidePageLoading();
            hideDialogLoading();

            try {
                // The unchecked cast throws ClassCastException if getData returns a list that is
                // not an ArrayList. The catch then shows the empty page, just as a null or empty
                // list does.
                ruleList = (ArrayList<MemberQuanRuleAndShuomingBean>) data.getData();
                if (ruleList != null && ruleList.size() > 0) {
                    bindLevelData(ruleList);
                } else {
                    showPageEmpty();
                }
            } catch (Exception e) {
                showPageEmpty();
                e.printStackTrace();
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        showDialogLoading();
        viewModel.loadPrivilegeRules();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        binding.secondRecyclerView.setBackgroundColor(SkinCompatResources.getColor(mContext,R.color.skin_f5fbfbfb_0AFFFFFF));
        leftAdapter = new MemberLevelDetailLeftAdapter(new ArrayList<>());
        binding.secondRecyclerView.setAdapter(leftAdapter);

        // The rules list goes in firstRecyclerView with the horizontal layout manager set below,
        // so it scrolls sideways beside the fixed label column.
        rightAdapter = new MemberLevelDetailRightAdapter();
        LinearLayoutManager ln = new LinearLayoutManager(getActivity());
        ln.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.firstRecyclerView.setLayoutManager(ln);
        binding.firstRecyclerView.setAdapter(rightAdapter);
    }

    @Override
    public View viewBindRootView() {
        binding = DoubleListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean enableLazyData() {
        return false;
    }

    /**
     * Builds the label column without looking at the rules: one header row of item type 1, then
     * ten type 2 rows "Lv0" through "Lv9", eleven rows in all. The rules are then given unchanged
     * to the right adapter. The observer calls this only with a non-empty list.
     */
    void bindLevelData(List<MemberQuanRuleAndShuomingBean> ruleList) {
        List<MemberLevelDetailBean> nameList = new LinkedList<>();

        MemberLevelDetailBean  bean = new MemberLevelDetailBean();
        bean.setItemType(1);
        bean.setName("会员等级");
        nameList.add(bean);

        for (int i = 0; i < 10; i++) {
            MemberLevelDetailBean  b = new MemberLevelDetailBean();
            b.setItemType(2);
            b.setName("Lv"+i);
            nameList.add(b);
        }

        leftAdapter.setNewData(nameList);
        rightAdapter.setNewData(ruleList);
    }

    /**
     * Both are created in initView, and bindLevelData needs them to be set.
     */
    MemberLevelDetailLeftAdapter leftAdapter;
    MemberLevelDetailRightAdapter rightAdapter;
}
