/*
 * Builds a match analysis screen with a league ranking table, three recent-history tables (each
 * with a win/loss progress bar), two recent-form tables and a horizontal half/full-time result
 * list. initVM reads the MatchTeamInfo passed through the arguments and hands it to the view
 * model. initView looks up and prepares every section, and it needs matchInfo to be set already.
 * bindEvent turns each toggle, selector and row tap into a view-model load or a navigation.
 * observeEvent sends each LiveData result to a loaded or error handler that fills the matching
 * adapter, while hideDialogLoading clears both the dialog spinner and the page spinner.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.api.data.MatchHalfFullInfoBean;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.LeaguePoint;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.SelectorView;
import com.velvirex.android.common.widget.TableList;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.component.widget.IntegralProgress;
import com.velvirex.android.ltty.ui.detail.adapter.AnaFeatureAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.AnaHistoryAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.AnaRankAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.chat.AnaBBHalfFullAdapter;
import com.velvirex.android.ltty.ui.detail.vm.BBBasicAnaVM;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 篮球- 球队资料 -基本面
 */
public class BBBasicAnaFragment extends BaseAnaSubFragment {

    /**
     * Ranking section: the toggle's selected state is passed to loadLeaguePoints, and the adapter
     * is filled by onRankLoaded or emptied by onRankError.
     */
    private SelectorView rankToggle;
    private TableList rankTable;
    private AnaRankAdapter rankAdapter;

    /**
     * First history section, fed by the fixedHistory LiveData. The toggle and the "6场"/"10场"
     * selector together decide the request, and the progress bar shows the host-specific win and
     * loss counts.
     */
    private SelectorView homeHistoryToggle;
    private TableList homeHistoryTable;
    private AnaHistoryAdapter homeHistoryAdapter;
    private Selector homeHistorySelector;
    private IntegralProgress homeProgress;

    /**
     * Second history section, fed by the hostHistory LiveData. The toggle chooses between
     * loadHostSideHistory and loadHostAllHistory.
     */
    private SelectorView awayHistoryToggle;
    private TableList awayHistoryTable;
    private AnaHistoryAdapter awayHistoryAdapter;
    private Selector awayHistorySelector;
    private IntegralProgress awayProgress;

    /**
     * Third history section, fed by the guestHistory LiveData. The toggle chooses between
     * loadGuestSideHistory and loadGuestAllHistory.
     */
    private SelectorView guestHistoryToggle;
    private TableList guestHistoryTable;
    private AnaHistoryAdapter guestHistoryAdapter;
    private Selector guestHistorySelector;
    private IntegralProgress guestProgress;

    /**
     * Recent-form table for the host side, filled from hostRecentHistory. Its adapter is built
     * with the host team id.
     */
    private TextView hostFeatureTitle;
    private TableList hostFeatureTable;
    private AnaFeatureAdapter hostFeatureAdapter;

    /**
     * Recent-form table for the guest side, filled from guestRecentHistory. Its adapter is built
     * with the guest team id.
     */
    private TextView guestFeatureTitle;
    private TableList guestFeatureTable;
    private AnaFeatureAdapter guestFeatureAdapter;

    /**
     * The half/full list adapter stays null until the first non-null result reaches
     * updateHalfFullList. The two toggles and the count selector supply the three arguments of
     * loadHalfFullInfos.
     */
    private RecyclerView halfFullList;
    private AnaBBHalfFullAdapter halfFullAdapter;
    private SelectorView halfFullHomeToggle;
    private SelectorView halfFullGuestToggle;
    private Selector halfFullCountSelector;
    private BBBasicAnaVM viewModel;
    /**
     * Never null after initVM, because a missing argument is replaced by an empty MatchTeamInfo.
     */
    private MatchTeamInfo matchInfo;

    /**
     * Stores the match under the key "data", which is the key initVM reads back. putSerializable
     * requires MatchTeamInfo to be Serializable.
     */
    public static BBBasicAnaFragment newInstance(MatchTeamInfo match) {
        BBBasicAnaFragment fragment = new BBBasicAnaFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.enc;
    }

    @Override
    protected void bindEvent() {
        // Tapping a row opens that match. The size check drops taps past the end of the adapter
        // data, and null rows and rows with an empty match id are ignored. The id string goes
        // through StringParser.toInt and is passed with the constant 2.
        homeHistoryTable.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                if (homeHistoryAdapter.getData().size() > position) {
                    if (homeHistoryAdapter.getData().get(position) != null) {
                        MatchTeamInfo match = homeHistoryAdapter.getData().get(position);
                        if (!TextUtils.isEmpty(match.getMatchId())) {
                            RouterIntent.startMatchActivity(mContext, StringParser.toInt(match.getMatchId()), 2);
                        }
                    }
                }
            }
        });
        // Same row-tap handling as the first history table, applied to this table's adapter data.
        awayHistoryTable.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                if (awayHistoryAdapter.getData().size() > position) {
                    if (awayHistoryAdapter.getData().get(position) != null) {
                        MatchTeamInfo match = awayHistoryAdapter.getData().get(position);
                        if (!TextUtils.isEmpty(match.getMatchId())) {
                            RouterIntent.startMatchActivity(mContext, StringParser.toInt(match.getMatchId()), 2);
                        }
                    }
                }
            }
        });
        // Same row-tap handling again, for the third history table.
        guestHistoryTable.setOnItemClickListener(new TableList.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                if (guestHistoryAdapter.getData().size() > position) {
                    if (guestHistoryAdapter.getData().get(position) != null) {
                        MatchTeamInfo match = guestHistoryAdapter.getData().get(position);
                        if (!TextUtils.isEmpty(match.getMatchId())) {
                            RouterIntent.startMatchActivity(mContext, StringParser.toInt(match.getMatchId()), 2);
                        }
                    }
                }
            }
        });

        // Opens the league detail screen using the league and season ids of the current match. It
        // then sets BasketballDataManager's last update time to 0L.
        detailEntryButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityLauncher.launchLiveSeActivity(getActivity(), new MatchLibDetailParams(2, matchInfo.getLeagueId(), matchInfo.getSeasonId()));
                BasketballDataManager.getInstance().setLastUpdateTime(0L);
            }
        });

        // Retry goes through initData, so the page spinner is shown again before every section
        // reloads.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads every section without the page spinner. Only
                // onRankLoaded and onRankError call finishRefresh, so the refresh header ends when
                // the ranking request completes.
                refreshAllData();
            }
        });

        // Each toggle change gives haptic feedback and shows the dialog spinner. onRankLoaded or
        // onRankError then hides the spinner again.
        rankToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadLeaguePoints(isSelected);
            }
        });

        // The count comes from the selector: position 0 maps to "6" and any other position to
        // "10". For example, switching the toggle on while "10场" (position 1) is chosen calls
        // loadFixedHistory(true, false, "10").
        homeHistoryToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadFixedHistory(isSelected,
                    false,
                    homeHistorySelector.getCurrentSelected() == 0 ? "6" : "10");
            }
        });

        // Uses the clicked position for the count, not getCurrentSelected, and reads the toggle's
        // current state for the first argument.
        homeHistorySelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadFixedHistory(homeHistoryToggle.isSelected(), false, position == 0 ? "6" : "10");
            }
        });

        // The toggle picks the endpoint: when selected the side-only history is loaded, otherwise
        // the full history. Position 0 maps to "6" and anything else to "10".
        awayHistorySelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();

                if (awayHistoryToggle.isSelected()) {
                    viewModel.loadHostSideHistory(position == 0 ? "6" : "10");
                } else {
                    viewModel.loadHostAllHistory(position == 0 ? "6" : "10");
                }
            }
        });

        // Unlike the selector listener, this handler shows no dialog spinner. The load result
        // still passes through hideDialogLoading.
        awayHistoryToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelected) {
                VibratorManager.INSTANCE.vibrate();
                if (isSelected) {
                    viewModel.loadHostSideHistory(awayHistorySelector.getCurrentSelected() == 0 ? "6" : "10");
                } else {
                    viewModel.loadHostAllHistory(awayHistorySelector.getCurrentSelected() == 0 ? "6" : "10");
                }
            }
        });

        // Mirrors the second section's selector for the guest side: the toggle picks side-only or
        // full guest history, and position 0 maps to "6", otherwise "10".
        guestHistorySelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();

                if (guestHistoryToggle.isSelected()) {
                    viewModel.loadGuestSideHistory(position == 0 ? "6" : "10");
                } else {
                    viewModel.loadGuestAllHistory(position == 0 ? "6" : "10");
                }
            }
        });

        // Chooses between side-only and full guest history from the new toggle state and the
        // current selector position. No dialog spinner is shown here either.
        guestHistoryToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelected) {
                VibratorManager.INSTANCE.vibrate();

                if (isSelected) {
                    viewModel.loadGuestSideHistory(guestHistorySelector.getCurrentSelected() == 0 ? "6" : "10");
                } else {
                    viewModel.loadGuestAllHistory(guestHistorySelector.getCurrentSelected() == 0 ? "6" : "10");
                }
            }
        });

        // Records the clicked position with setLastSelected, then builds the request from both
        // toggles and getCurrentSelected. Position 0 maps to "10" and any other position to "20".
        halfFullCountSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                halfFullCountSelector.setLastSelected(position);
                viewModel.loadHalfFullInfos(halfFullHomeToggle.isSelected(), halfFullGuestToggle.isSelected(),
                        halfFullCountSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });

        // Sets the toggle's own selected state before reading both toggles, so the request carries
        // the value just chosen.
        halfFullHomeToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                halfFullHomeToggle.setSelected(isSelected);
                viewModel.loadHalfFullInfos(halfFullHomeToggle.isSelected(), halfFullGuestToggle.isSelected(),
                        halfFullCountSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });

        // Same flow as the home toggle: the new state is set first, then all three half/full
        // inputs are read for the load.
        halfFullGuestToggle.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isSelected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                halfFullGuestToggle.setSelected(isSelected);
                viewModel.loadHalfFullInfos(halfFullHomeToggle.isSelected(), halfFullGuestToggle.isSelected(),
                        halfFullCountSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
    }

    /**
     * Forces a transparent background on every call before returning the shared placeholder.
     */
    @Override
    public PlaceholderView getPlaceholderView() {
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    /**
     * Also hiding the page spinner means the first result handler to run after initData removes
     * the full-page loading state.
     */
    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();
        hidePageLoading();
    }

    @Override
    protected void initData() {
        // The page spinner shown here is cleared by the first handler that calls
        // hideDialogLoading.
        showPageLoading();
        refreshAllData();
    }

    @Override
    public void initVM() {
        // getArguments must be non-null; newInstance guarantees this. The empty MatchTeamInfo
        // fallback lets later getter calls on matchInfo run without a null check.
        matchInfo = (MatchTeamInfo) getArguments().get("data");
        if (matchInfo == null) {
            matchInfo = new MatchTeamInfo();
        }
        viewModel = getViewModel(BBBasicAnaVM.class);
        if (matchInfo == null) {
            matchInfo = new MatchTeamInfo();
        }
        // The view model keeps this team info and uses it for all the load calls issued by this
        // fragment.
        viewModel.setTeamInfo(matchInfo);
    }

    @Override
    protected void initView() {
        super.initView();
        // The detail entry button is visible on this page, and its click handler is set in
        // bindEvent.
        detailEntryButton.setVisibility(View.VISIBLE);
        //积分排名
        rankToggle = findView(R.id.rft).findViewById(R.id.ruf);
        rankTable = findView(R.id.rfk);
        rankTable.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_00ffffff));
        rankAdapter = new AnaRankAdapter();
        rankTable.setAdapter(rankAdapter);

        //主队历史
        homeHistoryTable = findView(R.id.rfq);
        homeHistoryTable.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_00ffffff));
        ((TextView) findView(R.id.rfp).findViewById(R.id.exe)).setText(AppUtils.getString(R.string.ax));
        homeProgress = findViewById(R.id.rfs);

        homeHistorySelector = findView(R.id.rfp).findViewById(R.id.rud);
        homeHistoryToggle = findView(R.id.rfp).findViewById(R.id.ruf);
        if (matchInfo != null) {
            ImageView homeLogo = findView(R.id.rfp).findViewById(R.id.kp);
            ImgLoadUtil.loadImageWithPlaceholderEr6(mContext, matchInfo.getHostTeamLogo(), homeLogo);
            TextView homeName = findView(R.id.rfp).findViewById(R.id.e1d);
            homeName.setText("");
        }
        homeHistoryAdapter = new AnaHistoryAdapter();
        homeHistoryTable.setAdapter(homeHistoryAdapter);
        // The item order here fixes the mapping used in bindEvent, where position 0 means "6" and
        // position 1 means "10". Each section starts on the first item.
        homeHistorySelector.setItems(R.layout.e26, "6场", "10场");
        homeHistorySelector.setSelectItem(0);

        ((TextView) findView(R.id.rfw).findViewById(R.id.exe)).setText(AppUtils.getString(R.string.a5));
        awayHistorySelector = findView(R.id.rfw).findViewById(R.id.rud);
        awayHistoryToggle = findView(R.id.rfw).findViewById(R.id.ruf);
        awayProgress = findViewById(R.id.rfl);
        awayHistoryTable = findView(R.id.rfg);
        awayHistoryTable.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_00ffffff));
        awayHistoryAdapter = new AnaHistoryAdapter();
        awayHistoryTable.setAdapter(awayHistoryAdapter);
        awayHistorySelector.setItems(R.layout.e26, "6场", "10场");
        awayHistorySelector.setSelectItem(0);
        if (matchInfo != null) {
            ImageView awayLogo = findView(R.id.rfw).findViewById(R.id.kp);
            ImgLoadUtil.loadImageWithPlaceholderEr6(mContext, matchInfo.getHostTeamLogo(), awayLogo);
            TextView awayName = findView(R.id.rfw).findViewById(R.id.e1d);
            awayName.setText("");
        }

        ((TextView) findView(R.id.rf4).findViewById(R.id.exe)).setText(AppUtils.getString(R.string.a9));
        guestHistorySelector = findView(R.id.rf4).findViewById(R.id.rud);
        guestHistoryToggle = findView(R.id.rf4).findViewById(R.id.ruf);
        guestProgress = findViewById(R.id.rfm);
        guestHistoryTable = findView(R.id.rf3);
        guestHistoryTable.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_00ffffff));
        guestHistoryAdapter = new AnaHistoryAdapter();
        guestHistoryTable.setAdapter(guestHistoryAdapter);
        guestHistorySelector.setItems(R.layout.e26, "6场", "10场");
        guestHistorySelector.setSelectItem(0);
        if (matchInfo != null) {
            ImageView awayLogo = findView(R.id.rf4).findViewById(R.id.kp);
            ImgLoadUtil.loadImageWithPlaceholderEr6(mContext, matchInfo.getGuestTeamLogo(), awayLogo);
            TextView awayName = findView(R.id.rf4).findViewById(R.id.e1d);
            awayName.setText("");
        }

        //主队近况
        hostFeatureTable = findView(R.id.rfx);
        hostFeatureTable.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_00ffffff));
        hostFeatureTitle = findView(R.id.rf8).findViewById(R.id.exe);
        // The constructor dereferences matchInfo without a null check, which relies on initVM
        // having already set it.
        hostFeatureAdapter = new AnaFeatureAdapter(matchInfo.getHostTeamId());
        hostFeatureTable.setAdapter(hostFeatureAdapter);
        hostFeatureTitle.setText(AppUtils.getString(R.string.a0));

        //客队近况
        guestFeatureTable = findView(R.id.rf9);
        guestFeatureTable.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_00ffffff));
        guestFeatureTitle = findView(R.id.rf5).findViewById(R.id.exe);
        guestFeatureAdapter = new AnaFeatureAdapter(matchInfo.getGuestTeamId());
        guestFeatureTable.setAdapter(guestFeatureAdapter);
        guestFeatureTitle.setText(AppUtils.getString(R.string.aa));

        //半完场胜负列表
        halfFullList = findView(R.id.rf0).findViewById(R.id.r7r);
        // A horizontal LinearLayoutManager lays the half/full entries out in a single scrolling
        // row.
        halfFullList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        halfFullHomeToggle = findView(R.id.rf0).findViewById(R.id.ruj);
        halfFullGuestToggle = findView(R.id.rf0).findViewById(R.id.rub);
        halfFullCountSelector = findView(R.id.rf0).findViewById(R.id.r7c);
        if (matchInfo != null) {
            ImageView homeLogo = findView(R.id.rf0).findViewById(R.id.ru8);
            ImgLoadUtil.loadImageWithPlaceholderEr6(mContext, matchInfo.getHostTeamLogo(), homeLogo);
            TextView homeName = findView(R.id.rf0).findViewById(R.id.exh);
            homeName.setText(matchInfo.getHostTeamName());
            ImageView guestLogo = findView(R.id.rf0).findViewById(R.id.r7n);
            ImgLoadUtil.loadImageWithPlaceholderEr6(mContext, matchInfo.getGuestTeamLogo(), guestLogo);
            TextView guestName = findView(R.id.rf0).findViewById(R.id.r7z);
            guestName.setText(matchInfo.getGuestTeamName());
        }
        TextView title = findView(R.id.rf0).findViewById(R.id.exe);
        // Position 0 ("10场") maps to "10" and position 1 ("20场") maps to "20" in every
        // loadHalfFullInfos call.
        halfFullCountSelector.setItems(R.layout.e2o, "10场", "20场");
        halfFullCountSelector.setSelectItem(0);
        title.setText("半全场胜负");
    }

    /**
     * Sets the toggles off and the history selectors back to the first item before issuing any
     * load, because the loads below read those states. setSelectItemNoAction moves a selector
     * without running its click listener. The half/full toggles and count are not reset, so they
     * keep the user's last choice.
     */
    private void refreshAllData() {
        rankToggle.setSelected(false);

        homeHistorySelector.setSelectItemNoAction(0);

        homeHistoryToggle.setSelected(false);
        awayHistorySelector.setSelectItemNoAction(0);

        awayHistoryToggle.setSelected(false);
        guestHistorySelector.setSelectItemNoAction(0);

        guestHistoryToggle.setSelected(false);

        viewModel.loadLeaguePoints(rankToggle.isSelected());
        viewModel.loadFixedHistory(homeHistoryToggle.isSelected(), homeHistorySelector.isSelected(), "6");
        // The second and third history sections start from the full-history loads with "6", which
        // matches their toggles now being off and their selectors on the first item.
        viewModel.loadHostAllHistory("6");
        viewModel.loadGuestAllHistory("6");
        // The two recent-form loads take no parameters; the view model works from the team info
        // set in initVM.
        viewModel.loadHostRecent();
        viewModel.loadGuestRecent();

        viewModel.loadHalfFullInfos(halfFullHomeToggle.isSelected(), halfFullGuestToggle.isSelected(),
                halfFullCountSelector.getCurrentSelected() == 0 ? "10" : "20");
    }

    @Override
    protected void observeEvent() {
        // Each LiveData below is paired with one loaded/error handler pair, so a result only
        // touches its own section plus the shared spinners.
        viewModel.fixedHistory.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onError(int code, String error) {
                onHomeHistoryError(code, error);
            }

            @Override
            public void onSuccess(AnalysisHistory result) {
                onHomeHistoryLoaded(result);
            }
        });
        viewModel.hostHistory.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onError(int code, String error) {
                onAwayHistoryError(code, error);
            }

            @Override
            public void onSuccess(AnalysisHistory result) {
                onAwayHistoryLoaded(result);
            }
        });
        viewModel.guestHistory.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onError(int code, String error) {
                onGuestHistoryError(code, error);
            }

            @Override
            public void onSuccess(AnalysisHistory result) {
                onGuestHistoryLoaded(result);
            }
        });
        viewModel.hostRecentHistory.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onError(int code, String error) {
                onHostFeatureError(code, error);
            }

            @Override
            public void onSuccess(AnalysisHistory result) {
                onHostFeatureLoaded(result);
            }
        });
        viewModel.guestRecentHistory.observe(this, new LiveDataObserver<AnalysisHistory>() {
            @Override
            public void onError(int code, String error) {
                onGuestFeatureError(code, error);
            }

            @Override
            public void onSuccess(AnalysisHistory result) {
                onGuestFeatureLoaded(result);
            }
        });
        viewModel.leaguePoints.observe(this, new LiveDataObserver<List<LeaguePoint>>() {
            @Override
            public void onError(int code, String error) {
                onRankError(code, error);
            }

            @Override
            public void onSuccess(List<LeaguePoint> result) {
                onRankLoaded(result);
            }
        });

        viewModel.halfFullInfos.observe(this, new LiveDataObserver<List<MatchHalfFullInfoBean>>(){
            @Override
            public void onError(int code, String error) {
                // On failure the list is replaced by an empty one, which hides the whole half/full
                // section. The page error view appears only when the device is offline.
                hideDialogLoading();
                updateHalfFullList(new ArrayList<MatchHalfFullInfoBean>());
                if (!NetWorkUtils.isConnected()) {
                    showPageError(error);
                }
            }

            @Override
            public void onSuccess(List<MatchHalfFullInfoBean> result) {
                hideDialogLoading();
                updateHalfFullList(result);
            }
        });
    }

    /**
     * A null list is ignored, and the section's visibility stays as it was. The adapter is created
     * on the first non-null list and reused afterwards through setNewData. The container is then
     * shown or hidden depending on whether the adapter data is empty; for example, the empty list
     * passed on error hides it.
     */
    private void updateHalfFullList(List<MatchHalfFullInfoBean> halfFullInfos) {
        if (halfFullInfos != null) {
            if (halfFullAdapter != null) {
                halfFullAdapter.setNewData(halfFullInfos);
            } else {
                halfFullAdapter = new AnaBBHalfFullAdapter(halfFullInfos, false);
                halfFullList.setAdapter(halfFullAdapter);
            }
            if (halfFullAdapter.getData().size() == 0) {
                findView(R.id.rf0).setVisibility(View.GONE);
            } else {
                findView(R.id.rf0).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void processClick(View id) {
    }

    /**
     * Clears the ranking table and ends any pull-to-refresh. A full-page error is shown only when
     * there is no network; otherwise only this section empties.
     */
    public void onRankError(int errCode, String desc) {
        hideDialogLoading();
        refreshLayout.finishRefresh();
        rankAdapter.update(new ArrayList<LeaguePoint>());
        if (!NetWorkUtils.isConnected()) {
            showPageError(desc);
        }
    }

    /**
     * Hides the progress bar and fills the table from an empty AnalysisHistory.
     * bindHistoryProgress makes the bar visible again on the next success.
     */
    public void onHomeHistoryError(int errCode, String desc) {
        hideDialogLoading();
        homeProgress.setVisibility(View.GONE);
        homeHistoryAdapter.setAnalysis(new AnalysisHistory());
        if (!NetWorkUtils.isConnected()) {
            showPageError(desc);
        }
    }

    /**
     * Same error handling as the first history section, applied to the second section's progress
     * bar and adapter.
     */
    public void onAwayHistoryError(int errCode, String desc) {
        hideDialogLoading();
        awayProgress.setVisibility(View.GONE);
        awayHistoryAdapter.setAnalysis(new AnalysisHistory());
        if (!NetWorkUtils.isConnected()) {
            showPageError(desc);
        }
    }

    /**
     * Resets the host recent-form table to an empty history. The page error view appears only when
     * offline.
     */
    public void onHostFeatureError(int errCode, String desc) {
        hideDialogLoading();
        hostFeatureAdapter.setHistory(new AnalysisHistory());
        if (!NetWorkUtils.isConnected()) {
            showPageError(desc);
        }
    }

    /**
     * Same error handling as the other history sections, applied to the third section.
     */
    public void onGuestHistoryError(int errCode, String desc) {
        hideDialogLoading();
        guestProgress.setVisibility(View.GONE);
        guestHistoryAdapter.setAnalysis(new AnalysisHistory());
        if (!NetWorkUtils.isConnected()) {
            showPageError(desc);
        }
    }

    /**
     * Empties the guest recent-form table. The page error view appears only when offline.
     */
    public void onGuestFeatureError(int errCode, String desc) {
        guestFeatureAdapter.setHistory(new AnalysisHistory());
        if (!NetWorkUtils.isConnected()) {
            showPageError(desc);
        }
    }

    /**
     * Reverses the received list in place before handing it to the adapter, so the caller's list
     * order changes too. The rfo view is hidden for a null or empty result, yet the adapter is
     * still updated with that result.
     */
    public void onRankLoaded(List<LeaguePoint> result) {
        hideDialogLoading();
        refreshLayout.finishRefresh();
        if (result != null && !result.isEmpty()) {
            Collections.reverse(result);
        }
        if (result == null || result.size() == 0) {
            findViewById(R.id.rfo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rfo).setVisibility(View.VISIBLE);
        }
        rankAdapter.update(result);
    }

    public void onGuestFeatureLoaded(AnalysisHistory result) {
        hideDialogLoading();
        guestFeatureAdapter.setHistory(result);
    }

    public void onGuestHistoryLoaded(AnalysisHistory result) {
        hideDialogLoading();
        // With both flags false, the plain win and loss counts drive this section's progress bar.
        bindHistoryProgress(result, guestProgress, false, false);
        guestHistoryAdapter.setAnalysis(result);
    }

    public void onHomeHistoryLoaded(AnalysisHistory result) {
        hideDialogLoading();
        // isFixed is true here, so the host-specific win and loss counts drive the progress bar.
        bindHistoryProgress(result, homeProgress, true, true);
        homeHistoryAdapter.setAnalysis(result);
    }

    public void onHostFeatureLoaded(AnalysisHistory result) {
        hideDialogLoading();
        hostFeatureAdapter.setHistory(result);
    }

    public void onAwayHistoryLoaded(AnalysisHistory result) {
        hideDialogLoading();
        // isFixed is false, so the plain win and loss counts are used even though isHome is true.
        bindHistoryProgress(result, awayProgress, true, false);
        awayHistoryAdapter.setAnalysis(result);
    }

    /**
     * Makes the bar visible again, since the error handlers hide it. Each line is separated by
     * "\r": points scored per game, points conceded, then the win rate, handicap rate and over
     * rate, each tinted with 0xFFFF4343. A null result shows "xxx" for the points and "0%" for
     * every rate, and the counts below fall back to 0.
     */
    private void bindHistoryProgress(AnalysisHistory result, IntegralProgress windProgress, boolean isHome, boolean isFixed) {
        windProgress.setVisibility(View.VISIBLE);
        SpannableStringBuilder spText = new SpannableStringBuilder();
        if (result == null) {
            spText
                    .append("场均得").append("xxx").append("分\r")
                    .append("失").append("xxx").append("分\r")
                    .append(TextTinter.tint("0%", 0xFFFF4343)).append("胜\r")
                    .append(TextTinter.tint("0%", 0xFFFF4343)).append(StringChartConstant.ASIA_HANDICAP + "\r")
                    .append(TextTinter.tint("0%", 0xFFFF4343)).append("大\r");
        } else {
            spText
                    .append("场均得").append(result.getPointsGetPerGame()).append("分\r")
                    .append("失").append(result.getPointsLostPerGame()).append("分\r")
                    .append(TextTinter.tint(result.getWRateStr(), 0xFFFF4343)).append("胜\r")
                    .append(TextTinter.tint(result.getAsiaRateStr(), 0xFFFF4343)).append(StringChartConstant.ASIA_HANDICAP + "\r")
                    .append(TextTinter.tint(result.getDxRateStr(), 0xFFFF4343)).append("大\r");
        }

        // isFixed chooses the host-specific counts; otherwise the plain win and loss counts are
        // used. A null result or empty count string becomes 0. For example, a win num of "7" and
        // an empty lose num give setWinLose(7, 0, text). A non-numeric count makes Integer.parseInt
        // throw NumberFormatException.
        if (isFixed) {
            windProgress.setWinLose(
                    Integer.parseInt(result == null || TextUtils.isEmpty(result.getHostWinNum()) ? "0" : result.getHostWinNum()),
                    Integer.parseInt(result == null || TextUtils.isEmpty(result.getHostLoseNum()) ? "0" : result.getHostLoseNum()),
                    spText);
        } else {
            windProgress.setWinLose(
                    Integer.parseInt(result == null || TextUtils.isEmpty(result.getWinNum()) ? "0" : result.getWinNum()),
                    Integer.parseInt(result == null || TextUtils.isEmpty(result.getLoseNum()) ? "0" : result.getLoseNum()),
                    spText);
        }

    }
}
