/*
 * Main screen base class that keeps a shared timer service running, handles session logout events,
 * and controls back-key exit. The timer is started again from onResume, onNewIntent and
 * onNetworkChanger whenever the network comes back, but only if it is not already live. A
 * broadcast on the logout bus channel clears the session and sends the user to login. A quick
 * second back press finishes the activity and ends the process. Subclasses that override bindEvent
 * must call super so the logout observer is still registered.
 */
package com.velvirex.android1.app.ui.main;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SoftInputUtils;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionWindow;
import com.velvirex.android.common.utils.CollectionUtils;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.NavigationUtils;
import com.velvirex.android.utils.GreenAnchorFillerUtil;
import com.velvirex.android.utils.PermissionUtils;
import com.velvirex.android1.R;
import com.velvirex.android1.app.httpapi.MainHttpApi;
import com.velvirex.android1.app.httpapi.SplashHttpApi;
import com.velvirex.android1.app.service.HandlerTimerService;
import com.velvirex.android1.app.utils.HuaweiAppmarketUtil;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseMainActivity extends BaseActivity  {
    private static final int INDEX_REFERRER = 0;
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_START_DOWNLOAD_TIME = 2;
    private static final int INDEX_TRACKID = 4;

    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    private long exitTime = 0;
    protected Handler mainHandler = new LifecycleHandler(this);
    protected int count = 0;
    private long lastTime;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initVM() {
        super.initVM();
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public void onNetworkChanger(boolean isConnected) {
        // Only a reconnect restarts the timer. A disconnect leaves the running service alone, and
        // any exception from starting it is printed and ignored.
        if (isConnected) {
            try {
                startTimer();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    @CallSuper
    protected void bindEvent() {
        // The observer is tied to this activity's lifecycle. Any component posting a message on
        // this channel triggers a logout, and the posted string becomes the toast text.
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 清空本地缓存
                LoginManager.setUserInfo(null);
                LoginManager.logout();
                GreenAnchorFillerUtil.INSTANCE.queryNotGreenLive();
                // The session is always cleared, but the toast, navigation and follow-up event
                // only happen while the logging-in flag is false. Repeated logout events after the
                // flag is set do not open the login screen again.
                if (!LoginManager.isLoggingIn()) {
                    LoginManager.setLoggingIn(true);
                    showToastMsgShort(s);
                    NavigationUtils.navigateToLogin(BaseMainActivity.this);
                    // This notifies other listeners on a second channel only after navigation has
                    // started, and it posts an empty payload.
                    LiveEventBus.get("KEY_LOGOUT_CODE_9530__SUB", String.class).post("");
                }
            }
        });
    }



    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //页面有监听操作
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Each BaseFragment gets its onBackPressed called in list order, hidden ones included.
            // The key is consumed only when a fragment that returns true is also visible.
            // Otherwise the loop continues and falls through to the exit check.
            if (!CollectionUtils.isEmpty(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        if (((BaseFragment) fragment).onBackPressed()) {
                            if (!fragment.isHidden()) {
                                return true;
                            }
                        }
                    }
                }
            }

            // Double-press-to-exit: for example, exitTime 0 and a press at 10000 ms shows the
            // toast and stores 10000. A press at 11500 ms is within 2000 ms and exits. A press at
            // 12500 ms would toast again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToastMsgShort(getString(R.string.y));
                exitTime = System.currentTimeMillis();
            } else {
                // The timer service is stopped before finishing so it does not outlive the
                // activity. The process is then killed 1500 ms later, and any exception from
                // System.exit is swallowed.
                HandlerTimerService.getInstance(this).onFinish();
                finish();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            System.exit(0);
                        } catch (Exception e) {

                        }
                    }
                }, 1500);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoftInputUtils.hideSoftInput();
        long mCurrentTime = System.currentTimeMillis(); // 获取当前毫秒数
        if (mCurrentTime - lastTime > 1000) { // 两次结束时间要大于 1 秒
            lastTime = mCurrentTime;
        }

        startTimer();
    }

    /**
     * Guarding on isLive keeps repeated calls from resume, new intents and reconnects from
     * starting a second timer.
     */
    protected void startTimer() {
        try {
            if (!HandlerTimerService.getInstance(this).isLive()) {
                HandlerTimerService.getInstance(this).start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    protected void upAppStart() {
    }

    @AfterPermissionGranted(1204)
    protected void checkDialog() {
        boolean isLogin = hasDevicePermissions();
        if (!isLogin) {
            if (PermissionUtils.hasRequiredPermission() && SplashHttpApi.getPermissionSwitchCache()) {
                // This counter throttles the overlay-permission prompt. Calls one to four only
                // raise count to 4, the fifth call opens the settings screen with request code
                // 2005, and count then goes back to 0.
                if(count>3){
                    String sdk = Build.VERSION.SDK;// SDK号
                    if (!SuspensionWindow.hasPermission(this) && Integer.parseInt(sdk) >= 23) {// 6.0才用动态权限
                        if (!Settings.canDrawOverlays(this)) {
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 2005);
                        }
                    }
                    count = 0;
                }else{
                    count++;
                }

            }
        }
    }

    private boolean hasPermissions() {
        return false;
    }

    private boolean hasDevicePermissions() {
        return true;
    }

    private void showPermissionDialog() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1204:
            {
                // Forwarding code 1204 to EasyPermissions lets it re-run checkDialog, which
                // carries @AfterPermissionGranted(1204), once every requested permission is
                // granted.
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

            }
        }

    }


    /**
     * 上传agency 信息
     */
    protected void upAgentCode() {
        try {
           String referrer =  HuaweiAppmarketUtil.getTrackId(AppUtils.getPackageName(), (Application) AppContext.getContext());
           if(!TextUtils.isEmpty(referrer)){

               // The referrer is expected to be a JSON object. Only its "channel" value is sent
               // upstream. A parse failure, or a non-string value that fails the cast, ends up in
               // the catch and is only printed.
               Map mlist = JsonUtil.parseMap(referrer);
               String channel = (String) mlist.get("channel");
               String callback = (String) mlist.get("callback");
               String taskId = (String) mlist.get("taskid");

               MainHttpApi mainHttpApi = new MainHttpApi();
               mainHttpApi.upAgentCode(channel);
           }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
