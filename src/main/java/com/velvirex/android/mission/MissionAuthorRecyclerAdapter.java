/*
 * Binds each author mission to a row that holds a nested table. Every bind builds a fresh table
 * adapter and gives it the author flag, a styled header and then the bean. The header reads as the
 * mission name followed by its progress value in parentheses, with the value tinted in a fixed
 * color.
 */
package com.velvirex.android.mission;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.data.bean.MissionAuthorBean;
import com.velvirex.android.common.widget.TableList;

import java.util.List;

public class MissionAuthorRecyclerAdapter extends BaseQuickAdapter<MissionAuthorBean, BaseViewHolder> {

    /**
     * Each nested adapter takes this value when it is built, so setActivity must be called before
     * rows are bound.
     */
    private Activity activity;

    public MissionAuthorRecyclerAdapter(@Nullable List<MissionAuthorBean> data) {
        super(R.layout.hj, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionAuthorBean bean, int i) {
        TableList tableList = holder.itemView.findViewById(R.id.a2);
        MissionAuthorAdapter authorAdapter = new MissionAuthorAdapter(activity);
        authorAdapter.setAuthor(bean.getAuthor());
        tableList.setAdapter(authorAdapter);
        int state = bean.getValue();
        int maxVal = bean.getTotalNumberOfGoals();

        SpannableStringBuilder head = new SpannableStringBuilder();
        head.append(bean.getName());
        head.append(" (");
        head.append(TextTinter.tint(String.valueOf(state), 0xffffe450));
        // The total appears only while the value does not exceed it: value 3 with total 5 gives
        // "Name (3/5)", value 7 with total 5 gives "Name (7)".
        if (state <= maxVal) {
            head.append("/");
            head.append(String.valueOf(maxVal));
        }
        head.append(")");

        // Header text and author flag are set before setBean, because setBean triggers the redraw
        // that reads them.
        authorAdapter.setHeadText(head);
        authorAdapter.setBean(bean);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
