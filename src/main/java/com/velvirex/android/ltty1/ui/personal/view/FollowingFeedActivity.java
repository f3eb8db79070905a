/*
 * Shows a user's personal space: a header with avatar, nickname, description, follow and fan
 * counts and a cover image, a follow button, a report/block menu, and a ViewPager of zone tabs
 * chosen by ZoneConfig flags. InfoPersonalVM loads the data; personalInfoResult only fills the
 * header through showPersonalInfo, while fullInfoResult goes through onPersonalInfoLoaded, which
 * also builds the tabs. On the viewer's own space the cover can be replaced: the option dialog
 * opens the camera or album, onActivityResult hands the result to handlePhotoResult for cropping,
 * and the cropped file is uploaded and then saved as the background. bindEvent relies on the views
 * and dialogs that initView creates and on the view model that initVM fetches.
 */
package com.velvirex.android.ltty1.ui.personal.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.event.PhotoCameraUserIconBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.FileProvider7;
import com.velvirex.android.baselib.utils.PhotoUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.dialog.RecyclerViewDialog;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.common.widget.dialog.ConfirmCancleDialog;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.view.CommunityBlockProvider;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;
import com.velvirex.android.ltty1.ui.personal.view.anchor.AnchorZoneFragment;
import com.velvirex.android.ltty1.ui.personal.view.community.CommunityZoneFragment;
import com.velvirex.android.ltty1.ui.personal.view.info.InfoZoneFragment;
import com.velvirex.android.ltty1.ui.personal.vm.InfoPersonalVM;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.PersonalReportWindow;
import com.velvirex.android.ltty1.widget.TipOffDialog;
import com.velvirex.android.ltty2.view.ui.fragemnt.MaterialZoneFragment;
import com.velvirex.android.micro_video.fragment.ObriBexZoneFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//模块：个人动态空间
public class FollowingFeedActivity extends BaseRefreshActivity
{
    // 加载封面图
    private void loadCoverImage(String url) {
        // Used both for the background sent by the server and for a newly uploaded one; the mipmap
        // placeholder shows until the image loads.
        ImgLoadUtil.loadImageWithPlaceholder(mContext, url, coverImage, R.mipmap.lr);
    }

    //跳转关注列表
    public static void openFollowingList(Context context, String userId, int type) {
        // Does nothing when the zone feature is off; the extras use the same "userId" and "type"
        // keys that initView reads on this screen.
        if (!ZoneConfig.isZoneEnabled()) return;
        ARouter.getInstance().build("/USER/FollowingListActivity")
                .withString("userId", userId)
                .withInt("type", type)
                .navigation(context);
    }
    private ImageView coverImage;
    private ImageView shadowImage;
    private SlidingTabLayout tabLayout;
    private HomePlaceholderView placeholderView;
    private ViewPager viewPager;
    /**
     * Read from the "userId" extra; compared as a string with the logged-in uid in isSelf and
     * parsed with Integer.valueOf for follow and report requests.
     */
    private String userId;
    /**
     * Kept index-aligned with tabTitles: buildZoneTabs appends a title and its fragment together,
     * so position i is both the tab label and its page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AppBarLayout appBarLayout;
    private List<String> tabTitles;
    private PersonalInfo personalInfo;
    /**
     * The "type" extra (default 0); findTabIndex turns it into the starting page.
     */
    private int tabType;
    private TextView nicknameText;
    private TextView descText;
    private TextView timeText;
    private ImageView authorBadge;
    /**
     * Empty until showPersonalInfo runs; the block action passes whatever value is here at the
     * time.
     */
    private String nickname = "";//作者昵称
    private String headImgUrl = "";//作者头像地址
    private FollowLayout1 followButton;
    private ImageView avatarImage;
    private TextView focusCountText;
    private TextView fansCountText;
    private InforMationHttpApi infoApi = new InforMationHttpApi();
    private InfoPersonalVM infoViewModel;
    private ImageView levelImage;
    private RelativeLayout moreLayout;
    /**
     * Holds two items; the item listener maps position 0 to the camera and position 1 to the
     * album.
     */
    RecyclerViewDialog optionDialog = null;
    private TipOffDialog tipOffDialog;//举报弹窗
    /**
     * Crop output path returned by startCrop; read back when the crop result (request 2002)
     * arrives.
     */
    private String cameraPath = "";
    /**
     * Target file for the camera (request 2000); handlePhotoResult later points it at the cropped
     * file before uploading.
     */
    private File photoFile = null;
    private PersonalReportWindow reportWindow;
    private CommunityBlockProvider blockProvider;

    //打开图片详情
    private void openDetailByIds(String... mediaIds) {
        // The cast holds because toList always builds an ArrayList; the preview opens at index 0.
        NavigateToDetailUtil.openImagePreview(this, (ArrayList<String>) toList(mediaIds), 0);
    }

    /**
     * Checks the network first, then shows the loading dialog, then checks login. The dialog stays
     * up across both requests: on a usable URL updateHeadImage takes over and hides it, and each
     * failure path here hides it itself.
     */
    private void uploadPhotoFile(File file) {
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showShortRes(R.string.eo);
            return;
        }

        //显示上传中loding对话框
        showDialogLoading(AppUtils.getString(R.string.fo));

        if (!LoginManager.isLogin()) {//未登录
            hideDialogLoading();
            return;
        }

        infoApi.uploadFile(file, new LifecycleCallback<FileDataBean>(this) {
            @Override
            public void onSuccess(FileDataBean data) {
                if (data == null || TextUtils.isEmpty(data.getImgUrl())) {
                    showToastMsgShort(AppUtils.getString(R.string.ft));
                    hideDialogLoading();
                    return;
                }
                updateHeadImage(data);
            }

            @Override
            public void onFailed(int errorCode, String failedInfo) {
                showToastMsgShort(AppUtils.getString(R.string.ft));
                hideDialogLoading();
            }
        });
    }
    private void bindPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Any page other than the first posts true on KEY_INFO_PAUSE_PLAY, so
                    // listeners on that key can pause playback.
                    if (position != 0) {
                        LiveEventBus.get("KEY_INFO_PAUSE_PLAY").post(true);
                    }
                    // Tab clicks are tracked only while personalInfo is loaded, and never when the
                    // logged-in user is viewing their own space; anonymous viewers are tracked.
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        // 自己的空间不统计
                        if (personalInfo != null && !(userInfo.getUid().toString().equals(personalInfo.getId()))) {
                            trackTabClick(position);
                        }
                    } else {
                        if (personalInfo != null) {
                            trackTabClick(position);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    //多个参数转list集合
    private <T> List<T> toList(T... data) {
        // Arrays.asList returns a fixed-size view, so it is copied into a new ArrayList;
        // openDetailByIds depends on that concrete type for its cast.
        return new ArrayList<>(Arrays.asList(data));
    }


    //关注
    private void toggleAttention(View view, int userId) {
        // Asks for the opposite of the button's current selected state. The button flips only on
        // success, so it never shows an unconfirmed state; on failure it stays as it was and a
        // toast is shown.
        infoViewModel.attentionAction(userId, !view.isSelected(), new LifecycleCallback(this) {
            @Override
            public void onFailed(int errorCode, String failedInfo) {
                ToastUtils.showShort(AppUtils.getString(R.string.xv));
            }

            @Override
            public void onSuccess(Object o) {
                view.setSelected(!view.isSelected());
                CommunityPost communityPost = new CommunityPost();
                communityPost.setId(userId + "");
                communityPost.setAttention(view.isSelected());
                // Other screens listening on this key receive the user id and the new follow flag.
                LiveEventBus.get("KEY_TOPIC_ATTENTION_USER_SPACE", CommunityPost.class).post(communityPost);
                ToastUtils.showShort(AppUtils.getString(view.isSelected() ? R.string.k3 : R.string.k8));
                // This event also reaches the FollowState observers registered in bindEvent and
                // initData, which update personalInfo and request a follow-state refresh.
                FollowState.postFollowChangeEvent(view.isSelected(), userId + "");
            }
        });
    }

    private String resolveAnchorId(PersonalInfo info) {
        return isAnchorInfo(info) ? info.getAnchorId() : "";
    }

    /**
     * Tabs are optional, so a type is mapped to the title that buildZoneTabs uses for that zone
     * and then looked up by position. Example: with the info zone disabled, the community tab sits
     * at index 0, so type 1 gives 0. A missing tab (-1), an unknown type, or an exception such as
     * a null tabTitles all end at 0.
     */
    private int findTabIndex(int type) {
        int index = 0;
        try {
            if (type == 0) {
                index = tabTitles.indexOf(AppUtils.getString(R.string.cc));
            } else if (type == 1) {
                index = tabTitles.indexOf(AppUtils.getString(R.string.fc));
            } else if (type == 3) {
                index = tabTitles.indexOf(AppUtils.getString(R.string.fv));
            } else if (type == 4) {
                index = tabTitles.indexOf(AppUtils.getString(R.string.f6));
            } else if (type == 2) {
                index = tabTitles.indexOf(AppUtils.getString(R.string.fr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index >= 0 ? index : 0;
    }

    /**
     * Null or empty gives "", and longer text is cut to 100 characters; a 150-character
     * description shows its first 100.
     */
    private String truncateDesc(String desc) {
        if (TextUtils.isEmpty(desc)) return "";
        return desc.length() > 100 ? desc.substring(0, 100) : desc;
    }
    //打开二维码界面
    private void openQrCode(int clickType) {
        // Started for a result with request code 0; clickType is 1 from the follow-count view and
        // 2 from the fan-count view, and indexType carries tabType.
        ARouter.getInstance().build("/USER/QrCResActivity")
                .withString("userId", userId)
                .withInt("indexType", tabType)
                .withInt("clickType", clickType)
                .navigation(this, 0);
    }

    /**
     * Both lists are cleared first, so a second call replaces the tabs instead of appending
     * duplicates. The order is info, community, video, material, anchor, each included only if its
     * flag is on. Fragments receive the personalInfo field, which showPersonalInfo has already set
     * to the same object passed in as info.
     */
    private void buildZoneTabs(PersonalInfo info) {
        if (tabTitles == null) tabTitles = new ArrayList<>();
        if (fragments == null) fragments = new ArrayList<>();
        tabTitles.clear();
        fragments.clear();

        if (ZoneConfig.isIndexInfoZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.cc));
            fragments.add(InfoZoneFragment.newInstance(personalInfo));
        }
        if (ZoneConfig.isIndexCommunityZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.fc));
            fragments.add(CommunityZoneFragment.newInstance(personalInfo));
        }
        if (ZoneConfig.isIndexObriBexZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.fr));
            fragments.add(ObriBexZoneFragment.newInstance(personalInfo));
        }
        if (ZoneConfig.isMaterialZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.fv));
            fragments.add(MaterialZoneFragment.newInstance(personalInfo));
        }
        // The anchor tab also requires isAnchorInfo, so a missing anchor id or one equal to "0"
        // hides it.
        if (info != null && isAnchorInfo(info) && ZoneConfig.isAnchorZoneEnabled()) {
            tabTitles.add(AppUtils.getString(R.string.f6));
            fragments.add(AnchorZoneFragment.newInstance(personalInfo, resolveAnchorId(info)));
        }
    }

    private void setupPager(PersonalInfo info) {
        buildZoneTabs(info);
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // size-1 keeps every page alive once visited; with one or zero fragments the value drops
        // below 1, which ViewPager replaces with its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setSnapOnTabClick(true);
        tabLayout.setViewPager(viewPager, tabTitles);
        // Must follow setViewPager so the tab strip reflects the starting page.
        viewPager.setCurrentItem(findTabIndex(tabType));
        bindPageChangeListener();
    }

    /**
     * An anchor id of "0" counts the same as an empty one.
     */
    private boolean isAnchorInfo(PersonalInfo info) {
        return info != null && info.isAnchor() && !TextUtils.isEmpty(info.getAnchorId())
                && !"0".equals(info.getAnchorId());
    }

    /**
     * Returns false for an empty id and when the stored uid is 0; otherwise compares decimal
     * strings, so uid 12345 matches "12345".
     */
    private boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        long uid = LoginManager.getUid2();
        if (uid == 0) {
            return false;
        }
        return String.valueOf(uid).equals(userId);
    }

    /**
     * Tapping the anchor toggles the popup; it opens 60dp left of and 16dp above the anchor's
     * default drop-down position.
     */
    private void showReportMenu(View view) {
        if (reportWindow.isShowing()) {
            reportWindow.dismiss();
            return;
        }
        reportWindow.showAsDropDown(view,
                -ViewUtils.dp2px(60), -ViewUtils.dp2px(16));
    }

    /**
     * Adapts the View.OnClickListener signature; the view is ignored and clickType 2 is used.
     */
    private void openQrCodeFromSource(View view) {
        openQrCode(2);
    }

    /**
     * A selected button means the user is already followed, so unfollowing first asks for
     * confirmation with the quoted nickname, while following goes straight to the request.
     */
    private void confirmAttention(String nickName, int userId, View view) {
        if (view.isSelected()) {
            new ConfirmCancleDialog(this, ShareTextUitl.quote(nickName),
                    AppUtils.getString(R.string.uy),
                    new ConfirmCancleDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                toggleAttention(view, userId);
                            }
                        }
                    }).show();
        } else {
            toggleAttention(view, userId);
        }
    }

    /**
     * Permissions are checked one at a time, camera (request 1000) and then storage (1002); each
     * branch returns right after asking, so no photo is taken on that tap. Once both are granted,
     * a timestamp-named .png in the photo directory is exposed through FileProvider7 and the
     * camera is opened with request 2000, which onActivityResult handles.
     */
    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1002);
            return;
        }

        PhotoUtils photoUtils = PhotoUtils.INSTANCE;
        if (!photoUtils.isStorageAvailable()) {
            return;
        }

        File file = new File(photoUtils.getPhotoDir());
        if (!file.exists()) {
            // mkdir creates only the last directory level.
            file.mkdir();
        }
        photoFile = new File(file, System.currentTimeMillis() + ".png");
        Uri uri = FileProvider7.INSTANCE.getUriForFile(this, photoFile);
        photoUtils.openCamera(this, uri, 2000);
    }

    /**
     * Keyed on page position rather than tab title, with fixed keys for positions 0–4; any other
     * position leaves tabName empty and nothing is sent.
     */
    private void trackTabClick(int tabIndex) {
        String tabName = "";
        String clickKey = "";
        switch (tabIndex) {
            case 0:
                clickKey = "AJ_experts_infomation";
                tabName = AppUtils.getString(R.string.ij);
                break;
            case 1:
                tabName = AppUtils.getString(R.string.ib);
                clickKey = "AJ_experts_community";
                break;
            case 2:
                tabName = AppUtils.getString(R.string.fn);
                clickKey = "AJ_experts_video";
                break;
            case 3:
                tabName = AppUtils.getString(R.string.f1);
                clickKey = "AJ_experts_material";
                break;
            case 4:
                tabName = AppUtils.getString(R.string.f2);
                clickKey = "AJ_experts_influencer";
                break;
        }
        if (!TextUtils.isEmpty(tabName)) {
            UmengUtil.trackClick(mContext, "专家id: " + userId, "", -1, clickKey, tabName);
        }
    }

    //更新空间背景图地址
    private void updateHeadImage(FileDataBean data) {
        // Second step after the upload: it saves the uploaded URL as the space background. A
        // non-null response hides the more layout and shows the new cover; a null response and a
        // failure each show a different toast. All three paths close the loading dialog.
        infoApi.updateSpaceBackground(data.getImgUrl(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    moreLayout.setVisibility(View.GONE);
                    loadCoverImage(data.getImgUrl());
                    showToastMsgShort(AppUtils.getString(R.string.fk));
                    hideDialogLoading();
                } else {
                    showToastMsgShort(AppUtils.getString(R.string.y3));
                    hideDialogLoading();
                }
            }

            @Override
            public void onFailed(int errorCode, String failedInfo) {
                showToastMsgShort(AppUtils.getString(R.string.fp));
                hideDialogLoading();
            }
        });
    }

    //设置数据
    public void showPersonalInfo(PersonalInfo data, String msg) {
        // Runs for both success (data set) and error (data null); msg is not read here.
        hideDialogLoading();
        placeholderView.showContent();
        if (data != null) {
            // On the viewer's own space the report anchor and follow button are hidden and the
            // join time and cover-change entry are shown; for anyone else it is the reverse.
            if (isSelf(userId)) {//自己 不显示举报按钮
                ((CommonTitleBar) findViewById(R.id.rm)).getRightCustomView().setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
            }
            // Counts are appended directly after their label strings.
            fansCountText.setText(AppUtils.getString(R.string.dk) + data.getFansCount());
            focusCountText.setText(getString(R.string.dp) + data.getFocusCount());
            personalInfo = data;
            // The id is overwritten with the requested userId, so later comparisons and the
            // fragments built by setupPager use that id.
            personalInfo.setId(userId);
            nickname = personalInfo.getNickname();
            headImgUrl = personalInfo.getHeadImgUrl();
            ImgLoadUtil.loadImageWithDefault(this, headImgUrl, avatarImage);

            if (personalInfo == null || TextUtils.isEmpty(data.getBackground())) {
                shadowImage.setVisibility(View.GONE);
            } else {
                // Once a background exists the cover-change entry is hidden; on the viewer's own
                // space the cover image itself still opens the option dialog.
                loadCoverImage(data.getBackground());
                moreLayout.setVisibility(View.GONE);
                shadowImage.setVisibility(View.GONE);
            }

            nicknameText.setText(nickname);
            descText.setText(truncateDesc(personalInfo.getPersonalDesc()));
            followButton.setSelected(data.isAttention());
            // The level badge needs both the anchor flag and a non-empty image URL.
            boolean canShowLevel = personalInfo.isAnchor() && !TextUtils.isEmpty(personalInfo.getLevelImg());
            if (canShowLevel) {
                levelImage.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadImage(getBaseContext(), personalInfo.getLevelImg(),levelImage);
            }
            if (personalInfo.isAuthor()) {
                authorBadge.setVisibility(View.VISIBLE);
            }
            timeText.setText(personalInfo.getCreateTime());

        } else {
            // Null data switches the page to its error state; the retry listener in bindEvent
            // reloads from there.
            showPageError(AppUtils.getString(R.string.xv));
            timeText.setVisibility(View.GONE);
        }
    }

    //事件绑定
    @Override
    protected void bindEvent() {
        ((CommonTitleBar) findViewById(R.id.rm)).setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                // Only action 2 is handled, and it closes the screen.
                if (action == 2) {
                    finish();
                }
            }
        });

        // Retry reloads only the personal info; report reasons are not requested again here.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageLoading();
                infoViewModel.loadPersonalInfo(userId);
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard prevents showing an already open dialog a second time.
                if (!optionDialog.isShowing()) {
                    optionDialog.show();
                    optionDialog.setItemTextColor(R.color.black);
                }
            }
        });
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover opens the change-photo options only on the viewer's own space.
                if (!isSelf(userId)) {
                    return;
                }
                if (!optionDialog.isShowing()) {
                    optionDialog.show();
                }
            }
        });
        optionDialog.setOnItemClickListener(new DialogInterface<String>() {
            @Override
            public void onItemClick(String item, int position) {
                // The dialog is dismissed before any permission prompt or picker opens.
                optionDialog.dismiss();
                switch (position) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        // The album needs storage permission; without it the code only asks
                        // (request 1002), and the user has to tap again.
                        if (ContextCompat.checkSelfPermission(FollowingFeedActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(FollowingFeedActivity.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    1002);
                            return;
                        }
                        PhotoUtils.INSTANCE.openAlbum(FollowingFeedActivity.this, 2001);
                        break;
                }
            }
        });

        // Created here and not in initView, so showReportMenu only works after bindEvent has run.
        this.reportWindow = new PersonalReportWindow(mContext);
        this.reportWindow.setClickListener(new PersonalReportWindow.ClickListener() {
            @Override
            public void onReportClick() {
                reportWindow.dismiss();
                //登录之后才能举报
                if (LoginManager.isLogin()) {
                    if (!tipOffDialog.isShowing()) {
                        List<ReportAuthorReason> list = tipOffDialog.getReasons();
                        // Reasons are normally preloaded in initData; when none have arrived, this
                        // shows a toast and requests them again, so a later tap can open the
                        // dialog once showReportReasons fills it.
                        if ((list == null || list.isEmpty())) {
                            showToastMsgShort(AppUtils.getString(R.string.xv));
                            infoViewModel.loadReportReasons();
                        } else {
                            tipOffDialog.show();
                        }
                    }

                } else {
                    NavigateToDetailUtil.navigateToLogin(FollowingFeedActivity.this);
                }
            }

            @Override
            public void onBlockClick() {
                reportWindow.dismiss();
                // 执行屏蔽操作
                final CommunityBlockBean communityBlockBean = new CommunityBlockBean();
                communityBlockBean.setUserId(userId);
                communityBlockBean.setNickName(nickname);
                blockProvider.setBlockBean(communityBlockBean);
                blockProvider.showBlockDialog(FollowingFeedActivity.this);

            }
        });

        ((CommonTitleBar) findViewById(R.id.rm)).getRightCustomView().setOnClickListener(FollowingFeedActivity.this::showReportMenu);

        //头像放大查看
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(headImgUrl)) {
                    openDetailByIds(headImgUrl);
                }
            }
        });

        //关注和取消
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    if (personalInfo != null) {
                        try {
                            // Integer.valueOf throws for a null or non-numeric userId; that is
                            // caught and the tap does nothing, but the click is still tracked
                            // below.
                            confirmAttention(personalInfo.getNickname(), Integer.valueOf(userId), v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UmengUtil.trackClick(mContext, "专家id: " + userId, "", -1, "AJ_experts_fo", "专家-关注");
                } else {
                    NavigateToDetailUtil.navigateToLogin(FollowingFeedActivity.this);
                }
            }
        });
        //关注和取消关注
        infoViewModel.attentionResult.observe(this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult liveDataResult) {
                boolean isSelected = followButton.isSelected();
                if (liveDataResult.isSuccessed()) {
                    followButton.setSelected(!isSelected);
                } else {
                    showToastMsgShort(liveDataResult.getErrorMsg());
                }
            }
        });

        tipOffDialog.setOnItemClickListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason item, int position) {
                // Login is checked again when a reason is picked, and the report is sent with
                // userId parsed as an int.
                tipOffDialog.dismiss();
                //登录之前弹出登录弹窗， 登录之后才有权限进行举报
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.navigateToLogin(FollowingFeedActivity.this);
                    return;
                }
                infoViewModel.submitReport(item, Integer.valueOf(userId));
            }
        });


        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(headImgUrl)) {
                    List<String> list = new ArrayList<>();
                    list.add(headImgUrl);
                    NavigateToDetailUtil.openImagePreview(FollowingFeedActivity.this, list, 0);
                }
            }
        });

        // The follow count opens the QR screen with clickType 1, and the fan count with clickType
        // 2 through openQrCodeFromSource.
        focusCountText.setOnClickListener(v -> openQrCode(1));
        fansCountText.setOnClickListener(this::openQrCodeFromSource);


        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                // Events for other user ids are ignored; a matching event updates the cached flag
                // and the button together, but only once personalInfo is loaded.
                if (followState != null && userId.equals(followState.getUserId())) {
                    if (personalInfo != null) {
                        personalInfo.setAttention(followState.isFollow());
                        followButton.setSelected(personalInfo.isAttention());
                    }
                }

            }
        });

        //个人信息
        infoViewModel.personalInfoResult.observe(this, new LiveDataObserver<PersonalInfo>() {
            @Override
            public void onError(int errorCode, @Nullable String message) {
                showPersonalInfo(null, message);
            }

            @Override
            public void onSuccess(@Nullable PersonalInfo data) {
                showPersonalInfo(data, "");
            }
        });

        infoViewModel.fullInfoResult.observe(this, new LiveDataObserver<PersonalInfo>() {
            @Override
            public void onError(int errorCode, @Nullable String message) {
                onPersonalInfoLoaded(null, message);
            }

            @Override
            public void onSuccess(@Nullable PersonalInfo data) {
                onPersonalInfoLoaded(data, "");
            }
        });

        // Only success is handled; an error leaves the dialog with whatever reasons it already
        // held.
        infoViewModel.reportReasonsResult.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(@Nullable List<ReportAuthorReason> data) {
                showReportReasons(data);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.gn;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Shows the loading state, then requests the profile and the report reasons. The extra
        // follow observer asks the view model to refresh this user's follow state on every event,
        // whatever user id the event carries.
        placeholderView.showLoading();
        infoViewModel.loadPersonalInfo(userId);
        infoViewModel.loadReportReasons();
        FollowState.registerFollowChangeEvent(this,
                new Observer<FollowState>() {
                    @Override
                    public void onChanged(FollowState followState) {
                        infoViewModel.refreshFollowState(userId);
                    }
                });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(getNavigationBarColor())
                .init();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Every view-model observer registered in bindEvent depends on this field being set.
        infoViewModel = getViewModel(InfoPersonalVM.class);
    }

    @Override
    protected void initView() {
        try {
            // userId is null when the extra is absent; tabType defaults to 0, which findTabIndex
            // maps to the info tab.
            userId = getIntent().getStringExtra("userId");
            tabType = getIntent().getIntExtra("type", 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        coverImage = (ImageView) getView(R.id.r2o);
        shadowImage = (ImageView) getView(R.id.r2t);
        tabLayout = (SlidingTabLayout) getView(R.id.r28);
        placeholderView = (HomePlaceholderView) getView(R.id.ee);
        avatarImage = (ImageView) getView(R.id.r2k);
        nicknameText = (TextView) getView(R.id.r2p);
        descText = (TextView) getView(R.id.r23);
        timeText = (TextView) getView(R.id.uz);
        viewPager = (ViewPager) getView(R.id.ry);
        levelImage = (ImageView) getView(R.id.fm);
        authorBadge = (ImageView) getView(R.id.r2s);
        appBarLayout = findView(R.id.e3z);
        followButton = (FollowLayout1) getView(R.id.r2w);
        followButton.setTextTheme(3);
        moreLayout = findViewById(R.id.r2l);
        fansCountText = findViewById(R.id.r2m);
        focusCountText = findViewById(R.id.r24);
        tipOffDialog = new TipOffDialog(this);
        // Hidden until showPersonalInfo knows whether this is the viewer's own space.
        timeText.setVisibility(View.GONE);
        // The order matters: the option dialog's item listener treats position 0 as camera and
        // position 1 as album.
        List<String> dialogList = new ArrayList<>();
        dialogList.add(AppUtils.getString(R.string.ii));
        dialogList.add(AppUtils.getString(R.string.iy));
        optionDialog = new RecyclerViewDialog(mContext, dialogList);

        blockProvider = new CommunityBlockProvider(FollowingFeedActivity.this,FollowingFeedActivity.this);
    }

    //举报原因选项
    public void showReportReasons(List<ReportAuthorReason> data) {
        // A null or empty list is ignored, so previously loaded reasons stay in the dialog.
        if (data == null) return;
        if (data.size() == 0) return;
        tipOffDialog.setReasons(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Album (2001) and camera (2000) results go to cropping through handlePhotoResult, and the
        // crop result (2002) goes to upload. Any exception closes the loading dialog so it cannot
        // stay on screen.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 2001) {//相册
                // Null data means no image was chosen; resultCode is not checked for the album.
                if (data == null) {
                    return;
                }

                Uri uri = data.getData();
                String imgPath = PhotoUtils.INSTANCE.getPathFromUri(this, uri);
                handlePhotoResult(new PhotoCameraUserIconBean(1, uri, imgPath));
            } else if (requestCode == 2000) {//拍照
                // The camera returns no data; the photo is already in photoFile, so only RESULT_OK
                // is needed.
                if (resultCode != RESULT_OK) {
                    return;
                }
                handlePhotoResult(new PhotoCameraUserIconBean(2, null, ""));
            } else if (requestCode == 2002) {//裁剪
                handlePhotoResult(new PhotoCameraUserIconBean(
                        3, null, ""));
            }

        } catch (Exception e) {
            hideDialogLoading();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page-tracking event is sent only for profiles whose isProphecyAuthor value is 1.
        if (personalInfo != null && personalInfo.getIsProphecyAuthor() == 1) {
            UmengUtil.trackPage(mContext, userId, -1, "experts");
        }
    }

    @Override
    protected void processClick(View view) {
        int id = view.getId();
        if (id == R.id.tc) {
            finish();
        }
    }

    /**
     * The header has to be filled first: showPersonalInfo assigns the personalInfo field that
     * buildZoneTabs then hands to each fragment.
     */
    public void onPersonalInfoLoaded(PersonalInfo data, String msg) {
        showPersonalInfo(data, msg);
        if (data != null) {
            setupPager(data);
        }
    }

    /**
     * 处理相册，拍照，剪裁回来的图片结果
     *
     * @param photo_or_camera_result
     */
    void handlePhotoResult(PhotoCameraUserIconBean photo_or_camera_result) {
        // Types 1 (album) and 2 (camera) start a crop with request 2002 and keep the returned
        // output path in cameraPath. Type 3, the crop result, uploads that file, but only if it
        // exists on disk.
        switch (photo_or_camera_result.photo_or_camera) {
            case 1:
                cameraPath = PhotoUtils.INSTANCE.startCrop(this,
                        photo_or_camera_result.pathStr, 2002);
                break;
            case 2:
                // A camera result with no prepared file is ignored.
                if (photoFile != null) {
                    String pathString = photoFile.getAbsolutePath();
                    cameraPath = PhotoUtils.INSTANCE.startCrop(this,
                            pathString, 2002);
                }
                break;
            case 3:
                photoFile = new File(cameraPath);
                if (photoFile.exists()) {
                    uploadPhotoFile(photoFile);
                }
                break;
        }
    }

}
