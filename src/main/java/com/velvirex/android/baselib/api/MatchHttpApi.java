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

public class MatchHttpApi extends BaseHttpApi {
    /**
     * Every path below is relative, and call sites prefix it with getBaseUrl() or
     * getLiveBaseUrl(). Because scoreBaseUrl is API_PREFIX + "-score", API_PREFIX + "-score/x" and
     * scoreBaseUrl + "/x" yield the same string.
     */
    static final String scoreBaseUrl = StringChartConstant.API_PREFIX + "-score";
    private static final String goalDistributeUrl = MatchHttpApi.scoreBaseUrl + "/v4/team/goalDistribute";
    private static final String allRecentRecordsUrl = MatchHttpApi.scoreBaseUrl + "/v4/team/allRecentRecords";
    private static final String teamIntegralRankUrl = MatchHttpApi.scoreBaseUrl + "/v4/team/teamIntegralRank";
    public static final String matchUrl = scoreBaseUrl + "/v5/match/match";

    //联赛赛季
    private static final String leagueSeasonsUrl = scoreBaseUrl + "/v4/league/seasons";
    private static final String queryLeagueAndCountryUrl = scoreBaseUrl + "/v4/league/queryLeagueAndCountry";
    private static final String getLeagueAndCountryUrl = scoreBaseUrl + "/v4/league/getLeagueAndCountry";
    private static final String getLeagueByCountryUrl = scoreBaseUrl + "/v4/league/getLeagueByCountry";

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
    private static final String queryMatchEventProgressBarUrl = StringChartConstant.API_PREFIX + "-score/v9/queryMatchEventProgressBar";
    private static final String trendChartUrl = StringChartConstant.API_PREFIX + "-score/app/soccer/match/trendChart";

    private static final String contrastSoccerUrl = scoreBaseUrl + "/v5/match/contrast/soccer";
    //实况数据
    private static final String soccerEventsUrl = scoreBaseUrl + "/soccer/match/events";

    //棒球比分
    private static final String baseballScoreUrl = scoreBaseUrl + "/v5/match/baseball/score";

    //局数
    private static final String contrastTennisUrl = scoreBaseUrl + "/v5/match/contrast/tennis";
    //球数情况
    private static final String contrastTennisStatUrl = scoreBaseUrl + "/v5/match/contrast/tennis/stat";
    private static final String contrastTennisStatV6Url = scoreBaseUrl + "/v6/match/contrast/tennis/stat";
    private static final String tennisEventUrl = scoreBaseUrl + "/match/tennis/event";
    //网球统计
    public static final String contrastTennisStaticsUrl = scoreBaseUrl + "/match/contrast/tennis/statics";
    //足球阵容
    private static final String soccerLineupNewUrl = StringChartConstant.API_PREFIX + "-score/soccer/match/lineup/new";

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
    private static final String queryMatchPhraseV8Url = scoreBaseUrl + "/v8/queryMatchPhrase";

    private static final String contrastBasketballUrl = scoreBaseUrl + "/v6/match/contrast/basketball";

    //获取篮球球员数据
    private static final String queryBasketballPlayerStatUrl = scoreBaseUrl + "/v7/queryBasketballPlayerStat";
    private static final String scoreDiffBasketballUrl = scoreBaseUrl + "/query/score/diff/basketball";
    /**
     * "%s" takes the tip id through String.format.
     */
    public static final String matchTipsUrl = scoreBaseUrl + "/v1/tips/%s";
    /**
     * Upper-case "%S" upper-cases whatever is formatted into the path.
     */
    public static final String matchTipsListUrl = scoreBaseUrl + "/v1/tips/list/%S";
    public static final String teamSeasonStatWithMatchIdUrl = scoreBaseUrl + "/v9/queryTeamSeasonStat4ListWithMatchId";
    public static final String teamSeasonStatListUrl = scoreBaseUrl + "/v9/queryTeamSeasonStat4List";
    public static final String hostAndGuestUrl = scoreBaseUrl + "/v4/team/hostAndGuest";
    public static final String teamRecentRecordsUrl = scoreBaseUrl + "/v4/team/recentRecords";
    public static final String teamUncomingUrl = scoreBaseUrl + "/v4/team/uncoming3";
    public static final String matchLeagueRankUrl = scoreBaseUrl + "/v8/queryMatchLeagueRank";
    /**
     * Not final, so a reassignment changes the target of later getTeamDataTracking calls.
     */
    public static String teamContinuousStaticsUrl = StringChartConstant.API_PREFIX + "-score/app/teams/continuous/statics/group";

    public static final String queryGoalStatUrl = scoreBaseUrl + "/v9/queryGoalStat";
    public static final String queryGoalStatRateUrl = scoreBaseUrl + "/v10/queryGoalStatRate";
    public static final String queryCornerKicksRateUrl = scoreBaseUrl + "/v9/queryCornerKicksRate";
    public static final String queryCorrectScoreStatUrl = scoreBaseUrl + "/v9/queryCorrectScoreStat";
    public static final String bestStatUrl = StringChartConstant.API_PREFIX + "-score/v10/match/bestStat";

    public static final String queryMatchOTrendUrl = scoreBaseUrl + "/v9/queryMatchOTrend";

    // 联赛小节得分
    public static final String quarterStatUrl = StringChartConstant.API_PREFIX + "-score/v10/match/quarterStat";
    public static final String basketballRecentRecordsUrl = scoreBaseUrl + "/v4/team/recentRecords/basketball";
    public static final String basketballLeagueRankUrl = scoreBaseUrl + "/v8/queryMatchLeagueRank/basketball";

    public static final String queryUserBookUrl = StringChartConstant.API_PREFIX + "-score/query/user/book";
    public static final String resetUserBookUrl = StringChartConstant.API_PREFIX + "-score/reset/user/book";
    public static final String queryMyBookUrl = StringChartConstant.API_PREFIX + "-score/query/my/book";
    public static final String updateUserBookUrl = StringChartConstant.API_PREFIX + "-score/update/user/book";
    public static final String labelListLetterUrl = StringChartConstant.API_PREFIX + "-score/lable/list/letter";
    public static final String hotFollowTournamentUrl = scoreBaseUrl + "/v10/followTournament/hot";

    public static final String keyFollowTournamentUrl = scoreBaseUrl + "/v10/followTournament/key";
    public static final String allFollowTournamentUrl = scoreBaseUrl + "/v10/followTournament/all";
    public static final String listFollowTournamentUrl = scoreBaseUrl + "/v10/followTournament/list";

    public static final String recentTournamentListUrl = StringChartConstant.API_PREFIX + "-score/recentTournament/list";
    public static final String setFollowTournamentUrl = StringChartConstant.API_PREFIX + "-score/v10/followTournament/set";

    // 精选统计(最佳联赛)
    private static final String bestStatTypeUrl = scoreBaseUrl + "/v10/bestStat/type";
    private static final String bestStatListUrl = scoreBaseUrl + "/v10/bestStat";
    // 联赛信息
    private static final String leagueInfoUrl = scoreBaseUrl + "/v9/league/info";

    //联赛轮次选择
    private static final String soccerRoundSelectUrl = scoreBaseUrl + "/data/bank/soccer/schedule/round/select";
    private static final String basketballRoundSelectUrl = scoreBaseUrl + "/data/bank/basketball/schedule/round/select";
    //联赛赛程表
    private static final String soccerRoundDetailUrl = scoreBaseUrl + "/data/bank/soccer/schedule/round/detail";
    private static final String basketballRoundDetailUrl = scoreBaseUrl + "/data/bank/basketball/schedule/round/detail";

    private static final String addFollowHotTournamentUrl = StringChartConstant.API_PREFIX + "-score/add/follow/hot/tournament";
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
     * Same path as soccerSeasonExtendUrl. getLeagueRankExtend reads this one and
     * getIntegralAppendInfo the other, so changing one does not move the other.
     */
    private static final String soccerSeasonExtendAltUrl = scoreBaseUrl + "/data/bank/soccer/season/extend";
    private static final String basketballSeasonExtendUrl = scoreBaseUrl + "/data/bank/basketball/season/extend";

    //俱乐部球队排行榜（范围）
    private static final String clubRankSelectUrl = scoreBaseUrl + "/data/bank/soccer/worldRank/clubRank/select";
    //俱乐部球队排行榜（榜单）
    private static final String clubRankUrl = scoreBaseUrl + "/data/bank/soccer/worldRank/clubRank";
    //国际排名
    private static final String soccerCountryRankUrl = scoreBaseUrl + "/data/bank/soccer/worldRank/countryRank";
    private static final String basketballCountryRankUrl = scoreBaseUrl + "/data/bank/basketball/worldRank/countryRank";
    //联赛数据统计
    private static final String surveyInfoUrl = StringChartConstant.API_PREFIX + "-score/V10/survey/info";
    private static final String surveyStatUrl = StringChartConstant.API_PREFIX + "-score/V10/survey/stat";
    //最佳球队
    private static final String surveyBestUrl = StringChartConstant.API_PREFIX + "-score/V10/survey/best";
    //主页国家
    private static final String queryCountryLeftUrl = StringChartConstant.API_PREFIX + "-score/v2/queryCountryLeft";
    //获取单场历史
    private static final String historySameOddUrl = StringChartConstant.API_PREFIX + "-score/v10/historySameOdd";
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
    private static final String emulatorReportUrl = StringChartConstant.API_PREFIX + "-support/android/emulator/live/data/report";
    private static final String soccerSurveyScheduleUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/survey/schedule";
    private static final String soccerSurveyDigitalUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/survey/digital";
    private static final String soccerSurveyInfoUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/survey/info";

    private static final String basketballSurveyScheduleUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/survey/schedule";
    private static final String basketballSurveyDigitalUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/survey/digital";
    private static final String basketballSurveyInfoUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/survey/info";

    //预约
    public static final String addAppointmentUrl = StringChartConstant.API_PREFIX + "-score/anonymous/v1/app/appointment/add";

    public static final String cancelAppointmentUrl = StringChartConstant.API_PREFIX + "-score/anonymous/v1/app/appointment/cancel";

    public static final String teamTimeSelectUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/timeSelect";
    //队伍基础数据
    public static final String teamBaseInfoUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/baseInfo";
    public static final String teamUnFollowUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/teamUnFollow";
    //关注
    public static final String teamFollowUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/teamFollow";
    //球队赛程
    public static final String teamSurveyScheduleUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/survey/schedule";
    public static final String teamAddendumPlayerTransferUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/addendum/playerTransfer";

    public static final String teamSurveyPlayerTransferUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/survey/playerTransfer";
    public static final String teamSurveyDigitalUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/survey/digital";

    public static final String teamSurveyInfoUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/survey/info";
    public static final String teamTabSelectUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/tabSelect";
    public static final String teamScheduleDetailUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/schedule/detail";
    public static final String teamDataStatUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/data/stat";
    public static final String teamLineupCoachUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/lineup/coach";
    public static final String teamLineupPlayerUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/lineup/player";
    public static final String teamLineupSelectUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/lineupSelect";
    public static final String teamPlayerTransferSelectUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/team/addendum/playerTransfer/select";

    public static final String basketballPlayerLineupUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/survey/playerLineup";

    public static final String basketballPlayerLineupSizeUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/survey/playerLineupSize";
    //球队球员数据统计
    public static final String basketballPlayerDataStatUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/player/data/stat";

    public static final String basketballLineupPlayerUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/lineup/player";

    //获取世界杯
    public static final String matchLabelListUrl = StringChartConstant.API_PREFIX + "-score/lable/matchLableList";

    //球员信息
    public static final String basketballPlayerDetailUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/basketball/player/detail";
    public static final String soccerPlayerDetailUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/detail";
    public static final String basketballRecentMatchTimeSelectUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/basketball/player/recent/match/timeSelect";
    public static final String soccerRecentMatchTimeSelectUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/recent/match/timeSelect";
    //生涯统计
    public static final String basketballCareerStatUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/basketball/player/career/stat";

    //球员赛事
    public static final String basketballRecentMatchUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/basketball/player/recent/match";
    public static final String soccerRecentMatchUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/recent/match";
    //足球生涯统计
    public static final String soccerCareerStatUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/career/stat";
    //球员能力
    public static final String soccerAbilityUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/ability";

    //球员转会记录
    public static final String soccerTransferUrl = StringChartConstant.API_PREFIX + "-score/app/data/bank/soccer/player/transfer";

    /**
     * Not final. getSoccerHalfFull reads its current value at request time.
     */
    public static String soccerHalfFullUrl = MatchHttpApi.scoreBaseUrl + "/match/soccer/analyze/halfFull";
    /**
     * Not final. getHalfFullInfo reads its current value at request time.
     */
    public static String basketballHalfFullStatUrl = MatchHttpApi.scoreBaseUrl + "/match/basketball/analyze/halfFullStat";
    public static final String queryMatchByIdsUrl = StringChartConstant.API_PREFIX + "-score/v10/queryMatchByIds";

    //我的关注
    public static final String attentionTournamentUrl = StringChartConstant.API_PREFIX + "-score/app/index/attention/tournament";

    public static final String attentionMatchUrl = StringChartConstant.API_PREFIX + "-score/app/report/attention/match";

    public static final String reserveMatchUrl = StringChartConstant.API_PREFIX + "-score/app/report/reserve/match";

    //足球统计
    public static final String soccerBestTypeUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/best/type/new";
    public static final String soccerBestStatUrl = StringChartConstant.API_PREFIX + "-score/data/bank/soccer/best/stat/new";
    public static final String basketballBestTypeUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/best/type";
    public static final String basketballBestStatUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/best/stat";


    //篮球阶段赛选择赛事
    public static final String basketballSeasonStageUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/rank/seasonStage";

    //篮球榜单
    public static final String basketballTeamRankUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/team/rank";

    //篮球升降图
    public static final String basketballPromotionChartUrl = StringChartConstant.API_PREFIX + "-score/data/bank/basketball/rank/promotionChart";

    /**
     * These are instance fields rather than static constants, built from StringChartConstant paths
     * when the object is created.
     */
    public String matchBookOddsUrl = StringChartConstant.API_PREFIX + "-score/v5/" + StringChartConstant.ODDS_PATH + "/match-id/book-id";

    public String lineupNewV9Url =  scoreBaseUrl + "/v9/" + StringChartConstant.COMPANY_LIST_PATH;

    public String matchLineupV5Url =  StringChartConstant.API_PREFIX + "-score/v5"+StringChartConstant.MATCH_INDEX_MAP_PATH;

    public String matchLabelV5Url =  scoreBaseUrl + "/v5"+StringChartConstant.MATCH_INDEX_LIST_PATH;

    public String basketballFilterSearchUrl  = scoreBaseUrl  + "/v2/"+ StringChartConstant.ODDS_PATH +"/filter/search";

    /**
     * The only path here built on ESPORT_API_PREFIX, under the "-esport-score" service.
     */
    public String esportTournamentDataUrl = StringChartConstant.ESPORT_API_PREFIX + "-esport-score/data/api/v1/game/tournament/data/list";
    //单独官方获取比赛详情
    public String openaiMatchUrl = scoreBaseUrl + "/openai/matches/"+StringChartConstant.OPENAI_MATCH_PATH+"/%s";
    /**
     * "%s" takes a match id through String.format. This read variant is used by getMatchHelpText.
     */
    public String openaiMatchReadUrl = scoreBaseUrl + "/openai/matches/"+StringChartConstant.OPENAI_MATCH_PATH+"/%s/read";
    public String openaiMatchV3Url = StringChartConstant.API_PREFIX + "-score/openai/matches/"+StringChartConstant.OPENAI_MATCH_PATH+"/v3/%s";

    public String openaiUserRecordUrl = StringChartConstant.API_PREFIX + "-score/openai/matches/"+StringChartConstant.OPENAI_MATCH_PATH+"/user/record";

    /**
     * Shared by the parse helpers and the executeTask runnable. Gson instances are thread-safe, so
     * this sharing is allowed.
     */
    private Gson gson = new Gson();

    public Disposable getMatchIndexList(String matchId, String bookId, String typeId, ScopeCallback<List<MatchIndex>> d) {
        return getApi(RxHttp.u(getBaseUrl() + matchLabelV5Url))
                .a("matchId", matchId)
                .a("bookId", bookId)
                .a("typeId", typeId)
                .r(MatchIndex.class)
                .d(RxLife.e(d.getOwner()))
                .b(list -> {
                    // Rows are rewritten in place before delivery. For type ids "1" and "121",
                    // both slash fields pass through YPanTransformation, and all other rows are
                    // delivered as received. getTypeId must not return null, because equals is
                    // called on it.
                    for (int i = 0; i < list.size(); i++) {
                        MatchIndex matchIndex = list.get(i);
                        //亚赔/亚赔百分比数据
                        if (matchIndex.getTypeId().equals("1") || matchIndex.getTypeId().equals("121")) {
                            matchIndex.setOvalueSlash(YPanTransformation.transform(matchIndex.getOvalueSlash()));
                            matchIndex.setOvalue0Slash(YPanTransformation.transform(matchIndex.getOvalue0Slash()));
                        }
                    }
                    d.onSuccess(list);
                }, throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }


    public Disposable getPlayerTeamSeasons(String playerId, boolean isBasketball, ScopeCallback<List<MatchLibTeamSeason>> d) {
        return getApi(RxHttp.u(getBaseUrl() + (isBasketball ? basketballRecentMatchTimeSelectUrl : soccerRecentMatchTimeSelectUrl)))
                .a("playerId", playerId)
                .r(MatchLibTeamSeason.class).d(RxLife.e(d.getOwner()))
                .b(matchLibSeasons -> d.onSuccess(matchLibSeasons), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * sportId is paired with "sportType".
     */
    public Disposable attentionTournament(String tournamentId, String userId, int sportId, ScopeCallback<AttentionResultBean> d) {
        return getApi(RxHttp.w(getBaseUrl() + addFollowHotTournamentUrl))
                .a("tournamentId", tournamentId)
                .a("userId", userId)
                .a("sportType", sportId)
                .q(AttentionResultBean.class).d(RxLife.e(d.getOwner()))
                .b(s -> d.onSuccess(s), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 获取指数历史
     */
    public Disposable getIndexHistory(Map<String, String> headers, ScopeCallback<IndexHistoryData> d) {

        // The headers must carry "type", because equals is called on it inside the mapping step
        // below.
        String type = headers.get("type");

        return getApi(RxHttp.u(getBaseUrl() + historySameOddUrl))
                .c(headers)
                .q(IndexHistoryData.class)
                .I(historyData -> {
                    // A null history or a null or empty list is returned untouched, which also
                    // skips the valuex transform.
                    if (historyData == null || historyData.list == null || historyData.list.isEmpty()) {
                        return historyData;
                    }
                    // Only the first item gets a back-reference to the whole history object.
                    IndexHistoryItem indexHistoryItem = historyData.list.get(0);
                    if (indexHistoryItem != null) {
                        indexHistoryItem.setIndexHistory(historyData);
                    }

                    // For types 1, 121, 13 and 132, valuex passes through YPanTransformation.
                    if (type.equals("1") || type.equals("121") || type.equals("13") || type.equals("132")) {
                        historyData.setValuex(YPanTransformation.transform(historyData.getValuex()));
                    }

                    // Per-item ovalue is transformed for type "1" only, although valuex above is
                    // transformed for four types.
                    for (int i = 0; i < historyData.list.size(); i++) {
                        IndexHistoryItem indexHistoryItem1 = historyData.list.get(i);
                        if (indexHistoryItem1 != null) {
                            if (type.equals("1")) {
                                indexHistoryItem1.setOvalue(YPanTransformation.transform(indexHistoryItem1.getOvalue()));
                            }
                        }
                    }
                    return historyData;
                })
                .d(RxLife.e(d.getOwner()))
                .b(historyData -> d.onSuccess(historyData), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getFootballPlayerInfo(int matchId, int playerId, int teamId, int position, ScopeCallback<FootballPlayerInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + CommonHttpConstant.FOOTBALL_PLAYER_INFO_URL))
                .a("matchId", matchId)
                .a("playerId", playerId)
                .a("teamId", teamId)
                .a("position", position)
                .q(FootballPlayerInfo.class).d(RxLife.e(d.getOwner()))
                .b(footballPlayerInfo -> d.onSuccess(footballPlayerInfo), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * The path comes from the behaviour's type and the body from its getUpStr. The raw response
     * text goes to the callback.
     */
    public Disposable uploadBehavior(BaseBehavior baseBehavior, ApiCallback<String> d) {
        return getApi(RxHttp.w(getBaseUrl() + baseBehavior.getBevaviorTypeName().getUpUrl()))
                .C(baseBehavior.getUpStr())
                .t()
                .b0(result -> d.onSuccess(result), exception -> d.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    public Disposable getIndexHistoryTotal(String matchId, String bookId, String type, ScopeCallback<List<IndexHistoryTotal>> d) {
        return getApi(RxHttp.u(getBaseUrl() + historySameOddInfoUrl))
                .a("matchId", matchId)
                .a("bookId", bookId)
                .a("type", type)
                .r(IndexHistoryTotal.class)
                .d(RxLife.e(d.getOwner()))
                .b(indexHistoryTotalList -> d.onSuccess(indexHistoryTotalList), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * seasonId is paired with the key "teamId" and playerType with "seasonId".
     */
    public Disposable getPlayerListBySeason(String seasonId, int playerType, ScopeCallback<FootballPlayerListBean> d) {
        return getApi(RxHttp.u(getBaseUrl() + teamSeasonStatListUrl))
                .a("teamId", seasonId)
                .a("seasonId", playerType)
                .q(FootballPlayerListBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(footballPlayerListBean -> d.onSuccess(footballPlayerListBean), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg())
                );
    }

    /**
     * 保存公司选择列表
     */
    public Disposable saveBookList(ComitBookReqBody comitBookReqBody, ScopeCallback<String> d) {
        // The body has the shape {"list":[{"bookId","isTop","addTime","isDefault"}, ...]}, with
        // one entry per ComitBookBean in list order.
        JSONObject json = new JSONObject();
        List<ComitBookBean> comitBookBeanList = comitBookReqBody.getComitBookList();
        try {
            org.json.JSONArray jsonArrayAll = new org.json.JSONArray();
            for (int i = 0; i < comitBookBeanList.size(); i++) {
                ComitBookBean comitBookBean = comitBookBeanList.get(i);
                JSONObject jsonObject = new JSONObject();
                String compName = comitBookBean.getBookId();
                boolean isOn = comitBookBean.isTop();
                // bookId is sent as the number from StringParser.parseNumber, and isTop true
                // becomes 1, false 0.
                jsonObject.put("bookId", StringParser.parseNumber(compName));
                jsonObject.put("isTop", isOn ? 1 : 0);
                jsonObject.put("addTime", comitBookBean.getAddTime());
                jsonObject.put("isDefault", comitBookBean.getIsDefault());
                jsonArrayAll.put(jsonObject);
            }
            json.put("list", jsonArrayAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getApi(RxHttp.w(getBaseUrl() + updateUserBookUrl))
                .C(json.toString())
                .q(String.class).d(RxLife.e(d.getOwner()))
                .b(s -> d.onSuccess(s), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));

    }

    /**
     * 获取积分附加信息
     */
    public Disposable getIntegralAppendInfo(long seasonId, ScopeCallback<IntegralAppendInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerSeasonExtendUrl))
                .a("seasonId", seasonId)
                .q(IntegralAppendInfo.class).d(RxLife.e(d.getOwner()))
                .b(data -> d.onSuccess(data), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getFifaRank(Map<String, Object> headers, int sportId, ScopeCallback<List<FifaRankData>> d) {
        // sportId 1 reads club ranks and returns from inside this branch. sportId 2 and 3 read the
        // soccer and basketball country ranks. Any other value requests getBaseUrl() with no path.
        String url = "";
        if (sportId == 1) {
            url = clubRankUrl;
            return getApi(RxHttp.u(getBaseUrl() + url))
                    .c(headers)
                    .q(com.alibaba.fastjson.JSONObject.class)
                    .d(RxLife.e(d.getOwner()))
                    .b(object -> {
                        // The club-rank body is an object holding a "list" array. Each element is
                        // read again with Gson as a FifaRankData, in array order.
                        JSONArray jsonArray = object.getJSONArray("list");
                        List<FifaRankData> fifaRankDataList = new ArrayList<>();
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            fifaRankDataList.add(gson.fromJson(jsonArray.getString(i), FifaRankData.class));
                        }
                        d.onSuccess(fifaRankDataList);
                    }, throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
        } else if (sportId == 2) {
            url = soccerCountryRankUrl;
        } else if (sportId == 3) {
            url = basketballCountryRankUrl;
        }
        return getApi(RxHttp.u(getBaseUrl() + url))
                .c(headers)
                .r(FifaRankData.class)
                .d(RxLife.e(d.getOwner()))
                .b(footballSeasons -> d.onSuccess(footballSeasons), throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }


    /**
     * seasonId is paired with "groupId" and seasonStageId with "seasonId".
     */
    public Disposable getScoreDataByGroup(String seasonId, long seasonStageId, int type, ScopeCallback<List<ScoreData>> d) {
        return getApi(RxHttp.u(getBaseUrl() + integralRankUrl))
                .a("groupId", seasonId)
                .a("seasonId", seasonStageId)
                .a("type", type)
                .r(ScoreData.class).d(RxLife.e(d.getOwner()))
                .b(integralTotals -> d.onSuccess(integralTotals), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getSelectItems(ScopeCallback<List<SelectItem>> d) {
        return getApi(RxHttp.u(getBaseUrl() + clubRankSelectUrl))
                .r(SelectItem.class)
                .d(RxLife.e(d.getOwner()))
                .b(selectItems -> d.onSuccess(selectItems), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Same host-and-guest path as getFbAnalysisHistory, parsed as AnalysisHistory instead.
     */
    public Disposable getAnalysisHistory(Map<String, String> headers, ScopeCallback<AnalysisHistory> d) {
        return getApi(RxHttp.u(getBaseUrl() + hostAndGuestUrl))
                .c(headers)
                .q(AnalysisHistory.class)
                .d(RxLife.e(d.getOwner()))
                .b(analysisHistory -> deliverHostGuestHistory(d, analysisHistory)
                        , throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * parentId is paired with "type".
     */
    public Disposable getScoreBySeason(String seasonId, int parentId, ScopeCallback<List<ScoreData>> d) {
        return getApi(RxHttp.u(getBaseUrl() + teamRankUrl))
                .a("seasonId", seasonId)
                .a("type", parentId)
                .r(ScoreData.class).d(RxLife.e(d.getOwner()))
                .b(footballScoreTypeBeanList -> d.onSuccess(footballScoreTypeBeanList), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 获取积分附加信息
     */
    public Disposable getLeagueRankExtend(String seasonId, ScopeCallback<MatchLibRankData.Extend> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerSeasonExtendAltUrl))
                .a("seasonId", seasonId)
                .q(MatchLibRankData.Extend.class).d(RxLife.e(d.getOwner()))
                .b(extend -> d.onSuccess(extend), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getLeaguePointGroup(Map<String, String> headers, ScopeCallback<LeaguePointGroup> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballLeagueRankUrl))
                .c(headers)
                .q(LeaguePointGroup.class).d(RxLife.e(d.getOwner()))
                .b(leaguePointGroupList -> d.onSuccess(leaguePointGroupList),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * seasonId is paired with "groupId" and type with "seasonId".
     */
    public Disposable getFootballPromotionChart(String seasonId, long type, ScopeCallback<List<FootballPromotionChart>> d) {
        return getApi(RxHttp.u(getBaseUrl() + promotionChartUrl))
                .a("groupId", seasonId)
                .a("seasonId", type)
                .r(FootballPromotionChart.class)
                .d(RxLife.e(d.getOwner()))
                .b(footballPromotionCharts -> d.onSuccess(footballPromotionCharts), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    //Fifa球员排名
    public Disposable getFifaRankList(String matchId, ScopeCallback<List<MatchLibRankData.FifaRank>> d) {
        // matchId is paired with "seasonId".
        return getApi(RxHttp.u(getBaseUrl() + soccerFifaRankUrl))
                .a("seasonId", matchId)
                .r(MatchLibRankData.FifaRank.class).d(RxLife.e(d.getOwner()))
                .b(matchLibRankDatas -> d.onSuccess(matchLibRankDatas), exception -> d.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    public Disposable getRecentAnalysisHistory(Map<String, String> headers, ScopeCallback<AnalysisHistory> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballRecentRecordsUrl))
                .c(headers)
                .q(AnalysisHistory.class)
                .d(RxLife.e(d.getOwner()))
                .b(analysisHistory -> deliverBasketballRecentHistory(d, analysisHistory),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getIntegralTabs(String seasonId, ScopeCallback<List<IntegralTabBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + seasonStageUrl))
                .a("seasonId", seasonId)
                .r(IntegralTabBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(integralTabBeans -> d.onSuccess(integralTabBeans),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    //球员身价排行
    public Disposable getPlayerRankList(String matchId, ScopeCallback<List<MatchLibRankData.PlayerRank>> d) {
        // matchId is paired with "seasonId".
        return getApi(RxHttp.u(getBaseUrl() + soccerValueRankUrl))
                .a("seasonId", matchId)
                .r(MatchLibRankData.PlayerRank.class).d(RxLife.e(d.getOwner()))
                .b(matchLibRankDatas -> d.onSuccess(matchLibRankDatas), exception -> d.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    /**
     * Runs the football player-info request and the basketball detail request side by side and
     * delivers a single BasketballPlayerInfoDetail built from both.
     */
    public Disposable getBasketballPlayerDetail(int matchId, int playerId, int teamId, int sportId, ScopeCallback<BasketballPlayerInfoDetail> d) {
        // Football info request. Unlike getFootballPlayerInfo, it sends no position.
        Observable<FootballPlayerInfo> soccer = getApi(RxHttp.u(getBaseUrl() + CommonHttpConstant.FOOTBALL_PLAYER_INFO_URL))
                .a("matchId", matchId)
                .a("playerId", playerId)
                .a("teamId", teamId)
                .q(FootballPlayerInfo.class)
                .P(Observable.s());
        Observable<BasketballPlayerInfoDetail> basketball = getApi(RxHttp.u(getBaseUrl() + CommonHttpConstant.BASKETBALL_PLAYER_DETAIL_URL))
                .a("matchId", matchId)
                .a("playerId", playerId)
                .a("sportId", sportId)
                .a("teamId", teamId)
                .q(BasketballPlayerInfoDetail.class)
                .P(Observable.s());
        // The two results can arrive in either order. The consumer keeps them in fields and merges
        // once both have been seen.
        return Observable.K(soccer, basketball)
                .d(RxLife.e(d.getOwner()))
                .b(new Consumer<Object>() {
                    BasketballPlayerInfoDetail playerInfoDetail;
                    FootballPlayerInfo footballPlayerInfo;
                    int count = 0;

                    @Override
                    public void accept(Object o) throws Exception {
                        // This counts items of any type, so the merge runs when the second item
                        // arrives, whichever request it came from.
                        count++;
                        if (o instanceof FootballPlayerInfo) {
                            footballPlayerInfo = (FootballPlayerInfo) o;
                        } else if (o instanceof BasketballPlayerInfoDetail) {
                            playerInfoDetail = (BasketballPlayerInfoDetail) o;
                        }
                        // 两个请求都返回后合并结果
                        if (count == 2) {
                            // When both sides are present, age, weight, height and picture always
                            // come from the football info and overwrite the basketball values.
                            if (footballPlayerInfo != null && playerInfoDetail != null) {
                                playerInfoDetail.age = footballPlayerInfo.getAge();
                                playerInfoDetail.weight = footballPlayerInfo.getWeight();
                                playerInfoDetail.height = footballPlayerInfo.getHeight();
                                playerInfoDetail.urlPic = footballPlayerInfo.getPicUrl();
                                d.onSuccess(playerInfoDetail);
                            } else {
                                // With one side present, a basketball detail is delivered as is,
                                // and football info alone is copied into a new detail holding only
                                // those four fields. With neither side present, nothing is
                                // delivered.
                                if (playerInfoDetail != null) {
                                    d.onSuccess(playerInfoDetail);
                                } else if (footballPlayerInfo != null) {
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
                }, throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * playerId is paired with "refereeId".
     */
    public Disposable getFootballJudgeInfo(int matchId, int playerId, int teamId, ScopeCallback<FootballJudgeInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + CommonHttpConstant.FOOTBALL_REFEREE_INFO_URL))
                .a("matchId", matchId)
                .a("refereeId", playerId)
                .a("teamId", teamId)
                .q(FootballJudgeInfo.class).d(RxLife.e(d.getOwner()))
                .b(footballJudgeInfo -> d.onSuccess(footballJudgeInfo), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getRoundInfo(String seasonId, int sportId, ScopeCallback<RoundInfoResponse> d) {
        // Only sportId 1 and 2 choose a path. Any other value leaves url empty, and the request
        // goes to getBaseUrl() alone.
        String url = "";
        if (sportId == 1) {
            url = soccerRoundSelectUrl;
        } else if (sportId == 2) {
            url = basketballRoundSelectUrl;
        }
        return getApi(RxHttp.u(getBaseUrl() + url))
                .a("seasonId", seasonId)
                .q(RoundInfoResponse.class).d(RxLife.e(d.getOwner()))
                .b(roundInfoResponse -> d.onSuccess(roundInfoResponse), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getBasketballExtend(String seasonId, ScopeCallback<BasketBallExendBean> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballSeasonExtendUrl))
                .a("seasonId", seasonId)
                .q(BasketBallExendBean.class).d(RxLife.e(d.getOwner()))
                .b(data -> d.onSuccess(data), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * seasonId is paired with "leagueId".
     */
    public Disposable getLeagueInfo(String seasonId, String userId, ScopeCallback<LeagueInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + leagueInfoUrl))
                .a("leagueId", seasonId)
                .a("userId", userId)
                .q(LeagueInfo.class).d(RxLife.e(d.getOwner()))
                .b(leagueInfo -> d.onSuccess(leagueInfo), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    //获取赛程的轮次信息
    public Disposable getScheduleMatchRound(String seasonId, String groupId, String round, String q, int sportId, ScopeCallback<ScheduleMatchResponse> d) {
        // sportId 1 selects the soccer round detail path. Any other value, including 0, selects
        // basketball.
        String url;
        if (sportId == 1) {
            url = soccerRoundDetailUrl;
        } else {
            url = basketballRoundDetailUrl;
        }
        return getApi(RxHttp.u(getBaseUrl() + url))
                .a("seasonId", seasonId)
                .a("bo", q)
                .a("groupId", groupId)
                .a("round", round)
                .q(ScheduleMatchResponse.class)
                .d(RxLife.e(d.getOwner()))
                .b(scheduleMatchResponse -> {
                    // getMatches must not be null. Each match's two Asian rate strings are
                    // rewritten through YPanTransformation before delivery.
                    for (int i = 0; i < scheduleMatchResponse.getMatches().size(); i++) {
                        ScheduleMatch match = scheduleMatchResponse.getMatches().get(i);
                        match.setAsiaRateStr(YPanTransformation.transform(match.getAsiaRateStr()));
                        match.setAsiaRate2ndStr(YPanTransformation.transform(match.getAsiaRate2ndStr()));
                    }
                    d.onSuccess(scheduleMatchResponse);
                }, throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * seasonId is paired with "playerId". The flag chooses between the basketball and soccer
     * career paths.
     */
    public Disposable getBasketballCareerStat(String seasonId, boolean basketball, int time, ScopeCallback<List<BasketBallPlayerCareerStat>> d) {
        return getApi(RxHttp.u(getBaseUrl() + (basketball ? basketballCareerStatUrl : soccerCareerStatUrl)))
                .a("playerId", seasonId)
                .b("stageType", time, basketball)
                .b("tournamentType", time, !basketball)
                .r(BasketBallPlayerCareerStat.class).d(RxLife.e(d.getOwner()))
                .b(basketBallPlayerCareerStats -> d.onSuccess(basketBallPlayerCareerStats),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Uses the live base URL, not the score base. listType is read from GreenAnchorFillerUtil at
     * call time.
     */
    public Disposable getLiveMatchAnchors(String matchId, ScopeCallback<MatchAnchorGroup> d) {
        return getApi(RxHttp.u(getLiveBaseUrl() + "/anonymous/app/query/match/live"))
                .a("matchId", matchId)
                .a("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .q(MatchAnchorGroup.class)
                .d(RxLife.e(d.getOwner()))
                .b(anchors -> d.onSuccess(anchors), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getMatchLibSeason(String matchLibId, ScopeCallback<MatchLibSeasonResponse> d) {
        return getApi(RxHttp.u(getBaseUrl() + leagueSeasonsUrl))
                .a("leagueId", matchLibId)
                .q(MatchLibSeasonResponse.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchLibSeasonResponse -> d.onSuccess(matchLibSeasonResponse),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getBasketballPlayerInfo(String playerId, boolean basketball, ScopeCallback<BasketBallPlayerInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + (basketball ? basketballPlayerDetailUrl : soccerPlayerDetailUrl)))
                .a("playerId", playerId)
                .q(BasketBallPlayerInfo.class).d(RxLife.e(d.getOwner()))
                .b(basketBallPlayerInfo -> d.onSuccess(basketBallPlayerInfo), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Basketball half/full path. getSoccerHalfFull is the soccer counterpart.
     */
    public Disposable getHalfFullInfo(Map<String, String> headers, ScopeCallback<List<MatchHalfFullInfoBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballHalfFullStatUrl))
                .c(headers)
                .r(MatchHalfFullInfoBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchHalfFullInfoBeans -> d.onSuccess(matchHalfFullInfoBeans), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Failures report a fixed user-facing message, not the server's text. Only the error code is
     * passed through.
     */
    public Disposable getTennisStatistics(Map<String, Object> headers, LiveDataWrap<List<TennisMatchStatisticsBean>> lifecycleCallback) {
        return getApi(RxHttp.u(getBaseUrl() + contrastTennisStaticsUrl))
                .c(headers)
                .q(String.class)
                .e0(SchedulersUtils.io())
                .N(AndroidSchedulers.a())
                .b0(s -> parseTennisStatistics(lifecycleCallback, s),
                        throwable -> lifecycleCallback.setError(throwable.getErrorCode(), "网络异常，请重试！"));
    }

    /**
     * Reads keys "0" to "6" in that order and skips absent keys. A list position therefore differs
     * from its key once an earlier key is missing: keys "0" and "2" give a two-item list with "2"
     * at index 1. Keys above "6" are ignored.
     */
    private void parseTennisStatistics(LiveDataWrap<List<TennisMatchStatisticsBean>> liveData, String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        List<TennisMatchStatisticsBean> dataList = new LinkedList<>();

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
        liveData.setData(dataList);
    }

    /**
     * seasonId is paired with "playerId" and groupId with "seasonIdArray". The flag chooses the
     * basketball or soccer path.
     */
    public Disposable getBasketballPlayerMatches(String seasonId, String groupId, boolean basketball, ScopeCallback<List<BasketBallPlayerMatch>> d) {
        return getApi(RxHttp.u(getBaseUrl() + (basketball ? basketballRecentMatchUrl : soccerRecentMatchUrl)))
                .a("playerId", seasonId)
                .a("seasonIdArray", groupId)
                .r(BasketBallPlayerMatch.class)
                .d(RxLife.e(d.getOwner()))
                .b(basketBallPlayerMatches -> d.onSuccess(basketBallPlayerMatches),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getBaseballScore(int matchId, ScopeCallback<BaseballAllScore> d) {
        return getApi(RxHttp.u(getBaseUrl() + baseballScoreUrl))
                .a("matchId", matchId)
                .q(BaseballAllScore.class).d(RxLife.e(d.getOwner()))
                .b(baseballAllScore -> d.onSuccess(baseballAllScore),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public <T> Disposable getPtMatch(String matchId, ScopeCallback<PtMatchBean> callback) {
        // matchId fills the "%s" in openaiMatchV3Url.
        return getApi(RxHttp.u(getBaseUrl() + String.format(openaiMatchV3Url, matchId)))
                .q(String.class)
                .d(RxLife.e(callback.getOwner()))
                .b(s -> deliverPtMatch(callback, s),
                        throwable -> callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * An empty body is delivered as a null bean rather than as a failure, so callbacks must accept
     * null.
     */
    private static void deliverPtMatch(ScopeCallback<PtMatchBean> callback, String s) throws Exception {
        if (!TextUtils.isEmpty(s)) {
            PtMatchBean ptMatchBean = GsonUtil.b(s, PtMatchBean.class);
            callback.onSuccess(ptMatchBean);
        } else {
            callback.onSuccess(null);
        }
    }

    public Disposable getBasketballRank(String seasonId, ScopeCallback<BasketBallRankBean> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballWebIntegralRankUrl))
                .a("leagueId", seasonId)
                .q(BasketBallRankBean.class).d(RxLife.e(d.getOwner()))
                .b(basketBallRankBean -> d.onSuccess(basketBallRankBean),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getBasketballLineup(int mid, ScopeCallback<MatchBasketBallLineup> d) {
        return getApi(RxHttp.u(getBaseUrl() + matchLineupUrl))
                .a("matchId", mid)
                .q(MatchBasketBallLineup.class).d(RxLife.e(d.getOwner()))
                .b(matchBasketBallLineup -> d.onSuccess(matchBasketBallLineup),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Reads the gap-stat path with the caller's headers.
     */
    public Disposable getBasketFenCha(Map<String, String> headers, ScopeCallback<List<BasketFenChaBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + gapStatUrl))
                .c(headers)
                .r(BasketFenChaBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(basketFenChaBeen -> d.onSuccess(basketFenChaBeen),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Returns an Observable rather than taking a callback. The MatchInfo list becomes a map keyed
     * by match id.
     */
    public Observable<Map<String, MatchInfo>> getMatchInfoMap(String em, String m) {
        return getApi(RxHttp.u(getBaseUrl() + queryMatchByIdsUrl))
                .a("eMatchIds", em)
                .a("matchIds", m)
                .r(MatchInfo.class)
                .I(matchInfos -> toMatchInfoMap(matchInfos));
    }

    /**
     * Reads the quarter-stat path with the caller's headers.
     */
    public Disposable getSingleScore(Map<String, String> headers, ScopeCallback<List<SingleScoreBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + quarterStatUrl))
                .c(headers)
                .r(SingleScoreBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(footballBasketFenChas -> d.onSuccess(footballBasketFenChas),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getSoccerStatistics(int matchId, ScopeCallback<FootballStatisticsSoccer> d) {
        return getApi(RxHttp.u(getBaseUrl() + contrastSoccerUrl))
                .a("matchId", matchId)
                .q(FootballStatisticsSoccer.class).d(RxLife.e(d.getOwner()))
                .b(footballStatisticsSoccer -> d.onSuccess(footballStatisticsSoccer),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getTeamArchive(int playerType, ScopeCallback<List<TeamArchive>> d) {
        // Uses the basketball best-type path. getNewTeamArchive is the soccer counterpart.
        return getApi(RxHttp.u(getBaseUrl() + basketballBestTypeUrl))
                .a("type", playerType)
                .r(TeamArchive.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchLibTeamArchives -> d.onSuccess(matchLibTeamArchives),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * matchId is paired with "seasonId".
     */
    public Disposable getSoccerSurveyDigital(String matchId, ScopeCallback<SoccerSurveyDigital> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerSurveyDigitalUrl))
                .a("seasonId", matchId)
                .q(SoccerSurveyDigital.class)
                .d(RxLife.e(d.getOwner()))
                .b(soccerSurveyDigital -> d.onSuccess(soccerSurveyDigital),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * As in getFootballPromotionChart, seasonId is paired with "groupId" and type with "seasonId".
     */
    public Disposable getBasketballPromotionChart(String seasonId, String type, ScopeCallback<List<BasketballPromotionChart>> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballPromotionChartUrl))
                .a("groupId", seasonId)
                .a("seasonId", type)
                .r(BasketballPromotionChart.class)
                .d(RxLife.e(d.getOwner()))
                .b(basketballPromotionCharts -> d.onSuccess(basketballPromotionCharts),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * statType is sent as the text of id, alongside the caller's headers.
     */
    public Disposable getMatchLibData(Map<String, String> headers, int id, ScopeCallback<List<MatchLibData>> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerDataStatUrl))
                .c(headers)
                .a("statType", id + "")
                .r(MatchLibData.class)
                .I(new Function<List<MatchLibData>, List<MatchLibData>>() {
                    @Override
                    public List<MatchLibData> apply(@NonNull List<MatchLibData> matchLibData) {
                        if (matchLibData != null
                                && !matchLibData.isEmpty()) {
                            MatchDataParamsUtils.getTabTitles(id);
                        }
                        return DefaultV.orEmpty(matchLibData);
                    }
                })
                .d(RxLife.e(d.getOwner()))
                .b(matchLibDatas -> d.onSuccess(matchLibDatas), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Basketball season-stage path. matchId is paired with "seasonId".
     */
    public Disposable getSeasonStageGroup(String matchId, ScopeCallback<List<SeasonStageGroup>> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballSeasonStageUrl))
                .a("seasonId", matchId)
                .r(SeasonStageGroup.class)
                .d(RxLife.e(d.getOwner()))
                .b(seasonStageGroups -> d.onSuccess(seasonStageGroups),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getMatchLibDataTab(int sportId, ScopeCallback<List<MatchLibDataTab>> d) {
        // sportId is paired with "sportType".
        return getApi(RxHttp.u(getBaseUrl() + soccerDataTypeUrl))
                .a("sportType", sportId)
                .r(MatchLibDataTab.class).d(RxLife.e(d.getOwner()))
                .b(matchLibDataTabs -> d.onSuccess(matchLibDataTabs), exception -> d.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    public Disposable getBasketballScore(int matchId, ScopeCallback<BasketballScore> d) {
        return getApi(RxHttp.u(getBaseUrl() + contrastBasketballUrl))
                .a("matchId", matchId)
                .q(BasketballScore.class)
                .d(RxLife.e(d.getOwner()))
                .b(basketballScore -> d.onSuccess(basketballScore),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getEventPhrases(int matchId, ScopeCallback<List<EventPhraseBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerEventsUrl))
                .a("matchId", matchId)
                .r(EventPhraseBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(eventPhraseBean -> d.onSuccess(eventPhraseBean),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getBasketballPlayerStat(int matchId, ScopeCallback<BasketballPlayerStatBean> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryBasketballPlayerStatUrl))
                .a("matchId", matchId)
                .q(BasketballPlayerStatBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(basketballPlayerStatBean -> d.onSuccess(basketballPlayerStatBean),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getCountryList(HashMap<String, String> headers, ScopeCallback<MatchCountryResponse> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryCountryLeftUrl))
                .c(headers)
                .q(MatchCountryResponse.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchCountryResponses -> d.onSuccess(matchCountryResponses),
                        throwable -> {
                            // 返回码为 200 但没有数据时按成功处理
                            if (throwable.getErrorCode() == 200) {
                                // Callers must therefore handle a null MatchCountryResponse.
                                d.onSuccess(null);
                                return;
                            }
                            d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                        });
    }

    /**
     * Basketball best-stat path. h is paired with "type" and year with "statType".
     */
    public Disposable getMatchLibBest(String seasonId, int year, int h, ScopeCallback<List<MatchLibBest>> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballBestStatUrl))
                .a("type", h)
                .a("seasonId", seasonId)
                .a("statType", year)
                .r(MatchLibBest.class).d(RxLife.e(d.getOwner()))
                .b(matchLibBestList -> d.onSuccess(matchLibBestList), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getFilterConfigs(int sportId, ScopeCallback<List<FilterConfig>> d) {
        return getApi(RxHttp.u(getBaseUrl() + filterUrl))
                .a("type", sportId)
                .r(FilterConfig.class)
                .d(RxLife.e(d.getOwner()))
                .b(filterConfigs -> d.onSuccess(filterConfigs),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Uses the basketball survey-digital path and the same SoccerSurveyDigital type. matchId is
     * paired with "seasonId".
     */
    public Disposable getSoccerSurveyDigitalV(String matchId, ScopeCallback<SoccerSurveyDigital> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballSurveyDigitalUrl))
                .a("seasonId", matchId)
                .q(SoccerSurveyDigital.class)
                .d(RxLife.e(d.getOwner()))
                .b(soccerSurveyDigital -> d.onSuccess(soccerSurveyDigital),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getMatchEventFilter(HashMap<String, String> headers, ScopeCallback<MatchEventFilterResponse> d) {
        return getApi(RxHttp.u(getBaseUrl() + tournamentMatchAllUrl))
                .c(headers)
                .q(MatchEventFilterResponse.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchEventFilterResponse -> d.onSuccess(matchEventFilterResponse),
                        throwable -> {
                            // 返回码为 200 但没有数据时按成功处理
                            if (throwable.getErrorCode() == 200) {
                                // Callers must therefore handle a null MatchEventFilterResponse.
                                d.onSuccess(null);
                                return;
                            }
                            d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                        });
    }

    public Disposable getSoccerSurveyInfoBasketball(String seasonId, ScopeCallback<SoccerSurveyInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballSurveyInfoUrl))
                .a("seasonId", seasonId)
                .q(SoccerSurveyInfo.class)
                .d(RxLife.e(d.getOwner()))
                .b(soccerSurveyInfo -> d.onSuccess(soccerSurveyInfo),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getFootballEventProgress(int matchId, ScopeCallback<FootballMatchEventProgress> d) {
        return getApi(RxHttp.u(getBaseUrl() + trendChartUrl))
                .a("matchId", matchId)
                .q(FootballMatchEventProgress.class)
                .d(RxLife.e(d.getOwner()))
                .b(footballMatchEventProgress -> d.onSuccess(footballMatchEventProgress),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getBasketballPlanList(String seasonId, ScopeCallback<List<MatchPlanBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballSurveyScheduleUrl))
                .a("seasonId", seasonId)
                .r(MatchPlanBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchPlanBeans -> {
                    // 标记用户已预约的比赛
                    if (UserResourceRepository.userResources != null
                            && UserResourceRepository.userResources.getBookMatchIds() != null) {
                        // Ids are compared as decimal strings: bookmarked id 7 matches matchId "7"
                        // but not "07". The flag is only ever set to true here, never cleared.
                        for (MatchPlanBean matchPlanBean : matchPlanBeans) {
                            for (int id : UserResourceRepository.userResources.getBookMatchIds()) {
                                if ((id + "").equals(matchPlanBean.getMatchId())) {
                                    matchPlanBean.setUserIsAppointment(true);
                                }
                            }
                        }
                    }
                    d.onSuccess(matchPlanBeans);
                }, throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Soccer half/full path. getHalfFullInfo is the basketball counterpart.
     */
    public Disposable getSoccerHalfFull(Map<String, String> headers, ScopeCallback<List<MatchHalfFullInfoBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerHalfFullUrl))
                .c(headers)
                .r(MatchHalfFullInfoBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(v2 -> d.onSuccess(v2), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * type is paired with "groupId" and parentId with "type".
     */
    public Disposable getBasketballScoreList(String type, String seasonId, int parentId, ScopeCallback<List<ScoreBasketballData>> d) {
        return getApi(RxHttp.u(getBaseUrl() + basketballTeamRankUrl))
                .a("groupId", type)
                .a("seasonId", seasonId)
                .a("type", parentId)
                .r(ScoreBasketballData.class).d(RxLife.e(d.getOwner()))
                .b(z -> d.onSuccess(z), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * 获取世界杯数据
     */
    public void getWorldCupList(int sportId, ApiCallback<List<WorldCupBean>> callback) {
        // The subscription is not returned, so a caller has no handle to dispose it.
        getApi(RxHttp.u(getBaseUrl() + matchLabelListUrl))
                .a("type", sportId)
                .r(WorldCupBean.class)
                .b0(v -> {
                    callback.onSuccess(v);
                }, exception -> {
                    callback.onFailed(exception.getErrorCode(), exception.getErrorMsg());
                });
    }

    public <T> Disposable getMatchHelpText(String eid, ScopeCallback<String> callback) {
        // eid fills the "%s" in openaiMatchReadUrl.
        return getApi(RxHttp.v(getBaseUrl() + String.format(openaiMatchReadUrl, eid)))
                .q(String.class)
                .d(RxLife.e(callback.getOwner()))
                .b(result -> callback.onSuccess(result), throwable -> {
                    callback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                });
    }

    public Disposable getBasketballStatic(int matchId, ScopeCallback<BasketballStatic> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryBasketballTeamStatUrl))
                .a("matchId", matchId)
                .q(BasketballStatic.class)
                .d(RxLife.e(d.getOwner()))
                .b(basketballStatic -> d.onSuccess(basketballStatic),
                        throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * sportType is paired with "sportId".
     */
    public Disposable getMatchLibGroups(String continent, String sportType, ScopeCallback<List<MatchLibGroup>> d) {
        return getApi(RxHttp.u(getBaseUrl() + allFollowTournamentUrl))
                .a("continent", continent)
                .a("sportId", sportType)
                .r(MatchLibGroup.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchLibGroups -> d.onSuccess(matchLibGroups), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable cancelAppointment(String matchId, LifecycleCallback<String> d) {
        return getApi(RxHttp.w(getBaseUrl() + addAppointmentUrl))
                .a("userId", getUid())
                .a("matchId", matchId)
                .q(String.class)
                .d(RxLife.d(d.getOwner()))
                .b(resultBase -> d.onSuccess(resultBase), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * playerId is paired with "teamId" and the basketball flag with "aggr".
     */
    public Disposable getPlayerMatchStat(int matchId, String playerId, boolean basketball, ScopeCallback<String> d) {
        return getApi(RxHttp.u(getBaseUrl() + playerStatDetailUrl))
                .a("matchId", matchId)
                .a("teamId", playerId)
                .a("aggr", basketball)
                .n(String.class)
                .d(RxLife.e(d.getOwner()))
                .b(string -> d.onSuccess(string), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * matchId is paired with "seasonId".
     */
    public Disposable getMatchLibInfo(String matchId, ScopeCallback<MatchLibInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + surveyInfoUrl))
                .a("seasonId", matchId)
                .q(MatchLibInfo.class).d(RxLife.e(d.getOwner()))
                .b(matchLibInfo -> d.onSuccess(matchLibInfo), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    /**
     * Sends the uid from getUid() with the match id, and reports to an ApiCallback without a
     * lifecycle owner.
     */
    public Disposable cancelAppointmentApi(String matchId, ApiCallback<String> d) {
        return getApi(RxHttp.w(getBaseUrl() + cancelAppointmentUrl))
                .a("userId", getUid())
                .a("matchId", matchId)
                .q(String.class)
                .e0(SchedulersUtils.io())
                .N(AndroidSchedulers.a())
                .b0(resultBase -> d.onSuccess(resultBase), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getCompanyMatchOdd(String matchId, String bookId, ScopeCallback<CompanyMatchOdd> d) {
        return getApi(RxHttp.u(getBaseUrl() + matchBookOddsUrl))
                .a("bookId", bookId)
                .a("matchId", matchId)
                .q(CompanyMatchOdd.class)
                .d(RxLife.e(d.getOwner()))
                .b(s -> d.onSuccess(s), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getMatchBarStats(String id, BaseMatchLibInfoVM.MatchTask task, ScopeCallback<List<List<BarInfo>>> d) {
        return getApi(RxHttp.u(getBaseUrl() + surveyStatUrl))
                .a("seasonId", id)
                .q(MatchLibInfoBarStat.class)
                .I(new Function<MatchLibInfoBarStat, List<List<BarInfo>>>() {
                    @Override
                    public List<List<BarInfo>> apply(@NonNull MatchLibInfoBarStat matchLibInfoBarStat) throws Exception {
                        // A null task or null stats yields an empty list, so this step never
                        // passes null on.
                        List<List<BarInfo>> ret = new ArrayList<>();
                        if (task != null && matchLibInfoBarStat != null) {
                            return task.convert(matchLibInfoBarStat);
                        }
                        return ret;
                    }
                })
                .d(RxLife.e(d.getOwner()))
                .b(lists -> d.onSuccess(lists), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable searchLive(String keyword, String searchType, LiveSearchNewsHandler handler, ScopeCallback<LiveSearch> callback) {
        return getApi(RxHttp.w(getLiveBaseUrl() + "/anonymous/v1/search"))
                .a("keyword", keyword)
                .a("searchType", searchType)
                .q(LiveSearch.class)
                .I(new Function<LiveSearch, LiveSearch>() {
                    @Override
                    public LiveSearch apply(@NonNull LiveSearch liveSearchData) throws Exception {
                        // The news list is rebuilt only when a handler is given. Otherwise the
                        // search result is delivered as received.
                        if (liveSearchData != null && handler != null) {
                            liveSearchData.setNewsList(handler.buildNewsList(liveSearchData));
                        }
                        return liveSearchData;
                    }
                }).d(RxLife.e(callback.getOwner()))
                .b(s -> callback.onSuccess(s), exception -> callback.onFailed(exception.getErrorCode(), exception.getErrorMsg()));
    }

    public Disposable getFootballCoachInfo(int coachId, int matchId, int teamId, ScopeCallback<FootballCoachInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + CommonHttpConstant.FOOTBALL_COACH_INFO_URL))
                .a("coachId", coachId)
                .a("matchId", matchId)
                .a("teamId", teamId)
                .q(FootballCoachInfo.class)
                .d(RxLife.e(d.getOwner()))
                .b(footballCoachInfo -> d.onSuccess(footballCoachInfo),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getSeasonTeamStat(String seasonId, ScopeCallback<MatchLibInfoSeasonTeamStat> d) {
        return getApi(RxHttp.u(getBaseUrl() + surveyBestUrl))
                .a("seasonId", seasonId)
                .q(MatchLibInfoSeasonTeamStat.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchLibInfoSeasonTeamStat -> d.onSuccess(matchLibInfoSeasonTeamStat),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Not tied to a lifecycle owner. The callback may be null, and then both success and failure
     * are dropped.
     */
    public <T> Disposable loadCompanyList(LifecycleCallback<List<QueryOdsBookBeen>> lifecycleCallback) {
        return getApi(RxHttp.u(String.format(lineupNewV9Url)))
                .r(QueryOdsBookBeen.class)
                .I(new Function<List<QueryOdsBookBeen>, List<QueryOdsBookBeen>>() {
                    @Override
                    public List<QueryOdsBookBeen> apply(List<QueryOdsBookBeen> list) throws Exception {
                        try {
                            // The full list is cached as JSON under "f_all_company_name", the key
                            // loadCompanyListCached reads. A failed cache write is printed, and
                            // the list is still delivered.
                            SpUtil.putString("f_all_company_name", new Gson().toJson(list));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return list;
                    }
                })
                .b0(s -> deliverCompanyList(lifecycleCallback, s),
                        throwable -> {
                            if (lifecycleCallback != null) {
                                lifecycleCallback.onFailed(throwable.getErrorCode(), throwable.getErrorMsg());
                            }
                        });
    }

    /**
     * year is paired with "position".
     */
    public Disposable getFootballPlayerDetail(int matchId, int playerId, int teamId, int year, ScopeCallback<FootballPlayerInfoDetail> d) {
        return getApi(RxHttp.u(getBaseUrl() + CommonHttpConstant.FOOTBALL_PLAYER_DETAIL_URL))
                .a("matchId", matchId)
                .a("playerId", playerId)
                .a("teamId", teamId)
                .a("position", year)
                .q(FootballPlayerInfoDetail.class)
                .d(RxLife.e(d.getOwner()))
                .b(footballPlayerInfoDetail -> d.onSuccess(footballPlayerInfoDetail),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getFollowedLibs(String userId, ScopeCallback<List<MatchLib>> d) {
        return getApi(RxHttp.u(getBaseUrl() + listFollowTournamentUrl))
                .a("userId", userId)
                .r(MatchLib.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchLibs -> d.onSuccess(matchLibs),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public <T> void loadCompanyListCached(CompositeDisposable disposable, LifecycleCallback<List<QueryOdsBookBeen>> callback, Action1<List<QueryOdsBookBeen>> action1) {
        String allBooksStr = SpUtil.getString("f_all_company_name");
        List<QueryOdsBookBeen> books = null;
        try {
            Gson gson = new Gson();
            books = gson.fromJson(allBooksStr, new TypeToken<List<QueryOdsBookBeen>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a cache hit, only action1 receives the list, the callback is not called, and no
        // request is made. On a miss, an empty list or an unreadable cache, the request runs, its
        // result goes to the callback and not to action1, and the cache is refreshed.
        if (books != null && books.size() > 0) {
            if (action1 != null) {
                action1.call(books);
            }
        } else {
            // The network result here reaches the callback only, so callers that rely on action1
            // get nothing on this path.
            disposable.b(loadCompanyList(callback));
        }
    }

    /**
     * E-sport variant of getLiveMatchAnchors. It uses the same live base and the same listType
     * source.
     */
    public Disposable getEsportLiveAnchors(String matchId, ScopeCallback<MatchAnchorGroup> d) {
        return getApi(RxHttp.u(getLiveBaseUrl() + "/anonymous/app/esport/match/live"))
                .a("matchId", matchId)
                .a("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .q(MatchAnchorGroup.class)
                .d(RxLife.e(d.getOwner()))
                .b(anchors -> d.onSuccess(anchors), throwable -> d.onFailed(throwable.getErrorCode(), throwable.getErrorMsg()));
    }

    public Disposable getRecentLibs(String sportId, ScopeCallback<List<MatchLib>> d) {
        return getApi(RxHttp.u(getBaseUrl() + recentTournamentListUrl))
                .a("sportId", sportId)
                .r(MatchLib.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchLibs -> d.onSuccess(matchLibs), throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Mirror of attentionTournament on the remove path, with the same keys.
     */
    public Disposable cancelAttentionTournament(String tournamentId, String userId, int sportId, ScopeCallback<AttentionResultBean> d) {
        return getApi(RxHttp.w(getBaseUrl() + removeFollowHotTournamentUrl))
                .a("tournamentId", tournamentId)
                .a("userId", userId)
                .a("sportType", sportId)
                .q(AttentionResultBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(s -> d.onSuccess(s), throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getTeamRecentRecord(Map<String, String> headers, ScopeCallback<TeamRecentRecord> d) {
        return getApi(RxHttp.u(getBaseUrl() + allRecentRecordsUrl))
                .c(headers)
                .q(TeamRecentRecord.class)
                .d(RxLife.e(d.getOwner()))
                .b(teamRecentRecord -> d.onSuccess(teamRecentRecord),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchLineup(int matchId, ScopeCallback<MatchLineup> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerLineupNewUrl))
                .a("matchId", matchId)
                .q(MatchLineup.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchLineup -> d.onSuccess(matchLineup),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Posts to the reset-user-book path and delivers the list in its response.
     */
    public Disposable getUserBooks(ScopeCallback<List<CusDataBean>> d) {
        return getApi(RxHttp.w(getBaseUrl() + resetUserBookUrl))
                .r(CusDataBean.class).d(RxLife.e(d.getOwner()))
                .b(cusDataBeen -> d.onSuccess(cusDataBeen), throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getGoalDistribution(Map<String, String> headers, ScopeCallback<List<Distribution>> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryGoalStatUrl))
                .c(headers)
                .r(Distribution.class)
                .d(RxLife.e(d.getOwner()))
                .b(distributionList -> d.onSuccess(distributionList),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The request is keyed by matchId. A null or empty result triggers getPhraseWithFallback with
     * v = 2.
     */
    public Disposable getMatchPhrases(int matchId, int teamId, int phraseId, ScopeCallback<List<MatchPhraseBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryMatchPhraseUrl))
                .a("matchId", matchId)
                .r(MatchPhraseBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(s -> deliverPhraseOrFallback2(matchId, d, s)
                        , throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable setFollowTournaments(String userId, org.json.JSONArray array, ScopeCallback<String> d) {
        return getApi(RxHttp.w(getBaseUrl() + setFollowTournamentUrl))
                .a("userId", userId)
                .a("list", array)
                .q(String.class)
                .d(RxLife.e(d.getOwner()))
                .b(v -> d.onSuccess(v), throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getUncomingAnalysis(Map<String, String> headers, ScopeCallback<AnalysisHistory> callback) {
        return getApi(RxHttp.u(getBaseUrl() + teamUncomingUrl))
                .c(headers)
                .q(AnalysisHistory.class)
                .d(RxLife.e(callback.getOwner()))
                .b(analysisHistory -> deliverUncomingHistory(callback, analysisHistory),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Fallback source for phrases. The raw body from the event-phrase path is parsed by
     * loadPhraseFromJson.
     */
    public Disposable getPhraseWithFallback(int matchId, ScopeCallback<List<MatchPhraseBean>> d, int v) {
        return getApi(RxHttp.u(getBaseUrl() + matchEventPhraseUrl))
                .a("matchId", matchId)
                .q(String.class)
                .d(RxLife.e(d.getOwner()))
                .b(result -> loadPhraseFromJson(d, v, result), throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable searchMatchTips(String key, ScopeCallback<List<MatchSearch>> callback) {
        return getApi(RxHttp.u(getBaseUrl() + keyFollowTournamentUrl))
                .a("key", key)
                .r(MatchSearch.class)
                .I(new Function<List<MatchSearch>, List<MatchSearch>>() {
                    @Override
                    public List<MatchSearch> apply(@NonNull List<MatchSearch> searches) throws Exception {
                        // Highlighting runs only when the key is non-empty. If one entry fails, it
                        // falls back to its plain cnName, and the other entries are unaffected.
                        if (searches != null && !TextUtils.isEmpty(key)) {
                            for (MatchSearch search : searches) {
                                if (search != null) {
                                    String text = search.getCnName();
                                    try {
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
                .d(RxLife.e(callback.getOwner()))
                .b(matchSearch -> callback.onSuccess(matchSearch), throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getGoalRate(Map<String, String> headers, ScopeCallback<BaseGoalInfo> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryGoalStatRateUrl))
                .c(headers)
                .q(BaseGoalInfo.class)
                .d(RxLife.e(d.getOwner()))
                .b(baseGoalInfo -> d.onSuccess(baseGoalInfo),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchPhraseIncrement(int matchId, int i, ScopeCallback<List<MatchPhraseBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + incrementQueryMatchPhraseUrl))
                .a("matchId", matchId)
                .a("id", i)
                .r(MatchPhraseBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(s -> d.onSuccess(s), throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable saveSettings(int sportId, SimpleArrayMap<String, SettingData> set, ScopeCallback<String> callback) {
        // The body has the shape {"sets":[{"eventType","isSelect"}, ...],"sportId","userId"}.
        // Entries follow the map's index order.
        JSONObject json = new JSONObject();
        try {
            org.json.JSONArray jsonArrayAll = new org.json.JSONArray();
            for (int size = 0; size < set.size(); size++) {
                SettingData settingData = set.get(set.keyAt(size));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventType", settingData.getEventType());
                jsonObject.put("isSelect", settingData.getIsSelect());
                jsonArrayAll.put(jsonObject);
            }
            json.put("sets", jsonArrayAll);
            json.put("sportId", sportId);
            // Logged-in users send the uid as a Long and guests send the device id, so the JSON
            // type of userId depends on login state.
            json.put("userId", LoginManager.isLogin() ? Long.valueOf(LoginManager.getUid()) : AppUtils.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getApi(RxHttp.w(getBaseUrl() + setMatchPushUrl))
                .C(json.toString())
                .q(String.class).d(RxLife.e(callback.getOwner()))
                .b(v -> callback.onSuccess(v),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Same path as getAnalysisHistory, parsed as AnalysisFbHistory.
     */
    public Disposable getFbAnalysisHistory(Map<String, String> map, ScopeCallback<AnalysisFbHistory> callback) {
        return getApi(RxHttp.u(getBaseUrl() + hostAndGuestUrl))
                .c(map)
                .q(AnalysisFbHistory.class)
                .d(RxLife.e(callback.getOwner()))
                .b(analysisHistory -> deliverFbAnalysisHistory(callback, analysisHistory),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The first argument is paired with "matchId" even though it is named sportId. A null or empty
     * result triggers getPhraseWithFallback with v = 1.
     */
    public Disposable getMatchPhraseByPage(int sportId, int i, int i1, ScopeCallback<List<MatchPhraseBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryMatchPhraseV8Url))
                .a("matchId", sportId)
                .r(MatchPhraseBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(s -> deliverPhraseOrFallback1(sportId, d, s),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The caller's function turns the raw body into rows. This method only fetches and delivers.
     */
    public Disposable getCorrectScoreStat(Map<String, String> headers, Function<String,
            List<List<Bdan>>> function, ScopeCallback<List<List<Bdan>>> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryCorrectScoreStatUrl))
                .c(headers)
                .q(String.class)
                .I(function)
                .d(RxLife.e(d.getOwner()))
                .b(s -> d.onSuccess(s),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getSoccerPlanList(String groupId, ScopeCallback<List<MatchPlanBean>> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerSurveyScheduleUrl))
                .a("seasonId", groupId)
                .r(MatchPlanBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(s -> d.onSuccess(s),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getLeagueRank(Map<String, String> headers, ScopeCallback<LeaguePointGroup> d) {
        return getApi(RxHttp.u(getBaseUrl() + matchLeagueRankUrl))
                .c(headers)
                .q(LeaguePointGroup.class)
                .d(RxLife.e(d.getOwner()))
                .b(leaguePointGroup -> d.onSuccess(leaguePointGroup),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Observable<MatchItemBean> getMatchItemWithFollow(int matchId) {
        // The current time in milliseconds tags this call, so the "start" line and the later bean
        // dump in the AppendFile log can be paired. Two calls in the same millisecond share a tag.
        String random = System.currentTimeMillis() + "";
        // Unlike getMatchItemForDetail, this path does not check AppendFile.enabled before it
        // builds the log text.
        AppendFile.append("[" + random + "],start: --------------------------\n");
        return getApi(RxHttp.u(getBaseUrl() + matchUrl))
                .a("id", matchId)
                .a("userId", loadUserId())
                .q(MatchItemBean.class)
                .I(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        // This step blocks its thread until the follow lookup calls back or two
                        // seconds pass, so the bean always moves on downstream even if the lookup
                        // never answers. The latch starts at 1, and each callback path below
                        // counts it down exactly once.
                        CountDownLatch latch = new CountDownLatch(1);

                        UserInfo userInfo = LoginManager.getUserInfo();

                        // Logged-in users are matched by uid and guests by device id. Both
                        // branches set the same focus flag on the bean.
                        if (userInfo != null) {
                            FollowedRepository.queryFollowByUser(matchItemBean.getMatchId(),
                                    matchItemBean.sportId,
                                    String.valueOf(userInfo.getUid()),
                                    new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                                        @Override
                                        public void onSuccess(FollowedEntity entity) {
                                            // Focus becomes 1 when a followed row exists and 0
                                            // when the lookup returns null. On onError it keeps
                                            // whatever value the server sent.
                                            matchItemBean.setFocus(entity != null ? 1 : 0);
                                            latch.countDown();
                                        }

                                        @Override
                                        public void onError(Exception e) {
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
                            // The boolean result of await is not read, so a timeout and a normal
                            // count-down lead to the same path. A callback that arrives after the
                            // timeout still holds the bean and can set focus on it after it has
                            // gone downstream.
                            latch.await(2L, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged. The bean is still returned, and its
                            // focus may be unset.
                            Log.e("MatchHttpApi", "Error waiting for follow status", e);
                        }

                        // Each load overwrites the static LiveHttpApi.sportType with this match's
                        // sport, so the most recently loaded match decides its value.
                        LiveHttpApi.sportType = matchItemBean.getSportId();
                        return matchItemBean;
                    }
                })
                .I(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        if (matchItemBean == null) {
                            AppendFile.append("[" + random + "],matchItemBean: is null\n");
                        } else {
                            // The whole bean is serialized to JSON for the log on every load.
                            String s = new Gson().toJson(matchItemBean);
                            AppendFile.append("[" + random + "],matchItemBean: " + s + "\n");
                        }
                        return matchItemBean;
                    }
                });
    }

    public Disposable getRecentHistory(Map<String, String> headers, ScopeCallback<RecentHistory> callback) {
        return getApi(RxHttp.u(getBaseUrl() + teamRecentRecordsUrl))
                .c(headers)
                .q(RecentHistory.class)
                .d(RxLife.e(callback.getOwner()))
                .b(recentHistory -> deliverRecentHistory(callback, recentHistory),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchItem(int id, ScopeCallback<MatchItemBean> d) {
        // This uses the same pipeline as getMatchItemWithFollow, including the follow wait of up
        // to two seconds, and then hands the bean to the callback.
        return getMatchItemWithFollow(id)
                .d(RxLife.e(d.getOwner()))
                .b(v -> d.onSuccess(v),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getTeamIntegralRecord(Map<String, String> headers, ScopeCallback<TeamIntegralRecord> callback) {
        return getApi(RxHttp.u(getBaseUrl() + teamIntegralRankUrl))
                .c(headers)
                .q(TeamIntegralRecord.class)
                .d(RxLife.e(callback.getOwner()))
                .b(teamIntegralRecord -> callback.onSuccess(teamIntegralRecord),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getMatchItemForDetail(String matchId, ScopeCallback<MatchItemBean> d) {
        // This tags the end-of-load log lines. Unlike getMatchItemWithFollow, no start line is
        // written.
        String random = System.currentTimeMillis() + "";
        return getApi(RxHttp.u(matchUrl))
                .a("id", matchId)
                .a("userId", loadUserId())
                .q(MatchItemBean.class)
                .I(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        // Follow state comes from FollowedRepository.isFollowed, called inline
                        // with the user id and the device id together, not from the latch-based
                        // lookup in getMatchItemWithFollow.
                        boolean isF = FollowedRepository
                                .isFollowed(matchItemBean.getMatchId(),
                                        matchItemBean.sportId,
                                        loadUserId(),
                                        getDeviceId());
                        if (isF) {
                            matchItemBean.setFocus(1);
                        } else {
                            matchItemBean.setFocus(0);
                        }

                        LiveHttpApi.sportType = matchItemBean.getSportId();
                        return matchItemBean;
                    }
                })
                .I(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        // Serialization is skipped entirely when AppendFile logging is off.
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
                .d(RxLife.e(d.getOwner()))
                .b(v -> d.onSuccess(v),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * As in getCorrectScoreStat, the caller supplies the parser for the raw body.
     */
    public Disposable getMatchOTrend(Map<String, String> headers, Function<String, List<Trend>> function, ScopeCallback<List<Trend>> d) {
        return getApi(RxHttp.u(getBaseUrl() + queryMatchOTrendUrl))
                .c(headers)
                .q(String.class)
                .I(function)
                .d(RxLife.e(d.getOwner()))
                .b(integralTotal -> d.onSuccess(integralTotal),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getTennisStat(int matchId, ScopeCallback<TennisStat> callback) {
        return getApi(RxHttp.u(getBaseUrl() + contrastTennisStatV6Url))
                .a("matchId", matchId)
                .q(TennisStat.class)
                .d(RxLife.e(callback.getOwner()))
                .b(tennisStat -> callback.onSuccess(tennisStat),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Soccer counterpart of getTeamArchive.
     */
    public Disposable getNewTeamArchive(int playerType, ScopeCallback<List<TeamArchive>> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerBestTypeUrl))
                .a("type", playerType)
                .r(TeamArchive.class)
                .d(RxLife.e(d.getOwner()))
                .b(matchLibTeamArchiveList -> d.onSuccess(matchLibTeamArchiveList),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getTennisEvents(final int matchId, ScopeCallback<Map<String, List<TennisMatchEventBean>>> callback) {
        return getApi(RxHttp.u(getBaseUrl() + tennisEventUrl))
                .a("matchId", matchId)
                .q(String.class)
                .d(RxLife.e(callback.getOwner()))
                .b(s -> parseTennisEventMap(callback, s),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getTeamDataTracking(boolean isFavorite, List<Integer> favoriteMatchIds, ScopeCallback<TeamDataTracking> callback) {
        // Without favourites, the request carries no parameters.
        if (!isFavorite) {
            return getApi(RxHttp.w(getBaseUrl() + teamContinuousStaticsUrl))
                    .q(TeamDataTracking.class)
                    .d(RxLife.e(callback.getOwner()))
                    .b(teamDataTracking -> callback.onSuccess(teamDataTracking),
                            throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
        } else {
            // With favourites, the id list is sent together with all = false.
            return getApi(RxHttp.w(getBaseUrl() + teamContinuousStaticsUrl))
                    .a("favoriteMatchIds", favoriteMatchIds)
                    .a("all", Boolean.FALSE)
                    .q(TeamDataTracking.class)
                    .d(RxLife.e(callback.getOwner()))
                    .b(teamDataTracking -> callback.onSuccess(teamDataTracking),
                            throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
        }
    }

    public Disposable getTennisMatchScore(int matchId, ScopeCallback<TennisMatchScore> callback) {
        return getApi(RxHttp.u(getBaseUrl() + contrastTennisUrl))
                .a("matchId", matchId)
                .q(TennisMatchScore.class)
                .d(RxLife.e(callback.getOwner()))
                .b(tennisMatchScore -> callback.onSuccess(tennisMatchScore),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getPlayerTransfer(String playerId, ScopeCallback<FootballPlayerTransferRecord> callback) {
        return getApi(RxHttp.u(getBaseUrl() + soccerTransferUrl))
                .a("playerId", playerId)
                .q(FootballPlayerTransferRecord.class)
                .d(RxLife.e(callback.getOwner()))
                .b(record -> callback.onSuccess(record), throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public <T> Disposable getMatchTips(int matchId, ScopeCallback<List<MatchTipsBean>> d) {
        // matchTipsListUrl uses "%S", which upper-cases the formatted value. Digits are unchanged,
        // so matchId 123 gives a path ending in "/v1/tips/list/123".
        return getApi(RxHttp.u(getBaseUrl() + String.format(matchTipsListUrl, matchId)))
                .r(MatchTipsBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(s -> d.onSuccess(s),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getPlayerAbility(String playerId, ScopeCallback<FootballPlayerAbility> callback) {
        return getApi(RxHttp.u(getBaseUrl() + soccerAbilityUrl))
                .a("playerId", playerId)
                .q(FootballPlayerAbility.class)
                .d(RxLife.e(callback.getOwner()))
                .b(ability -> callback.onSuccess(ability)
                        , throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Uses the e-sport data path. sportType is paired with "sportId" and continent with "type",
     * and every result is marked as e-sport.
     */
    public Disposable getMatchLibGroupList(int sportType, String continent, ScopeCallback<List<MatchLibGroup>> d) {
        return getApi(RxHttp.u(getBaseUrl() + esportTournamentDataUrl))
                .a("sportId", sportType)
                .a("type", continent)
                .r(MatchLibGroup.class)
                .I(v ->
                        markListAsEsport(v)
                )
                .d(RxLife.e(d.getOwner()))
                .b(libs -> d.onSuccess(libs), throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getFootBallRank(String seasonId, ScopeCallback<FootBallRankBean> d) {
        return getApi(RxHttp.u(getBaseUrl() + soccerWebIntegralRankUrl))
                .a("leagueId", seasonId)
                .q(FootBallRankBean.class)
                .d(RxLife.e(d.getOwner()))
                .b(footBallRankBean -> d.onSuccess(footBallRankBean),
                        throwable -> d.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * matchId is paired with "seasonId".
     */
    public Disposable getSoccerSurveyInfo(String matchId, ScopeCallback<SoccerSurveyInfo> callback) {
        return getApi(RxHttp.u(getBaseUrl() + soccerSurveyInfoUrl))
                .a("seasonId", matchId)
                .q(SoccerSurveyInfo.class)
                .d(RxLife.e(callback.getOwner()))
                .b(soccerSurveyInfo -> callback.onSuccess(soccerSurveyInfo),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Soccer best-stat path. h is paired with "type", year with "statType" and a with
     * "hostGuestType".
     */
    public Disposable getMatchLibBestByHostGuest(String matchId, int year, int h, int a, ScopeCallback<List<MatchLibBest>> callback) {
        return getApi(RxHttp.u(getBaseUrl() + soccerBestStatUrl))
                .a("type", h)
                .a("seasonId", matchId)
                .a("statType", year)
                .a("hostGuestType", a)
                .r(MatchLibBest.class).d(RxLife.e(callback.getOwner()))
                .b(list -> callback.onSuccess(list), throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getCusResData(ScopeCallback<CusResDataBean> callback) {
        return getApi(RxHttp.u(getBaseUrl() + queryMyBookUrl))
                .q(CusResDataBean.class).d(RxLife.e(callback.getOwner()))
                .b(cusResDataBeen -> callback.onSuccess(cusResDataBeen),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getGoalDistributeResult(Map<String, String> headers, ScopeCallback<GoalDistributeResult> callback) {
        return getApi(RxHttp.u(getBaseUrl() + goalDistributeUrl))
                .c(headers)
                .q(GoalDistributeResult.class)
                .d(RxLife.e(callback.getOwner()))
                .b(goalDistributeResult -> callback.onSuccess(goalDistributeResult),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getUserBookList(ScopeCallback<List<CusDataBean>> callback) {
        return getApi(RxHttp.u(getBaseUrl() + queryUserBookUrl))
                .r(CusDataBean.class)
                .d(RxLife.e(callback.getOwner()))
                .b(s -> callback.onSuccess(s), throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getHotScoreBottom(Map<String, String> headers, ScopeCallback<List<HotScoreBottomData>> callback) {
        return getApi(RxHttp.u(getBaseUrl() + bestStatUrl))
                .c(headers)
                .r(HotScoreBottomData.class)
                .d(RxLife.e(callback.getOwner()))
                .b(hotScoreBottomDatas -> callback.onSuccess(hotScoreBottomDatas),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getOdsAllFilter(String date, int status, int bookId, ScopeCallback<FilterOdsAllBean> callback) {
        // Status 0 is sent as an empty string. Any other value is sent as its decimal text.
        return getApi(RxHttp.u(getBaseUrl() + basketballFilterSearchUrl))
                .a("status", status == 0 ? "" : String.valueOf(status))
                .a("date", date)
                .a("bookId", String.valueOf(Constants.ScoreSetConstant.Companion.getBookId()))
                .q(FilterOdsAllBean.class)
                .d(RxLife.e(callback.getOwner()))
                .b(result -> callback.onSuccess(result)
                        , throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getHotTournaments(ScopeCallback<List<String>> callback) {
        return getApi(RxHttp.u(getBaseUrl() + hotFollowTournamentUrl)).r(String.class).d(RxLife.e(callback.getOwner()))
                .b(callback::onSuccess,
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    public Disposable getPtRecord(Map<String, String> map, ScopeCallback<PtRecord> callback) {
        return getApi(RxHttp.u(getBaseUrl() + openaiUserRecordUrl))
                .c(map)
                .q(PtRecord.class)
                .e0(SchedulersUtils.io())
                .N(AndroidSchedulers.a())
                .b0(ptRecord -> callback.onSuccess(ptRecord),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * The caller supplies the parser that turns the raw body into the index map.
     */
    public Disposable getMatchIndexMap(String matchId, String userId, Function<String, Map<String, List<MatchIndex>>> function, ScopeCallback<Map<String, List<MatchIndex>>> callback) {
        return getApi(RxHttp.u(getBaseUrl() + matchLineupV5Url))
                .a("matchId", matchId)
                .a("userId", userId)
                .q(String.class)
                .I(function)
                .d(RxLife.e(callback.getOwner()))
                .b(result -> callback.onSuccess(result),
                        throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    /**
     * Same path as getMatchOTrend, delivered as the raw string with no parsing.
     */
    public Disposable getHistoryInfo(Map<String, String> headers, ScopeCallback<String> callback) {
        return getApi(RxHttp.u(getBaseUrl() + queryMatchOTrendUrl))
                .c(headers)
                .q(String.class)
                .d(RxLife.e(callback.getOwner()))
                .b(s -> callback.onSuccess(s), throwable -> callback.onFailed(throwable.getErrorCode(),throwable.getErrorMsg()));
    }

    // 按 "1"~"99" 的键解析每一盘的事件列表
    private void parseTennisEventMap(ScopeCallback<Map<String, List<TennisMatchEventBean>>> callback, String s) throws Exception {
        // The body is an object whose numeric string keys each hold an event list.
        JSONObject jsonObject = new JSONObject(s);
        // Gson's LinkedTreeMap iterates in insertion order, so entries come out 1, 2, …, 10 rather
        // than in string order "1", "10", "2".
        Map<String, List<TennisMatchEventBean>> eventBeanMap = new LinkedTreeMap<>();
        // Keys outside 1 to 99 are ignored. A missing number leaves no entry, not an empty list.
        for (int i = 1; i < 100; i++) {
            if (jsonObject.has("" + i)) {
                List<TennisMatchEventBean> eventBeans = gson.fromJson(jsonObject.getString("" + i),
                        new TypeToken<List<TennisMatchEventBean>>() {
                        }.getType());
                eventBeanMap.put("" + i, eventBeans);
            }
        }
        callback.onSuccess(eventBeanMap);
    }

    /**
     * Either this list is delivered or the fallback request starts. The fallback reports to the
     * same callback, so d hears one outcome per call.
     */
    private void deliverPhraseOrFallback2(int matchId, ScopeCallback<List<MatchPhraseBean>> d, List<MatchPhraseBean> matchPhraseBeans) throws Exception {
        if (matchPhraseBeans == null || matchPhraseBeans.size() == 0) {
            getPhraseWithFallback(matchId, d, 2);
        } else {
            d.onSuccess(matchPhraseBeans);
        }
    }

    /**
     * For each row whose rate detail has a _$1 entry with type id 1, 121, 13 or 132, ovalueNum and
     * ovalue0Slash pass through YPanTransformation before the object is delivered. The match list
     * itself must not be null.
     */
    private static void deliverRecentHistory(ScopeCallback<RecentHistory> callback, RecentHistory recentHistory) {
        for (int i = 0; i < recentHistory.getMatches().size(); i++) {
            // A row that is missing at any level of this chain is skipped, and the rest of the
            // list is still processed.
            if (recentHistory.getMatches().get(i) != null && recentHistory.getMatches().get(i).getRateDetail() != null
                    && recentHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = recentHistory.getMatches().get(i).getRateDetail().get_$1();
                if (wfBean.getTypeId() == 1 || wfBean.getTypeId() == 121 || wfBean.getTypeId() == 13
                        || wfBean.getTypeId() == 132) {
                    wfBean.setOvalueNum(YPanTransformation.transform(wfBean.getOvalueNum()));
                    wfBean.setOvalue0Slash(YPanTransformation.transform(wfBean.getOvalue0Slash()));
                }
            }
        }
        callback.onSuccess(recentHistory);
    }

    /**
     * Same transform as deliverRecentHistory, for the host-and-guest history. Keep the type-id set
     * in step with it and with getIndexHistory.
     */
    private static void deliverHostGuestHistory(ScopeCallback<AnalysisHistory> callback, AnalysisHistory analysisHistory) {
        for (int i = 0; i < analysisHistory.getMatches().size(); i++) {
            if (analysisHistory.getMatches().get(i) != null && analysisHistory.getMatches().get(i).getRateDetail() != null
                    && analysisHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = analysisHistory.getMatches().get(i).getRateDetail().get_$1();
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
     * Same transform as deliverRecentHistory, applied to AnalysisFbHistory. The type-id set must
     * match the other deliver helpers.
     */
    private static void deliverFbAnalysisHistory(ScopeCallback<AnalysisFbHistory> callback, AnalysisFbHistory analysisHistory) {
        for (int i = 0; i < analysisHistory.getMatches().size(); i++) {
            if (analysisHistory.getMatches().get(i) != null && analysisHistory.getMatches().get(i).getRateDetail() != null
                    && analysisHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = analysisHistory.getMatches().get(i).getRateDetail().get_$1();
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
     * Same transform as deliverRecentHistory, for basketball recent records.
     */
    private static void deliverBasketballRecentHistory(ScopeCallback<AnalysisHistory> callback, AnalysisHistory analysisHistory) {
        for (int i = 0; i < analysisHistory.getMatches().size(); i++) {
            if (analysisHistory.getMatches().get(i) != null && analysisHistory.getMatches().get(i).getRateDetail() != null
                    && analysisHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = analysisHistory.getMatches().get(i).getRateDetail().get_$1();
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
     * Same transform as deliverRecentHistory, for upcoming matches.
     */
    private static void deliverUncomingHistory(ScopeCallback<AnalysisHistory> callback, AnalysisHistory analysisHistory) {
        for (int i = 0; i < analysisHistory.getMatches().size(); i++) {
            if (analysisHistory.getMatches().get(i) != null && analysisHistory.getMatches().get(i).getRateDetail() != null
                    && analysisHistory.getMatches().get(i).getRateDetail().get_$1() != null) {
                MatchTeamInfo.WfBean wfBean = analysisHistory.getMatches().get(i).getRateDetail().get_$1();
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
     * Parses {"logs":[...]} into MatchPhraseBean items inside the runnable handed to
     * RxJavaUtils.executeTask, and d.onSuccess is called from that runnable. A body without "logs"
     * delivers null, and a failure partway through delivers the items parsed so far.
     */
    private void loadPhraseFromJson(ScopeCallback<List<MatchPhraseBean>> d, int s, String result) throws Exception {
        RxJavaUtils.executeTask(new Runnable() {
            @Override
            public void run() {
                List<MatchPhraseBean> datas = null;
                try {
                    JSONObject json = new JSONObject(result);
                    org.json.JSONArray array = json.getJSONArray("logs");
                    datas = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        MatchPhraseBean data = gson.fromJson(obj.toString(), MatchPhraseBean.class);
                        datas.add(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even after a parse failure, so callers must accept null or a partial
                // list.
                d.onSuccess(datas);
            }
        });
    }

    /**
     * Same rule as deliverPhraseOrFallback2, except that the fallback gets v = 1.
     */
    private void deliverPhraseOrFallback1(int matchId, ScopeCallback<List<MatchPhraseBean>> d, List<MatchPhraseBean> matchPhraseBeans) throws Exception {
        if (matchPhraseBeans == null || matchPhraseBeans.size() == 0) {
            getPhraseWithFallback(matchId, d, 1);
        } else {
            d.onSuccess(matchPhraseBeans);
        }
    }

    /**
     * Flags every group as e-sport and returns them in a new list in the same order. Null or empty
     * input is returned as is.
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
        // Keys are taken from getMatchId. When an id repeats, the last MatchInfo wins. The map is
        // sized to the list.
        Map<String, MatchInfo> map = new HashMap<>(matchInfoList.size());
        for (MatchInfo matchInfo : matchInfoList) {
            map.put(matchInfo.getMatchId(), matchInfo);
        }
        return map;
    }

    /**
     * Copies only the two full team names, and only when both objects exist and carry the same
     * matchId.
     */
    public static void copyTeamNames(MatchListItemEntity source, SearchScheduleListItemBean target) {
        if (source == null || target == null) return;
        if (source.matchId != target.matchId) return;

        target.guestTeamFullName = source.getGuestTeamFullName();
        target.hostTeamFullName = source.getHostTeamFullName();
    }

    public static void bindMatchEntities(
            List<SearchScheduleListItemBean> list,
            HashMap<Integer, MatchListItemEntity> map) {
        // A null list or map is a no-op. Null items are skipped, and items are looked up in map by
        // getMatchId.
        if (list == null || map == null) return;

        for (SearchScheduleListItemBean item : list) {
            if (item == null) continue;
            MatchListItemEntity entity = map.get(item.getMatchId());
            if (entity != null) {
                copyTeamNames(entity, item);
                break;
            }
        }
    }

    // 按关键字中的每个字符（忽略大小写）高亮文本
    private static SpannableStringBuilder highlightMatchingText(String text, String lead) {
        // An empty text gives an empty builder, and an empty lead gives an unstyled copy of the
        // text.
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(lead)) {
            return spannable;
        }
        // Each distinct character of lead becomes its own key. Upper-casing folds "a" and "A" into
        // one entry.
        char[] carr = lead.toCharArray();
        HashSet<String> keys = new HashSet<>();
        for (int i = 0; i < carr.length; i++) {
            String key = carr[i] + "";
            keys.add(key.toUpperCase());
        }

        for (String key : keys) {
            // Pattern.quote makes characters such as "." or "(" match literally, and (?i) restores
            // case-insensitive matching after the upper-casing. With lead "ab" and text "Abba",
            // all four characters are coloured.
            Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(key));
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                // A failure to read the theme colour only drops that one span, and the text is
                // still returned.
                try {
                    spannable.setSpan(new ForegroundColorSpan(SkinCompatResources.h()
                                    .b(com.velvirex.android.baselib.R.color.color_theme_color)),
                            matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return spannable;
    }

    private static void deliverCompanyList(LifecycleCallback<List<QueryOdsBookBeen>> l, List<QueryOdsBookBeen> o) {
        if (l != null) {
            l.onSuccess(o);
        }
    }

}
