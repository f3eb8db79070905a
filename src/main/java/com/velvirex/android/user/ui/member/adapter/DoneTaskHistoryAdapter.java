package com.velvirex.android.user.ui.member.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.member.bean.MemberDoneTaskBean;

import java.util.List;

/**
 * 任务历史的行: 任务名称, 完成时间及获得的经验值。
 */
public class DoneTaskHistoryAdapter extends BaseQuickAdapter<MemberDoneTaskBean, BaseViewHolder> {

    public DoneTaskHistoryAdapter(@Nullable List<MemberDoneTaskBean> data, Context context) {
        super(R.layout.item_member_task_history, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberDoneTaskBean item, int position) {
        helper.setText(R.id.member_task_name, item.getTaskName());
        helper.setText(R.id.member_task_time, item.getFinishTime());
        helper.setText(R.id.member_task_experience, "+" + item.getExperience() + "经验");
    }
}
