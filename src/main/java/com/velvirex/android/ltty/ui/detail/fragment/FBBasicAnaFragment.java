/*
 * Builds a football match analysis page from one MatchTeamInfo passed in as the "data" argument.
 * initVM reads that match and hands it to an AnalysisFbVM. initView finds each section's tables,
 * selectors and toggles, and observeEvent subscribes to the view model's LiveData fields.
 * initData, pull-to-refresh and the error retry call requestAnalysis, which starts one view-model
 * load per section from the current control states; after that, each selector or toggle change
 * reloads only its own section. Results come back through the observers, which fill adapters, show
 * or hide sections and mostly clear the loading indicators; most error paths show the page error
 * only when NetWorkUtils reports no connection.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.api.data.MatchHalfFullInfoBean;
import com.velvirex.android.baselib.api.data.MatchLineup;
import com.velvirex.android.baselib.api.data.MatchLineupItemBean;
import com.velvirex.android.baselib.api.entity.AnalysisFbHistory;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.LeagueCup;
import com.velvirex.android.baselib.api.entity.LeagueCupStat;
import com.velvirex.android.baselib.api.entity.LeaguePoint;
import com.velvirex.android.baselib.api.entity.LeaguePointGroup;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.RecentHistory;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.data.bean.FootballPlayerInfoDetail;
import com.velvirex.android.common.dialog.FootballPersonInfoDetailDialog;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.SelectorView;
import com.velvirex.android.common.widget.TableList;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.component.widget.IntegralProgress;
import com.velvirex.android.ltty.ui.detail.adapter.AnaFBCpaAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.AnaFBHistoryAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.AnaRecentAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.FBAnaRankAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.FBFeatureAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.FBSadAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.chat.AnaFBHalfFullAdapter;
import com.velvirex.android.ltty.ui.detail.vm.AnalysisFbVM;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.s.basketball.ArNLActivity;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Uses detailEntryButton, placeholderView, refreshLayout and mContext, none of which is declared
 * in this class, so they come from BaseAnaSubFragment or its ancestors.
 */
public class FBBasicAnaFragment extends BaseAnaSubFragment {
    /**
     * Win/draw/lose bar for the head-to-head section, filled by bindHistoryProgress when data
     * arrives.
     */
    private IntegralProgress hostHistoryProgress;
    private TableList hostHistoryTable;
    /**
     * Two-option count selector for head-to-head; every request built from it sends "6" for index
     * 0 and "10" otherwise.
     */
    private Selector hostHistoryCountSelector;
    /**
     * Its isSelected state is passed as the first boolean of loadFixedHistory, and
     * hostHistoryGuestToggle's state is passed as the second.
     */
    private SelectorView hostHistoryHomeToggle;
    private SelectorView hostHistoryGuestToggle;
    /**
     * Fed by onLeaguePointLoaded and emptied by onLeaguePointError.
     */
    private FBAnaRankAdapter rankAdapter;
    private IntegralProgress hostRecentProgress;
    private SelectorView hostRecentHomeToggle;
    private SelectorView hostRecentGuestToggle;
    /**
     * Count selector for the host's recent games; like the head-to-head one, index 0 means "6" and
     * any other index means "10".
     */
    private Selector hostRecentCountSelector;
    private TableList hostRecentTable;
    /**
     * Guest recent table; its adapter and controls follow the same pattern as the host recent ones
     * below.
     */
    private TableList guestRecentTable;
    /**
     * Horizontal list for half/full-time results; it gets its adapter only when the first non-null
     * data arrives.
     */
    private RecyclerView halfFullList;
    /**
     * Period selector for half/full-time; index 0 requests "10" and any other index "20", unlike
     * the 6/10 selectors elsewhere.
     */
    private Selector halfFullPeriodSelector;
    private SelectorView halfFullHomeToggle;
    private SelectorView halfFullGuestToggle;
    /**
     * Package-private; the pointGroup observer shows or hides it depending on whether any cup
     * groups arrive.
     */
    RecyclerView cupList;
    private AnaRecentAdapter hostRecentAdapter;
    AnaFBCpaAdapter cupAdapter;
    /**
     * Set in initVM and replaced with an empty MatchTeamInfo when the argument is missing, so the
     * later unguarded reads in initView and the click handlers do not meet null.
     */
    private MatchTeamInfo matchInfo;
    /**
     * Shared source of all section data; every load request goes through it and every result
     * returns through its LiveData fields.
     */
    private AnalysisFbVM analysisViewModel;
    private RelativeLayout hostHeaderLayout;
    /**
     * Toggle whose selected state is passed straight to loadLeaguePoints when the user flips it.
     */
    private SelectorView hostHeaderSelector;
    private AnaFBHistoryAdapter hostHistoryAdapter;
    private AnaRecentAdapter guestRecentAdapter;
    private IntegralProgress guestRecentProgress;
    private SelectorView guestRecentHomeToggle;
    private SelectorView guestRecentGuestToggle;
    private Selector guestRecentCountSelector;
    /**
     * Created lazily by updateHalfFullList on the first non-null list, then reused through
     * setNewData.
     */
    private AnaFBHalfFullAdapter halfFullAdapter;
    /**
     * Both lineup adapters are recreated on every bindLineup call rather than reused.
     */
    private FBSadAdapter hostLineupAdapter;
    private FBSadAdapter guestLineupAdapter;
    private FBFeatureAdapter hostFeatureAdapter;
    private FBFeatureAdapter guestFeatureAdapter;

    /**
     * Stores the match in the argument Bundle under "data", the key initVM reads back;
     * putSerializable requires MatchTeamInfo to be Serializable.
     */
    public static FBBasicAnaFragment newInstance(
            MatchTeamInfo matchTeamInfo) {
        FBBasicAnaFragment fragment = new FBBasicAnaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", matchTeamInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.enr;
    }

    /**
     * Requires matchInfo to be non-null, since team names and ids are read here without a check;
     * initVM leaves it non-null.
     */
    @Override
    protected void initView() {
        super.initView();
        // The button's click handler, set in bindEvent, opens the league screen for this match's
        // league and season.
        detailEntryButton.setVisibility(View.VISIBLE);
        TableList hostRankList = findView(R.id.rfk);
        hostHeaderLayout = findView(R.id.rft);
        cupList = findView(R.id.rfb);
        // Starts with an empty list; the pointGroup observer later replaces the rows with the
        // flattened cup groups.
        cupAdapter = new AnaFBCpaAdapter(new ArrayList<>(), matchInfo.getHostTeamName(),
                matchInfo.getGuestTeamName());
        cupList.setAdapter(cupAdapter);
        // The header selector lives inside hostHeaderLayout, so it is looked up there rather than
        // through findView.
        hostHeaderSelector = hostHeaderLayout.findViewById(R.id.ruf);
        rankAdapter = new FBAnaRankAdapter();
        hostRankList.setAdapter(rankAdapter);

        hostHistoryTable = findView(R.id.rfq);
        // The progress bar is looked up on the whole view, not inside the rfp header block, unlike
        // the controls below.
        hostHistoryProgress = findViewById(R.id.rfs);
        ((TextView) findView(R.id.rfp).findViewById(R.id.exe))
                .setText(AppUtils.getString(R.string.ax));
        // Clears the header's content text and loads the host logo into the header image.
        if (matchInfo != null) {
            TextView contentView =
                    findView(R.id.rfp).findViewById(R.id.e1d);
            contentView.setText("");
            ImageView imageView = findView(R.id.rfp).findViewById(R.id.kp);
            ImgLoadUtil.loadImage(mContext, matchInfo.getHostTeamLogo(), imageView);
        }
        hostHistoryCountSelector = findView(R.id.rfp).findViewById(R.id.r7c);
        hostHistoryGuestToggle = findView(R.id.rfp).findViewById(R.id.ruj);
        hostHistoryHomeToggle = findView(R.id.rfp).findViewById(R.id.rub);
        // The adapter gets the host team id, which it needs to read each row from the host's side.
        hostHistoryAdapter = new AnaFBHistoryAdapter(matchInfo.getHostTeamId());
        hostHistoryTable.setAdapter(hostHistoryAdapter);
        // Two options only; because requests test for index 0 and send "10" for anything else, a
        // third option would also request "10".
        hostHistoryCountSelector.setItems(R.layout.e2o, "6场", "10场");
        // Selecting index 0 here makes the first requestAnalysis ask for "6" head-to-head games.
        hostHistoryCountSelector.setSelectItem(0);

        ((TextView) findView(R.id.rfw).findViewById(R.id.exe))
                .setText(AppUtils.getString(R.string.a5));
        if (matchInfo != null) {
            ImageView imageView = findView(R.id.rfw).findViewById(R.id.kp);
            ImgLoadUtil.loadImage(mContext, matchInfo.getHostTeamLogo(), imageView);
            TextView contentView =
                    findView(R.id.rfw).findViewById(R.id.e1d);
            contentView.setText("");
        }
        // In this block ruj feeds hostRecentHomeToggle and rub feeds hostRecentGuestToggle,
        // whereas the head-to-head block binds ruj and rub the other way round.
        hostRecentHomeToggle = findView(R.id.rfw).findViewById(R.id.ruj);
        hostRecentGuestToggle = findView(R.id.rfw).findViewById(R.id.rub);
        hostRecentCountSelector = findView(R.id.rfw).findViewById(R.id.r7c);
        hostRecentProgress = findViewById(R.id.rfl);
        hostRecentTable = findView(R.id.rfg);
        // The host recent adapter is keyed by the host team id; the guest one below uses the guest
        // team id.
        hostRecentAdapter = new AnaRecentAdapter(matchInfo.getHostTeamId());
        hostRecentTable.setAdapter(hostRecentAdapter);
        hostRecentCountSelector.setItems(R.layout.e2o, "6场", "10场");
        hostRecentCountSelector.setSelectItem(0);

        ((TextView) findView(R.id.rf4).findViewById(R.id.exe))
                .setText(AppUtils.getString(R.string.a9));
        // Same header setup as the host blocks, but with the guest team's logo.
        if (matchInfo != null) {
            ImageView imageView = findView(R.id.rf4).findViewById(R.id.kp);
            ImgLoadUtil.loadImage(mContext, matchInfo.getGuestTeamLogo(), imageView);
            TextView contentView =
                    findView(R.id.rf4).findViewById(R.id.e1d);
            contentView.setText("");
        }
        // Uses the same ruj/rub assignment as the host recent block.
        guestRecentHomeToggle = findView(R.id.rf4).findViewById(R.id.ruj);
        guestRecentGuestToggle = findView(R.id.rf4).findViewById(R.id.rub);
        guestRecentCountSelector = findView(R.id.rf4).findViewById(R.id.r7c);
        guestRecentProgress = findViewById(R.id.rfm);
        guestRecentTable = findView(R.id.rf3);
        guestRecentAdapter = new AnaRecentAdapter(matchInfo.getGuestTeamId());
        guestRecentTable.setAdapter(guestRecentAdapter);
        guestRecentCountSelector.setItems(R.layout.e2o, "6场", "10场");
        guestRecentCountSelector.setSelectItem(0);

        ((TextView) findView(R.id.rf8).findViewById(R.id.exe))
                .setText(AppUtils.getString(R.string.a0));
        TableList tableList = findView(R.id.rdc);
        // The assignment inside the call keeps the adapter in hostFeatureAdapter so the
        // hostAnalysis observer can fill it.
        tableList.setAdapter(hostFeatureAdapter = new FBFeatureAdapter(matchInfo.getHostTeamId()));

        ((TextView) findView(R.id.rf5).findViewById(R.id.exe))
                .setText(AppUtils.getString(R.string.aa));
        tableList = findView(R.id.rdz);
        tableList.setAdapter(guestFeatureAdapter = new FBFeatureAdapter(matchInfo.getGuestTeamId()));

        ((TextView) findView(R.id.rdr).findViewById(R.id.exe))
                .setText("伤停信息");
        // Fills the host header (rd1) and the guest header (rd2) of the lineup section with each
        // team's logo and name.
        if (matchInfo != null) {
            ImageView imageView = findView(R.id.rd1).findViewById(R.id.ru8);
            ImgLoadUtil.loadImage(mContext, matchInfo.getHostTeamLogo(), imageView);
            ((TextView) findView(R.id.rd1).findViewById(R.id.exh)).setText(matchInfo.getHostTeamName());
            imageView = findView(R.id.rd2).findViewById(R.id.ru8);
            ImgLoadUtil.loadImage(mContext, matchInfo.getGuestTeamLogo(), imageView);
            ((TextView) findView(R.id.rd2).findViewById(R.id.exh)).setText(matchInfo.getGuestTeamName());
        }

        halfFullList = findView(R.id.rf0).findViewById(R.id.r7r);
        // Horizontal, non-reversed layout, so half/full-time entries scroll sideways.
        halfFullList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        halfFullHomeToggle = findView(R.id.rf0).findViewById(R.id.ruj);
        halfFullGuestToggle = findView(R.id.rf0).findViewById(R.id.rub);
        halfFullPeriodSelector = findView(R.id.rf0).findViewById(R.id.r7c);

        // The rf0 block shows the host's logo and name on one side and the guest's on the other,
        // through separate view ids.
        if (matchInfo != null) {
            ImageView imageView = findView(R.id.rf0).findViewById(R.id.ru8);
            ImgLoadUtil.loadImage(mContext, matchInfo.getHostTeamLogo(), imageView);
            ((TextView) findView(R.id.rf0).findViewById(R.id.exh)).setText(matchInfo.getHostTeamName());

            imageView = findView(R.id.rf0).findViewById(R.id.r7n);
            ImgLoadUtil.loadImage(mContext, matchInfo.getGuestTeamLogo(), imageView);
            ((TextView) findView(R.id.rf0).findViewById(R.id.r7z)).setText(matchInfo.getGuestTeamName());
        }
        TextView titleView = findView(R.id.rf0).findViewById(R.id.exe);
        // Index 0 becomes "10" and index 1 becomes "20" in every loadHalfFullInfos call built from
        // this selector.
        halfFullPeriodSelector.setItems(R.layout.e2o, "10场", "20场");
        halfFullPeriodSelector.setSelectItem(0);
        titleView.setText("半全场胜负");
    }

    /**
     * Starts every section load at once from the current control states; results arrive later
     * through the observers registered in observeEvent. For example, with the head-to-head
     * selector at index 1, its home toggle on and its guest toggle off, this calls
     * loadFixedHistory(true, false, "10").
     */
    private void requestAnalysis() {
        // Always asks for unfiltered points; the refresh and retry handlers reset
        // hostHeaderSelector to false, so the toggle matches what is shown.
        analysisViewModel.loadLeaguePoints(false);
        analysisViewModel.loadFixedHistory(hostHistoryHomeToggle.isSelected(), hostHistoryGuestToggle.isSelected(),
                hostHistoryCountSelector.getCurrentSelected() == 0 ? "6" : "10");
        // Always uses the Overall variant whatever the recent toggles say; refresh and retry clear
        // those toggles first, so the request matches them.
        analysisViewModel.loadHostRecentOverall(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
        analysisViewModel.loadGuestRecentOverall(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
        analysisViewModel.loadHostAnalysis();
        // Lineup and half/full-time data need a match id. Integer.parseInt requires it to be a
        // decimal integer and throws NumberFormatException otherwise.
        if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getMatchId())) {
            analysisViewModel.loadLineup(Integer.parseInt(matchInfo.getMatchId()));
            analysisViewModel.loadHalfFullInfos(halfFullHomeToggle.isSelected(), halfFullGuestToggle.isSelected(),
                    halfFullPeriodSelector.getCurrentSelected() == 0 ? "10" : "20");
        }
    }

    @Override
    protected void bindEvent() {
        // Opens the clicked match's detail page. The size and null checks skip positions the
        // adapter has no row for, and rows without a match id do nothing.
        hostHistoryTable.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, int position, long j) {
                if (hostHistoryAdapter.getData().size() > position)
                    if (hostHistoryAdapter.getData().get(position) != null) {
                        MatchTeamInfo matchTeamInfo = hostHistoryAdapter.getData().get(position);
                        if (!TextUtils.isEmpty(matchTeamInfo.getMatchId()))
                            RouterIntent.startMatchDetail(mContext, StringParser.parseNumber(matchTeamInfo.getMatchId()), 1);
                    }
            }
        });
        // Same guarded row-click pattern as head-to-head, but for the host's recent games.
        hostRecentTable.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, int position, long j) {
                if (hostRecentAdapter.getData().size() > position)
                    if (hostRecentAdapter.getData().get(position) != null) {
                        MatchTeamInfo matchTeamInfo = hostRecentAdapter.getData().get(position);
                        if (!TextUtils.isEmpty(matchTeamInfo.getMatchId()))
                            RouterIntent.startMatchDetail(mContext, StringParser.parseNumber(matchTeamInfo.getMatchId()), 1);
                    }
            }
        });
        // Same guarded row-click pattern for the guest's recent games.
        guestRecentTable.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, int position, long j) {
                if (guestRecentAdapter.getData().size() > position)
                    if (guestRecentAdapter.getData().get(position) != null) {
                        MatchTeamInfo matchTeamInfo = guestRecentAdapter.getData().get(position);
                        if (!TextUtils.isEmpty(matchTeamInfo.getMatchId()))
                            RouterIntent.startMatchDetail(mContext, StringParser.parseNumber(matchTeamInfo.getMatchId()), 1);
                    }
            }
        });
        // Retry shows the dialog loader and reruns initData without resetting the controls.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                initData();
            }
        });
        // Resets every head-to-head and recent control to its default before reloading.
        // setSelectItemNoAction changes a selector without firing its item-click listener, so no
        // extra loads start. The half/full-time controls keep their states, and requestAnalysis
        // reads them again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                hostHeaderSelector.setSelected(false);
                hostHistoryCountSelector.setSelectItemNoAction(0);
                hostHistoryHomeToggle.setSelected(false);
                hostHistoryGuestToggle.setSelected(false);
                hostRecentCountSelector.setSelectItemNoAction(0);
                hostRecentGuestToggle.setSelected(false);
                hostRecentHomeToggle.setSelected(false);
                guestRecentCountSelector.setSelectItemNoAction(0);
                guestRecentHomeToggle.setSelected(false);
                guestRecentGuestToggle.setSelected(false);
                requestAnalysis();
            }
        });


        // Launches the league library screen with type 1, this match's league id and season id,
        // then sets FootballDataManager's last update time to 0.
        detailEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launchLiveSeActivity(getActivity(), new MatchLibDetailParams(1, matchInfo.getLeagueId(), matchInfo.getSeasonId()));
                FootballDataManager.getInstance().setLastUpdateTime(0L);
            }
        });
        // Reloads only the league points section, using the new toggle state as the filter.
        hostHeaderSelector.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                analysisViewModel.loadLeaguePoints(selected);
            }
        });

        // Stores the new state before the request, then passes selected directly together with the
        // current state of the other toggle and the count selector.
        hostHistoryGuestToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                hostHistoryGuestToggle.setSelected(selected);
                analysisViewModel.loadFixedHistory(hostHistoryHomeToggle.isSelected(), selected, hostHistoryCountSelector.getCurrentSelected() == 0 ? "6" : "10");
            }
        });
        hostHistoryHomeToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                hostHistoryHomeToggle.setSelected(selected);
                analysisViewModel.loadFixedHistory(selected, hostHistoryGuestToggle.isSelected(), hostHistoryCountSelector.getCurrentSelected() == 0 ? "6" : "10");
            }
        });
        // setLastSelected records the position, so later toggle handlers that read
        // getCurrentSelected see this count.
        hostHistoryCountSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                hostHistoryCountSelector.setLastSelected(position);
                analysisViewModel.loadFixedHistory(hostHistoryHomeToggle.isSelected(), hostHistoryGuestToggle.isSelected(), position == 0 ? "6" : "10");
            }
        });

        // 近期战绩
        hostRecentCountSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each recent-games control shares one decision table, with the count from the
                // selector position ("6" for 0, else "10").
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                hostRecentCountSelector.setLastSelected(position);
                // The two toggles choose among four loads: both on gives loadHostHomeRecent, guest
                // only gives loadHostHomeRecentOverall, home only gives loadHostRecentByLeague,
                // and neither gives loadHostRecentOverall.
                boolean isHome = hostRecentHomeToggle.isSelected();
                boolean isGuest = hostRecentGuestToggle.isSelected();
                if (isGuest) {
                    if (isHome) {
                        analysisViewModel.loadHostHomeRecent(position == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadHostHomeRecentOverall(position == 0 ? "6" : "10");
                    }
                } else {
                    if (isHome) {
                        analysisViewModel.loadHostRecentByLeague(position == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadHostRecentOverall(position == 0 ? "6" : "10");
                    }
                }
            }
        });
        // Same four-way table as the count selector. Here the guest state comes from the callback
        // argument and the home state from the other toggle. Unlike the head-to-head toggles, it
        // does not call setSelected before the request.
        hostRecentGuestToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                boolean isHome = hostRecentHomeToggle.isSelected();
                if (selected) {
                    if (isHome) {
                        analysisViewModel.loadHostHomeRecent(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadHostHomeRecentOverall(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    }
                } else {
                    if (isHome) {
                        analysisViewModel.loadHostRecentByLeague(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadHostRecentOverall(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    }
                }
            }
        });
        // Same four-way table with the roles swapped: the home state comes from the callback and
        // the guest state from hostRecentGuestToggle.
        hostRecentHomeToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                boolean isGuest = hostRecentGuestToggle.isSelected();
                if (selected) {
                    if (isGuest) {
                        analysisViewModel.loadHostHomeRecent(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadHostRecentByLeague(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    }
                } else {
                    if (isGuest) {
                        analysisViewModel.loadHostHomeRecentOverall(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadHostRecentOverall(hostRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    }
                }
            }
        });

        // The guest team's version of the table: both toggles on gives loadGuestAwayRecent, guest
        // only gives loadGuestAwayRecentOverall, home only gives loadGuestRecentByLeague, and
        // neither gives loadGuestRecentOverall, with "6" for position 0 and "10" otherwise.
        guestRecentCountSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                guestRecentCountSelector.setLastSelected(position);
                boolean isHome = guestRecentHomeToggle.isSelected();
                boolean isGuest = guestRecentGuestToggle.isSelected();
                if (isGuest) {
                    if (isHome) {
                        analysisViewModel.loadGuestAwayRecent(position == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadGuestAwayRecentOverall(position == 0 ? "6" : "10");
                    }
                } else {
                    if (isHome) {
                        analysisViewModel.loadGuestRecentByLeague(position == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadGuestRecentOverall(position == 0 ? "6" : "10");
                    }
                }
            }
        });
        // Guest state from the callback and home state from guestRecentHomeToggle, fed into the
        // same four-way table.
        guestRecentGuestToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                boolean isHome = guestRecentHomeToggle.isSelected();
                if (selected) {
                    if (isHome) {
                        analysisViewModel.loadGuestAwayRecent(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadGuestAwayRecentOverall(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    }
                } else {
                    if (isHome) {
                        analysisViewModel.loadGuestRecentByLeague(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadGuestRecentOverall(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    }
                }
            }
        });
        // Home state from the callback and guest state from guestRecentGuestToggle, fed into the
        // same four-way table.
        guestRecentHomeToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                boolean isGuest = guestRecentGuestToggle.isSelected();
                if (selected) {
                    if (isGuest) {
                        analysisViewModel.loadGuestAwayRecent(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadGuestRecentByLeague(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    }
                } else {
                    if (isGuest) {
                        analysisViewModel.loadGuestAwayRecentOverall(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    } else {
                        analysisViewModel.loadGuestRecentOverall(guestRecentCountSelector.getCurrentSelected() == 0 ? "6" : "10");
                    }
                }
            }
        });


        // Registers a second retry handler on placeholderView, wrapped in OnSingleClickListener.
        // It resets the same controls as pull-to-refresh, then calls initData, which shows page
        // loading and calls requestAnalysis.
        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hostHeaderSelector.setSelected(false);
                hostHistoryCountSelector.setSelectItemNoAction(0);
                hostHistoryHomeToggle.setSelected(false);
                hostHistoryGuestToggle.setSelected(false);
                hostRecentCountSelector.setSelectItemNoAction(0);
                hostRecentGuestToggle.setSelected(false);
                hostRecentHomeToggle.setSelected(false);
                guestRecentCountSelector.setSelectItemNoAction(0);
                guestRecentHomeToggle.setSelected(false);
                guestRecentGuestToggle.setSelected(false);
                initData();
            }
        });
        // Records the position first, so getCurrentSelected in the same call returns it; position
        // 1 therefore requests "20".
        halfFullPeriodSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                halfFullPeriodSelector.setLastSelected(position);
                analysisViewModel.loadHalfFullInfos(halfFullHomeToggle.isSelected(), halfFullGuestToggle.isSelected(), halfFullPeriodSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
        // Stores the toggle state first, so both isSelected reads below see the new value.
        halfFullHomeToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                halfFullHomeToggle.setSelected(selected);
                analysisViewModel.loadHalfFullInfos(halfFullHomeToggle.isSelected(), halfFullGuestToggle.isSelected(), halfFullPeriodSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
        // Mirrors the home toggle: stores the guest state, then reloads with both states and the
        // current period.
        halfFullGuestToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                halfFullGuestToggle.setSelected(selected);
                analysisViewModel.loadHalfFullInfos(halfFullHomeToggle.isSelected(), halfFullGuestToggle.isSelected(), halfFullPeriodSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
    }

    /**
     * Empty; all click handling is done by the listeners set in bindEvent.
     */
    @Override
    protected void processClick(View v) {

    }

    /**
     * A null list is ignored and leaves the section as it was. The first non-null list creates the
     * adapter with flag true; later ones replace its data. The whole rf0 block is hidden while the
     * adapter holds no entries and shown again when a later list has some.
     */
    private void updateHalfFullList(List<MatchHalfFullInfoBean> data) {
        if (data != null) {
            if (halfFullAdapter != null) {
                halfFullAdapter.setNewData(data);
            } else {
                halfFullAdapter = new AnaFBHalfFullAdapter(data, true);
                halfFullList.setAdapter(halfFullAdapter);
            }
            if (halfFullAdapter.getData().size() == 0) {
                findView(R.id.rf0).setVisibility(View.GONE);
            } else {
                findView(R.id.rf0).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds new adapters each time, so the previous click listeners and data are replaced. Each
     * team's table is hidden when its list is empty. The surrounding rdn block is hidden only when
     * both are empty, and this method never sets it visible. Neither loading indicator is cleared
     * here.
     */
    private void bindLineup(MatchLineup matchLineup) {
        TableList hostLineup = findView(R.id.rdv);
        hostLineupAdapter = new FBSadAdapter();
        hostLineup.setAdapter(hostLineupAdapter);
        hostLineupAdapter.setData(matchLineup.getHostTeamMatchLineupList());
        if (hostLineupAdapter.getData().size() == 0) {
            hostLineup.setVisibility(View.GONE);
        } else {
            hostLineup.setVisibility(View.VISIBLE);
        }
        TableList guestLineup = findView(R.id.rd6);
        guestLineupAdapter = new FBSadAdapter();
        guestLineup.setAdapter(guestLineupAdapter);
        guestLineupAdapter.setData(matchLineup.getGuestTeamMatchLineupList());
        if (guestLineupAdapter.getData().size() == 0) {
            guestLineup.setVisibility(View.GONE);
        } else {
            guestLineup.setVisibility(View.VISIBLE);
        }
        if (hostLineupAdapter.getData().size() == 0 && guestLineupAdapter.getData().size() == 0) {
            findView(R.id.rdn).setVisibility(View.GONE);
        }
        // A row click opens ArNLActivity with that player's id as a string and false.
        hostLineup.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, int position, long j) {
                MatchLineupItemBean item = hostLineupAdapter.getData().get(position);
                ArNLActivity.start(mContext, String.valueOf(item.getPlayerId()), false);
            }
        });
        guestLineup.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, int position, long j) {
                MatchLineupItemBean item = guestLineupAdapter.getData().get(position);
                ArNLActivity.start(mContext, String.valueOf(item.getPlayerId()), false);
            }
        });
    }


    /**
     * Shows the bar only when at least one of the three rate strings differs from "-%". The text
     * lists goals scored, goals conceded and three tinted rates, each followed by its label and
     * "\r". Empty count strings count as 0: wins "3", draws "" and losses "2" give
     * setWinDrawLose(3, 0, 2, text). With no usable data the bar gets zeros and null text.
     */
    private void bindHistoryProgress(AnalysisFbHistory history, IntegralProgress integralProgress, boolean historyMode) {
        SpannableStringBuilder infoSpan = new SpannableStringBuilder();
        if (history != null && (!(history.getWRateStr().equals("-%") && history.getAsiaRateStr().equals("-%") && history.getDxRateStr().equals("-%")))) {
            infoSpan.append("进").append(history.getHostScore()).append("球\r")
                    .append("失").append(history.getGuestScore()).append("球\r")
                    .append(TextTinter.tint(history.getWRateStr(), -48317)).append("胜\r")
                    .append(TextTinter.tint(history.getAsiaRateStr(), -48317)).append(StringChartConstant.ASIA_RATE_LABEL + "\r")
                    .append(TextTinter.tint(history.getDxRateStr(), -48317)).append("大\r");
            integralProgress.setWinDrawLose(Integer.parseInt(TextUtils.isEmpty(history.getHostWinNum()) ? "0" : history.getHostWinNum()),
                    Integer.parseInt(TextUtils.isEmpty(history.getHostDrawNum()) ? "0" : history.getHostDrawNum()),
                    Integer.parseInt(TextUtils.isEmpty(history.getHostLoseNum()) ? "0" : history.getHostLoseNum()), infoSpan);
        } else {
            integralProgress.setWinDrawLose(0, 0, 0, null);
        }
    }

    /**
     * Same text and "-%" test as bindHistoryProgress, but the counts come from getWinNum,
     * getDrawNum and getLoseNum. When there is no usable data it calls setWinLose(0, 0, null)
     * instead of setWinDrawLose.
     */
    private void bindRecentProgress(RecentHistory history, IntegralProgress integralProgress, boolean historyMode) {
        SpannableStringBuilder infoSpan = new SpannableStringBuilder();
        if (history != null && (!(history.getWRateStr().equals("-%") && history.getAsiaRateStr().equals("-%") && history.getDxRateStr().equals("-%")))) {
            infoSpan.append("进").append(history.getHostScore()).append("球\r")
                    .append("失").append(history.getGuestScore()).append("球\r")
                    .append(TextTinter.tint(history.getWRateStr(), -48317)).append("胜\r")
                    .append(TextTinter.tint(history.getAsiaRateStr(), -48317)).append(StringChartConstant.ASIA_RATE_LABEL + "\r")
                    .append(TextTinter.tint(history.getDxRateStr(), -48317)).append("大\r");
            integralProgress.setWinDrawLose(Integer.parseInt(TextUtils.isEmpty(history.getWinNum()) ? "0" : history.getWinNum()),
                    Integer.parseInt(TextUtils.isEmpty(history.getDrawNum()) ? "0" : history.getDrawNum()),
                    Integer.parseInt(TextUtils.isEmpty(history.getLoseNum()) ? "0" : history.getLoseNum()), infoSpan);
        } else {
            integralProgress.setWinLose(0, 0, null);
        }
    }

    /**
     * Makes the placeholder background transparent each time the view is requested.
     */
    @Override
    public PlaceholderView getPlaceholderView() {
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    /**
     * Shows the full-page loader first; the observers hide it as results or errors arrive.
     */
    @Override
    protected void initData() {
        showPageLoading();
        requestAnalysis();
    }

    /**
     * getArguments() must be non-null, which newInstance ensures. A missing "data" entry is
     * replaced by an empty MatchTeamInfo before the view model gets it through setTeamInfo.
     */
    @Override
    public void initVM() {
        matchInfo = (MatchTeamInfo) getArguments().get("data");
        if (matchInfo == null) matchInfo = new MatchTeamInfo();
        analysisViewModel = getViewModel(AnalysisFbVM.class);
        if (matchInfo == null) {
            matchInfo = new MatchTeamInfo();
        }
        analysisViewModel.setTeamInfo(matchInfo);
    }

    /**
     * Each LiveData result is routed to its own handler. Lineup and half/full-time errors only
     * clear the loading indicators and leave the other tables as they are.
     */
    @Override
    protected void observeEvent() {
        super.observeEvent();
        // observe(this, ...) ties each subscription to this fragment's lifecycle, so callbacks
        // only arrive while it is active.
        analysisViewModel.fbHistory.observe(this, new LiveDataObserver<AnalysisFbHistory>() {
            @Override
            public void onError(int code, String msg) {
                onHostHistoryError(code, msg);
            }

            @Override
            public void onSuccess(AnalysisFbHistory fbAnalysisHistory) {
                onHostHistoryLoaded(fbAnalysisHistory);
            }
        });

        // A lineup result goes straight to bindLineup, which leaves the loading indicators as they
        // are.
        analysisViewModel.lineup.observe(this, new LiveDataObserver<MatchLineup>() {
            @Override
            public void onError(int code, String msg) {
                onSectionError(code, msg);
            }

            @Override
            public void onSuccess(MatchLineup matchLineup) {
                bindLineup(matchLineup);
            }
        });
        // Hides the dialog loader before updating the list, so a null list also clears it.
        analysisViewModel.halfFullInfos.observe(this, new LiveDataObserver<List<MatchHalfFullInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                onSectionError(code, msg);
            }

            @Override
            public void onSuccess(List<MatchHalfFullInfoBean> matchHalfFullInfoBeans) {
                hideDialogLoading();
                updateHalfFullList(matchHalfFullInfoBeans);
            }
        });
        analysisViewModel.hostRecent.observe(this, new LiveDataObserver<RecentHistory>() {
            @Override
            public void onError(int code, String msg) {
                onHostRecentError(code, msg);
            }

            @Override
            public void onSuccess(RecentHistory analysisHistory) {
                onHostRecentLoaded(analysisHistory);
            }
        });
        analysisViewModel.guestRecent.observe(this, new LiveDataObserver<RecentHistory>() {
            @Override
            public void onError(int code, String msg) {
                onGuestRecentError(code, msg);
            }

            @Override
            public void onSuccess(RecentHistory analysisHistory) {
                onGuestRecentLoaded(analysisHistory);
            }
        });


        analysisViewModel.hostAnalysis.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onError(int code, String msg) {
                onHostFeatureError(code, msg);
            }

            @Override
            public void onSuccess(AnalysisHistory fbAnalysisHistory) {
                onHostFeatureLoaded(fbAnalysisHistory);
            }
        });
        analysisViewModel.guestAnalysis.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onError(int code, String msg) {
                onGuestFeatureError(code, msg);
            }

            @Override
            public void onSuccess(AnalysisHistory fbAnalysisHistory) {
                onGuestFeatureLoaded(fbAnalysisHistory);
            }
        });

        analysisViewModel.guestAnalysisList.observe(this, new LiveDataObserver<List<AnalysisHistory>>() {
            @Override
            public void onError(int code, String msg) {
                onHistoryListError(code, msg);
            }

            @Override
            public void onSuccess(List<AnalysisHistory> analysisHistories) {
                onHistoryListLoaded(analysisHistories);
            }
        });
        analysisViewModel.leaguePoints.observe(this, new LiveDataObserver<List<LeaguePoint>>() {
            @Override
            public void onError(int code, String msg) {
                onLeaguePointError(code, msg);
            }

            @Override
            public void onSuccess(List<LeaguePoint> leaguePoints) {
                onLeaguePointLoaded(leaguePoints);
            }
        });
        // Player details are shown in a FootballPersonInfoDetailDialog; both outcomes hide the
        // dialog loader.
        analysisViewModel.battleArrayVM.footballPlayerInfoDetail.observe(this, new LiveDataObserver<FootballPlayerInfoDetail>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                hideDialogLoading();
            }

            @Override
            public void onSuccess(FootballPlayerInfoDetail info) {
                hideDialogLoading();
                new FootballPersonInfoDetailDialog(getContext(), info).show();
            }
        });
        // Flattens cup groups into one typed row list. Each group adds a type 0 header (tournament
        // name plus group name, tournament logo), a type 1 row, one type 2 row per stat and a
        // closing type 3 row. Two groups with 4 and 3 stats give (3 + 4) + (3 + 3) = 13 rows. An
        // error, or no groups, hides the list without touching the loading indicators.
        analysisViewModel.pointGroup.observe(this, new LiveDataObserver<LeaguePointGroup>() {
            @Override
            public void onError(int code, String msg) {
                cupList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(LeaguePointGroup leaguePointGroup) {
                List<LeagueCupStat> cupStatList = new LinkedList<>();
                List<LeagueCup> list = leaguePointGroup.getCupAll();
                if (list == null || list.size() == 0) {
                    cupList.setVisibility(View.GONE);
                    return;
                }
                cupList.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); ++i) {
                    LeagueCupStat leagueCupStat = new LeagueCupStat();
                    leagueCupStat.setItemType(0);
                    leagueCupStat.setTeamName(leaguePointGroup.getTournamentCnName() + list.get(i).getGroupName());
                    leagueCupStat.setTeamLogo(leaguePointGroup.getTournamentLogoUrl());
                    cupStatList.add(leagueCupStat);
                    leagueCupStat = new LeagueCupStat();
                    leagueCupStat.setItemType(1);
                    cupStatList.add(leagueCupStat);
                    for (int k = 0; k < list.get(i).getStat().size(); ++k) {
                        // Each stat object from the group is cast and retagged in place with
                        // setItemType(2) rather than copied.
                        leagueCupStat = (LeagueCupStat) list.get(i).getStat().get(k);
                        leagueCupStat.setItemType(2);
                        cupStatList.add(leagueCupStat);
                    }
                    leagueCupStat = new LeagueCupStat();
                    leagueCupStat.setItemType(3);
                    cupStatList.add(leagueCupStat);
                }
                cupAdapter.setNewData(cupStatList);
            }
        });
    }

    /**
     * The list is not used; a result only clears both loading indicators.
     */
    public void onHistoryListLoaded(List<AnalysisHistory> data) {
        hidePageLoading();
        hideDialogLoading();
    }

    /**
     * Clears both loaders; the page error appears only when the device is offline, so other
     * failures leave the page as it was.
     */
    public void onHistoryListError(int code, String err) {
        hideDialogLoading();
        hidePageLoading();
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(err);
        }
    }

    /**
     * The only handlers that end the pull-to-refresh animation are this one and
     * onLeaguePointError; this works because requestAnalysis always calls loadLeaguePoints. An
     * empty list hides the rfo block and leaves rankAdapter's rows as they were.
     */
    public  void onLeaguePointLoaded(List<LeaguePoint> data) {
        refreshLayout.finishRefresh();
        hideDialogLoading();
        hidePageLoading();
        if (data.size() == 0) {
            findView(R.id.rfo).setVisibility(View.GONE);
            return;
        }
        findView(R.id.rfo).setVisibility(View.VISIBLE);
        rankAdapter.update(data);
    }

    /**
     * Empties the rank table but does not change the rfo block's visibility.
     */
    public  void onLeaguePointError(int code, String err) {
        refreshLayout.finishRefresh();
        hideDialogLoading();
        hidePageLoading();
        rankAdapter.update(new ArrayList<LeaguePoint>());
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(err);
        }
    }

    /**
     * Shows the bar again in case an earlier error hid it, then fills the bar and the table from
     * the same data.
     */
    public void onHostRecentLoaded(RecentHistory data) {
        hideDialogLoading();
        hidePageLoading();
        hostRecentProgress.setVisibility(View.VISIBLE);
        bindRecentProgress(data, hostRecentProgress, true);
        hostRecentAdapter.updateHistory(data);
    }

    /**
     * Hides the bar and gives the adapter an empty RecentHistory, clearing the table.
     */
    public void onHostRecentError(int code, String err) {
        hideDialogLoading();
        hidePageLoading();
        hostRecentProgress.setVisibility(View.GONE);
        hostRecentAdapter.updateHistory(new RecentHistory());
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(err);
        }
    }

    /**
     * Same as the host version, but for the guest bar and table.
     */
    public void onGuestRecentLoaded(RecentHistory history) {
        hideDialogLoading();
        hidePageLoading();
        guestRecentProgress.setVisibility(View.VISIBLE);
        bindRecentProgress(history, guestRecentProgress, false);
        guestRecentAdapter.updateHistory(history);
    }

    /**
     * Hides the guest bar and clears the guest table with an empty RecentHistory.
     */
    public void onGuestRecentError(int code, String err) {
        hideDialogLoading();
        hidePageLoading();
        guestRecentProgress.setVisibility(View.GONE);
        guestRecentAdapter.updateHistory(new RecentHistory());
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(err);
        }
    }

    /**
     * Fills the head-to-head bar first, then hands the same object to the table adapter.
     */
    public void onHostHistoryLoaded(AnalysisFbHistory data) {
        hideDialogLoading();
        hidePageLoading();
        bindHistoryProgress(data, hostHistoryProgress, true);
        hostHistoryAdapter.setHistory(data);
    }

    /**
     * Passes the whole AnalysisHistory to the adapter's setHistory.
     */
    public void onHostFeatureLoaded(AnalysisHistory data) {
        hideDialogLoading();
        hidePageLoading();
        hostFeatureAdapter.setHistory(data);
    }

    /**
     * Clears the table with an empty AnalysisFbHistory but leaves the head-to-head bar unchanged.
     */
    public void onHostHistoryError(int code, String err) {
        hideDialogLoading();
        hidePageLoading();
        hostHistoryAdapter.setHistory(new AnalysisFbHistory());
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(err);
        }
    }

    private void onSectionError(int code, String err) {
        hideDialogLoading();
        hidePageLoading();
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(err);
        }
    }

    /**
     * Feature errors clear the table through setData with an empty list, not through setHistory.
     */
    public void onHostFeatureError(int code, String err) {
        hideDialogLoading();
        hidePageLoading();
        hostFeatureAdapter.setData(new ArrayList<>());
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(err);
        }
    }

    /**
     * Same as onHostFeatureLoaded, but fills the guest feature table.
     */
    public void onGuestFeatureLoaded(AnalysisHistory data) {
        hideDialogLoading();
        hidePageLoading();
        guestFeatureAdapter.setHistory(data);
    }

    /**
     * Clears the guest feature table with an empty list, as onHostFeatureError does for the host.
     */
    public void onGuestFeatureError(int code, String err) {
        hideDialogLoading();
        hidePageLoading();
        guestFeatureAdapter.setData(new ArrayList<>());
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(err);
        }
    }
}
