package com.velvirex.android.user.ui.member.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.ui.member.bean.MemberRightsBean;

import java.util.List;

/**
 * 权益说明列表: itemType 1 的行为加粗的权益名称, 2 的行为其描述。
 */
public class MemberRightsAdapter extends BaseQuickAdapter<MemberRightsBean, BaseViewHolder> {

    public MemberRightsAdapter(List<MemberRightsBean> data) {
        super(data);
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
    protected void convert(BaseViewHolder helper, MemberRightsBean item, int position) {
        TextView textView = (TextView) helper.itemView;
        textView.setText(item.getName());
        textView.setTypeface(null, item.getItemType() == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
