/*
 * Hosts the creator verification web page in a fragment and lets that page pick and upload one
 * image. initView builds the fragment from the launching intent's extras. Callers of
 * requestStorageThenOpenAlbum or requestCameraThenOpenAlbum pass a JavaScript function name, which
 * is kept in jsCallbackName. Once permissions are granted, the album opens and the first picked
 * file is uploaded through LiveHttpApi. The returned image URL and that saved name are then passed
 * into the page's onImgBack function. Back presses go either to a page-supplied JavaScript
 * function or to the fragment's own back handling.
 */
package com.velvirex.android.main.anchor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.newWeb.BaseScrollWebFragment;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.main.R;
import com.velvirex.android.wrap.AlbumVideoCall;
import com.velvirex.android.wrap.AlbumVideoWrap;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/LIVE/CreatorCenterActivity")
public class CreatorCenterActivity extends SystemBarActivity {
    //创作者认证页面，图片上传之后，通过WebView调用web页面的回调函数

    private String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission
            .READ_EXTERNAL_STORAGE};

    private ImageView backButton;
    private TextView titleView;
    private AnchorApplyWebFragment webFragment;
    private LiveHttpApi httpApi;
    /**
     * Name of a page JavaScript function; while it is non-empty, onBackPressed calls it instead of
     * navigating.
     */
    private String backJsFunction;

    /**
     * Scratch list that is cleared and refilled on every requestCameraThenOpenAlbum call with the
     * permissions still missing.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Both request methods overwrite this, and uploadImage reads it only when the upload succeeds,
     * so the name sent back is whichever was set last.
     */
    private String jsCallbackName;

    public CreatorCenterActivity() {
        httpApi = new LiveHttpApi();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xy;
    }

    @Override
    protected void initView() {
        backButton = findView(R.id.tc);
        titleView = findView(R.id.ly);

        // Every launch extra, including the URL, title and type keys that ThemeSelectActivity
        // sends, becomes the fragment's arguments; with no intent or no extras the fragment gets
        // no arguments.
        webFragment = new AnchorApplyWebFragment();
        Intent intent = getIntent();
        if(intent != null) {
            Bundle extras = intent.getExtras();
            if(extras != null) {
                webFragment.setArguments(extras);
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.ezd, webFragment);
        transaction.commit();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void bindEvent() {
        if(backButton != null) {
            backButton.setOnClickListener(v -> {
                onBackClicked(v);
            });
        }

        // The event key ends with this instance's hashCode, so only posts that build that same key
        // retitle this screen; the value goes through DefaultV.nonNull before it is shown.
        LiveEventBus.get("KEY_LIVE_APPLY_TITLE__x" + hashCode(), String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        titleView.setText(DefaultV.nonNull(s));
                    }
                });
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    public void setBackJsFunction(String backJsFunction) {
        this.backJsFunction = backJsFunction;
    }

    public void setTitleText(String title) {
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Only write-storage permission is checked here; when it is missing, the answer arrives in
     * onRequestPermissionsResult under request code 1001.
     */
    public void requestStorageThenOpenAlbum( String jsFunction) {
        this.jsCallbackName = jsFunction;

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //证明已经获取权限
            openAlbumAfterStorageGrant();
        } else {
            //先要获取权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        }
    }

    /**
     * Example: camera granted but read-storage not gives a one-element request under code 1000;
     * with nothing missing the album opens at once.
     */
    public void requestCameraThenOpenAlbum( String jsFunction) {
        this.jsCallbackName = jsFunction;

        //先确定有哪些权限没通过!
        pendingPermissions.clear();
        for(String p : requiredPermissions) {
            if(ContextCompat.checkSelfPermission(this, p)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(p);
            }
        }

        int size = pendingPermissions.size();
        if(size > 0) {
            //有的权限没通过!
            //获取权限
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[size]), 1000);
        } else {
            //开启相册
            openAlbumAfterCameraGrant();
        }
    }

    private void openAlbumAfterStorageGrant() {
        // Only the string path list is used; cancel does nothing, so the page gets no callback
        // when the user backs out.
        AlbumVideoWrap.openAlbum(this, 1, new AlbumVideoCall() {
            @Override
            public void onResult(ArrayList<String> list, ArrayList<Uri> list0, List<Item> items) {
                onStorageImagePicked(list);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void onStorageImagePicked(List<String> list) {
        if(list == null || list.size() == 0) {
            return;
        }

        // Only the first picked path is uploaded; if no file exists at that path, nothing happens
        // and the page is not told.
        String uri = list.get(0);
        File imgFile = new File(uri);
        if(imgFile.exists()) {
            uploadImage(imgFile);
        }
    }

    private void openAlbumAfterCameraGrant() {
        AlbumVideoWrap.openAlbum(this, 1, new AlbumVideoCall() {
            @Override
            public void onResult(ArrayList<String> list, ArrayList<Uri> list0, List<Item> items) {
                onCameraImagePicked(list);
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void onCameraImagePicked(List<String> list) {
        if(list == null || list.size() == 0) {
            return;
        }

        String uri = list.get(0);
        File imgFile = new File(uri);
        if(imgFile.exists()) {
            uploadImage(imgFile);
        }
    }

    /**
     * The loading dialog shown here is hidden in both the success and the failure callback.
     */
    private void uploadImage(File imgFile) {
        showDialogLoading(getString(R.string.o));

        httpApi.uploadFile(imgFile, "image", 0, new LifecycleCallback<FileDataBean>(this) {
            @Override
            public void onSuccess(FileDataBean dataBean) {
                hideDialogLoading();

                if(dataBean != null) {
                    //接口调用成功
                    if(webFragment != null) {
                        WebView webView = webFragment.getWebView();
                        if(webView != null) {
                            // Example: imgUrl a.png and callback name cb produce
                            // javascript:onImgBack("a.png", "cb"), so the page's onImgBack
                            // receives the URL first and the callback name second.
                            webView.loadUrl("javascript:onImgBack(\"" + dataBean.imgUrl  + "\", \"" + jsCallbackName + "\")");
                        }
                    }
                } else {
                    //接口调用失败
                    ToastUtils.show(getString(R.string.ew));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                // An empty server message falls back to the generic failure string.
                ToastUtils.show(TextUtils.isEmpty(msg) ? getString(R.string.ew) : msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The page function is called with an empty-string argument, and the return skips the
        // fragment's back handling and finishing.
        if(!TextUtils.isEmpty(backJsFunction)) {
            //有设置js回调函数，应该回到js中的函数中去！
            BaseScrollWebFragment webFragment = this.webFragment;
            if(webFragment != null) {
                WebView webView = webFragment.getWebView();
                if(webView != null) {
                    webView.loadUrl("javascript:" + backJsFunction + "(\"\")");
                }
            }

            return;
        }

        // webFragment is set in initView, so super.onBackPressed runs only if a back press comes
        // before that.
        AnchorApplyWebFragment webFragment = this.webFragment;
        if(webFragment != null) {
            webFragment.goBackOrFinish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1000 pairs with requestCameraThenOpenAlbum. A single denial shows the toast; if
        // grantResults is empty, found stays false and the album opens.
        if(requestCode == 1000) {
            //相机及相册权限获取结果
            boolean found = false;
            for (int g : grantResults) {
                if (g == PackageManager.PERMISSION_DENIED) {
                    //有权限被拒绝了
                    found = true;
                    break;
                }
            }

            if (found) {
                //有拒绝的权限！
                ToastUtils.show("请确认手机拍照或选取相册照片等相关权限");
            } else {
                //没有权限被拒绝，说明可以打开相册了
                openAlbumAfterCameraGrant();
            }
        } else if(requestCode == 1001) {
            //存储权限获取结果
            boolean found = false;
            for (int g : grantResults) {
                if (g == PackageManager.PERMISSION_DENIED) {
                    //有权限被拒绝了
                    found = true;
                    break;
                }
            }

            if (found) {
                //有拒绝的权限！
                ToastUtils.show("请确认手机拍照或选取相册照片等相关权限");
            } else {
                //没有权限被拒绝，说明可以直接选择图片了
                openAlbumAfterStorageGrant();
            }
        }
    }
}
