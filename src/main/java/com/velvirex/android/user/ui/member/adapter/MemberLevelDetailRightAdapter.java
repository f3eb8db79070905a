package com.velvirex.android.user.ui.member.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.ui.member.bean.MemberQuanRuleAndShuomingBean;

import java.util.List;

/**
 * 会员等级说明的右列: 每项权益一行, 权益名称后接其描述。
 */
public class MemberLevelDetailRightAdapter extends BaseQuickAdapter<MemberQuanRuleAndShuomingBean, BaseViewHolder> {

    public MemberLevelDetailRightAdapter() {
        super((List<MemberQuanRuleAndShuomingBean>) null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(textView);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberQuanRuleAndShuomingBean item, int position) {
        TextView textView = (TextView) helper.itemView;
        textView.setText(item.getPrivilegeName() + "\n" + item.getPrivilegeDesc());
    }
}
