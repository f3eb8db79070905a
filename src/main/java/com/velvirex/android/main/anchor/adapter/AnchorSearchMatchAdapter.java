/*
 * Binds search-result match rows with a time, league, team logos, shortened names, a centre label,
 * a status label and colours resolved through SkinCompatResources. When the sport type parses to
 * 2, host and guest trade places in the views, and the score reads guest first. The centre label
 * shows "VS" at 14 for status "1" and the score at 18 otherwise. Its colour is red for status "2",
 * the 20242D skin colour for status "3" and grey for anything else. The status label groups every
 * status except "1" and "2" as ended.
 */
package com.velvirex.android.main.anchor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 搜索赛程信息adapter
 */

public class AnchorSearchMatchAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {

    public AnchorSearchMatchAdapter(@Nullable List<MatchInfo> data) {
        super(R.layout.y2, data);
    }

    /**
     * matchTime is read as epoch milliseconds and shown as hours and minutes in the device's time
     * zone. Null or non-numeric input is caught and yields an empty string.
     */
    private String formatMatchTime(String matchTime) {
        try {
            Date date = new Date(Long.valueOf(matchTime));
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatchInfo item, int position) {
        if (null == item) return;
        helper.setText(R.id.s, formatMatchTime(item.getMatchTime()));
        helper.setText(R.id.fv, item.getLeagueName());
        // For sport type 2, the views that hold the host in the other branch hold the guest, and
        // the score is written guest first. Host A and guest B with scores 3 and 1 show B on the
        // usual host side, A opposite, and "1-3" in the centre, so each score stays on the side of
        // its team.
        if (StringParser.toInt(item.getSportType()) == 2) {
            ImgLoadUtil.loadImageWithMipmap(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.eo8));
            ImgLoadUtil.loadImageWithMipmap(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.eo4));
            helper.setText(R.id.eom, SubStringUtil.truncate(item.getGuestTeamName(), 7));
            helper.setText(R.id.eox, SubStringUtil.truncate(item.getHostTeamName(), 7));

            if ("1".equals(item.getStatus())) {
                // Colours are looked up through SkinCompatResources at bind time, so each row uses
                // the colours of whichever skin is active when it is bound.
                helper.setTextColor(R.id.etk, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
                helper.setText(R.id.etk, "VS");
                helper.setTextSize(R.id.etk, 14);
            } else {
                // Status "3" differs from other non-"1" values only in the colour of the centre
                // label.
                if ("2".equals(item.getStatus())) {
                    helper.setTextColor(R.id.etk, SkinCompatResources.getColor(mContext, R.color.color_ff4343));
                } else if ("3".equals(item.getStatus())) {
                    helper.setTextColor(R.id.etk, SkinCompatResources.getColor(mContext, R.color.skin_20242D_B2FFFFFF));
                } else {
                    helper.setTextColor(R.id.etk, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
                }
                helper.setText(R.id.etk, StringParser.toInt(item.getGuestTeamScore()) + "-" + StringParser.toInt(item.getHostTeamScore()));
                helper.setTextSize(R.id.etk, 18);
            }
        } else {
            ImgLoadUtil.loadImageWithMipmap(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.eo4));
            ImgLoadUtil.loadImageWithMipmap(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.eo8));
            helper.setText(R.id.eom, SubStringUtil.truncate(item.getHostTeamName(), 7));
            helper.setText(R.id.eox, SubStringUtil.truncate(item.getGuestTeamName(), 7));

            if ("1".equals(item.getStatus())) {
                helper.setTextColor(R.id.etk, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
                helper.setText(R.id.etk, "VS");
                helper.setTextSize(R.id.etk, 14);
            } else {
                if ("2".equals(item.getStatus())) {
                    helper.setTextColor(R.id.etk, SkinCompatResources.getColor(mContext, R.color.color_ff4343));
                } else if ("3".equals(item.getStatus())) {
                    helper.setTextColor(R.id.etk, SkinCompatResources.getColor(mContext, R.color.skin_20242D_B2FFFFFF));
                } else {
                    helper.setTextColor(R.id.etk, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
                }
                // The score is host first here, so host 3 and guest 1 read "3-1".
                helper.setText(R.id.etk, StringParser.toInt(item.getHostTeamScore()) + "-" + StringParser.toInt(item.getGuestTeamScore()));
                helper.setTextSize(R.id.etk, 18);
            }
        }

        TextView mHostVSGuestTextView = helper.getView(R.id.etk);
        // Fake bold is applied on every bind, so the centre label is drawn bold whether it shows
        // "VS" or a score.
        mHostVSGuestTextView.getPaint().setFakeBoldText(true);
        TextView mStatTextView = helper.getView(R.id.eol);
        // Any status other than "1" and "2", including "3" and null, gets the 已结束 text and the bp
        // background.
        if ("1".equals(item.getStatus())) {
            // 未开始
            mStatTextView.setText("未开赛");
            mStatTextView.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
            mStatTextView.setBackgroundResource(R.drawable.bp);
        } else if ("2".equals(item.getStatus())) {
            // 直播中
            mStatTextView.setBackgroundResource(R.drawable.bs);
            mStatTextView.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_ff4343));
            mStatTextView.setText("直播中");
        } else {
            // 已结束
            mStatTextView.setBackgroundResource(R.drawable.bp);
            mStatTextView.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_20242D_B2FFFFFF));
            mStatTextView.setText("已结束");
        }

    }

}
