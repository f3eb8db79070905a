/*
 * Runs a settings screen. It shows and clears the cache size, toggles a floating window, a skin,
 * touch sound or vibration and two checkboxes, opens notification settings, an update check, web
 * pages and other screens, and logs the user out. initView must run before bindEvent and initData,
 * since both use the views it looks up. Cache state is shared through cacheFile and cacheSize:
 * calculateCacheSize sets cacheFile, refreshCacheSize stores the total, showClearCacheDialog
 * checks it, and clearCache deletes the files and zeroes it. A Handler re-polls the floating
 * window state after each resume until onDestroy removes it.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import capture.utils.SchedulersUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.FileUtils;
import com.velvirex.android.baselib.utils.NotificationSwitchUtil;
import com.velvirex.android.baselib.utils.StorageUtil;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.baseapp.AccountConstants;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.glide.utils.ImageUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.levitation.FloatWindowManager;
import com.velvirex.android.common.update.UpdateManager;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;
import com.velvirex.android.hook.HookUtil;
import com.velvirex.android.ltty4.TYDomainProviderSDK;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android.skin.SkinInfo;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.login.AboutAppActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class RegisterActivity extends SystemBarActivity {

    /**
     * Used only by requestLogout, for the user-info request sent before logging out.
     */
    private UserHttpApi userHttpApi = new UserHttpApi();
    private CommonTitleBar titleBar;
    private View clearCacheView;
    private TextView cacheSizeText;
    private View footMatchView;
    private View dailyRankView;
    private CheckBox featureOneCheckBox;
    private FrameLayout skinLayout;
    private TextView skinNameText;
    /**
     * Holds the cache-size subscription and the logout request; onDestroy clears it so their
     * callbacks stop reaching a destroyed screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CheckBox skinSwitch;
    private CheckBox floatWindowSwitch;
    private TextView floatWindowText;
    private LinearLayout floatWindowLayout;
    private View updateProgressView;

    private CheckBox accountSetCheckBox;

    // touch sound / touch shock
    private CheckBox touchSoundCheckBox;
    private CheckBox touchShockCheckBox;

    /**
     * Counts runs of refreshTask and is never reset. On the first resume the task runs at 800,
     * 1300, 1800, 2300 and 2800 ms. On later resumes the count is already 5 or more, so it runs
     * once and does not repost.
     */
    private int tickCount = 0;
    /**
     * Set to null in onDestroy; every use checks for null so nothing is posted after the screen is
     * gone.
     */
    private android.os.Handler handler = new android.os.Handler();
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            updateFloatWindowVisibility();
            // The null check stops reposting once onDestroy has dropped the handler, and the tick
            // bound caps the extra refreshes.
            if (handler != null && tickCount < 4) {
                handler.postDelayed(this, 500); // 每隔500ms再刷新一次
            }
            tickCount++;
        }
    };

    /**
     * The request's callbacks are empty and logout runs straight away, so the screen closes
     * whatever the request returns.
     */
    void requestLogout() {
        disposables.add(
                userHttpApi.getUserInfo(
                        new LifecycleCallback<UserInfo>(this) {
                            @Override
                            public void onSuccess(UserInfo success) {

                            }

                            @Override
                            public void onFailed(int code, String message) {

                            }
                        }
                ));
        logout();
    }

    private void logout() {
        // A uid of 0 is taken as no logged-in user, so followed data and user info are only
        // cleared for a real uid.
        if (LoginManager.getUid2() != 0) {
            FollowedRepository.clearFollowed("" + LoginManager.getUid2());
            LoginManager.setUserInfo(null);
        }

        LoginManager.logout(); // 处理登出操作
        // Both bus posts let other screens react to the logout before this one finishes.
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(Boolean.TRUE);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        finish();
    }



    /**
     * The floating-window row stays visible only while the floating window is not showing, so it
     * can be used to open it.
     */
    private void updateFloatWindowVisibility() {
        if (FloatWindowManager.getInstance().isShowing(getBaseContext())) {
            floatWindowLayout.setVisibility(View.GONE);
        } else {
            floatWindowLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Set by calculateCacheSize; until that has run it stays null and clearCache skips the image
     * cache directory.
     */
    private File cacheFile = null;
    /**
     * Stays 0 until the first size arrives, and showClearCacheDialog treats 0 or less as nothing
     * to clear.
     */
    private long cacheSize = 0;


    /**
     * Runs the deletions through an RxAsyncTask, then resets the label and size in its second
     * step, which checks first that the screen is still alive.
     */
    private void clearCache() {
        // 异步删除缓存文件
            RxJavaUtils.executeTask(new RxAsyncTask<String,Void>(""){

                @Override
                public Void doInThread(String input) {

                    // Any exception from the deletions is printed here, so doInThread still
                    // returns normally and the label is still reset.
                    try {
                        // 删除图片缓存
                        if (cacheFile != null) {
                            FileUtils.INSTANCE.deleteFile(cacheFile);
                        }
                        FileUtils.INSTANCE.deletePath(StorageUtil.getInstance().getCachePath());
                        // Nested so that a failure on the external cache directory does not skip
                        // the SDK cache clear that follows.
                        try {
                            FileUtils.INSTANCE.deleteFile(getExternalCacheDir());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 清理sdk缓存
                        TYDomainProviderSDK.clearCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void doInUIThread(Void aVoid) {
                    // The task can end after the screen has closed; view updates are skipped then.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Shows a fixed zero rather than recomputing, and the zeroed cacheSize makes
                    // the next tap report nothing to clear.
                    cacheSizeText.setText("0.00K");
                    cacheSize = 0;
                    ToastUtils.showShort(getString(R.string.pz));
                }
            });


    }

    /**
     * Computes the size on SchedulersUtils.io and takes it on the main thread, where it updates
     * both cacheSize and the formatted label.
     */
    private void refreshCacheSize() {
        disposables.add(
                calculateCacheSize()
                        .subscribeOn(SchedulersUtils.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long size) throws Exception {
                                cacheSize = size;
                                cacheSizeText.setText(FileUtils.INSTANCE.formatSize(size));
                            }
                        })
        );


    }



    /**
     * Applies the saved skin only when one exists with a non-empty skinType; otherwise the views
     * keep their layout defaults.
     */
    private void refreshSkinInfo() {
        SkinInfo info = SkinUpdateManager.getInstance().loadSavedSkin();
        if (info != null && !TextUtils.isEmpty(info.skinType)) {
            skinLayout.setVisibility(View.GONE);
            skinNameText.setText(info.showName);
            skinSwitch.setChecked(info.isOpen);
        }



    }

    /**
     * Ignores both arguments and only shows a toast; the checkbox state is not saved anywhere.
     */
    private static void showFeatureOneToast(CompoundButton buttonView, boolean isChecked) {
        ToastUtils.showShort(AppUtils.getString(R.string.w7));
    }

    /**
     * Same behaviour as showFeatureOneToast, for the account-set checkbox.
     */
    private static void showFeatureTwoToast(CompoundButton buttonView, boolean isChecked) {
        ToastUtils.showShort(AppUtils.getString(R.string.w7));
    }




    /**
     * Shows the floating window if it is not showing; if it is, only the row is hidden and the
     * window stays.
     */
    private void toggleFloatWindow(View buttonView) {
        if (!FloatWindowManager.getInstance().isShowing(getBaseContext())) {
            FloatWindowManager.getInstance().show(RegisterActivity.this);
        }else{
            floatWindowLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Runs from a click listener, so only user taps are saved; the setChecked call in initView
     * does not reach it. Turning it off also removes any open floating window.
     */
    private void saveFloatWindowSwitch(View buttonView) {
        SpUtil.putBoolean("SP_FLOAT_WINDOW_SWITCH",floatWindowSwitch.isChecked());
        if (!floatWindowSwitch.isChecked() && FloatWindowManager.getInstance().hasFloatWindow()) {
            FloatWindowManager.getInstance().removeFloatWindow();
            FloatWindowManager.getInstance().hideFloatWindow();
        }
    }



    /**
     * Turning the skin off both disables it and clears the loaded skin.
     */
    private static void onSkinSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SkinUpdateManager.getInstance().setSkinEnabled(isChecked);
        if (!isChecked) {
            SkinUpdateManager.getInstance().clearSkin();
        }
    }


    /**
     * Bound in bindEvent through a listener that replaces the one set with this, so taps on this
     * view never reach processClick.
     */
    private void openDailyRank(View view) {
        DailyRankActivity.Companion.start(RegisterActivity.this);
    }



    /**
     * Emits one value, the image cache directory size plus the storage cache path size, and stores
     * the directory in cacheFile for clearCache.
     */
    private Observable<Long> calculateCacheSize() {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                cacheFile = ImageUtils.getImageManagerCacheDir(RegisterActivity.this);
                emitter.onNext(FileUtils.INSTANCE.getFileSize(cacheFile) + FileUtils.INSTANCE.getPathSize(StorageUtil.getInstance().getCachePath()));
            }
        });
    }


    /**
     * With nothing to clear it shows the same toast as after a clear and opens no dialog.
     */
    private void showClearCacheDialog() {
        if (cacheSize <= 0) {
            ToastUtils.showShort(getString(R.string.pz));
            return;
        }
        // The message appends the label's current text, for example "12.34M", to the prompt
        // string.
        CommonDialog commonDialog = new CommonDialog(this, getString(R.string.mb), getString(R.string.pc) + cacheSizeText.getText());
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (null != commonDialog)
                    commonDialog.dismiss();
            }


            @Override
            public void sure() {
                if (null != commonDialog)
                    commonDialog.dismiss();
                // Deletion starts only after the dialog is dismissed.
                clearCache();

            }
        });
        commonDialog.show();
        // The confirm text is set after show().
        commonDialog.setSureText(AppUtils.getString(R.string.mc));
    }



    /**
     * The first three views use the activity itself as listener; tjv and tjq go straight to
     * processClick.
     */
    @Override
    protected void bindEvent() {
        clearCacheView.setOnClickListener(this);
        footMatchView.setOnClickListener(this);
        dailyRankView.setOnClickListener(this);

        findViewById(R.id.tjv).setOnClickListener(this::processClick);
        findViewById(R.id.tjq).setOnClickListener(this::processClick);

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int type, String value) {
                // Title bar type 2 closes the screen; other types are ignored.
                if (type == 2) {
                    finish();
                }

            }
        });
        findViewById(R.id.tj1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the user is sent to AboutAppActivity instead of
                // TrendingActivity.
                if (!LoginManager.isLogin()) {
                    Intent intent=new Intent(getContext(),AboutAppActivity.class);
                    startActivity(intent);
                    return;
                }
                TrendingActivity.start(RegisterActivity.this);
            }
        });


        featureOneCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> showFeatureOneToast(buttonView, isChecked));
        accountSetCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> showFeatureTwoToast(buttonView, isChecked));
        floatWindowText.setOnClickListener(view -> toggleFloatWindow(view));
        floatWindowSwitch.setOnClickListener(view -> saveFloatWindowSwitch(view));
        skinSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSkinSwitchChanged(buttonView, isChecked));
        View loginOut = findViewById(R.id.tu9);
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        // Replaces the listener set on dailyRankView above, since a view keeps only one click
        // listener.
        dailyRankView.setOnClickListener(view -> openDailyRank(view));

        // hook click
        HookUtil.hookClick(findViewById(R.id.tu9));
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.esj;
    }

    @Override
    protected void initData() {
        updateFloatWindowVisibility();
        // When the login config is off, both tjr and the login-gated tj1 entry are hidden.
        if (!BaseConfig.isConfigEnabled(ConfigId.getLoginConfigId())) {
            findView(R.id.tjr).setVisibility(View.GONE);
            findView(R.id.tj1).setVisibility(View.GONE);
        }else{
            findView(R.id.tjr).setVisibility(View.VISIBLE);
            findView(R.id.tj1).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        clearCacheView = findViewById(R.id.tjl);
        cacheSizeText = (TextView) findViewById(R.id.tjg);
        footMatchView = findViewById(R.id.tjw);
        updateProgressView = findViewById(R.id.tuo);
        accountSetCheckBox = (CheckBox) findViewById(R.id.tjk);
        featureOneCheckBox = (CheckBox) findViewById(R.id.tjt);
        // The account-set box starts from the dark-style flag; the feature-one box always starts
        // checked.
        boolean skinState = AccountConstants.AccountSetConstant.darkStyleEnabled;
        accountSetCheckBox.setChecked(skinState);
        featureOneCheckBox.setChecked(true);
        skinLayout = (FrameLayout) findView(R.id.tjc);
        skinNameText = (TextView) findView(R.id.tjz);
        skinSwitch = (CheckBox) findView(R.id.tjn);
        floatWindowSwitch = (CheckBox) findView(R.id.tic);

        floatWindowText = (TextView) findView(R.id.tjo);
        floatWindowLayout = (LinearLayout) findView(R.id.tj2);
        dailyRankView = findView(R.id.tdb);

        // The switch defaults to on when no value has been saved.
        floatWindowSwitch.setChecked(SpUtil.getBoolean("SP_FLOAT_WINDOW_SWITCH",true));

        touchSoundCheckBox = (CheckBox) findViewById(R.id.tdf);
        touchShockCheckBox = (CheckBox) findViewById(R.id.tdj);

        // The logout entry is shown only to a logged-in user.
        findViewById(R.id.tu9).setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.GONE);

        // Sound and vibration exclude each other: checking one unchecks the other. That unchecking
        // fires the other listener with false, so it writes its own off state and the chain stops
        // there.
        touchSoundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AndroidSpUtils.putBoolean("KEY_TOUCH_SOUND", isChecked);
                if (isChecked) {
                    touchShockCheckBox.setChecked(false);
                }
            }
        });
        touchShockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VibratorManager.INSTANCE.setVibrateEnabled(isChecked);
                if (isChecked) {
                    touchSoundCheckBox.setChecked(false);
                }
            }
        });
        // Both listeners are already attached, so restoring also writes the values back. Shock is
        // restored first, then sound. If both were stored true, sound's listener unchecks shock,
        // leaving sound on and vibration disabled.
        touchShockCheckBox.setChecked(AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false));
        touchSoundCheckBox.setChecked(AndroidSpUtils.getBoolean("KEY_TOUCH_SOUND", false));

        HookUtil.hookClick(touchSoundCheckBox);
        HookUtil.hookClick(touchShockCheckBox);
        HookUtil.hookClick(floatWindowSwitch);
        HookUtil.hookClick(skinSwitch);

        // Starts the first size calculation, so cacheSize stays 0 until it completes.
        refreshCacheSize();
        refreshSkinInfo();


        // OnSingleClickListener opens the personal-information page in WebActivity with a fixed
        // title.
        findView(R.id.tjp).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                WebActivity.start(getContext(), H5UrlConstant.getPersonalInformationUrl(), "个人信息收集清单",true,0);
            }
        });

        // Opens the third-party sharing page in the same way.
        findView(R.id.tjs).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                WebActivity.start(getContext(), H5UrlConstant.getSharedListUrl(), "第三方信息共享清单",true,0);
            }
        });

    }

    /**
     * Confirming dismisses the dialog and then starts requestLogout, which closes this screen.
     */
    private void showLogoutDialog() {
        CommonDialog commonDialog = new CommonDialog(this, "", AppUtils.getString(R.string.wo));
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (null != commonDialog)
                    commonDialog.dismiss();
            }

            @Override
            public void sure() {
                if (null != commonDialog) {
                    commonDialog.dismiss();
                    requestLogout();
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText(AppUtils.getString(R.string.mj));
    }




    /**
     * Clearing the disposables stops pending cache-size and logout callbacks. Removing refreshTask
     * and nulling the handler stop any further reposts.
     */
    @Override
    protected void onDestroy(){
        disposables.clear();
        if(handler != null){
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
        super.onDestroy();


    }

    /**
     * The visibility is refreshed at once. If the window is not yet showing, polling restarts
     * after 800 ms; removing pending callbacks first keeps repeated resumes from stacking copies
     * of refreshTask.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateFloatWindowVisibility();
        if(handler != null){
            if(!FloatWindowManager.getInstance().isShowing(getBaseContext())){
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 800); // 启动第一次刷新
            }
        }

    }


    /**
     * Dispatches by view id for the listeners set with this or processClick; ids it does not match
     * are ignored.
     */
    @Override
    protected void processClick(View v) {

        if(R.id.tjv == v.getId()){
            NotificationSwitchUtil.openNotificationSetting(this);
        }else if(R.id.tjl == v.getId()){
            showClearCacheDialog();
        }else if(R.id.tjw == v.getId()){
            FootBMatchActivity.start(RegisterActivity.this);
        }else if(R.id.tjq == v.getId()){
            // The button stays disabled and the progress view shown until a callback arrives,
            // which blocks repeated checks; every callback path enables it again.
            v.setEnabled(false);
            updateProgressView.setVisibility(View.VISIBLE);
            UpdateManager.getInstance().checkUpdate(0, new LifecycleCallback<Boolean>(this) {
                @Override
                public void onSuccess(Boolean success) {
                    // A null or false result is handled as no update: the progress view is hidden
                    // with no toast.
                    if (null != success && success) {
                        updateProgressView.setVisibility(View.GONE);
                        ToastUtils.show(getApplicationContext(), AppUtils.getString(R.string.wh), 0);
                        v.setEnabled(true);
                    } else {
                        updateProgressView.setVisibility(View.GONE);
                        v.setEnabled(true);
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                    updateProgressView.setVisibility(View.GONE);
                    // On failure the user gets a toast and the button is enabled again, so the
                    // check can be retried.
                    ToastUtils.show(getApplicationContext(), AppUtils.getString(R.string.we), 0);
                    v.setEnabled(true);
                }

            });
        }
    }
}
