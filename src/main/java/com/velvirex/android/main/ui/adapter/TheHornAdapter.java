/*
 * Binds each horn record into a row that shows its review status, content and creation time. The
 * numeric type picks the status label and color: 1 is approved, 2 is rejected, and any other value
 * shows as under review. The creation date is rewritten from dashes to slashes when it parses;
 * otherwise it is shown as received.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.itemdata.TheHornItem;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.main.R;

import java.util.Date;
import java.util.List;

/**
 * 喇叭记录列表adapter，显示审核状态、内容和时间
 */
public class TheHornAdapter extends BaseQuickAdapter<TheHornItem, BaseViewHolder> {
    public TheHornAdapter(@Nullable List<TheHornItem> data) {
        super(R.layout.iu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TheHornItem item, int position) {
        // A null item binds nothing, so the recycled row keeps its previous text.
        if (item == null) {
            return;
        }

        TextView passText = helper.getView(R.id.egu);
        TextView nameText = helper.getView(R.id.eg7);
        TextView timeText = helper.getView(R.id.egh);

        // The type is parsed with StringParser.toInt, and any result other than 1 or 2 falls to
        // the under-review label in color_FEAE2B.
        switch (StringParser.toInt(item.getType())) {
            case 1:
                passText.setText("通过");
                passText.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.color_77c48f));
                break;
            case 2:
                passText.setText("拒绝");
                passText.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.color_e43232));
                break;
            default:
                passText.setText("审核中");
                passText.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.color_FEAE2B));
                break;
        }

        nameText.setText(item.getContent());
        String createDate = item.getCreatedDate();
        // Text in yyyy-MM-dd HH:mm:ss form is re-rendered as yyyy/MM/dd HH:mm:ss. If parsing
        // returns null or formatting returns empty text, the raw string is shown unchanged.
        Date date = TimeUtil.parseDate(createDate, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            String time = TimeUtil.formatDate(date, "yyyy/MM/dd HH:mm:ss");
            if (!TextUtils.isEmpty(time)) {
                createDate = time;
            }
        }
        timeText.setText(createDate);
    }

}
