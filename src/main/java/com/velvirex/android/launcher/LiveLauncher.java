package com.velvirex.android.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.launcher.entity.MatchLiveParams;

/**
 * Opens the live pages. The params travel under the "params" key, which the pages read back with
 * {@link ParamsUtil}. A flag set in the params is added to the intent; a request code above 0
 * starts the page for a result when there is an Activity or Fragment to receive it.
 */
public class LiveLauncher {

    /**
     * Title of the live room's GS tab.
     */
    public static final String GS_TAB_NAME = "GS";

    /** 直播间 */
    private static final String LIVE_ROOM_CLASS = "com.velvirex.android.main.liveroom.activity.UserProfileActivity";
    /** Tab a match page opens on when it comes from a floating match player. */
    private static final String MATCH_LIVE_TAB = "直播";

    public static void launch(Context context, LiveParams params) {
        startLiveRoom(context, params);
    }

    /**
     * From a fragment: a request code above 0 comes back to the fragment's onActivityResult.
     */
    public static void launch(Fragment fragment, LiveParams params) {
        if (fragment == null || params == null) return;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return;
        Intent intent = buildIntent(activity, LIVE_ROOM_CLASS, params);
        if (params.getRequestCode() > 0) {
            fragment.startActivityForResult(intent, params.getRequestCode());
        } else {
            fragment.startActivity(intent);
        }
    }

    public static void startLive(Activity activity, LiveParams params) {
        startLiveRoom(activity, params);
    }

    public static void openLiveRoom(Context context, LiveParams params) {
        startLiveRoom(context, params);
    }

    public static void launchLiveRoom(Context context, LiveParams params) {
        startLiveRoom(context, params);
    }

    /**
     * 打开直播间
     */
    public static void startLiveRoom(Context context, LiveParams params) {
        start(context, LIVE_ROOM_CLASS, params);
    }

    /**
     * 主播详情页面启动: brings the anchor's room back (e.g. from its floating window, whose params
     * carry FLAG_ACTIVITY_REORDER_TO_FRONT).
     */
    public static void startLiveDetail(Context context, LiveParams params) {
        start(context, LIVE_ROOM_CLASS, params);
    }

    /**
     * Reopens the match page of a floating match player, on its live tab.
     */
    public static void startMatchLiveDetail(Context context, MatchLiveParams params) {
        if (context == null || params == null) return;
        RouterIntent.startMatchActivityWithTab(context, params.getMatchId(), params.getSportType(), MATCH_LIVE_TAB);
    }

    private static void start(Context context, String className, LiveParams params) {
        if (context == null || params == null) return;
        Intent intent = buildIntent(context, className, params);
        if (context instanceof Activity) {
            if (params.getRequestCode() > 0) {
                ((Activity) context).startActivityForResult(intent, params.getRequestCode());
            } else {
                context.startActivity(intent);
            }
        } else {
            // Started from a non-Activity context (adapter, service): it needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Intent buildIntent(Context context, String className, LiveParams params) {
        Intent intent = new Intent().setClassName(context, className);
        intent.putExtra(ParamsUtil.KEY_PARAMS, params);
        if (params.getFlag() != 0) {
            intent.addFlags(params.getFlag());
        }
        return intent;
    }
}
