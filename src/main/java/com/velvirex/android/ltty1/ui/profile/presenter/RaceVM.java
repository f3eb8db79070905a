/*
 * Loads a team's fixtures for a season and posts them as list rows with month headers.
 * withMonthHeaders keeps server order and inserts a header whenever the calendar month differs
 * from that of the previous dated match. The list must therefore already be sorted by time for
 * each month to get a single header.
 */
package com.velvirex.android.ltty1.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.ui.profile.data.ClubSeasonAgendaBean;
import com.velvirex.android.ltty1.ui.profile.http.ProfileHttp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球队赛程：按时间顺序的比赛，每个新月份前插一行月份标题
 */
public class RaceVM extends BaseViewModel {

    private final ProfileHttp http = new ProfileHttp();

    public LiveDataWrap<List<ClubSeasonAgendaBean>> seasonAgenda = new LiveDataWrap<>();

    public RaceVM(@NonNull Application application) {
        super(application);
    }

    public void requestSeasonAgenda(String teamId, String seasonId) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("seasonId", seasonId);
        onScopeStart(http.getListRequest(ProfileHttp.TEAM_AGENDA, params, ClubSeasonAgendaBean.class,
                new ScopeCallback<List<ClubSeasonAgendaBean>>(this) {
                    @Override
                    public void onSuccess(List<ClubSeasonAgendaBean> data) {
                        seasonAgenda.setData(withMonthHeaders(data));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        seasonAgenda.setError(code, msg);
                    }
                }));
    }

    /**
     * 比赛行标为类型 2，月份变化处插入类型 1 的标题行
     */
    static List<ClubSeasonAgendaBean> withMonthHeaders(List<ClubSeasonAgendaBean> matches) {
        List<ClubSeasonAgendaBean> rows = new ArrayList<>();
        if (matches == null) {
            return rows;
        }
        // -1 never equals a real month key, so the first dated match always gets a header.
        int lastMonth = -1;
        // One Calendar in the device's default time zone is reused for every match, so month
        // boundaries follow local time.
        Calendar calendar = Calendar.getInstance();
        for (ClubSeasonAgendaBean match : matches) {
            calendar.setTimeInMillis(match.getMatchTime());
            // Year times 12 plus the month index gives one key per calendar month, so the same
            // month in different years differs. For example, year Y with month index 2 gives
            // 12Y+2, while year Y+1 gives 12Y+14.
            int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
            // A match with a time of 0 or less gets no header and does not change lastMonth, so it
            // falls under the preceding month's block.
            if (match.getMatchTime() > 0 && month != lastMonth) {
                rows.add(ClubSeasonAgendaBean.monthHeader(match.getMatchTime()));
                lastMonth = month;
            }
            // Every match row is set to type 2, whatever the JSON contained.
            match.setItemType(2);
            rows.add(match);
        }
        return rows;
    }
}
