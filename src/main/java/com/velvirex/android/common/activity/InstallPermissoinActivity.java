/*
 * Asks the user to allow installs from this app, then installs an APK if permission was granted.
 * start passes the APK path in the intent, and initVM reads it, defaulting to empty. initView
 * shows a tip and opens the system screen for unknown-source installs for this package. When that
 * screen returns, the permission is checked and UpdateManager installs the path if allowed, and
 * the activity finishes in every case.
 */
package com.velvirex.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.update.UpdateManager;

/**
 * 应用内安装包前，用户授权界面
 */
public class InstallPermissoinActivity extends BaseRefreshActivity {

    private String apkPath;

    public static void start(Context context, String path){
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, InstallPermissoinActivity.class);
        intent.putExtra("path", path);
        // The new-task flag lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            // 设置竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.z;
    }

    @Override
    public void initVM() {
        Intent intent =getIntent();
        if(intent != null){
            apkPath = intent.getStringExtra("path");
            // A missing path becomes empty, so the later isEmpty check skips the install.
            if(apkPath == null){
                apkPath = "";
            }
        }
    }

    @Override
    protected void initView() {
        // Tapping this view closes the screen without installing.
        findView(R.id.r4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ToastUtils.showTip(mContext.getString(R.string.uw));
        Uri packageUri = Uri.parse("package:" + this.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        try {
            // If no activity handles the settings intent, the exception is printed and the screen
            // closes. The request code must match the one checked in onActivityResult.
            startActivityForResult(intent, 10087);
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10087){
            PackageManager packageManager = AppUtils.getApplication()
                    .getPackageManager();
            // canRequestPackageInstalls exists only from Android O. On older versions nothing is
            // installed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager != null) {
                boolean haveInstallPermission = packageManager.canRequestPackageInstalls();
                if (haveInstallPermission && !TextUtils.isEmpty(apkPath)) {
                    //有权限 安装应用
                    UpdateManager.getInstance().installApk(apkPath);
                }
            }
        }
        // The screen finishes whether or not permission was granted and whatever the request code.
        finish();
    }
}
