/*
 * Shows a football player's general profile: team and country logos, birthdate, body size and
 * salary, a five-axis ability radar with labelled scores, a career-stats list that can collapse to
 * six rows, and transfer records. One RecyclerView holds the transfer records, and an inflated
 * header carries every other view, so the whole page scrolls as one list; the career stats sit in
 * a second RecyclerView inside that header. initData starts three independent view-model loads
 * keyed by the player id from the arguments: career stats, ability and transfers. The observers
 * set up in bindEvent fill the header and lists as each LiveData emits, in whatever order the
 * results arrive. Player info is pushed in from outside through showPlayerInfo, which keeps it
 * until initView has built the views.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.baselib.api.data.BasketBallPlayerCareerStat;
import com.velvirex.android.baselib.api.data.BasketBallPlayerInfo;
import com.velvirex.android.baselib.api.data.FootballPlayerAbility;
import com.velvirex.android.baselib.api.data.FootballPlayerTransferRecord;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.RadarView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.BasketBallPlayerCareerStatAadapter;
import com.velvirex.android.ltty.ui.detail.adapter.FootballPlayerTransferRecordAdapter;
import com.velvirex.android.ltty.ui.s.presenter.BasketBallPlayerDetailVM;

import java.util.List;

public class FootballPlayerGernalFragment extends BaseRefreshFragment {
    /**
     * Stays at 1; it is only passed to loadCareerStats and is never changed here.
     */
    private int page = 1;
    private BasketBallPlayerDetailVM viewModel;
    /**
     * Both are read from the arguments in getIntentData. teamId must be a numeric string when the
     * header team views are tapped.
     */
    private String playerId, teamId;
    private BasketBallPlayerCareerStatAadapter careerAdapter;
    private FootballPlayerTransferRecordAdapter transferAdapter;
    private RecyclerView headerRecycler, careerRecycler;
    private ImageView teamLogoView, countryLogoView;
    private TextView birthdateView, heightWeightView, salaryView, transferFeeView;
    private TextView advantagesView, weaknessesView, positionsView, expandButton;
    private TextView attackView, techView, tacticsView, defenseView, creativityView;
    private RadarView radarView;
    /**
     * Becomes true only after a career list longer than six rows has arrived; until then
     * onExpandToggle does nothing.
     */
    private boolean expanded;
    /**
     * The full career list with the synthetic header row at index 0; the collapsed view is a
     * subList view of this same list.
     */
    private List<BasketBallPlayerCareerStat> careerStats;
    /** The info showPlayerInfo was given before the views were made, which initView shows. */
    private BasketBallPlayerInfo playerInfo;

    /**
     * Stores both ids in the arguments, where getIntentData reads them back.
     */
    public static FootballPlayerGernalFragment newInstance(String playerId, String teamId) {
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        args.putString("teamId", teamId);
        FootballPlayerGernalFragment fragment = new FootballPlayerGernalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ezy;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments both ids stay null, and the loads in initData are called with a null
        // player id.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            teamId = getArguments().getString("teamId");
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {
        headerRecycler = findViewById(R.id.ryk);
        initHeaderViews();
        // Shows info that arrived before the views existed; if none arrived, playerInfo is null
        // and showPlayerInfo ignores it.
        showPlayerInfo(playerInfo);
    }

    private void initHeaderViews() {
        // Inflated without a parent and then added as the transfer adapter's header, so the
        // profile scrolls together with the records.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ent, null);
        teamLogoView = view.findViewById(R.id.kp);
        countryLogoView = view.findViewById(R.id.ls);
        birthdateView = view.findViewById(R.id.cp);
        heightWeightView = view.findViewById(R.id.cs);
        salaryView = view.findViewById(R.id.cq);
        careerRecycler = view.findViewById(R.id.ryt);
        radarView = view.findViewById(R.id.cg);
        attackView = view.findViewById(R.id.c4);
        techView = view.findViewById(R.id.cm);
        tacticsView = view.findViewById(R.id.c3);
        defenseView = view.findViewById(R.id.c8);
        creativityView = view.findViewById(R.id.cx);
        advantagesView = view.findViewById(R.id.c5);
        weaknessesView = view.findViewById(R.id.c9);
        positionsView = view.findViewById(R.id.c0);
        expandButton = view.findViewById(R.id.e2q);
        transferFeeView = view.findViewById(R.id.rba);

        headerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        careerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        transferAdapter = new FootballPlayerTransferRecordAdapter();
        transferAdapter.addHeaderView(view);
        headerRecycler.setAdapter(transferAdapter);
        careerAdapter = new BasketBallPlayerCareerStatAadapter(false);
        careerRecycler.setAdapter(careerAdapter);
        // The button only has an effect once expanded has been set by a long enough career list.
        expandButton.setOnClickListener(view1 -> onExpandToggle(view1));
        // This view and the next both open the team detail page with sport id 1. Integer.parseInt
        // throws NumberFormatException if teamId is null or not an integer string.
        view.findViewById(R.id.cw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", 1)
                        .withInt("teamId", Integer.parseInt(teamId))
                        .navigation(mContext);
            }
        });
        view.findViewById(R.id.ck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", 1)
                        .withInt("teamId", Integer.parseInt(teamId))
                        .navigation(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        // Each of the three loads reports to its own observer in bindEvent.
        viewModel.loadCareerStats(playerId, false, page);
        viewModel.loadAbility(playerId);
        viewModel.loadTransferRecord(playerId);
    }

    public void showPlayerInfo(BasketBallPlayerInfo result) {
        // Before the views are made the result is only kept. A null result is ignored and the
        // previous values stay on screen.
        if (birthdateView == null) {
            playerInfo = result;
        } else if (result != null) {
            ImgLoadUtil.loadImageWithMipmap(getContext(), result.teamLogo, teamLogoView);
            ImgLoadUtil.loadImage(getContext(), result.countryLogo, countryLogoView);
            // An empty or null birthdate is shown as a dash.
            birthdateView.setText(TextUtils.isEmpty(result.birthdate)?"-":result.birthdate);
            heightWeightView.setText(result.getBodyHeightOrBodyWeight());
            salaryView.setText(result.getSalary());
        }
    }

    @Override
    protected void bindEvent() {
        viewModel.careerStats.observe(this, new LiveDataObserver<List<BasketBallPlayerCareerStat>>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                hideDialogLoading();
                // On error the list is cleared, but careerStats and expanded keep their earlier
                // values.
                careerAdapter.setNewData(null);
            }

            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> result) {
                hideDialogLoading();
                if (result != null && result.size() > 0) {
                    // A blank item with itemType 1 is put at index 0 of the list received from the
                    // view model to act as the list header. For example, 8 stats become 9 items;
                    // since 9 > 6, the adapter gets the first 6 (the header plus 5 stats) and
                    // expanded is set. With 5 stats, the 6 items are shown in full and the toggle
                    // stays inactive.
                    BasketBallPlayerCareerStat headerItem = new BasketBallPlayerCareerStat();
                    headerItem.itemType = 1;
                    result.add(0, headerItem);
                    careerStats = result;
                    if (result.size() > 6) {
                        expanded = true;
                        careerAdapter.setNewData(careerStats.subList(0, 6));
                    } else {
                        careerAdapter.setNewData(result);
                    }
                } else {
                    careerAdapter.setNewData(null);
                }
            }
        });
        // Only success is handled here; errors go to the base LiveDataObserver behaviour, and the
        // radar and labels keep whatever they showed.
        viewModel.ability.observe(this, new LiveDataObserver<FootballPlayerAbility>() {
            @Override
            public void onSuccess(FootballPlayerAbility result) {
                if (result != null) {
                    // The radar's region data follows this order: attack, technique, tactics,
                    // defence, creativity.
                    Double[] data = {
                            result.getDoubleData(result.att)
                            , result.getDoubleData(result.tec)
                            , result.getDoubleData(result.tac)
                            , result.getDoubleData(result.def)
                            , result.getDoubleData(result.cre)};
                    radarView.setRegionData(data);
                    Log.i("LDF", " ablility = " + result.toString());
                    // Each empty field is shown as a dash after a coloured label built with an
                    // Html font tag.
                    String text1 = "<font color=#ff3939> 优点: </font>" + (TextUtils.isEmpty(result.advantages)?"-":result.advantages);
                    advantagesView.setText(Html.fromHtml(text1));

                    String text2 = "<font color=#4fce4f> 弱点: </font>" + (TextUtils.isEmpty(result.weaknesses)?"-":result.weaknesses);
                    weaknessesView.setText(Html.fromHtml(text2));

                    String text3 = "<font color=" + "#52a2ff" + "> 位置: </font>" + (TextUtils.isEmpty(result.positions)?"-":result.positions);
                    positionsView.setText(Html.fromHtml(text3));

                    // Each score label shows the value from getDefaultData in brackets, coloured
                    // through Html.
                    String att = "进攻<font color=#6F46F6>[" + result.getDefaultData(result.att) + "]</font>";
                    attackView.setText(Html.fromHtml(att));

                    String tec = "技术<font color=#6F46F6>[" + result.getDefaultData(result.tec) + "]</font>";
                    techView.setText(Html.fromHtml(tec));

                    String tac = "战术<font color=#6F46F6>[" + result.getDefaultData(result.tac) + "]</font>";
                    tacticsView.setText(Html.fromHtml(tac));

                    String def = "防守<font color=#6F46F6>[" + result.getDefaultData(result.def) + "]</font>";
                    defenseView.setText(Html.fromHtml(def));

                    String cre = "创造力<font color=#6F46F6>[" + result.getDefaultData(result.cre) + "]</font>";
                    creativityView.setText(Html.fromHtml(cre));
                }
            }
        });
        viewModel.transferRecord.observe(this, new LiveDataObserver<FootballPlayerTransferRecord>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                hideDialogLoading();
            }

            @Override
            public void onSuccess(FootballPlayerTransferRecord result) {
                hideDialogLoading();
                // Records and the fee total are set only when the list is non-empty; otherwise the
                // list is cleared and transferFeeView keeps its previous text.
                if (result != null && result.list != null && result.list.size() > 0) {
                    transferAdapter.setNewData(result.list);
                    String text =
                            "累计<font color=#f26161>" + result.transferFee + "</font>"
                                    + result.transferFeeUnit;
                    transferFeeView.setText(Html.fromHtml(text));
                } else {
                    transferAdapter.setNewData(null);
                }
            }
        });
    }

    //生涯统计超过6条时，在收起（前6条）和全部之间切换
    private void onExpandToggle(View v) {
        // The adapter's current size tells which state is shown: more than 6 items means the full
        // list is visible, so it collapses back to subList(0, 6) in the muted style; otherwise the
        // full careerStats list is shown in the highlighted style. With 9 items, the first tap
        // shows all 9 and the next tap returns to 6.
        if (expanded) {
            if (careerAdapter.getData().size() > 6) {
                expandButton.setTextColor(getResources().getColor(R.color.skin_959db0_66ffffff));
                expandButton.setBackgroundResource(R.drawable.l5);
                careerAdapter.setNewData(careerStats.subList(0, 6));
            } else {
                expandButton.setTextColor(getResources().getColor(R.color.color_67B6FF));
                expandButton.setBackgroundResource(R.drawable.hf);
                careerAdapter.setNewData(careerStats);
            }
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
