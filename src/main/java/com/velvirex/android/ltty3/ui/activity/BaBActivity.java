/*
 * Shows one player's profile for a given match type, player and team: start validates the ids and
 * packs them into the intent, and getIntentData reads them back. initData shows a loading
 * placeholder and asks CompetitionTeamVM for player info and the team's tournaments. The observers
 * registered in afterInitView bind the results into the collapsing header and the three data
 * sections. A tournament picked in the selector reloads the player info with a tournament id and
 * page number. Following goes through CommonMatchVM; a tap while logged out sets pendingFollow,
 * and the request is sent 800 ms after the login-success event.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.vm.CommonMatchVM;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsActivity;
import com.velvirex.android.ltty3.constant.PositionEnum;
import com.velvirex.android.ltty3.model.PlayerDetailInfoData;
import com.velvirex.android.ltty3.model.TeamtournamentBean;
import com.velvirex.android.ltty3.vm.CompetitionTeamVM;
import com.velvirex.android.ltty3.widget.PlayerBasicsDataLayout;
import com.velvirex.android.ltty3.widget.PlayerCommonHeroLayout;
import com.velvirex.android.ltty3.widget.PlayerExtHeaderLayout;
import com.velvirex.android.ltty3.widget.PlayerMatchHistoryLayout;
import com.velvirex.android.utils.WinUtil;
import com.velvirex.android7.customimageviewlib.CustomImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/BaBActivity")
public class BaBActivity extends BaseESportsActivity {
    //region initView
    private ImageView backButton, followButton;
    private CustomImageView avatarView, backgroundImageView;
    private TextView nameTitleView, subtitleView;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private LinearLayout headerLayout;
    private TextView positionView, teamNameView;
    private ImageView teamLogoView, countryLogoView;
    private PlaceholderView placeholderView;
    private PlayerExtHeaderLayout tournamentSelector;
    private PlayerBasicsDataLayout basicsDataLayout;
    private PlayerCommonHeroLayout commonHeroLayout;
    private PlayerMatchHistoryLayout matchHistoryLayout;
    private View overlayView;
    //endregion
    //region Nav
    private int matchType;
    /**
     * Kept as strings and passed unchanged to every view-model request; start only lets them
     * through when StringParser.toInt gives a non-zero value.
     */
    private String playerId, teamId;
    //endregion
    //region tournament
    private List<TeamtournamentBean> tournamentList;
    /**
     * Filled by the tournaments observer with one name per returned tournament, in list order, and
     * handed to the selector when it asks to pick; indexes line up with tournamentList.
     */
    private List<String> tournamentNames = new ArrayList<String>();
    /**
     * Null on the first request, "" after the selector reports wasAlreadySelected, otherwise the
     * chosen tournament's id as text.
     */
    private String tournamentId;
    //endregion
    //region data
    private PlayerDetailInfoData playerInfo;
    /**
     * Set only when follow is tapped while logged out, and cleared only by doPendingFollow once
     * the request goes out.
     */
    private boolean pendingFollow = false;
    //endregion
    //region vm
    private CompetitionTeamVM teamViewModel;
    private CommonMatchVM matchViewModel;
    //endregion
    private int pageNum = 1;

    //region inner
    /**
     * 登录之后执行
     */
    private void doPendingFollow() {
        // Both the flag and loaded player info are needed. If the info has not arrived yet, the
        // flag stays set and a later login event tries again.
        if (pendingFollow && playerInfo != null) {
            // An isFollow of 0 asks to follow; any other value asks to unfollow. The local state
            // only flips when playerFollowLiveData reports success.
            boolean newFollowState = playerInfo.isFollow == 0;
            matchViewModel.setPlayerFollow(playerId, matchType, newFollowState);
            // Cleared after sending, so a repeated login event does not send a second toggle.
            pendingFollow = false;
        }
    }

    //endregion
    //region protected
    @Override
    protected void getIntentData() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }
        // Falls back to the DOTA code when the caller passed no match type.
        matchType = intent.getIntExtra("matchType", MatchEnum.DOTA.code);
        playerId = intent.getStringExtra("playerId");
        teamId = intent.getStringExtra("teamId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.jr;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findView(R.id.e3u);
        overlayView = findView(R.id.eup);
        followButton = (ImageView) findView(R.id.euo);
        teamLogoView = (ImageView) findView(R.id.edg);
        countryLogoView = (ImageView) findView(R.id.edl);
        nameTitleView = (TextView) findView(R.id.g);
        subtitleView = (TextView) findView(R.id.euk);
        backgroundImageView = (CustomImageView) findView(R.id.eut);
        headerLayout = (LinearLayout) findView(R.id.eds);
        positionView = (TextView) findView(R.id.edw);
        teamNameView = (TextView) findView(R.id.e1d);
        avatarView = (CustomImageView) findView(R.id.edq);
        appBarLayout = (AppBarLayout) findView(R.id.e3z);
        toolbar = (Toolbar) findView(R.id.qh);
        placeholderView = (PlaceholderView) findView(R.id.e8p);
        tournamentSelector = (PlayerExtHeaderLayout) findView(R.id.e7b);
        basicsDataLayout = (PlayerBasicsDataLayout) findView(R.id.ehz);
        commonHeroLayout = (PlayerCommonHeroLayout) findView(R.id.ehn);
        matchHistoryLayout = (PlayerMatchHistoryLayout) findView(R.id.ehr);

        // Lets the layout draw under a transparent status bar with light icons, which is why the
        // toolbar and header are sized by hand below.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        //初始化View的参数
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        int width = WinUtil.getScreenWidth(getContext());
        // Divides before multiplying, so the result is truncated to a multiple of 8. A width of
        // 1080 gives 72 * 8 = 576, and 1000 gives 66 * 8 = 528.
        int height = width / 15 * 8;
        CollapsingToolbarLayout.LayoutParams Params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar below the status bar, because the content now starts at the very top
        // of the screen.
        Params.setMargins(0, statusHeight, 0, 0);
        toolbar.setLayoutParams(Params);
        CollapsingToolbarLayout.LayoutParams layoutHeaderParams = (CollapsingToolbarLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutHeaderParams.width = width;
        // Adds the status bar height so the area below the status bar keeps the 8:15 ratio. For
        // example, 576 + 72 gives 648.
        layoutHeaderParams.height = height + statusHeight;

        headerLayout.setLayoutParams(layoutHeaderParams);

    }

    @Override
    protected void initVM() {
        teamViewModel = getViewModel(CompetitionTeamVM.class);
        matchViewModel = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initData() {
        // The placeholder stays in loading state until the playerInfo observer gets a success or
        // an error.
        placeholderView.showLoading();
        // The first request goes out with tournamentId still null and pageNum 1.
        teamViewModel.loadPlayerInfo(matchType, playerId, teamId, tournamentId, pageNum);

        // The result only fills tournamentList and tournamentNames; nothing is shown until the
        // selector asks for a pick.
        teamViewModel.loadTournaments(matchType, teamId);

    }

    @Override
    protected void observeEvent() {
        // The posted Boolean is ignored. On each event, doPendingFollow is posted on headerLayout
        // with an 800 ms delay.
        LiveEventBus.get("USER_LOGIN_SUCCESS", Boolean.class)
                .observe(this, this::onUserLoginSuccess);
    }

    //endregion
    //region private
    private void onUserLoginSuccess(Boolean loginData) {
        // 延迟执行登录前未完成的关注
        headerLayout.postDelayed(this::doPendingFollow, 800);
    }

    @Override
    protected void registerListeners() {
        backButton.setOnClickListener(this::onBackClick);
        followButton.setOnClickListener(this::onFollowClick);

        // The cast picks the OnOffsetChangedListener overload, since the method reference alone
        // would match more than one addOnOffsetChangedListener overload.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        //点击筛选
        tournamentSelector.setOnSelectListener(this::onTournamentSelected);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * When logged out, this opens login and sets pendingFollow; the actual toggle is then sent by
     * doPendingFollow after the login event.
     */
    private void onFollowClick(View v) {
        // 检查用户是否已登录
        if (!LoginManager.isLogin()) {
            // 未登录，跳转到登录页面
            RouterIntent.toLogin(getContext());
            // 标记登录后执行关注操作
            pendingFollow = true;
            return;
        }

        // Taps made before the player info arrives do nothing, because the follow direction
        // depends on its isFollow value.
        if (playerInfo == null) {
            return;
        }

        boolean newFollowState = playerInfo.isFollow == 0;
        matchViewModel.setPlayerFollow(playerId, matchType, newFollowState);
    }

    /**
     * The ratio goes from 0 when fully expanded to 1 when fully collapsed. With a scroll range of
     * 400 and an offset of -100, the ratio is 0.25, so the title alpha is 0.75 and the other three
     * views get 0.125.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 计算折叠百分比
        float ratio = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
        nameTitleView.setAlpha((1 - ratio));// 渐变透明度
        // At full collapse the subtitle, background and overlay jump to 1, rather than the 0.5
        // that ratio / 2 would give.
        if (ratio == 1) {
            subtitleView.setAlpha(1f);
            backgroundImageView.setAlpha(1f);
            overlayView.setAlpha(1f);
            return;
        }
        subtitleView.setAlpha(ratio / 2);
        backgroundImageView.setAlpha(ratio / 2);
        overlayView.setAlpha(ratio / 2);
    }

    /**
     * Returns true only when a new player-info request was sent. The boolean tells the selector
     * whether the pick took effect.
     */
    private boolean onTournamentSelected(boolean wasAlreadySelected, int position, String name) {
        // Clears the tournament filter and maps the position to a page: -1 gives 1, and 2 gives 3.
        if (wasAlreadySelected) {
            tournamentId = "";
            pageNum = position == -1 ? 1 : position + 1;
            showDialogLoading();
            teamViewModel.loadPlayerInfo(matchType, playerId, teamId, tournamentId, pageNum);
            return true;
        }
        // The names are still empty until the tournaments request has delivered at least one
        // entry.
        if (tournamentNames == null || tournamentNames.isEmpty()) {
            showToastMsgShort("暂无数据");
            return false;
        }

        tournamentSelector.setDataList(tournamentNames);

        // Rejects a position past the end of the list, including any pick made while the list is
        // null.
        if (tournamentList == null || tournamentList.isEmpty() || tournamentList.size() <= position) {
            showToastMsgShort("暂无数据");
            return false;
        }

        // A position of -1 stands for the first tournament.
        int index = position == -1 ? 0 : position;
        TeamtournamentBean e = tournamentList.get(index);
        // A null entry or a zero id is refused silently, without a toast or a request.
        if (e == null || e.tournamentId == 0) {
            return false;
        }
        tournamentId = String.valueOf(e.tournamentId);

        showDialogLoading();
        // Reuses whatever pageNum the last wasAlreadySelected pick left behind.
        teamViewModel.loadPlayerInfo(matchType, playerId, teamId, tournamentId, pageNum);

        return true;
    }

    /**
     * Expects playerInfo to be non-null; the observer replaces null data with an empty object
     * before calling this. The avatar and the background load the same picture URL.
     */
    private void bindPlayerInfo() {
        nameTitleView.setText(playerInfo.playerName);

        ImgLoadUtil.loadImage(this, playerInfo.playerPicUrl, avatarView);
        ImgLoadUtil.loadImage(this, playerInfo.playerPicUrl, backgroundImageView);
        ImgLoadUtil.loadTeamLogo(this, playerInfo.teamLogo, teamLogoView);
        ImgLoadUtil.loadImage(this, playerInfo.countryLogo, countryLogoView);

        // Uses the team alias when it is present, otherwise the full team name.
        teamNameView.setText(TextUtils.isEmpty(playerInfo.aliasTeam) ? playerInfo.fullNameTeam : playerInfo.aliasTeam);

        // CS hides the position label and shows only the name. Other types show "name/position",
        // with the LOL flag choosing how PositionEnum maps the parsed position number.
        if (matchType == MatchEnum.CS.code) {
            positionView.setVisibility(View.GONE);
            subtitleView.setText(playerInfo.playerName);
        } else {
            subtitleView.setText(playerInfo.playerName + "/" + PositionEnum.typeOfValue(StringParser.toInt(playerInfo.position), matchType == MatchEnum.LOL.code));
            positionView.setText(PositionEnum.typeOfValue(StringParser.toInt(playerInfo.position), matchType == MatchEnum.LOL.code));
        }
        // The button is selected only when isFollow is exactly 1.
        followButton.setSelected(playerInfo.isFollow == 1);
    }
    //endregion

    //region public
    public static void start(Context context, int type, String playerId, String teamId) {
        // A null context returns silently. Ids whose StringParser.toInt value is 0 show a toast
        // instead of opening the screen.
        if (context == null) {
            return;
        }

        if (StringParser.toInt(playerId) == 0 || StringParser.toInt(teamId) == 0) {
            ToastUtils.showToast(context, "暂无数据");
            return;
        }

        Intent intent = new Intent(context, BaBActivity.class);
        intent.putExtra("matchType", type);
        intent.putExtra("playerId", playerId);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }
    //endregion

    //region observe
    @Override
    protected void afterInitView() {
        // Observers are attached here, after the views are found. They fire for the initial load
        // and again for every tournament reload.
        teamViewModel.playerInfo.observe(this, new LiveDataObserver<PlayerDetailInfoData>() {
            @Override
            public void onSuccess(PlayerDetailInfoData data) {
                // Clears both loading indicators, because a reload from the selector shows the
                // dialog while the first load uses the placeholder.
                hideDialogLoading();
                placeholderView.showContent();
                if (data == null) {
                    data = new PlayerDetailInfoData();
                }
                playerInfo = data;
                bindPlayerInfo();
                //基本数据
                basicsDataLayout.setData(data, matchType);
                //常用英雄
                commonHeroLayout.setData(data, matchType);
                //历史交手战绩
                matchHistoryLayout.setData(data);
            }

            @Override
            public void onError(int code, @Nullable String message) {
                hideDialogLoading();
                placeholderView.showContent();
                showToastMsgShort("" + message);
            }
        });
        teamViewModel.tournaments.observe(this, new LiveDataObserver<List<TeamtournamentBean>>() {
            @Override
            public void onSuccess(List<TeamtournamentBean> data) {
                // Stores the list as given, even when it is null or empty; in that case the
                // selector later shows the no-data toast.
                tournamentList = data;
                if (data != null && data.size() > 0) {
                    for (TeamtournamentBean e : data) {
                        tournamentNames.add(e.tournamentName);
                    }
                }
            }
        });

        matchViewModel.playerFollowLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, @Nullable String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String data) {
                // Toggles isFollow: 0 becomes 1, and 1 becomes 0. playerInfo is non-null here,
                // because both paths that send a follow request check for it first.
                playerInfo.isFollow = Math.abs(1 - playerInfo.isFollow);
                ToastUtils.showShort(playerInfo.isFollow == 1 ? "关注成功" : "取消关注成功");
                followButton.setSelected(playerInfo.isFollow == 1);
            }
        });


    }


    //endregion
}
