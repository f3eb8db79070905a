/*
 * Renders match schedule rows with a time, league, team logos, shortened team names, a score area,
 * a status label and an action button, all chosen by the item's status string. Status "1" shows
 * grey dashes and a booking button, and status "2" shows a red live label with up to three anchor
 * avatars. Any other status shows the ended state. Taps on the action button and on the avatar
 * strip go to the adapter's child click listener. setAppointmentButton lets a caller apply the
 * booked or unbooked styling to any TextView without rebinding the row.
 */
package com.velvirex.android.main.anchor.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 预约赛程信息adapter
 */

public class AnchorMatchInfoAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {
    private int listType;

    public AnchorMatchInfoAdapter(@Nullable List<MatchInfo> data, int listType) {
        super(R.layout.c9, data);
        this.listType = listType;
    }

    /**
     * matchTime is parsed as epoch milliseconds and shown as hours and minutes in the device's
     * time zone. For example, "3600000" is 01:00 UTC, shown as 09:00 on a UTC+8 device. A null or
     * non-numeric value throws inside the try and yields an empty string.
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
        // A null entry is skipped entirely, so no view in the row is updated.
        if (null == item) return;
        helper.setText(R.id.s, formatMatchTime(item.getMatchTime()));
        helper.setText(R.id.fv, item.getLeagueName());
        ImgLoadUtil.loadImageWithMipmap(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.eo4));
        ImgLoadUtil.loadImageWithMipmap(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.eo8));
        // 7 is the length limit passed to SubStringUtil.truncate for both team names.
        helper.setText(R.id.eom, SubStringUtil.truncate(item.getHostTeamName(),7));
        helper.setText(R.id.eox, SubStringUtil.truncate(item.getGuestTeamName(),7));
        // Status is compared as a string with the constant first, so a null status does not throw
        // and falls through to the score branch.
        if ("1".equals(item.getStatus())) {
            // 未开始 比分文字泯灭
            try {
                helper.setTextColor(R.id.eo3, Color.parseColor("#959db0"));
                helper.setTextColor(R.id.eo5, Color.parseColor("#959db0"));
                helper.setText(R.id.eo3, "-");
                helper.setText(R.id.eo5, "-");
                helper.setText(R.id.etk, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 已经有比分了 给高亮显示
            try {
                helper.setTextColor(R.id.etk, Color.parseColor("#3a3a3c"));
                // A host score of 2 and a guest score of 1 produce "2-1" in the centre label and
                // "2" and "1" in the two side labels.
                helper.setText(R.id.etk, item.getHostTeamScore() + "-" + item.getGuestTeamScore());
                helper.setTextColor(R.id.eo3, Color.parseColor("#9f6324"));
                helper.setTextColor(R.id.eo5, Color.parseColor("#9f6324"));
                helper.setText(R.id.eo3, item.getHostTeamScore() + "");
                helper.setText(R.id.eo5, item.getGuestTeamScore() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The action button and status label are fetched directly because their visibility,
        // background and colour change per status.
        TextView mActionView = helper.getView(R.id.eo0);
        TextView mStatTextView = helper.getView(R.id.eol);
        // The button is made visible again on every bind, since an earlier bind of this recycled
        // row may have hidden it.
        mActionView.setVisibility(View.VISIBLE);
        // The label's original colours are stored in its own tag the first time the row is bound,
        // then restored on every bind. This stops the red set for status "2" from carrying over
        // into a recycled row with another status.
        if (mStatTextView.getTag(R.id.eol) == null) mStatTextView.setTag(R.id.eol, mStatTextView.getTextColors());
        mStatTextView.setTextColor((ColorStateList) mStatTextView.getTag(R.id.eol));
        // The anchor strip and anchor count start hidden, and only the live branch with a
        // non-empty anchor list turns them back on.
        helper.setVisible(R.id.f2, false);
        helper.setGone(R.id.eog, false);
        if ("1".equals(item.getStatus())) {
            // 未开始
            boolean hasAppointed = item.isUserIsAppointment();
            mStatTextView.setText("未");
            if (hasAppointed) {
                // 已经预约
                mActionView.setBackgroundResource(R.drawable.ens);
                mActionView.setTextColor(Color.parseColor("#b6bccb"));
                mActionView.setText("已预约");
            } else {
                if (!item.enableAppointment()) {
                    // 不需要预约
                    mActionView.setVisibility(View.GONE);
                } else {
                    // 去预约
                    mActionView.setBackgroundResource(R.drawable.enq);
                    mActionView.setTextColor(Color.parseColor("#ffffff"));
                    mActionView.setText("预约");
                }

            }

        } else if ("2".equals(item.getStatus())) {
            // 进行中
            mActionView.setVisibility(View.GONE);
            // Red marks the live state. It is undone on the next bind by the colour restore above.
            helper.setTextColor(R.id.eol, Color.parseColor("#f26161"));
            mStatTextView.setText("进行中");
            // A null anchor list throws at isEmpty(), and the catch then leaves the row in the
            // plain 进行中 state set above.
            try {
                List<AnchorInfo2> tempList = item.getAnchors();
                if (!tempList.isEmpty()) {
                    mStatTextView.setText("直播中");
                    helper.setGone(R.id.eog, true);
                    helper.setText(R.id.eog, tempList.size() + "位主播");
                    helper.setVisible(R.id.f2, true);
                    // Each avatar slot shows only if the list is long enough to fill it. With 2
                    // anchors, the first two slots show and the third is hidden. With 5, only the
                    // first three are drawn, but the count label reads "5位主播".
                    helper.setGone(R.id.f6, tempList.size() > 0);
                    helper.setGone(R.id.fo, tempList.size() > 1);
                    helper.setGone(R.id.ft, tempList.size() > 2);
                    if (tempList.size() == 1) {
                        ImgLoadUtil.loadImageWithDefault(mContext, tempList.get(0).getHeadImageUrl(), (ImageView)helper.getView(R.id.f6));
                    } else if (tempList.size() == 2) {
                        ImgLoadUtil.loadImageWithDefault(mContext, tempList.get(0).getHeadImageUrl(), (ImageView)helper.getView(R.id.f6));
                        ImgLoadUtil.loadImageWithDefault(mContext, tempList.get(1).getHeadImageUrl(), (ImageView)helper.getView(R.id.fo));

                    } else if (tempList.size() >= 3) {
                        ImgLoadUtil.loadImageWithDefault(mContext, tempList.get(0).getHeadImageUrl(), (ImageView)helper.getView(R.id.f6));
                        ImgLoadUtil.loadImageWithDefault(mContext, tempList.get(1).getHeadImageUrl(), (ImageView)helper.getView(R.id.fo));
                        ImgLoadUtil.loadImageWithDefault(mContext, tempList.get(2).getHeadImageUrl(), (ImageView)helper.getView(R.id.ft));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 已结束
            mActionView.setText("已结束");
            mActionView.setTextColor(Color.parseColor("#b6bccb"));
            mActionView.setBackgroundResource(R.drawable.ecy);
            mStatTextView.setText("完");
        }
        // Both child views report taps through the adapter's child click callback, so whoever
        // registered that listener handles them.
        helper.addOnClickListener(R.id.eo0, R.id.f2);
    }

    /**
     * Applies the same booked and unbooked styling as the status "1" branch of convert. It skips
     * the enableAppointment check, so it never hides the button, and a null item is caught and
     * printed.
     */
    public void setAppointmentButton(TextView t, MatchInfo item) {
        try {
            if (item.isUserIsAppointment()) {
                // 已经预约了
                t.setBackgroundResource(R.drawable.ens);
                t.setTextColor(Color.parseColor("#b6bccb"));
                t.setText("已预约");
            } else {
                t.setBackgroundResource(R.drawable.enq);
                t.setTextColor(Color.parseColor("#ffffff"));
                    t.setText("预约");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
