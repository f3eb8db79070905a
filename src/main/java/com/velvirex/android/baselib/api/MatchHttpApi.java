/*
 * Wraps the score and match HTTP endpoints. URL constants are built by appending paths to
 * StringChartConstant prefixes. Most public methods prepend getBaseUrl() or getLiveBaseUrl(), add
 * query or JSON parameters through the RxHttp builder wrapped by getApi, parse the reply into a
 * bean or a list, and hand it to a ScopeCallback, LifecycleCallback, ApiCallback or LiveDataWrap
 * while returning the Disposable. Some replies are reshaped before delivery: odds strings of
 * certain type ids pass through YPanTransformation, search names get highlight spans, match items
 * get a follow flag from local storage, and empty phrase lists fall back to a second endpoint.
 * Shared state is one Gson instance, the static LiveHttpApi.sportType written on each match load,
 * and a company list cached through SpUtil that loadCompanyListCached reads before it requests.
 */
package com.velvirex.android.baselib.api;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import capture.utils.SchedulersUtils;

import com.alibaba.fastjson.JSONArray;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.anchor.MatchAnchorGroup;
import com.velvirex.android.baselib.api.data.AttentionResultBean;
import com.velvirex.android.baselib.api.data.BasketBallExendBean;
import com.velvirex.android.baselib.api.data.BasketBallPlayerCareerStat;
import com.velvirex.android.baselib.api.data.BasketBallPlayerInfo;
import com.velvirex.android.baselib.api.data.BasketBallPlayerMatch;
import com.velvirex.android.baselib.api.data.BasketBallRankBean;
import com.velvirex.android.baselib.api.data.BasketballPlayerStatBean;
import com.velvirex.android.baselib.api.data.BasketballPromotionChart;
import com.velvirex.android.baselib.api.data.FifaRankData;
import com.velvirex.android.baselib.api.data.FootBallRankBean;
import com.velvirex.android.baselib.api.data.FootballMatchEventProgress;
import com.velvirex.android.baselib.api.data.FootballPlayerAbility;
import com.velvirex.android.baselib.api.data.FootballPlayerListBean;
import com.velvirex.android.baselib.api.data.FootballPlayerTransferRecord;
import com.velvirex.android.baselib.api.data.FootballPromotionChart;
import com.velvirex.android.baselib.api.data.HotScoreBottomData;
import com.velvirex.android.baselib.api.data.IntegralAppendInfo;
import com.velvirex.android.baselib.api.data.IntegralTabBean;
import com.velvirex.android.baselib.api.data.LeagueInfo;
import com.velvirex.android.baselib.api.data.MatchBasketBallLineup;
import com.velvirex.android.baselib.api.data.MatchHalfFullInfoBean;
import com.velvirex.android.baselib.api.data.MatchLibBest;
import com.velvirex.android.baselib.api.data.MatchLibData;
import com.velvirex.android.baselib.api.data.MatchLibDataTab;
import com.velvirex.android.baselib.api.data.MatchLibInfo;
import com.velvirex.android.baselib.api.data.MatchLibInfoBarStat;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStat;
import com.velvirex.android.baselib.api.data.MatchLibRankData;
import com.velvirex.android.baselib.api.data.MatchLibSeasonResponse;
import com.velvirex.android.baselib.api.data.MatchLibTeamSeason;
import com.velvirex.android.baselib.api.data.MatchLineup;
import com.velvirex.android.baselib.api.data.MatchPhraseBean;
import com.velvirex.android.baselib.api.data.MatchPlanBean;
import com.velvirex.android.baselib.api.data.MatchSearch;
import com.velvirex.android.baselib.api.data.MatchTipsBean;
import com.velvirex.android.baselib.api.data.PtMatchBean;
import com.velvirex.android.baselib.api.data.PtRecord;
import com.velvirex.android.baselib.api.data.RoundInfoResponse;
import com.velvirex.android.baselib.api.data.ScheduleMatch;
import com.velvirex.android.baselib.api.data.ScheduleMatchResponse;
import com.velvirex.android.baselib.api.data.ScoreBasketballData;
import com.velvirex.android.baselib.api.data.ScoreData;
import com.velvirex.android.baselib.api.data.SeasonStageGroup;
import com.velvirex.android.baselib.api.data.SelectItem;
import com.velvirex.android.baselib.api.data.SoccerSurveyDigital;
import com.velvirex.android.baselib.api.data.SoccerSurveyInfo;
import com.velvirex.android.baselib.api.data.TeamArchive;
import com.velvirex.android.baselib.api.data.TeamDataTracking;
import com.velvirex.android.baselib.api.data.TennisMatchEventBean;
import com.velvirex.android.baselib.api.data.WorldCupBean;
import com.velvirex.android.baselib.api.entity.AnalysisFbHistory;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.BaseGoalInfo;
import com.velvirex.android.baselib.api.entity.BasketFenChaBean;
import com.velvirex.android.baselib.api.entity.Bdan;
import com.velvirex.android.baselib.api.entity.ComitBookBean;
import com.velvirex.android.baselib.api.entity.ComitBookReqBody;
import com.velvirex.android.baselib.api.entity.CusDataBean;
import com.velvirex.android.baselib.api.entity.CusResDataBean;
import com.velvirex.android.baselib.api.entity.Distribution;
import com.velvirex.android.baselib.api.entity.GoalDistributeResult;
import com.velvirex.android.baselib.api.entity.LeaguePointGroup;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.RecentHistory;
import com.velvirex.android.baselib.api.entity.SingleScoreBean;
import com.velvirex.android.baselib.api.entity.TeamIntegralRecord;
import com.velvirex.android.baselib.api.entity.TeamRecentRecord;
import com.velvirex.android.baselib.api.entity.TennisMatchStatisticsBean;
import com.velvirex.android.baselib.api.entity.Trend;
import com.velvirex.android.baselib.constant.CommonHttpConstant;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.SettingData;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.baselib.data.live.data.entity.MatchInfo;
import com.velvirex.android.baselib.data.match.SearchScheduleListItemBean;
import com.velvirex.android.baselib.entity.BaseBehavior;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.baselib.entity.MatchLibGroup;
import com.velvirex.android.baselib.entity.MatchListItemEntity;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.Action1;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.data.bean.BasketballPlayerInfoDetail;
import com.velvirex.android.common.data.bean.FootballCoachInfo;
import com.velvirex.android.common.data.bean.FootballJudgeInfo;
import com.velvirex.android.common.data.bean.FootballPlayerInfo;
import com.velvirex.android.common.data.bean.FootballPlayerInfoDetail;
import com.velvirex.android.common.im.entity.BaseballAllScore;
import com.velvirex.android.common.im.entity.BasketballScore;
import com.velvirex.android.common.im.entity.BasketballStatic;
import com.velvirex.android.common.im.entity.EventPhraseBean;
import com.velvirex.android.common.im.entity.FootballStatisticsSoccer;
import com.velvirex.android.common.im.entity.TennisMatchScore;
import com.velvirex.android.common.im.entity.TennisStat;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.AppendFile;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.vm.LiveSearchNewsHandler;
import com.velvirex.android.ltty.data.CompanyMatchOdd;
import com.velvirex.android.ltty.data.FilterConfig;
import com.velvirex.android.ltty.data.FilterOdsAllBean;
import com.velvirex.android.ltty.data.IndexHistoryData;
import com.velvirex.android.ltty.data.IndexHistoryItem;
import com.velvirex.android.ltty.data.IndexHistoryTotal;
import com.velvirex.android.ltty.data.MatchCountryResponse;
import com.velvirex.android.ltty.data.MatchEventFilterResponse;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.data.QueryOdsBookBeen;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty.utils.YPanTransformation;
import com.velvirex.android.ltty2.entity.BarInfo;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.utils.GreenAnchorFillerUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * Most methods follow one shape: build the request, parse it with asResponse or asResponseList,
 * bind it with RxLife.asOnMain to the callback's owner, and subscribe with an error lambda cast to
 * OnError so the handler can read getErrorCode() and getErrorMsg(). RxLife.asOnMain delivers on
 * the main thread and ends the subscription with the owner's lifecycle. Any map step placed before
 * it therefore runs before the switch to the main thread.
 */
public class MatchHttpApi extends BaseHttpApi {
    /**
     * Package-private root for most score paths. The constants below hold only paths; most request
     * methods add getBaseUrl() in front at call time, so the host is not fixed here.
     */
    static final String scoreBaseUrl = StringChartConstant.API_PREFIX + "-score";
    /**
     * Qualifying the name with the class gives the same value as the bare scoreBaseUrl used by
     * most of the other constants.
     */
    private static final String goalDistributeUrl = MatchHttpApi.scoreBaseUrl + "/v4/team/goalDistribute";
    private static final String allRecentRecordsUrl = MatchHttpApi.scoreBaseUrl + "/v4/team/allRecentRecords";
    private static final String teamIntegralRankUrl = MatchHttpApi.scoreBaseUrl + "/v4/team/teamIntegralRank";
    /**
     * Public because MATCH_ID_FORMAT below is derived from it. getMatchItemWithFollow adds
     * getBaseUrl() in front of it, while getMatchItemForDetail passes it to RxHttp as it stands.
     */
    public static final String matchUrl = scoreBaseUrl + "/v5/match/match";

    //联赛赛季
    private static final String leagueSeasonsUrl = scoreBaseUrl + "/v4/league/seasons";
    /**
     * Built from scoreBaseUrl like its neighbours, so the full address only exists once
     * getBaseUrl() is prefixed at request time.
     */
    private static final String queryLeagueAndCountryUrl = scoreBaseUrl + "/v4/league/queryLeagueAndCountry";
    private static final String getLeagueAndCountryUrl = scoreBaseUrl + "/v4/league/getLeagueAndCountry";
    private static final String getLeagueByCountryUrl = scoreBaseUrl + "/v4/league/getLeagueByCountry";

    /**
     * Joined to scoreBaseUrl at class load, so any change to the prefix constant shows up here on
     * the next app start.
     */
    private static final String leagueRoundUrl = scoreBaseUrl + "/v4/league/round";

    //最新积分
    private static final String teamRankUrl = scoreBaseUrl + "/v4/league/teamRank";

    //赛季阶段
    private static final String seasonStageUrl = scoreBaseUrl + "/data/bank/soccer/integral/seasonStage";

    //积分榜
    private static final String integralRankUrl = scoreBaseUrl + "/data/bank/soccer/integral/integralRank";
    //足球积分榜
    private static final String soccerWebIntegralRankUrl = scoreBaseUrl + "/web/index/soccer/integralRank";
    //篮球积分榜
    private static final String basketballWebIntegralRankUrl = scoreBaseUrl + "/web/index/basketball/integralRank";
    //赛季附加信息
    private static final String soccerSeasonExtendUrl = scoreBaseUrl + "/data/bank/soccer/season/extend";
    //积分榜升降级图
    private static final String promotionChartUrl = scoreBaseUrl + "/data/bank/soccer/integral/promotionChart";

    //查询赛程
    public static final String queryAllByStatusUrl = scoreBaseUrl + "/v10/queryAllByStatus";

    /**
     * Public so that classes outside this one can build the same request path without copying the
     * string.
     */
    public static final String recoupQueryAllByStatusUrl = scoreBaseUrl + "/v13/recoup/queryAllByStatus";

    //杯赛赛程
    private static final String tournamentMatchAllUrl = scoreBaseUrl + "/v9/tournamentMatch/getAll";

    //射手榜
    private static final String shooterRankUrl = scoreBaseUrl + "/v5/player/shooterRank";
    //射手榜球队
    private static final String queryTeamRankUrl = scoreBaseUrl + "/v6/match/queryTeamRank";
    //筛选
    private static final String filterUrl = StringChartConstant.API_PREFIX + "-score/v9/filter";
    //事件进度条
    private static final String matchEventProgressBarUrl = scoreBaseUrl + "/v8/queryMatchEventProgressBar";
    /**
     * StringChartConstant.API_PREFIX + "-score" is exactly how scoreBaseUrl is formed, so this
     * resolves to scoreBaseUrl + "/v9/queryMatchEventProgressBar"; both spellings of the prefix
     * appear in this class.
     */
    private static final String queryMatchEventProgressBarUrl = StringChartConstant.API_PREFIX + "-score/v9/queryMatchEventProgressBar";
    /**
     * getFootballEventProgress reads this trend-chart path and parses the reply into
     * FootballMatchEventProgress.
     */
    private static final String trendChartUrl = StringChartConstant.API_PREFIX + "-score/app/soccer/match/trendChart";

    /**
     * getSoccerStatistics sends a single matchId to this path.
     */
    private static final String contrastSoccerUrl = scoreBaseUrl + "/v5/match/contrast/soccer";
    //实况数据
    private static final String soccerEventsUrl = scoreBaseUrl + "/soccer/match/events";

    //棒球比分
    private static final String baseballScoreUrl = scoreBaseUrl + "/v5/match/baseball/score";

    //局数
    private static final String contrastTennisUrl = scoreBaseUrl + "/v5/match/contrast/tennis";
    //球数情况
    private static final String contrastTennisStatUrl = scoreBaseUrl + "/v5/match/contrast/tennis/stat";
    /**
     * getTennisStat uses this v6 path rather than the v5 contrastTennisStatUrl above.
     */
    private static final String contrastTennisStatV6Url = scoreBaseUrl + "/v6/match/contrast/tennis/stat";
    /**
     * getTennisEvents requests this path and parses the reply through parseTennisEventMap, since
     * the body is keyed by set number.
     */
    private static final String tennisEventUrl = scoreBaseUrl + "/match/tennis/event";
    //网球统计
    public static final String contrastTennisStaticsUrl = scoreBaseUrl + "/match/contrast/tennis/statics";
    //足球阵容
    private static final String soccerLineupNewUrl = StringChartConstant.API_PREFIX + "-score/soccer/match/lineup/new";

    /**
     * getBasketballLineup reads this lineup path even though its prefix is written out rather than
     * taken from scoreBaseUrl.
     */
    private static final String matchLineupUrl = StringChartConstant.API_PREFIX + "-score/v4/matchLineup/getMatchLineup";

    //篮球球队统计
    private static final String queryBasketballTeamStatUrl = scoreBaseUrl + "/v7/queryBasketballTeamStat";
    //篮球球员统计
    private static final String playerStatDetailUrl = scoreBaseUrl + "/v9/info/match/player/stat/detail";
    //获取短语列表
    private static final String queryMatchPhraseUrl = scoreBaseUrl + "/v7/queryMatchPhrase";
    //获取比赛提示文字
    private static final String matchEventPhraseUrl = MatchHttpApi.scoreBaseUrl + "/v1/match/event/prase";

    //增量更新事件
    private static final String incrementQueryMatchPhraseUrl = StringChartConstant.API_PREFIX + "-score/v1/increment/queryMatchPhrase";
    /**
     * getMatchPhraseByPage uses this v8 path; when it returns nothing, the fallback goes to
     * matchEventPhraseUrl instead.
     */
    private static final String queryMatchPhraseV8Url = scoreBaseUrl + "/v8/queryMatchPhrase";

    /**
     * getBasketballScore sends matchId here and parses the reply into BasketballScore.
     */
    private static final String contrastBasketballUrl = scoreBaseUrl + "/v6/match/contrast/basketball";

    //获取篮球球员数据
    private static final String queryBasketballPlayerStatUrl = scoreBaseUrl + "/v7/queryBasketballPlayerStat";
    /**
     * Kept beside the basketball contrast paths; it is built the same way and needs getBaseUrl()
     * added at call time.
     */
    private static final String scoreDiffBasketballUrl = scoreBaseUrl + "/query/score/diff/basketball";
    /**
     * A String.format template: the single %s is replaced by the caller's id, for example "7"
     * gives scoreBaseUrl + "/v1/tips/7".
     */
    public static final String matchTipsUrl = scoreBaseUrl + "/v1/tips/%s";
    /**
     * getMatchTips formats this with an int matchId. %S is the upper-case string conversion, which
     * leaves digits unchanged: 123 gives scoreBaseUrl + "/v1/tips/list/123".
     */
    public static final String matchTipsListUrl = scoreBaseUrl + "/v1/tips/list/%S";
    /**
     * The withMatchId variant of the season-stat list path; the plain variant below is the one
     * getPlayerListBySeason calls.
     */
    public static final String teamSeasonStatWithMatchIdUrl = scoreBaseUrl + "/v9/queryTeamSeasonStat4ListWithMatchId";
    public static final String teamSeasonStatListUrl = scoreBaseUrl + "/v9/queryTeamSeasonStat4List";
    /**
     * getAnalysisHistory and getFbAnalysisHistory both hit this path and differ only in the bean
     * they parse into and the delivery helper.
     */
    public static final String hostAndGuestUrl = scoreBaseUrl + "/v4/team/hostAndGuest";
    /**
     * getRecentHistory reads this path; the basketball variant further down adds "/basketball" to
     * the same path.
     */
    public static final String teamRecentRecordsUrl = scoreBaseUrl + "/v4/team/recentRecords";
    /**
     * getUncomingAnalysis reads this path and runs the reply through deliverUncomingHistory before
     * handing it on.
     */
    public static final String teamUncomingUrl = scoreBaseUrl + "/v4/team/uncoming3";
    /**
     * getLeagueRank uses this path; getLeaguePointGroup uses the "/basketball" variant further
     * down and parses into the same LeaguePointGroup type.
     */
    public static final String matchLeagueRankUrl = scoreBaseUrl + "/v8/queryMatchLeagueRank";
    /**
     * Not final, so other code can reassign it at runtime; getTeamDataTracking reads the current
     * value on every call.
     */
    public static String teamContinuousStaticsUrl = StringChartConstant.API_PREFIX + "-score/app/teams/continuous/statics/group";

    /**
     * getGoalDistribution sends the caller's header map here as query parameters and parses a
     * Distribution list.
     */
    public static final String queryGoalStatUrl = scoreBaseUrl + "/v9/queryGoalStat";
    public static final String queryGoalStatRateUrl = scoreBaseUrl + "/v10/queryGoalStatRate";
    public static final String queryCornerKicksRateUrl = scoreBaseUrl + "/v9/queryCornerKicksRate";
    public static final String queryCorrectScoreStatUrl = scoreBaseUrl + "/v9/queryCorrectScoreStat";
    /**
     * getHotScoreBottom sends its header map here; the prefix is written out but equals
     * scoreBaseUrl.
     */
    public static final String bestStatUrl = StringChartConstant.API_PREFIX + "-score/v10/match/bestStat";

    /**
     * getMatchOTrend and getHistoryInfo share this path: the first maps the raw string through a
     * caller function, the second hands the raw string back.
     */
    public static final String queryMatchOTrendUrl = scoreBaseUrl + "/v9/queryMatchOTrend";

    // 联赛小节得分
    public static final String quarterStatUrl = StringChartConstant.API_PREFIX + "-score/v10/match/quarterStat";
    /**
     * Same path as teamRecentRecordsUrl with "/basketball" appended; getRecentAnalysisHistory
     * reads it.
     */
    public static final String basketballRecentRecordsUrl = scoreBaseUrl + "/v4/team/recentRecords/basketball";
    /**
     * The basketball form of matchLeagueRankUrl, read by getLeaguePointGroup.
     */
    public static final String basketballLeagueRankUrl = scoreBaseUrl + "/v8/queryMatchLeagueRank/basketball";

    /**
     * getUserBookList reads this path with no parameters and parses a CusDataBean list.
     */
    public static final String queryUserBookUrl = StringChartConstant.API_PREFIX + "-score/query/user/book";
    /**
     * getUserBooks posts to this path, with no body parameters added, and parses a CusDataBean
     * list from the reply.
     */
    public static final String resetUserBookUrl = StringChartConstant.API_PREFIX + "-score/reset/user/book";
    /**
     * getCusResData reads this path and parses a single CusResDataBean.
     */
    public static final String queryMyBookUrl = StringChartConstant.API_PREFIX + "-score/query/my/book";
    /**
     * saveBookList posts its hand-built JSON body to this path.
     */
    public static final String updateUserBookUrl = StringChartConstant.API_PREFIX + "-score/update/user/book";
    public static final String labelListLetterUrl = StringChartConstant.API_PREFIX + "-score/lable/list/letter";
    /**
     * getHotTournaments reads this path and expects a list of plain strings.
     */
    public static final String hotFollowTournamentUrl = scoreBaseUrl + "/v10/followTournament/hot";

    /**
     * searchMatchTips sends its "key" parameter here, and highlight spans are added to each
     * result's name.
     */
    public static final String keyFollowTournamentUrl = scoreBaseUrl + "/v10/followTournament/key";
    /**
     * getMatchLibGroups sends continent and sportId here.
     */
    public static final String allFollowTournamentUrl = scoreBaseUrl + "/v10/followTournament/all";
    /**
     * getFollowedLibs sends userId here and parses MatchLib rows.
     */
    public static final String listFollowTournamentUrl = scoreBaseUrl + "/v10/followTournament/list";

    /**
     * getRecentLibs sends sportId here and parses the same MatchLib type as getFollowedLibs.
     */
    public static final String recentTournamentListUrl = StringChartConstant.API_PREFIX + "-score/recentTournament/list";
    /**
     * setFollowTournaments posts userId and a JSON array under "list" to this path.
     */
    public static final String setFollowTournamentUrl = StringChartConstant.API_PREFIX + "-score/v10/followTournament/set";

    // 精选统计(最佳联赛)
    private static final String bestStatTypeUrl = scoreBaseUrl + "/v10/bestStat/type";
    /**
     * The list counterpart of bestStatTypeUrl; both are built under scoreBaseUrl.
     */
    private static final String bestStatListUrl = scoreBaseUrl + "/v10/bestStat";
    // 联赛信息
    private static final String leagueInfoUrl = scoreBaseUrl + "/v9/league/info";

    //联赛轮次选择
    private static final String soccerRoundSelectUrl = scoreBaseUrl + "/data/bank/soccer/schedule/round/select";
    /**
     * getRoundInfo picks this path when sportId is 2 and the soccer path when sportId is 1.
     */
    private static final String basketballRoundSelectUrl = scoreBaseUrl + "/data/bank/basketball/schedule/round/select";
    //联赛赛程表
    private static final String soccerRoundDetailUrl = scoreBaseUrl + "/data/bank/soccer/schedule/round/detail";
    /**
     * getScheduleMatchRound picks this path for every sportId other than 1.
     */
    private static final String basketballRoundDetailUrl = scoreBaseUrl + "/data/bank/basketball/schedule/round/detail";

    /**
     * attentionTournament posts here; cancelAttentionTournament posts the same three fields to the
     * remove path below.
     */
    private static final String addFollowHotTournamentUrl = StringChartConstant.API_PREFIX + "-score/add/follow/hot/tournament";
    /**
     * Mirror of addFollowHotTournamentUrl, used by cancelAttentionTournament.
     */
    private static final String removeFollowHotTournamentUrl = StringChartConstant.API_PREFIX + "-score/remove/follow/hot/tournament";

    //数据统计（历史统计）
    private static final String dataStatUrl = scoreBaseUrl + "/v11/dataStat";
    //数据统计类型查询
    private static final String dataStatTypeUrl = scoreBaseUrl + "/v10/dataStat/type";
    //足球数据统计
    private static final String soccerDataStatUrl = scoreBaseUrl + "/data/bank/soccer/data/stat";
    //足球数据类型查询
    private static final String soccerDataTypeUrl = scoreBaseUrl + "/data/bank/soccer/data/type";
    //球员身价排行
    private static final String soccerValueRankUrl = scoreBaseUrl + "/data/bank/soccer/info/valueRank";
    //Fifa球员排名
    private static final String soccerFifaRankUrl = scoreBaseUrl + "/data/bank/soccer/info/fifaRank";
    /**
     * The same path as soccerSeasonExtendUrl. getIntegralAppendInfo and getLeagueRankExtend both
     * call this endpoint and parse the one reply into different bean types.
     */
    private static final String soccerSeasonExtendAltUrl = scoreBaseUrl + "/data/bank/soccer/season/extend";
    /**
     * getBasketballExtend sends seasonId here and parses BasketBallExendBean.
     */
    private static final String basketballSeasonExtendUrl = scoreBaseUrl + "/data/bank/basketball/season/extend";

    //俱乐部球队排行榜（范围）
    private static final String clubRankSelectUrl = scoreBaseUrl + "/data/bank/soccer/worldRank/clubRank/select";
    //俱乐部球队排行榜（榜单）
    private static final String clubRankUrl = scoreBaseUrl + "/data/bank/soccer/worldRank/clubRank";
    //国际排名
    private static final String soccerCountryRankUrl = scoreBaseUrl + "/data/bank/soccer/worldRank/countryRank";
    /**
     * getFifaRank uses this path when sportId is 3 and the soccer country path when it is 2.
     */
    private static final String basketballCountryRankUrl = scoreBaseUrl + "/data/bank/basketball/worldRank/countryRank";
    //联赛数据统计
    private static final String surveyInfoUrl = StringChartConstant.API_PREFIX + "-score/V10/survey/info";
    /**
     * getMatchBarStats reads this path and turns the reply into rows of bars through the caller's
     * MatchTask.
     */
    private static final String surveyStatUrl = StringChartConstant.API_PREFIX + "-score/V10/survey/stat";
    //最佳球队
    private static final String surveyBestUrl = StringChartConstant.API_PREFIX + "-score/V10/survey/best";
    //主页国家
    private static final String queryCountryLeftUrl = StringChartConstant.API_PREFIX + "-score/v2/queryCountryLeft";
    //获取单场历史
    private static final String historySameOddUrl = StringChartConstant.API_PREFIX + "-score/v10/historySameOdd";
    /**
     * getIndexHistoryTotal reads this path with matchId, bookId and type.
     */
    private static final String historySameOddInfoUrl = StringChartConstant.API_PREFIX + "-score/v10/historySameO/info";
    // 获取情景分析
    private static final String gapStatUrl = StringChartConstant.API_PREFIX + "-score/v10/match/gapStat";

    // 历史分析
    public static final String listPeriodUrl = StringChartConstant.API_PREFIX + "-score/v1/app/match/list/period";
    // 历史数据
    public static final String listOUrl = StringChartConstant.API_PREFIX + "-score/v1/app/match/list/o";
    // 历史扩展分析
    public static final String listExtendsUrl = StringChartConstant.API_PREFIX + "-score/v1/app/match/list/extends";
    // 基本信息
    public static final String listInfoUrl = StringChartConstant.API_PREFIX + "-score/v1/app/match/list/info";
    /**
     * getHotSearch reads this path and expects a list of plain strings.
     */
    public static final String hotTagUrl = StringChartConstant.API_PREFIX + "-score/v1/app/match/hotTag";
    // 获取关注的比赛
    public static final String followEventsUrl = StringChartConstant.API_PREFIX + "-score/v1/app/match/follow/events";

    // 获取比赛搜索
    public static final String searchMatchUrl = StringChartConstant.API_PREFIX + "-score/v1/app/searchMatch";
    //推送列表
    public static final String pushSetListUrl = StringChartConstant.API_PREFIX + "-score/v1/match/push/set/list";
    //提交推送设置
    public static final String setMatchPushUrl = StringChartConstant.API_PREFIX + "-score/v1/set/match/push";
    // 获取联赛分组
    public static final String leagueListUrl = StringChartConstant.API_PREFIX + "-score/v2/app/getLeagueList";
    // 比分列表: 当天赛程、基本信息、扩展信息、指数, 推送设置, 单场比赛
    public static final String MATCH_SCHEDULE_TODAY = queryAllByStatusUrl;
    /**
     * The constants down to MATCH_PUSH_SETTING are aliases that hold the same strings as the
     * fields they name, so callers can use either name.
     */
    public static final String MATCH_LIST_STATIC_INFO = listInfoUrl;
    /**
     * Same string as listExtendsUrl.
     */
    public static final String MATCH_LIST_EXTENDS = listExtendsUrl;
    /**
     * Same string as listOUrl.
     */
    public static final String MATCH_LIST_ODS = listOUrl;
    /**
     * Same string as pushSetListUrl.
     */
    public static final String MATCH_PUSH_SETTING = pushSetListUrl;
    /**
     * A String.format template with %d, so it needs an integral argument: matchId 42 gives
     * matchUrl + "?matchId=42". A String argument would make format throw.
     */
    public static final String MATCH_ID_FORMAT = matchUrl + "?matchId=%d";
    /**
     * Built on the "-support" prefix rather than "-score", unlike the score paths around it.
     */
    private static final String emulatorReportUrl = StringChartConstant.API_PREFIX + "-support/android/emulator/live/data/report";
    /**
     * getSoccerPlanList reads this schedule path; the basketball schedule path two lines below is
     * read by getBasketballPlanList.
     */
    private static final String soccerSurveyScheduleUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/survey/schedule";
    /**
     * getSoccerSurveyDigital sends seasonId here and parses SoccerSurveyDigital.
     */
    private static final String soccerSurveyDigitalUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/survey/digital";
    /**
     * getSoccerSurveyInfo sends seasonId here.
     */
    private static final String soccerSurveyInfoUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/survey/info";

    /**
     * getBasketballPlanList reads this path and then marks the matches the user has booked.
     */
    private static final String basketballSurveyScheduleUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/survey/schedule";
    /**
     * getSoccerSurveyDigitalV sends its argument here under the seasonId key.
     */
    private static final String basketballSurveyDigitalUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/survey/digital";
    /**
     * getSoccerSurveyInfoBasketball reads this path and parses into the SoccerSurveyInfo type used
     * for soccer.
     */
    private static final String basketballSurveyInfoUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/survey/info";

    //预约
    public static final String addAppointmentUrl = StringChartConstant.API_PREFIX + "-score/anonymous/v1/app/appointment/add";

    /**
     * cancelFollowMatch, cancelAppointment and cancelAppointmentApi all post userId and matchId to
     * this one path; they differ only in the callback type and in how threads are handled.
     */
    public static final String cancelAppointmentUrl = StringChartConstant.API_PREFIX + "-score/anonymous/v1/app/appointment/cancel";

    /**
     * Built on the written-out "-score" prefix, which equals scoreBaseUrl.
     */
    public static final String teamTimeSelectUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/timeSelect";
    //队伍基础数据
    public static final String teamBaseInfoUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/baseInfo";
    /**
     * One of the soccer team data-bank paths below; each is a plain path that needs getBaseUrl()
     * added in front.
     */
    public static final String teamUnFollowUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/teamUnFollow";
    //关注
    public static final String teamFollowUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/teamFollow";
    //球队赛程
    public static final String teamSurveyScheduleUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/survey/schedule";
    /**
     * Team transfer paths: an addendum path here, a survey path below, and a select path further
     * down.
     */
    public static final String teamAddendumPlayerTransferUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/addendum/playerTransfer";

    /**
     * Built like the team paths around it, from the "-score" prefix plus the soccer team data-bank
     * path.
     */
    public static final String teamSurveyPlayerTransferUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/survey/playerTransfer";
    /**
     * Team-level counterpart of soccerSurveyDigitalUrl, under the team section of the data bank.
     */
    public static final String teamSurveyDigitalUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/survey/digital";

    /**
     * Team-level counterpart of soccerSurveyInfoUrl.
     */
    public static final String teamSurveyInfoUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/survey/info";
    /**
     * Together with teamLineupSelectUrl and teamPlayerTransferSelectUrl below, one of three select
     * paths in the team section.
     */
    public static final String teamTabSelectUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/tabSelect";
    /**
     * Team schedule detail path, beside the survey schedule path above.
     */
    public static final String teamScheduleDetailUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/schedule/detail";
    /**
     * Team data-stat path in the soccer data bank.
     */
    public static final String teamDataStatUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/data/stat";
    /**
     * Team lineup paths: coach here, player on the next line.
     */
    public static final String teamLineupCoachUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/lineup/coach";
    /**
     * Player half of the team lineup pair started on the line above.
     */
    public static final String teamLineupPlayerUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/lineup/player";
    /**
     * Select path for the team lineup section.
     */
    public static final String teamLineupSelectUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/lineupSelect";
    /**
     * Select path for the team's player-transfer addendum.
     */
    public static final String teamPlayerTransferSelectUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/addendum/playerTransfer/select";

    /**
     * Basketball team survey lineup path; the Size variant on the next numbered line shares its
     * prefix.
     */
    public static final String basketballPlayerLineupUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/survey/playerLineup";

    /**
     * Shares the prefix of basketballPlayerLineupUrl and adds "Size".
     */
    public static final String basketballPlayerLineupSizeUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/survey/playerLineupSize";
    //球队球员数据统计
    public static final String basketballPlayerDataStatUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/player/data/stat";

    /**
     * The basketball form of teamLineupPlayerUrl.
     */
    public static final String basketballLineupPlayerUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/lineup/player";

    //获取世界杯
    public static final String matchLabelListUrl = StringChartConstant.API_PREFIX + "-score/lable/matchLableList";

    //球员信息
    public static final String basketballPlayerDetailUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/basketball/player/detail";
    /**
     * getBasketballPlayerInfo picks this path when its flag is false and the basketball detail
     * path above when it is true; both parse into BasketBallPlayerInfo.
     */
    public static final String soccerPlayerDetailUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/detail";
    /**
     * getPlayerTeamSeasons picks between this path and the soccer one below according to its
     * boolean.
     */
    public static final String basketballRecentMatchTimeSelectUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/basketball/player/recent/match/timeSelect";
    /**
     * Soccer half of the timeSelect pair used by getPlayerTeamSeasons.
     */
    public static final String soccerRecentMatchTimeSelectUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/recent/match/timeSelect";
    //生涯统计
    public static final String basketballCareerStatUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/basketball/player/career/stat";

    //球员赛事
    public static final String basketballRecentMatchUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/basketball/player/recent/match";
    /**
     * Soccer half of the recent-match pair chosen in getBasketballPlayerMatches.
     */
    public static final String soccerRecentMatchUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/recent/match";
    //足球生涯统计
    public static final String soccerCareerStatUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/career/stat";
    //球员能力
    public static final String soccerAbilityUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/ability";

    //球员转会记录
    public static final String soccerTransferUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/transfer";

    /**
     * Not final, like basketballHalfFullStatUrl below, so either can be reassigned while the app
     * runs; getSoccerHalfFull reads this one at call time.
     */
    public static String soccerHalfFullUrl = MatchHttpApi.scoreBaseUrl + "/match/soccer/analyze/halfFull";
    /**
     * getHalfFullInfo reads this field at call time.
     */
    public static String basketballHalfFullStatUrl = MatchHttpApi.scoreBaseUrl + "/match/basketball/analyze/halfFullStat";
    /**
     * getMatchInfoMap sends two id strings, eMatchIds and matchIds, to this path.
     */
    public static final String queryMatchByIdsUrl = StringChartConstant.API_PREFIX + "-score/v10/queryMatchByIds";

    //我的关注
    public static final String attentionTournamentUrl = StringChartConstant.API_PREFIX + "-score/app/index/attention/tournament";

    /**
     * Built on the "-score/app/report" path like reserveMatchUrl below.
     */
    public static final String attentionMatchUrl = StringChartConstant.API_PREFIX + "-score/app/report/attention/match";

    /**
     * Reserve counterpart of attentionMatchUrl.
     */
    public static final String reserveMatchUrl = StringChartConstant.API_PREFIX + "-score/app/report/reserve/match";

    //足球统计
    public static final String soccerBestTypeUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/best/type/new";
    /**
     * getMatchLibBestByHostGuest reads this path; the type path on the line above is read by
     * getNewTeamArchive.
     */
    public static final String soccerBestStatUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/best/stat/new";
    /**
     * getTeamArchive reads this basketball type path, the counterpart of soccerBestTypeUrl.
     */
    public static final String basketballBestTypeUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/best/type";
    /**
     * getMatchLibBest reads this path and parses MatchLibBest rows.
     */
    public static final String basketballBestStatUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/best/stat";


    //篮球阶段赛选择赛事
    public static final String basketballSeasonStageUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/rank/seasonStage";

    //篮球榜单
    public static final String basketballTeamRankUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/rank";

    //篮球升降图
    public static final String basketballPromotionChartUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/rank/promotionChart";

    /**
     * Instance fields from here on are computed when each MatchHttpApi is constructed, not at
     * class load. This one splices StringChartConstant.ODDS_PATH between fixed segments, and
     * getCompanyMatchOdd uses it.
     */
    public String matchBookOddsUrl = StringChartConstant.API_PREFIX + "-score/v5/" + StringChartConstant.ODDS_PATH + "/match-id/book-id";

    /**
     * Already begins with scoreBaseUrl. loadCompanyList passes it through String.format with no
     * arguments and does not add getBaseUrl().
     */
    public String lineupNewV9Url =  scoreBaseUrl + "/v9/" + StringChartConstant.COMPANY_LIST_PATH;

    /**
     * The field name says lineup, but getMatchIndexMap is the method that reads it, using
     * StringChartConstant.MATCH_INDEX_MAP_PATH.
     */
    public String matchLineupV5Url =  StringChartConstant.API_PREFIX + "-score/v5"+StringChartConstant.MATCH_INDEX_MAP_PATH;

    /**
     * getMatchIndexList reads this path, which is built from
     * StringChartConstant.MATCH_INDEX_LIST_PATH.
     */
    public String matchLabelV5Url =  scoreBaseUrl + "/v5"+StringChartConstant.MATCH_INDEX_LIST_PATH;

    /**
     * getOdsAllFilter reads this path, which is spliced from ODDS_PATH.
     */
    public String basketballFilterSearchUrl  = scoreBaseUrl  + "/v2/"+ StringChartConstant.ODDS_PATH +"/filter/search";

    /**
     * Built from ESPORT_API_PREFIX rather than API_PREFIX; getMatchLibGroupList requests it and
     * flags every returned group as esport.
     */
    public String esportTournamentDataUrl = StringChartConstant.ESPORT_API_PREFIX + "-esport-score/data/api/v1/game/tournament/data/list";
    //单独官方获取比赛详情
    public String openaiMatchUrl = scoreBaseUrl + "/openai/matches/"+StringChartConstant.OPENAI_MATCH_PATH+"/%s";
    /**
     * A %s template like the one above, with "/read" appended; getMatchHelpText fills it with the
     * eid and posts a form to it.
     */
    public String openaiMatchReadUrl = scoreBaseUrl + "/openai/matches/"+StringChartConstant.OPENAI_MATCH_PATH+"/%s/read";
    /**
     * getPtMatch fills the %s with the matchId, so "55" gives the path ending "/v3/55".
     */
    public String openaiMatchV3Url = StringChartConstant.API_PREFIX + "-score/openai/matches/"+StringChartConstant.OPENAI_MATCH_PATH+"/v3/%s";

    /**
     * getPtRecord sends the caller's map here as query parameters.
     */
    public String openaiUserRecordUrl = StringChartConstant.API_PREFIX + "-score/openai/matches/"+StringChartConstant.OPENAI_MATCH_PATH+"/user/record";

    /**
     * Shared by parseTennisStatistics, parseTennisEventMap and loadPhraseFromJson. Other methods
     * in this class create a Gson of their own when they need one.
     */
    private Gson gson = new Gson();

    /**
     * Sends matchId, bookId and typeId as query parameters and receives a MatchIndex list. The
     * consumer reshapes some rows before it calls onSuccess.
     */
    public Disposable getMatchIndexList(String matchId, String bookId, String typeId, ScopeCallback<List<MatchIndex>> d) {
        return getApi(RxHttp.get(getBaseUrl() + matchLabelV5Url))
                .add("matchId", matchId)
                .add("bookId", bookId)
                .add("typeId", typeId)
                .asResponseList(MatchIndex.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(list -> {
                    // The loop changes the parsed objects in place, so the list handed to
                    // onSuccess is the same instance with rewritten fields.
                    for (int i = 0; i < list.size(); i++) {
                        MatchIndex matchIndex = list.get(i);
                        //亚赔/亚赔百分比数据
                        if (matchIndex.getTypeId().equals("1") || matchIndex.getTypeId().equals("121")) {
                            // For rows whose typeId is "1" or "121", both slash strings go through
                            // YPanTransformation; rows of any other type keep the text parsed from
                            // the server. getTypeId() must be non-null here, because equals is
                            // called on it.
                            matchIndex.setOvalueSlash(YPanTransformation.transform(matchIndex.getOvalueSlash()));
                            matchIndex.setOvalue0Slash(YPanTransformation.transform(matchIndex.getOvalue0Slash()));
                        }
                    }
                    // Delivery comes after the loop, so the callback never sees untransformed
                    // values for the listed type ids.
                    d.onSuccess(list);
                }, (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }


    /**
     * The boolean picks the timeSelect path: true for basketball, false for soccer. Either reply
     * parses into MatchLibTeamSeason.
     */
    public Disposable getPlayerTeamSeasons(String playerId, boolean isBasketball, ScopeCallback<List<MatchLibTeamSeason>> d) {
        return getApi(RxHttp.get(getBaseUrl() + (isBasketball ? basketballRecentMatchTimeSelectUrl : soccerRecentMatchTimeSelectUrl)))
                .add("playerId", playerId)
                .asResponseList(MatchLibTeamSeason.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibSeasons -> d.onSuccess(matchLibSeasons), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * A JSON POST whose body carries the three fields; sportId goes out under the key "sportType".
     */
    public Disposable attentionTournament(String tournamentId, String userId, int sportId, ScopeCallback<AttentionResultBean> d) {
        return getApi(RxHttp.postJson(getBaseUrl() + addFollowHotTournamentUrl))
                .add("tournamentId", tournamentId)
                .add("userId", userId)
                .add("sportType", sportId)
                .asResponse(AttentionResultBean.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> d.onSuccess(s), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 获取指数历史
     */
    public Disposable getIndexHistory(Map<String, String> headers, ScopeCallback<IndexHistoryData> d) {

        // Read before the request is built so the map step can use it. The headers map must hold
        // "type", because the map step calls type.equals on it; a missing key makes that step
        // throw, and the error handler runs instead of onSuccess.
        String type = headers.get("type");

        // Every entry in headers goes out as a query parameter, "type" included.
        return getApi(RxHttp.get(getBaseUrl() + historySameOddUrl))
                .addAll(headers)
                .asResponse(IndexHistoryData.class)
                .map(historyData -> {
                    // A null bean, a null list or an empty list is passed on unchanged, so
                    // onSuccess can receive null or a bean without rows.
                    if (historyData == null || historyData.list == null || historyData.list.isEmpty()) {
                        return historyData;
                    }
                    // Only the first row gets a back reference to the whole history object; later
                    // rows are left as parsed.
                    IndexHistoryItem indexHistoryItem = historyData.list.get(0);
                    if (indexHistoryItem != null) {
                        indexHistoryItem.setIndexHistory(historyData);
                    }

                    // valuex is rewritten only for types "1", "121", "13" and "132"; any other
                    // type keeps the server's text.
                    if (type.equals("1") || type.equals("121") || type.equals("13") || type.equals("132")) {
                        historyData.setValuex(YPanTransformation.transform(historyData.getValuex()));
                    }

                    // Per-row values are rewritten only when type is "1", which is a narrower set
                    // than the four types checked for valuex above.
                    for (int i = 0; i < historyData.list.size(); i++) {
                        IndexHistoryItem indexHistoryItem1 = historyData.list.get(i);
                        if (indexHistoryItem1 != null) {
                            if (type.equals("1")) {
                                indexHistoryItem1.setOvalue(YPanTransformation.transform(indexHistoryItem1.getOvalue()));
                            }
                        }
                    }
                    // The map step returns the same object it changed, so no copy is made.
                    return historyData;
                })
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(historyData -> d.onSuccess(historyData), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * position is sent as a query parameter with the ids; getBasketballPlayerDetail calls the same
     * player-info path without it.
     */
    public Disposable getFootballPlayerInfo(int matchId, int playerId, int teamId, int position, ScopeCallback<FootballPlayerInfo> d) {
        return getApi(RxHttp.get(getBaseUrl() + CommonHttpConstant.FOOTBALL_PLAYER_INFO_URL))
                .add("matchId", matchId)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .add("position", position)
                .asResponse(FootballPlayerInfo.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballPlayerInfo -> d.onSuccess(footballPlayerInfo), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The path comes from the behaviour's type via getBevaviorTypeName().getUpUrl(), and the body
     * from getUpStr(). There is no lifecycle binding and no thread switch, so the callback runs on
     * whatever thread emits the reply.
     */
    public Disposable uploadBehavior(BaseBehavior baseBehavior, ApiCallback<String> d) {
        return getApi(RxHttp.postJson(getBaseUrl() + baseBehavior.getBevaviorTypeName().getUpUrl()))
                .setJsonParams(baseBehavior.getUpStr())
                .asString()
                .subscribe(result -> d.onSuccess(result), (OnError) exception -> d.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    /**
     * A plain GET; the list goes to onSuccess untouched, unlike getIndexHistory, which rewrites
     * some values.
     */
    public Disposable getIndexHistoryTotal(String matchId, String bookId, String type, ScopeCallback<List<IndexHistoryTotal>> d) {
        return getApi(RxHttp.get(getBaseUrl() + historySameOddInfoUrl))
                .add("matchId", matchId)
                .add("bookId", bookId)
                .add("type", type)
                .asResponseList(IndexHistoryTotal.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(indexHistoryTotalList -> d.onSuccess(indexHistoryTotalList), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * playerType is paired with the key "seasonId".
     */
    public Disposable getPlayerListBySeason(String teamId, int playerType, ScopeCallback<FootballPlayerListBean> d) {
        // The teamId parameter goes out unchanged under the same key.
        return getApi(RxHttp.get(getBaseUrl() + teamSeasonStatListUrl))
                .add("teamId", teamId)
                .add("seasonId", playerType)
                .asResponse(FootballPlayerListBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballPlayerListBean -> d.onSuccess(footballPlayerListBean), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg())
                );
    }

    /**
     * 保存公司选择列表
     */
    public Disposable saveBookList(ComitBookReqBody comitBookReqBody, ScopeCallback<String> d) {
        // The body is built by hand as {"list":[{bookId,isTop,addTime,isDefault},...]}, in the
        // order of comitBookList.
        JSONObject json = new JSONObject();
        List<ComitBookBean> comitBookBeanList = comitBookReqBody.getComitBookList();
        // Any exception inside this block, including a NullPointerException from a null
        // comitBookList, is caught. "list" is only put after the loop, so the request then posts
        // "{}".
        try {
            org.json.JSONArray jsonArrayAll = new org.json.JSONArray();
            for (int i = 0; i < comitBookBeanList.size(); i++) {
                ComitBookBean comitBookBean = comitBookBeanList.get(i);
                JSONObject jsonObject = new JSONObject();
                String bookId = comitBookBean.getBookId();
                boolean isTop = comitBookBean.isTop();
                // bookId arrives as a string and is passed through StringParser.parseNumber before
                // it goes into the JSON.
                jsonObject.put("bookId", StringParser.parseNumber(bookId));
                // The boolean becomes an int: true is sent as 1 and false as 0.
                jsonObject.put("isTop", isTop ? 1 : 0);
                jsonObject.put("addTime", comitBookBean.getAddTime());
                jsonObject.put("isDefault", comitBookBean.getIsDefault());
                jsonArrayAll.put(jsonObject);
            }
            json.put("list", jsonArrayAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent even when building the JSON failed, carrying whatever json holds at
        // that point.
        return getApi(RxHttp.postJson(getBaseUrl() + updateUserBookUrl))
                .setJsonParams(json.toString())
                .asResponse(String.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> d.onSuccess(s), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));

    }

    /**
     * 获取积分附加信息
     */
    public Disposable getIntegralAppendInfo(long seasonId, ScopeCallback<IntegralAppendInfo> d) {
        // seasonId is a long here, while getLeagueRankExtend sends the same endpoint a String
        // seasonId.
        return getApi(RxHttp.get(getBaseUrl() + soccerSeasonExtendUrl))
                .add("seasonId", seasonId)
                .asResponse(IntegralAppendInfo.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(data -> d.onSuccess(data), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * sportId picks the endpoint: 1 is the club rank, 2 the soccer country rank, 3 the basketball
     * country rank. Only the club rank needs the two-step parse below.
     */
    public Disposable getFifaRank(Map<String, Object> headers, int sportId, ScopeCallback<List<FifaRankData>> d) {
        String url = "";
        if (sportId == 1) {
            url = clubRankUrl;
            // The club-rank branch returns its own subscription, so the shared request at the end
            // of the method runs only for other sportId values.
            return getApi(RxHttp.get(getBaseUrl() + url))
                    .addAll(headers)
                    .asResponse(com.alibaba.fastjson.JSONObject.class)
                    .as(RxLife.asOnMain(d.getOwner()))
                    .subscribe(object -> {
                        // The reply is read as a fastjson object and its "list" array is taken
                        // out; this branch relies on that key being present.
                        JSONArray jsonArray = object.getJSONArray("list");
                        List<FifaRankData> fifaRankDataList = new ArrayList<>();
                        // A new Gson is made for each reply rather than using the class field.
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each element is turned back into JSON text with getString(i) and
                            // parsed again by Gson, so FifaRankData is filled by Gson's field
                            // mapping, not by fastjson's.
                            fifaRankDataList.add(gson.fromJson(jsonArray.getString(i), FifaRankData.class));
                        }
                        d.onSuccess(fifaRankDataList);
                    }, (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
        } else if (sportId == 2) {
            url = soccerCountryRankUrl;
        } else if (sportId == 3) {
            url = basketballCountryRankUrl;
        }
        // Reached only when sportId is not 1: the reply parses directly into a FifaRankData list.
        return getApi(RxHttp.get(getBaseUrl() + url))
                .addAll(headers)
                .asResponseList(FifaRankData.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballSeasons -> d.onSuccess(footballSeasons), (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }


    /**
     * Parameter names and query keys differ: the seasonId argument goes out as "groupId",
     * seasonStageId as "seasonId", and type keeps its key.
     */
    public Disposable getScoreDataByGroup(String seasonId, long seasonStageId, int type, ScopeCallback<List<ScoreData>> d) {
        return getApi(RxHttp.get(getBaseUrl() + integralRankUrl))
                .add("groupId", seasonId)
                .add("seasonId", seasonStageId)
                .add("type", type)
                .asResponseList(ScoreData.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(integralTotals -> d.onSuccess(integralTotals), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * No parameters; the reply is the list of SelectItem ranges for the club rank.
     */
    public Disposable getSelectItems(ScopeCallback<List<SelectItem>> d) {
        return getApi(RxHttp.get(getBaseUrl() + clubRankSelectUrl))
                .asResponseList(SelectItem.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(selectItems -> d.onSuccess(selectItems), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * After parsing, deliverHostGuestHistory rewrites some odds strings in each match and then
     * calls onSuccess.
     */
    public Disposable getAnalysisHistory(Map<String, String> headers, ScopeCallback<AnalysisHistory> d) {
        return getApi(RxHttp.get(getBaseUrl() + hostAndGuestUrl))
                .addAll(headers)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(analysisHistory -> deliverHostGuestHistory(d, analysisHistory)
                        , (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The parentId argument is sent under the key "type".
     */
    public Disposable getScoreBySeason(String seasonId, int parentId, ScopeCallback<List<ScoreData>> d) {
        return getApi(RxHttp.get(getBaseUrl() + teamRankUrl))
                .add("seasonId", seasonId)
                .add("type", parentId)
                .asResponseList(ScoreData.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballScoreTypeBeanList -> d.onSuccess(footballScoreTypeBeanList), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 获取积分附加信息
     */
    public Disposable getLeagueRankExtend(String seasonId, ScopeCallback<MatchLibRankData.Extend> d) {
        // Same endpoint as getIntegralAppendInfo, but the reply parses into
        // MatchLibRankData.Extend.
        return getApi(RxHttp.get(getBaseUrl() + soccerSeasonExtendAltUrl))
                .add("seasonId", seasonId)
                .asResponse(MatchLibRankData.Extend.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(extend -> d.onSuccess(extend), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Reads the basketball league-rank path; getLeagueRank sends a header map the same way to the
     * soccer path.
     */
    public Disposable getLeaguePointGroup(Map<String, String> headers, ScopeCallback<LeaguePointGroup> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballLeagueRankUrl))
                .addAll(headers)
                .asResponse(LeaguePointGroup.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(leaguePointGroupList -> d.onSuccess(leaguePointGroupList),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Same key swap as getScoreDataByGroup: seasonId goes out as "groupId" and type as "seasonId".
     */
    public Disposable getFootballPromotionChart(String seasonId, long type, ScopeCallback<List<FootballPromotionChart>> d) {
        return getApi(RxHttp.get(getBaseUrl() + promotionChartUrl))
                .add("groupId", seasonId)
                .add("seasonId", type)
                .asResponseList(FootballPromotionChart.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballPromotionCharts -> d.onSuccess(footballPromotionCharts), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    //Fifa球员排名
    public Disposable getFifaRankList(String seasonId, ScopeCallback<List<MatchLibRankData.FifaRank>> d) {
        // seasonId is the only parameter; the reply is a list of MatchLibRankData.FifaRank.
        return getApi(RxHttp.get(getBaseUrl() + soccerFifaRankUrl))
                .add("seasonId", seasonId)
                .asResponseList(MatchLibRankData.FifaRank.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibRankDatas -> d.onSuccess(matchLibRankDatas), (OnError) exception -> d.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    /**
     * Reads the basketball recent-records path and passes the reply through
     * deliverBasketballRecentHistory before delivery.
     */
    public Disposable getRecentAnalysisHistory(Map<String, String> headers, ScopeCallback<AnalysisHistory> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballRecentRecordsUrl))
                .addAll(headers)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(analysisHistory -> deliverBasketballRecentHistory(d, analysisHistory),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The tabs come from the season-stage path for the given seasonId.
     */
    public Disposable getIntegralTabs(String seasonId, ScopeCallback<List<IntegralTabBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + seasonStageUrl))
                .add("seasonId", seasonId)
                .asResponseList(IntegralTabBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(integralTabBeans -> d.onSuccess(integralTabBeans),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    //球员身价排行
    public Disposable getPlayerRankList(String seasonId, ScopeCallback<List<MatchLibRankData.PlayerRank>> d) {
        // Same shape as getFifaRankList, with the value-rank path and the PlayerRank type.
        return getApi(RxHttp.get(getBaseUrl() + soccerValueRankUrl))
                .add("seasonId", seasonId)
                .asResponseList(MatchLibRankData.PlayerRank.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibRankDatas -> d.onSuccess(matchLibRankDatas), (OnError) exception -> d.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    /**
     * Makes two requests for one player and merges them. The soccer player-info call adds the age,
     * weight, height and picture to the basketball detail.
     */
    public Disposable getBasketballPlayerDetail(int matchId, int playerId, int teamId, int sportId, ScopeCallback<BasketballPlayerInfoDetail> d) {
        // The soccer request does not send sportId or position.
        // onErrorResumeNext(Observable.empty()) turns a failure into a stream with no items, so
        // one failed call does not end the merge.
        Observable<FootballPlayerInfo> soccer = getApi(RxHttp.get(getBaseUrl() + CommonHttpConstant.FOOTBALL_PLAYER_INFO_URL))
                .add("matchId", matchId)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .asResponse(FootballPlayerInfo.class)
                .onErrorResumeNext(Observable.empty());
        // Handles failure the same way as the soccer request. If both fail, only the end marker
        // arrives, count stops at 1, and neither onSuccess nor onFailed is called.
        Observable<BasketballPlayerInfoDetail> basketball = getApi(RxHttp.get(getBaseUrl() + CommonHttpConstant.BASKETBALL_PLAYER_DETAIL_URL))
                .add("matchId", matchId)
                .add("playerId", playerId)
                .add("sportId", sportId)
                .add("teamId", teamId)
                .asResponse(BasketballPlayerInfoDetail.class)
                .onErrorResumeNext(Observable.empty());
        // The two results can arrive in either order, and an end marker follows once both requests
        // have finished. The consumer keeps the results in fields and merges on the second item.
        return Observable.<Object>merge(soccer, basketball)
                .concatWith(Observable.just(new Object()))
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(new Consumer<Object>() {
                    // These fields belong to this one anonymous Consumer, so each call of the
                    // method has its own merge state.
                    BasketballPlayerInfoDetail playerInfoDetail;
                    FootballPlayerInfo footballPlayerInfo;
                    // Counts every item, the end marker included, as the comment inside accept
                    // explains.
                    int count = 0;

                    @Override
                    public void accept(Object o) throws Exception {
                        // This counts items of any type, the end marker included, so the merge runs
                        // when the second item arrives, whether a result or the marker.
                        count++;
                        if (o instanceof FootballPlayerInfo) {
                            footballPlayerInfo = (FootballPlayerInfo) o;
                        } else if (o instanceof BasketballPlayerInfoDetail) {
                            playerInfoDetail = (BasketballPlayerInfoDetail) o;
                        }
                        // 两个请求都返回后合并结果
                        if (count == 2) {
                            // Trace: soccer result first (count 1), then basketball result (count
                            // 2), so both fields are set and merging happens here. The marker then
                            // makes count 3 and nothing further runs.
                            if (footballPlayerInfo != null && playerInfoDetail != null) {
                                // Only these four fields are copied; every other field of the
                                // basketball detail keeps the server's values.
                                playerInfoDetail.age = footballPlayerInfo.getAge();
                                playerInfoDetail.weight = footballPlayerInfo.getWeight();
                                playerInfoDetail.height = footballPlayerInfo.getHeight();
                                playerInfoDetail.urlPic = footballPlayerInfo.getPicUrl();
                                d.onSuccess(playerInfoDetail);
                            } else {
                                // Reached when one request produced nothing: basketball result
                                // (count 1), then marker (count 2), so the basketball detail alone
                                // is delivered.
                                if (playerInfoDetail != null) {
                                    d.onSuccess(playerInfoDetail);
                                } else if (footballPlayerInfo != null) {
                                    // Only the soccer data arrived, so a fresh detail is built
                                    // that holds just the four copied fields.
                                    playerInfoDetail = new BasketballPlayerInfoDetail();
                                    playerInfoDetail.age = footballPlayerInfo.getAge();
                                    playerInfoDetail.weight = footballPlayerInfo.getWeight();
                                    playerInfoDetail.height = footballPlayerInfo.getHeight();
                                    playerInfoDetail.urlPic = footballPlayerInfo.getPicUrl();
                                    d.onSuccess(playerInfoDetail);
                                }
                            }
                        }
                    }
                }, (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The playerId argument is sent under the key "refereeId".
     */
    public Disposable getFootballJudgeInfo(int matchId, int playerId, int teamId, ScopeCallback<FootballJudgeInfo> d) {
        return getApi(RxHttp.get(getBaseUrl() + CommonHttpConstant.FOOTBALL_REFEREE_INFO_URL))
                .add("matchId", matchId)
                .add("refereeId", playerId)
                .add("teamId", teamId)
                .asResponse(FootballJudgeInfo.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballJudgeInfo -> d.onSuccess(footballJudgeInfo), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * sportId 1 picks the soccer round-select path and 2 the basketball one.
     */
    public Disposable getRoundInfo(String seasonId, int sportId, ScopeCallback<RoundInfoResponse> d) {
        String url = "";
        if (sportId == 1) {
            url = soccerRoundSelectUrl;
        } else if (sportId == 2) {
            url = basketballRoundSelectUrl;
        }
        // The reply parses into RoundInfoResponse with no post-processing.
        return getApi(RxHttp.get(getBaseUrl() + url))
                .add("seasonId", seasonId)
                .asResponse(RoundInfoResponse.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(roundInfoResponse -> d.onSuccess(roundInfoResponse), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * seasonId is the only parameter; the basketball season-extend reply goes to the callback as
     * parsed.
     */
    public Disposable getBasketballExtend(String seasonId, ScopeCallback<BasketBallExendBean> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballSeasonExtendUrl))
                .add("seasonId", seasonId)
                .asResponse(BasketBallExendBean.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(data -> d.onSuccess(data), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Sends both leagueId and userId; the reply is one LeagueInfo.
     */
    public Disposable getLeagueInfo(String leagueId, String userId, ScopeCallback<LeagueInfo> d) {
        return getApi(RxHttp.get(getBaseUrl() + leagueInfoUrl))
                .add("leagueId", leagueId)
                .add("userId", userId)
                .asResponse(LeagueInfo.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(leagueInfo -> d.onSuccess(leagueInfo), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    //获取赛程的轮次信息
    public Disposable getScheduleMatchRound(String seasonId, String groupId, String round, String q, int sportId, ScopeCallback<ScheduleMatchResponse> d) {
        // Unlike getRoundInfo, any sportId other than 1 takes the basketball path here.
        String url;
        if (sportId == 1) {
            url = soccerRoundDetailUrl;
        } else {
            url = basketballRoundDetailUrl;
        }
        // The q argument goes out under the key "bo", beside seasonId, groupId and round.
        return getApi(RxHttp.get(getBaseUrl() + url))
                .add("seasonId", seasonId)
                .add("bo", q)
                .add("groupId", groupId)
                .add("round", round)
                .asResponse(ScheduleMatchResponse.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(scheduleMatchResponse -> {
                    // The loop calls getMatches() on every pass and needs it to be non-null. Each
                    // match's two asia-rate strings are rewritten in place before delivery.
                    for (int i = 0; i < scheduleMatchResponse.getMatches().size(); i++) {
                        ScheduleMatch match = scheduleMatchResponse.getMatches().get(i);
                        match.setAsiaRateStr(YPanTransformation.transform(match.getAsiaRateStr()));
                        match.setAsiaRate2ndStr(YPanTransformation.transform(match.getAsiaRate2ndStr()));
                    }
                    d.onSuccess(scheduleMatchResponse);
                }, (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The flag chooses between the basketball and soccer career paths.
     */
    public Disposable getBasketballCareerStat(String playerId, boolean basketball, int time, ScopeCallback<List<BasketBallPlayerCareerStat>> d) {
        // The three-argument add(key, value, condition) from RxHttp adds the pair only when
        // condition is true. With time 2 and basketball true, only stageType=2 is sent; with
        // basketball false, only tournamentType=2.
        return getApi(RxHttp.get(getBaseUrl() + (basketball ? basketballCareerStatUrl : soccerCareerStatUrl)))
                .add("playerId", playerId)
                .add("stageType", time, basketball)
                .add("tournamentType", time, !basketball)
                .asResponseList(BasketBallPlayerCareerStat.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketBallPlayerCareerStats -> d.onSuccess(basketBallPlayerCareerStats),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Uses getLiveBaseUrl() rather than getBaseUrl(). listType is read from
     * GreenAnchorFillerUtil.INSTANCE on every call, so it follows that object's current state.
     */
    public Disposable getLiveMatchAnchors(String matchId, ScopeCallback<MatchAnchorGroup> d) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/app/query/match/live"))
                .add("matchId", matchId)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponse(MatchAnchorGroup.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(anchors -> d.onSuccess(anchors), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The matchLibId argument is sent under the key "leagueId".
     */
    public Disposable getMatchLibSeason(String matchLibId, ScopeCallback<MatchLibSeasonResponse> d) {
        return getApi(RxHttp.get(getBaseUrl() + leagueSeasonsUrl))
                .add("leagueId", matchLibId)
                .asResponse(MatchLibSeasonResponse.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibSeasonResponse -> d.onSuccess(matchLibSeasonResponse),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Both the basketball and the soccer detail path parse into BasketBallPlayerInfo, so the bean
     * must hold both layouts.
     */
    public Disposable getBasketballPlayerInfo(String playerId, boolean basketball, ScopeCallback<BasketBallPlayerInfo> d) {
        return getApi(RxHttp.get(getBaseUrl() + (basketball ? basketballPlayerDetailUrl : soccerPlayerDetailUrl)))
                .add("playerId", playerId)
                .asResponse(BasketBallPlayerInfo.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketBallPlayerInfo -> d.onSuccess(basketBallPlayerInfo), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Reads the basketball half/full stat path; getSoccerHalfFull reads the soccer path and parses
     * into the same bean list.
     */
    public Disposable getHalfFullInfo(Map<String, String> headers, ScopeCallback<List<MatchHalfFullInfoBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballHalfFullStatUrl))
                .addAll(headers)
                .asResponseList(MatchHalfFullInfoBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchHalfFullInfoBeans -> d.onSuccess(matchHalfFullInfoBeans), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Reads the body as a raw string, because the statistics are keyed by number rather than sent
     * as an array. Threads are switched by hand, with no lifecycle binding, so only the returned
     * Disposable can stop it.
     */
    public Disposable getTennisStatistics(Map<String, Object> headers, LiveDataWrap<List<TennisMatchStatisticsBean>> lifecycleCallback) {
        return getApi(RxHttp.get(getBaseUrl() + contrastTennisStaticsUrl))
                .addAll(headers)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> parseTennisStatistics(lifecycleCallback, s),
                        (OnError) throwable -> lifecycleCallback.setError(throwable.getErrorCode(), "网络异常，请重试！"));
    }

    private void parseTennisStatistics(LiveDataWrap<List<TennisMatchStatisticsBean>> liveData, String s) throws Exception {
        // The raw string must be a JSON object; org.json throws if it is not.
        JSONObject jsonObject = new JSONObject(s);
        // A LinkedList keeps the order in which the keys are checked below.
        List<TennisMatchStatisticsBean> dataList = new LinkedList<>();

        // Keys "0" to "6" are checked in turn and only the ones present are added, so list
        // positions are not key values. With keys "0" and "2", the list has two entries and the
        // second came from "2".
        if (jsonObject.has("0")) {
            dataList.add(gson.fromJson(jsonObject.getString("0"), TennisMatchStatisticsBean.class));
        }
        if (jsonObject.has("1")) {
            dataList.add(gson.fromJson(jsonObject.getString("1"), TennisMatchStatisticsBean.class));
        }
        if (jsonObject.has("2")) {
            dataList.add(gson.fromJson(jsonObject.getString("2"), TennisMatchStatisticsBean.class));
        }
        if (jsonObject.has("3")) {
            dataList.add(gson.fromJson(jsonObject.getString("3"), TennisMatchStatisticsBean.class));
        }
        if (jsonObject.has("4")) {
            dataList.add(gson.fromJson(jsonObject.getString("4"), TennisMatchStatisticsBean.class));
        }
        if (jsonObject.has("5")) {
            dataList.add(gson.fromJson(jsonObject.getString("5"), TennisMatchStatisticsBean.class));
        }
        if (jsonObject.has("6")) {
            dataList.add(gson.fromJson(jsonObject.getString("6"), TennisMatchStatisticsBean.class));
        }
        // The list is set even when it is empty, when none of the seven keys are present.
        liveData.setData(dataList);
    }

    /**
     * The flag chooses the basketball or soccer path.
     */
    public Disposable getBasketballPlayerMatches(String playerId, String seasonIdArray, boolean basketball, ScopeCallback<List<BasketBallPlayerMatch>> d) {
        // seasonIdArray is sent as one string in the form the caller built; this method does not
        // split or check it.
        return getApi(RxHttp.get(getBaseUrl() + (basketball ? basketballRecentMatchUrl : soccerRecentMatchUrl)))
                .add("playerId", playerId)
                .add("seasonIdArray", seasonIdArray)
                .asResponseList(BasketBallPlayerMatch.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketBallPlayerMatches -> d.onSuccess(basketBallPlayerMatches),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * matchId is the only parameter; the score parses into BaseballAllScore.
     */
    public Disposable getBaseballScore(int matchId, ScopeCallback<BaseballAllScore> d) {
        return getApi(RxHttp.get(getBaseUrl() + baseballScoreUrl))
                .add("matchId", matchId)
                .asResponse(BaseballAllScore.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(baseballAllScore -> d.onSuccess(baseballAllScore),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The match id fills the v3 template, and the body is read as a raw string so that an empty
     * reply can be told apart from a parsed one in deliverPtMatch.
     */
    public <T> Disposable getPtMatch(String matchId, ScopeCallback<PtMatchBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + String.format(openaiMatchV3Url, matchId)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> deliverPtMatch(callback, s),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * A null or empty body yields onSuccess(null), so the callback must accept null. Otherwise
     * GsonUtil parses the whole body into PtMatchBean.
     */
    private static void deliverPtMatch(ScopeCallback<PtMatchBean> callback, String s) throws Exception {
        if (!TextUtils.isEmpty(s)) {
            PtMatchBean ptMatchBean = GsonUtil.fromJson(s, PtMatchBean.class);
            callback.onSuccess(ptMatchBean);
        } else {
            callback.onSuccess(null);
        }
    }

    /**
     * The seasonId argument is sent under the key "leagueId"; getFootBallRank does the same on the
     * soccer path.
     */
    public Disposable getBasketballRank(String seasonId, ScopeCallback<BasketBallRankBean> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballWebIntegralRankUrl))
                .add("leagueId", seasonId)
                .asResponse(BasketBallRankBean.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketBallRankBean -> d.onSuccess(basketBallRankBean),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The mid argument goes out as "matchId".
     */
    public Disposable getBasketballLineup(int mid, ScopeCallback<MatchBasketBallLineup> d) {
        return getApi(RxHttp.get(getBaseUrl() + matchLineupUrl))
                .add("matchId", mid)
                .asResponse(MatchBasketBallLineup.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchBasketBallLineup -> d.onSuccess(matchBasketBallLineup),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The header map becomes query parameters for the gap-stat path, and the reply is a
     * BasketFenChaBean list.
     */
    public Disposable getBasketFenCha(Map<String, String> headers, ScopeCallback<List<BasketFenChaBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + gapStatUrl))
                .addAll(headers)
                .asResponseList(BasketFenChaBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketFenChaBeen -> d.onSuccess(basketFenChaBeen),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Returns the Observable without subscribing, so the caller picks the threads and the
     * lifecycle. em goes out as "eMatchIds" and m as "matchIds".
     */
    public Observable<Map<String, MatchInfo>> getMatchInfoMap(String em, String m) {
        return getApi(RxHttp.get(getBaseUrl() + queryMatchByIdsUrl))
                .add("eMatchIds", em)
                .add("matchIds", m)
                .asResponseList(MatchInfo.class)
                .map(matchInfos -> toMatchInfoMap(matchInfos));
    }

    /**
     * Header map to the quarter-stat path; the reply is a SingleScoreBean list.
     */
    public Disposable getSingleScore(Map<String, String> headers, ScopeCallback<List<SingleScoreBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + quarterStatUrl))
                .addAll(headers)
                .asResponseList(SingleScoreBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballBasketFenChas -> d.onSuccess(footballBasketFenChas),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * matchId only; the reply parses into FootballStatisticsSoccer.
     */
    public Disposable getSoccerStatistics(int matchId, ScopeCallback<FootballStatisticsSoccer> d) {
        return getApi(RxHttp.get(getBaseUrl() + contrastSoccerUrl))
                .add("matchId", matchId)
                .asResponse(FootballStatisticsSoccer.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballStatisticsSoccer -> d.onSuccess(footballStatisticsSoccer),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Reads the basketball best-type path with playerType as "type"; getNewTeamArchive is the
     * soccer counterpart.
     */
    public Disposable getTeamArchive(int playerType, ScopeCallback<List<TeamArchive>> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballBestTypeUrl))
                .add("type", playerType)
                .asResponseList(TeamArchive.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibTeamArchives -> d.onSuccess(matchLibTeamArchives),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * seasonId only; the reply is a SoccerSurveyDigital.
     */
    public Disposable getSoccerSurveyDigital(String seasonId, ScopeCallback<SoccerSurveyDigital> d) {
        return getApi(RxHttp.get(getBaseUrl() + soccerSurveyDigitalUrl))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyDigital.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(soccerSurveyDigital -> d.onSuccess(soccerSurveyDigital),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * seasonId goes out as "groupId" and type as "seasonId", the same swap as the soccer promotion
     * chart.
     */
    public Disposable getBasketballPromotionChart(String seasonId, String type, ScopeCallback<List<BasketballPromotionChart>> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballPromotionChartUrl))
                .add("groupId", seasonId)
                .add("seasonId", type)
                .asResponseList(BasketballPromotionChart.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketballPromotionCharts -> d.onSuccess(basketballPromotionCharts),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The int id is turned into its decimal string and sent as "statType", for example 5 becomes
     * "5".
     */
    public Disposable getMatchLibData(Map<String, String> headers, int id, ScopeCallback<List<MatchLibData>> d) {
        return getApi(RxHttp.get(getBaseUrl() + soccerDataStatUrl))
                .addAll(headers)
                .add("statType", id + "")
                .asResponseList(MatchLibData.class)
                .map(new Function<List<MatchLibData>, List<MatchLibData>>() {
                    @Override
                    public List<MatchLibData> apply(@NonNull List<MatchLibData> matchLibData) {
                        if (matchLibData != null
                                && !matchLibData.isEmpty()) {
                            MatchDataParamsUtils.getTabTitles(id);
                        }
                        // Whatever the list held, it is passed through DefaultV.orEmpty before
                        // delivery.
                        return DefaultV.orEmpty(matchLibData);
                    }
                })
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibDatas -> d.onSuccess(matchLibDatas), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Basketball season-stage path.
     */
    public Disposable getSeasonStageGroup(String seasonId, ScopeCallback<List<SeasonStageGroup>> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballSeasonStageUrl))
                .add("seasonId", seasonId)
                .asResponseList(SeasonStageGroup.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(seasonStageGroups -> d.onSuccess(seasonStageGroups),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * sportId goes out under the key "sportType".
     */
    public Disposable getMatchLibDataTab(int sportId, ScopeCallback<List<MatchLibDataTab>> d) {
        return getApi(RxHttp.get(getBaseUrl() + soccerDataTypeUrl))
                .add("sportType", sportId)
                .asResponseList(MatchLibDataTab.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibDataTabs -> d.onSuccess(matchLibDataTabs), (OnError) exception -> d.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    /**
     * matchId only, sent to the basketball contrast path.
     */
    public Disposable getBasketballScore(int matchId, ScopeCallback<BasketballScore> d) {
        return getApi(RxHttp.get(getBaseUrl() + contrastBasketballUrl))
                .add("matchId", matchId)
                .asResponse(BasketballScore.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketballScore -> d.onSuccess(basketballScore),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Reads the soccer events path and parses an EventPhraseBean list.
     */
    public Disposable getEventPhrases(int matchId, ScopeCallback<List<EventPhraseBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + soccerEventsUrl))
                .add("matchId", matchId)
                .asResponseList(EventPhraseBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(eventPhraseBean -> d.onSuccess(eventPhraseBean),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * matchId only; the reply is one BasketballPlayerStatBean.
     */
    public Disposable getBasketballPlayerStat(int matchId, ScopeCallback<BasketballPlayerStatBean> d) {
        return getApi(RxHttp.get(getBaseUrl() + queryBasketballPlayerStatUrl))
                .add("matchId", matchId)
                .asResponse(BasketballPlayerStatBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketballPlayerStatBean -> d.onSuccess(basketballPlayerStatBean),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Header map to the left-hand country path; the error handler treats error code 200 as a
     * success.
     */
    public Disposable getCountryList(HashMap<String, String> headers, ScopeCallback<MatchCountryResponse> d) {
        return getApi(RxHttp.get(getBaseUrl() + queryCountryLeftUrl))
                .addAll(headers)
                .asResponse(MatchCountryResponse.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchCountryResponses -> d.onSuccess(matchCountryResponses),
                        (OnError) throwable -> {
                            // 返回码为 200 但没有数据时按成功处理
                            if (throwable.getErrorCode() == 200) {
                                // Here onSuccess is given null, so the callback must handle a null
                                // response.
                                d.onSuccess(null);
                                return;
                            }
                            d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                        });
    }

    /**
     * Key mapping: h goes out as "type", year as "statType", and seasonId keeps its key.
     */
    public Disposable getMatchLibBest(String seasonId, int year, int h, ScopeCallback<List<MatchLibBest>> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballBestStatUrl))
                .add("type", h)
                .add("seasonId", seasonId)
                .add("statType", year)
                .asResponseList(MatchLibBest.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibBestList -> d.onSuccess(matchLibBestList), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * sportId is sent under the key "type" to the filter path.
     */
    public Disposable getFilterConfigs(int sportId, ScopeCallback<List<FilterConfig>> d) {
        return getApi(RxHttp.get(getBaseUrl() + filterUrl))
                .add("type", sportId)
                .asResponseList(FilterConfig.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(filterConfigs -> d.onSuccess(filterConfigs),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The matchId argument is sent under the key "seasonId".
     */
    public Disposable getSoccerSurveyDigitalV(String matchId, ScopeCallback<SoccerSurveyDigital> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballSurveyDigitalUrl))
                .add("seasonId", matchId)
                .asResponse(SoccerSurveyDigital.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(soccerSurveyDigital -> d.onSuccess(soccerSurveyDigital),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Header map to the tournament getAll path; the error path follows the same code-200 rule as
     * getCountryList.
     */
    public Disposable getMatchEventFilter(HashMap<String, String> headers, ScopeCallback<MatchEventFilterResponse> d) {
        return getApi(RxHttp.get(getBaseUrl() + tournamentMatchAllUrl))
                .addAll(headers)
                .asResponse(MatchEventFilterResponse.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchEventFilterResponse -> d.onSuccess(matchEventFilterResponse),
                        (OnError) throwable -> {
                            // 返回码为 200 但没有数据时按成功处理
                            if (throwable.getErrorCode() == 200) {
                                // A null response is delivered as success, so the callback must
                                // handle null.
                                d.onSuccess(null);
                                return;
                            }
                            d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                        });
    }

    /**
     * seasonId to the basketball survey-info path, parsed into SoccerSurveyInfo.
     */
    public Disposable getSoccerSurveyInfoBasketball(String seasonId, ScopeCallback<SoccerSurveyInfo> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballSurveyInfoUrl))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyInfo.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(soccerSurveyInfo -> d.onSuccess(soccerSurveyInfo),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * matchId to the trend-chart path.
     */
    public Disposable getFootballEventProgress(int matchId, ScopeCallback<FootballMatchEventProgress> d) {
        return getApi(RxHttp.get(getBaseUrl() + trendChartUrl))
                .add("matchId", matchId)
                .asResponse(FootballMatchEventProgress.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballMatchEventProgress -> d.onSuccess(footballMatchEventProgress),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * After parsing, matches the user has booked are flagged before delivery.
     */
    public Disposable getBasketballPlanList(String seasonId, ScopeCallback<List<MatchPlanBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballSurveyScheduleUrl))
                .add("seasonId", seasonId)
                .asResponseList(MatchPlanBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchPlanBeans -> {
                    // 标记用户已预约的比赛
                    if (UserResourceRepository.userResources != null
                            && UserResourceRepository.userResources.getBookMatchIds() != null) {
                        // Each plan is checked against every booked id, so the work grows with
                        // plans times ids.
                        for (MatchPlanBean matchPlanBean : matchPlanBeans) {
                            for (int id : UserResourceRepository.userResources.getBookMatchIds()) {
                                // The int id is compared as text: 1001 becomes "1001" and must
                                // equal getMatchId() exactly. A match is only ever set to true
                                // here and never cleared.
                                if ((id + "").equals(matchPlanBean.getMatchId())) {
                                    matchPlanBean.setUserIsAppointment(true);
                                }
                            }
                        }
                    }
                    d.onSuccess(matchPlanBeans);
                }, (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Soccer counterpart of getHalfFullInfo; the reply parses into the same MatchHalfFullInfoBean
     * list.
     */
    public Disposable getSoccerHalfFull(Map<String, String> headers, ScopeCallback<List<MatchHalfFullInfoBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + soccerHalfFullUrl))
                .addAll(headers)
                .asResponseList(MatchHalfFullInfoBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(v2 -> d.onSuccess(v2), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * type goes out as "groupId", seasonId keeps its key, and parentId goes out as "type".
     */
    public Disposable getBasketballScoreList(String type, String seasonId, int parentId, ScopeCallback<List<ScoreBasketballData>> d) {
        return getApi(RxHttp.get(getBaseUrl() + basketballTeamRankUrl))
                .add("groupId", type)
                .add("seasonId", seasonId)
                .add("type", parentId)
                .asResponseList(ScoreBasketballData.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(z -> d.onSuccess(z), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 获取世界杯数据
     */
    public void getWorldCupList(int sportId, ApiCallback<List<WorldCupBean>> callback) {
        // Returns nothing, so the caller cannot dispose of this request. With no RxLife binding or
        // thread switch, the callback runs on the emitting thread.
        getApi(RxHttp.get(getBaseUrl() + matchLabelListUrl))
                .add("type", sportId)
                .asResponseList(WorldCupBean.class)
                .subscribe(v -> {
                    callback.onSuccess(v);
                }, (OnError) exception -> {
                    callback.onFailed(exception.getErrorCode(), exception.getErrorMsg());
                });
    }

    /**
     * Fills the read template with eid and sends an empty form POST; the reply is read as a
     * String.
     */
    public <T> Disposable getMatchHelpText(String eid, ScopeCallback<String> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + String.format(openaiMatchReadUrl, eid)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), (OnError) throwable -> {
                    callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
    }

    /**
     * matchId to the basketball team-stat path.
     */
    public Disposable getBasketballStatic(int matchId, ScopeCallback<BasketballStatic> d) {
        return getApi(RxHttp.get(getBaseUrl() + queryBasketballTeamStatUrl))
                .add("matchId", matchId)
                .asResponse(BasketballStatic.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(basketballStatic -> d.onSuccess(basketballStatic),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * continent goes out unchanged; sportType goes out as "sportId".
     */
    public Disposable getMatchLibGroups(String continent, String sportType, ScopeCallback<List<MatchLibGroup>> d) {
        return getApi(RxHttp.get(getBaseUrl() + allFollowTournamentUrl))
                .add("continent", continent)
                .add("sportId", sportType)
                .asResponseList(MatchLibGroup.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibGroups -> d.onSuccess(matchLibGroups), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The request failures handed to a callback or a LiveDataWrap: each passes on the error's code
     * and message (the handler classes in this package name the step they stand for).
     */
    public static void handleScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        // The single place where an ErrorInfo is turned into callback.onFailed(code, message).
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Delegates to handleScopeError. The nine variants from here to triggerScopeError all do the
     * same, so a change to handleScopeError changes every one of them.
     */
    public static void dispatchScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * Same delegation to handleScopeError as the other variants.
     */
    public static void filterScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * Same delegation to handleScopeError.
     */
    public static void forwardScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * Same delegation to handleScopeError.
     */
    public static void notifyScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * Same delegation to handleScopeError.
     */
    public static void publishScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * Same delegation to handleScopeError.
     */
    public static void reportScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * Same delegation to handleScopeError.
     */
    public static void routeScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * Same delegation to handleScopeError.
     */
    public static void sendScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * Same delegation to handleScopeError.
     */
    public static void triggerScopeError(ScopeCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        handleScopeError(callback, errorInfo);
    }

    /**
     * The LifecycleCallback form of handleScopeError, with the same code and message.
     */
    public static void handleLifecycleError(LifecycleCallback callback, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * For LiveDataWrap the error is set on the wrapper through setError rather than passed to a
     * callback.
     */
    public static void handleLiveDataError(LiveDataWrap liveDataWrap, com.velvirex.android.common.api.ErrorInfo errorInfo) {
        liveDataWrap.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 预约(关注)一场比赛, with the uid from getUid().
     */
    public Disposable followMatch(String matchId, LifecycleCallback<String> d) {
        // The JSON body holds userId and matchId; the reply is a plain String.
        return getApi(RxHttp.postJson(getBaseUrl() + addAppointmentUrl))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(resultBase -> d.onSuccess(resultBase), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 取消预约(关注)一场比赛.
     */
    public Disposable cancelFollowMatch(String matchId, LifecycleCallback<String> d) {
        // Posts the same two fields to the cancel path. cancelAppointment and cancelAppointmentApi
        // send the same request.
        return getApi(RxHttp.postJson(getBaseUrl() + cancelAppointmentUrl))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(resultBase -> d.onSuccess(resultBase), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 搜索比赛 by keyword.
     */
    public Disposable searchMatch(String keyword, ScopeCallback<List<MatchSearch>> d) {
        // The keyword is sent to the server and is also used to highlight the names returned.
        return getApi(RxHttp.get(getBaseUrl() + searchMatchUrl))
                .add("keyword", keyword)
                .asResponseList(MatchSearch.class)
                .map(list -> {
                    // The result rows show tintName: the name with the keyword's characters highlighted.
                    for (MatchSearch search : list) {
                        // Runs in the map step before asOnMain. Unlike searchMatchTips there is no
                        // null check on list entries and no try/catch around the highlighting.
                        search.setTintName(highlightMatchingText(search.getCnName(), keyword));
                    }
                    return list;
                })
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(list -> d.onSuccess(list), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 热门搜索词.
     */
    public Disposable getHotSearch(ScopeCallback<List<String>> d) {
        // No parameters; the hot tags arrive as a list of strings.
        return getApi(RxHttp.get(getBaseUrl() + hotTagUrl))
                .asResponseList(String.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(list -> d.onSuccess(list), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The same request as cancelFollowMatch, with the same callback type.
     */
    public Disposable cancelAppointment(String matchId, LifecycleCallback<String> d) {
        return getApi(RxHttp.postJson(getBaseUrl() + cancelAppointmentUrl))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(resultBase -> d.onSuccess(resultBase), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The playerId argument goes out as "teamId" and the boolean as "aggr". asObject(String.class)
     * is used where most methods here use asResponse.
     */
    public Disposable getPlayerMatchStat(int matchId, String playerId, boolean basketball, ScopeCallback<String> d) {
        return getApi(RxHttp.get(getBaseUrl() + playerStatDetailUrl))
                .add("matchId", matchId)
                .add("teamId", playerId)
                .add("aggr", basketball)
                .asObject(String.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(string -> d.onSuccess(string), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * seasonId to the survey-info path; the reply is one MatchLibInfo.
     */
    public Disposable getMatchLibInfo(String seasonId, ScopeCallback<MatchLibInfo> d) {
        return getApi(RxHttp.get(getBaseUrl() + surveyInfoUrl))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfo.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibInfo -> d.onSuccess(matchLibInfo), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The same cancel request as cancelFollowMatch, but for an ApiCallback: the I/O scheduler from
     * SchedulersUtils and the main thread are set by hand, with no lifecycle binding.
     */
    public Disposable cancelAppointmentApi(String matchId, ApiCallback<String> d) {
        return getApi(RxHttp.postJson(getBaseUrl() + cancelAppointmentUrl))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultBase -> d.onSuccess(resultBase), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * matchBookOddsUrl is an instance field, so its value is the one computed when this object was
     * built.
     */
    public Disposable getCompanyMatchOdd(String matchId, String bookId, ScopeCallback<CompanyMatchOdd> d) {
        return getApi(RxHttp.get(getBaseUrl() + matchBookOddsUrl))
                .add("bookId", bookId)
                .add("matchId", matchId)
                .asResponse(CompanyMatchOdd.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> d.onSuccess(s), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The MatchTask decides how the bar-stat reply becomes rows of bars.
     */
    public Disposable getMatchBarStats(String seasonId, BaseMatchLibInfoVM.MatchTask task, ScopeCallback<List<List<BarInfo>>> d) {
        return getApi(RxHttp.get(getBaseUrl() + surveyStatUrl))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfoBarStat.class)
                .map(new Function<MatchLibInfoBarStat, List<List<BarInfo>>>() {
                    @Override
                    public List<List<BarInfo>> apply(@NonNull MatchLibInfoBarStat matchLibInfoBarStat) throws Exception {
                        List<List<BarInfo>> ret = new ArrayList<>();
                        // A null task or a null reply gives an empty list rather than null, so
                        // onSuccess always receives a list.
                        if (task != null && matchLibInfoBarStat != null) {
                            return task.convert(matchLibInfoBarStat);
                        }
                        return ret;
                    }
                })
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(lists -> d.onSuccess(lists), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * A JSON POST to the live host with keyword and searchType.
     */
    public Disposable searchLive(String keyword, String searchType, LiveSearchNewsHandler handler, ScopeCallback<LiveSearch> callback) {
        return getApi(RxHttp.postJson(getLiveBaseUrl() + "/anonymous/v1/search"))
                .add("keyword", keyword)
                .add("searchType", searchType)
                .asResponse(LiveSearch.class)
                .map(new Function<LiveSearch, LiveSearch>() {
                    @Override
                    public LiveSearch apply(@NonNull LiveSearch liveSearchData) throws Exception {
                        // When a handler is given, its processSearch result replaces the news list
                        // on the parsed object. Without a handler the object is delivered as
                        // parsed.
                        if (liveSearchData != null && handler != null) {
                            liveSearchData.setNewsList(handler.processSearch(liveSearchData));
                        }
                        return liveSearchData;
                    }
                }).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> callback.onSuccess(s), (OnError) exception -> callback.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    /**
     * coachId, matchId and teamId go out with their own names.
     */
    public Disposable getFootballCoachInfo(int coachId, int matchId, int teamId, ScopeCallback<FootballCoachInfo> d) {
        return getApi(RxHttp.get(getBaseUrl() + CommonHttpConstant.FOOTBALL_COACH_INFO_URL))
                .add("coachId", coachId)
                .add("matchId", matchId)
                .add("teamId", teamId)
                .asResponse(FootballCoachInfo.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballCoachInfo -> d.onSuccess(footballCoachInfo),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * seasonId to the survey-best path.
     */
    public Disposable getSeasonTeamStat(String seasonId, ScopeCallback<MatchLibInfoSeasonTeamStat> d) {
        return getApi(RxHttp.get(getBaseUrl() + surveyBestUrl))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfoSeasonTeamStat.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibInfoSeasonTeamStat -> d.onSuccess(matchLibInfoSeasonTeamStat),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public <T> Disposable loadCompanyList(LifecycleCallback<List<QueryOdsBookBeen>> lifecycleCallback) {
        // lineupNewV9Url already holds scoreBaseUrl, and getBaseUrl() is not added here.
        // String.format with no arguments returns the template as written as long as it contains
        // no % sign.
        return getApi(RxHttp.get(String.format(lineupNewV9Url)))
                .asResponseList(QueryOdsBookBeen.class)
                .map(new Function<List<QueryOdsBookBeen>, List<QueryOdsBookBeen>>() {
                    @Override
                    public List<QueryOdsBookBeen> apply(List<QueryOdsBookBeen> list) throws Exception {
                        // The fresh list is saved as JSON under "f_all_company_name" before
                        // delivery; loadCompanyListCached reads that key later.
                        try {
                            SpUtil.putString("f_all_company_name", new Gson().toJson(list));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return list;
                    }
                })
                .subscribe(s -> deliverCompanyList(lifecycleCallback, s),
                        (OnError) throwable -> {
                            // The callback may be null; both the success path, through
                            // deliverCompanyList, and this error path check for that.
                            if (lifecycleCallback != null) {
                                lifecycleCallback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                            }
                        });
    }

    /**
     * The year argument is sent under the key "position".
     */
    public Disposable getFootballPlayerDetail(int matchId, int playerId, int teamId, int year, ScopeCallback<FootballPlayerInfoDetail> d) {
        return getApi(RxHttp.get(getBaseUrl() + CommonHttpConstant.FOOTBALL_PLAYER_DETAIL_URL))
                .add("matchId", matchId)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .add("position", year)
                .asResponse(FootballPlayerInfoDetail.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footballPlayerInfoDetail -> d.onSuccess(footballPlayerInfoDetail),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * userId to the follow-tournament list path, parsed into MatchLib rows.
     */
    public Disposable getFollowedLibs(String userId, ScopeCallback<List<MatchLib>> d) {
        return getApi(RxHttp.get(getBaseUrl() + listFollowTournamentUrl))
                .add("userId", userId)
                .asResponseList(MatchLib.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibs -> d.onSuccess(matchLibs),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Cache-first load. A cached, non-empty list goes to action1 at once with no request.
     * Otherwise the network load starts and its result reaches callback, not action1.
     */
    public <T> void loadCompanyListCached(CompositeDisposable disposable, LifecycleCallback<List<QueryOdsBookBeen>> callback, Action1<List<QueryOdsBookBeen>> action1) {
        String allBooksStr = SpUtil.getString("f_all_company_name");
        List<QueryOdsBookBeen> books = null;
        try {
            Gson gson = new Gson();
            // Gson returns null for a null string, so a missing cache entry leaves books null. A
            // malformed entry throws, which is caught, and books also stays null.
            books = gson.fromJson(allBooksStr, new TypeToken<List<QueryOdsBookBeen>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (books != null && books.size() > 0) {
            if (action1 != null) {
                // action1 runs on the calling thread before this method returns.
                action1.call(books);
            }
        } else {
            // The network request is added to the given CompositeDisposable, so disposing it
            // cancels the load.
            disposable.add(loadCompanyList(callback));
        }
    }

    public Disposable getEsportLiveAnchors(String matchId, ScopeCallback<MatchAnchorGroup> d) {
        // Same shape as getLiveMatchAnchors, with the esport live path; listType is read from the
        // same singleton.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/app/esport/match/live"))
                .add("matchId", matchId)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponse(MatchAnchorGroup.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(anchors -> d.onSuccess(anchors), (OnError) throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * sportId goes out as a String to the recent-tournament list path.
     */
    public Disposable getRecentLibs(String sportId, ScopeCallback<List<MatchLib>> d) {
        return getApi(RxHttp.get(getBaseUrl() + recentTournamentListUrl))
                .add("sportId", sportId)
                .asResponseList(MatchLib.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibs -> d.onSuccess(matchLibs), (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Mirror of attentionTournament: the same three body fields posted to the remove path.
     */
    public Disposable cancelAttentionTournament(String tournamentId, String userId, int sportId, ScopeCallback<AttentionResultBean> d) {
        return getApi(RxHttp.postJson(getBaseUrl() + removeFollowHotTournamentUrl))
                .add("tournamentId", tournamentId)
                .add("userId", userId)
                .add("sportType", sportId)
                .asResponse(AttentionResultBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> d.onSuccess(s), (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Header map to the all-recent-records path, delivered with no transformation.
     */
    public Disposable getTeamRecentRecord(Map<String, String> headers, ScopeCallback<TeamRecentRecord> d) {
        return getApi(RxHttp.get(getBaseUrl() + allRecentRecordsUrl))
                .addAll(headers)
                .asResponse(TeamRecentRecord.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(teamRecentRecord -> d.onSuccess(teamRecentRecord),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * matchId to the soccer lineup path, parsed into MatchLineup.
     */
    public Disposable getMatchLineup(int matchId, ScopeCallback<MatchLineup> d) {
        return getApi(RxHttp.get(getBaseUrl() + soccerLineupNewUrl))
                .add("matchId", matchId)
                .asResponse(MatchLineup.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLineup -> d.onSuccess(matchLineup),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * A JSON POST with no fields added; the reply is read as a CusDataBean list.
     */
    public Disposable getUserBooks(ScopeCallback<List<CusDataBean>> d) {
        return getApi(RxHttp.postJson(getBaseUrl() + resetUserBookUrl))
                .asResponseList(CusDataBean.class).as(RxLife.asOnMain(d.getOwner()))
                .subscribe(cusDataBeen -> d.onSuccess(cusDataBeen), (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Header map to the goal-stat path, delivered as a Distribution list.
     */
    public Disposable getGoalDistribution(Map<String, String> headers, ScopeCallback<List<Distribution>> d) {
        return getApi(RxHttp.get(getBaseUrl() + queryGoalStatUrl))
                .addAll(headers)
                .asResponseList(Distribution.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(distributionList -> d.onSuccess(distributionList),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * An empty or null list does not reach the callback directly: deliverPhraseOrFallback2 then
     * starts getPhraseWithFallback with v = 2.
     */
    public Disposable getMatchPhrases(int matchId, int teamId, int phraseId, ScopeCallback<List<MatchPhraseBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + queryMatchPhraseUrl))
                .add("matchId", matchId)
                .asResponseList(MatchPhraseBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> deliverPhraseOrFallback2(matchId, d, s)
                        , (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The org.json array is added as the value of "list" in the JSON body, beside userId.
     */
    public Disposable setFollowTournaments(String userId, org.json.JSONArray array, ScopeCallback<String> d) {
        return getApi(RxHttp.postJson(getBaseUrl() + setFollowTournamentUrl))
                .add("userId", userId)
                .add("list", array)
                .asResponse(String.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(v -> d.onSuccess(v), (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Runs the reply through deliverUncomingHistory, which rewrites odds strings before onSuccess.
     */
    public Disposable getUncomingAnalysis(Map<String, String> headers, ScopeCallback<AnalysisHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + teamUncomingUrl))
                .addAll(headers)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(analysisHistory -> deliverUncomingHistory(callback, analysisHistory),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Reads the event-phrase path as a raw string, because the phrases sit under a "logs" key that
     * loadPhraseFromJson unpacks. v is passed through to that method.
     */
    public Disposable getPhraseWithFallback(int matchId, ScopeCallback<List<MatchPhraseBean>> d, int v) {
        return getApi(RxHttp.get(getBaseUrl() + matchEventPhraseUrl))
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(result -> loadPhraseFromJson(d, v, result), (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The key is sent to the follow-tournament key path and also used to highlight each name that
     * comes back.
     */
    public Disposable searchMatchTips(String key, ScopeCallback<List<MatchSearch>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + keyFollowTournamentUrl))
                .add("key", key)
                .asResponseList(MatchSearch.class)
                .map(new Function<List<MatchSearch>, List<MatchSearch>>() {
                    @Override
                    public List<MatchSearch> apply(@NonNull List<MatchSearch> searches) throws Exception {
                        // A null list or an empty key skips highlighting, so tintName then keeps
                        // the value it was parsed with.
                        if (searches != null && !TextUtils.isEmpty(key)) {
                            for (MatchSearch search : searches) {
                                if (search != null) {
                                    String text = search.getCnName();
                                    try {
                                        // If highlighting throws, the plain name is stored
                                        // instead, so one bad row does not fail the whole list.
                                        search.setTintName(highlightMatchingText(text, key));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        search.setTintName(text);
                                    }
                                }
                            }
                        }
                        return searches;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(matchSearch -> callback.onSuccess(matchSearch), (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Header map to the goal-rate path, parsed into one BaseGoalInfo.
     */
    public Disposable getGoalRate(Map<String, String> headers, ScopeCallback<BaseGoalInfo> d) {
        return getApi(RxHttp.get(getBaseUrl() + queryGoalStatRateUrl))
                .addAll(headers)
                .asResponse(BaseGoalInfo.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(baseGoalInfo -> d.onSuccess(baseGoalInfo),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The int i is sent under the key "id" next to matchId.
     */
    public Disposable getMatchPhraseIncrement(int matchId, int i, ScopeCallback<List<MatchPhraseBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + incrementQueryMatchPhraseUrl))
                .add("matchId", matchId)
                .add("id", i)
                .asResponseList(MatchPhraseBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> d.onSuccess(s), (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Posts push settings as {"sets":[{eventType,isSelect},...],"sportId":n,"userId":u}, with sets
     * in SimpleArrayMap index order.
     */
    public Disposable saveSettings(int sportId, SimpleArrayMap<String, SettingData> set, ScopeCallback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            org.json.JSONArray jsonArrayAll = new org.json.JSONArray();
            // The map is walked by index with keyAt, because SimpleArrayMap does not implement
            // java.util.Map iteration.
            for (int size = 0; size < set.size(); size++) {
                SettingData settingData = set.get(set.keyAt(size));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventType", settingData.getEventType());
                jsonObject.put("isSelect", settingData.getIsSelect());
                jsonArrayAll.put(jsonObject);
            }
            json.put("sets", jsonArrayAll);
            json.put("sportId", sportId);
            // A logged-in user is sent as a numeric uid; otherwise the device id is sent. If
            // getUid2() is not numeric, Long.valueOf throws: the catch leaves json with sets and
            // sportId but no userId, and that is what gets posted.
            json.put("userId", LoginManager.isLogin() ? Long.valueOf(LoginManager.getUid2()) : AppUtils.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even after a caught exception, with whatever json holds at that point.
        return getApi(RxHttp.postJson(getBaseUrl() + setMatchPushUrl))
                .setJsonParams(json.toString())
                .asResponse(String.class).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(v -> callback.onSuccess(v),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Same path as getAnalysisHistory, parsed into AnalysisFbHistory and reshaped by
     * deliverFbAnalysisHistory.
     */
    public Disposable getFbAnalysisHistory(Map<String, String> map, ScopeCallback<AnalysisFbHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + hostAndGuestUrl))
                .addAll(map)
                .asResponse(AnalysisFbHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(analysisHistory -> deliverFbAnalysisHistory(callback, analysisHistory),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * A null or empty result triggers getPhraseWithFallback with v = 1.
     */
    public Disposable getMatchPhraseByPage(int matchId, int page, int pageSize, ScopeCallback<List<MatchPhraseBean>> d) {
        // matchId is the only parameter placed on the request.
        return getApi(RxHttp.get(getBaseUrl() + queryMatchPhraseV8Url))
                .add("matchId", matchId)
                .asResponseList(MatchPhraseBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> deliverPhraseOrFallback1(matchId, d, s),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The caller's function turns the raw body into the nested Bdan lists. It runs in map before
     * asOnMain, so any exception it throws reaches the error handler.
     */
    public Disposable getCorrectScoreStat(Map<String, String> headers, Function<String,
            List<List<Bdan>>> function, ScopeCallback<List<List<Bdan>>> d) {
        return getApi(RxHttp.get(getBaseUrl() + queryCorrectScoreStatUrl))
                .addAll(headers)
                .asResponse(String.class)
                .map(function)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> d.onSuccess(s),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Unlike getBasketballPlanList, booked matches are not flagged here; the list is delivered as
     * parsed.
     */
    public Disposable getSoccerPlanList(String seasonId, ScopeCallback<List<MatchPlanBean>> d) {
        return getApi(RxHttp.get(getBaseUrl() + soccerSurveyScheduleUrl))
                .add("seasonId", seasonId)
                .asResponseList(MatchPlanBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> d.onSuccess(s),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Header map to the soccer league-rank path, parsed into LeaguePointGroup.
     */
    public Disposable getLeagueRank(Map<String, String> headers, ScopeCallback<LeaguePointGroup> d) {
        return getApi(RxHttp.get(getBaseUrl() + matchLeagueRankUrl))
                .addAll(headers)
                .asResponse(LeaguePointGroup.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(leaguePointGroup -> d.onSuccess(leaguePointGroup),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The match preloader's request: same as getMatchItemWithFollow.
     */
    public Observable<MatchItemBean> getMatchByType(int matchId) {
        return getMatchItemWithFollow(matchId);
    }

    /**
     * Returns an Observable that fetches one match, fills in its follow flag from local storage,
     * records the global sport type and logs the bean. The caller subscribes, so the caller also
     * decides the threads.
     */
    public Observable<MatchItemBean> getMatchItemWithFollow(int matchId) {
        // The millisecond timestamp tags this call's start line and end line in the AppendFile
        // log, so the two can be matched.
        String random = System.currentTimeMillis() + "";
        AppendFile.append("[" + random + "],start: --------------------------\n");
        // The match id is sent as "id", not "matchId", beside the userId from loadUserId().
        return getApi(RxHttp.get(getBaseUrl() + matchUrl))
                .add("id", matchId)
                .add("userId", loadUserId())
                .asResponse(MatchItemBean.class)
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        // One count, released by whichever database callback fires first, lets the
                        // map step wait for an asynchronous lookup.
                        CountDownLatch latch = new CountDownLatch(1);

                        UserInfo userInfo = LoginManager.getUserInfo();

                        // A logged-in user's follows are looked up by uid; without login they are
                        // looked up by device id.
                        if (userInfo != null) {
                            FollowedRepository.queryFollowByUser(matchItemBean.getMatchId(),
                                    matchItemBean.sportId,
                                    String.valueOf(userInfo.getUid()),
                                    new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                                        @Override
                                        public void onSuccess(FollowedEntity entity) {
                                            // Focus is 1 when a followed row exists and 0 when the
                                            // lookup returns null.
                                            matchItemBean.setFocus(entity != null ? 1 : 0);
                                            latch.countDown();
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            // A failed lookup releases the latch without touching
                                            // focus, so the value parsed from the server stays.
                                            latch.countDown();
                                        }
                                    });
                        } else {
                            FollowedRepository.queryFollowByDevice(matchItemBean.getMatchId(),
                                    matchItemBean.sportId,
                                    getDeviceId(),
                                    new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                                        @Override
                                        public void onSuccess(FollowedEntity entity) {
                                            matchItemBean.setFocus(entity != null ? 1 : 0);
                                            latch.countDown();
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            latch.countDown();
                                        }
                                    });
                        }

                        // 最多等待 2 秒查询关注状态
                        try {
                            // Blocks whichever thread runs this map step. The boolean from await
                            // is ignored, so after a timeout the bean keeps its parsed focus.
                            // countDown before a successful await makes the callback's setFocus
                            // visible to this thread.
                            latch.await(2L, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            Log.e("MatchHttpApi", "Error waiting for follow status", e);
                        }

                        // A static that every match load overwrites, so it holds the sport of the
                        // most recently loaded match.
                        LiveHttpApi.sportType = matchItemBean.getSportId();
                        return matchItemBean;
                    }
                })
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        if (matchItemBean == null) {
                            // Writes the end line with the same tag as the start line; the whole
                            // bean is serialized to JSON for the log.
                            AppendFile.append("[" + random + "],matchItemBean: is null\n");
                        } else {
                            String s = new Gson().toJson(matchItemBean);
                            AppendFile.append("[" + random + "],matchItemBean: " + s + "\n");
                        }
                        return matchItemBean;
                    }
                });
    }

    /**
     * Runs the reply through deliverRecentHistory, which rewrites odds strings before onSuccess.
     */
    public Disposable getRecentHistory(Map<String, String> headers, ScopeCallback<RecentHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + teamRecentRecordsUrl))
                .addAll(headers)
                .asResponse(RecentHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(recentHistory -> deliverRecentHistory(callback, recentHistory),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchItem(int id, ScopeCallback<MatchItemBean> d) {
        // Reuses the follow-aware Observable and binds it to the callback's owner on the main
        // thread.
        return getMatchItemWithFollow(id)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(v -> d.onSuccess(v),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getTeamIntegralRecord(Map<String, String> headers, ScopeCallback<TeamIntegralRecord> callback) {
        // Header map to the team integral-rank path, delivered as parsed.
        return getApi(RxHttp.get(getBaseUrl() + teamIntegralRankUrl))
                .addAll(headers)
                .asResponse(TeamIntegralRecord.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(teamIntegralRecord -> callback.onSuccess(teamIntegralRecord),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchItemForDetail(String matchId, ScopeCallback<MatchItemBean> d) {
        String random = System.currentTimeMillis() + "";
        // matchUrl is used here without getBaseUrl(), unlike in getMatchItemWithFollow.
        return getApi(RxHttp.get(matchUrl))
                .add("id", matchId)
                .add("userId", loadUserId())
                .asResponse(MatchItemBean.class)
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        // Checks the follow state through one synchronous call that takes both the
                        // user id and the device id, rather than the latch used in
                        // getMatchItemWithFollow.
                        boolean isFollowed = FollowedRepository
                                .isFollowed(matchItemBean.getMatchId(),
                                        matchItemBean.sportId,
                                        loadUserId(),
                                        getDeviceId());
                        if (isFollowed) {
                            matchItemBean.setFocus(1);
                        } else {
                            matchItemBean.setFocus(0);
                        }

                        // Overwrites the same static sport type that getMatchItemWithFollow
                        // writes.
                        LiveHttpApi.sportType = matchItemBean.getSportId();
                        return matchItemBean;
                    }
                })
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        // Unlike getMatchItemWithFollow, logging only happens when
                        // AppendFile.enabled is set, and no start line is written.
                        if (AppendFile.enabled) {
                            if (matchItemBean == null) {
                                AppendFile.append(random + ", end matchItemBean: is null\n");
                            } else {
                                String s = new Gson().toJson(matchItemBean);
                                AppendFile.append(random + ", end matchItemBean:" + s + "\n");
                            }
                        }
                        return matchItemBean;
                    }
                })
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(v -> d.onSuccess(v),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The caller's function parses the raw body. getHistoryInfo sends the same request but returns
     * the unparsed string.
     */
    public Disposable getMatchOTrend(Map<String, String> headers, Function<String, List<Trend>> function, ScopeCallback<List<Trend>> d) {
        return getApi(RxHttp.get(getBaseUrl() + queryMatchOTrendUrl))
                .addAll(headers)
                .asResponse(String.class)
                .map(function)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(integralTotal -> d.onSuccess(integralTotal),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Uses the v6 tennis stat path.
     */
    public Disposable getTennisStat(int matchId, ScopeCallback<TennisStat> callback) {
        return getApi(RxHttp.get(getBaseUrl() + contrastTennisStatV6Url))
                .add("matchId", matchId)
                .asResponse(TennisStat.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(tennisStat -> callback.onSuccess(tennisStat),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Soccer counterpart of getTeamArchive: playerType as "type", sent to the soccer best-type
     * path.
     */
    public Disposable getNewTeamArchive(int playerType, ScopeCallback<List<TeamArchive>> d) {
        return getApi(RxHttp.get(getBaseUrl() + soccerBestTypeUrl))
                .add("type", playerType)
                .asResponseList(TeamArchive.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(matchLibTeamArchiveList -> d.onSuccess(matchLibTeamArchiveList),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Reads the body raw because events are keyed by set number; parseTennisEventMap builds the
     * map.
     */
    public Disposable getTennisEvents(final int matchId, ScopeCallback<Map<String, List<TennisMatchEventBean>>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + tennisEventUrl))
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> parseTennisEventMap(callback, s),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getTeamDataTracking(boolean isFavorite, List<Integer> favoriteMatchIds, ScopeCallback<TeamDataTracking> callback) {
        // When not favourite, an empty JSON POST is sent. Otherwise the favourite ids are sent
        // with "all" set to false.
        if (!isFavorite) {
            return getApi(RxHttp.postJson(getBaseUrl() + teamContinuousStaticsUrl))
                    .asResponse(TeamDataTracking.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(teamDataTracking -> callback.onSuccess(teamDataTracking),
                            (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
        } else {
            return getApi(RxHttp.postJson(getBaseUrl() + teamContinuousStaticsUrl))
                    .add("favoriteMatchIds", favoriteMatchIds)
                    .add("all", Boolean.FALSE)
                    .asResponse(TeamDataTracking.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(teamDataTracking -> callback.onSuccess(teamDataTracking),
                            (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
        }
    }

    /**
     * A second name for getTennisMatchScore with the same arguments.
     */
    public Disposable getTennisScore(int matchId, ScopeCallback<TennisMatchScore> callback) {
        return getTennisMatchScore(matchId, callback);
    }

    public Disposable getTennisMatchScore(int matchId, ScopeCallback<TennisMatchScore> callback) {
        // matchId to the v5 tennis contrast path.
        return getApi(RxHttp.get(getBaseUrl() + contrastTennisUrl))
                .add("matchId", matchId)
                .asResponse(TennisMatchScore.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(tennisMatchScore -> callback.onSuccess(tennisMatchScore),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getPlayerTransfer(String playerId, ScopeCallback<FootballPlayerTransferRecord> callback) {
        // playerId to the soccer transfer path, parsed into one transfer record.
        return getApi(RxHttp.get(getBaseUrl() + soccerTransferUrl))
                .add("playerId", playerId)
                .asResponse(FootballPlayerTransferRecord.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(record -> callback.onSuccess(record), (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public <T> Disposable getMatchTips(int matchId, ScopeCallback<List<MatchTipsBean>> d) {
        // The int matchId fills the %S slot, so 9 becomes "…/v1/tips/list/9" before getBaseUrl()
        // is added in front.
        return getApi(RxHttp.get(getBaseUrl() + String.format(matchTipsListUrl, matchId)))
                .asResponseList(MatchTipsBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(s -> d.onSuccess(s),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getPlayerAbility(String playerId, ScopeCallback<FootballPlayerAbility> callback) {
        // playerId to the soccer ability path.
        return getApi(RxHttp.get(getBaseUrl() + soccerAbilityUrl))
                .add("playerId", playerId)
                .asResponse(FootballPlayerAbility.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(ability -> callback.onSuccess(ability)
                        , (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchLibGroupList(int sportType, String continent, ScopeCallback<List<MatchLibGroup>> d) {
        // Hits the esport tournament path. sportType goes out as "sportId" and the continent
        // argument as "type".
        return getApi(RxHttp.get(getBaseUrl() + esportTournamentDataUrl))
                .add("sportId", sportType)
                .add("type", continent)
                .asResponseList(MatchLibGroup.class)
                .map(v ->
                        markListAsEsport(v)
                )
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(libs -> d.onSuccess(libs), (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getFootBallRank(String seasonId, ScopeCallback<FootBallRankBean> d) {
        // The seasonId argument is sent under the key "leagueId".
        return getApi(RxHttp.get(getBaseUrl() + soccerWebIntegralRankUrl))
                .add("leagueId", seasonId)
                .asResponse(FootBallRankBean.class)
                .as(RxLife.asOnMain(d.getOwner()))
                .subscribe(footBallRankBean -> d.onSuccess(footBallRankBean),
                        (OnError) throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getSoccerSurveyInfo(String seasonId, ScopeCallback<SoccerSurveyInfo> callback) {
        // seasonId to the soccer survey-info path.
        return getApi(RxHttp.get(getBaseUrl() + soccerSurveyInfoUrl))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(soccerSurveyInfo -> callback.onSuccess(soccerSurveyInfo),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchLibBestByHostGuest(String matchId, int year, int h, int a, ScopeCallback<List<MatchLibBest>> callback) {
        // Key mapping: h goes out as "type", matchId as "seasonId", year as "statType" and a as
        // "hostGuestType".
        return getApi(RxHttp.get(getBaseUrl() + soccerBestStatUrl))
                .add("type", h)
                .add("seasonId", matchId)
                .add("statType", year)
                .add("hostGuestType", a)
                .asResponseList(MatchLibBest.class).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(list -> callback.onSuccess(list), (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getCusResData(ScopeCallback<CusResDataBean> callback) {
        // No parameters; the reply is one CusResDataBean.
        return getApi(RxHttp.get(getBaseUrl() + queryMyBookUrl))
                .asResponse(CusResDataBean.class).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(cusResDataBeen -> callback.onSuccess(cusResDataBeen),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getGoalDistributeResult(Map<String, String> headers, ScopeCallback<GoalDistributeResult> callback) {
        // Header map to the goal-distribute path.
        return getApi(RxHttp.get(getBaseUrl() + goalDistributeUrl))
                .addAll(headers)
                .asResponse(GoalDistributeResult.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(goalDistributeResult -> callback.onSuccess(goalDistributeResult),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getUserBookList(ScopeCallback<List<CusDataBean>> callback) {
        // A GET with no parameters that parses a CusDataBean list.
        return getApi(RxHttp.get(getBaseUrl() + queryUserBookUrl))
                .asResponseList(CusDataBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> callback.onSuccess(s), (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getHotScoreBottom(Map<String, String> headers, ScopeCallback<List<HotScoreBottomData>> callback) {
        // Header map to the best-stat path, parsed into HotScoreBottomData rows.
        return getApi(RxHttp.get(getBaseUrl() + bestStatUrl))
                .addAll(headers)
                .asResponseList(HotScoreBottomData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(hotScoreBottomDatas -> callback.onSuccess(hotScoreBottomDatas),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getOdsAllFilter(String date, int status, int bookId, ScopeCallback<FilterOdsAllBean> callback) {
        // A status of 0 goes out as an empty value; any other value goes out as its decimal text,
        // so 3 becomes "3".
        return getApi(RxHttp.get(getBaseUrl() + basketballFilterSearchUrl))
                .add("status", status == 0 ? "" : String.valueOf(status))
                .add("date", date)
                .add("bookId", String.valueOf(Constants.ScoreSetConstant.Companion.getBookId()))
                .asResponse(FilterOdsAllBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result)
                        , (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getHotTournaments(ScopeCallback<List<String>> callback) {
        // The method reference passes each list straight to onSuccess.
        return getApi(RxHttp.get(getBaseUrl() + hotFollowTournamentUrl)).asResponseList(String.class).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Threads are switched by hand with no lifecycle binding; the returned Disposable is the only
     * way to stop it.
     */
    public Disposable getPtRecord(Map<String, String> map, ScopeCallback<PtRecord> callback) {
        return getApi(RxHttp.get(getBaseUrl() + openaiUserRecordUrl))
                .addAll(map)
                .asResponse(PtRecord.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ptRecord -> callback.onSuccess(ptRecord),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchIndexMap(String matchId, String userId, Function<String, Map<String, List<MatchIndex>>> function, ScopeCallback<Map<String, List<MatchIndex>>> callback) {
        // matchLineupV5Url is an instance field built from MATCH_INDEX_MAP_PATH. The caller's
        // function turns the raw body into the map.
        return getApi(RxHttp.get(getBaseUrl() + matchLineupV5Url))
                .add("matchId", matchId)
                .add("userId", userId)
                .asResponse(String.class)
                .map(function)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result),
                        (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getHistoryInfo(Map<String, String> headers, ScopeCallback<String> callback) {
        // Same request as getMatchOTrend, but the raw string goes to onSuccess unparsed.
        return getApi(RxHttp.get(getBaseUrl() + queryMatchOTrendUrl))
                .addAll(headers)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> callback.onSuccess(s), (OnError) throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    // 按 "1"~"99" 的键解析每一盘的事件列表
    private void parseTennisEventMap(ScopeCallback<Map<String, List<TennisMatchEventBean>>> callback, String s) throws Exception {
        // Throws on a body that is not a JSON object; the throw leaves the consumer and reaches
        // the error handler.
        JSONObject jsonObject = new JSONObject(s);
        // A LinkedTreeMap keeps insertion order, so sets come out in number order: keys "1", "2",
        // "10" stay in that order, not the string order "1", "10", "2".
        Map<String, List<TennisMatchEventBean>> eventBeanMap = new LinkedTreeMap<>();
        // Only keys "1" to "99" are read; any other key in the body is ignored.
        for (int i = 1; i < 100; i++) {
            if (jsonObject.has("" + i)) {
                // Each key's value must be a JSON array of events; it is parsed into a list
                // through the shared Gson.
                List<TennisMatchEventBean> eventBeans = gson.fromJson(jsonObject.getString("" + i),
                        new TypeToken<List<TennisMatchEventBean>>() {
                        }.getType());
                eventBeanMap.put("" + i, eventBeans);
            }
        }
        callback.onSuccess(eventBeanMap);
    }

    /**
     * A null or empty list starts getPhraseWithFallback with v = 2 and delivers nothing here; the
     * fallback calls the same callback later. A non-empty list is delivered at once.
     */
    private void deliverPhraseOrFallback2(int matchId, ScopeCallback<List<MatchPhraseBean>> d, List<MatchPhraseBean> matchPhraseBeans) throws Exception {
        if (matchPhraseBeans == null || matchPhraseBeans.size() == 0) {
            getPhraseWithFallback(matchId, d, 2);
        } else {
            d.onSuccess(matchPhraseBeans);
        }
    }

    /**
     * Rewrites the first-rate odds strings of every match whose rate detail is present, then
     * delivers the whole object. getMatches() itself must be non-null.
     */
    private static void deliverRecentHistory(ScopeCallback<RecentHistory> callback, RecentHistory recentHistory) {
        for (int i = 0; i < recentHistory.getMatches().size(); i++) {
            if (recentHistory.getMatches().get(i) != null && recentHistory.getMatches().get(i).getRateDetail() != null
                    && recentHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = recentHistory.getMatches().get(i).getRateDetail().get_$1();
                // Only type ids 1, 121, 13 and 132 are transformed; other types keep the server's
                // text.
                if (wfBean.getTypeId() == 1 || wfBean.getTypeId() == 121 || wfBean.getTypeId() == 13
                        || wfBean.getTypeId() == 132) {
                    // Both ovalueNum and ovalue0Slash are rewritten in place on the same WfBean.
                    wfBean.setOvalueNum(YPanTransformation.transform(wfBean.getOvalueNum()));
                    wfBean.setOvalue0Slash(YPanTransformation.transform(wfBean.getOvalue0Slash()));
                }
            }
        }
        callback.onSuccess(recentHistory);
    }

    /**
     * The same odds rewrite as deliverRecentHistory, applied to AnalysisHistory from the
     * host/guest path.
     */
    private static void deliverHostGuestHistory(ScopeCallback<AnalysisHistory> callback, AnalysisHistory analysisHistory) {
        for (int i = 0; i < analysisHistory.getMatches().size(); i++) {
            if (analysisHistory.getMatches().get(i) != null && analysisHistory.getMatches().get(i).getRateDetail() != null
                    && analysisHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = analysisHistory.getMatches().get(i).getRateDetail().get_$1();
                // The same four type ids as the other delivery helpers.
                if (wfBean.getTypeId() == 1 || wfBean.getTypeId() == 121 || wfBean.getTypeId() == 13
                        || wfBean.getTypeId() == 132) {
                    wfBean.setOvalueNum(YPanTransformation.transform(wfBean.getOvalueNum()));
                    wfBean.setOvalue0Slash(YPanTransformation.transform(wfBean.getOvalue0Slash()));
                }
            }
        }
        callback.onSuccess(analysisHistory);
    }

    /**
     * The same rewrite for AnalysisFbHistory; only the outer type differs from
     * deliverHostGuestHistory.
     */
    private static void deliverFbAnalysisHistory(ScopeCallback<AnalysisFbHistory> callback, AnalysisFbHistory analysisHistory) {
        for (int i = 0; i < analysisHistory.getMatches().size(); i++) {
            if (analysisHistory.getMatches().get(i) != null && analysisHistory.getMatches().get(i).getRateDetail() != null
                    && analysisHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = analysisHistory.getMatches().get(i).getRateDetail().get_$1();
                // The same four type ids as the other delivery helpers.
                if (wfBean.getTypeId() == 1 || wfBean.getTypeId() == 121 || wfBean.getTypeId() == 13
                        || wfBean.getTypeId() == 132) {
                    wfBean.setOvalueNum(YPanTransformation.transform(wfBean.getOvalueNum()));
                    wfBean.setOvalue0Slash(YPanTransformation.transform(wfBean.getOvalue0Slash()));
                }
            }
        }
        callback.onSuccess(analysisHistory);
    }

    /**
     * The same rewrite, used for the basketball recent-records reply.
     */
    private static void deliverBasketballRecentHistory(ScopeCallback<AnalysisHistory> callback, AnalysisHistory analysisHistory) {
        for (int i = 0; i < analysisHistory.getMatches().size(); i++) {
            if (analysisHistory.getMatches().get(i) != null && analysisHistory.getMatches().get(i).getRateDetail() != null
                    && analysisHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = analysisHistory.getMatches().get(i).getRateDetail().get_$1();
                // The same four type ids as the other delivery helpers.
                if (wfBean.getTypeId() == 1 || wfBean.getTypeId() == 121 || wfBean.getTypeId() == 13
                        || wfBean.getTypeId() == 132) {
                    wfBean.setOvalueNum(YPanTransformation.transform(wfBean.getOvalueNum()));
                    wfBean.setOvalue0Slash(YPanTransformation.transform(wfBean.getOvalue0Slash()));
                }
            }
        }
        callback.onSuccess(analysisHistory);
    }

    /**
     * The same rewrite, used for the upcoming-matches reply.
     */
    private static void deliverUncomingHistory(ScopeCallback<AnalysisHistory> callback, AnalysisHistory analysisHistory) {
        for (int i = 0; i < analysisHistory.getMatches().size(); i++) {
            if (analysisHistory.getMatches().get(i) != null && analysisHistory.getMatches().get(i).getRateDetail() != null
                    && analysisHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = analysisHistory.getMatches().get(i).getRateDetail().get_$1();
                // The same four type ids as the other delivery helpers.
                if (wfBean.getTypeId() == 1 || wfBean.getTypeId() == 121 || wfBean.getTypeId() == 13
                        || wfBean.getTypeId() == 132) {
                    wfBean.setOvalueNum(YPanTransformation.transform(wfBean.getOvalueNum()));
                    wfBean.setOvalue0Slash(YPanTransformation.transform(wfBean.getOvalue0Slash()));
                }
            }
        }
        callback.onSuccess(analysisHistory);
    }

    /**
     * Parses the "logs" array into MatchPhraseBean rows inside a task given to
     * RxJavaUtils.executeTask, and calls onSuccess from inside that task.
     */
    private void loadPhraseFromJson(ScopeCallback<List<MatchPhraseBean>> d, int s, String result) throws Exception {
        RxJavaUtils.executeTask(new Runnable() {
            @Override
            public void run() {
                // Starts as null. If the body or "logs" cannot be read, onSuccess receives null.
                List<MatchPhraseBean> datas = null;
                try {
                    JSONObject json = new JSONObject(result);
                    org.json.JSONArray array = json.getJSONArray("logs");
                    // Created before the loop, so a row that fails mid-way leaves the rows parsed
                    // before it. With the third of five rows malformed, two rows are delivered.
                    datas = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // Each row is turned back into JSON text and parsed by the shared Gson, so
                        // Gson's field mapping fills the bean.
                        MatchPhraseBean data = gson.fromJson(obj.toString(), MatchPhraseBean.class);
                        datas.add(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded, so the callback always gets exactly one
                // onSuccess call.
                d.onSuccess(datas);
            }
        });
    }

    /**
     * Same as deliverPhraseOrFallback2 except that the fallback is started with v = 1.
     */
    private void deliverPhraseOrFallback1(int matchId, ScopeCallback<List<MatchPhraseBean>> d, List<MatchPhraseBean> matchPhraseBeans) throws Exception {
        if (matchPhraseBeans == null || matchPhraseBeans.size() == 0) {
            getPhraseWithFallback(matchId, d, 1);
        } else {
            d.onSuccess(matchPhraseBeans);
        }
    }

    /**
     * Sets isESport on every group and copies them into a new list. A null or empty list is
     * returned as it came.
     */
    private static List<MatchLibGroup> markListAsEsport(List<MatchLibGroup> list) throws Exception {
        if (list != null && !list.isEmpty()) {
            List<MatchLibGroup> esportList = new ArrayList<>();
            for (MatchLibGroup group : list) {
                group.isESport = true;
                esportList.add(group);
            }
            return esportList;
        }
        return list;
    }

    /**
     * 转换为Map
     */
    private static Map toMatchInfoMap(List<MatchInfo> matchInfoList) throws Exception {
        // Sized to the list. A duplicate matchId keeps the later entry, and a null list throws.
        Map<String, MatchInfo> map = new HashMap<>(matchInfoList.size());
        for (MatchInfo matchInfo : matchInfoList) {
            map.put(matchInfo.getMatchId(), matchInfo);
        }
        return map;
    }

    /**
     * Copies both full team names only when the two match ids are equal; null arguments or
     * different ids leave target unchanged.
     */
    public static void copyTeamNames(MatchListItemEntity source, SearchScheduleListItemBean target) {
        if (source == null || target == null) return;
        if (source.matchId != target.matchId) return;

        target.guestTeamFullName = source.getGuestTeamFullName();
        target.hostTeamFullName = source.getHostTeamFullName();
    }

    /**
     * Fills team names on each schedule item from the entity stored under that item's match id.
     */
    public static void bindMatchEntities(
            List<SearchScheduleListItemBean> list,
            HashMap<Integer, MatchListItemEntity> map) {
        // Either argument being null makes the whole call do nothing.
        if (list == null || map == null) return;

        for (SearchScheduleListItemBean item : list) {
            // Null items are skipped, and items with no entity in the map keep their names.
            if (item == null) continue;
            MatchListItemEntity entity = map.get(item.getMatchId());
            if (entity != null) {
                copyTeamNames(entity, item);
            }
        }
    }

    // 按关键字中的每个字符（忽略大小写）高亮文本
    private static SpannableStringBuilder highlightMatchingText(String text, String lead) {
        // Empty or null text gives an empty builder, so the row shows no name.
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // An empty key returns the text with no spans.
        if (TextUtils.isEmpty(lead)) {
            return spannable;
        }
        // Each key character is upper-cased and put in a set, so repeats are searched once: "aA"
        // yields just "A".
        char[] carr = lead.toCharArray();
        HashSet<String> keys = new HashSet<>();
        for (int i = 0; i < carr.length; i++) {
            String key = carr[i] + "";
            keys.add(key.toUpperCase());
        }

        for (String key : keys) {
            // Pattern.quote makes characters such as "." match literally, and (?i) ignores ASCII
            // case. With text "banana" and key "an", "A" spans positions 1, 3 and 5 and "N" spans
            // 2 and 4.
            Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(key));
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                try {
                    // The colour is fetched from the skin resources for each match, so it follows
                    // the active skin.
                    spannable.setSpan(new ForegroundColorSpan(SkinCompatResources.getInstance()
                                    .getColor(com.velvirex.android.baselib.R.color.color_theme_color)),
                            matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    // A failure on one span is printed and skipped, and the remaining matches are
                    // still coloured.
                    e.printStackTrace();
                }
            }
        }
        return spannable;
    }

    /**
     * A null callback drops the list silently; otherwise it is passed on unchanged.
     */
    private static void deliverCompanyList(LifecycleCallback<List<QueryOdsBookBeen>> l, List<QueryOdsBookBeen> o) {
        if (l != null) {
            l.onSuccess(o);
        }
    }

}
