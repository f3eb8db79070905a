/*
 * Hosts a web page inside RegisterInfoWebFragment and gives the page native actions: entering a
 * live room, copying a link to the clipboard and saving a Base64 image to storage. getIntentData
 * builds the page URL and fragment arguments from the launch extras, and initView attaches the
 * fragment with those arguments. When the page has loaded, onBackPressed first asks it whether it
 * handles back itself. Whenever the screen closes through the back path it posts true on the
 * KEY_H5_ACTIVITIES_RESULT event bus channel.
 */
package com.velvirex.android.main.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.constant.LiveConstant;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.fragment.RegisterInfoWebFragment;

import java.io.File;

public class LiveEndActivity extends SystemBarActivity {

    private ImageView backView;
    /**
     * Built in getIntentData and handed to the web fragment in initView, so it must exist before
     * initView runs.
     */
    private Bundle webArguments;
    /**
     * Anchor id from the launch extras; both live-room entry methods use this value rather than
     * their argument.
     */
    private String hotAnchorId;
    /**
     * Null until initView creates it; while it is null, onBackPressed neither finishes nor posts a
     * result.
     */
    private RegisterInfoWebFragment webFragment;

    /**
     * Does nothing when no user is logged in; otherwise it passes the anchor id, the page URL and
     * the user's uid as a string, which getIntentData appends to the URL.
     */
    public static void launch(Activity activity, String hotAnchorId, String url, boolean source) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return;
        }

        Intent intent = new Intent(activity, LiveEndActivity.class);
        intent.putExtra("hotAnchorId", hotAnchorId);
        intent.putExtra("activitiesUrl", url);
        String userId = "" + userInfo.getUid();
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        Intent data = getIntent();
        if (data == null) {
            finish();
            return;
        }
        hotAnchorId = getIntent().getStringExtra("hotAnchorId");
        String userId = getIntent().getStringExtra("userId");
        // The parameters are appended with a leading ampersand, so the extra URL is expected to
        // carry a query string already; for example "base?a=1" with user 5 and anchor 9 becomes
        // "base?a=1&chanel=1&userId=5&anchorId=9".
        String activitiesUrl = getIntent().getStringExtra("activitiesUrl") + "&chanel=1&userId=" + userId + "&anchorId=" + hotAnchorId;
        webArguments = new Bundle();
        webArguments.putString("KEY_WEB_URL", activitiesUrl);
        webArguments.putString("KEY_WEB_TITLE", LiveConstant.ACTIVITIES_TITLE);
        // the activity page's bridge (RegisterActivitiesJsInterface, web type 207) calls back into this screen
        webArguments.putInt("KEY_WEB_JS_TYPE", 207);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fg;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        // backView is looked up in initView; if it is still null here, the back icon gets no
        // listener.
        if (backView != null) {
            backView.setOnClickListener(v -> onBackClicked(v));
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {
        backView = (ImageView) findView(R.id.tc);
        // Creation or commit failures are only logged, which leaves the screen without page
        // content.
        try {
            webFragment = new RegisterInfoWebFragment();
            webFragment.setArguments(webArguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.ezd, webFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(@NonNull View v) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so back does nothing while webFragment is null.
        if (webFragment != null) {
            WebView webView = webFragment.getWebView();
            // The page is only consulted once it has finished loading; otherwise the else branch
            // closes the screen at once.
            if (webView != null && webFragment.checkLoadable() && !webFragment.isLoading() && webFragment.isPageLoaded()) {
                String script = "javascript:toWebGoBack1()";
                // evaluateJavascript hands back the script result JSON-encoded, so a returned
                // string arrives wrapped in quotes. A function that returns nothing gives the text
                // null, and that closes the screen.
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // Skips the result and finish when the screen is already finishing;
                        // runOnUiThread posts the work to the main thread.
                        if (LiveEndActivity.this != null && !LiveEndActivity.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // the page answers "isProxy" when it handles the back action itself
                                        if (!"\"isProxy\"".equals(value)) {
                                            LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
                finish();
            }
        }
    }

    /**
     * Ignores anchorId and opens the room for hotAnchorId; an empty id shows a short error toast
     * instead.
     */
    public void enterLiveRoom(String anchorId) {
        if (!TextUtils.isEmpty(hotAnchorId)) {
            LiveParams liveParams = new LiveParams(hotAnchorId);
            LiveLauncher.startLiveRoom(this, liveParams);
        } else {
            showToastMsgShort("主播Id不能为空~");
        }
    }

    /**
     * Behaves exactly like enterLiveRoom.
     */
    public void enterLiveRoomAgain(String anchorId) {
        if (!TextUtils.isEmpty(hotAnchorId)) {
            LiveParams liveParams = new LiveParams(hotAnchorId);
            LiveLauncher.startLiveRoom(this, liveParams);
        } else {
            showToastMsgShort("主播Id不能为空~");
        }
    }

    public void copyLink(String link) {
        // The link goes through DefaultV.orEmpty before trim. The trimmed text is placed on the
        // clipboard, followed by a long confirmation toast.
        link = DefaultV.orEmpty(link);
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(link.trim());
        showToastMsgLong("链接已复制成功\n去微信分享给好友吧～");
    }

    public void saveBase64Image(String base64) {
        // Decoding and file writing run off the main thread; an empty string is the failure signal
        // passed to the main-thread listener.
        RxScheduler.executeAsync(new OnRxSubListener<String>() {
            @Override
            public String onSubThread() {
                try {
                    // Malformed Base64 throws, and bytes that are not an image give a null bitmap;
                    // both end as an empty path.
                    byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    if (bitmap == null) {
                        return "";
                    }
                    String path = FileUtil.saveBitmap("dq", bitmap);
                    return path;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, new OnRxMainListener<String>() {
            @Override
            public void onMainThread(@NonNull String path) {
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showMessage("保存失败，请稍后重试");
                    return;
                }
                ToastUtils.showMessage("图片已保存至本地");
                // Broadcasting a media scan for the saved file lets gallery apps list the image.
                Uri uri = Uri.fromFile(new File(path));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);
            }
        });

    }


}
