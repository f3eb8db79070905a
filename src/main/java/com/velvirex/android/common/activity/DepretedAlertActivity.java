/*
 * A portrait-only screen that hosts a DepretedAlertDialog and can be opened from any context in a
 * new task. On creation it shows the dialog and asks UpdateApi for a download URL. A successful
 * answer stores the URL and inserts it into the dialog message. The dialog button opens the URL
 * through an intent, then finishes this screen and all activities. While no URL is known, the
 * button shows an error toast and requests the URL again. Back presses on the activity are
 * ignored.
 */
package com.velvirex.android.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.update.PkgInfo;
import com.velvirex.android.common.update.UpdateApi;
import com.velvirex.android.common.widget.dialog.DepretedAlertDialog;

/**
 * 弃用提示页面
 */
public class DepretedAlertActivity extends BaseRefreshActivity {

    private DepretedAlertDialog alertDialog;
    private UpdateApi updateApi = new UpdateApi();

    /**
     * This stays empty until a fetch succeeds, and a successful fetch may still store an empty or
     * null value.
     */
    private String downloadUrl = "";//下载链接
    public static void start(Context context, PkgInfo pkg) {
        if(context == null || pkg == null){
            return;
        }
        Intent intent = new Intent(context, DepretedAlertActivity.class);
        intent.putExtra(BaseCommonConstant.u0, pkg);
        // The new-task flag lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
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
        return R.layout.j;
    }

    @Override
    public void initVM() {
    }

    @Override
    protected void initView() {
        // The dialog is shown before any URL is known. Its message is filled in later by
        // requestDownloadUrl.
        alertDialog = new DepretedAlertDialog(this);
        alertDialog.show();
        alertDialog.setSureOrCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press made without a URL triggers another fetch.
                if(TextUtils.isEmpty(downloadUrl)){
                    ToastUtils.showError(mContext.getString(R.string.uo));
                    requestDownloadUrl();
                    return;
                }
                //跳转浏览器进行下载
                try {
                    Intent intent = new Intent();
                    intent.setAction(BaseCommonConstant.v0);
                    intent.setData(Uri.parse(downloadUrl));
                    startActivity(intent);
                    // The browser launch is started before finishing. If startActivity throws, the
                    // catch shows the error, fetches again and leaves this screen open.
                    finish();
                    AppUtils.finishAllActivities();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(mContext.getString(R.string.uo));
                    requestDownloadUrl();
                }
            }
        });
        requestDownloadUrl();
    }

    private void requestDownloadUrl(){
        updateApi.fetchH5DownloadUrl(new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                // The value is stored even when it is empty, but the message is only updated for a
                // non-empty URL.
                downloadUrl = s;
                if(alertDialog != null && !TextUtils.isEmpty(s)){
                    alertDialog.setMessage(mContext.getString(R.string.ut) + s + mContext.getString(R.string.uk));
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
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
    /**
     * This is called from both finish and onDestroy. The isShowing check makes the later call a
     * no-op.
     */
    private void dismissAlertDialog(){
        try {
            Dialog dialog = alertDialog;
            if(dialog != null && dialog.isShowing()){
                alertDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissAlertDialog();
    }

    @Override
    public void finish() {
        dismissAlertDialog();
        super.finish();
        // Zero animation resources remove the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        //不能回退
    }
}
