/*
 * Shows the signed-in user's avatar, wealth level text and level icon, plus a fixed two-item list
 * of ways to raise the level. initData first draws the cached UserInfo and UserWealth from
 * LoginManager. Then loadUserWealth asks the server, caches a non-null answer in LoginManager and
 * redraws through showWealth. firstPage, read from the arguments, turns lazy loading off.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.UserWealth;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UserWealthItem;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.adapter.WalletDescAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 财富等级tab: 用户头像, 当前财富等级的图标和等级, 以及提升财富等级的途径。先显示缓存的财富等级,
 * 再向服务端取最新的并缓存。
 */
public class WalletFragment extends BaseFragment {
    private ImageView avatarView;
    private ImageView levelIcon;
    private TextView levelText;

    private WalletDescAdapter walletAdapter;
    private final UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * True when this tab is the first page of MessageListActivity (the user has no anchor tab), so
     * it is shown at once and loads at once instead of waiting until it is selected.
     */
    private boolean firstPage;

    public static Fragment newInstance(boolean firstPage) {
        Fragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putBoolean("firstPage", firstPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            firstPage = getArguments().getBoolean("firstPage");
        }
    }

    @Override
    public boolean enableLazyData() {
        return !firstPage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_wealth;
    }

    @Override
    protected void initView() {
        avatarView = (ImageView) findViewById(R.id.user_wealth_avatar);
        levelIcon = (ImageView) findViewById(R.id.user_wealth_level_icon);
        levelText = (TextView) findViewById(R.id.user_wealth_level_text);
        levelText.setTypeface(TextSpanHelper.getTypeface());
        RecyclerView tipList = (RecyclerView) findViewById(R.id.user_wealth_tips);
        // One fixed row, as on the anchor tab.
        tipList.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        walletAdapter = new WalletDescAdapter(new ArrayList<>());
        tipList.setAdapter(walletAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        UserInfo u = LoginManager.getUserInfo();
        // Without user info, the avatar stays as the layout sets it.
        if (u != null) {
            ImgLoadUtil.loadImageWithDefault(mContext, u.getImg(), avatarView);
        }
        // The cached wealth is drawn before the request, so the level shows even when the request
        // is skipped or fails.
        showWealth(LoginManager.getUserWealth());
        fillWealthItems();
        loadUserWealth();
    }

    /**
     * A null response or a failure keeps the cached wealth on screen.
     */
    private void loadUserWealth() {
        // When not logged in, no request is made and the cached value, or V0, stays on screen.
        if (!LoginManager.isLogin()) return;
        userHttpApi.getUserWealth(new LifecycleCallback<UserWealth>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserWealth wealth) {
                if (wealth != null) {
                    LoginManager.setUserWealth(wealth);
                    showWealth(wealth);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private void showWealth(UserWealth wealth) {
        // A null wealth shows "V0" and hides the icon.
        int level = wealth == null ? 0 : wealth.getWealthLevel();
        levelText.setText("V" + level);
        // The icon is shown only when there is a non-empty image URL; otherwise it is set to GONE
        // and takes no space.
        if (wealth != null && !TextUtils.isEmpty(wealth.getWealthLevelImg())) {
            levelIcon.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(mContext, wealth.getWealthLevelImg(), levelIcon);
        } else {
            levelIcon.setVisibility(View.GONE);
        }
    }

    private void fillWealthItems() {
        List<UserWealthItem> wealthItems = new ArrayList<>();
        // The titles, subtitles and icons are fixed in code, not loaded from the server.
        wealthItems.add(new UserWealthItem("赠送礼物", "多多送礼 快快升级", R.drawable.euq));
        wealthItems.add(new UserWealthItem("贵族用户", "用户贵族 升级提速", R.drawable.e3k));
        walletAdapter.setNewData(wealthItems);
    }
}
