package com.velvirex.android.user.ui.member.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.ui.member.bean.MemberLevelDetailBean;

import java.util.List;

/**
 * 会员等级说明的左列: itemType 1 为加粗的表头, 2 为等级名, 均居中。
 */
public class MemberLevelDetailLeftAdapter extends BaseQuickAdapter<MemberLevelDetailBean, BaseViewHolder> {

    public MemberLevelDetailLeftAdapter(List<MemberLevelDetailBean> data) {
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
    protected void convert(BaseViewHolder helper, MemberLevelDetailBean item, int position) {
        TextView textView = (TextView) helper.itemView;
        textView.setGravity(Gravity.CENTER);
        textView.setText(item.getName());
        textView.setTypeface(null, item.getItemType() == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
