/*
 * Binds each lucky box cell: a name numbered from the index plus one, the image state, and the e1p
 * text chosen from the open status. Status "1" disables the image and shows 已领取, and "2" selects
 * it and shows 可领取. Otherwise, a box flagged isNext shows its open time as mm:ss, and the rest
 * show 未解锁.
 */
package com.velvirex.android.main.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBox;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.main.R;

import java.util.List;

/**
 * Cells of the lucky box grid. Status "1" is opened, "2" ready to open, and the next box (status
 * "3") shows its countdown in e1p, the view that LuckyBoxDialog.updateCountdown refreshes.
 */
public class LuckyBoxAdapter extends BaseQuickAdapter<LuckyBox, BaseViewHolder> {

    public LuckyBoxAdapter(List<LuckyBox> data) {
        super(R.layout.item_lucky_box, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyBox item, int position) {
        // Index 0 shows 宝箱1.
        helper.setText(R.id.item_lucky_box_name, "宝箱" + (item.getIndex() + 1));
        String status = item.getOpenStatus();
        boolean opened = "1".equals(status);
        boolean enabled = "2".equals(status);
        helper.getView(R.id.item_lucky_box_image).setSelected(enabled);
        // Only opened boxes get a disabled image, and only status "2" is selected.
        helper.getView(R.id.item_lucky_box_image).setEnabled(!opened);
        if (opened) {
            helper.setText(R.id.e1p, "已领取");
        } else if (enabled) {
            helper.setText(R.id.e1p, "可领取");
        } else if (item.isNext()) {
            // The open time string is parsed to a long and formatted as minutes and seconds; this
            // text changes only when the cell is bound again.
            helper.setText(R.id.e1p, DateUtil.formatTime(StringParser.toLong(item.getOpenTime()), "mm:ss"));
        } else {
            helper.setText(R.id.e1p, "未解锁");
        }
    }
}
