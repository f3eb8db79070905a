/*
 * Binds each chat text color entry to a row. The row has a label drawn in that color and a small
 * circle of the same color marking the selected entry. With nobility mode on, the label is the
 * entry's nobility string, falling back to the default group text when that string is empty.
 * Otherwise the entry's group key picks one of three strings.
 */
package com.velvirex.android.baselib.base.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.match.ChatTxtColor;
import com.velvirex.android.baselib.widget.CircleTextView;

import java.util.List;

public class LiveChatColorAdapter extends BaseQuickAdapter<ChatTxtColor.ColorList, BaseViewHolder> {

    /**
     * Read on every bind, so rows already shown only change after the adapter rebinds them.
     */
    private boolean nobilityEnabled = false;

    public LiveChatColorAdapter(@Nullable List<ChatTxtColor.ColorList> data) {
        super(R.layout.e5, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTxtColor.ColorList item, int position) {

        String groupName = mContext.getString(R.string.tm);
        if (nobilityEnabled) {
            String nobilityKey = item.getNobility();
            if (!TextUtils.isEmpty(nobilityKey)) {
                groupName = nobilityKey;
            }

            helper.setText(R.id.hu, groupName);
        } else {
            int groupKey = item.getGroupKey();
            switch (groupKey) {
                // Any key other than 2 or 3 shares the key 1 text.
                default:
                case 1:
                    groupName = mContext.getString(R.string.tm);
                    break;
                case 2:
                    groupName = mContext.getString(R.string.t8);
                    break;
                case 3:
                    groupName = mContext.getString(R.string.t3);
                    break;
            }

            helper.setText(R.id.hu, groupName);
        }


        CircleTextView textView = (CircleTextView) helper.getView(R.id.hu);
        textView.setCircleBackGroundColor(item.getValue());
        textView.setWidthRadius(true);

        CircleTextView circleTextView = (CircleTextView) helper.getView(R.id.h7);
        circleTextView.setCircleBackGroundColor(item.getValue());
        // Converts 2.5 dp to pixels with the system display density, e.g. density 3 gives 3 × 2.5
        // + 0.5 = 8.0; the value stays a float and is not rounded.
        float dp = Resources.getSystem().getDisplayMetrics().density * 2.5f + 0.5f;
        circleTextView.setRadius(dp);

        if (item.isClick()) {
            circleTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the circle's space, so selected and unselected rows keep the same
            // layout.
            circleTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void setNobilityEnabled(boolean nobilityEnabled) {
        this.nobilityEnabled = nobilityEnabled;
    }
}
