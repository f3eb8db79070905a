/*
 * Fetches the statistics panels for one match (correct-score stats, hot scores, goal-time
 * distribution, goal rate and trends) and publishes each result or error to its own LiveDataWrap.
 * Every loader builds a parameter map from the shared matchInfo, which must be set through
 * setMatchInfo first. It adds a size string and two flags: one is sent as fixed, the other decides
 * whether the league id is sent or left blank. The correct-score and trend loaders turn the raw
 * JSON string into typed lists in a Function before the callback runs, splitting the response by
 * host and guest team id. When the server gives no error message, the no-data string is shown
 * instead.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.HotScoreBottomData;
import com.velvirex.android.baselib.api.entity.BaseGoalInfo;
import com.velvirex.android.baselib.api.entity.Bdan;
import com.velvirex.android.baselib.api.entity.Distribution;
import com.velvirex.android.baselib.api.entity.GoalInfo;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.Trend;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.R;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FBProAnaVM extends BaseViewModel {

    /**
     * Shared by every loader in this class.
     */
    protected MatchHttpApi api = new MatchHttpApi();

    public LiveDataWrap<List<Distribution>> distributions = new LiveDataWrap<>();
    public LiveDataWrap<BaseGoalInfo> goalInfo = new LiveDataWrap<>();
    public LiveDataWrap<ArrayList<GoalInfo>> goals = new LiveDataWrap<>();
    public LiveDataWrap<List<Trend>> trends = new LiveDataWrap<>();
    /**
     * On success this holds the host list, then the guest list. On failure the error carries two
     * placeholder lists of three entries each as its tag.
     */
    public LiveDataWrap<List<List<Bdan>>> bdanLists = new LiveDataWrap<>();
    public LiveDataWrap<List<HotScoreBottomData>> hotScores = new LiveDataWrap<>();

    /**
     * Every loader reads match, league and team ids from this, and so do the callbacks that sort
     * response entries. It must be set before any load and stay set while requests are running.
     */
    protected MatchTeamInfo matchInfo;

    public FBProAnaVM(@NonNull Application application) {
        super(application);
    }

    public void setMatchInfo(MatchTeamInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    // Always yields three entries; missing or malformed ones are reset to zero scores
    private ArrayList<Bdan> normalizeBdan(List<Bdan> bdanList) {
        ArrayList<Bdan> list = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < 3; i++) {
            Bdan currentBdan;
            if (bdanList != null && i < bdanList.size() && bdanList.get(i) != null) {
                currentBdan = bdanList.get(i);
                try {
                    // Times is added before the scores are split, so an entry whose scores fail
                    // can still have counted toward total even though it is reset below.
                    total += StringParser.parseInt(bdanList.get(i).getTimes());
                    currentBdan.setHostScore(StringParser.parseInt(currentBdan.getScores().split("-")[0]));
                    // A scores value without a dash makes index 1 throw, which sends the entry to
                    // the reset branch.
                    currentBdan.setGuestScore(StringParser.parseInt(currentBdan.getScores().split("-")[1]));
                } catch (Exception e) {
                    currentBdan.setSession(0);
                    currentBdan.setHostScore(0);
                    currentBdan.setGuestScore(0);
                    currentBdan.setScores("-/-");
                    e.printStackTrace();
                }
            } else {
                currentBdan = new Bdan();
                currentBdan.setSession(0);
                currentBdan.setHostScore(0);
                currentBdan.setGuestScore(0);
                currentBdan.setScores("-/-");
            }
            list.add(currentBdan);
        }
        // The total is only known after the loop, so it is applied in a second pass.
        for (Bdan bdan : list) {
            bdan.setTotal(total);
        }
        return list;
    }

    private void loadHotScores(String size, boolean isLeft, boolean isFull) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchInfo.getMatchId());
        params.put("limit", size);
        if (isFull) {
            params.put("leagueId", matchInfo.getLeagueId());
        } else {
            params.put("leagueId", "");
        }
        params.put("fixed", isLeft + "");
        api.getHotScoreBottom(params, new ScopeCallback<List<HotScoreBottomData>>(this) {
            @Override
            public void onSuccess(List<HotScoreBottomData> hotScoreBottomData) {
                // Null or empty data is routed to onFailed with code -1, so observers see an error
                // rather than an empty list.
                if (hotScoreBottomData == null || hotScoreBottomData.isEmpty()) {
                    onFailed(-1, AppUtils.getString(R.string.no_data));
                } else {
                    hotScores.setData(hotScoreBottomData);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Also reached from onSuccess for empty data. A blank message is replaced with the
                // no-data string.
                hotScores.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.no_data) : errMsg);
            }
        });
    }


    /**
     * Sends size as limit and isLeft as fixed. isFull picks the match's league id or an empty
     * string.
     */
    private void loadBdans(final String size, boolean isLeft, boolean isFull) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchInfo.getMatchId());
        params.put("limit", size);
        if (isFull) {
            params.put("leagueId", matchInfo.getLeagueId());
        } else {
            params.put("leagueId", "");
        }
        params.put("fixed", isLeft + "");
        // The Function runs on the raw response string, and the list it returns is what onSuccess
        // receives.
        api.getCorrectScoreStat(params, new Function<String, List<List<Bdan>>>() {
            @Override
            public List<List<Bdan>> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                List<List<Bdan>> bdanLists = new ArrayList<>();
                List<Bdan> originBdans1;
                List<Bdan> originBdans2;
                try {
                    // The response is keyed by team id
                    JSONObject jsonObject = new JSONObject(s);
                    // optString gives an empty string for a missing team key. Gson turns that into
                    // null, and normalizeBdan then makes three placeholder entries for that team.
                    String firstObject = jsonObject.optString(matchInfo.getHostTeamId());
                    String secondObject = jsonObject.optString(matchInfo.getGuestTeamId());
                    Gson gson = new Gson();
                    originBdans1 = gson.fromJson(firstObject, new TypeToken<List<Bdan>>() {
                    }.getType());
                    originBdans2 = gson.fromJson(secondObject, new TypeToken<List<Bdan>>() {
                    }.getType());
                    // Host is added before guest, so index 0 is the host and index 1 the guest.
                    bdanLists.add(normalizeBdan(originBdans1));
                    bdanLists.add(normalizeBdan(originBdans2));
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                return bdanLists;
            }
        }, new ScopeCallback<List<List<Bdan>>>(FBProAnaVM.this) {
            @Override
            public void onSuccess(List<List<Bdan>> lists) {
                bdanLists.setData(lists);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Two placeholder lists go in as the error's tag, giving observers the same
                // host-then-guest shape as a successful load.
                List<List<Bdan>> bdanLists = new ArrayList<>();
                bdanLists.add(normalizeBdan(null));
                bdanLists.add(normalizeBdan(null));
                FBProAnaVM.this.bdanLists.setErrorWithTag(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.no_data) : errMsg, bdanLists);
            }
        });
    }

    /**
     * The parameter order differs from the other loaders: isFull comes before isLeft. The size is
     * sent as matchSize, not limit.
     */
    public void loadDistributions(String size, boolean isFull, boolean isLeft) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchInfo.getMatchId());
        params.put("matchSize", size);
        params.put("fixed", String.valueOf(isLeft));
        if (isFull) {
            params.put("leagueId", matchInfo.getLeagueId());
        } else {
            params.put("leagueId", "");
        }
        api.getGoalDistribution(params, new ScopeCallback<List<Distribution>>(FBProAnaVM.this) {
            @Override
            public void onSuccess(List<Distribution> distributionList) {
                // Null or empty data returns without touching distributions, so observers keep the
                // previous value and see no error.
                if (distributionList == null || distributionList.isEmpty()) {
                    return;
                }
                String hostId = matchInfo.getHostTeamId();
                String guestId = matchInfo.getGuestTeamId();
                Distribution hostDistribution = null;
                Distribution guestDistribution = null;
                for (Distribution distribution : distributionList) {
                    if (distribution == null) {
                        continue;
                    }
                    String id = distribution.getTeamId();
                    int hostRange15 = 0;
                    int hostRange30 = 0;
                    int hostRange45 = 0;
                    int hostRange60 = 0;
                    int hostRange75 = 0;
                    int hostRange90 = 0;
                    int guestRange15 = 0;
                    int guestRange30 = 0;
                    int guestRange45 = 0;
                    int guestRange60 = 0;
                    int guestRange75 = 0;
                    int guestRange90 = 0;
                    // With isLeft set, the guest team's entry has its host and guest columns
                    // swapped, while the host team's entry keeps its columns. An entry that
                    // matches neither team keeps all twelve values at zero. Without isLeft, every
                    // entry is copied as it is.
                    if (isLeft) {
                        if (guestId.equals(id)) {
                            hostRange15 = StringParser.parseInt(distribution.getGuestRange15());
                            hostRange30 = StringParser.parseInt(distribution.getGuestRange30());
                            hostRange45 = StringParser.parseInt(distribution.getGuestRange45());
                            hostRange60 = StringParser.parseInt(distribution.getGuestRange60());
                            hostRange75 = StringParser.parseInt(distribution.getGuestRange75());
                            hostRange90 = StringParser.parseInt(distribution.getGuestRange90());
                            guestRange15 = StringParser.parseInt(distribution.getHostRange15());
                            guestRange30 = StringParser.parseInt(distribution.getHostRange30());
                            guestRange45 = StringParser.parseInt(distribution.getHostRange45());
                            guestRange60 = StringParser.parseInt(distribution.getHostRange60());
                            guestRange75 = StringParser.parseInt(distribution.getHostRange75());
                            guestRange90 = StringParser.parseInt(distribution.getHostRange90());
                        } else if (hostId.equals(id)) {
                            hostRange15 = StringParser.parseInt(distribution.getHostRange15());
                            hostRange30 = StringParser.parseInt(distribution.getHostRange30());
                            hostRange45 = StringParser.parseInt(distribution.getHostRange45());
                            hostRange60 = StringParser.parseInt(distribution.getHostRange60());
                            hostRange75 = StringParser.parseInt(distribution.getHostRange75());
                            hostRange90 = StringParser.parseInt(distribution.getHostRange90());
                            guestRange15 = StringParser.parseInt(distribution.getGuestRange15());
                            guestRange30 = StringParser.parseInt(distribution.getGuestRange30());
                            guestRange45 = StringParser.parseInt(distribution.getGuestRange45());
                            guestRange60 = StringParser.parseInt(distribution.getGuestRange60());
                            guestRange75 = StringParser.parseInt(distribution.getGuestRange75());
                            guestRange90 = StringParser.parseInt(distribution.getGuestRange90());
                        }
                    } else {
                        hostRange15 = StringParser.parseInt(distribution.getHostRange15());
                        hostRange30 = StringParser.parseInt(distribution.getHostRange30());
                        hostRange45 = StringParser.parseInt(distribution.getHostRange45());
                        hostRange60 = StringParser.parseInt(distribution.getHostRange60());
                        hostRange75 = StringParser.parseInt(distribution.getHostRange75());
                        hostRange90 = StringParser.parseInt(distribution.getHostRange90());
                        guestRange15 = StringParser.parseInt(distribution.getGuestRange15());
                        guestRange30 = StringParser.parseInt(distribution.getGuestRange30());
                        guestRange45 = StringParser.parseInt(distribution.getGuestRange45());
                        guestRange60 = StringParser.parseInt(distribution.getGuestRange60());
                        guestRange75 = StringParser.parseInt(distribution.getGuestRange75());
                        guestRange90 = StringParser.parseInt(distribution.getGuestRange90());
                    }
                    // Writing the parsed ints back rewrites each range as plain integer text.
                    distribution.setHostRange15(String.valueOf(hostRange15));
                    distribution.setHostRange30(String.valueOf(hostRange30));
                    distribution.setHostRange45(String.valueOf(hostRange45));
                    distribution.setHostRange60(String.valueOf(hostRange60));
                    distribution.setHostRange75(String.valueOf(hostRange75));
                    distribution.setHostRange90(String.valueOf(hostRange90));
                    distribution.setGuestRange15(String.valueOf(guestRange15));
                    distribution.setGuestRange30(String.valueOf(guestRange30));
                    distribution.setGuestRange45(String.valueOf(guestRange45));
                    distribution.setGuestRange60(String.valueOf(guestRange60));
                    distribution.setGuestRange75(String.valueOf(guestRange75));
                    distribution.setGuestRange90(String.valueOf(guestRange90));
                    // Each total is the sum of one side's six ranges. For example, host ranges 1,
                    // 0, 2, 1, 0, 3 give a win total of 7.
                    distribution.setWinTotal(String.valueOf(hostRange15 + hostRange30 + hostRange45 + hostRange60 + hostRange75 + hostRange90));
                    distribution.setLostTotal(String.valueOf(guestRange15 + guestRange30 + guestRange45 + guestRange60 + guestRange75 + guestRange90));
                    // Any entry whose id is not the host's is labelled with the guest logo and
                    // name. If several entries land in one slot, the last one seen wins.
                    if (hostId.equals(id)) {
                        distribution.setTeamLogo(matchInfo.getHostTeamLogo());
                        distribution.setTeamName(matchInfo.getHostTeamName());
                        hostDistribution = distribution;
                    } else {
                        distribution.setTeamLogo(matchInfo.getGuestTeamLogo());
                        distribution.setTeamName(matchInfo.getGuestTeamName());
                        guestDistribution = distribution;
                    }
                }
                // Both teams are required. A response that fills only one slot is reported as an
                // error with Integer.MIN_VALUE.
                if (hostDistribution == null || guestDistribution == null) {
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.no_data));
                    return;
                }
                // The response list is reused and rebuilt as exactly host, then guest, dropping
                // every other entry.
                distributionList.clear();
                distributionList.add(hostDistribution);
                distributionList.add(guestDistribution);
                distributions.setData(distributionList);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                distributions.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.no_data) : errMsg);
            }
        });
    }

    public void loadGoalInfo(String size, boolean isPlate, boolean isFull) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchInfo.getMatchId());
        params.put("limit", size);
        params.put("fixed", String.valueOf(isPlate));
        if (isFull) {
            params.put("leagueId", matchInfo.getLeagueId());
        } else {
            params.put("leagueId", "");
        }
        api.getGoalRate(params, new ScopeCallback<BaseGoalInfo>(FBProAnaVM.this) {
            @Override
            public void onSuccess(BaseGoalInfo baseGoalInfo) {
                // A response whose rate list is empty counts as no data and goes to onFailed.
                if (baseGoalInfo == null || baseGoalInfo.getGoalStatRateVOS().isEmpty()) {
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.no_data));
                } else {
                    goalInfo.setData(baseGoalInfo);
                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                goalInfo.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.no_data) : errMsg);
            }
        });
    }

    /**
     * Only correct-score stats and hot scores load here; distributions, goal rate and trends need
     * their own calls. isPlate is passed as each loader's isLeft.
     */
    public void loadAll(String size, boolean isPlate, boolean isFull) {
        loadBdans(size, isPlate, isFull);
        loadHotScores(size, isPlate, isFull);
    }

    public void loadTrends(final String size, boolean isPlate, boolean isFull) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchInfo.getMatchId());
        // This endpoint takes the count as size rather than limit.
        params.put("size", size);
        if (isFull) {
            params.put("leagueId", matchInfo.getLeagueId());
        } else {
            params.put("leagueId", "");
        }
        params.put("fixed", isPlate + "");
        api.getMatchOTrend(params, new Function<String, List<Trend>>() {
            @Override
            public List<Trend> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                List<Trend> trendList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String firstObject = jsonObject.optString(matchInfo.getHostTeamId());
                    String secondObject = jsonObject.optString(matchInfo.getGuestTeamId());
                    Gson gson = new Gson();
                    Trend firstTrend = gson.fromJson(firstObject, Trend.class);
                    Trend secondTrend = gson.fromJson(secondObject, Trend.class);
                    // A team missing from the response gets an empty Trend, so the list stays host
                    // then guest. If both teams are missing, the list stays empty and onSuccess
                    // still publishes it as data.
                    if (firstTrend != null || secondTrend != null) {
                        trendList.add(firstTrend == null ? new Trend() : firstTrend);
                        trendList.add(secondTrend == null ? new Trend() : secondTrend);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return trendList;
            }
        }, new ScopeCallback<List<Trend>>(FBProAnaVM.this) {
            @Override
            public void onSuccess(List<Trend> trendList) {
                trends.setData(trendList);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                trends.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.no_data) : errMsg);
            }
        });
    }

    /**
     * Parses a raw JSON goal list into goals. viewModel must be assigned before a response
     * arrives, because both callbacks dereference it.
     */
    private static class GoalsCallback extends ScopeCallback<String> {
        FBProAnaVM viewModel;

        // Not bound to any scope
        protected GoalsCallback() {
            super(null);
        }

        @Override
        public void onSuccess(String data) {
            ArrayList<GoalInfo> goalInfos = new Gson().fromJson(data, new TypeToken<List<GoalInfo>>() {
            }.getType());
            // Gson returns null for empty input, and that case is reported with the goal-specific
            // no-data message.
            if (goalInfos != null) {
                viewModel.goals.setData(goalInfos);
            } else {
                onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.no_goal_data));
            }
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            viewModel.goals.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.no_goal_data) : errMsg);
        }
    }
}
