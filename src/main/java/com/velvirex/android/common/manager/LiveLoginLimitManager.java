/*
 * Counts watch time for a logged-out viewer on a polling tick. It saves the total in shared
 * preferences, so the count carries over between screens, and it shows the login dialog when
 * limits pass. After 120 seconds a one-time tip appears in full layout. After 300 seconds, if the
 * remote switch allows it, a forced dialog appears on every tick. The dialog is created lazily on
 * its first show. stopPolling or saveWatchedTime pauses counting, and startPolling resumes it.
 */
package com.velvirex.android.common.manager;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.common.data.bean.LiveVideo;
import com.velvirex.android.common.dialog.MatchLiveLoginDialog;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.utils.PollingCall;
import com.velvirex.android.utils.PollingTimeHelper;
import com.velvirex.android7.loglib.Logan;

/***
 * 仅仅处理在线观看限制dialog的逻辑，保存登录后的时间，
 * onDestroy或者onStop需要在后台保存已看时间  stopAndSave()
 */

public class LiveLoginLimitManager {
    PollingCall pollingCall = new PollingCall() {
        //计数器
        @Override
        public void onTick(long l) {
            onPollingTick();
        }

        @Override
        public int getInterval() {
            // The count grows by this value on each tick.
            return 1;
        }
    };

    private FragmentManager fragmentManager;
    private FragmentActivity activity;

    private MatchLiveLoginDialog loginDialog;
    private LiveVideo.OnDefinitionChangeListener definitionListener;
    private FragmentManager dialogFragmentManager;
    private final int tipTime = 120;       //提示登录时间   120秒
    private final int forceLoginTime = 300; //强制登录时间   300秒
    private int watchedSeconds = 0;     //观看时长
    private String lookTimeKey = "HAS_LOOK_TIME";
    private String showOneTimeKey = "HasShowOneTime";
    private boolean forceLogin = false;     //是否已强制登录

    public LiveLoginLimitManager(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // Starts from the total saved by an earlier instance, not from zero.
        watchedSeconds = AndroidSpUtils.getInt(lookTimeKey, 0);
    }

    /**
     * 关闭弹窗
     */
    private void dismissDialog() {
        try {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /***
     * 获取观看时长
     * */
    private int getWatchedSeconds() {
        return watchedSeconds;
    }

    /***
     * 创建登录提示dialog
     * @param activity activity
     * */
    private void createDialog(Context activity, FragmentManager fragmentManager) {
        loginDialog = new MatchLiveLoginDialog();
        // dialogFragmentManager is set only here, so showLoginDialogIfNeeded does nothing until
        // showLoginDialog has created the dialog once.
        dialogFragmentManager = fragmentManager;
        //点击登录
        loginDialog.setOnLoginClickListener(() -> {
            startLogin(activity);
        });
        //弹窗dismiss
        loginDialog.setOnDialogDismissListener(() -> {
            onDialogDismissed();
        });
        //关闭弹窗
        loginDialog.setOnCloseClickListener(() -> {
            onCloseClicked();
        });
    }

    /**
     * 登陆
     *
     * @param activity activity
     */
    private static void startLogin(Context activity) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity);
    }

    /**
     * 手动点击关闭弹窗，比如选择标清可播放
     */
    private void onDialogDismissed() {
        if (definitionListener != null) {
            // Any dismiss drops playback to 标清 through the definition listener.
            definitionListener.onChange("标清", 0);
        }
    }

    /***
     * 点击弹窗的关闭按钮
     */

    private void onCloseClicked() {
        // Blocks showLoginDialogIfNeeded from then on; the polling checks do not read this flag.
        forceLogin = true;
    }

    /**
     * 轮询计数器
     */
    private void onPollingTick() {
        Logan.log("LiveLoginLimitManager ====>>>  看了 " + watchedSeconds + " s");
        watchedSeconds += pollingCall.getInterval();
        // The count still grows while logged in; only the dialog logic is skipped.
        if (LoginManager.isLogin()) {//登陆过就退出
            return;
        }
        // Example: at tick 301, with the switch on (its default), the forced dialog shows in
        // compact layout and then again on each later tick. With the switch off, the tip branch is
        // tried instead. The tip shows once ever, because its flag is saved.
        if (getWatchedSeconds() > forceLoginTime && AndroidSpUtils.getBoolean("sp_force_login_switch", Boolean.TRUE)) {
            forceLogin = true;
            showLoginDialog(false);
        } else if (getWatchedSeconds() > tipTime && !AndroidSpUtils.getBoolean(showOneTimeKey, Boolean.FALSE)) {
            showLoginDialog(true);
            AndroidSpUtils.put(showOneTimeKey, Boolean.TRUE);
        }
    }


    /**
     * 保存信息
     */
    public void saveWatchedTime() {
        PollingTimeHelper.INSTANCE.unregister(pollingCall);//取消轮询
        // Saving also stops polling, so counting stays paused until startPolling is called.
        AndroidSpUtils.put(lookTimeKey, getWatchedSeconds());
    }


    /****
     * 在OnDestroy或者onStop 调用
     * */
    public void stopAndSave() {
        dismissDialog();
        saveWatchedTime();
    }


    //取消
    public void onLoginCancel(boolean isLogin) {
        // isLogin true means the login went through, so this path only handles a real cancel.
        if (isLogin) {
            return;
        }
        saveWatchedTime();  //保存观看时间
        dismissDialog();    //关闭对话框
    }

    //登陆成功
    public void onLoginSuccess(boolean isLogin) {
        if (!isLogin) {
            return;
        }
        saveWatchedTime(); //保存观看时间
        dismissDialog();
        if (definitionListener != null) {
            // After login, playback goes back to 原画质, reversing the 标清 drop made on dismiss.
            definitionListener.onChange("原画质", 0);
        }
    }

    /**
     * 需要显示登录弹窗时调用
     */
    public void showLoginDialogIfNeeded() {
        // Any showing dialog is closed first, and then shown again in full layout only if the user
        // is not logged in.
        dismissDialog();
        if (loginDialog == null) {
            return;
        }
        if (forceLogin) {// 已经强制登录过
            return;
        }
        if (!LoginManager.isLogin()) {
            loginDialog.show(dialogFragmentManager);
            loginDialog.updateLayout(true);
        }
    }


    /***
     * 命令显示登陆dialog
     * */
    public void showLoginDialog(boolean isFullLayout) {
        // 判断Activity的状态，Activity 不在前台时dialog无法show，此时停止轮询并保存已看时间
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            Logan.log("LiveLoginLimitManager " + "====>>>  activity 状态===>> " + activity.isFinishing() + " " + activity.isDestroyed() + "  " + (activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) + " ");
            // When the page is not resumed, counting pauses and the total is saved, so
            // startPolling must be called again once it resumes.
            saveWatchedTime();
            return;
        }
        if (loginDialog == null) { //尚未创建弹窗
            createDialog(activity, fragmentManager);
        }
        if (loginDialog != null && dialogFragmentManager != null) {  //dialog还活着
            try {
                // A dialog already showing only gets its layout updated, so repeated forced ticks
                // do not stack dialogs.
                if (!loginDialog.isShowing()) { //dialog不可见才去show
                    dismissDialog();        //关闭对话框
                    loginDialog.show(dialogFragmentManager);
                    loginDialog.updateLayout(isFullLayout);
                } else {
                    loginDialog.updateLayout(isFullLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startPolling() {
        PollingTimeHelper.INSTANCE.register(pollingCall);
    }

    /**
     * Pauses the watch-time count (e.g. while casting or when the page goes away); startPolling
     * resumes it from the same total.
     */
    public void stopPolling() {
        PollingTimeHelper.INSTANCE.unregister(pollingCall);
    }

    public void setDefinitionChangeListener(LiveVideo.OnDefinitionChangeListener listener) {
        this.definitionListener = listener;
    }
}
