/*
 * Draws the header strip of a basketball row as a FrameLayout that inflates its own layout in each
 * constructor. bind writes the league name in the league colour, splits the status text into two
 * views, writes the match time as HH:mm and updates the tips and hot badges, in that order. Unlike
 * the hot variant, the league colour tints the name text here and no background is drawn.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Binding mirrors the hot variant step for step, except in bindLeague.
 */
public class ScoreBasketTopView extends FrameLayout {

    public ScoreBasketTopView(Context context) {
        super(context);
        initView();
    }

    public ScoreBasketTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScoreBasketTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Field initialisers run before initView in each constructor, so the radius it computes is
     * kept.
     */
    float cornerRadius = 0f;
    private SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private SimpleDateFormat matchTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.et6, this);
        cornerRadius = ViewUtils.INSTANCE.dp2px(4);
    }


    /**
     * Collection mode hides the league name and skips setting its text and colour.
     */
    private void bindLeague(MatchScheduleListItemBean teamEntity, BaseViewHolder holder, int langParam, boolean isCollection) {
        TextView leagueNameText = findViewById(R.id.r9t);

        if (isCollection) {
            ViewUtils.INSTANCE.setVisible(leagueNameText, false);
        } else {
            ViewUtils.INSTANCE.setVisible(leagueNameText, true);
            holder.setText(R.id.r9t, Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(), teamEntity.leagueName, teamEntity.tcLeagueName, teamEntity.enLeagueName, 0, langParam));
            // An empty or unreadable league colour falls back to bg_fd5b5b; this colour is applied
            // to the name text, not a background.
            holder.setTextColor(R.id.r9t, Utils.parseColor(teamEntity.getLeagueColor(), ContextCompat.getColor(getContext(), R.color.bg_fd5b5b)));
        }
    }

    /**
     * A badge shows only when its config flag is on and its count is positive.
     */
    private void bindBadges(int hasTips, int hasEvent, int scoreCount) {
        TextView tipsText = findViewById(R.id.dv);
        if (MatchFootballConfig.isTipsEnabled()) {
            ViewUtils.INSTANCE.prepare(tipsText);
            ViewUtils.INSTANCE.setVisible(tipsText, hasTips > 0);
        } else {
            ViewUtils.INSTANCE.setVisible(tipsText, false);
        }

        TextView hot_group = findViewById(R.id.t2r);
        if (MatchFootballConfig.isHotEnabled()) {
            ViewUtils.INSTANCE.setVisible(hot_group, hasEvent > 0);
        } else {
            ViewUtils.INSTANCE.setVisible(hot_group, false);
        }

        TextView hot_withdy_text = findViewById(R.id.rn2);
        ImageView hot_withdy_image = findViewById(R.id.rn6);
        LottieAnimationView hot_withdy_mv = findViewById(R.id.rno);

        // Counts above 9999 show "9999+" in red with the animation playing instead of the static
        // icon.
        if (scoreCount > 9999) {
            hot_withdy_text.setText("9999+");
            hot_withdy_text.setTextColor(Color.parseColor("#ff4343"));
            hot_withdy_image.setVisibility(GONE);

            hot_withdy_mv.setVisibility(VISIBLE);
            hot_withdy_mv.playAnimation();
        } else {
            // Restores the normal skin text style and the icon, undoing a capped state left from
            // an earlier bind.
            hot_withdy_text.setText(scoreCount + "");
            hot_withdy_text.setVisibility(VISIBLE);
            SkinCompatResources.setTextAppearance(hot_withdy_text, R.style.skin_text_color_74829B_66FFFFFF, R.color.skin_74829B_66FFFFFF);
            hot_withdy_image.setVisibility(VISIBLE);
            hot_withdy_mv.setVisibility(GONE);
        }
    }

    /**
     * Steps run in order: league, status, match time, badges; favoriteStatus becomes the style
     * flag of bindStatus.
     */
    public void bind(MatchScheduleListItemBean teamEntity, BaseViewHolder holder, int position, boolean isCollection, int favoriteStatus) {
        // league
        bindLeague(teamEntity, holder, position, isCollection);
        // status
        bindStatus(teamEntity, favoriteStatus);
        TextView matchTimeText = findViewById(R.id.r9k);
        holder.setText(R.id.r9k, TimeUtils.INSTANCE.formatTime(teamEntity.matchTime, matchTimeFormat));

        bindBadges(teamEntity.getHasTips(), teamEntity.getHasHot(), teamEntity.getHotValue());
    }

    /**
     * The status string comes from getSCString, built from time, status, code, minutes played and
     * added time.
     */
    public void bindStatus(MatchScheduleListItemBean teamEntity, int match_schedule_Style) {
        TextView currentScoreText = findViewById(R.id.r9x);
        TextView tv_gameTime_Add = findViewById(R.id.t8u);

        String scString = ConstantStatusCode.getSCString(teamEntity.matchTime, teamEntity.status, teamEntity.statusCode, (int) teamEntity.timePlayed, teamEntity.getTimeInjuryAdd(), 2);
        String[] split = scString.split(" ");
        // Exactly two space-separated parts are split across the two views, the second with a
        // leading space; any other count shows the whole string and clears the second view.
        if (split != null && split.length == 2) {
            currentScoreText.setText(split[0]);
            tv_gameTime_Add.setText(" " + split[1]);
        } else {
            currentScoreText.setText(scString);
            tv_gameTime_Add.setText("");
        }

        // Status 2 gets color_ff4343, and a style flag of 2 then overrides the appearance set in
        // either case.
        if (teamEntity.status == 2) {
            currentScoreText.setTextColor(AppUtils.getColor(R.color.color_ff4343));
        } else {
            currentScoreText.setTextAppearance(R.style.skin_text_color_9ba7bd_66ffffff);
        }

        if (match_schedule_Style == 2) {
            currentScoreText.setTextAppearance(R.style.skin_text_color_74829B_66FFFFFF);
        }
    }
}
