/*
 * Feeds a table of reward missions. Each row shows the reward amount with its type name, and the
 * title with a completed/target fraction. A finish label is styled by whether the target is met.
 * The adapter keeps its own list, refilled by setItems, and sends row clicks to the one listener
 * registered with addGoToListener.
 */
package com.velvirex.android.mission;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.widget.BaseTableAdapter;

import java.util.ArrayList;
import java.util.List;

public class MissionItemAdapter extends BaseTableAdapter {

    private OnGoToListener goToListener;

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null turns click
     * callbacks off.
     */
    public void addGoToListener(OnGoToListener listener) {
        this.goToListener = listener;
    }

    /**
     * setItems copies entries into this list, so later changes to the caller's list show only
     * after another setItems.
     */
    private List<MissionAdapterUseDataBean> items = new ArrayList<>();

    @Override
    public MissionAdapterUseDataBean getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<MissionAdapterUseDataBean> missions) {
        items.clear();
        // Null or empty input leaves the list empty after the clear, so the table shows no rows.
        if (missions == null || missions.isEmpty()) {
            items.addAll(new ArrayList<>());
        } else {
            items.addAll(missions);
        }
        MissionItemAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.lz, parent, false);
        }
        final MissionAdapterUseDataBean bean = items.get(position);
        TextView tvReward = convertView.findViewById(R.id.ae);
        String strReward = "";
        // Amounts for types "1" and "3" are stored in hundredths. "1250" parses to 1250, divides
        // to 12.5 and becomes the text "12.5". Appending a float always adds a decimal point, so
        // "300" shows as "3.0". Other types show the raw string.
        if (bean.getRewardTypeId().equals("1") || bean.getRewardTypeId().equals("3")) {
            // 球钻、现金的数额除以 100 显示
            float amount = StringParser.parseNumber(bean.getRewardAmount());
            amount = amount / 100;
            strReward += amount;
        } else {
            strReward = bean.getRewardAmount();
        }
        // The type name comes from the parsed type id; the sign, the amount passed through
        // DefaultV.amountOrDefault and the name form text such as "+12.5" followed by the name.
        String append = getRewardTypeName(StringParser.parseInt(bean.getRewardTypeId()));
        tvReward.setText("+" + DefaultV.amountOrDefault(strReward) + append);
        // The divider is hidden on the last row only: with 3 items, position 2 hides it.
        convertView.findViewById(R.id.ay).setVisibility(position >= items.size() - 1 ? View.GONE : View.VISIBLE);
        TextView tvFinish = convertView.findViewById(R.id.ai);
        // A completed count equal to the target picks the done background, color and label; any
        // other count shows the go-to-complete style.
        tvFinish.setBackground(bean.getCompletedCount() == bean.getTargetCount() ? ContextCompat.getDrawable(parent.getContext(), R.drawable.ri) : ContextCompat.getDrawable(parent.getContext(), R.drawable.tc));
        tvFinish.setTextColor(bean.getCompletedCount() == bean.getTargetCount() ? 0xffca713e : 0xffcf312d);
        tvFinish.setText(bean.getCompletedCount() == bean.getTargetCount() ? "已完成" : "去完成");
        TextView tvTitle = convertView.findViewById(R.id.ah);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(bean.getTitle());
        // A target of 0 drops the fraction and leaves only the title; otherwise it reads, for
        // example, Title(2/5), with the completed count tinted.
        if (bean.getTargetCount() != 0) {
            builder.append("(");
            builder.append(TextTinter.tint(String.valueOf(bean.getCompletedCount()), 0xffffe450));
            builder.append("/");
            builder.append(String.valueOf(bean.getTargetCount()));
            builder.append(")");
        }
        tvTitle.setText(builder);

        // 点击条目时回调监听
        convertView.setOnClickListener(new View.OnClickListener() {
            // Captures this bind's bean. The row's listener is replaced on each bind, so a
            // recycled row reports the bean it now shows.
            @Override
            public void onClick(View view) {
                if (goToListener != null) {
                    goToListener.onGoTo(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Type ids 1 and 3 have their own names; any other value, such as 2, gets the default name.
     */
    private String getRewardTypeName(int type) {
        String name;
        switch (type) {
            case 1:
                name = "球钻";
                break;
            case 3:
                name = "现金";
                break;
            default:
                name = "球票";
                break;
        }
        return name;
    }

    // 条目点击回调
    public interface OnGoToListener {
        void onGoTo(MissionAdapterUseDataBean bean);
    }
}
