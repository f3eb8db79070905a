/*
 * Lets the user choose an avatar from a list of image URLs fetched from the server and save it to
 * their account. initData shows the logged-in user's current image and builds the icon list,
 * marking the entry equal to that image. Tapping a list item moves the mark, enables the save
 * button and shows that image in the large avatar view; tapping the avatar view opens it in a
 * full-screen viewer. Save sends the chosen URL, updates the stored UserInfo, posts two
 * LiveEventBus events and closes the screen. bindEvent and initData both use the views that
 * initView finds, and selectedAvatar is the state that preview and save share.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UpdateUserInfo;
import com.velvirex.android.user.data.UserIconData;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.adapter.UserIconListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class STenBSetActivity extends SystemBarActivity {
    private TextView saveButton;
    /**
     * Used only for fetching the icon list; uploads go through the separate uploadHttpApi
     * instance.
     */
    private UserHttpApi iconHttpApi = new UserHttpApi();
    private UserIconListAdapter iconAdapter = new UserIconListAdapter(new ArrayList());
    /**
     * Position of the marked entry in iconList, or -1 while none is marked; set by the list fetch
     * when an entry matches currentAvatar, and by item clicks.
     */
    private int selectedIndex = -1;
    private List<UserIconData> iconList = new ArrayList();
    private UserHttpApi uploadHttpApi = new UserHttpApi();
    /**
     * The account's image when the screen opened, used only to pre-mark the matching list entry.
     */
    private String currentAvatar;
    /**
     * The URL last passed to showAvatar, either the current image or the last picked one; preview
     * and save both read it.
     */
    private String selectedAvatar;
    private STCircleImageView avatarView;
    private CommonTitleBar titleBar;

    /**
     * Records the URL before loading it, so the view and selectedAvatar always agree; the image is
     * resized to 98dp by 98dp.
     */
    private void showAvatar(String imageUrl) {
        this.selectedAvatar = imageUrl;
        ImgLoadUtil.loadResizedImageWithDefault(this.mContext, imageUrl, avatarView, (int) AppUtils.getDimension(R.dimen.dp_98), (int) AppUtils.getDimension(R.dimen.dp_98));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, STenBSetActivity.class));
    }

    /**
     * The viewer receives a new list under "image_list" and the index to open at under "position".
     */
    private void openImagePreview(Context context, List<String> urls, int startIndex) {
        // The image viewer of this app (no share there).
        context.startActivity(new Intent(context, ReactionPanelActivity.class).putStringArrayListExtra("image_list", new ArrayList<>(urls)).putExtra("position", startIndex));
    }

    /**
     * Sends the URL as the "headImg" parameter; success and failure are handled only while the
     * activity is not finishing.
     */
    private void uploadAvatar(final String imageUrl) {
        HashMap<String, String> param = new HashMap<>();
        param.put("headImg", imageUrl);
        uploadHttpApi.getUserStringQuery(param, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data1) {
                if (!STenBSetActivity.this.isFinishing()) {
                    STenBSetActivity.this.hideDialogLoading();
                    // Writing the URL into the stored user makes later LoginManager.getUserInfo
                    // calls return the new image.
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setImg(imageUrl);
                        LoginManager.setUserInfo(userInfo);
                    }
                    showToastMsgShort(STenBSetActivity.this.getString(R.string.my));
                    // The new URL is posted under two event keys, so listeners on either key learn
                    // about the change before the screen closes.
                    LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4, "", "", "", imageUrl, ""));
                    LiveEventBus.get("KEY_UserUpdateAvatar").post(imageUrl);
                    finish();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // An empty server message is replaced by a fixed string resource so the toast is
                // never blank.
                if (TextUtils.isEmpty(message)) {
                    message = AppUtils.getString(R.string.h3);
                }
                if (!STenBSetActivity.this.isFinishing()) {
                    hideDialogLoading();
                    STenBSetActivity.this.showToastMsgShort(message);
                }

            }
        });
    }

    protected void bindEvent() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Preview opens only once an avatar URL is known, with that single image at index
                // 0.
                if (mContext != null && !TextUtils.isEmpty(selectedAvatar)) {
                    List<String> list = new ArrayList<>();
                    list.add(selectedAvatar);
                    openImagePreview(mContext, list, 0);
                }
            }
        });

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            public void onClicked(View view, int action, String extra) {
                if (action == 2) {
                    finish();
                }

            }
        });
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first pick in the list enables saving.
                if (!saveButton.isEnabled()) {
                    saveButton.setEnabled(true);
                }

                // Clear the previous selection before marking the new one
                if (selectedIndex != -1 && adapter.getData().size() > selectedIndex) {
                    iconList.get(selectedIndex).setClick(false);
                }

                // The clicked row becomes the marked one; notifyDataSetChanged redraws every row
                // so both old and new marks update, then the avatar view shows the pick.
                STenBSetActivity.this.selectedIndex = position;
                iconList.get(selectedIndex).setClick(true);
                adapter.notifyDataSetChanged();
                showAvatar(iconList.get(selectedIndex).getStrImage());
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is sent while no avatar URL is known.
                if (!TextUtils.isEmpty(selectedAvatar)) {
                    uploadAvatar(selectedAvatar);
                }

            }
        });
    }

    protected void processClick(View v) {
    }

    public CommonTitleBar getCommonTitleBar() {
        return this.titleBar;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).statusBarDarkFont(true).init();
    }

    public int getLayoutId() {
        return R.layout.epa;
    }

    protected void initData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            this.currentAvatar = userInfo.getImg();
            showAvatar(this.currentAvatar);
        }

        // On success iconList is rebuilt from scratch. Example: current image "b" with data
        // ["a","b","c"] marks only index 1 and sets selectedIndex to 1.
        iconHttpApi.getStringList(new LifecycleCallback<List<String>>(this) {
            public void onSuccess(List<String> data1) {
                iconList.clear();

                for (int i = 0; i < data1.size(); ++i) {
                    String item = data1.get(i);
                    UserIconData userIconData = new UserIconData();
                    if (!TextUtils.isEmpty(currentAvatar) && currentAvatar.equals(item)) {
                        userIconData.setClick(true);
                        selectedIndex = i;
                    } else {
                        userIconData.setClick(false);
                    }

                    userIconData.setStrImage(item);
                    iconList.add(userIconData);
                }

                // The adapter is given the rebuilt list, so item clicks index the same entries the
                // adapter shows.
                iconAdapter.setNewData(iconList);
            }

            @Override
            public void onFailed(int code, String message) {
                if (TextUtils.isEmpty(message)) {
                    message = AppUtils.getString(R.string.h3);
                }
                if (!STenBSetActivity.this.isFinishing()) {
                    STenBSetActivity.this.showToastMsgShort(message);
                }
            }
        });
    }

    protected void initView() {
        this.titleBar= (CommonTitleBar) this.findViewById(R.id.rm);
        // In night mode the title bar's left icon is replaced with a different drawable.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            this.titleBar.setLeftImageResource(ContextCompat.getDrawable(this, R.drawable.e68));
        }

        avatarView = findViewById(R.id.ty1);
        RecyclerView iconRecyclerView = (RecyclerView) this.findViewById(R.id.tyo);
        iconRecyclerView.setAdapter(iconAdapter);
        saveButton = (TextView) this.findViewById(R.id.ty6);
    }
}
