/*
 * Draws the header strip of a basketball row as a FrameLayout that inflates its own layout in each
 * constructor. bind runs four steps in order. bindLeague writes the league name and paints a
 * rounded background from the league colour. bindStatus splits the status string into a main part
 * and a trailing part. The match time is written as HH:mm. bindBadges toggles the tips and hot
 * badges and shows the hot count. Views are looked up again on every bind, not kept in fields.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velvirex.android.common.widget.ShapeBuilder;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.utils.Constants;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ScoreBasketTopHotView extends FrameLayout {

    public ScoreBasketTopHotView(Context context) {
        super(context);
        initView();
    }

    public ScoreBasketTopHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScoreBasketTopHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Field initialisers run after super() and before the constructor calls initView, so the 4 dp
     * radius set there is not reset to zero.
     */
    float cornerRadius = 0f;
    private SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private SimpleDateFormat matchTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Builds a rectangle with the same radius on all four corners, filled with the colour from
     * parseLeagueColor.
     */
    private Drawable createLeagueBackground(MatchScheduleListItemBean matchScheduleListItemBean) {
        return new ShapeBuilder()
                .shape(GradientDrawable.RECTANGLE)
                .topLeftRadius(cornerRadius)
                .topRightRadius(cornerRadius)
                .bottomLeftRadius(cornerRadius)
                .bottomRightRadius(cornerRadius)
                .solidColor(parseLeagueColor(matchScheduleListItemBean.getLeagueColor()))
                .build();
    }

    /**
     * Falls back to #F48D32 for an empty colour, for the exact strings "#E0E0E0" and "#eeeeee",
     * and for any colour Utils.parseColor cannot read. The match is case-sensitive: "#EEEEEE" is
     * not replaced here and goes to Utils.parseColor.
     */
    private int parseLeagueColor(String leagueColor) {
        if (TextUtils.isEmpty(leagueColor)) {
            return Color.parseColor("#F48D32");
        }

        // 修复特定的颜色值
        if (leagueColor.equals("#E0E0E0")) {
            return Color.parseColor("#F48D32");
        } else if (leagueColor.equals("#eeeeee")) {
            return Color.parseColor("#F48D32");
        } else {
            return Utils.parseColor(leagueColor, Color.parseColor("#F48D32"));
        }
    }
    /**
     * The radius is converted from 4 dp once, at construction, and used for every background built
     * later.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.eto, this);
        cornerRadius =  ViewUtils.INSTANCE.dp2px(4);
    }

    /**
     * Does nothing when either argument is null, so a missing view or drawable leaves the old
     * background.
     */
    private void applyBackground(View target, Drawable drawable) {
        if (target == null || drawable == null) {
            return;
        }
        target.setBackground(drawable);
    }
    /**
     * In collection mode the league name is hidden and neither its text nor its background is
     * updated.
     */
    private void bindLeague(MatchScheduleListItemBean teamEntity, BaseViewHolder holder, int langParam, boolean isCollection) {
        TextView leagueNameText = findViewById(R.id.r9t);

        if (isCollection) {
            ViewUtils.INSTANCE.setVisible(leagueNameText, false);
        } else {
            ViewUtils.INSTANCE.setVisible(leagueNameText, true);
            holder.setText(R.id.r9t, Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(), teamEntity.leagueName, teamEntity.tcLeagueName, teamEntity.enLeagueName, 0, langParam));

            try {
                // Level 1 leagues use the raw league colour with grey_bb as the fallback and skip
                // the light-grey substitution; other levels go through createLeagueBackground with
                // the orange fallback.
                if (teamEntity.level == 1) {
                    try {
                        Drawable gradientDrawable = new ShapeBuilder()
                                .shape(GradientDrawable.RECTANGLE)
                                .topLeftRadius(cornerRadius)
                                .topRightRadius(cornerRadius)
                                .bottomLeftRadius(cornerRadius)
                                .bottomRightRadius(cornerRadius)
                                .solidColor(Utils.parseColor(teamEntity.getLeagueColor(), ContextCompat.getColor(getContext(), R.color.grey_bb)))
                                .build();
                        WeakReference<Drawable> weakDrawable = new WeakReference<>(gradientDrawable);

                        applyBackground(leagueNameText, weakDrawable.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Drawable leagueBackground = createLeagueBackground(teamEntity);
                    try {
                        applyBackground(leagueNameText, leagueBackground);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Any failure while building or applying a background is printed and swallowed, so
                // the rest of bind still runs.
                e.printStackTrace();
            }
        }
    }

    /**
     * Each badge shows only when its config flag is on and its count is above zero; with the flag
     * off it is hidden whatever the count.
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

        // Counts above 9999 are capped: 10000 shows "9999+" in #ff4343, hides the static icon and
        // plays the animation, while 9999 shows "9999".
        if (scoreCount > 9999) {
            hot_withdy_text.setText("9999+");
            hot_withdy_text.setTextColor(Color.parseColor("#ff4343"));
            hot_withdy_image.setVisibility(GONE);

            hot_withdy_mv.setVisibility(VISIBLE);
            hot_withdy_mv.playAnimation();
        } else {
            // This branch resets the text style, icon and animation, because a recycled view may
            // still carry the capped red state.
            hot_withdy_text.setText(scoreCount + "");
            hot_withdy_text.setVisibility(VISIBLE);
            SkinCompatResources.setTextAppearance(hot_withdy_text, R.style.skin_text_color_74829B_66FFFFFF, R.color.skin_74829B_66FFFFFF);
            hot_withdy_image.setVisibility(VISIBLE);
            hot_withdy_mv.setVisibility(GONE);
        }
    }

    /**
     * favoriteStatus is passed on as the style flag of bindStatus, where 2 selects another text
     * appearance.
     */
    public void bind(MatchScheduleListItemBean teamEntity, BaseViewHolder holder, int position, boolean isCollection, int favoriteStatus) {
        // league
        bindLeague(teamEntity, holder, position, isCollection);
        // status
        bindStatus(teamEntity, favoriteStatus);
        TextView matchTimeText = findViewById(R.id.r9k);
        // The time is formatted with the HH:mm format field.
        holder.setText(R.id.r9k, TimeUtils.INSTANCE.formatTime(teamEntity.matchTime, matchTimeFormat));

        bindBadges(teamEntity.getHasTips(), teamEntity.getHasHot(), teamEntity.getHotValue());
    }

    /**
     * getSCString builds the status text from match time, status, status code, minutes played and
     * added time.
     */
    public void bindStatus(MatchScheduleListItemBean teamEntity, int match_schedule_Style) {
        TextView currentScoreText = findViewById(R.id.r9x);
        TextView tv_gameTime_Add = findViewById(R.id.t8u);

                String scString = ConstantStatusCode.getSCString(teamEntity.matchTime, teamEntity.status, teamEntity.statusCode, (int) teamEntity.timePlayed, teamEntity.getTimeInjuryAdd(), 2);
        String[] split = scString.split(" ");
        // Only exactly two space-separated parts are split: "A B" gives "A" in the main view and "
        // B" in the second, while "A" or "A B C" is shown whole and the second view is cleared.
        if (split != null && split.length == 2) {
            currentScoreText.setText(split[0]);
                        tv_gameTime_Add.setText(" " + split[1]);
                    } else {
            currentScoreText.setText(scString);
                        tv_gameTime_Add.setText("");
                    }
        // Status 2 uses color_ff4343; other statuses get the skin text style.
        if (teamEntity.status == 2) {
            currentScoreText.setTextColor(AppUtils.getColor(R.color.color_ff4343));
        } else {
            currentScoreText.setTextAppearance(R.style.skin_text_color_9ba7bd_66ffffff);
        }

        // Style 2 overrides whichever appearance was set just above.
        if (match_schedule_Style == 2) {
            currentScoreText.setTextAppearance(R.style.skin_text_color_74829B_66FFFFFF);
        }
    }
}
