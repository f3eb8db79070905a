/*
 * Lists the privilege rules passed in the "quanyi_lsit" arguments entry, turning each rule into a
 * numbered name row and a description row. initView reads the list and attaches the adapter, and
 * initData builds the rows. A missing or empty list shows the empty page. No view model or click
 * handling is involved.
 */
package com.velvirex.android.user.ui.member.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.user.databinding.FragmentRightsBinding;
import com.velvirex.android.user.ui.member.adapter.MemberRightsAdapter;
import com.velvirex.android.user.ui.member.bean.MemberQuanRuleAndShuomingBean;
import com.velvirex.android.user.ui.member.bean.MemberRightsBean;

import java.util.ArrayList;
import java.util.List;

public class RightsFragment extends BaseRefreshFragment {
    private FragmentRightsBinding binding;
    private MemberRightsAdapter adapter;
    private ArrayList<MemberQuanRuleAndShuomingBean> ruleList;

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        List<MemberRightsBean> nameList = new ArrayList<>();
        if (ruleList != null && ruleList.size() > 0) {
            // Numbering starts at 1. Two rules give the rows "1.<name>", its description,
            // "2.<name>", its description, with item types 1 and 2.
            int i = 1;
            for (MemberQuanRuleAndShuomingBean bean : ruleList) {
                MemberRightsBean nameRow = new MemberRightsBean();
                nameRow.setItemType(1);
                nameRow.setName(i +"." + bean.getPrivilegeName());
                nameList.add(nameRow);

                MemberRightsBean descRow = new MemberRightsBean();
                descRow.setItemType(2);
                descRow.setName(bean.getPrivilegeDesc());
                nameList.add(descRow);
                // The adapter is handed the same growing list after each rule, so after the last
                // rule it holds every row.
                adapter.setNewData(nameList);
                i++;
            }
        } else {
            showPageEmpty();
        }
    }

    @Override
    protected void initView() {
        // This fails if the fragment was created without arguments. A missing key gives null,
        // which initData treats as an empty list.
        ruleList = getArguments().getParcelableArrayList("quanyi_lsit");
        binding.listView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MemberRightsAdapter(new ArrayList<>());
        binding.listView.setAdapter(adapter);
    }

    @Override
    public View viewBindRootView() {
        binding = FragmentRightsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void processClick(View view) {

    }
}
