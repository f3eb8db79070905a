/*
 * Shows a club's detail page. initData takes a team id, season id and data type from the intent,
 * initVM gets the ProfileClubVM, and bindEvent observes two of its LiveData streams. loadData asks
 * the view model for club info through one of two calls, chosen by the data type. The season
 * stream replaces teamId and seasonId. The basics stream stores the club alias, fills the header,
 * sets up the four tabs and republishes the result on LiveEventBus. Each stream shows an error
 * page on failure and an empty page when it delivers null.
 */
package com.velvirex.android.ltty1.ui.profile.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.personal.view.InfoDynamicFragment;
import com.velvirex.android.ltty1.ui.profile.data.ClubBasicsInfoBean;
import com.velvirex.android.ltty1.ui.profile.data.ClubTeamSeasonIdBean;
import com.velvirex.android.ltty1.ui.profile.presenter.ProfileClubVM;
import com.velvirex.android.ltty1.ui.profile.view.fragments.ClubDatumFragment;
import com.velvirex.android.ltty1.ui.profile.view.fragments.PlayerFragment;
import com.velvirex.android.ltty1.ui.profile.view.fragments.RaceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部详情页
 */
public class ExploreActivity extends ProfileBaseActivity {

    private String teamId;
    private String seasonId;
    private String cnAlias;
    private TextView teamNameView;
    private ImageView logoView;
    private MultTextView tabLabels;
    private MultTextView recordStats;
    private ProfileClubVM clubViewModel;
    /**
     * Matches the default of the intent extra "type", which is also 2.
     */
    private int dataType = 2; //俱乐部数据类型，默认为2

    private void showClubBasics(ClubBasicsInfoBean t) {
        setupTabs();
        tabLabels.setTexts(
                getString(R.string.fb),
                getString(R.string.vc),
                getString(R.string.vz)
        );
        ClubBasicsInfoBean.TeamBean team = t.getTeam();
        ClubBasicsInfoBean.TeamRankBean teamRank = t.getTeamRank();
        // A null team leaves the name unset; a null rank leaves the logo and the record line
        // unset.
        if (team != null) {
            teamNameView.setText(team.getCnName());
        }
        if (null != teamRank) {
            ImgLoadUtil.loadImageWithMipmap(mContext, teamRank.getLogo(), logoView);
            int win = teamRank.getWin();
            int draw = teamRank.getDraw();
            int lost = teamRank.getLost();
            // The "" prefix turns the ints into text; win 10, draw 3, lost 5 gives "10胜3平5负".
            recordStats.setTexts("" + teamRank.getTeamRank(), "" + win + "胜" + draw + "平" + lost + "负", t.getRecentRecords());
        }

    }

    @Override
    protected List<BaseFragment> createFragments() {
        List<BaseFragment> list = new ArrayList<>();
        // A null or empty alias falls back to "", so the fragment never receives null.
        list.add(InfoDynamicFragment.newInstance(TextUtils.isEmpty(cnAlias) ? "" : cnAlias));
        // teamId and seasonId are read when this runs, so the values passed are those from the
        // intent or from the season stream at that moment.
        list.add(PlayerFragment.create(teamId,seasonId));
        list.add(RaceFragment.create(teamId,seasonId));
        list.add(new ClubDatumFragment());
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g1;
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{
                AppUtils.getString(R.string.fy),
                AppUtils.getString(R.string.ff),
                AppUtils.getString(R.string.fd),
                AppUtils.getString(R.string.fj)
        };
    }

    @Override
    protected void loadData() {
        showPageLoading();
        // Type 2 uses loadClubInfo and any other value uses loadAlternateClubInfo; results arrive
        // through the observers in bindEvent, not here.
        if (2 == dataType) {
            clubViewModel.loadClubInfo(teamId);
        } else {
            clubViewModel.loadAlternateClubInfo(teamId);
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        //俱乐部数据，赛季
        clubViewModel.seasonIdLiveData.observe(this, new LiveDataObserver<ClubTeamSeasonIdBean>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                hidePageLoading();
                showPageError("");
            }

            @Override
            public void onSuccess(ClubTeamSeasonIdBean t) {
                hidePageLoading();
                // Only the ids are updated here; no data is reloaded after they change.
                if (null != t) {
                    teamId = t.getTeamId();
                    seasonId = t.getSeasonId();
                } else {
                    showPageEmpty("");
                }
            }
        });

        //俱乐部数据基本信息
        clubViewModel.basicsInfoLiveData.observe(this, new LiveDataObserver<ClubBasicsInfoBean>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                hidePageLoading();
                showPageError("");
            }

            @Override
            public void onSuccess(ClubBasicsInfoBean t) {
                hidePageLoading();
                if (null != t) {
                    ClubBasicsInfoBean.TeamBean team = t.getTeam();
                    if (null != team) {
                        // Stored before showClubBasics sets up the tabs, so the alias is already
                        // in place when the tabs are built.
                        cnAlias = team.getCnAlias();
                    }
                    hidePageLoading();
                    showClubBasics(t);

                    //将获取的俱乐部信息发送出去
                    LiveEventBus.get("KEY_DISPATCH_CLUB_BASICS_INF0_EVENT", ClubBasicsInfoBean.class).post(t);
                } else {
                    showPageEmpty("");
                }


            }
        });
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // The extras are read before super.initData() so the fields are set when the base
            // logic runs; a null intent keeps dataType at 2 and leaves both ids null.
            teamId = intent.getStringExtra("teamId");
            seasonId = intent.getStringExtra("seasonId");
            dataType = intent.getIntExtra("type", 2);
        }

        super.initData();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // bindEvent and loadData both use clubViewModel, so it has to be assigned here before
        // either runs.
        clubViewModel = getViewModel(ProfileClubVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        logoView = findViewById(R.id.r25);
        teamNameView = findViewById(R.id.r29);
        tabLabels = findViewById(R.id.r20);
        recordStats = findViewById(R.id.r2a);
    }
}
