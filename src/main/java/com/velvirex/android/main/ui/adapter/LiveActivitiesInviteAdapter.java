/*
 * Renders one invite reward tier per row. Each row shows a title with the 1-based tier number and
 * the required registration count, then four reward sections (coin, horn, nobility, barrage), each
 * visible only when its amount is positive. Below these come the progress "registered/required"
 * and a claim button styled by status. Button taps reach the adapter's child-click callback
 * through R.id.eth.
 */
package com.velvirex.android.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.utils.VipConfigUtils;
import com.velvirex.android.main.R;

import java.util.List;

public class LiveActivitiesInviteAdapter extends BaseQuickAdapter<LiveActivitiesInvite, BaseViewHolder> {
    public LiveActivitiesInviteAdapter(List<LiveActivitiesInvite> data) {
        super(R.layout.cf, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveActivitiesInvite item, int position) {
        TextView title = baseViewHolder.getView(R.id.ly);

        TextView item_coin_label = baseViewHolder.getView(R.id.etg);
        LinearLayout item_coin_layout = baseViewHolder.getView(R.id.et4);
        ImageView item_coin_icon = baseViewHolder.getView(R.id.etm);
        TextView item_coin_text = baseViewHolder.getView(R.id.et3);

        TextView item_horn_label = baseViewHolder.getView(R.id.yq);
        LinearLayout item_horn_layout = baseViewHolder.getView(R.id.ys);
        ImageView item_horn_icon = baseViewHolder.getView(R.id.j7);
        TextView item_horn_text = baseViewHolder.getView(R.id.et8);

        TextView item_noble_label = baseViewHolder.getView(R.id.etx);
        LinearLayout item_noble_layout = baseViewHolder.getView(R.id.et5);
        ImageView item_noble_icon = baseViewHolder.getView(R.id.vj);
        TextView item_noble_text = baseViewHolder.getView(R.id.et9);

        TextView item_barrage_label = baseViewHolder.getView(R.id.qc);
        LinearLayout item_barrage_layout = baseViewHolder.getView(R.id.et0);
        ImageView item_barrage_icon = baseViewHolder.getView(R.id.eta);
        TextView item_barrage_text = baseViewHolder.getView(R.id.etu);

        TextView invite_reward_text = baseViewHolder.getView(R.id.et7);
        TextView item_btn = baseViewHolder.getView(R.id.eth);
        View item_border = baseViewHolder.getView(R.id.j);
        // The divider is hidden on the last row; INVISIBLE keeps its space in the layout.
        item_border.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);

        String rewardCount = item.getRequiredRegCount();

        // Position 0 with a required count of "5" gives "SP1· 邀请5位好友注册".
        title.setText("SP" + (position + 1) + "\u00b7 邀请" + rewardCount + "位好友注册");


        // Each reward count arrives as a string and is parsed. When it is not positive, the label,
        // layout and icon are hidden together and the text is cleared, so recycled rows do not
        // show stale rewards.
        long qzCount = StringParser.toLong(item.getQzCount());
        if (qzCount > 0) {
            item_coin_label.setVisibility(View.VISIBLE);
            item_coin_layout.setVisibility(View.VISIBLE);
            item_coin_icon.setVisibility(View.VISIBLE);
            // The coin section shows a fixed name and no count, unlike the horn and barrage
            // sections.
            item_coin_text.setText("球钻");
        } else {
            item_coin_label.setVisibility(View.GONE);
            item_coin_layout.setVisibility(View.GONE);
            item_coin_icon.setVisibility(View.GONE);
            item_coin_text.setText("");
        }

        long hornCount = StringParser.toLong(item.getHornCount());
        if (hornCount > 0) {
            item_horn_label.setVisibility(View.VISIBLE);
            item_horn_layout.setVisibility(View.VISIBLE);
            item_horn_icon.setVisibility(View.VISIBLE);
            // For example, a count of 3 shows as "x3".
            item_horn_text.setText("x" + hornCount);
        } else {
            item_horn_label.setVisibility(View.GONE);
            item_horn_layout.setVisibility(View.GONE);
            item_horn_icon.setVisibility(View.GONE);
            item_horn_text.setText("");
        }

        int nobilityId = StringParser.toInt(item.getNobilityId());
        @DrawableRes int nobilityIcon = VipConfigUtils.getNobilityIcon(nobilityId);
        String nobilityName = VipConfigUtils.getNobilityName(nobilityId);
        long nobilityDuration = StringParser.toLong(item.getNobExpDays());
        // The nobility section needs both an icon value above -1 and a positive number of days;
        // either one failing hides the whole section.
        if (nobilityIcon > -1 && nobilityDuration > 0L) {
            item_noble_label.setVisibility(View.VISIBLE);
            item_noble_layout.setVisibility(View.VISIBLE);
            item_noble_icon.setVisibility(View.VISIBLE);
            item_noble_icon.setImageResource(nobilityIcon);
            item_noble_label.setText("贵族" + nobilityName);
            // For example, 7 days shows as "7天".
            item_noble_text.setText(nobilityDuration + "天");
        } else {
            item_noble_label.setVisibility(View.GONE);
            item_noble_layout.setVisibility(View.GONE);
            item_noble_icon.setVisibility(View.GONE);
            item_noble_label.setText("");
            item_noble_text.setText("");
        }

        long barrageCount = StringParser.toLong(item.getColorCount());
        if (barrageCount > 0) {
            item_barrage_label.setVisibility(View.VISIBLE);
            item_barrage_layout.setVisibility(View.VISIBLE);
            item_barrage_icon.setVisibility(View.VISIBLE);
            item_barrage_text.setText("x" + barrageCount);
        } else {
            item_barrage_label.setVisibility(View.GONE);
            item_barrage_layout.setVisibility(View.GONE);
            item_barrage_icon.setVisibility(View.GONE);
            item_barrage_text.setText("");
        }

        // regCount is printed unparsed next to the required count, e.g. "3/5".
        invite_reward_text.setText(item.getRegCount() + "/" + rewardCount);

        String status = item.getStatus();
        // Status "2" is styled as claimed, "1" as claimable, and any other value, including null,
        // as not yet finished with gold text.
        if ("2".equals(status)) {
            item_btn.setText("已领取");
            item_btn.setTextColor(0xFFFFFFFF);
            item_btn.setBackgroundResource(R.drawable.ezd);
        } else if ("1".equals(status)) {
            item_btn.setText("领取");
            item_btn.setTextColor(0xFFFFFFFF);
            item_btn.setBackgroundResource(R.drawable.en5);
        } else {
            item_btn.setText("未完成");
            item_btn.setTextColor(0xFFD2A65F);
            item_btn.setBackgroundResource(R.drawable.ezf);
        }
        baseViewHolder.addOnClickListener(R.id.eth);
    }
}
