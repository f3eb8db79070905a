/*
 * Runs a two-stage countdown that shows the login dialog, keeping its progress in shared
 * preferences across screens. The "isFirstTime" flag selects the first stage, which is 120 seconds
 * by default. When it ends, the flag is cleared, the dialog shows, and if not logged in the second
 * stage, 180 seconds by default, starts. Its end sets "is_complete", after which startTimer shows
 * the dialog at once. cancelTimer saves the last emitted countdown values so a later startTimer
 * resumes from them.
 */
package com.velvirex.android.common.manager;

import androidx.fragment.app.FragmentManager;

import com.velvirex.android.common.data.bean.LiveVideo;
import com.velvirex.android.common.dialog.MatchLiveLoginDialog;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.rxjava.BaseSubscriber;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.exception.RxException;

import io.reactivex.disposables.Disposable;

import rxhttp.wrapper.utils.LogUtil;

public class LiveLoginManager {
    private static long firstIntervalSeconds = 120L; //第一次弹出登录框的默认秒数

    private static long secondIntervalSeconds = 180L; //第二次弹出登录框的默认秒数

    private FragmentManager fragmentManager;

    private MatchLiveLoginDialog loginDialog;

    private LiveVideo.OnDefinitionChangeListener definitionListener;

    private void dismissDialog() {
        try {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only one countdown runs at a time; startTimer disposes the previous one before starting.
     */
    private Disposable timer;//用于计时弹窗

    /**
     * The last values the first and second countdowns emitted, saved by cancelTimer as last_time1
     * and last_time2.
     */
    private Long lastTime1;

    private Long lastTime2;

    public void cancelTimer() {
        // Values are saved only when a live timer is disposed here.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            AndroidSpUtils.put("last_time1", lastTime1);
            AndroidSpUtils.put("last_time2", lastTime2);
        }
    }

    public void showLoginDialog(boolean isNeedCover) {
        // Does nothing until both the dialog and the fragment manager are set.
        if (loginDialog == null || fragmentManager == null) {
            return;
        }
        try {
            dismissDialog();
            loginDialog.show(fragmentManager);
            loginDialog.updateLayout(isNeedCover);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void startTimer() {
        if (timer != null) {
            timer.dispose();
        }
        // No new countdown starts while the dialog is showing.
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }

        // Once both stages have finished, the dialog shows at once in compact layout on every
        // call.
        if (AndroidSpUtils.getBoolean("is_complete", Boolean.FALSE)) {
            showLoginDialog(false);
        } else {
            cancelTimer();
            if (AndroidSpUtils.getBoolean("isFirstTime", Boolean.TRUE)) {
                long firstTime = firstIntervalSeconds;
                long firstIntervalTime = AndroidSpUtils.getLong("last_time1", 0L);
                // A saved nonzero value replaces the 120-second default, so the stage resumes
                // instead of starting over.
                if (firstIntervalTime != 0) {
                    firstTime = firstIntervalTime;
                }
                LogUtil.log("LiveLoginManager" + "====" + "firstTime" + "===" + firstTime);
                timer = RxJavaUtils.countDown(firstTime, new BaseSubscriber<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        lastTime1 = aLong;
                        LogUtil.log("LiveLoginManager" + "====" + "mLastTime1111" + "===" + lastTime1);
                    }

                    @Override
                    public void onFailure(RxException oException) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The flag is cleared before the recursive startTimer call, so that call
                        // takes the second-stage branch.
                        AndroidSpUtils.put("isFirstTime", Boolean.FALSE);
                        showLoginDialog(true);
                        if (!LoginManager.isLogin()) {
                            startTimer();
                        }
                    }
                });

            } else {
                long secondTime = secondIntervalSeconds; //第二次默认180秒
                long secondIntervalTime = AndroidSpUtils.getLong("last_time2", 0L);//从sp中取出上个保存的计时时间
                // A saved nonzero value replaces the 180-second default.
                if (secondIntervalTime != 0) {
                    secondTime = secondIntervalTime;
                }
                LogUtil.log("LiveLoginManager" + "====" + "mLastTime22222" + "===" + secondTime);
                timer = RxJavaUtils.countDown(secondTime, new BaseSubscriber<Long>() {

                    @Override
                    public void onSuccess(Long aLong) {
                        lastTime2 = aLong;
                        LogUtil.log("LiveLoginManager" + "====" + "mLastTime22222" + "===" + lastTime2);
                    }

                    @Override
                    public void onFailure(RxException oException) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Saved so that every later startTimer skips both countdowns.
                        AndroidSpUtils.put("is_complete", Boolean.TRUE);
                        showLoginDialog(false);
                    }
                });
            }
        }
    }

    public void setDefinitionChangeListener(LiveVideo.OnDefinitionChangeListener listener){
        definitionListener = listener;
    }
}
