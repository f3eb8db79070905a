/*
 * Binds a compact match card in a horizontal strip. It uses the same booked-id check, click
 * wiring, team names, scores and logos as the other hot-match helper, but shows no anchor head
 * images. The status again picks between visible scores and a one-line MM-dd HH:mm start time with
 * a booking view, whose label comes from the booked flag and the minutes left before kickoff. The
 * public constructor hands the RecyclerView, data and listener to the base class, which creates or
 * reuses the horizontal adapter and adds the footer.
 */
package com.velvirex.android.main.ui.adapter.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.supportappcompat.widget.SkinCompatTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnchorHotMatchGroupHelper2 extends HorizentalRecycleViewGroupHelper<AnchorHotMatch> {
    public AnchorHotMatchGroupHelper2(RecyclerView recyclerView, List<AnchorHotMatch> data, OnAnchorItemClickListener<AnchorHotMatch> onAnchorItemClickListener) {
        super(recyclerView, data, onAnchorItemClickListener);
    }

    @Override
    public void convertItem(BaseViewHolder holder, final AnchorHotMatch match, final int position) {
        // Booked ids are compared as decimal text against the String match id; the flag is only
        // ever set to true here, never cleared.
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(match, position);
            }
        });

        // Makes the view held below as appointmentView report child clicks. The listener installed
        // next replaces the adapter's previous one on every bind and forwards to onChildClick.
        holder.addOnClickListener(R.id.fp);
        this.adapter.setOnItemChildClickListener((adapter, view, childPosition) -> onItemChildClick(adapter, view, childPosition));
        TextView hostTeamScore = holder.getView(R.id.fc);
        TextView guestTeamScore = holder.getView(R.id.f1);

        StringParser.toInt(match.getHostTeamScore());
        StringParser.toInt(match.getGuestTeamScore());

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
        holder.setText(R.id.fs, match.getLeagueName());
        String status = match.getStatus();

        // Status "2" or "3" shows the scores and hides the time and booking views; every other
        // status, null included, shows the start time and booking view instead.
        if ("3".equals(status) || "2".equals(status)) {
            hostTeamScore.setVisibility(View.VISIBLE);
            guestTeamScore.setVisibility(View.VISIBLE);
            timeValue.setVisibility(View.GONE);
            appointmentView.setVisibility(View.GONE);
        } else {
            hostTeamScore.setVisibility(View.GONE);
            guestTeamScore.setVisibility(View.GONE);
            timeValue.setVisibility(View.VISIBLE);
            appointmentView.setVisibility(View.VISIBLE);
            String matchTime = match.getMatchTime();
            try {
                // The time is one line in MM-dd HH:mm, with no today or tomorrow labels.
                // formatTime catches its own parse errors and returns an empty string, so a bad
                // timestamp leaves the text blank.
                timeValue.setText(formatTime(matchTime, "MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isAppointmented = match.isUserIsAppointment();
            try {

                if (isAppointmented) {
                    appointmentView.setText("已预约");
                    appointmentView.setBackgroundResource(R.drawable.ep);
                } else {
                    // Minutes to kickoff are truncated toward zero: 5 min 59 s ahead gives 359000
                    // / 60000 = 5, so the not-started label shows, and 6 minutes or more gives the
                    // bookable label. Both unbooked labels share one background and only the
                    // booked case uses another; no text colour is set here.
                    long matchTimeMillis = StringParser.toLong(matchTime);
                    long apartMill = (matchTimeMillis - System.currentTimeMillis()) / 60000;
                    if (apartMill <= 5) {
                        appointmentView.setText("未开赛");
                        appointmentView.setBackgroundResource(R.drawable.et);
                    } else {
                        appointmentView.setText("预约");
                        appointmentView.setBackgroundResource(R.drawable.et);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads time as epoch milliseconds and formats it in the default locale and time zone; null or
     * unparseable input returns an empty string.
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
        return R.layout.tm;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.ta;
    }

    @Override
    public void bindHeaderView(View headerView) {
    }

    @Override
    public void bindFooterView(View footView) {
        // Footer taps post true to the MAIN_SELECT_MATCH_TAB LiveEventBus channel.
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

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickListener.onChildClick(adapter, view, position);
    }
}
