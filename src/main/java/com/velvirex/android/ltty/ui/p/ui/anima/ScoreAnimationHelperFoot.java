/*
 * Shows football goal and red-card popup cards over the current activity. showScorePopup and
 * showEventPopup first compare each incoming value with the last one stored in FootballPushManager
 * and then store the new one. They filter it by the hot and followed settings and queue it as a
 * PopAnimationBean. A 600 ms interval timer on the main thread drains that queue one item per tick
 * through showNextPopup. Cards come from a view pool and are added to one shared overlay
 * FrameLayout. They are tracked oldest-first in visibleViews, dismissed by a timer or the close
 * button, then animated out and returned to the pool.
 */
package com.velvirex.android.ltty.ui.p.ui.anima;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.utils.ActivityHelper;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.im.entity.EventBean;
import com.velvirex.android.common.im.entity.PsBean;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.ScoreBean;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.ltty.IScoreHelper;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.SimpleAnimationListener;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.ui.detail.activity.URegActivity;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.match.manager.FootballPushManager;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty.ui.s.football.LiveRoomActivity;
import com.velvirex.android.ltty.ui.s.widget.PenetrateFrameLayout;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class ScoreAnimationHelperFoot implements IScoreHelper {
    /**
     * Fixed at construction; used to start activities, to position cards and for the top-of-stack
     * checks. currentActivity instead follows showScore and is used only to load skin drawables.
     */
    private Activity hostActivity;
    private Activity currentActivity;

    // 进球动画相关字段
    private ViewPool viewPool;              // 视图池
    /**
     * Inflated once and moved between root views by showScore, so cards already attached move with
     * it. Every card is added here and removed again in animateOutAndRecycle.
     */
    private FrameLayout overlayLayout;      // 覆盖层容器
    private ViewGroup rootView;             // 根视图
    /**
     * trackView trims visibleViews back to this size by animating out the oldest entries.
     */
    private int maxVisibleCount = 3;        // 最多同时显示的视图数量
    /**
     * Ordered oldest first. dismissView removes from it, so membership is what marks a card as
     * still dismissable.
     */
    private List<View> visibleViews = new LinkedList<>(); // 当前显示的视图列表
    private long lastShownTime = 0;
    /**
     * Duration of the fade-and-shrink exit in animateOutAndRecycle.
     */
    private long animDuration = 400;        // 动画时长
    private int defaultHeight = 76;

    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<PsScore>> hostScoreCache = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<PsScore>> guestScoreCache = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, SoftReference<PsScore>> scoreSnapshotCache = new HashMap<>();

    // 功能开关
    private boolean popupEnabled = true;    // 是否允许显示弹窗
    /**
     * This and the next three switches are reloaded from SpUtil on every showNextPopup before
     * effects play, so these initial values only hold until the first popup.
     */
    private boolean goalVibrate = true;     // 进球震动开关
    private String voiceType;               // 音效类型
    private boolean redVoiceEnabled = true; // 红卡语音开关
    private boolean redVibrate = true;      // 红卡震动开关

    // 消息队列（用于延迟弹窗）
    private Queue<PopAnimationBean> popQueue = new LinkedList<>();
    /**
     * Set in onSubscribe and cleared by cancelDelay. The enqueue paths start a new timer only when
     * this is null and delayPending is false.
     */
    private Disposable delayDisposable;               // 延迟任务的订阅
    private PenetrateFrameLayout.TouchEventListener touchListener = new AnimaTouchEventListener();
    /**
     * Set synchronously by scheduleDelayedPop before subscribing and cleared by cancelDelay.
     */
    private boolean delayPending = false;// 延迟状态标记
    /**
     * Both the first delay and the period of the drain timer. Each tick shows at most one item, so
     * queued popups appear 600 ms apart.
     */
    private final int popDelayMillis = 600;           // 弹窗延迟毫秒数
    /**
     * Helper-wide, not per view. Once the first card binds the settings listeners it is set true
     * and nothing in this class resets it.
     */
    private boolean listenersBound = false;

    /**
     * The overlay is inflated without a parent and attached to the activity root right away. Pool
     * views are inflated from R.layout.ekm.
     */
    public ScoreAnimationHelperFoot(Activity activity) {
        rootView = ViewUtils.Companion.getRootView(activity);
        overlayLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.e2i, null);
        // Must happen before any card is shown, because bindScoreView and showEventCard add cards
        // to this overlay.
        rootView.addView(overlayLayout);
        hostActivity = activity;
        currentActivity = activity;
        viewPool = new AnimatorViewPool(activity.getLayoutInflater(), R.layout.ekm);
    }

    /**
     * 绑定进球视图数据
     *
     * @param score  当前分数
     * @param isHost 是否主队进球
     * @param view   进球弹窗视图
     */
    private void bindScoreView(PsScore score, boolean isHost, View view) {
        // A null score returns before anything is bound or added to the overlay.
        if (score == null) {
            return;
        }
        TextView tvTime = (TextView) view.findViewById(R.id.tax);
        TextView tvType = (TextView) view.findViewById(R.id.tai);
        TextView tvVideoInfo = (TextView) view.findViewById(R.id.taj);
        TextView tvHomeName = (TextView) view.findViewById(R.id.t50);
        ImageView ivHomeLittleArrow = (ImageView) view.findViewById(R.id.ta7);
        TextView tvHomeScore = (TextView) view.findViewById(R.id.t57);
        TextView tvGuestName = (TextView) view.findViewById(R.id.t5a);
        ImageView ivGuestLittleArrow = (ImageView) view.findViewById(R.id.tah);
        TextView tvGuestScore = (TextView) view.findViewById(R.id.t5h);
        ImageView ivHost = (ImageView) view.findViewById(R.id.tau);
        ivHost.setBackground(SkinCompatResources.getDrawable(currentActivity, R.drawable.ej4));
        // Runs on every bind because pooled views keep the tag, listener and visibility state from
        // their previous use.
        setupScoreControls(view);
        TextView tvScoreInfo = (TextView) view.findViewById(R.id.tay);
        // Clear the text and background a previous red-card use of this pooled view may have left.
        tvScoreInfo.setText("");
        tvVideoInfo.setBackgroundResource(R.mipmap.un);
        tvVideoInfo.setText("");
        // The arrow marks the scoring side. INVISIBLE rather than GONE keeps both name rows
        // aligned.
        ivHomeLittleArrow.setVisibility(isHost ? View.VISIBLE : View.INVISIBLE);
        ivGuestLittleArrow.setVisibility(isHost ? View.INVISIBLE : View.VISIBLE);
        Constants.ScoreSetConstant.Companion companion = Constants.ScoreSetConstant.Companion;
        String homeName = Utils.getNameByLanguage(companion.getLayoutType(), score.hostTeamName, score.tcHostTeamName, score.enHostTeamName, 1, 1);
        String guestName = Utils.getNameByLanguage(companion.getLayoutType(), score.guestTeamName, score.tcGuestTeamName, score.enGuestTeamName, 1, 1);
        tvHomeName.setText(homeName);
        tvGuestName.setText(guestName);
        tvHomeScore.setText(String.valueOf(score.hostTeamScore));
        tvGuestScore.setText(String.valueOf(score.guestTeamScore));
        AnimationViewUtils.setMatchTime(score.timePlayed, score.matchTime, tvTime);
        // Score layout: hide the event row tae and show the score row taf. This is the reverse of
        // the red-card branch in showEventCard, so it must be set explicitly on reused views.
        tvType.setVisibility(View.GONE);
        view.findViewById(R.id.tae).setVisibility(View.GONE);
        view.findViewById(R.id.taf).setVisibility(View.VISIBLE);
        // The card is attached to the overlay before startPopAnimation runs on it.
        overlayLayout.addView(view);
        AnimationViewUtils.startPopAnimation(view, tvVideoInfo, true, hostActivity, score.matchId, 1);
    }

    /**
     * 将文本的最后两个字变大
     *
     * @param text 原始文本
     * @return 包含大字号span的Spannable
     */
    private Spannable makeEnlargedSpan(String text) {
        // Enlarges the last two characters by 1.4x. For "全场第 3张" (length 6) the span covers
        // indices 4 to 6, which is "3张". Text shorter than two characters gives a negative start,
        // and setSpan would throw.
        int start = text.length() - 2;
        int end = text.length();
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(1.4f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 从队列中取出下一个弹窗（线程安全）
     */
    private synchronized PopAnimationBean pollNextPopup() {
        // Synchronized on the same lock as enqueuePopup. An empty queue yields null, which
        // showNextPopup treats as nothing to show.
        if (popQueue.isEmpty()) {
            return null;
        }
        return popQueue.poll();
    }

    /**
     * 从推送数据中获取分数（主/客）
     *
     * @param matchId 比赛ID
     * @return PsScore
     */
    private PsScore findPushScore(int matchId) {
        // May return null. Callers treat null as having no earlier score for the match.
        return FootballPushManager.getInstance().getPushScore(matchId);
    }

    /**
     * 配置开关控件（震动/语音/红卡提醒）
     */
    private void setupScoreControls(View view) {
        RelativeLayout rlSetting = (RelativeLayout) view.findViewById(R.id.taa);
        RelativeLayout rlFootballSet = (RelativeLayout) view.findViewById(R.id.tab);
        // Cards whose layout lacks either settings row are left as they are.
        if (rlFootballSet == null || rlSetting == null) {
            return;
        }
        Selector selector = (Selector) view.findViewById(R.id.tuc);
        // Index 0 is "开" (on) and index 1 is "关" (off).
        selector.setItems(R.layout.e2k, "开", "关");
        Constants.ScoreSetConstant.Companion companion = Constants.ScoreSetConstant.Companion;
        // Selects off (1) only when all four stored flags are false. Any true flag selects on (0).
        // The first three default to ScoreSetConstant values and the corner-kick flag defaults to
        // false.
        selector.setSelectItem(!(SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", companion.getShowRank()) ||
                SpUtil.getBoolean("FOOTBALL_RED_VOICE", companion.getShowTimer()) ||
                SpUtil.getBoolean("f_cornerkick_warn", false) ||
                SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", companion.getShowSummary())) ? 1 : 0);
        // The reset state every call applies: off-style background, hidden panel, cleared default
        // tag and no click listener on the setting row.
        rlSetting.setBackground(SkinCompatResources.getDrawable(currentActivity, R.drawable.ehs));
        rlFootballSet.setVisibility(View.GONE);
        view.setTag(null);
        rlSetting.setOnClickListener(null);
        // Only the first card to reach this point gets the panel, tag and listeners. Later calls,
        // even on the same pooled view, return here with the panel hidden.
        if (listenersBound) {
            return;
        }
        rlSetting.setBackground(SkinCompatResources.getDrawable(currentActivity, R.drawable.e7j));
        rlFootballSet.setBackground(SkinCompatResources.getDrawable(currentActivity, R.drawable.e7d));
        rlFootballSet.setVisibility(View.VISIBLE);
        view.setTag(new Object());
        selector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // "On" writes all three flags true and "off" writes them false. The corner-kick
                // flag read above is not changed here. showNextPopup reads these flags before the
                // next popup.
                SpUtil.putBoolean("FOOTBALL_GOAL_VIBRATION", position == 0);
                SpUtil.putBoolean("FOOTBALL_RED_VOICE", position == 0);
                SpUtil.putBoolean("FOOTBALL_RED_VIBRATION", position == 0);
            }
        });
        view.findViewById(R.id.tuz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, LiveRoomActivity.class);
                hostActivity.startActivity(intent);
            }
        });
        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        listenersBound =true;
    }

    /**
     * 延迟执行下一次弹窗的定时任务
     *
     * @param delayMillis 延迟毫秒
     */
    private void scheduleDelayedPop(long delayMillis) {
        // interval first fires after delayMillis and then every delayMillis. Each tick shows one
        // queued item. On a tick that finds the queue empty, onComplete is called directly so
        // cancelDelay disposes the timer, and the next enqueue starts a new one. Example: three
        // items queued together are shown at about 600, 1200 and 1800 ms, and the timer stops at
        // the 2400 ms tick.
        delayPending = true;
        Observable.interval(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onNext(@NonNull Long aLong) {
                if (popQueue.isEmpty()) {
                    onComplete();
                    return;
                }
                showNextPopup();
            }

            @Override
            public void onComplete() {
                cancelDelay();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cancelDelay();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the disposable lets cancelDelay stop the interval.
                delayDisposable = d;
            }
        });
    }

    /**
     * Logged-in users are looked up by the user id passed as token, guests by device id; the other
     * argument stays null. Callers pass tab 1.
     */
    private boolean isFollowed(int matchId, int tab) {
        UserInfo userInfo = LoginManager.getUserInfo();
        String token = null;
        String deviceId = null;
        if (userInfo != null) {
            token = BaseHttpApi.loadUserId();
        } else {
            deviceId = BaseHttpApi.getDeviceId();
        }
        boolean is = FollowedRepository.isFollowed(token, deviceId, String.valueOf(matchId), tab);
        if (is) {
            return true;
        }
        return false;
    }

    /**
     * 判断主Activity是否在栈顶
     */
    private boolean isMainActivityTop(Context context) {
        // true only when the class name of the top task's activity from ActivityManager equals the
        // class of ActivityHelper's top activity. The main activity name is printed but not part
        // of the comparison.
        boolean top = false;
        try {
            // Returns false when the lookup throws SecurityException or no task is returned.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list.size() > 0) {
                ActivityManager.RunningTaskInfo info = list.get(0);
                ComponentName topComponent = info.topActivity;
                System.out.println("isMainActivityTop-->topComponent:" + topComponent.getClassName());
                System.out.println("isMainActivityTop-->loadMainActivity:" + AppContext.getInstance().getLoaderClassFactory().loadMainActivity());
                Activity activity = ActivityHelper.getTopActivity();
                System.out.println("isMainActivityTop-->topActivity:" + activity.getClass().getName());
                top = activity.getClass().getName().equals(topComponent.getClassName());
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
        return top;
    }

    /**
     * 自动关闭长显示视图
     */
    private void autoDismissLongView(View view) {
        // Same as autoDismissShortView. The two differ only in the delay their callers schedule:
        // 5000 ms for score cards and 3000 ms for event cards.
        dismissView(view);
    }

    /**
     * 自动关闭短显示视图
     */
    private void autoDismissShortView(View view) {
        dismissView(view);
    }

    private void playScoreEffects(PsScore score, boolean isHostScore) {
        if (goalVibrate) {
            AnimationViewUtils.vibrate();
        }
        // A zero resource id for the stored voice type skips playback, while vibration still
        // follows its own switch.
        int resId = AnimationViewUtils.getVoiceResId(voiceType);
        if (resId != 0) {
            AnimationViewUtils.playSound(resId);
        }
    }

    private void playRedCardEffects(EventBean event) {
        if (redVibrate) {
            AnimationViewUtils.vibrate();
        }
        if (redVoiceEnabled) {
            // Red cards always use this fixed sound when the voice switch is on, independent of
            // voiceType.
            AnimationViewUtils.playSound(R.raw.f_goal_redcard);
        }
    }

    /**
     * 显示队列中的下一个弹窗
     */
    private void showNextPopup() {
        // The item is polled before the foreground and block checks. An item drawn while the app
        // is backgrounded or popups are blocked is discarded, not retried.
        PopAnimationBean popAnimationBean = pollNextPopup();
        if (!AppContext.isForeground()) {
            return;
        }
        if (AnimationViewUtils.isPopupBlocked()) {
            return;
        }
        if (popAnimationBean == null) {
            return;
        }
        try {
            // Reloading settings here makes a change made through the card's selector apply to the
            // next popup.
            voiceType = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Silence");
            Constants.ScoreSetConstant.Companion companion = Constants.ScoreSetConstant.Companion;
            goalVibrate = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", companion.getShowRank());
            redVoiceEnabled = SpUtil.getBoolean("FOOTBALL_RED_VOICE", companion.getShowTimer());
            redVibrate = SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", companion.getShowSummary());
            if (popAnimationBean.data instanceof PsScore) {
                // Score items must pass shouldShowFootball; then the card is shown and the goal
                // effects played.
                boolean show = shouldShowFootball(((PsScore) popAnimationBean.data).getMatchId());
                if (!show) {
                    return;
                }
                showScoreCard((PsScore) popAnimationBean.data, popAnimationBean.isHostScore);
                playScoreEffects((PsScore) popAnimationBean.data, popAnimationBean.isHostScore);
            } else if (popAnimationBean.data instanceof EventBean) {
                // Only type 22, which showEventCard renders as "红牌", gets a card and effects.
                // Other event types are dequeued with nothing shown.
                if (((EventBean) popAnimationBean.data).eventType == 22) {
                    boolean show = shouldShowFootball(((EventBean) popAnimationBean.data).getMatchId());
                    if (!show) {
                        return;
                    }
                    showEventCard((EventBean) popAnimationBean.data);
                    playRedCardEffects((EventBean) popAnimationBean.data);
                } else {
                    int eventType = ((EventBean) popAnimationBean.data).eventType;
                }
            }
        } catch (Exception e) {
            // Any exception while showing is printed and swallowed. The drain timer keeps running
            // for the remaining items.
            e.printStackTrace();
        }
    }

    /**
     * 将弹窗添加到队列（线程安全）
     */
    private synchronized void enqueuePopup(PopAnimationBean bean) {
        popQueue.add(bean);
    }

    /**
     * 记录新显示的视图，超出上限时移除最早的视图
     */
    private void trackView(View view) {
        // Reposition runs before the new view is added, so only earlier cards are shifted: the
        // most recent earlier card gets index 0. Example: [A,B] plus C places B at 0 and A at 1,
        // giving [A,B,C]. Adding D to [A,B,C] gives four entries, so A is removed and animated
        // out.
        repositionViews();
        visibleViews.add(view);
        int size = visibleViews.size();
        if (size > maxVisibleCount) {
            int toRemove = size - maxVisibleCount;
            for (int i = toRemove; i > 0; i--) {
                animateOutAndRecycle(visibleViews.remove(0));
            }
        }
    }

    /**
     * 按从新到旧的顺序重新排列已显示的视图
     */
    private void repositionViews() {
        // A reversed copy gives the newest card index 0 without reordering visibleViews itself.
        List<View> reversed = new ArrayList<>();
        reversed.addAll(visibleViews);
        Collections.reverse(reversed);
        for (int i = 0; i < reversed.size(); i++) {
            View tmpView = reversed.get(i);
            AnimationViewUtils.updatePosition(tmpView, i, hostActivity);
        }
    }

    /**
     * 判断比赛是否热门（用于推送过滤）
     */
    private boolean isHotMatch(PsBean psBean) {
        // The getHomeScore setting picks the filter. 0 passes every match; 1 passes followed
        // matches; 3 passes hot or followed matches; 4 passes hot matches only. Any other value
        // rejects. A match is hot when the hot map holds 1 for it, and a missing entry reads as 0.
        int homeScore = Constants.ScoreSetConstant.Companion.getHomeScore();
        SparseIntArray map = FootballDataManager.getInstance().getHotMatchMap();
        int isHot = map.get(psBean.matchId, 0);
        Logan.info("justin4isHot", "isHot map.size=" + map.size());
        if (homeScore == 3) {
            if (isHot == 1 || this.isFollowed(psBean.matchId, 1)) {
                return true;
            }
        }
        if (homeScore == 4) {
            if (isHot == 1) {
                return true;
            }
        }
        if (homeScore == 1) {
            if (this.isFollowed(psBean.matchId, 1)) {
                return true;
            }
        }
        if (homeScore == 0) {
            return true;
        }
        return false;
    }

    /**
     * 取消延迟状态
     */
    private void cancelDelay() {
        // Clears the flag first, then disposes and nulls the subscription only while it is still
        // live.
        delayPending = false;
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
            delayDisposable = null;
        }
    }

    /**
     * 判断事件是否应视为冗余（避免重复显示）
     */
    private boolean isRedundantEvent(EventBean curEvent, EventBean pushEvent) {
        // A 0-0 count is always redundant. Otherwise the event is new when there is no previous
        // event or a different match. It is redundant unless a count rose. Example: previous 2-1
        // and current 2-2 is shown; a repeat of 2-1 is dropped.
        if (curEvent.homeNum == 0 && curEvent.awayNum == 0) {
            return true;
        }
        if (pushEvent == null) {
            return false;
        }
        if (curEvent.matchId != pushEvent.matchId) {
            return false;
        }
        if (curEvent.homeNum > pushEvent.homeNum || curEvent.awayNum > pushEvent.awayNum) {
            return false;
        }
        return true;
    }

    /**
     * 判断分数是否应视为冗余（避免重复显示）
     */
    private boolean isRedundantScore(PsScore curScore, PsScore pushScore) {
        // Same rule as isRedundantEvent, on normal-time scores. Example: previous 1-0 and current
        // 1-1 is shown, while 0-0 never is.
        if (curScore.getGuestTeamNormalTimeScore() == 0 && curScore.getHostTeamNormalTimeScore() == 0) {
            return true;
        }
        if (pushScore == null) {
            return false;
        }
        if (curScore.matchId != pushScore.matchId) {
            return false;
        }
        if (curScore.getHostTeamNormalTimeScore() > pushScore.getHostTeamNormalTimeScore() || curScore.getGuestTeamNormalTimeScore() > pushScore.getGuestTeamNormalTimeScore()) {
            return false;
        }
        return true;
    }

    /**
     * Undoes the exit animation (alpha 0.2, scale 0.6) and any pop translation, so the pooled view
     * starts neutral on its next use.
     */
    private void resetView(View view) {
        View tvVideoInfo = view.findViewById(R.id.taj);
        if (tvVideoInfo != null) {
            tvVideoInfo.clearAnimation();
        }
        view.clearAnimation();
        view.setTranslationY(0);
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    private void bindCloseButton(View view) {
        // Closing twice is harmless: the second dismissView finds the view no longer in
        // visibleViews.
        view.findViewById(R.id.e82).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissView(view);
            }
        });
    }

    /**
     * Fades to 0.2 alpha and shrinks to 0.6 over animDuration, then resets the view, detaches it
     * and returns it to the pool. Android calls onAnimationEnd after onAnimationCancel, so nulling
     * this.view makes the cleanup run only once.
     */
    private void animateOutAndRecycle(View view) {
        view.clearAnimation();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.6f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.6f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        animatorSet.setDuration(animDuration);
        animatorSet.start();
        animatorSet.addListener(new SimpleAnimationListener(view) {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (this.view == null) {
                    return;
                }
                resetView(this.view);
                overlayLayout.removeView(this.view);
                viewPool.recycle(this.view);
                this.view = null;
            }

            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                if (this.view == null) {
                    return;
                }
                resetView(this.view);
                overlayLayout.removeView(this.view);
                viewPool.recycle(this.view);
                this.view = null;
            }
        });
    }

    private void dismissView(View view) {
        // The view leaves visibleViews before animating. A stale auto-dismiss for a card already
        // trimmed by trackView or closed by the user does nothing.
        if (view == null || !visibleViews.remove(view)) {
            return;
        }
        animateOutAndRecycle(view);
    }

    @SuppressLint("InflateParams")
    public void showScorePopup(PsScore score, boolean isHostScore, boolean fromActive) {
        if (score == null) {
            return;
        }
        // The current score is stored as the new baseline before the redundancy check, so every
        // incoming score moves the baseline even when no popup follows.
        score.setTotalScore(score.getHostTeamNormalTimeScore() + score.getGuestTeamNormalTimeScore());
        PsScore pushScore = this.findPushScore(score.matchId);
        FootballPushManager.getInstance().putPushScore(score);
        if (isRedundantScore(score, pushScore)) {
            return;
        }
        // With no earlier score, the comparison treats the previous score as 0-0.
        if (pushScore == null) {
            pushScore = new PsScore();
            pushScore.setHostTeamNormalTimeScore(0);
            pushScore.setGuestTeamNormalTimeScore(0);
        }
        // 结果第三位：1 为主队进球，其它正数为客队进球
        int[] holdRiskResult = ScoreListUtil.compareScores(pushScore.getHostTeamNormalTimeScore(), score.getHostTeamNormalTimeScore(), pushScore.getGuestTeamNormalTimeScore(), score.getGuestTeamNormalTimeScore(), pushScore.timePlayed, score.timePlayed);
        int type = holdRiskResult[2];
        // A type of zero or less leaves the caller's isHostScore as given.
        if (type > 0) {
            boolean isHost = false;
            if (type == 1) {
                isHost = true;
            }
            isHostScore = isHost;
            score.setHostScore(isHostScore);
        }
        // Non-active calls stop here, after the baseline update and side detection.
        if (!fromActive) {
            return;
        }
        if (AnimationViewUtils.isPopupBlocked()) {
            return;
        }
        boolean isHot = isHotMatch(score);
        if (!isHot) {
            return;
        }
        boolean init = FootballPushManager.getInstance().pendingInit;
        if (init) {
            return;
        }
        if (popupEnabled) {
            PopAnimationBean popBean = new PopAnimationBean(score, System.currentTimeMillis(), isHostScore);
            enqueuePopup(popBean);
            // Starts the drain timer only when none is pending. Otherwise the running timer picks
            // up this item.
            if (delayDisposable == null && !delayPending) {
                scheduleDelayedPop(popDelayMillis);
            }
        }
    }

    public ScoreBean findScoreBean(int matchId) {
        // Built from the last event stored for the match by showEventPopup; null when none is
        // stored.
        EventBean eventBeanTmp = FootballPushManager.getInstance().getCornerEvent(matchId);
        if (eventBeanTmp != null) {
            int homeNum = eventBeanTmp.getHomeNum();
            int awayNum = eventBeanTmp.getAwayNum();
            return new ScoreBean(homeNum, awayNum);
        } else {
            return null;
        }
    }

    /**
     * 判断是否应显示该场比赛的弹窗
     */
    public boolean shouldShowFootball(int matchId) {
        // Followed matches always pass. Other matches need isMainActivityTop, stored tab 0 and
        // current match type 1. Then the top task decides: the main activity passes; URegActivity
        // passes only when it shows this matchId; anything else fails.
        if (isFollowed(matchId, 1)) {
            Log.d("judgeUnAttFootballShow", "1,matchId:" + matchId);
            return true;
        }
        if (!isMainActivityTop(hostActivity)
                || SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0
                || MatchHomeDataManager.getInstance().getCurrMatchType() != 1) {
            Log.d("judgeUnAttFootballShow", "2");
            return false;
        }
        ActivityManager am = (ActivityManager) hostActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // This lookup is outside any try block. A SecurityException here reaches the catch in
        // showNextPopup and the item is dropped.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list.size() > 0) {
            ComponentName topComponent = list.get(0).topActivity;
            String cls = topComponent.getClassName();
            if (cls.equals(AppContext.getInstance().getLoaderClassFactory().loadMainActivity())) {
                Log.d("judgeUnAttFootballShow", "3");
                return true;
            } else if (URegActivity.class.getName().equals(cls)) {
                if (FootballDataManager.getInstance().getCurrentMatchId() == matchId) {
                    Log.d("judgeUnAttFootballShow", "4");
                    return true;
                } else {
                    Log.d("judgeUnAttFootballShow", "5");
                    return false;
                }
            }
        }
        Log.d("judgeUnAttFootballShow", "6");
        return false;
    }

    public void removePushMatch(int matchId) {
        FootballPushManager.getInstance().removeAll(matchId);
    }

    @Override
    public void showScore(Activity activity) {
        // Same activity: nothing to do. Otherwise the overlay is detached from the old root, only
        // if it is attached there, and added to the new one. Its cards move with it, so
        // visibleViews stays valid.
        if (currentActivity == activity) {
            return;
        } else {
            currentActivity = activity;
            if (rootView != null && overlayLayout != null && rootView.indexOfChild(overlayLayout) >= 0) {
                rootView.removeView(overlayLayout);
            }
            rootView = ViewUtils.Companion.getRootView(activity);
            if (overlayLayout == null) {
                overlayLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.e2i, null);
            }
            rootView.addView(overlayLayout);
        }
    }

    public void showEventPopup(EventBean event, boolean fromActive) {
        // event must be non-null; it is dereferenced before any check.
        event.totalNum = event.homeNum + event.awayNum;
        EventBean pushEvent = FootballPushManager.getInstance().getCornerEvent(event.matchId);
        // Stored as the new baseline before the redundancy check, as in showScorePopup.
        FootballPushManager.getInstance().putCornerEvent(event);
        if (isRedundantEvent(event, pushEvent)) {
            return;
        }
        if (!fromActive) {
            return;
        }
        if (AnimationViewUtils.isPopupBlocked()) {
            return;
        }
        boolean isHot = isHotMatch(event);
        if (!isHot) {
            return;
        }
        boolean showFooter = Constants.ScoreSetConstant.Companion.getShowHeader();
        // With the getShowHeader setting on, an event whose stored previous event belongs to
        // another match is not queued.
        if (showFooter && pushEvent != null && event.matchId != pushEvent.matchId) {
            return;
        }
        if (popupEnabled) {
            PopAnimationBean popBean = new PopAnimationBean(event, System.currentTimeMillis());
            enqueuePopup(popBean);
            // 若没有延迟任务在运行且 delayDisposable 为 null，则启动一个新的延迟任务
            if (delayDisposable == null && !delayPending) {
                scheduleDelayedPop(popDelayMillis);
            }
        }
    }

    public void showScoreCard(PsScore score, boolean isHostScore) {
        if (score == null) {
            return;
        }
        // The pool may return null, in which case nothing is shown.
        View view = viewPool.get();
        if (view != null) {
            this.bindScoreView(score, isHostScore, view);
            // A fresh token is stored under tag e82, and the delayed check dismisses only if that
            // tag still holds it. If the pooled view is rebound within 5000 ms, the new token
            // makes the old callback a no-op.
            Object token = new Object();
            view.setTag(R.id.e82, token);
            AppUtils.postDelayed(() -> {
                if (view.getTag(R.id.e82) == token) {
                    autoDismissLongView(view);
                }
            }, 5000);
            // Tracking may trim the oldest card once more than maxVisibleCount are shown.
            trackView(view);
            bindCloseButton(view);
        }
    }

    public void showEventCard(EventBean event) {
        if (event == null) {
            return;
        }
        View view = viewPool.get();
        if (view == null) {
            return;
        }
        TextView tvTime = (TextView) view.findViewById(R.id.tax);
        RelativeLayout rlEvent = (RelativeLayout) view.findViewById(R.id.tae);
        TextView tvType = (TextView) view.findViewById(R.id.tai);
        TextView tvScoreInfo = (TextView) view.findViewById(R.id.tay);
        TextView tvVideoInfo = (TextView) view.findViewById(R.id.taj);
        RelativeLayout rlScore = (RelativeLayout) view.findViewById(R.id.taf);
        TextView tvHomeName = (TextView) view.findViewById(R.id.t50);
        ImageView ivHomeLittleArrow = (ImageView) view.findViewById(R.id.ta7);
        TextView tvHomeScore = (TextView) view.findViewById(R.id.t57);
        TextView tvGuestName = (TextView) view.findViewById(R.id.t5a);
        ImageView ivGuestLittleArrow = (ImageView) view.findViewById(R.id.tah);
        TextView tvGuestScore = (TextView) view.findViewById(R.id.t5h);
        setupScoreControls(view);
        // team 1 marks the home side; any other value shows the guest arrow.
        ivHomeLittleArrow.setVisibility(event.team == 1 ? View.VISIBLE : View.INVISIBLE);
        ivGuestLittleArrow.setVisibility(event.team == 1 ? View.INVISIBLE : View.VISIBLE);
        // Red-card layout: the event row is shown with a count text. For homeNum 1 and awayNum 2
        // the text is "全场第 3张" with "3张" enlarged. The score row is hidden.
        if (event.eventType == 22) {
            rlEvent.setVisibility(View.VISIBLE);
            rlScore.setVisibility(View.GONE);
            tvVideoInfo.setBackgroundResource(R.mipmap.tu);
            tvType.setText(makeEnlargedSpan("全场第 " + (event.homeNum + event.awayNum) + "张"));
            tvScoreInfo.setText("红牌");
        } else {
            rlEvent.setVisibility(View.GONE);
            rlScore.setVisibility(View.VISIBLE);
            tvHomeScore.setText(String.valueOf(event.homeNum));
            tvGuestScore.setText(String.valueOf(event.awayNum));
        }
        Constants.ScoreSetConstant.Companion companion = Constants.ScoreSetConstant.Companion;
        String homeTeam = Utils.getNameByLanguage(companion.getLayoutType(), event.homeTeamName, event.tcHostTeamName, event.enHomeTeamName, 1, 1);
        String awayTeam = Utils.getNameByLanguage(companion.getLayoutType(), event.awayTeamName, event.tcAwayTeamName, event.enAwayTeamName, 1, 1);
        tvHomeName.setText(homeTeam);
        tvGuestName.setText(awayTeam);
        AnimationViewUtils.setMatchTime(event.occurTime, event.matchTime, tvTime);
        this.overlayLayout.addView(view);
        AnimationViewUtils.startPopAnimation(view, tvVideoInfo, false, hostActivity, event.matchId, 1);
        // Same token scheme as showScoreCard, with a 3000 ms lifetime.
        Object token = new Object();
        view.setTag(R.id.e82, token);
        AppUtils.postDelayed(() -> {
            if (view.getTag(R.id.e82) == token) {
                autoDismissShortView(view);
            }
        }, 3000);
        trackView(view);
        // Set after setupScoreControls, so this replaces whatever listener it left on the setting
        // row. A tap opens the match screen.
        view.findViewById(R.id.taa).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                RouterIntent.startMatchActivity(hostActivity, event.matchId, 1);
            }
        });
        bindCloseButton(view);
    }

}
