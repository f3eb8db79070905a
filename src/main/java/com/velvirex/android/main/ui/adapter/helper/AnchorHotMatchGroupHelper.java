/*
 * Binds one match card in a horizontal strip. It marks the match as booked when its id appears
 * among the user's booked ids, then fills team names, scores, logos and league, and shows up to
 * four anchor head images. The match status then chooses between a score layout and a layout with
 * the start time and a booking view. Whole-card taps go to the listener's onItemClick, taps on the
 * booking view reach onChildClick through the adapter's child-click listener, and footer taps post
 * a tab-selection event.
 */
package com.velvirex.android.main.ui.adapter.helper;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.supportappcompat.widget.SkinCompatTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnchorHotMatchGroupHelper extends HorizentalRecycleViewGroupHelper<AnchorHotMatch> {
    @Override
    public void convertItem(BaseViewHolder holder, final AnchorHotMatch match, final int position) {
        // Booked ids are ints while getMatchId() is a String, so each id is turned into its
        // decimal text before comparing. The flag is only ever set to true here, so a match object
        // flagged on an earlier bind stays flagged.
        if (UserResourceRepository.userResources != null) {
            if (UserResourceRepository.userResources.getBookMatchIds() != null) {
                int[] arrays = UserResourceRepository.userResources.getBookMatchIds();
                for (int matchId :
                        arrays) {
                    if (("" + matchId).equals(match.getMatchId())) {
                        match.setUserIsAppointment(true);
                    }
                }
            }
        }
        // The listener captures the match and the adapter position as they were at bind time, and
        // fires onItemClick for taps on the card that no child view consumes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(match, position);
            }
        });
        // Registers the view later held as appointmentView for child clicks. The listener set on
        // the next line forwards those clicks to onChildClick, and it replaces the adapter's
        // previous listener with an equivalent lambda on every bind.
        holder.addOnClickListener(R.id.fp);
        this.adapter.setOnItemChildClickListener((adapter, view, childPosition) -> onItemChildClick(adapter, view, childPosition));
        TextView hostTeamScore = holder.getView(R.id.fc);
        TextView guestTeamScore = holder.getView(R.id.f1);

        StringParser.toInt(match.getHostTeamScore());
        StringParser.toInt(match.getGuestTeamScore());

        // Team names pass a length limit of 7 to SubStringUtil.truncate; scores are set here even
        // when the status branch below hides them.
        holder.setText(R.id.ib, SubStringUtil.truncate(match.getHostTeamName(), 7));
        hostTeamScore.setText(match.getHostTeamScore());
        holder.setText(R.id.fr, SubStringUtil.truncate(match.getGuestTeamName(), 7));
        guestTeamScore.setText(match.getGuestTeamScore());
        ImageView hostTeamLogoView = holder.getView(R.id.ij);
        ImgLoadUtil.loadImageWithMipmap(context, match.getHostTeamLogo(), hostTeamLogoView);

        ImageView guestTeamLogoView = holder.getView(R.id.fn);
        ImgLoadUtil.loadImageWithMipmap(context, match.getGuestTeamLogo(), guestTeamLogoView);
        TextView timeValue = holder.getView(R.id.s);
        SkinCompatTextView appointmentView = holder.getView(R.id.fp);
        holder.setText(R.id.fv, match.getLeagueName());

        List<AnchorInfo> anchors = match.getList();
        if (!anchors.isEmpty()) {
            try {
                // setGone shows a view when its condition is true and hides it otherwise, so with
                // 2 anchors the first two head image views are visible and the other two are gone.
                // The size branches then load heads only into the visible slots, and lists longer
                // than 4 show just the first four. An exception while loading is printed and the
                // remaining heads are skipped.
                holder.setGone(R.id.f6, anchors.size() > 0);
                holder.setGone(R.id.fo, anchors.size() > 1);
                holder.setGone(R.id.ft, anchors.size() > 2);
                holder.setGone(R.id.fk, anchors.size() > 3);
                if(anchors.size() == 1){
                    ImageView anchorHead1 = holder.getView(R.id.f6);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(0).getHeadImageUrl(), anchorHead1);
                }else  if(anchors.size() == 2){
                    ImageView anchorHead1 = holder.getView(R.id.f6);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(0).getHeadImageUrl(), anchorHead1);
                    ImageView anchorHead2 = holder.getView(R.id.fo);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(1).getHeadImageUrl(), anchorHead2);
                }else  if(anchors.size() == 3){
                    ImageView anchorHead1 = holder.getView(R.id.f6);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(0).getHeadImageUrl(), anchorHead1);
                    ImageView anchorHead2 = holder.getView(R.id.fo);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(1).getHeadImageUrl(), anchorHead2);
                    ImageView anchorHead3 = holder.getView(R.id.ft);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(2).getHeadImageUrl(), anchorHead3);
                }else  if(anchors.size() >= 4){
                    ImageView anchorHead1 = holder.getView(R.id.f6);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(0).getHeadImageUrl(), anchorHead1);
                    ImageView anchorHead2 = holder.getView(R.id.fo);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(1).getHeadImageUrl(), anchorHead2);
                    ImageView anchorHead3 = holder.getView(R.id.ft);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(2).getHeadImageUrl(), anchorHead3);
                    ImageView anchorHead4 = holder.getView(R.id.fk);
                    ImgLoadUtil.loadImageWithDefault(context, anchors.get(3).getHeadImageUrl(), anchorHead4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String status = match.getStatus();

        // Status "2" or "3" shows both scores and hides the time and booking views; any other
        // value, null included, takes the else branch. The view toggled by the last setGone shows
        // in the score layout only when there is at least one anchor, and the else branch always
        // hides it.
        if ("3".equals(status) || "2".equals(status)) {
            hostTeamScore.setVisibility(View.VISIBLE);
            guestTeamScore.setVisibility(View.VISIBLE);
            timeValue.setVisibility(View.GONE);
            appointmentView.setVisibility(View.GONE);
            holder.setGone(R.id.f2, !anchors.isEmpty());
        } else {
            hostTeamScore.setVisibility(View.GONE);
            guestTeamScore.setVisibility(View.GONE);
            timeValue.setVisibility(View.VISIBLE);
            appointmentView.setVisibility(View.VISIBLE);
            holder.setGone(R.id.f2, false);
            String matchTime = match.getMatchTime();
            try {
                // 比赛时间(Type=Timestamp)
                String matchDay = formatTime(matchTime, "yyyyMMdd");
                // Each day becomes a yyyyMMdd string parsed as an eight-digit integer, so the
                // same-day and next-day checks are plain integer equality in the device's default
                // time zone.
                int matchDayTemp = StringParser.toInt(matchDay);

                String today = formatTime("" + System.currentTimeMillis(), "yyyyMMdd");
                int todayTemp = StringParser.toInt(today);

                // Tomorrow is now plus 86,400,000 ms (24 hours), which fits in an int. A match day
                // equal to neither today nor tomorrow falls back to an MM-dd date above the HH:mm
                // time.
                String tomorrow = formatTime("" + (System.currentTimeMillis() + 24 * 60 * 60 * 1000), "yyyyMMdd");
                int tomorrowTemp = StringParser.toInt(tomorrow);
                SpannableStringBuilder timeString = new SpannableStringBuilder();
                // Today or tomorrow is written as a label, then a line break, then the HH:mm start
                // time.
                if (matchDayTemp == todayTemp) {
                    timeString.append("今天").append("\n").append(formatTime(matchTime, "HH:mm"));
                } else if(matchDayTemp == tomorrowTemp){
                    timeString.append("明天").append("\n").append(formatTime(matchTime, "HH:mm"));
                }else{
                    timeString.append(formatTime(matchTime, "MM-dd")).append("\n").append(formatTime(matchTime, "HH:mm"));
                }
                timeValue.setText(timeString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isAppointmented = match.isUserIsAppointment();
            try {

                // A booked match always shows the booked label with the muted colour and
                // background, whatever the time left.
                if (isAppointmented) {
                    appointmentView.setText("已预约");
                    appointmentView.setTextColorResource(R.color.skin_A4D3FF_66FFFFFF);
                    appointmentView.setBackgroundResource(R.drawable.p);
                } else {
                    // apartMill is whole minutes until kickoff, truncated toward zero. A match 4
                    // minutes away gives 240000 / 60000 = 4, which is at most 5, so the
                    // not-started label with the muted style shows. At 10 minutes away it gives 10
                    // and shows the bookable label in white. A start time already past gives a
                    // negative value and lands in the first case.
                    long matchTimeMillis = StringParser.toLong(matchTime);
                    long apartMill = (matchTimeMillis - System.currentTimeMillis()) / 60000;
                    if (apartMill <= 5) {
                        appointmentView.setText("未开赛");
                        appointmentView.setTextColorResource(R.color.skin_A4D3FF_66FFFFFF);
                        appointmentView.setBackgroundResource(R.drawable.p);
                    } else {
                        appointmentView.setText("预约");
                        appointmentView.setTextColorResource(R.color.color_FFFFFF);
                        appointmentView.setBackgroundResource(R.drawable.x0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses time as epoch milliseconds and formats it with the given pattern in the default
     * locale and time zone. Null or non-numeric input is caught, printed and yields an empty
     * string.
     */
    private String formatTime(String time, String formatStr) {
        Date date;
        String timeStr = "";
        try {
            date = new Date(Long.valueOf(time));
            timeStr = new SimpleDateFormat(formatStr).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    @Override
    public int getFooterLayoutId() {
        // A non-zero footer id makes the base constructor append this footer after the items; the
        // header id of 0 means no header is inflated.
        return R.layout.tm;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.t0;
    }

    @Override
    public void bindHeaderView(View headerView) {
    }

    @Override
    public void bindFooterView(View footView) {
        // Tapping the footer posts true on the MAIN_SELECT_MATCH_TAB LiveEventBus channel; the
        // view argument is not used by the handler.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyMatchTabSelected(v);
            }
        });
    }

    private static void notifyMatchTabSelected(View v) {
        LiveEventBus
                .get("MAIN_SELECT_MATCH_TAB", Boolean.class)
                .post(true);
    }

    /**
     * Forwards child clicks to the listener, passing on the adapter and child position that
     * BaseQuickAdapter supplies.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickListener.onChildClick(adapter, view, position);
    }

    protected AnchorHotMatchGroupHelper() {
        super(null, null, null);
    }
}
