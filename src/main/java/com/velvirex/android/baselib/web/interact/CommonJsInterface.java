/*
 * Bridge object whose annotated methods a WebView page can call to navigate to app screens, read
 * login data, follow or unfollow users, pay, share and save base64 images. attach or bindLifecycle
 * must run first: they store the web view, context and lifecycle owner, then call init, which
 * listens for login success. Asynchronous results go back to the page through callJs, which loads
 * a javascript: URL that calls a page function with one JSON-quoted string, usually the JSON built
 * by buildResult. Many methods cast the stored context to Activity or BaseActivity, so it must be
 * an activity for them to act.
 */
package com.velvirex.android.baselib.web.interact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.anchor.AnchorRecordBean;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.JsonUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.cast.util.NetUtil;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.glide.utils.ImageUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.system.SystemShareUtil;
import com.velvirex.android.common.utils.BannerClickManager;
import com.velvirex.android.common.utils.NavigationUtils;
import com.velvirex.android.common.vm.CommonHttpApi;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.ltty1.data.LiveVideoParams;
import com.velvirex.android.routerApi.IUserProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class CommonJsInterface implements BaseJsInterfaceProvider {
    /**
     * Set by init; used as the launch context for navigation and as the host activity to finish.
     */
    private Context context;
    /**
     * Only bindLifecycle sets this; while it is null, init registers no login observer and
     * follow/unFollow return without sending a request.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Resolved through ARouter on the first follow or unFollow and then reused.
     */
    private IUserProvider userProvider;
    /**
     * Page function name stored by login and called with "1" when a login-success event arrives.
     */
    private String loginCallback;
    /**
     * Target of callJs; set by attach before init runs.
     */
    private WebView webView;
    private CommonJsInterface.WebTiltleListener titleListener;
    private Gson gson = new Gson();
    /**
     * Posts toasts and UI work to the main thread, because WebView calls annotated bridge methods
     * on a background thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True only when both read and write storage permissions are granted; saveImage asks for both
     * otherwise.
     */
    private boolean hasStoragePermission(Context context) {
        return EasyPermissions.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    // Calls the page's JavaScript function with the argument passed as a quoted string
    private void callJs(String callback, String arg) {
        try {
            // Without a web view or a function name there is nothing to call.
            if (webView == null || TextUtils.isEmpty(callback)) return;
            // JSONObject.quote escapes and wraps the argument, so callback onFollow with
            // {"code":200} loads javascript:onFollow("{\"code\":200}") and the page receives a
            // string it must parse itself.
            webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(arg) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Packs a status for the page; follow and unFollow failures pass msg as both fields, so code
     * 401 with msg denied gives {"code":401,"msg":"denied","data":"denied"}.
     */
    private String buildResult(int code, String msg, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("code", code);
            jsonObject.putOpt("msg", DefaultV.orEmpty(msg));
            jsonObject.putOpt("data", DefaultV.orEmpty(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Stores the context; the login observer is tied to lifecycleOwner, which bindLifecycle sets
     * before reaching here, and it forwards "1" only after login has stored a function name.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        getUserInfo();
        if (lifecycleOwner != null) {
            LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(lifecycleOwner, new Observer<UserInfo>() {
                @Override
                public void onChanged(UserInfo userInfo) {
                    if (!TextUtils.isEmpty(loginCallback)) {
                        callJs(loginCallback, "1");
                    }
                }
            });
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT; decodeByteArray returns null when the bytes are not an image.
     */
    public Bitmap decodeBase64Bitmap(String base64) {
        byte[] b = Base64.decode(base64, 0);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Fixed name this bridge reports for itself.
     */
    @NotNull
    public String getName() {
        return "publicInterfaceJs";
    }

    /**
     * The owner is stored before attach so that init sees it when deciding whether to observe
     * login events.
     */
    public void bindLifecycle(Context context, WebView webView, LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        attach(context, webView);
    }

    /**
     * Same as bindLifecycle; kept as an alternative entry point.
     */
    public void attach(Context context, WebView webView, LifecycleOwner lifecycleOwner) {
        bindLifecycle(context, webView, lifecycleOwner);
    }

    /**
     * Same as bindLifecycle, for fragment hosts.
     */
    public void attachFragment(Context context, WebView webView, LifecycleOwner lifecycleOwner) {
        bindLifecycle(context, webView, lifecycleOwner);
    }

    public void setTitleListener(CommonJsInterface.WebTiltleListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * The web view is stored before init so that callbacks have a target.
     */
    public void attach(Context context, WebView webView) {
        this.webView = webView;
        init(context);
    }

    /**
     * Closes the host screen; a non-activity context throws ClassCastException, which is caught.
     */
    @JavascriptInterface
    public void finishPage() {
        try {
            if (context != null) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the uid through fetchUser and reports the outcome to the named page function as
     * buildResult JSON; if no provider or owner is available, the page function is never called.
     */
    @JavascriptInterface
    public void follow(String uid, final String callback) {
        if (userProvider == null) {
            userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        }
        if (userProvider == null || lifecycleOwner == null) {
            return;
        }
        userProvider.fetchUser(uid, new LifecycleCallback<String>(lifecycleOwner) {
            @Override
            public void onFailed(int code, String msg) {
                try {
                    String result = buildResult(code, msg, msg);
                    callJs(callback, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // Success always reports code 200 with the provider's data string.
                    String result = buildResult(200, "操作成功", data);
                    callJs(callback, result);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Forwards a page title to the listener; dropped when no listener is set.
     */
    @JavascriptInterface
    public void getAITitle(String title) {
        if (this.titleListener != null) {
            this.titleListener.onTitleChanged(title);
        }

    }

    /**
     * Current user id from LoginManager, returned as a string.
     */
    @JavascriptInterface
    public String getAPPUserId() {
        return LoginManager.getUserId() + "";
    }

    /**
     * Returns a JSON string for the page; with no user info only the token is added, and if that
     * is null too, put removes the key and the result is {}.
     */
    @JavascriptInterface
    public String getUserInfo() {
        String jsonString = "";
        try {
            JSONObject object = new JSONObject();
            // The LoginManager token takes priority; the user info token is used only when this
            // one is empty.
            String token = LoginManager.getToken();

            UserInfo info = LoginManager.getUserInfo();
            if (info != null) {
                object.put("areaNo", info.getAreaNo());
                object.put("phone", LoginManager.getPhoneNum());
                object.put("userId", info.getUid());
                object.put("client_type", "android");
                if (TextUtils.isEmpty(token)) {
                    token = info.getToken();
                }
            }
            object.put("token", token);
            jsonString = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays an empty string if building the object failed.
        return jsonString;
    }

    /**
     * Opens the live screen whose class name the loader factory supplies, passing the anchor id in
     * LiveParams.
     */
    @JavascriptInterface
    public void goLiveDetailPage(String anchorid) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, Class.forName(AppContext.getInstance().getLoaderClassFactory().loadPCLiveActivity()));
            LiveParams params = new LiveParams();
            params.setAnchorId(anchorid);
            intent.putExtra("params", params);
            // NEW_TASK lets the start succeed even if the context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * pos is the sport type, parsed to int; an empty pos does nothing.
     */
    @JavascriptInterface
    public void goMatchDataBase(String pos) {
        try {
            if (TextUtils.isEmpty(pos)) {
                return;
            }
            ARouter.getInstance()
                    .build("/SCORE/LiveAnnouncementActivity")
                    .withInt("sportType", StringParser.toInt(pos))
                    .navigation((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void goMatchDataBaseDetail(int sport, String leagueId, String matchId) {
        try {
            // Navigates without a context, carrying sport, league and match ids in one
            // serializable object.
            ARouter.getInstance().build("/SCORE/LiveSeActivity")
                    .withSerializable("params", new MatchLibDetailParams(sport, leagueId, matchId))
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void goMatchDetail(String pos, String matchId) {
        try {
            // Both values are required and both are parsed to int before opening the match detail.
            if (TextUtils.isEmpty(pos) || TextUtils.isEmpty(matchId))
                return;
            RouterIntent.startMatchDetail(context, StringParser.toInt(pos), StringParser.toInt(matchId), "直播", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goNextWebActivity(String url) {
        try {
            // Opens another WebActivity for the URL with an empty title.
            WebActivity.start(context, url, "", true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * urlJson is optional; when present it is parsed into a record address bean whose playable URL
     * is used, and a null bean ends in a caught exception. aliasId is stored as the user id.
     */
    @JavascriptInterface
    public void goPlaybackPage(String anchorId, String aliasId, String recordId, String urlJson) {
        try {
            String playUrl = "";
            if (!TextUtils.isEmpty(urlJson)) {
                AnchorRecordBean.RecordAddrBean bean = JsonUtils.fromJson(urlJson,
                        AnchorRecordBean.RecordAddrBean.class);
                playUrl = bean.getCanPlayUrl();
            }
            LiveVideoParams params = new LiveVideoParams();
            params.setAnchorId(anchorId);
            params.setUserId(aliasId);
            params.setPlayUrl(playUrl);
            params.setRecordId(recordId);
            ARouter.getInstance().build("/LIVE/LiveVideoActivity").withSerializable("params", params).navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this saves the image data to storage through saveImage.
     */
    @JavascriptInterface
    public void goPreviewImage(String data) {
        saveImage(data);
    }

    /**
     * Passes all five banner fields unchanged to BannerClickManager, with the context as the
     * activity.
     */
    @JavascriptInterface
    public void goToModuleByBanner(String entranceType, String buttonName,
                                   String pageType, String pageValue, String extFiled) {
        try {
            BannerClickManager.onBannerClick((Activity) context, entranceType, buttonName,
                    pageType, pageValue, extFiled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goToNewsDetailById(int column, String id) {
        try {
            // Column 1 opens the system notification screen; any other column opens the
            // information detail screen with the same extras.
            String activity = column == 1 ? "/INFORMATION/SystemNotificationActivity" : "/INFORMATION/InformationDetailActivity";
            ARouter.getInstance().build(activity)
                    .withString("NEWS_ID", id)
                    .withBoolean("NEWS_TYPE", true)
                    .withString("IS_REVIEW", "2")
                    .navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goToShare(String desc) {
        try {
            // Opens the system share sheet with a fixed title and the page's description.
            SystemShareUtil.share(context, BaseCommonConstant.E2, "活动", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to main tab index 3 through toMainPage.
     */
    @JavascriptInterface
    public void goYouLiaoPage() {
        toMainPage(3);
    }

    /**
     * The function name is stored even when the user is already logged in; in that case no login
     * screen opens and nothing is called back until a later login event.
     */
    @JavascriptInterface
    public void login(String callback) {
        try {
            this.loginCallback = callback;
            if (!LoginManager.isLogin()) {
                // Request code 3000 goes to the host activity's result handling.
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation((Activity) context, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires network plus a product id and pay way; a missing argument shows the same network
     * toast. Both strings are parsed with Integer.valueOf, so they must be numeric.
     */
    @JavascriptInterface
    public void payAI(String productId, String payWay) {
        if (!NetUtil.isNetworkAvailable(context) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(payWay)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("网络不可用");
                }
            });
            return;
        }
        ((BaseActivity) context).showDialogLoading();
        CommonHttpApi commonHttpApi = new CommonHttpApi();
        commonHttpApi.payAi(Integer.valueOf(payWay), Integer.valueOf(productId),
                new ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {
                        // Success reloads the page so it reflects the purchase, then hides the
                        // loading dialog.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("购买成功");
                                webView.reload();
                                ((BaseActivity) context).hideDialogLoading();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(msg);
                                ((BaseActivity) context).hideDialogLoading();
                                // On failure code 31008 the wallet screen opens after the message
                                // is shown.
                                if (code == 31008) {
                                    ARouter.getInstance().build("/USER/WalletActivity").navigation(context);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Finishes the host activity first, then maps positions 0 to 4 onto main tabs; any other
     * position leaves the tab name empty and still calls switchMainTab.
     */
    @JavascriptInterface
    public void toMainPage(int position) {
        try {
            if (context != null) {
                ((Activity) context).finish();
                String tabName = "";
                switch (position) {
                    case 0:
                        tabName = NavigationUtils.MainTab.tabFirst;
                        break;
                    case 1:
                        tabName = NavigationUtils.MainTab.tabSecond;
                        break;
                    case 2:
                        tabName = NavigationUtils.MainTab.tabThird;
                        break;
                    case 3:
                        tabName = NavigationUtils.MainTab.tabFourth;
                        break;
                    case 4:
                        tabName = NavigationUtils.MainTab.tabFifth;
                        break;
                }
                NavigationUtils.switchMainTab(tabName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as follow, but the uid goes through fetchUserInfo.
     */
    @JavascriptInterface
    public void unFollow(String uid, final String callback) {
        if (userProvider == null) {
            userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        }
        if (userProvider == null || lifecycleOwner == null) {
            return;
        }
        userProvider.fetchUserInfo(uid, new LifecycleCallback<String>(lifecycleOwner) {
            @Override
            public void onFailed(int code, String msg) {
                try {
                    String result = buildResult(code, msg, msg);
                    callJs(callback, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                try {
                    String result = buildResult(200, "操作成功", data);
                    callJs(callback, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Receives titles that the page sends through getAITitle.
     */
    public interface WebTiltleListener {
        void onTitleChanged(String title);
    }

    /**
     * Expects a data URL: everything up to the first comma is dropped, so
     * data:image/png;base64,AAAA decodes AAAA; with no comma, indexOf gives -1 and the whole
     * string is decoded.
     */
    private void saveImage(final String url) {
        if (hasStoragePermission(context)) {
            try {
                if (context != null && !TextUtils.isEmpty(url)) {
                    Bitmap bitmap = decodeBase64Bitmap(url.substring(url.indexOf(",") + 1));
                    // Any failure, including a null bitmap whose compress throws, falls through to
                    // the failure toast.
                    if (saveBitmap(context, bitmap)) {
                        ToastUtils.show("保存成功");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.show("保存失败");
        } else {
            // Without permission it only asks, with request code 1204, and saves nothing; the page
            // must call again after permission is granted.
            EasyPermissions.requestPermissions((Activity) context, "这个应用程序需要申请以下权限", 1204,
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    /**
     * Writes the bitmap as a JPEG named by the current time in milliseconds in the images
     * directory, then broadcasts a media scan so the gallery can list it. It returns whether
     * compress succeeded; an IOException returns false.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        boolean isSaveSuccess = false;
        String savePath = ImageUtils.getImagesDirectory(context);
        File filePic;
        String imgName = System.currentTimeMillis() + ".jpg";
        try {
            filePic = new File(savePath, imgName);
            if (!filePic.getParentFile().exists()) {
                filePic.getParentFile().mkdirs();
            }
            if (!filePic.exists()) {
                filePic.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(filePic);
            // JPEG quality 80 on the 0 to 100 scale.
            isSaveSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            Uri localUri = Uri.fromFile(filePic);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (isSaveSuccess) {
            return true;
        } else {
            return false;
        }
    }


}
