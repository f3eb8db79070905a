/*
 * Loads the two header requests for a team page: the current season ids and the basics info. Both
 * public load methods share one private path that differs only in the teamType value sent. The two
 * requests start together and finish independently, each posting to its own LiveData, so observers
 * cannot rely on either result arriving first. ClubDatumFragment reads basicsInfoLiveData from
 * this same activity-scoped instance.
 */
package com.velvirex.android.ltty1.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.ui.profile.data.ClubBasicsInfoBean;
import com.velvirex.android.ltty1.ui.profile.data.ClubTeamSeasonIdBean;
import com.velvirex.android.ltty1.ui.profile.http.ProfileHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 球队资料页：当前赛季和基本信息。俱乐部（teamType 2）和国家队（teamType 1）走同样的请求。
 */
public class ProfileClubVM extends BaseViewModel {

    private final ProfileHttp http = new ProfileHttp();

    public LiveDataWrap<ClubTeamSeasonIdBean> seasonIdLiveData = new LiveDataWrap<>();
    public LiveDataWrap<ClubBasicsInfoBean> basicsInfoLiveData = new LiveDataWrap<>();

    public ProfileClubVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 俱乐部
     */
    public void loadClubInfo(String teamId) {
        // Sends teamType "2" for a club.
        load(teamId, "2");
    }

    /**
     * 国家队
     */
    public void loadAlternateClubInfo(String teamId) {
        load(teamId, "1");
    }

    /**
     * Both requests get the same params map, so both carry the same teamId and teamType.
     */
    private void load(String teamId, String teamType) {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("teamType", teamType);
        // getRequest comes from BaseHttpApi and, as the callback type shows, delivers a single
        // parsed object rather than a list.
        onScopeStart(http.getRequest(ProfileHttp.TEAM_SEASON, params, ClubTeamSeasonIdBean.class,
                new ScopeCallback<ClubTeamSeasonIdBean>(this) {
                    @Override
                    public void onSuccess(ClubTeamSeasonIdBean data) {
                        seasonIdLiveData.setData(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        seasonIdLiveData.setError(code, msg);
                    }
                }));
        // Started right after the first request without waiting for the season result.
        onScopeStart(http.getRequest(ProfileHttp.TEAM_BASICS, params, ClubBasicsInfoBean.class,
                new ScopeCallback<ClubBasicsInfoBean>(this) {
                    @Override
                    public void onSuccess(ClubBasicsInfoBean data) {
                        basicsInfoLiveData.setData(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        basicsInfoLiveData.setError(code, msg);
                    }
                }));
    }
}
