/*
 * Renders the top strip of a football match row: tips and hot markers, the hot counter, the league
 * badge, kickoff time, half-time and corner or extra-score text, the status label and an optional
 * flicker clock. Callers invoke bindItem with a match bean and display flags. It fans out to
 * private helpers, each of which looks up its child views in the layout inflated at construction
 * and sets their text, colour and visibility. Several choices read global settings (score-set
 * constants, football config, a stored score-model preference), so the same item can render
 * differently as those settings change.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.velvirex.android.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.FlickerClock;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.ShapeBuilder;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.utils.Constants;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class ScoreFootTopView extends FrameLayout {

    private static Pattern numberPattern = Pattern.compile("^\\d{1,4}\\+?$");
    private static DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Corner radius in pixels for the league badge, set once in initViews: 12 in the layout
     * editor, otherwise 4dp converted to pixels.
     */
    float cornerRadius = 0;
    /**
     * Per-view formatters reused by bindItem; the short one shows only hour and minute of kickoff,
     * the longer one adds month and day.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public ScoreFootTopView(Context context) {
        super(context);
        initViews();
    }

    public ScoreFootTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScoreFootTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds a rounded rectangle with all four corners at cornerRadius, filled with the item's
     * league colour, with the grey_bb colour resource passed to Utils.parseColor as the fallback.
     */
    private Drawable createLeagueBackground(MatchScheduleListItemBean item) {
        return new ShapeBuilder()
                .shape(0)
                .topLeftRadius(cornerRadius)
                .topRightRadius(cornerRadius)
                .bottomLeftRadius(cornerRadius)
                .bottomRightRadius(cornerRadius)
                .solidColor(Utils.parseColor(
                        item.getLeagueColor(),
                        ContextCompat.getColor(getContext(), R.color.grey_bb)
                ))
                .build();
    }

    /**
     * Inflates the row layout into this view, so every findViewById in the bind helpers resolves
     * against it; each constructor runs this.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.etw, this);
        cornerRadius = isInEditMode() ? 12 : ViewUtils.INSTANCE.dp2px(4);
    }


    /**
     * Turns a null score or the -1 marker into an empty string, so the joined text shows a blank
     * side; null and 2 become "" and "2".
     */
    private String formatScore(Integer score) {
        return score == null || score == -1 ? "" : String.valueOf(score);
    }

    private void setBackgroundSafely(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }
        view.setBackground(drawable);
    }

    /**
     * Every path after the position check sets visibility again, so the badge ends up visible only
     * when showItem is false and the score-set option is enabled. The name is chosen by
     * Utils.getNameByLanguage from the simplified, traditional and English league names, using the
     * layout type and footballChineseLeague.
     */
    private void updateLeagueName(MatchScheduleListItemBean item, int position, boolean showItem, int footballChineseLeague) {
        TextView leagueView = findViewById(R.id.r9t);
        if (position != -1) {
            ViewUtils.INSTANCE.setVisible(leagueView, false);
        } else {
            ViewUtils.INSTANCE.setVisible(leagueView, true);
        }
        if (showItem) {
            ViewUtils.INSTANCE.setVisible(leagueView, false);
        } else if (Constants.ScoreSetConstant.Companion.getEnabled()) {
            ViewUtils.INSTANCE.setVisible(leagueView, true);
            leagueView.setText(Utils.getNameByLanguage(Constants.ScoreSetConstant.Companion.getLayoutType(), item.leagueName, item.tcLeagueName, item.enLeagueName, 0, footballChineseLeague));
            try {
                // Both level branches give the badge the same rounded league-colour background; an
                // exception while building or applying it is printed and the name text stays set.
                if (item.level == 1) {
                    try {
                        Drawable drawable = new ShapeBuilder()
                                .shape(0)
                                .topLeftRadius(cornerRadius)
                                .topRightRadius(cornerRadius)
                                .bottomLeftRadius(cornerRadius)
                                .bottomRightRadius(cornerRadius)
                                .solidColor(Utils.parseColor(
                                        item.getLeagueColor(),
                                        ContextCompat.getColor(getContext(), R.color.grey_bb)
                                ))
                                .build();
                        setBackgroundSafely(
                                leagueView,
                                new WeakReference<>(drawable).get()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Drawable leagueBackground = createLeagueBackground(item);
                    Reference<Drawable> drawableReference = new WeakReference<>(
                            leagueBackground
                    );
                    try {
                        setBackgroundSafely(leagueView, leagueBackground);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ViewUtils.INSTANCE.setVisible(leagueView, false);
        }
    }

    /**
     * Corner counts come from the penalty stats bean when it is present, otherwise from the item's
     * own corner fields.
     */
    private void updateCornerAndScore(MatchScheduleListItemBean item, TextView halfScoreView, TextView totalScoreView) {
        MatchScheduleTodayStatsResponseItemBean overTime = item.penalty;
        int angles = 0;
        int corners = 0;
        int statusCode = item.statusCode;
        int status = item.status;
        // Half-time score is shown only for status code 2 or 20+ once the match has started
        boolean changedAp = !(statusCode != 2 && statusCode < 20 || status < 1);
        if (overTime != null) {
            angles = overTime.getHostCorner();
            corners = overTime.getGuestCorner();
        } else {
            angles = item.hostCorner;
            corners = item.guestCorner;
        }

        // For example statusCode 25 with status 1 shows the half-time text, while statusCode 5, or
        // statusCode 2 with status 0, leaves it empty.
        if (changedAp) {
            halfScoreView.setText("半" + item.hostHalfScore + "-" + item.guestHalfScore);
        } else {
            halfScoreView.setText("");
        }
        // With maxSets of 2 the second text shows extra scores from MatchAdapterHelper, so a null
        // home and 1 away gives the label plus "-1"; any other value shows corners, where 3 and 2
        // give the label plus "3-2".
        if (Constants.ScoreSetConstant.Companion.getMaxSets() == 2) {
            String homeMoreScore = formatScore(MatchAdapterHelper.getExtraScore(true, item));
            String guestMoreScore = formatScore(MatchAdapterHelper.getExtraScore(false, item));
            String moreScore = homeMoreScore + "-" + guestMoreScore;
            totalScoreView.setText("比分" + (moreScore));
        } else {
            totalScoreView.setText("角" + angles + "-" + (corners));
        }
    }

    /**
     * The tips marker appears only when tipsCount is positive and tips are enabled in the football
     * config; the hot marker appears only when hot is enabled and hotFlag is positive.
     */
    private void updateHotTips(int tipsCount, int hotFlag, int hotValue) {
        if (tipsCount <= 0) {
            if (MatchFootballConfig.isTipsEnabled()) {
                ViewUtils.INSTANCE.setVisible(findViewById(R.id.dv), false);
            } else {
                ViewUtils.INSTANCE.setVisible(findViewById(R.id.dv), false);
            }
        } else {
            if (MatchFootballConfig.isTipsEnabled()) {
                ViewUtils.INSTANCE.setVisible(findViewById(R.id.dv), true);
            } else {
                ViewUtils.INSTANCE.setVisible(findViewById(R.id.dv), false);
            }
        }
        if (MatchFootballConfig.isHotEnabled()) {
            ViewUtils.INSTANCE.setVisible(findViewById(R.id.t2r), hotFlag > 0);
        } else {
            ViewUtils.INSTANCE.setVisible(findViewById(R.id.t2r), false);
        }
        TextView hotText = findViewById(R.id.rn2);
        ImageView hotIcon = findViewById(R.id.rn6);
        LottieAnimationView hotIconLottie = findViewById(R.id.rno);
        // Values above 9999 are capped: 12000 shows "9999+" in red, with the animated icon playing
        // in place of the static one; 9999 or less shows the plain number in the skin text style
        // with the static icon.
        if (hotValue > 9999) {
            hotText.setText("9999+");
            hotText.setTextColor(Color.parseColor("#ff4343"));
            hotIcon.setVisibility(GONE);
            hotIconLottie.setVisibility(VISIBLE);
            hotIconLottie.playAnimation();
        } else {
            hotText.setText(hotValue + "");
            hotText.setVisibility(VISIBLE);
            hotIcon.setVisibility(VISIBLE);
            SkinCompatResources.setTextAppearance(hotText, R.style.skin_text_color_74829B_66FFFFFF, R.color.skin_74829B_66FFFFFF);
            hotIconLottie.setVisibility(GONE);
        }
    }


    /**
     * The status label must be computed and stored on the item before the clock check reads it.
     * showStatusTime reaches updateLeagueName as its position argument.
     */
    public void bindItem(MatchScheduleListItemBean item, BaseViewHolder helper, int footballChineseLeague, int showStatusTime, boolean showItem, int scoreClock) {
        updateHotTips(item.getHasTips(), item.getHasHot(), item.getHotValue());
        updateLeagueName(item, showStatusTime, showItem, footballChineseLeague);

        TextView startTime = (TextView) findViewById(R.id.r9k);
        startTime.setText(TimeUtils.formatTime(item.matchTime, timeFormat));
        // The hour-minute kickoff text set above is replaced by the month-day form when the
        // score-set option is disabled.
        if (!Constants.ScoreSetConstant.Companion.getEnabled()) {
            startTime.setText(TimeUtils.formatTime(item.matchTime, dateTimeFormat));
        }

        TextView halfScoreView = (TextView) findViewById(R.id.et1);
        TextView scoreView = (TextView) findViewById(R.id.etv);

        // The half and score texts show only when the stored f_score_model preference is above
        // zero; the default of 0 hides both. In that mode the score text is hidden while the item
        // is waiting, and the half text stays visible even when it is empty.
        if (SpUtil.getInt("f_score_model", 0) > 0) {
            ViewUtils.INSTANCE.setVisible(halfScoreView, true);
            if (item.isWaiting()) {
                ViewUtils.INSTANCE.setVisible(scoreView, false);
            } else {
                ViewUtils.INSTANCE.setVisible(scoreView, true);
            }
            updateCornerAndScore(item, halfScoreView, scoreView);
        } else {
            ViewUtils.INSTANCE.setVisible(halfScoreView, false);
            ViewUtils.INSTANCE.setVisible(scoreView, false);
        }

        // Writes the label back onto the bean, so later readers of statusLable see the value from
        // this bind.
        item.statusLable = ConstantStatusCode.getSCString(item.matchTime, item.status, item.statusCode, (int) item.timePlayed, item.getTimeInjuryAdd(), 1);

        TextView statusLableView = (TextView) findViewById(R.id.r9p);
        statusLableView.setText(item.statusLable);
        // Status 2 gets the red colour; every other status gets the skin text style.
        if (item.status == 2) {
            statusLableView.setTextColor(AppUtils.getColor(R.color.color_ff4343));
        } else {
            statusLableView.setTextAppearance(R.style.skin_text_color_74829B_66FFFFFF);
        }

        // The clock is touched only when scoreClock is 1. It shows and flickers when
        // shouldShowClock accepts the label, and any other scoreClock value leaves its visibility
        // and flicker state as they were.
        if (1 == scoreClock) {
            FlickerClock bfclock = findViewById(R.id.r0u);
            boolean shouldShowClock = MatchAdapterHelper.shouldShowClock(item.statusLable);
            ViewUtils.INSTANCE.setVisible(bfclock, shouldShowClock);
            bfclock.setFlickering(shouldShowClock);
        }
    }
}
