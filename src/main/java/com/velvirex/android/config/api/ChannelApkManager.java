/*
 * Process-wide singleton that uses a server flag, the channel and stored per-version state to
 * decide whether to show a full-screen install dialog and whether menus are forced visible. init
 * must run first: it keeps the activity weakly, stores the target activity class and creates a
 * Handler, then, for a channel other than "F0" with the menu flag not yet stored, asks
 * MenuConfigApi for the toast flag. A reply of "1" may schedule FullApkDialogActivity, sets
 * configReady and may post a SwitchOpenEvent on LiveEventBus. launchDelayed stores the menu flag,
 * closes all activities and starts the target class. Most state lives in SpUtil under keys built
 * from channel and version name.
 */
package com.velvirex.android.config.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.activity.FullApkDialogActivity;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.TimeUtil;

import java.lang.ref.WeakReference;

/**
 * 渠道安装包管理
 */
public class ChannelApkManager {

    /** 延迟时间 */
    private static final int DELAY_1000 = 1000;
    /**
     * Delay in milliseconds before launchDelayed closes activities and starts the target;
     * DELAY_1000 delays the install dialog instead.
     */
    private static final int DELAY_500 = 500;

    /** SP 键格式：菜单配置弹窗*/
    private static final String KEY_MENU_CONFIG_DIALOG = "menu_config_dialog_";

    /** SP 键格式：菜单是否显示 */
    private static final String KEY_MENU_IS_VISIBLE = KEY_MENU_CONFIG_DIALOG + "menu_is_visible";

    /** SP 键格式：当天 */
    private static final String KEY_DAY = "day";

    /** SP 键格式：第二次显示 */
    private static final String KEY_SECOND = "isSecond";

    /** SP 键格式：渠道开启显示 */
    private static final String KEY_SWITCH_OPEN_SHOW = "switch_open_show";

    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    private static ChannelApkManager instance;
    /**
     * Held weakly so the singleton does not keep the activity alive; if it has been collected, the
     * scheduled dialog is skipped.
     */
    private WeakReference<Activity> activityRef;
    private Class<? extends Activity> targetActivity;
    /**
     * Created in init with the no-argument constructor, so it runs on the calling thread's Looper;
     * until init runs it is null, and launchDelayed and scheduleFullApkDialog do nothing.
     */
    private Handler handler;
    /**
     * In-memory copy of KEY_MENU_IS_VISIBLE, read only in init; setMenuVisible writes the
     * preference but not this field, so the new value takes effect at the next init.
     */
    private boolean menuVisible;
    /**
     * Set only when the toast flag comes back as "1"; it is not persisted, so a new process starts
     * with false.
     */
    private boolean configReady;

    private ChannelApkManager() {
    }

    public static ChannelApkManager getInstance() {
        if (instance == null) {
            synchronized (ChannelApkManager.class) {
                if (instance == null) {
                    instance = new ChannelApkManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, Class<? extends Activity> targetActivity) {
        // Loaded before the channel check because a stored true value skips the network request
        // entirely.
        this.menuVisible = loadMenuVisible();
        this.targetActivity = targetActivity;
        this.activityRef = new WeakReference<>(activity);
        this.handler = new Handler();
        // The "F0" channel and a stored menu flag both skip the request, leaving configReady false
        // and isShowAllowed false.
        if (!"F0".equals(AppUtils.getChannel()) && !menuVisible) {
            new MenuConfigApi().fetchToastFlag(new OnUICallback<String>() {
                @Override
                public void onUISuccess(String data) {
                    if ("1".equals(data)) {
                        // True only when the menu config has loaded once and today's yyyyMMdd
                        // number is greater than the saved day.
                        if (shouldShowToday()) {
                            // The dialog is scheduled only if the second-show mark already exists;
                            // the mark is written just after, so the first qualifying launch only
                            // sets the mark and a later qualifying launch shows the dialog.
                            if (isSecondShow()) {
                                scheduleFullApkDialog();
                            }
                            markSecondShow();
                        }
                        configReady = true;
                        // Posts only when the previous "1" reply had already set the stored flag;
                        // the first "1" after a fresh install or a non-"1" reply just sets it.
                        if (isSwitchOpenShown()) {
                            LiveEventBus.get("KEY_SwitchOpenEvent").post(new SwitchOpenEvent());
                        }
                        setSwitchOpenShown(true);
                    } else {
                        // Any reply other than "1", including null, clears the flag, so the next
                        // "1" will not post the event.
                        setSwitchOpenShown(false);
                    }
                }

                @Override
                public void onUIFailed(int code, String msg) {
                }
            });
        }
    }

    public boolean getMenuVisible() {
        return menuVisible;
    }

    public boolean isSwitchOpenShown() {
        // Keyed by channel only, not by version, so the value carries over app updates.
        return SpUtil.getBoolean(KEY_SWITCH_OPEN_SHOW + AppUtils.getChannel(), false);
    }

    /**
     * Stores today under the channel and version key; shouldShowToday needs a strictly later day,
     * so after this call the dialog is not scheduled again on the same day.
     */
    public void saveToday() {
        SpUtil.putString(buildKey(KEY_DAY), getTodayDate());
    }

    /**
     * Without init there is no Handler, and nothing is stored or launched.
     */
    public void launchDelayed() {
        if (handler != null) {
            // Writes only the stored flag; the menuVisible field keeps its value until init runs
            // again.
            getInstance().setMenuVisible();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // All activities are closed before the target starts, so the target becomes
                    // the only screen.
                    AppUtils.finishAllActivities();
                    getInstance().launchActivity(targetActivity);
                }
            }, DELAY_500);
        }
    }

    public boolean isShowAllowed() {
        // All three must hold: a channel other than "F0", the menu flag unset when init ran, and a
        // "1" reply received in this process.
        return !"F0".equals(AppUtils.getChannel()) && !menuVisible && configReady;
    }

    private void launchActivity(Class<? extends Activity> activityClass) {
        // A null class (init never called) means nothing is launched.
        if (activityClass == null) return;
        try {
            Intent intent = new Intent(AppUtils.getApplication(), activityClass);
            // NEW_TASK is needed because the intent is started from the Application context rather
            // than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getApplication().startActivity(intent);
        } catch (Exception e) {
            // Launch failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    private void setMenuVisible() {
        // This key includes neither channel nor version, so once set it applies to every later
        // version.
        SpUtil.putBoolean(KEY_MENU_IS_VISIBLE, true);
    }

    private void markSecondShow() {
        SpUtil.putBoolean(buildKey(KEY_SECOND), true);
    }

    private void setSwitchOpenShown(boolean isShow) {
        SpUtil.putBoolean(KEY_SWITCH_OPEN_SHOW + AppUtils.getChannel(), isShow);
    }

    private String getTodayDate() {
        // yyyyMMdd turns each day into an eight-digit number that grows with the calendar, so
        // shouldShowToday can compare days numerically.
        return TimeUtil.format(System.currentTimeMillis(), "yyyyMMdd");
    }

    private boolean shouldShowToday() {
        if (menuVisible) return false;
        if (!MenuConfigHelper.getInstance().isLoadSuccess()) return false;
        String today = getTodayDate();
        String savedDay = getSavedDay();
        // Strictly greater: the day already saved by saveToday yields false.
        return StringParser.parseNumber(today) > StringParser.parseNumber(savedDay);
    }

    private String buildKey(String suffix) {
        // Example: suffix "day" gives "menu_config_dialog_" + channel + "_" + versionName +
        // "_day", so each channel and version keeps its own day and second-show marks.
        return KEY_MENU_CONFIG_DIALOG + AppUtils.getChannel() + "_" + AppUtils.getVersionName() + "_" + suffix;
    }

    private boolean isSecondShow() {
        return SpUtil.getBoolean(buildKey(KEY_SECOND), false);
    }

    private void scheduleFullApkDialog() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the dialog if init never set the reference or the activity has since
                    // been collected.
                    if (activityRef != null && activityRef.get() != null) {
                        FullApkDialogActivity.start(activityRef.get());
                    }
                }
            }, DELAY_1000);
        }
    }

    private boolean loadMenuVisible() {
        return SpUtil.getBoolean(KEY_MENU_IS_VISIBLE, false);
    }

    private String getSavedDay() {
        return SpUtil.getString(buildKey(KEY_DAY), "");
    }
}
