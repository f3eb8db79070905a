/*
 * Runs the signed-in user's account screen, where the user can change the avatar, open the edit
 * screen behind each profile row, and log out. User data comes from LoginManager when it is
 * cached, or from the server otherwise. showUserInfo draws that data and stores it back, and
 * LiveEventBus events from other screens make the rows redraw. An avatar change runs as a chain of
 * steps: a server flag check, a camera or gallery choice, a crop, a file upload, and finally a
 * profile update whose URL is broadcast to other screens. The photoFile and photoPath fields carry
 * the picture between the separate onActivityResult calls, so the camera branch depends on
 * openCamera having already set photoFile.
 */
package com.velvirex.android.user.ui.account.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.event.PhotoCameraUserIconBean;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.FileProvider7;
import com.velvirex.android.baselib.utils.PhotoUtils;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.dialog.RecyclerViewDialog;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.DigitUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.common.widget.SuperTextView;
import com.velvirex.android.user.R;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.user.data.LiveDetailEntityV2;
import com.velvirex.android.user.data.UpdateUserInfo;
import com.velvirex.android.user.service.UserHttpApi;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SBasketBSActivity extends SystemBarActivity {

    //头部
    private CommonTitleBar titleBar;
    private RelativeLayout avatarLayout;
    private SuperTextView nicknameItem;
    private SuperTextView mobileItem;
    private SuperTextView passwordItem;
    private SuperTextView personalDescItem;
    private SuperTextView authItem;
    private SuperTextView noticeItem;
    private SuperTextView chatItem;
    private ImageView avatarView;

    /**
     * Set by showUserInfo and by the KEY_UpdateUserInfo observer. processClick ignores every tap
     * while this is null, so no row responds until the first load has finished.
     */
    private UserInfo userInfo;
    /**
     * modifyPwdFlag is read only in initView to pick the password row label. maskedMobile is
     * written by maskMobile.
     */
    private String modifyPwdFlag, maskedMobile;
    /**
     * Newest notice text, taken from the intent extra, the live detail request or the
     * KEY_ANCHOR_NOTICE event. It is handed to PuSuActivity when the notice row is tapped.
     */
    private String noticeText;

    private CompositeDisposable disposables = new CompositeDisposable();
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * Output path that cropImage returns for the crop step. It is read only when the crop result
     * (request 2002) arrives, and it stays empty until a crop has started.
     */
    private String photoPath = "";
    /**
     * Set by openCamera to the camera's target file, then replaced with the cropped file in
     * handlePhotoResult case 3. submitAvatar shows this file instead of the server URL whenever it
     * exists.
     */
    private File photoFile = null;
    /**
     * setupNotice appends the current uid here each time it runs, and loadUserInfo reaches
     * setupNotice on every onResume.
     */
    List<String> uids = new ArrayList<>();

    /**
     * Kept in a field so the dialog's own item listener can dismiss it.
     */
    RecyclerViewDialog photoChoiceDialog = null;
    @Override
    public int getLayoutId() {
        return R.layout.ekx;
    }

    @Override
    protected CommonTitleBar getCommonTitleBar(){
        return titleBar;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                // Only title bar action 2 is handled, and it closes the screen; every other action
                // is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });

        avatarLayout = findViewById(R.id.tuw);
        authItem = findViewById(R.id.tug);
        nicknameItem = findViewById(R.id.tu4);
        personalDescItem = findViewById(R.id.tum);
        mobileItem = findViewById(R.id.tu8);
        passwordItem = findViewById(R.id.tux);
        chatItem = findViewById(R.id.tu5);
        avatarView = findViewById(R.id.tul);
        noticeItem = findViewById(R.id.tu3);

        UserInfo userInfo = LoginManager.getUserInfo();
        if(userInfo != null){
            modifyPwdFlag = userInfo.getModifyPwd();
        }

        // Flag "1" selects R.string.m3 and anything else selects m8, including the case where no
        // user is cached. The label is set only here, so showUserInfo does not refresh it later.
        passwordItem.setLeftString(AppUtils.getString("1".equals(modifyPwdFlag) ? R.string.m3 : R.string.m8));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        avatarLayout.setOnClickListener(this);
        authItem.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);
        personalDescItem.setOnClickListener(this);
        mobileItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        chatItem.setOnClickListener(this);
        noticeItem.setOnClickListener(this);
        // The logout row calls processClick directly through a method reference; the other rows
        // use this activity as their listener.
        findViewById(R.id.tu9).setOnClickListener(this::processClick);

        // Bound to this activity's lifecycle. The handler reloads the user from LoginManager
        // instead of reading the event's fields and looks only at the event type. Type 6 marks the
        // password as set on the cached object before the rows are redrawn.
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, new Observer<UpdateUserInfo>() {
            @Override
            public void onChanged(UpdateUserInfo updateUserInfo) {
                userInfo = LoginManager.getUserInfo();
                if(userInfo != null) {
                    if(updateUserInfo.getType() == 6){
                        userInfo.setModifyPwd("1");
                    }
                    showUserInfo(userInfo);
                }
            }
        });


        LiveEventBus.get("KEY_ANCHOR_NOTICE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String noticeText) {
                // A null notice is ignored. Otherwise the row is limited to one ellipsized line,
                // and noticeText is updated so a later tap passes the newest text.
                if(noticeText != null){
                    noticeItem.setRightString(noticeText);
                    if(noticeItem.getRightTextView() != null) {
                        noticeItem.getRightTextView().setSingleLine(true);
                        noticeItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
                    }
                    SBasketBSActivity.this.noticeText = noticeText;
                }
            }
        });
    }

    @Override
    protected void processClick(View view) {
        if(userInfo == null)
            return;

        // The auth row and the avatar area both start the avatar flow, which goes through the
        // server flag check first.
        if(view.getId() == R.id.tug || view.getId() == R.id.tuw) {
            checkPasswordStatus();
        } else if(view.getId() == R.id.tu4){
            BaSpDeActivity.start(this, userInfo);
        } else if(view.getId() == R.id.tum){
            MyFeedbackListActivity.start(this, userInfo);
        } else if(view.getId() == R.id.tu8){
            SusWDetailActivity.start(this, userInfo);
        } else if(view.getId() == R.id.tux){
            TrendingActivity.start(this);
        } else if(view.getId() == R.id.tu9) {
            showLogoutDialog();
        } else if(view.getId() == R.id.tu3) {
            PuSuActivity.start(this, userInfo, noticeText);
        } else if(view.getId() == R.id.tu5) {
            startActivity(new Intent(this, PrivateChatActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so changes made on the child edit screens appear when the user
        // comes back.
        super.onResume();
        loadUserInfo();
    }

    private void logout() {
        // A uid of 0 is treated as no user, so the followed cache and the stored user are cleared
        // only for a real uid.
        if(LoginManager.getUid2() != 0){
            FollowedRepository.clear(LoginManager.getUid2()+"");
            LoginManager.setUserInfo(null);
        }
        LoginManager.logout();
        // Both events are posted after the local login state is cleared, so listeners already see
        // the user as logged out.
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        finish();
    }

    private void loadRoomDesc(String roomId, long uid){
        httpApi.getLiveDetail(roomId, uid, new LifecycleCallback<LiveDetailEntityV2>(this){

            @Override
            public void onSuccess(LiveDetailEntityV2 liveDetailEntityV2) {
                // A null entity or an empty description leaves the notice row as it was. Failures
                // are ignored with no message.
                if(liveDetailEntityV2 != null) {
                    String systemDesc = liveDetailEntityV2.getSystemDesc();
                    if(!TextUtils.isEmpty(systemDesc)){
                        noticeText = systemDesc;
                        noticeItem.setRightString(systemDesc);
                        if(noticeItem.getRightTextView() != null) {
                            noticeItem.getRightTextView().setSingleLine(true);
                            noticeItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                }
            }
            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private void checkPasswordStatus(){
        // Disabled so repeat taps cannot start a second request while one is running; both
        // callbacks enable it again. Only authItem is disabled, so the avatar area can still start
        // the flow.
        authItem.setEnabled(false);
        httpApi.getUserFlag(new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String msg) {
                showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.h3) : msg);
                authItem.setEnabled(true);
            }

            @Override
            public void onSuccess(String modifyPwdFlag) {
                authItem.setEnabled(true);
                // Only the exact string "true" opens the photo chooser. Null, empty, "false" or
                // "TRUE" all open STenBSetActivity instead.
                if(!TextUtils.isEmpty(modifyPwdFlag) && modifyPwdFlag.equals("true")) {
                    showPhotoChoiceDialog();
                } else {
                    STenBSetActivity.start(SBasketBSActivity.this);
                }
            }
        });
    }

    private void loadUserInfo() {
        UserInfo info = LoginManager.getUserInfo();
        // A cached user is drawn at once, and setupNotice then runs below. Without a cache the
        // screen shows a loading dialog and fetches the user from the server.
        if(info != null){
            showUserInfo(info);
            loadAvatar(info);
        } else {
            showDialogLoading(AppUtils.getString(R.string.wt));
            httpApi.getCurrentUserInfo(new LifecycleCallback<UserInfo>(this){

                @Override
                public void onSuccess(UserInfo s) {
                    // Checked so a reply that arrives after the screen starts closing does not
                    // touch the dialog or the views.
                    if(!isFinishing()){
                        hideDialogLoading();
                        showUserInfo(s);
                        loadAvatar(s);
                        setupNotice(s);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if(!isFinishing()) {
                        hideDialogLoading();
                        showToastMsgShort(msg);
                    }
                }
            });
            // This return keeps the setupNotice(info) call below from running with a null info. On
            // the remote path setupNotice runs from onSuccess instead.
            return;
        }

        setupNotice(info);
    }

    private void setupNotice(UserInfo info) {
        uids.add(String.valueOf(info.getUid()));

        // All three values come from the launching intent. Without isAnchor the notice row is
        // hidden.
        String anchorId = getIntent().getStringExtra("anchorId");
        boolean isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        String roomDesc = getIntent().getStringExtra("roomDesc");
        if(isAnchor){
            noticeItem.setVisibility(View.VISIBLE);
            // A non-empty roomDesc extra is used as it is. Only when it is missing is the
            // description requested for anchorId and the current uid.
            if(TextUtils.isEmpty(roomDesc)) {
                loadRoomDesc(anchorId, info.getUid());
            } else {
                noticeText = roomDesc;
                noticeItem.setRightString(roomDesc);
                if(noticeItem.getRightTextView() != null) {
                    noticeItem.getRightTextView().setSingleLine(true);
                    noticeItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        } else {
            noticeItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Request codes: 2001 is the gallery, 2000 the camera and 2002 the crop. The gallery
            // branch does not check resultCode; it stops only when data is null.
            if (requestCode == 2001) {
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                String imagePath = PhotoUtils.INSTANCE.getPathFromUri(this, selectedImage);
                handlePhotoResult(new PhotoCameraUserIconBean(1, selectedImage, imagePath));
            } else if (requestCode == 2000 && resultCode == RESULT_OK) {//拍照
                handlePhotoResult(new PhotoCameraUserIconBean(2, null, ""));
            } else if (requestCode == 2002 && resultCode == RESULT_OK) {//裁剪图片后
                handlePhotoResult(new PhotoCameraUserIconBean(3, null, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastMsgShort(AppUtils.getString(R.string.h3));
        }
    }

    void handlePhotoResult(PhotoCameraUserIconBean photoCameraUserIconBean) {
        // Type 1 is a gallery pick, 2 a camera shot and 3 a finished crop. Types 1 and 2 both
        // start a crop with request 2002 and keep its output path in photoPath for type 3.
        switch (photoCameraUserIconBean.photo_or_camera) {
            case 1: {
                photoPath = PhotoUtils.INSTANCE.cropImage(this, photoCameraUserIconBean.pathStr, 2002);
                break;
            }
            case 2: {
                // Uses the file that openCamera created and passed to the camera app as its
                // target.
                String path = photoFile.getAbsolutePath();
                photoPath = PhotoUtils.INSTANCE.cropImage(this, path, 2002);
                break;
            }
            case 3: {//上传头像即可
                // The cropped file replaces photoFile so submitAvatar can show it locally. If the
                // crop wrote no file, nothing is uploaded and no message is shown.
                photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    uploadAvatar(photoFile);
                }
                break;
            }
        }
    }

    public void loadAvatar(UserInfo userInfo){
        if(userInfo != null) {
            ImgLoadUtil.loadImageWithDefault(mContext, userInfo.getImg(), avatarView);
        }
    }

    //修改头像
    private void uploadAvatar(File file) {
        // The loading dialog is shown after the login check, so returning there leaves none
        // visible.
        if (NetWorkUtils.isConnected()) {
            if (!LoginManager.isLogin()) {
                return;
            }
            //开启加载框
            showDialogLoading(AppUtils.getString(R.string.wk));
            // The loading dialog is hidden in both callbacks. submitAvatar then runs with the
            // dialog already hidden and calls hideDialogLoading again when it finishes.
            httpApi.uploadFile(file, "1", new LifecycleCallback<FileDataBean>(this) {
                @Override
                public void onSuccess(FileDataBean s) {
                    if (!isFinishing()) {
                        hideDialogLoading();
                        submitAvatar(s.getImgUrl());
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (!isFinishing()) {
                        hideDialogLoading();
                        showToastMsgShort(msg);
                    }
                }
            });
        } else {
            // With no network the upload is skipped and only a toast is shown.
            ToastUtils.showShort(R.string.eo);
        }
    }

    void submitAvatar(String url){
        HashMap<String, String> hashMap = new HashMap<>();
        // Only headImg is sent, so this request changes just the avatar URL.
        hashMap.put("headImg", url);
        httpApi.getUserStringQuery(hashMap, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String msg) {
                if(!isFinishing()){
                    hideDialogLoading();
                    showToastMsgShort(msg);
                }
            }

            @Override
            public void onSuccess(String s) {
                if(!isFinishing()){
                    hideDialogLoading();
                    // The local cropped file is shown when it exists; the uploaded URL is only a
                    // fallback.
                    if(photoFile != null && photoFile.exists()) {
                        //使用本地的图片显示，不使用后台返回的图片
                        ImgLoadUtil.loadFileImage(mContext, photoFile, avatarView, R.drawable.ewk);
                    } else {
                        ImgLoadUtil.loadImageWithDefault(mContext, url, avatarView);
                    }
                    // Updating the cached user means the next onResume, which takes the cached
                    // path, shows the new image URL.
                    if(userInfo != null) {
                        userInfo.setImg(url);
                        LoginManager.setUserInfo(userInfo);
                    }

                    showToastMsgShort(getString(R.string.my));
                    postAvatarUpdate(url);
                }
            }
        });
    }

    void postAvatarUpdate(String url){
        // Type 4 carries the URL as the fifth argument. This screen's own KEY_UpdateUserInfo
        // observer receives the event too and redraws from LoginManager.
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4,"","", "", url, ""));
        // A second key carries just the URL for listeners that need only the avatar.
        LiveEventBus.get("KEY_UserUpdateAvatar").post(url);
    }

    public void showUserInfo(UserInfo data) {
        // The field and LoginManager are both set, so every redraw also stores the data.
        userInfo = data;
        LoginManager.setUserInfo(data);
        nicknameItem.setRightString(data.getNickName());
        String mobile = data.getMobile();
        String resultMobile = DigitUtil.formatMobile(mobile);
        mobileItem.setRightString(resultMobile);
        nicknameItem.getRightTextView().setSingleLine(true);
        nicknameItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);

        // An empty description shows the R.string.wp placeholder instead.
        if(!TextUtils.isEmpty(data.getPersonalDesc())){
            personalDescItem.setRightString(data.getPersonalDesc());
            if(personalDescItem.getRightTextView() != null) {
                personalDescItem.getRightTextView().setSingleLine(true);
                personalDescItem.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
            }
        } else {
            personalDescItem.setRightString(AppUtils.getString(R.string.wp));
        }

        // Runs last, after userInfo has been assigned, because maskMobile reads the field rather
        // than the data argument.
        maskMobile();
    }

    /**
     * Builds the masked mobile string (the password screen, TrendingActivity, reads the number and
     * the password state itself). It reads userInfo, so it must run
     * only after showUserInfo has set it, and the mobile must not be null. Under 8 characters the
     * number is kept unmasked. Otherwise the middle is starred and the same number of characters
     * is kept at each end. For 10 digits: (10-4)/2 = 3, giving 3 + "****" + 3. For 11 digits the
     * length is odd, so five stars are used with (11-5)/2 = 3 kept at each end, giving 3 + "*****"
     * + 3 = 11.
     */
    private void maskMobile(){
        int mobileNumberLength = userInfo.getMobile().length();
        int en = (mobileNumberLength -4) % 2;
        int startLength = (mobileNumberLength - 4) / 2;
        maskedMobile = userInfo.getMobile();
        if(mobileNumberLength >= 8) {
            maskedMobile =  userInfo.getMobile().substring(0, startLength) + "****" + userInfo.getMobile().substring(mobileNumberLength - startLength, mobileNumberLength);
            if(en != 0){
                startLength = (mobileNumberLength - 5) / 2;
                maskedMobile =  userInfo.getMobile().substring(0, startLength) + "*****" + userInfo.getMobile().substring(mobileNumberLength - startLength, mobileNumberLength);
            }
        }
    }

    private void showLogoutDialog(){
        // A CommonDialog with an empty title and the R.string.wo message.
        final Dialog dialog = new CommonDialog(this, "", AppUtils.getString(R.string.wo));
        ((CommonDialog)dialog).setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if(dialog != null){
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if(dialog != null){
                    dialog.dismiss();
                    // Logout happens only when the user confirms; cancel just dismisses the
                    // dialog.
                    doLogout();
                }
            }
        });
        dialog.show();
        ((CommonDialog)dialog).setSureText(AppUtils.getString(R.string.mj));
    }

    void doLogout(){
        // The getUserInfo request is added to disposables and both of its callbacks are empty.
        // logout then runs at once without waiting for the reply.
        disposables.add(httpApi.getUserInfo(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }));

        logout();
    }


    private void openCamera(){
        // Camera permission is checked first (request 1000), then storage (request 1002). Each
        // branch that lacks a permission only asks for it and returns, so the camera opens only
        // when both were already granted on this call.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.CAMERA}, 1000);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
            } else {
                // If storage is not available, nothing happens and no message is shown.
                if (PhotoUtils.INSTANCE.isStorageAvailable()) {
                    File galleryFile = new File(PhotoUtils.INSTANCE.getPhotoDir());
                    if (!galleryFile.exists()) {
                        // mkdir creates only the last directory level, not any missing parents.
                        galleryFile.mkdir();
                    }
                    // The timestamp in the name gives each capture its own file. photoFile must be
                    // set before takePicture so the camera result (2000) can find it.
                    photoFile = new File(galleryFile, System.currentTimeMillis() + ".png");
                    // The camera app gets a FileProvider URI for photoFile rather than a raw file
                    // path.
                    PhotoUtils.INSTANCE.takePicture(this, FileProvider7.INSTANCE.getUriForFile(SBasketBSActivity.this, photoFile), 2000);
                }
            }
        }

    }

    private void showPhotoChoiceDialog() {
        List<String> choiceList = new ArrayList<>();
        choiceList.add(getString(R.string.mx));
        choiceList.add(getString(R.string.m5));
        // A new dialog is built on each call and replaces the field.
        photoChoiceDialog = new RecyclerViewDialog(mContext, choiceList);
        photoChoiceDialog.setOnItemClickListener(new DialogInterface<String>() {
            @Override
            public void onItemClick(String item, int position) {
                photoChoiceDialog.dismiss();
                // The positions follow the order of choiceList: 0 opens the camera and 1 opens the
                // gallery.
                switch (position) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        // The gallery needs only the storage permissions. When they are missing
                        // this call asks for them and does not open the gallery.
                        if (ContextCompat.checkSelfPermission(SBasketBSActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(SBasketBSActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
                        } else {
                            PhotoUtils.INSTANCE.openGallery(SBasketBSActivity.this, 2001);
                        }
                        break;
                }
            }
        });
        photoChoiceDialog.show();
    }
}
