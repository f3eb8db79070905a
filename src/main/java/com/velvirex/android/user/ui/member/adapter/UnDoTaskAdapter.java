package com.velvirex.android.user.ui.member.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.member.bean.MemberUnDoneTaskBean;

import java.util.List;

/**
 * 未完成任务的行: 任务名称, 说明 (没有说明时隐藏), 可获得的经验值及完成进度, 例如 "1/3"。
 */
public class UnDoTaskAdapter extends BaseQuickAdapter<MemberUnDoneTaskBean.DailyTaskDetailListBean, BaseViewHolder> {

    public UnDoTaskAdapter(@Nullable List<MemberUnDoneTaskBean.DailyTaskDetailListBean> data, Context context) {
        super(R.layout.item_member_undone_task, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberUnDoneTaskBean.DailyTaskDetailListBean item, int position) {
        helper.setText(R.id.member_task_name, item.getTaskName());
        helper.setText(R.id.member_task_desc, item.getTaskDesc());
        helper.setGone(R.id.member_task_desc, !TextUtils.isEmpty(item.getTaskDesc()));
        helper.setText(R.id.member_task_experience, "+" + item.getExperience() + "经验");
        helper.setText(R.id.member_task_progress, item.getFinishNum() + "/" + item.getTargetNum());
    }
}
