/*
 * Reminds a logged-in user about followed matches that are about to start. Two matchAttention
 * requests fill a shared list, which is sorted by start time once both replies arrive.
 * showDueMatches then shows, on the top activity, each match whose start is less than six minutes
 * away, at most once per match id. Fetches are triggered by the first getInstance call, the
 * 30-second refresh event, login and onScheduleTimeUpdate, and all of these share matches,
 * callbackCount, pendingRefresh and shownMatchIds.
 */
package com.velvirex.android.ltty.ui.match.manager;

import android.app.Activity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baseapp.AppManager;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.dialog.MatchPromptDialog;
import com.velvirex.android.common.widget.xpopup.XPopup;
import com.velvirex.android.common.widget.xpopup.core.BasePopupView;
import com.velvirex.android.common.widget.xpopup.util.XPopupUtils;
import com.velvirex.android.ltty.data.FollowedHttpApi;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 关注提醒管理者
 */
public class MatchPromptManager {
    private static MatchPromptManager instance;

    private FollowedHttpApi api;
    private List<MatchScheduleListItemBean> matches;
    /**
     * Used as a set of match ids already prompted, with empty strings as values; it is cleared on
     * login so that a new user is prompted afresh.
     */
    private HashMap shownMatchIds;
    private int callbackCount = 0;
    /**
     * Milliseconds, i.e. five minutes. Two checks add 30000 to it, giving 330000.
     */
    private int refreshInterval = 300000;
    /**
     * Set when a match time moves far ahead so that the next refresh tick refetches; any reply
     * clears it.
     */
    private boolean pendingRefresh = false;
    private MatchPromptDialog promptDialog;
    private BasePopupView popupView;
    private boolean reuseDialog = false;
    /**
     * Records which activity the current popup belongs to. Because it is a soft reference, a
     * cleared reference reads as null and counts as a different activity.
     */
    private SoftReference<Activity> activityRef;

    private MatchPromptManager() {
        api = new FollowedHttpApi();
        matches = new ArrayList<>();
        shownMatchIds = new HashMap();
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).observeForever(timeToRefreshScoreDataEvent -> onRefreshTick(timeToRefreshScoreDataEvent));
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observeForever(userInfo -> onUserLogin(userInfo));
    }

    /**
     * Each refresh sends two requests that share this callback, and callbackCount counts their
     * replies. Failures also count so the total stays in step. Sorting and showing run once the
     * second reply arrives, if either reply carried items.
     */
    private ApiCallback<List<MatchScheduleListItemBean>> attentionCallback = new ApiCallback<List<MatchScheduleListItemBean>>() {
        @Override
        public void onSuccess(List<MatchScheduleListItemBean> response) {
            callbackCount++;
            pendingRefresh = false;
            if (response != null && response.size() > 0) {
                matches.addAll(response);
            }
            if (callbackCount == 2 && matches.size() > 0) {
                Collections.sort(matches, (a, b) -> {
                    return Long.compare(a.matchTime, b.matchTime);
                });
                showDueMatches();
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // A failed reply counts like one without items.
            onSuccess(null);
        }
    };

    /**
     * Skips fetching when isOtherAppOnTop reports true or no user is logged in. Resetting the
     * count and the list first makes each pair of replies build from an empty list.
     */
    private void requestAttention(boolean init) {
        if (!AppContext.isOtherAppOnTop() && LoginManager.isLogin()) {
            callbackCount = 0;
            matches.clear();
            if (LoginManager.isLogin()) {
                api.matchAttention(1, 1, init, attentionCallback);
                api.matchAttention(2, 1, init, attentionCallback);
            }
        }
    }

    public static MatchPromptManager getInstance() {
        if (instance == null) {
            synchronized (MatchPromptManager.class) {
                if (instance == null) {
                    instance = new MatchPromptManager();
                    instance.requestAttention(false);
                }
            }
        }
        return instance;
    }

    /**
     * With a pending refresh, it refetches at once. Otherwise it checks the earliest remaining
     * match: a start 4 minutes away gives 240000, below 330000, so it refetches with init true,
     * and a match already started gives a negative gap and also refetches.
     */
    private void onRefreshTick(TimeToRefreshScoreDataEvent event) {
        if (pendingRefresh) {
            requestAttention(false);
        } else {
            if (matches.size() > 0) {
                if (matches.get(0).getMatchTime() - System.currentTimeMillis() < refreshInterval + 30000) {
                    requestAttention(true);
                }
            }
        }
    }

    private void onUserLogin(UserInfo event) {
        shownMatchIds.clear();
        requestAttention(false);
    }

    /**
     * Only times on today's date count. A start 10 minutes ahead gives 600000, above 330000, so it
     * waits for the next tick via pendingRefresh. A start 5 minutes 15 seconds ahead gives 315000,
     * between 300000 and 330000, so it refetches now. A gap of 300000 or less does nothing.
     */
    public void onScheduleTimeUpdate(int matchId, long time) {
        String today = TimeUtil.getCurrentTime(TimeUtil.DATE_FORMAT);
        long currTime = System.currentTimeMillis();
        String date = TimeUtil.formatTime(time, TimeUtil.DATE_FORMAT);
        if (today.equals(date)) {
            long throsd = refreshInterval + 30000;
            long dif = time - currTime;
            if (dif > throsd) {
                pendingRefresh = true;
            } else if (dif > refreshInterval) {
                requestAttention(false);
            }
        }
    }

    public void showDueMatches() {
        long currTime = System.currentTimeMillis();
        List<MatchScheduleListItemBean> dueMatches = new ArrayList<>();
        if (matches.size() > 0) {
            // The list is sorted by start time, so if the earliest match is not within 360000 ms,
            // none is; matches already started also pass.
            if (matches.get(0).matchTime - currTime < 6 * 60 * 1000) {
                // Walks backwards so that remove(i) does not shift indexes still to be visited.
                // Due matches that were already prompted stay in the list.
                for (int i = matches.size() - 1; i >= 0; i--) {
                    if (matches.get(i).matchTime - currTime < 6 * 60 * 1000) {
                        if (!shownMatchIds.containsKey(matches.get(i).matchId)) {
                            shownMatchIds.put(matches.get(i).matchId, "");
                            dueMatches.add(matches.remove(i));
                        }
                    }
                }
            }
        }
        if (dueMatches.size() > 0) {
            if (!AppContext.isOtherAppOnTop() && LoginManager.isLogin()) {
                Activity currActivity = AppManager.getInstance().getTopActivity();
                if (activityRef == null) {
                    activityRef = new SoftReference(currActivity);
                    reuseDialog = false;
                } else {
                    // When the top activity changes, the old popup is dismissed and a new one is
                    // built on the new activity; on the same activity, the existing popup and
                    // dialog are reused.
                    if (activityRef.get() != currActivity) {
                        if (popupView != null && popupView.isShow()) {
                            popupView.dismiss();
                        }
                        activityRef = new SoftReference(currActivity);
                        reuseDialog = false;
                    } else {
                        reuseDialog = true;
                    }
                }
                if (currActivity != null && !reuseDialog) {
                    promptDialog = new MatchPromptDialog(currActivity);
                    popupView = new XPopup.Builder(currActivity).hasShadowBg(Boolean.FALSE).popupWidth(XPopupUtils.getAppWidth(currActivity)).dismissOnTouchOutside(Boolean.FALSE).asCustom(promptDialog);
                }
                // popupView is still null only if no popup was ever built, for example when the
                // top activity was null on the first attempt.
                if (popupView == null) {
                    return;
                }
                if (!popupView.isShow()) {
                    popupView.show();
                }
                // Data is passed through post, so it runs on the popup view's message queue after
                // show has been requested.
                popupView.post(new Runnable() {
                    @Override
                    public void run() {
                        promptDialog.setViewDatas(dueMatches);
                    }
                });
            }
        }
    }

}
