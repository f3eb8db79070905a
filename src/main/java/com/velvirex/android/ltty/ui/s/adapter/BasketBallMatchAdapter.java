/*
 * Binds one hot-match row from a list of AnchorHotMatch items: team names, logos and scores, the
 * league name, up to four anchor avatars, and either the score pair or a start-time label with a
 * booking button, depending on the match status. When the sport type is "2" the guest team goes on
 * the left and the host on the right; otherwise the host is on the left. Taps on the booking view
 * are forwarded through the adapter's child-click listener rather than handled here. Day labels
 * come from comparing calendar days in the device's default time zone.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BasketBallMatchAdapter extends BaseQuickAdapter<AnchorHotMatch, BaseViewHolder> {

    /**
     * Context used for image loading.
     */
    private Context context;

    public BasketBallMatchAdapter(Context context) {
        super(R.layout.t0);
        this.context = context;
    }

    /**
     * Formats a millisecond timestamp held as a string with the given SimpleDateFormat pattern; a
     * non-numeric value or a bad pattern is logged and yields "".
     */
    private String millisToDate(String millisValue, String formatStr) {
        try {
            Date date = new Date(Long.valueOf(millisValue));
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, final AnchorHotMatch item, int position) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Registers fp, the booking button, with the adapter's item-child click listener, so
        // booking taps reach whoever set that listener.
        helper.addOnClickListener(R.id.fp);
        TextView tvScoreLeft = helper.getView(R.id.fc);
        TextView tvScoreRight = helper.getView(R.id.f1);
        StringParser.parseInt(item.getHostTeamScore());
        StringParser.parseInt(item.getGuestTeamScore());

        if ("2".equals(item.getSportType())) {
            // Names are cut to 7 characters by SubStringUtil.truncate so both fit the row.
            helper.setText(R.id.ib, SubStringUtil.truncate(item.getGuestTeamName(), 7));
            tvScoreLeft.setText(item.getGuestTeamScore());

            helper.setText(R.id.fr, SubStringUtil.truncate(item.getHostTeamName(), 7));
            tvScoreRight.setText(item.getHostTeamScore());
            ImgLoadUtil.loadImageWithMipmap(context, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.ij));// 左
            ImgLoadUtil.loadImageWithMipmap(context, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.fn));// 右
        } else {
            helper.setText(R.id.ib, SubStringUtil.truncate(item.getHostTeamName(), 7));
            tvScoreLeft.setText(item.getHostTeamScore());

            helper.setText(R.id.fr, SubStringUtil.truncate(item.getGuestTeamName(), 7));
            tvScoreRight.setText(item.getGuestTeamScore());

            ImgLoadUtil.loadImageWithMipmap(context, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.ij));//左
            ImgLoadUtil.loadImageWithMipmap(context, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.fn));//右
        }
        TextView tvTime = helper.getView(R.id.s);
        TextView makeSubscribe = helper.getView(R.id.fp);
        helper.setText(R.id.fv, item.getLeagueName());

        List<AnchorInfo> list = item.getList();
        // Avatar views are shown cumulatively: with 3 anchors f6, fo and ft are visible and fk is
        // gone, and each visible view then gets the head image of the matching list entry. More
        // than four anchors still show only the first four.
        if (!list.isEmpty()) {
            try {
                helper.setGone(R.id.f6, list.size() > 0);
                helper.setGone(R.id.fo, list.size() > 1);
                helper.setGone(R.id.ft, list.size() > 2);
                helper.setGone(R.id.fk, list.size() > 3);
                if (list.size() == 1) {
                    ImgLoadUtil.loadImageWithDefault(context, list.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.f6));
                } else if (list.size() == 2) {
                    ImgLoadUtil.loadImageWithDefault(context, list.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.f6));
                    ImgLoadUtil.loadImageWithDefault(context, list.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.fo));
                } else if (list.size() == 3) {
                    ImgLoadUtil.loadImageWithDefault(context, list.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.f6));
                    ImgLoadUtil.loadImageWithDefault(context, list.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.fo));
                    ImgLoadUtil.loadImageWithDefault(context, list.get(2).getHeadImageUrl(), (ImageView) helper.getView(R.id.ft));
                } else if (list.size() >= 4) {
                    ImgLoadUtil.loadImageWithDefault(context, list.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.f6));
                    ImgLoadUtil.loadImageWithDefault(context, list.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.fo));
                    ImgLoadUtil.loadImageWithDefault(context, list.get(2).getHeadImageUrl(), (ImageView) helper.getView(R.id.ft));
                    ImgLoadUtil.loadImageWithDefault(context, list.get(3).getHeadImageUrl(), (ImageView) helper.getView(R.id.fk));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String massageType = item.getStatus();
        // Status "2" or "3" shows the scores and hides the time and booking button, and f2 is
        // visible only when at least one anchor exists. Any other status, including null, takes
        // the else branch.
        if ("3".equals(massageType) || "2".equals(massageType)) {
            tvScoreLeft.setVisibility(View.VISIBLE);
            tvScoreRight.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            makeSubscribe.setVisibility(View.GONE);
            helper.setGone(R.id.f2, !list.isEmpty());
        } else {
            tvScoreLeft.setVisibility(View.GONE);
            tvScoreRight.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            makeSubscribe.setVisibility(View.VISIBLE);
            helper.setGone(R.id.f2, false);

            String time = item.getMatchTime();
            try {
                // Each date is rendered as yyyyMMdd and parsed to an int, so two timestamps on the
                // same calendar day give equal numbers whatever the hour.
                int days = StringParser.parseInt(millisToDate(time, "yyyyMMdd"));
                int today = StringParser.parseInt(millisToDate(System.currentTimeMillis() + "", "yyyyMMdd"));
                // Tomorrow is now plus 86,400,000 ms, i.e. 24 hours, formatted the same way.
                int tomorrow = StringParser.parseInt(millisToDate((System.currentTimeMillis() + 1000 * 60 * 60 * 24) + "", "yyyyMMdd"));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The top line reads today, tomorrow or the MM-dd date in light grey, and the
                // bottom line gives the HH:mm start time in darker grey.
                if (days == today) {
                    builder.append(TextTinter.tint("今天", 0xff999999))
                            .append("\n")
                            .append(TextTinter.tint(millisToDate(time, "HH:mm"), 0xff333333));
                } else if (days == tomorrow) {
                    builder.append(TextTinter.tint("明天", 0xff999999))
                            .append("\n")
                            .append(TextTinter.tint(millisToDate(time, "HH:mm"), 0xff333333));
                } else {
                    builder.append(TextTinter.tint(millisToDate(time, "MM-dd"), 0xff999999))
                            .append("\n")
                            .append(TextTinter.tint(millisToDate(time, "HH:mm"), 0xff333333));
                }
                tvTime.setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean subscribe = item.isUserIsAppointment();
            try {
                // A booked match always shows the grey booked state, whatever its start time.
                if (subscribe) {
                    makeSubscribe.setText("已预约");
                    makeSubscribe.setTextColor(Color.parseColor("#b6bccb"));
                    makeSubscribe.setBackgroundResource(R.drawable.x9);
                } else {
                    long chazms = StringParser.parseLong(time) - System.currentTimeMillis();
                    // Whole minutes until the start, truncated toward zero: 5 min 59 s gives 5 and
                    // 6 min 30 s gives 6. A start time already past gives a negative number.
                    long chazf = (chazms) / (60 * 1000);
                    // At 5 minutes or less, including matches already started, the button shows
                    // the grey not-started label on x9; otherwise it shows the white booking label
                    // on x0.
                    if (chazf <= 5) {
                        makeSubscribe.setText("未开赛");
                        makeSubscribe.setTextColor(Color.parseColor("#b6bccb"));
                        makeSubscribe.setBackgroundResource(R.drawable.x9);
                    } else {
                        makeSubscribe.setText("预约");
                        makeSubscribe.setTextColor(Color.parseColor("#ffffff"));
                        makeSubscribe.setBackgroundResource(R.drawable.x0);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
