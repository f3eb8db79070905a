/*
 * Shows pop-up score cards for live matches in a transparent overlay layered over the current
 * Activity's content, and caches the latest score per match for each sport so later updates can be
 * compared against it. The constructor inflates the overlay and appends it to the content
 * container, and showScore moves that same overlay into a newly resumed Activity's container.
 * Binding a score fills a card, adds it to the overlay and slides it up from the bottom.
 * pushAnimatedView caps how many cards stay on screen and dismisses the oldest. The update methods
 * cache a score and, when canShow allows it, play a sound or vibrate.
 */
package com.velvirex.android.ltty.component.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.utils.ActivityHelper;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baseapp.AppManager;
import com.velvirex.android.common.im.entity.EventBean;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.IScoreHelper;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.SimpleAnimationListener;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.ui.detail.activity.IComActivity;
import com.velvirex.android.ltty.ui.detail.activity.LiveViNewActivity;
import com.velvirex.android.ltty.ui.detail.activity.UMyPubActivity;
import com.velvirex.android.ltty.ui.detail.activity.URegActivity;
import com.velvirex.android.ltty.ui.match.filter.WActivityNew;
import com.velvirex.android.ltty.ui.match.manager.BaseballDataManager;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.match.manager.TennisDataManager;
import com.velvirex.android.ltty.ui.p.ui.anima.AnimationViewUtils;
import com.velvirex.android.ltty.ui.s.activity.LiveSeActivity;
import com.velvirex.android.ltty.ui.s.football.LiveRoomActivity;
import com.velvirex.android.ltty.ui.s.widget.PenetrateFrameLayout;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.utils.ExpiryMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.utils.LogUtil;

public class ScoreAnimationHelper implements IScoreHelper {
    /**
     * Static, so one cache is shared by every helper instance.
     */
    public static ExpiryMap<String, String> expiryCache = new ExpiryMap<>();
    /** 内容容器的第一个子视图 */
    private View overlayChild = null;

    /** 屏幕高度减去导航栏高度与外边距后的位置（像素） */
    private float topOffset = 0.0F;
    /**
     * Cap used by pushAnimatedView: adding a third card dismisses the oldest.
     */
    private int maxVisibleCount = 2;

    /** 当前正在显示的视图列表（用于限制最大同时显示数量） */
    private List<View> animatingViews = new LinkedList<>();
    /**
     * Updated by showScore to the Activity now hosting the overlay, while activity keeps the one
     * given at construction.
     */
    private Activity currentActivity;

    /** 触摸事件监听器，用户触摸叠层 PenetrateFrameLayout 时触发 */
    private PenetrateFrameLayout.TouchEventListener touchListener = new ScoreTouchListener(this);

    /** 内容与边缘的外边距（dp），动画起止位置留白 */
    private int marginDp = 76;

    /** 动画时长（毫秒） */
    private long animationDuration = 500L;


    /**
     * One overlay per helper; showScore re-parents it instead of inflating a new one unless it is
     * null.
     */
    private PenetrateFrameLayout overlayLayout;
    /**
     * Used for system services, canShow checks and card positioning, and never reassigned after
     * construction.
     */
    private Activity activity;

    /** 足球比分：KEY：matchId；VALUE：PsScore */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, PsScore> matchScores = new HashMap<>();

    /** 事件：KEY：matchId；VALUE：EventBean */
    @SuppressLint("UseSparseArrays")
    Map<Integer, EventBean> eventBeans = new HashMap<>();
    /** 篮球比分：KEY：matchId；VALUE：PsScore */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, PsScore> basketScores = new HashMap<>();

    /** 网球比分：KEY：matchId；VALUE：PsScore */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, PsScore> tennisScores = new HashMap<>();

    /** 棒球比分：KEY：matchId；VALUE：PsScore */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, PsScore> baseballScores = new HashMap<>();

    private ViewGroup container;

    /**
     * 构造：注入 Activity，拿到布局容器、创建叠层、绑定触摸监听
     */
    public ScoreAnimationHelper(Activity activity) {
        ViewUtils util = ViewUtils.INSTANCE;
        container = util.getContentView(activity);   // 内容容器
        // Read before the overlay is added, so index 0 is still the Activity's own content.
        overlayChild = container.getChildAt(0); // 第一个子视图

        // 创建顶层透明叠层，用于放置动画视图
        overlayLayout = (PenetrateFrameLayout) activity.getLayoutInflater().inflate(R.layout.e2e, null);
        // Appended as the last child, so the overlay draws above the existing content.
        container.addView(overlayLayout);

        // 屏幕高度 - 导航栏高度 - 外边距（像素）
        float tmp = ViewUtils.getScreenHeight() - util.getNavigationBarHeight(null) - ViewUtils.dp2px(marginDp);
        topOffset = tmp;

        // The touch listener holds a back-reference to this helper.
        overlayLayout.setTouchEventListener(touchListener);

        this.activity = activity;
        this.currentActivity = activity;
    }


    /**
     * 是否允许显示：应用在前台、用户偏好、当前页面上下文等条件满足
     * @param matchId   当前比分所属的比赛 ID
     * @param type      比赛类型（2=篮球、3=棒球、5=网球）
     * @param force     是否强制显示
     * @param context   当前 Activity
     * @return          是否允许显示
     */
    public static boolean canShow(long matchId, int type, boolean force, Activity context) {
        // force skips only the preference and page checks; the foreground check below still
        // applies.
        LogUtil.log("canShow,start" + type);
        if (!isAppInForeground(context)) {
            return false;
        }
        if (force) {
            return true;
        }
        // For tennis (5) this is true only when the WB preference is 1, which is also its default;
        // for baseball (3) only when it is 2; for any other type it is true.
        boolean canShow = type == 5 ? SpUtil.getInt("KEY_MAIN_TBA_SELECTED_WB", 1) == 1
                : !(type == 3 && SpUtil.getInt("KEY_MAIN_TBA_SELECTED_WB", 1) != 2);
        // Basketball (2) ignores canShow and needs TBA 0 with SCORE_TBA 2; other types need
        // canShow with TBA 0 and SCORE_TBA -1. With no stored values TBA reads -1, so ok is false
        // for every type.
        boolean ok = type == 2
                ? SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0 &&
                        SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) == 2
                : canShow && SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) == 0 &&
                        SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0) == -1;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        boolean showing = false;
        if (tasks.size() > 0) {
            ComponentName topActivity = tasks.get(0).topActivity;
            String topName = topActivity.getClassName();
            LogUtil.log("canShow,topComponentName:" + topName);
            // Allowed whenever the main Activity is on top and ok holds.
            showing = topName.equals(AppContext.getInstance().getLoaderClassFactory().loadMainActivity());
        }
        if (ok && showing) {
            return true;
        }
        // The fallback pages: any class ending in BBCaActivity allows all types. The three detail
        // pages allow only their own sport, and only when their data manager's matchId equals the
        // scored match.
        try {
            if (ok && tasks.size() > 0) {
                String topName = tasks.get(0).topActivity.getClassName();
                if (topName.endsWith("BBCaActivity")) {
                    return true;
                } else if (UMyPubActivity.class.getName().equals(topName) && type == 2) {
                    LogUtil.log("canShow,matchId:" + matchId + ",ManagerId:" + BasketballDataManager.getInstance().matchId);
                    return BasketballDataManager.getInstance().matchId == matchId;
                } else if (LiveViNewActivity.class.getName().equals(topName) && type == 3) {
                    return BaseballDataManager.getInstance().matchId == matchId;
                } else  return IComActivity.class.getName().equals(topName) && type == 5 && TennisDataManager.getInstance().matchId == matchId;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reached when ok is false, no task is returned, or a SecurityException in the try block
        // was caught.
        return false;
    }

    /**
     * 网球分值转换：15→1、30→2、40→3、A→4，其余数值原样返回
     */
    public static int parseTennisPoint(String point) {
        // Null or empty input gives 0.
        if (!TextUtils.isEmpty(point)) {
            // Any string containing A maps to 4 before parsing, so it never reaches
            // Integer.valueOf.
            if (point.contains("A")) {
                return 4;
            }
            // Other non-numeric text makes Integer.valueOf throw NumberFormatException, which is
            // not caught here.
            Integer temp = Integer.valueOf(point);
            if (temp == 15) {
                return 1;
            } else if (temp == 30) {
                return 2;
            } else if (temp == 40) {
                return 3;
            }
            // Values other than 15, 30 and 40 come back unchanged, for example "5" gives 5.
            return temp;
        }
        return 0;
    }

    /**
     * 是否处于紧凑布局（用于决定动画起止位置的额外偏移）
     */
    private boolean isCompactLayout() {
        // Compact means the device reports no navigation bar.
        return !ViewUtils.INSTANCE.hasNavigationBar();
    }

    /**
     * 判断顶层 Activity 是否为当前页面（无当前页面时判断是否为主页面）
     */
    private static boolean isAppInForeground(Context ctx) {
        try {
            // 通过 ActivityManager 获取当前运行的任务列表
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // getRunningTasks(1) returns at most the top task.
            if (tasks.size() > 0) {
                // 获取顶层 Activity
                ComponentName topActivity = tasks.get(0).topActivity;
                Activity activity = ActivityHelper.getTopActivity();
                // When a tracked top Activity exists, the app counts as foreground only if that
                // exact class is the task's top component.
                if (activity != null) {
                    return activity.getClass().getName().equals(topActivity.getClassName());
                }
                // With no tracked Activity, it falls back to comparing against the main Activity
                // class name.
                return AppContext.getInstance().getLoaderClassFactory().loadMainActivity().equals(topActivity.getClassName());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示 loading 视图并启动旋转动画
     */
    final void showLoadingView(View view) {
        view.setVisibility(View.VISIBLE);
        // The rotation has no end, so callers must clear the animation to stop it, as dismissView
        // does for R.id.ta9.
        startRotation(view);
    }

    /**
     * 绕中心点旋转动画（用于 loading 的指示器）
     */
    private void startRotation(View view) {
        // Pivot at 50% of the view's own width and height, so it spins around its centre.
        Animation rotation = new RotateAnimation(0.0F, 360.0F,Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotation.setDuration(800L);
        rotation.setFillAfter(true);
        rotation.setRepeatMode(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 repeats the 800 ms turn endlessly, and the linear interpolator
        // keeps the speed even.
        rotation.setRepeatCount(-1);
        view.startAnimation(rotation);
    }

    /**
     * 入场动画：从底部滑入到目标位置（translationY + alpha）
     *
     * @param animatedView 目标视图
     */
    private void animateIn(final View animatedView, boolean isNew) {
        // 导航栏高度（像素）
        int navHeight = ViewUtils.INSTANCE.getNavigationBarHeight(null);

        // 内容边距（dp→px），用于叠层与内容的间距
        float marginPx = ViewUtils.dp2px(marginDp);

        // 根据是否紧凑布局与是否显示底部操作条，选择额外的补偿偏移
        int extraOffsetDp;
        // A 102 dp offset plus the navigation bar height applies only when a navigation bar exists
        // and the bottom bar is visible. Otherwise the offset is 90 dp and the navigation bar is
        // ignored.
        if (!isCompactLayout() && AnimationViewUtils.isBottomBarVisible(activity)) {
            extraOffsetDp = 102;
        } else {
            extraOffsetDp = 90;
            // Example: with no navigation bar the card ends 90 dp plus the 76 dp margin, so 166
            // dp, above the screen's bottom edge.
            navHeight = 0;
        }

        // 起始位置：屏幕高度
        ObjectAnimator translateY = ObjectAnimator.ofFloat(
                animatedView,
                "translationY",
                ViewUtils.getScreenHeight(),
                ViewUtils.getScreenHeight() - navHeight - ViewUtils.dp2px(extraOffsetDp) - marginPx
        );

        // 透明度 0→1：淡入
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(animatedView, "alpha", 0.0F, 1.0F);

        AnimatorSet set = new AnimatorSet();
        // Slide and fade run in parallel over animationDuration, which is 500 ms.
        set.playTogether(translateY, fadeIn);
        set.setDuration(animationDuration);
        set.start();
    }

    /**
     * 播放音效（根据全局开关、资源 id）
     */
    private void playSound(int resId) {
        // The global alert switch is checked before any per-sport preference takes effect.
        if (!AppContext.isAlertEnabled()) return;
        AnimationViewUtils.playSound(resId);
    }

    /**
     * 震动（根据全局开关）
     */
    private void vibrate2() {
        if (!AppContext.isAlertEnabled()) return;
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Fixed 300 ms buzz, using activity rather than currentActivity.
        v.vibrate(300L);
    }


    /**
     * 将比分拼接为一个整数键
     *
     * @param totalNumber   网球分值字符串
     * @param homeNumber    主队数值
     * @param guestNumber   客队数值
     * @return 三段拼接后的整数
     */
    public static int toCompositeKey(String totalNumber, int homeNumber, int guestNumber) {
        // Negative inputs are clamped to 0 first.
        if (guestNumber < 0) guestNumber = 0;
        if (homeNumber < 0) homeNumber = 0;
        // Guest occupies the ten-thousands, home the hundreds and the tennis point the units.
        // Example: "30", home 2, guest 1 gives 10000 + 200 + 2 = 10202.
        return guestNumber * 10000 + homeNumber * 100 +  parseTennisPoint(totalNumber);
    }

    /**
     * 依据当前页面上下文决定是否恢复显示：
     * - 如果此时自身页面发生变化（切换页面）
     * - 如果是页面内部跳转（如 URegActivity/WebActivity 其他等），
     * 复用已有容器或新建容器并重新 addView（覆盖容器内容，不销毁叠层）
     */
    @Override
    public void showScore(Activity resumeActivity) {

        // Only show mode 1 moves the overlay; in any other mode this method does nothing.
        if (MatchHomeDataManager.getInstance().getShowMode() == 1) {
            if (currentActivity == resumeActivity) {
                return;
            } else {
                if (!Constants.ScoreSetConstant.Companion.getShowSetScore()) {
                    // This local variable shadows the currentActivity field and holds the Activity
                    // that AppManager reports.
                    Activity currentActivity = AppManager.getInstance().getCurrentActivity();
                    boolean isTargetPage = currentActivity != null && resumeActivity.getClass().isInstance(currentActivity);
                    // Continues when the resumed page is an instance of AppManager's current
                    // Activity class or one of the listed pages; a disabled score setting
                    // otherwise stops it here.
                    boolean shouldContinue = isTargetPage || resumeActivity instanceof URegActivity ||
                            resumeActivity instanceof WebActivity ||
                            resumeActivity instanceof LiveRoomActivity ||
                            resumeActivity instanceof WActivityNew ||
                            resumeActivity instanceof LiveSeActivity;

                    if (!shouldContinue){
                        return;
                    }
                }


            }
            // Recorded before re-parenting, so a second resume of the same Activity returns early
            // above.
            currentActivity = resumeActivity;

            // 切页场景：从旧容器移除叠层，再写入新容器
            if (container != null && overlayLayout != null && container.indexOfChild(overlayLayout) >= 0) {
                // A view can have only one parent, so the overlay must leave its old container
                // before addView below.
                container.removeView(overlayLayout);
            }
            container = ViewUtils.INSTANCE.getContentView(resumeActivity);
            overlayChild = container.getChildAt(0);
            if (overlayLayout == null) {
                overlayLayout = (PenetrateFrameLayout) resumeActivity.getLayoutInflater().inflate(R.layout.e2e, null);
                // A freshly inflated overlay needs the listener rebound; a reused one keeps it.
                overlayLayout.setTouchEventListener(touchListener);
            }
            container.addView(overlayLayout);
        }
    }

    /**
     * 限制最大同时显示数量：必要时顶替最早的视图
     */
    public void pushAnimatedView(View view) {
        // Repositions only the cards already shown; the new one is added afterwards and gets its
        // place from animateIn.
        reorderViews();
        animatingViews.add(view);
        if (animatingViews.size() > maxVisibleCount) {
            // The list keeps the oldest card at index 0. Example: with two cards shown, a third
            // makes the size 3, so the card at index 0 is dismissed.
            dismissView(animatingViews.remove(0));
        }
    }

    /**
     * 重新调整已显示视图的位置
     */
    public void reorderViews() {
        List<View> temp = new ArrayList<>();
        temp.addAll(animatingViews);
        // After reversing, index 0 is the newest card, and that index is passed to updatePosition.
        Collections.reverse(temp);  // 倒序：最新的视图排在前面
        for(int i = 0; i < temp.size(); i++) {
            View v = temp.get(i);
            AnimationViewUtils.updatePosition(v, i, activity);
        }
    }

    /**
     * 缓存棒球比分，符合条件则播放音效/震动
     */
    public void updateBaseballScore(PsScore score, boolean result) {

        // The map holds the same object, so the total set on the next line is visible through the
        // cache.
        baseballScores.put(score.getMatchId(), score);
        score.setTotalScore(score.getHostTeamScore() + score.getGuestTeamScore());

        // result gates only the alerts; the cache is updated either way.
        if (result) {
            if (canShow(score.getMatchId(), 3, false, activity)) {
                if (SpUtil.getBoolean("base_t_scoreVoice_Base", false)) {
                    // Each sport has its own preference keys for sound and vibration, both
                    // defaulting to off.
                    playSound(R.raw.baseball);
                }

                if (SpUtil.getBoolean("base_t_scoreVibration_Base", false)) {
                    vibrate2();
                }
            }
        }
    }


    /**
     * 绑定比分视图（不带队徽）
     */
    public void bindScoreView(PsScore score, View view) {
        TextView homeName = view.findViewById(R.id.t50);
        TextView guestName = view.findViewById(R.id.t5a);
        TextView homeScore = view.findViewById(R.id.t57);
        TextView guestScore = view.findViewById(R.id.t5h);

        // With a null score the card is still added and animated, keeping whatever text it already
        // had, and nothing is cached.
        if (score != null) {
            Constants.ScoreSetConstant.Companion util = Constants.ScoreSetConstant.Companion;

            // 多语言映射
            homeName.setText(Utils.getNameByLanguage(util.getLayoutType(), score.hostTeamName, score.tcHostTeamName, score.enHostTeamName, 1, 1));
            guestName.setText(Utils.getNameByLanguage(util.getLayoutType(), score.guestTeamName, score.tcGuestTeamName, score.enGuestTeamName, 1, 1));

            homeScore.setText(String.valueOf(score.hostTeamScore));
            guestScore.setText(String.valueOf(score.guestTeamScore));
            // Caches into the football map, which compareScore and isScoreBelow read for type 1
            // when isEvent is false.
            matchScores.put(score.matchId, score);
        }
        view.setClickable(true);

        // 加入叠层并执行入场动画
        overlayLayout.addView(view);
        animateIn(view, true);

        Constants.ScoreSetConstant.Companion util1 = Constants.ScoreSetConstant.Companion;
        // Vibration needs both getShowTieBreak and getShowServe; the sound needs only
        // getShowTieBreak. Both are still subject to the global alert switch.
        if (util1.getShowTieBreak()) {
            if (util1.getShowServe()) {
                vibrate2();
            }
            playSound(R.raw.single_node);
        }
    }

    /**
     * 绑定比分视图（带队徽、总分）
     */
    public void bindScoreViewWithLogos(PsScore score, View view) {
        // 队徽控件
        ImageView homeLogo = view.findViewById(R.id.t5e);
        ImageView guestLogo = view.findViewById(R.id.t5i);

        // 加载队徽
        ImgLoadUtil.loadImageWithMipmap(view.getContext(), score.hostTeamLogo, homeLogo);
        ImgLoadUtil.loadImageWithMipmap(view.getContext(), score.guestTeamLogo, guestLogo);

        TextView homeName = view.findViewById(R.id.r91);
        TextView guestName = view.findViewById(R.id.t5y);

        TextView homeScore = view.findViewById(R.id.t5f);
        TextView guestScore = view.findViewById(R.id.t5d);
        TextView totalScore = view.findViewById(R.id.t9z);

        Constants.ScoreSetConstant.Companion util1 = Constants.ScoreSetConstant.Companion;

        homeName.setText(Utils.getNameByLanguage(util1.getLayoutType(), score.hostTeamName, score.tcHostTeamName, score.enHostTeamName, 1, 1));
        guestName.setText(Utils.getNameByLanguage(util1.getLayoutType(), score.guestTeamName, score.tcGuestTeamName, score.enGuestTeamName, 1, 1));

        homeScore.setText(String.valueOf(score.hostTeamScore));
        guestScore.setText(String.valueOf(score.guestTeamScore));
        // Total shown is guest plus home, for example 2 and 1 give 3.
        totalScore.setText(String.valueOf(score.guestTeamScore + score.hostTeamScore));

        matchScores.put(score.matchId, score);
        view.setClickable(true);

        // 加入叠层并执行入场动画
        overlayLayout.addView(view);
        animateIn(view, true);

        if (util1.getShowTieBreak()) {
            if (util1.getShowServe()) {
                vibrate2();
            }
            playSound(R.raw.single_node);
        }
    }

    /**
     * 缓存篮球比分，符合条件则播放音效/震动
     */
    public void updateBasketballScore(PsScore score, boolean result) {

        // Unlike the baseball and tennis methods, the total is set before caching; the order makes
        // no difference because the map stores the same object.
        score.setTotalScore(score.getHostTeamScore() + score.getGuestTeamScore());
        basketScores.put(score.getMatchId(), score);

        if (result) {
            if (canShow(score.getMatchId(), 2, false, activity)) {

                if (SpUtil.getBoolean("BASKET_GOAL_VOICE_basket", false)) {
                    playSound(R.raw.basket_get_score);
                }

                if (SpUtil.getBoolean("BASKET_GOAL_VIBRATION_basket", false)) {
                    vibrate2();
                }
            }
        }
    }


    /**
     * 退出动画：透明 + 缩放，结束后移除
     *
     * @param animatedView 动画中的视图
     */
    public void dismissView(final View animatedView) {
        animatedView.clearAnimation();
        // Removed from the list right away, so pushAnimatedView counting does not include a card
        // that is fading out.
        animatingViews.remove(animatedView);

        // The card fades to 0.2 alpha and shrinks to 60% on both axes over 500 ms, then is
        // removed.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(animatedView, "alpha", 1.0F, 0.2F);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", 1.0F, 0.6F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", 1.0F, 0.6F);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeOut, scaleX, scaleY);
        set.setDuration(animationDuration);
        set.start();

        set.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                // Stops the endless loading spin inside the card, if present, before the card is
                // detached.
                ImageView ivLoading = animatedView.findViewById(R.id.ta9);
                if (ivLoading != null) {
                    ivLoading.clearAnimation();
                }
                animatedView.clearAnimation();
                // Uses the overlay field as it is when the animation ends, so the card must still
                // be a child of that overlay.
                overlayLayout.removeView(animatedView);
            }
        });
    }

    /**
     * 判断缓存的比分是否低于指定分值（按照足球/篮球等分别取缓存的最新比分），无缓存时返回 true
     */
    public boolean isScoreBelow(int target, int matchId, int type, boolean isEvent) {
        // Type codes: 1 is football, where isEvent selects the event cache, 2 basketball, 5 tennis
        // and 3 baseball.
        if (type == 1) {
            if (isEvent) {
                EventBean eventBean = eventBeans.get(matchId);
                if (eventBean != null) {
                    // Example: a cached total of 3 with target 4 gives true.
                    return eventBean.totalNum < target;
                }
            } else {
                PsScore score = matchScores.get(matchId);
                if (score != null) {
                    return score.totalScore < target;
                }
            }
        } else if (type == 2) {
            PsScore score = basketScores.get(matchId);
            if (score != null) {
                return score.totalScore < target;
            }
        } else if (type == 5) {
            PsScore score = tennisScores.get(matchId);
            if (score != null) {
                return score.totalScore < target;
            }
        } else if (type == 3) {
            PsScore score = baseballScores.get(matchId);
            if (score != null) {
                return score.totalScore < target;
            }
        }
        // An unknown type or a missing cache entry gives true.
        return true;
    }


    /**
     * 与缓存比分比较：返回 1=主队得分增加、2=客队得分增加、0=无变化或无缓存
     * 这里的缓存来源于各类型（足球/篮球/网球/棒球）
     */
    public int compareScore(int left, int right, int matchId, int type, boolean isEvent) {
        PsScore score = null;
        if (type == 1) {
            if (isEvent) {
                EventBean eventBean = eventBeans.get(matchId);
                if (eventBean != null) {
                    // Home is checked first, so when both sides rose the result is 1.
                    if (left > eventBean.getHomeNum()) {
                        return 1;
                    } else if (right > eventBean.getAwayNum()) {
                        return 2;
                    } else {
                        return 0;
                    }
                }
            } else {
                // For football with isEvent, a missing event leaves score null, so the method
                // returns 0.
                score = matchScores.get(matchId);
            }
        } else if (type == 2) {
            score = basketScores.get(matchId);
        } else if (type == 5) {
            score = tennisScores.get(matchId);
        } else if (type == 3) {
            score = baseballScores.get(matchId);
        }

        if (score != null) {
            // Example: cached 1-0 with left 2 and right 0 gives 1; left 1 and right 1 gives 2.
            if (left > score.getHostTeamScore()){
                return 1;
            } else if (right > score.getGuestTeamScore()) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * 判断缓存的比分是否低于指定分值，与 isScoreBelow 相同，但无缓存时返回 false
     */
    public boolean isScoreBelowLimit(int target, int matchId, int type, boolean isEvent) {
        if (type == 1) {
            if (isEvent) {
                EventBean eventBean = eventBeans.get(matchId);
                if (eventBean != null) {
                    return eventBean.getTotalNum() < target;
                }
            } else {
                PsScore score = matchScores.get(matchId);
                if (score != null) {
                    return score.getTotalScore() < target;
                }
            }
        } else if (type == 2) {
            PsScore score = basketScores.get(matchId);
            if (score != null) {
                return score.getTotalScore() < target;
            }
        } else if (type == 5) {
            PsScore score = tennisScores.get(matchId);
            if (score != null) {
                return score.getTotalScore() < target;
            }
        } else if (type == 3) {
            PsScore score = baseballScores.get(matchId);
            if (score != null) {
                return score.getTotalScore() < target;
            }
        }
        // The only difference from isScoreBelow is here: an unknown type or a missing cache entry
        // gives false.
        return false;
    }

    /**
     * 缓存网球比分，符合条件则播放音效/震动
     */
    public void updateTennisScore(PsScore score, boolean result) {

        // Cached before the total is set, but the map holds the same object, so the cache sees the
        // total.
        tennisScores.put(score.getMatchId(), score);
        score.setTotalScore(score.getHostTeamScore() + score.getGuestTeamScore());

        if (result) {
            if (canShow(score.getMatchId(), 5, false, activity)) {

                if (SpUtil.getBoolean("t_scoreVoice_tenis", false)) {
                    playSound(R.raw.tennis);
                }

                if (SpUtil.getBoolean("t_scoreVibration_tenis", false)) {
                    vibrate2();
                }
            }
        }
    }

    public static int toKey(int totalNumber, int serveNumber) {
        // Negatives are clamped to 0; serve fills the thousands. Example: serve 2 and total 15
        // give 2015.
        return (serveNumber < 0 ? 0 : serveNumber) * 1000 + (totalNumber < 0 ? 0 : totalNumber);
    }

    /**
     * Stores a non-null result in slot 0 of results, so results must be assigned an array of
     * length at least 1 before onSuccess runs.
     */
    private static class FollowedEntityCallback implements DatabaseManager.DatabaseCallback<FollowedEntity> {
        FollowedEntity[] results;

        @Override // com.velvirex.android.baselib.dao.DatabaseManager.DatabaseCallback
        public void onSuccess(FollowedEntity result) {
            if (result != null) {
                this.results[0] = result;
            }
        }

        @Override // com.velvirex.android.baselib.dao.DatabaseManager.DatabaseCallback
        public void onError(Exception exception) {
            // Errors are only logged, and the results slot is left untouched.
            LogUtil.log("Error fetching followed entity: " + exception.getMessage());
        }
    }

    /**
     * Tapping the card dismisses it and drops its match's cached event, so compareScore then
     * returns 0 and isScoreBelow returns true for that match.
     */
    private static class EventDismissListener extends OnSingleClickListener {
        View view;
        EventBean eventBean;
        ScoreAnimationHelper helper;

        @Override // com.velvirex.android.common.utils.OnSingleClickListener
        public void onSingleClick(View v) {
            this.helper.dismissView(this.view);
            // Boxed explicitly so the call uses Map.remove(Object) with an Integer key that
            // matches the map's keys.
            this.helper.eventBeans.remove(Integer.valueOf(this.eventBean.matchId));
        }
    }

    /**
     * Restarts the loading spinner after an animation ends while shouldRepeat is set.
     */
    private static class LoadingRepeatListener extends SimpleAnimationListener {
        boolean shouldRepeat;
        View loadingView;
        ScoreAnimationHelper helper;

        @Override // com.velvirex.android.ltty.common.utils.SimpleAnimationListener, android.animation.Animator.AnimatorListener
        public void onAnimationEnd(@Nullable Animator animation) {
            if (this.shouldRepeat) {
                this.helper.showLoadingView(this.loadingView);
            }
        }
    }
}
