/*
 * Fetches three football comparison data sets for one match, recent records, goal distribution and
 * integral records, each into its own LiveDataWrap. setTeamInfo must be called before any load
 * method, because every query map is built from teamInfo's team, match, league and season ids. In
 * each request a successful but null payload is rerouted to onFailed with code Integer.MIN_VALUE
 * and the data_empty string. Observers therefore receive either data or an error, and every error
 * is also logged.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.entity.GoalDistributeResult;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.TeamIntegralRecord;
import com.velvirex.android.baselib.api.entity.TeamRecentRecord;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.R;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.utils.LogUtil;

/**
 * 功能: 足球数据对比VM
 */
public class FBComparatorVM extends BaseViewModel {
	protected MatchHttpApi api = new MatchHttpApi();
	/**
	 * Set only by setTeamInfo. Any load call while it is null throws on the first getter.
	 */
	protected MatchTeamInfo teamInfo;
	public LiveDataWrap<GoalDistributeResult> goalDistributeResult = new LiveDataWrap<>();
	public LiveDataWrap<TeamRecentRecord> recentRecordResult = new LiveDataWrap<>();
	public LiveDataWrap<TeamIntegralRecord> integralRecordResult = new LiveDataWrap<>();

	public FBComparatorVM(@NonNull Application application) {
		super(application);
	}

	/**
	 * 获取近期战绩
	 *
	 * @param size       查询条数
	 * @param fixed      fixed查询参数
	 * @param isClassify 是否按当前联赛查询
	 */
	public void loadRecentRecords(int size, boolean fixed, boolean isClassify) {
		Map<String, String> queryMap = new HashMap<>();
		// The guest team id is sent as awayTeamId and the host as homeTeamId; loadIntegralRecords
		// uses the same mapping.
		queryMap.put("awayTeamId", teamInfo.getGuestTeamId());
		queryMap.put("homeTeamId", teamInfo.getHostTeamId());
		// Booleans travel as the strings "true" or "false".
		queryMap.put("fixed", String.valueOf(fixed));
		if(isClassify) {
			queryMap.put("leagueId", teamInfo.getLeagueId());
		} else {
			// Without classification, leagueId is still sent, as an empty string, rather than left
			// out of the map.
			queryMap.put("leagueId", "");
		}
		queryMap.put("matchId", teamInfo.getMatchId());
		queryMap.put("size", String.valueOf(size));
		api.getTeamRecentRecord(queryMap, new ScopeCallback<TeamRecentRecord>(this) {
			@Override
			public void onSuccess(TeamRecentRecord data) {
				if(data != null) {
					recentRecordResult.setData(data);
					return;
				}
				// Routing the null case through onFailed gives it the same error publishing and
				// logging as a server failure.
				onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.data_empty));
			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				recentRecordResult.setError(errCode, errMsg);
				LogUtil.log(String.format("errCode:%s, errMsg:%s", errCode, errMsg));
			}});
	}

	/**
	 * 获取入球分布
	 *
	 * @param isSameGuestHost 是否相同主客
	 */
	public void loadGoalDistribution(boolean isSameGuestHost) {
		Map<String, String> queryMap = new HashMap<>();
		// This endpoint takes guestTeamId and hostTeamId as keys instead of the away and home
		// keys, and it also needs seasonId.
		queryMap.put("guestTeamId", teamInfo.getGuestTeamId());
		queryMap.put("hostTeamId", teamInfo.getHostTeamId());
		queryMap.put("isSameGuestHost", String.valueOf(isSameGuestHost));
		queryMap.put("matchId", teamInfo.getMatchId());
		queryMap.put("leagueId", teamInfo.getLeagueId());
		queryMap.put("seasonId", teamInfo.getSeasonId());
		api.getGoalDistributeResult(queryMap, new ScopeCallback<GoalDistributeResult>(this) {
			@Override
			public void onSuccess(GoalDistributeResult data) {
				if(data != null) {
					goalDistributeResult.setData(data);
					return;
				}
				onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.data_empty));
			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				goalDistributeResult.setError(errCode, errMsg);
				LogUtil.log(String.format("errCode:%s, errMsg:%s", errCode, errMsg));
			}});
	}

	/**
	 * 积分战绩接口
	 */
	public void loadIntegralRecords() {
		Map<String, String> queryMap = new HashMap<>();
		queryMap.put("awayTeamId", teamInfo.getGuestTeamId());
		queryMap.put("homeTeamId", teamInfo.getHostTeamId());
		queryMap.put("leagueId", teamInfo.getLeagueId());
		queryMap.put("matchId", teamInfo.getMatchId());
		queryMap.put("seasonId", teamInfo.getSeasonId());
		// The side filter is fixed to "all", so no home-only or away-only variant is requested.
		queryMap.put("side", "all");
		api.getTeamIntegralRecord(queryMap, new ScopeCallback<TeamIntegralRecord>(this) {
			@Override
			public void onSuccess(TeamIntegralRecord data) {
				if(data != null) {
					integralRecordResult.setData(data);
					return;
				}
				onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.data_empty));
			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				integralRecordResult.setError(errCode, errMsg);
				LogUtil.log(String.format("errCode:%s, errMsg:%s", errCode, errMsg));
			}});
	}

	/**
	 * Replaces the ids used by subsequent loads only; requests already sent keep the values they
	 * were built with.
	 */
	public void setTeamInfo(MatchTeamInfo teamInfo) {
		this.teamInfo = teamInfo;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
	}
}
