package com.velvirex.android.ltty.ui.p.vm;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.utils.Utils;
import com.velvirex.android.baselib.widget.wheel.DateTimeWheelDialog;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.BasketballTimeManager;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比分列表工具: the request params of the score lists, the tab / status keys that tell whether a
 * filter change concerns a list, the per-sport preparation of parsed list items, the followed
 * list rows and the goal comparison of the football popups.
 * <p>
 * Tab indexes of the lists: 0 全部, 1 进行中, 2 赛程 (not started), 3 赛果 (finished); match
 * statuses: 1 not started, 2 going, 3 finished, 5 hot (MatchFilterConstants).
 */
public class ScoreListUtil {

    /**
     * Days in the date strip of the schedule and result tabs.
     */
    public static final int dateCount = 7;
    /**
     * Delay before the sport tab shows again after a list tab was selected, in ms.
     */
    public static final long TAB_SELECT_SHOW_DELAY = 1000L;
    /**
     * Delay before the tab and sort button show again after a sort click (the hide takes 400 ms).
     */
    public static final long SORT_CLICK_SHOW_DELAY = 1000L;

    /**
     * Tab index and filter status of the last filter change, used by {@link #getRequestParams()}.
     */
    private static int savedTabIndex;
    private static String savedFilterStatus = "";

    /**
     * The days of a list's date strip: count days ending today for the finished list (type 3),
     * count days starting today for the schedule list (type 2) and any other list. Today is the
     * selected day.
     */
    public static List<FilterHeaderView.MatchDateBean> buildDateList(int listType, int count) {
        if (listType == 3) {
            return buildDateRange(count - 1, 0);
        }
        return buildDateRange(0, count - 1);
    }

    /**
     * The days from daysBefore days back to daysAfter days ahead of today, each at midnight, with
     * today selected.
     */
    public static List<FilterHeaderView.MatchDateBean> buildDateRange(int daysBefore, int daysAfter) {
        List<FilterHeaderView.MatchDateBean> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
        for (int day = -daysBefore; day <= daysAfter; day++) {
            dates.add(new FilterHeaderView.MatchDateBean(calendar.getTime(), day == 0));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public static void saveTabIndex(int tabIndex) {
        savedTabIndex = tabIndex;
    }

    public static void saveFilterStatus(String status) {
        savedFilterStatus = status == null ? "" : status;
    }

    /**
     * The match status a list tab shows: 1 going → 2, 2 赛程 → 1, 3 赛果 → 3, anything else 0 (all).
     */
    private static int tabStatus(int tabIndex) {
        switch (tabIndex) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The key of a list tab, comparable with {@link #getStatusKey(String)}: "going", "uncoming",
     * "finish" or "all".
     */
    public static String getTabKey(int tabIndex) {
        return MatchFilterConstants.getStatusName(tabStatus(tabIndex));
    }

    /**
     * The key of a filter's status string ("" or a status number).
     */
    public static String getStatusKey(String status) {
        int value = 0;
        if (!TextUtils.isEmpty(status)) {
            try {
                value = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return MatchFilterConstants.getStatusName(value);
    }

    /**
     * Whether the shared filter differs from the list's own: a different status, date, all flag or
     * league selection. No shared filter means no change.
     */
    public static boolean isFilterChanged(MatchFilterConfig shared, MatchFilterConfig own) {
        if (shared == null) {
            return false;
        }
        if (own == null) {
            return true;
        }
        return shared.isAll != own.isAll
                || !TextUtils.equals(shared.status, own.status)
                || !TextUtils.equals(shared.date, own.date)
                || !sameIds(shared.leagueIdList, own.leagueIdList);
    }

    private static boolean sameIds(List<String> a, List<String> b) {
        List<String> left = a == null ? new ArrayList<>() : a;
        List<String> right = b == null ? new ArrayList<>() : b;
        return left.size() == right.size() && left.containsAll(right);
    }

    /**
     * The params of a schedule request for a filter: user (or device), date (today when the filter
     * has none), status, all flag, the chosen leagues when not all, and the format flag.
     */
    public static Map<String, Object> toParamMap(MatchFilterConfig config) {
        Map<String, Object> params = new HashMap<>();
        if (LoginManager.isLogin()) {
            params.put("userId", BaseHttpApi.loadUserId());
        } else {
            params.put("userId", BaseHttpApi.getDeviceId());
        }
        params.put("isFormated", 1);
        if (config == null) {
            params.put("date", TimeUtils.getTodayDate());
            params.put("status", "");
            params.put("isAll", true);
            return params;
        }
        params.put("date", TextUtils.isEmpty(config.date) ? TimeUtils.getTodayDate() : config.date);
        params.put("status", config.status == null ? "" : config.status);
        params.put("isAll", config.isAll);
        if (config.sportType != null) {
            params.put("sportType", config.sportType);
        }
        if (!config.isAll && config.leagueIdList != null && !config.leagueIdList.isEmpty()) {
            params.put("leagueIds", config.leagueIdList.toArray(new String[0]));
        }
        return params;
    }

    /**
     * The football filter of the last filter change (its saved tab's stored filter), for requests
     * made outside a list, e.g. the preload of the football list.
     */
    public static MatchFilterConfig getRequestParams() {
        int status = tabStatus(savedTabIndex);
        MatchFilterConfig config = MatchFilterConstants.getOrCreateFilter(1, status);
        if (TextUtils.isEmpty(config.status)) {
            config.status = savedFilterStatus;
        }
        config.sportType = 1;
        return config;
    }

    /**
     * A list's schedule request params: the filter's params plus the list's sport, filter type and
     * day, and the list's own leagues when it was created for some (a world cup league's page).
     */
    public static Map<String, Object> buildRequestParams(BaseScoreListFragment fragment, MatchFilterConfig config) {
        Map<String, Object> params = toParamMap(config);
        params.put("sportType", fragment.getSportType());
        params.put("filterType", fragment.getFilterType());
        params.put("date", fragment.getTimeString());
        if (fragment.hasLeagueFilter()) {
            String ids = TextUtils.isEmpty(fragment.getLeagueIds()) ? String.valueOf(fragment.getLeagueId()) : fragment.getLeagueIds();
            params.put("leagueIds", ids.split(","));
        }
        return params;
    }

    /**
     * A year/month/day picker of a list date: from today up to a year ahead for the schedule
     * (future), from a year back up to today otherwise. The chosen date, as yyyy-MM-dd, goes to
     * the callback on 确定.
     */
    public static void showDatePicker(Activity activity, boolean future, Utils.Callback<String> callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Date today = new Date();
        Calendar bound = Calendar.getInstance();
        bound.add(Calendar.YEAR, future ? 1 : -1);
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(activity);
        dialog.show();
        dialog.setTitle("选择日期");
        dialog.setShowMode(DateTimeWheelDialog.SHOW_YEAR_MONTH_DAY);
        if (future) {
            dialog.setDateRange(today, bound.getTime(), false);
        } else {
            dialog.setDateRange(bound.getTime(), today, false);
            dialog.setSelectedDate(today);
        }
        dialog.setCancelButton("取消", (view, date) -> {
            dialog.dismiss();
            return false;
        });
        dialog.setOkButton("确定", (view, date) -> {
            dialog.dismiss();
            callback.onCall(TimeUtils.formatDate(date));
            return false;
        });
    }

    /**
     * After a date was picked on a list tab: the tab is recorded and, when the date changed, the
     * list reloads for it.
     */
    public static void onDateSelected(int tabIndex, BaseScoreListFragment fragment, String date, String oldDate) {
        saveTabIndex(tabIndex);
        if (!TextUtils.equals(date, oldDate)) {
            fragment.refreshData(RefreshType.FILTER_LOADING);
        }
    }

    /**
     * Rows of followed matches (each shown as followed), collecting their ids.
     */
    public static List<MultiItemEntity> buildFollowedItems(List<MatchScheduleListItemBean> matches, ArrayList<Integer> ids) {
        List<MultiItemEntity> items = new ArrayList<>();
        if (matches == null) {
            return items;
        }
        for (MatchScheduleListItemBean match : matches) {
            match.setFocus(1);
            ids.add(match.getMatchId());
            MatchScheduleScoreBean row = ScoreDataManager.toScoreBean(match);
            items.add(row);
        }
        return items;
    }

    /**
     * Compares a cached score with a new one: {host goals added, guest goals added, side}, side 1
     * when the host scored, 2 when the guest scored, 0 when neither did, and -1 when the new score
     * is older (played time went back), so the caller keeps its own side.
     */
    public static int[] compareScores(int oldHost, int newHost, int oldGuest, int newGuest, long oldTimePlayed, long newTimePlayed) {
        int hostAdded = newHost - oldHost;
        int guestAdded = newGuest - oldGuest;
        int side;
        if (newTimePlayed > 0 && oldTimePlayed > newTimePlayed) {
            side = -1;
        } else if (hostAdded > 0) {
            side = 1;
        } else if (guestAdded > 0) {
            side = 2;
        } else {
            side = 0;
        }
        return new int[]{hostAdded, guestAdded, side};
    }

    /**
     * Football list item: its status label (minute, 中场, ...) for the list and the clock.
     */
    public static void processFootballItem(MatchScheduleListItemBean item) {
        fillStatusLabel(item, 1);
    }

    /**
     * Basketball list item: its status label.
     */
    public static void processType2Item(MatchScheduleListItemBean item) {
        fillStatusLabel(item, 2);
    }

    /**
     * Basketball list item: hands the item to the countdown cache (BasketballTimeManager), which
     * refreshes or drops its pushed status.
     */
    public static void processType2Extras(MatchScheduleListItemBean item) {
        BasketballTimeManager.INSTANCE.onScheduleUpdate(item);
    }

    /**
     * Tennis list item: its status label.
     */
    public static void processType5Item(MatchScheduleListItemBean item) {
        fillStatusLabel(item, 5);
    }

    /**
     * Baseball list item: its status label.
     */
    public static void processType3Item(MatchScheduleListItemBean item) {
        fillStatusLabel(item, 3);
    }

    private static void fillStatusLabel(MatchScheduleListItemBean item, int sportType) {
        item.statusLable = ConstantStatusCode.getSCString(item.matchTime, item.status, item.statusCode,
                (int) item.timePlayed, item.getTimeInjuryAdd(), sportType);
    }
}
