/*
 * Starts third-party SDKs and warms app data at launch. Most static init methods read the
 * persisted boolean "init_thirdsdk_key" on every call and do nothing when it is false;
 * setInitThirdsdkKey writes it, initDataReturn ignores it and initUmeng falls back to a pre-init.
 * The instance side has two entry points. preInitData fires resource-config requests. initData
 * sends requests from the calling thread, queues preload work on SingleThreadPool and posts
 * delayed tasks on mHandler. The pieces share state through SpUtil/AndroidSpUtils, the Constants
 * companions and the singleton data managers that receive the results.
 */
package com.velvirex.android1.app.service;

import android.app.Application;
import android.net.http.HttpResponseCache;
import android.os.Handler;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.WorldCupDataManager;
import com.velvirex.android.baselib.api.data.WorldCupBean;
import com.velvirex.android.baselib.provider.ILiveProvider;
import com.velvirex.android.baselib.provider.IMatchProvider;
import com.velvirex.android.baselib.provider.ISettingProvider;
import com.velvirex.android.baselib.provider.RouteProviderManager;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.NewLableDataManager;
import com.velvirex.android.common.api.ResourceConfigApi;
import com.velvirex.android.common.api.bean.NewLableBean;
import com.velvirex.android.common.baseapp.AccountConstants;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baseapp.BaseApplication;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.im.iminterface.IMMessageReceive;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android.common.sharesdk.ShareManager;
import com.velvirex.android.common.thirdparty.bugly.BuglyMananger;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.threadpool.SingleThreadPool;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.httpdns.HttpDnsUtils;
import com.velvirex.android.ltty.data.FollowedHttpApi;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty5.Preloader;
import com.velvirex.android.ltty5.entity.PreloaderResult;
import com.velvirex.android.ltty5.listener.DataLoader;
import com.velvirex.android.main.provider.LiveLoadDataManager;
import com.velvirex.android.mission.LineServiceData2;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android1.app.TYDomainProviderConfig;
import com.velvirex.android1.app.imp.PushProxyManager;
import com.velvirex.android1.app.ui.main.BBCaActivity;
import com.velvirex.android1.app.utils.AppConfig;
import com.velvirex.android1.app.utils.HuaweiAppmarketUtil;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.config.DataReturnConfig;

import java.io.File;
import java.util.List;

public class InitDataManager {
    /**
     * Per-instance request helpers: the first three serve initData and its helpers, and
     * resourceConfigApi serves preInitData.
     */
    private InfoHttpApi infoHttpApi = new InfoHttpApi();
    private CommunityHttpApi communityHttpApi = new CommunityHttpApi();
    private FollowedHttpApi followedHttpApi = new FollowedHttpApi();
    private ResourceConfigApi resourceConfigApi = new ResourceConfigApi();

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so an
     * InitDataManager must be created on a thread that has one, otherwise construction throws; the
     * delayed tasks in initData then run on that thread.
     */
    private Handler mHandler = new Handler();


    /**
     * Called from initData on the calling thread; the recommend prefetch is issued before the
     * first hot page request.
     */
    private void getCommunityData(){
        communityHttpApi.prefetchRecommend();
        communityHttpApi.loadFirstHotPage();
    }

    /**
     * 初始化友盟sdk信息并且init友盟sdk
     */
    public static void initUmeng(Application application) {
        // Unlike the other gated initializers, a false flag here still does work: preInit runs, so
        // Umeng always gets at least pre-initialization.
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            UmengUtil.init();
        } else {
            UmengUtil.preInit();
        }
    }
    /**
     * 初始化sharesdk
     */
    public static void initShareSDK(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            // Environments are checked in the order test, release, RC; any other environment, such
            // as dev, falls through to the test config below.
            if (DebugUtils.isTestEnv()) {
                ShareManager.init(ShareManager.getTestConfig());
            } else if (DebugUtils.isReleaseEnv()) {
                ShareManager.init(ShareManager.getReleaseConfig());
            } else if (DebugUtils.isRcEnv()) {
                ShareManager.init(ShareManager.getRcConfig());
            } else {
                ShareManager.init(ShareManager.getTestConfig());
            }
        }
    }
    /**
     * 初始化域名配置
     * @param application
     */
    public static void initDomainProvider(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            TYDomainProviderConfig.init(application);
        }
    }
    /**
     * 初始化依赖IM模块初始化接口
     */
    public static void initIM(BaseApplication application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            try {
                // Both calls share one try block, so if setImType throws, initReceive is skipped
                // and the exception is only printed, not propagated.
                IMUtils.getInstance().setImType(AppConfig.getIMType(), application);
                IMMessageReceive.getInstance().initReceive(AppConfig.getPushRoomId(application), application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 初始化推送模块
     */
    public static void initPush(BaseApplication application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            try {
                // The push room id is converted with String.valueOf because init2 takes it as a
                // string, while initReceive above receives it unconverted.
                PushUtils.getInstance().init2(AppConfig.getPushType(), String.valueOf(AppConfig.getPushRoomId(application)), application);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This sits outside the try, so the proxy manager is initialized even when PushUtils
            // initialization threw.
            PushProxyManager.getInstance().init(application);
        }
    }
    /**
     * 初始化bug收集统计sdk
     *
     */
    public static void initBugly(Application application) {
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            // BBCaActivity is the activity class handed to Bugly, and the final flag is false only
            // in the RC environment.
            BuglyMananger.init(application, BBCaActivity.class, "YOUR_BUGLY_APP_ID", !DebugUtils.isRcEnv());
        }
    }

    /**
     * 初始化svga动画加载的http缓存
     * @param application
     */
    public static void initSvga(Application application){
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            try {
                // The size limit is 134217728 bytes, i.e. 128 × 1024 × 1024 = 128 MiB, in a
                // subfolder of the app cache dir; install failures such as an IOException are
                // caught and printed so startup continues.
                HttpResponseCache.install(new File(application.getCacheDir(),BaseCommonConstant.j),134217728L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initTingYun(Application application){
        if (AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
            // 只读取听云参数，不启动sdk
            getTYMonitorParams();
            if (!DebugUtils.isDevEnv()) {
                DebugUtils.isTestEnv();
            }
        }
    }

    /**
     * 获取听云参数
     */
    private static String[] getTYMonitorParams() {
        // Picks a two-element parameter pair by environment in the same order as initShareSDK:
        // test, release, RC, and a fallback pair for anything else.
        if (DebugUtils.isTestEnv()) {
            return new String[]{BaseCommonConstant.b, BaseCommonConstant.a};
        } else if (DebugUtils.isReleaseEnv()) {
            return new String[]{BaseCommonConstant.d, BaseCommonConstant.c};
        } else if (DebugUtils.isRcEnv()) {
            return new String[]{BaseCommonConstant.f, BaseCommonConstant.e};
        } else {
            return new String[]{BaseCommonConstant.h, BaseCommonConstant.g};
        }
    }

    /**
     * 数据上报初始化
     */
    public static void initDataReturn(Application application) {
        // "channel" must be in the shared map before ThirdDataReturnManager.initChannel reads it. This
        // method is not gated by "init_thirdsdk_key".
        DataReturnConfig.getDataReturnMap().put("channel", BaseHttpApi.getAppChannelValue());
        ThirdDataReturnManager.initChannel(application, DataReturnConfig.getDataReturnMap());
    }

    /**
     * The flag is read and unboxed but nothing else happens here.
     */
    public static void initGDT(Application application){
        // 只读取第三方sdk初始化开关
        AndroidSpUtils.getBoolean("init_thirdsdk_key", false).booleanValue();
    }


    /**
     * httpdns  初始化
     * @param application
     */
    public static void initHttpDns(Application application){
        // Resolution through HttpDnsUtils is set up only after the user-facing flag is on, like
        // the other gated SDKs.
        if(AndroidSpUtils.getBoolean("init_thirdsdk_key", false)){

            HttpDnsUtils.init(application);
        }
    }

    /**
     * 加载比赛信息到内存并且轮询
     */
    private void preloadMatchData() {
        // Runs first so the Constants score settings hold the stored values before the match
        // provider calls below.
        loadBallSettings();
        IMatchProvider provider = RouteProviderManager.getProvider(IMatchProvider.class, "/MATCH/match_service");
        // The provider is refreshed, put on polling, then cleared, in that order, before its list
        // is handed to the preloader.
        provider.refreshMatches();
        provider.startMatchPolling();
        provider.clearMatches();
        // preLoad takes the loader and returns an int that is passed straight to setSelectedTab;
        // the loader captures provider, which is effectively final.
        int tab = Preloader.preLoad(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return provider.getMatchList();
            }
        });
        MatchHomeDataManager.getInstance().setSelectedTab(tab);
    }

    /**
     * 预加载直播数据
     */
    private void preloadLiveData() {
        // Five preloads follow the same pattern: each loader wraps one provider getter, and the
        // int from preLoad goes to the matching LiveLoadDataManager setter.
        ILiveProvider provider = RouteProviderManager.getProvider(ILiveProvider.class, "/LIVE/live_service");
        int anchorSetId = Preloader.preLoad(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return provider.getPreloaderDefault();
            }
        });
        LiveLoadDataManager.getInstance().setAnchorSetId(anchorSetId);

        int todayHotId = Preloader.preLoad(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return provider.getPreloaderAnchors();
            }
        });
        LiveLoadDataManager.getInstance().setTodayHotId(todayHotId);

        int bannerId = Preloader.preLoad(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return provider.getPreloaderBanners();
            }
        });
        LiveLoadDataManager.getInstance().setBannerId(bannerId);

        int hotMatchId = Preloader.preLoad(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return provider.getPreloaderHotMatches();
            }
        });
        LiveLoadDataManager.getInstance().setHotMatchId(hotMatchId);

        int specialId = Preloader.preLoad(new DataLoader<PreloaderResult>() {
            @Override
            public PreloaderResult loadData() {
                return provider.getPreloaderEmpty();
            }
        });
        LiveLoadDataManager.getInstance().setSpecialId(specialId);

        // Called only after all five ids are stored, so loadAll sees every id set in this pass.
        LiveLoadDataManager.getInstance().loadAll();

    }

    /**
     * Every gated initializer reads this value afresh, so a change affects only calls made after
     * it is written.
     */
    public static void setInitThirdsdkKey(boolean flag) {
        AndroidSpUtils.putBoolean("init_thirdsdk_key", flag);
    }

    /**
     * Order matters: live preload is queued first, the info, community, user and company requests
     * go out from the calling thread, match preload is queued after live preload, then two delayed
     * tasks and one more pool task follow.
     */
    public void initData() {
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                preloadLiveData();
            }
        });
        infoHttpApi.preloadInfoData();
        infoHttpApi.preloadInfoConfig(AppContext.getContext());
        // riskFlag and showLiveCover are written to SpUtil only on a non-null success; null data
        // or a failure leaves previously stored values in place.
        infoHttpApi.getEchatUrl2(new ApiCallback<LineServiceData2>() {
            @Override
            public void onSuccess(LineServiceData2 data) {
                if (data != null) {
                    SpUtil.put("riskFlag",data.getRiskFlag());
                    SpUtil.put("showLiveCover",data.getShowLiveCover());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
        getCommunityData();
        UserHttpApi userHttpApi = new UserHttpApi();
        userHttpApi.refreshLoginUser();
        MatchHttpApi apiHelper = new MatchHttpApi();
        // Passing null as the callback means the company list request is sent without handling its
        // result here.
        apiHelper.loadCompanyList(null);
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                preloadMatchData();
            }
        });
        // Fires after 1000 ms; scoreType is 1 when ScoreSetConstant is enabled and 2 otherwise,
        // and that flag is filled by loadBallSettings from "f_matchSort" (default true, giving 1).
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int scoreType = Constants.ScoreSetConstant.Companion.getEnabled() ? 1 : 2;
                followedHttpApi.matchAttention(1,1,scoreType);
            }
        },1000);
        // Fires after 3000 ms; exceptions are printed inside the task so they do not escape into
        // the Handler's looper.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    PushProxyManager.getInstance().postJPRegistrationID();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The cast needs AppContext.getContext() to return the Application instance
                // itself; any other Context type fails with ClassCastException.
                HuaweiAppmarketUtil.getTrackId(AppContext.getContext().getPackageName(), (Application) AppContext.getContext());
                //获取世界杯列表
                apiHelper.getWorldCupList(1, new ApiCallback<List<WorldCupBean>>() {
                    @Override
                    public void onSuccess(List<WorldCupBean> data) {
                        if (data != null && data.size() > 0) {
                            WorldCupDataManager.getInstance().setDatas(data);
                        } else {
                            WorldCupDataManager.getInstance().setDatas(null);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                });
                apiHelper.getWorldCupList(2, new ApiCallback<List<WorldCupBean>>() {

                    @Override
                    public void onSuccess(List<WorldCupBean> data) {
                        if (data != null && data.size() > 0) {
                            WorldCupDataManager.getInstance().setMaterials(data);
                        } else {
                            WorldCupDataManager.getInstance().setMaterials(null);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                });
                //获取标签列表
                apiHelper.getNewLableList(new ApiCallback<List<NewLableBean>>() {

                    @Override
                    public void onSuccess(List<NewLableBean> data) {
                        if (data != null && data.size() > 0) {
                            NewLableDataManager.getInstance().setLableBeans(data);
                        } else {
                            NewLableDataManager.getInstance().setLableBeans(null);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                });

            }
        });
    }


    /**
     * 加载设置
     */
    void loadBallSettings() {
        // Settings 1, 2, 5 and 3 are applied on the provider in that order before the stored
        // values are copied into Constants.
        ISettingProvider provider = RouteProviderManager.getProvider(ISettingProvider.class, "/MATCH/setting");
        provider.setSetting(1);
        provider.setSetting(2);
        provider.setSetting(5);
        provider.setSetting(3);

        // Each setter takes the stored value of the key beside it, with the default used when the
        // key is absent: baseball starts disabled with period 1, tennis disabled with 1 game per
        // set.
        Constants.ScoreBaseballSet.Companion.setEnabled(SpUtil.getBoolean("base_t_matchSort_Base", false));
        Constants.ScoreBaseballSet.Companion.setPeriod(SpUtil.getInt("base_t_language_Base", 1));

        Constants.ScoreTennisballSet.Companion.setEnabled(SpUtil.getBoolean("t_matchSort_tenis", false));
        Constants.ScoreTennisballSet.Companion.setGamesPerSet(SpUtil.getInt("t_language_tenis", 1));


        // Basketball defaults to enabled, period 1, with foul display off.
        Constants.ScoreBasketballSet.Companion.setEnabled(SpUtil.getBoolean("b_matchSort_basket", true));
        Constants.ScoreBasketballSet.Companion.setPeriod(SpUtil.getInt("b_language_basket", 1));
        Constants.ScoreBasketballSet.Companion.setShowFoul(SpUtil.getBoolean("b_matchRankShow_basket", false));

        // Pairing follows the code, not the key names: for example "f_odd_company_id" supplies
        // AwayScore with default 31, and "f_index_type" supplies Title as a string defaulting to
        // "1".
        Constants.ScoreSetConstant.Companion.setMaxSets(SpUtil.getInt("f_score_model", 0));
        Constants.ScoreSetConstant.Companion.setEnabled(SpUtil.getBoolean("f_matchSort", true));
        Constants.ScoreSetConstant.Companion.setShowGames(SpUtil.getBoolean("f_matchRankShow", false));
        Constants.ScoreSetConstant.Companion.setShowLogo(SpUtil.getBoolean("f_matchRedYellowShow", true));
        Constants.ScoreSetConstant.Companion.setLayoutType(SpUtil.getInt("f_language", 1));
        Constants.ScoreSetConstant.Companion.setShowPoints(SpUtil.getBoolean("f_redcardPopups", true));
        Constants.ScoreSetConstant.Companion.setShowTieBreak(SpUtil.getBoolean("f_scoreVoice", false));
        Constants.ScoreSetConstant.Companion.setShowSetScore(SpUtil.getBoolean("f_scorePromptRange", true));
        Constants.ScoreSetConstant.Companion.setShowHeader(SpUtil.getBoolean("f_cornerkick_warn", true));
        Constants.ScoreSetConstant.Companion.setHomeScore(SpUtil.getInt("f_football_match_remind", 3));
        Constants.ScoreSetConstant.Companion.setTitle(SpUtil.getString("f_index_type", "1"));
        Constants.ScoreSetConstant.Companion.setAwayScore(SpUtil.getInt("f_odd_company_id", 31));

        // Read from the stored key beside it, so dark style stays off until that key is saved as
        // true.
        AccountConstants.AccountSetConstant.darkStyleEnabled = SpUtil.getBoolean(AccountConstants.AccountSetConstant.darkStyleKey, false);

    }

    /**
     * Four independent requests are issued back to back; none waits on another's result here.
     */
    public void preInitData() {
        resourceConfigApi.fetchServerTime();
        resourceConfigApi.fetchResourceConfig();
        resourceConfigApi.fetchSignKey();
        resourceConfigApi.refreshImDomains();
    }

}
