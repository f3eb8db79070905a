package com.velvirex.android.baselib.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baseapp.LoaderClassFactory;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty3.ui.fragment.MatchIntegralFragment;
import com.velvirex.android.ltty3.ui.fragment.MatchOdsESportsFragment;

import java.util.ArrayList;

/**
 * 页面跳转
 * Match detail screens are found through the application's LoaderClassFactory (one slot per
 * sport and e-sport title); ball-sport details get the extras "matchId" (int), "sportType" and
 * "tabName", e-sport details "matchId", "battleId" and "tabName" as strings, like their own
 * start methods. Other screens are reached by their ARouter paths.
 */
public class RouterIntent {

    public static final String PATH_LOGIN = "/USER/LoginRegisterActivity";
    public static final String PATH_WALLET = "/USER/WalletActivity";
    public static final String PATH_ONLINE_SERVICE = "/INFORMATION/OnServiceActivity";
    public static final String PATH_KOG_DATA = "/E_SPORT/KogDataFragment";
    /** The key the e-sport detail fragments read their match from. */
    public static final String KEY_MATCH_INFO = "MATCH_INFO";

    private static LoaderClassFactory factory() {
        return AppContext.getBaseApplication().getLoaderClassFactory();
    }

    private static boolean isESport(int sportType) {
        return sportType == MatchEnum.CS.code || sportType == MatchEnum.LOL.code
                || sportType == MatchEnum.DOTA.code || sportType == MatchEnum.KOG.code;
    }

    /**
     * The detail screen class of a ball sport (1 football, 2 basketball, 3 baseball, 5 tennis) or
     * an e-sport title; null for any other code.
     */
    private static String detailClass(int sportType) {
        LoaderClassFactory factory = factory();
        switch (sportType) {
            case 1:
                return factory.loadFootballMatchActivity();
            case 2:
                return factory.loadBasketballMatchActivity();
            case 3:
                return factory.loadBaseballMatchActivity();
            case 5:
                return factory.loadTennisballMatchActivity();
            default:
                break;
        }
        if (sportType == MatchEnum.LOL.code) return factory.loadLolDetailActivity();
        if (sportType == MatchEnum.CS.code) return factory.loadCsDetailActivity();
        if (sportType == MatchEnum.DOTA.code) return factory.loadDotaDetailActivity();
        if (sportType == MatchEnum.KOG.code) return factory.loadKogDetailActivity();
        return null;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------- 比赛详情 ----------------

    /**
     * Opens the match of a ball sport or an e-sport title, on the named tab when one is given.
     */
    public static void startMatchActivityWithTab(Context context, int matchId, int sportType, String tabName) {
        if (context == null) return;
        if (isESport(sportType)) {
            startESportDetail(context, sportType, String.valueOf(matchId), "", tabName);
            return;
        }
        String cls = detailClass(sportType);
        if (cls == null) return;
        Intent intent = new Intent().setClassName(context, cls);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sportType", sportType);
        if (tabName != null) {
            intent.putExtra("tabName", tabName);
        }
        start(context, intent);
    }

    public static void startMatchActivity(Context context, int matchId, int sportType) {
        startMatchActivityWithTab(context, matchId, sportType, null);
    }

    public static void startMatchDetail(Context context, int matchId, int sportType) {
        startMatchActivityWithTab(context, matchId, sportType, null);
    }

    public static void startMatchDetail(Context context, int matchId, int sportType, String tabName) {
        startMatchActivityWithTab(context, matchId, sportType, tabName);
    }

    /**
     * From a web page: the sport comes first, then the match and the tab to open.
     *
     * @param clearTop bring an already open detail screen to the front instead of a new one
     */
    public static void startMatchDetail(Context context, int sportType, int matchId, String tabName, boolean clearTop) {
        if (context == null) return;
        if (!clearTop) {
            startMatchActivityWithTab(context, matchId, sportType, tabName);
            return;
        }
        if (isESport(sportType)) {
            Intent eIntent = eSportIntent(context, sportType, String.valueOf(matchId), "", tabName);
            if (eIntent == null) return;
            eIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            start(context, eIntent);
            return;
        }
        String cls = detailClass(sportType);
        if (cls == null) return;
        Intent intent = new Intent().setClassName(context, cls);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sportType", sportType);
        intent.putExtra("tabName", tabName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /**
     * One battle (map/game) of an e-sport match.
     */
    public static void startMatchDetail(Context context, int sportType, String matchId, String battleId, boolean clearTop) {
        if (context == null) return;
        Intent intent = eSportIntent(context, sportType, matchId, battleId, null);
        if (intent == null) return;
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(context, intent);
    }

    private static Intent eSportIntent(Context context, int sportType, String matchId, String battleId, String tabName) {
        String cls = detailClass(sportType);
        if (cls == null) return null;
        Intent intent = new Intent().setClassName(context, cls);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId == null ? "" : battleId);
        if (tabName != null) {
            intent.putExtra("tabName", tabName);
        }
        return intent;
    }

    private static void startESportDetail(Context context, int sportType, String matchId, String battleId, String tabName) {
        Intent intent = eSportIntent(context, sportType, matchId, battleId, tabName);
        if (intent != null) start(context, intent);
    }

    /**
     * A floating card's match: the e-sport detail for an e-sport type, else the ball-sport detail.
     */
    public static void startDetailActivity(Context context, String matchId, int sportType) {
        if (context == null || TextUtils.isEmpty(matchId)) return;
        if (isESport(sportType)) {
            startESportDetail(context, sportType, matchId, "", null);
        } else {
            try {
                startMatchActivity(context, Integer.parseInt(matchId), sportType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An e-sport tournament page, with the followed state and the tournaments the page may switch
     * between.
     */
    public static void openGameDetail(Activity activity, long leagueId, int sportId, boolean isFollow, ArrayList<MatchLib> matchLibs) {
        if (activity == null) return;
        Intent intent = new Intent(activity, com.velvirex.android.ltty3.ui.activity.LiveInfoActivity.class);
        intent.putExtra("leagueId", leagueId);
        intent.putExtra("sportId", sportId);
        intent.putExtra("isFollow", isFollow);
        intent.putParcelableArrayListExtra("matchLibs", matchLibs == null ? new ArrayList<>() : new ArrayList<Parcelable>(matchLibs));
        activity.startActivity(intent);
    }

    // ---------------- 电竞详情页签 ----------------

    private static Fragment fragment(String path, Parcelable matchInfo) {
        return (Fragment) ARouter.getInstance().build(path).withParcelable(KEY_MATCH_INFO, matchInfo).navigation();
    }

    /**
     * 联赛 tab of an e-sport match: the standings of the match's tournament, reloaded each time the
     * tab is shown again.
     */
    private static Fragment leagueFragment(int sportId, com.velvirex.android.common.data.bean.MatchInfo matchInfo) {
        return MatchIntegralFragment.newInstance(sportId, matchInfo.getTournamentId(), true);
    }

    public static Fragment getEmatchOdsFragment(com.velvirex.android.common.data.bean.MatchInfo matchInfo) {
        return MatchOdsESportsFragment.newInstance(matchInfo);
    }

    public static Fragment getCsgoLeagueFragment(com.velvirex.android.common.data.bean.MatchInfo matchInfo) {
        return leagueFragment(MatchEnum.CS.code, matchInfo);
    }

    public static Fragment getDotaLeagueFragment(com.velvirex.android.common.data.bean.MatchInfo matchInfo) {
        return leagueFragment(MatchEnum.DOTA.code, matchInfo);
    }

    public static Fragment getLolLeagueFragment(com.velvirex.android.common.data.bean.MatchInfo matchInfo) {
        return leagueFragment(MatchEnum.LOL.code, matchInfo);
    }

    public static Fragment getKogLeagueFragment(com.velvirex.android.common.data.bean.MatchInfo matchInfo) {
        return leagueFragment(MatchEnum.KOG.code, matchInfo);
    }

    public static Fragment getKogDataFragment(com.velvirex.android.common.data.bean.MatchInfo matchInfo) {
        return fragment(PATH_KOG_DATA, matchInfo);
    }

    // ---------------- 登录/钱包/客服 ----------------

    public static void toLogin(Context context) {
        ARouter.getInstance().build(PATH_LOGIN).navigation(context);
    }

    public static void openLoginRegister(Activity activity) {
        toLogin(activity);
    }

    /**
     * The wallet for a logged-in user, the login page otherwise.
     */
    public static void openWalletOrLogin(Activity activity) {
        if (LoginManager.isLogin()) {
            ARouter.getInstance().build(PATH_WALLET).navigation(activity);
        } else {
            toLogin(activity);
        }
    }

    /**
     * 在线客服 of the logged-in user.
     */
    public static void emptyAction(Activity activity) {
        ARouter.getInstance().build(PATH_ONLINE_SERVICE)
                .withString("userId", String.valueOf(LoginManager.getUid2()))
                .navigation(activity);
    }
}
