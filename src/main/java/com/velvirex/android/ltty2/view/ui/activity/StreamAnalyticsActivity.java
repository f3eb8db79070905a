/*
 * Shows the detail page of one expert recommendation plan. It has a header with play type, date
 * and either a result icon or a deadline countdown, plus the author card, one or two matches, and
 * lock, buy, follow and pay sections whose visibility depends on price, purchase, follow state,
 * result code and whether the viewer is the author. Params arrive in the "params" intent extra and
 * go to DetailMaterialVM, whose LiveData results are observed here; each successful load becomes
 * the current detail and runs bindDetail, which also starts loads of other plans, hot experts and,
 * for the author, the buyer list. A purchase binds the returned detail, a like updates the count
 * locally, and a follow change flips local state and reloads. Login, logout and follow-change
 * events from the event buses can also trigger a reload.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.event.FloatWindowEvent;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.ResourceConfigApi;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.levitation.FloatWindowManager;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NavigationUtils;
import com.velvirex.android.common.utils.RecyclerViewLayoutManagerUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.common.widget.dialog.ConfirmCancleDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialDetailParams;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty2.entity.MaterialLabel;
import com.velvirex.android.ltty2.entity.MaterialLabelCreator;
import com.velvirex.android.ltty2.model.entity.EventMtlBuyBean;
import com.velvirex.android.ltty2.model.entity.MaterialBuy;
import com.velvirex.android.ltty2.model.entity.MaterialConfigUtil;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.entity.MaterialDetail;
import com.velvirex.android.ltty2.model.entity.MaterialDetailAuthor;
import com.velvirex.android.ltty2.model.entity.MaterialDetailMatch;
import com.velvirex.android.ltty2.model.entity.MaterialDetailWallet;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;
import com.velvirex.android.ltty2.model.vm.DetailMaterialVM;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialAdapter;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialDetailHotExpertAdapter;
import com.velvirex.android.ltty2.view.widget.MaterialDetailMatchView;
import com.velvirex.android.ltty2.view.widget.MaterialDetailPayDetailDialog;
import com.velvirex.android.ltty2.view.widget.MaterialPaySuccessToast;
import com.velvirex.android.ltty2.widget.MaterialLabelView;
import com.velvirex.android.manager.ChannelInfoManager;
import com.velvirex.android.manager.VibratorManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a router path; launch() instead builds an explicit Intent carrying the same
 * "params" extra that initVM reads.
 */
@Route(path = "/INFORMATION/StreamAnalyticsActivity")
public class StreamAnalyticsActivity extends SystemBarActivity {

    /**
     * View model that makes every request for this page; its LiveData fields are observed in
     * observeViewModel and some calls report back through ApiCallback instead.
     */
    private DetailMaterialVM viewModel;

    /**
     * Set true only by the other-plan observer when a non-empty list arrives and never reset;
     * updateSectionVisibility reads it to choose between the free tip block and the hot-expert
     * block.
     */
    private boolean hasOtherScheme = false;
    /**
     * Copied from the params in initVM; when true, initData posts a show-video event keyed by
     * fromActivityCode.
     */
    private boolean showVideo;                         //是否显示视频
    /**
     * Suffix for the show-video and close-video event keys, so only listeners using the same code
     * receive them; stays 0 when no valid params arrive.
     */
    private int fromActivityCode;
    /**
     * Like hasOtherScheme, only ever switched to true, by the hot-expert observer when a non-empty
     * list arrives.
     */
    private boolean hasHotExpert = false;              //是否有热门推荐
    /**
     * Starts as an empty object rather than null so handlers that read it before the first load
     * still have an object; replaced each time the detail observer receives data.
     */
    private MaterialDetail detail = new MaterialDetail();            //详情实体
    /**
     * Replaced only by a non-empty buyer list from the view model; shown in the pay-detail dialog
     * and counted by updateBuyListVisibility.
     */
    private List<MaterialBuy> buyList = new ArrayList<>();                  //购买列表
    private MaterialAdapter materialAdapter;
    private MaterialDetailHotExpertAdapter expertAdapter;
    /**
     * Handed to the expert adapter at construction; later lists reach the adapter through
     * setNewData.
     */
    private List<ProphecyListBean.RankingBean> hotExperts = new ArrayList<>();
    /**
     * At most one countdown runs at a time: startCountdown cancels the previous timer before
     * creating a new one, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;

    // UI 控件
    private PlaceholderView placeholderView;
    private ImageView backButton;
    private ImageView optionButton;

    private ImageView avatarImage;
    private TextView nicknameText;
    private LinearLayout avatarLayout;
    private MaterialLabelView labelView;
    private TextView weekText;
    private TextView streakText;
    private FollowLayout1 followLayout;

    private TextView titleText;
    private TextView typeText;
    private TextView dateText;
    private TextView countdownText;
    private ImageView resultIcon;

    private MaterialDetailMatchView matchView1;
    private MaterialDetailMatchView matchView2;
    private View divider;

    private RelativeLayout lockLayout;
    private TextView reasonText;
    private TextView viewCountText;
    private LinearLayout priceLayout;
    private TextView paidPriceText;
    private ImageView payIcon;

    private LinearLayout payDetailLayout;
    private TextView soldCountText;

    private RelativeLayout buyLayout;
    private ViewGroup likeButton;
    private ImageView likeIcon;
    private TextView likeCountText;

    private LinearLayout freeTipLayout;

    private LinearLayout authorLayout;

    private RecyclerView materialRecycler;

    private LinearLayout expertLayout;
    private LinearLayout moreLayout;

    private RecyclerView expertRecycler;

    private LinearLayout attentionTipLayout;
    private TextView lockTipText;
    private TextView attentionText;

    private ViewGroup payTipLayout;
    private TextView balanceText;
    private TextView payButton;
    private TextView priceText;
    private ImageView walletIcon;
    private ImageView discountIcon;
    private LinearLayout bottomBar;
    private ImageView thirdPayIcon;

    @Override
    public int getLayoutId() {
        return R.layout.bh;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(DetailMaterialVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be a MaterialDetailParams; a missing extra or any other type leaves
            // the view model without params and keeps showVideo false and fromActivityCode 0.
            Serializable params = intent.getSerializableExtra("params");
            if (params instanceof MaterialDetailParams) {
                MaterialDetailParams mParams = (MaterialDetailParams) params;
                if (mParams != null) {
                    showVideo = mParams.isShowVideo();
                    fromActivityCode = mParams.getFromActivityHasCode();
                    viewModel.setParams(mParams);
                }
            }
        }
    }

    /**
     * Starts the page from a Fragment (using its host activity as the Intent context) or from an
     * Activity; a null owner or any other LifecycleOwner type starts nothing. The params travel as
     * a Serializable under the "params" key that initVM reads.
     */
    public static void launch(LifecycleOwner owner, MaterialDetailParams params) {
        if (owner == null) return;
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            Intent intent = new Intent(fragment.getActivity(), StreamAnalyticsActivity.class);
            intent.putExtra("params", params);
            fragment.startActivity(intent);
        } else if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            Intent intent = new Intent(activity, StreamAnalyticsActivity.class);
            intent.putExtra("params", params);
            activity.startActivity(intent);
        }
    }


    @Override
    protected void initImmersionBar() {
        // Transparent status bar with light icons (dark font off), navigation bar colour taken
        // from the base class.
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }


    @Override
    protected void initView() {
        ((TextView) findView(R.id.rvr)).setText("以上仅代表专家个人观点，不构成实际" + StringChartConstant.DISCLAIMER_WORD + "建议");

        // getPlaceholderView returns this view, so it is null until this assignment has run.
        placeholderView = findView(R.id.r5);
        backButton = findView(R.id.e3p);
        optionButton = findView(R.id.l0);
        titleText = findView(R.id.va);
        // setFakeBoldText makes the Paint draw the title bold without needing a bold typeface.
        titleText.getPaint().setFakeBoldText(true);
        typeText = findView(R.id.r3q);
        dateText = findView(R.id.eh6);
        countdownText = findView(R.id.r3w);
        resultIcon = findView(R.id.r3l);
        avatarImage = findView(R.id.er0);
        nicknameText = findView(R.id.rqc);
        avatarLayout = findView(R.id.rgr);
        labelView = findView(R.id.rwe);
        weekText = findView(R.id.r3g);
        streakText = findView(R.id.r34);
        followLayout = findView(R.id.r3m);
        matchView1 = findView(R.id.r33);
        matchView2 = findView(R.id.r3x);
        divider = findView(R.id.r38);
        lockLayout = findView(R.id.rmj);
        priceLayout = findView(R.id.r3c);
        paidPriceText = findView(R.id.r3n);
        payIcon = findView(R.id.r3z);
        payDetailLayout = findView(R.id.r3r);
        soldCountText = findView(R.id.r31);
        reasonText = findView(R.id.r3v);
        viewCountText = findView(R.id.r36);
        buyLayout = findView(R.id.r3k);
        lockTipText = findView(R.id.r3s);
        likeIcon = findView(R.id.rsj);
        likeCountText = findView(R.id.r3t);
        likeButton = findView(R.id.r3o);
        freeTipLayout = findView(R.id.r3a);
        authorLayout = findView(R.id.r3u);
        materialRecycler = findView(R.id.r37);
        // Vertical list of the author's other plans, filled later by the other-plan observer.
        materialRecycler.setLayoutManager(RecyclerViewLayoutManagerUtil.createVerticalLayoutManager(getContext()));
        materialAdapter = new MaterialAdapter();
        materialAdapter.setCompact(false);

        materialRecycler.setAdapter(materialAdapter);


        expertLayout = findView(R.id.r35);
        moreLayout = findView(R.id.r39);

        expertRecycler = findView(R.id.r30);
        // Hot experts scroll horizontally and are filled later by the hot-expert observer.
        expertRecycler.setLayoutManager(RecyclerViewLayoutManagerUtil.createSmoothHorizontalLayoutManager(getContext()));
        expertAdapter = new MaterialDetailHotExpertAdapter(hotExperts);
        expertRecycler.setAdapter(expertAdapter);


        attentionTipLayout = findView(R.id.r1e);
        attentionText = findView(R.id.r1i);
        payTipLayout = findView(R.id.r1y);
        balanceText = findView(R.id.hg);
        payButton = findView(R.id.rvz);

        // Shown only while a user is logged in; bindActionButtons and the login and logout
        // observers switch it.
        loginLayout = findView(R.id.r1b);
        priceText = findView(R.id.r1d);
        walletIcon = findView(R.id.rvc);
        discountIcon = findView(R.id.r1j);
        bottomBar = findView(R.id.rvn);
        thirdPayIcon = findView(R.id.rv1);

    }

    /**
     * Assigned in initView and toggled by bindActionButtons and the login and logout observers.
     */
    private RelativeLayout loginLayout;


    @Override
    protected void initData() {
        // The loading state is cleared by the materialData observer once getMaterialDetail
        // delivers a result.
        showPageLoading();
        viewModel.getMaterialDetail();
        if (showVideo) {
            // The key is a fixed prefix plus fromActivityCode, matching the close-video key that
            // onPause posts.
            LiveEventBus.get("MATERIAL_LIVE_SHOW_VIDEO" + fromActivityCode).post(Boolean.TRUE);
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        // Retry repeats the initial load: loading placeholder first, then a fresh detail request.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            viewModel.getMaterialDetail();
        });

        backButton.setOnClickListener(v -> exit());

        optionButton.setOnClickListener(v -> {
        });

        // The avatar, the avatar row and the author block all open the same author page with the
        // author's user id; before an author is loaded a tap does nothing.
        avatarImage.setOnClickListener(v -> {
            if (detail != null && detail.getAuthorVo() != null) {
                FollowingFeedActivity.openFollowingList(getContext(), detail.getAuthorVo().getUserId(), 3);
            }
        });

        avatarLayout.setOnClickListener(v -> {
            if (detail != null && detail.getAuthorVo() != null) {
                FollowingFeedActivity.openFollowingList(getContext(), detail.getAuthorVo().getUserId(), 3);
            }
        });

        // toggleAttention checks login itself, so this listener needs no guard.
        followLayout.setOnClickListener(v -> toggleAttention());
        VibratorManager.INSTANCE.bindVibrate(followLayout);
        // Opens the buyer list dialog; the data is set after show() with the current buyList and
        // the plan's pay type.
        payDetailLayout.setOnClickListener(v -> {
            if (buyList != null) {
                MaterialDetailPayDetailDialog dialog = new MaterialDetailPayDetailDialog(StreamAnalyticsActivity.this);
                dialog.show();
                dialog.setData(buyList, detail.getPayType());
            }
        });

        authorLayout.setOnClickListener(v -> {
            if (detail != null && detail.getAuthorVo() != null) {
                FollowingFeedActivity.openFollowingList(getContext(), detail.getAuthorVo().getUserId(), 3);
            }
        });

        // Each item opens another plan's detail by its id; an out-of-range position throws inside
        // the try and is only printed.
        materialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    MaterialData data = materialAdapter.getData().get(position);
                    NavigateToDetailUtil.toMaterialDetail((Activity) mContext, String.valueOf(data.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        moreLayout.setOnClickListener(v -> NavigateToDetailUtil.toMaterialList(StreamAnalyticsActivity.this, 0));


        expertAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The size check ignores clicks at a position beyond the current data, for
                    // example after setNewData replaced the list with a shorter one.
                    if (expertAdapter.getData().size() > position) {
                        ProphecyListBean.RankingBean data = expertAdapter.getData().get(position);
                        FollowingFeedActivity.openFollowingList(getContext(), data.getUserId(), 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Button on the follow tip: logged-out users go to login, logged-in users get a loading
        // dialog and the same follow toggle as the follow button.
        attentionText.setOnClickListener(v -> {
            if (LoginManager.isLogin()) {
                showDialogLoading();
                toggleAttention();
            } else {
                NavigationUtils.navigateToLogin(StreamAnalyticsActivity.this);
            }
        });

        // Purchase flow. The plan's pay type is copied onto the wallet first, so every later check
        // reads it from the wallet.
        payButton.setOnClickListener(v -> {
            if (LoginManager.isLogin()) {
                if (detail != null && detail.getResultProphecyWalletVO() != null) {
                    MaterialDetailWallet detailWallet = detail.getResultProphecyWalletVO();
                    detailWallet.setPayType(detail.getPayType());

                    // Price and integral are parsed as whole numbers, while the balance stays a
                    // double.
                    long price = StringParser.parseLong(detailWallet.getActualPrice());

                    long integral = StringParser.parseLong(detailWallet.getIntegral());
                    double balance = detailWallet.getBalance();

                    // Pay type "1" compares the integral with the price, and any other pay type
                    // compares the balance. Example: price "30", integral "50" and pay type "1"
                    // give 50 >= 30, so viewModel.buy runs at once. Pay type "2" with a balance of
                    // 20.0 gives 20 < 30, so the recharge dialog opens.
                    boolean isBalanceEnough = "1".equals(detailWallet.getPayType()) ? integral >= price : balance >= price;

                    if (!isBalanceEnough) {
                        if ("1".equals(detailWallet.getPayType())) {
                            showRechargeDialog(detail.getPayType(), "", "球票余额不足,是否前往获取球票");
                        } else {
                            showRechargeDialog(detail.getPayType(), "立即充值", "球钻余额不足,请前往充值");
                        }
                    } else {
                        if ("1".equals(detailWallet.getPayType())) {
                            //球票
                            showDialogLoading();
                            viewModel.buy(detail.getId());
                            // Marks that this purchase started here, so the buyData observer shows
                            // the success toast and then clears the flag.
                            buying = true;
                        } else {
                            //球钻
                            long topUpBalance = StringParser.parseLong(detailWallet.getTopUpBalance());
                            if (topUpBalance >= (100L * price)) {
                                // This pay type needs a confirmation first; showBuyConfirmDialog
                                // starts the purchase only on confirm.
                                showBuyConfirmDialog(AppUtils.getString(R.string.vq) + price + "球钻购买专家有料");
                            } else {
                                showRechargeDialog(detail.getPayType(), "立即充值", "充值球钻不足,非充值球钻仅能赠送礼物");
                            }
                        }

                    }
                }
            } else {
                NavigationUtils.navigateToLogin(StreamAnalyticsActivity.this);
            }
        });
        VibratorManager.INSTANCE.bindVibrate(payButton);
        // Liking is one-way: an already liked plan ignores taps, and the button stays disabled
        // until the request returns so repeated taps send no second request.
        likeButton.setOnClickListener(v -> {
            if (detail.isLike()) return;
            likeButton.setEnabled(false);
            viewModel.like(detail.getId(), new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    detail.setLike(true);
                    likeIcon.setSelected(true);
                    likeCountText.setSelected(true);
                    // The shown count is the loaded like count plus one and detail's own count is
                    // left as it was, so "12" shows "13" until the next reload binds the server
                    // value.
                    int likeCount = StringParser.parseInt(detail.getLikeCount());
                    likeCountText.setText(String.valueOf(likeCount + 1));
                    likeButton.setEnabled(true);
                }

                @Override
                public void onFailed(int errCode, String errorMsg) {
                    // On failure the server message is shown, or the generic network text when it
                    // is empty, and the button is enabled again so the user can retry.
                    ToastUtils.show(TextUtils.isEmpty(errorMsg) ? "网络出了小差，连接失败~" : errorMsg);
                    likeButton.setEnabled(true);
                }
            });
        });
        observeViewModel();
    }

    /**
     * Order matters: bindStats sets lockLayout's visibility, which updateSectionVisibility then
     * reads. bindAuthor also starts the follow-up loads for other plans, hot experts and buyers.
     */
    private void bindDetail(MaterialDetail detail) {
        //更新详情UI
        bindHeader(detail);
        bindAuthor(detail, detail.getAuthorVo());
        bindStats(detail);
        updateSectionVisibility();
        bindActionButtons(detail);
    }

    /**
     * Fills the title, the sport and play-type label, and the creation date, then either the
     * result icon or the deadline countdown.
     */
    private void bindHeader(MaterialDetail detail) {
        // 方案标题
        titleText.setText(detail.getTitle());

        //创建时间
        String createdDate = detail.getCreatedDate();

        //显示赛事类型和玩法
        String matchTitle = "";
        List<MaterialDetailMatch> matchList = detail.getMatchList();
        // The first match's sport id decides the label for the whole plan: "2" gives basketball,
        // anything else (including no match) football.
        String sportId = matchList != null && !matchList.isEmpty() && matchList.get(0) != null ? matchList.get(0).getSportId() : null;
        if ("2".equals(sportId)) {
            String label = "" + MaterialConfigUtil.getBasketballPlayTypeStr(detail.getPlayType());
            matchTitle = "篮球" + "·" + label;
            typeText.setText(matchTitle);
        } else {
            String label = "" + MaterialConfigUtil.getPlayTypeStr(detail.getPlayType());
            matchTitle = "足球" + "·" + label;
            typeText.setText(matchTitle);
        }

        //显示方案创建日期
        String timeString = TimeUtil.formatDate(createdDate);
        // Falls back to the raw creation string when formatting yields empty text.
        dateText.setText(!TextUtils.isEmpty(timeString) ? timeString : createdDate);

        //显示结果标签
        int prophecyResult = StringParser.parseInt(detail.getProphecyResult());
        int resultRes = MaterialConfigUtil.getProphecyResultIcon(detail.getProphecyResult());
        // The icon shows only when the parsed result is positive and a drawable exists for it.
        // Otherwise the countdown branch runs, and that branch changes nothing when the match list
        // is null or empty.
        if (prophecyResult > 0 && resultRes > 0) {
            resultIcon.setImageResource(resultRes);
            resultIcon.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);//隐藏方案截止
        } else {
            //显示方案截止
            long intervalTime = 0;
            if (matchList != null && !matchList.isEmpty()) {
                if (matchList.size() > 1) {
                    MaterialDetailMatch match1 = matchList.get(0);
                    MaterialDetailMatch match2 = (matchList.get(1));

                    long matchTime1 = match1 != null ? StringParser.parseLong(match1.getMatchTime()) : 0;
                    long matchTime2 = match2 != null ? StringParser.parseLong(match2.getMatchTime()) : 0;

                    // With two matches the earlier time wins, so times 5000 and 8000 give 5000. A
                    // null match counts as 0, which makes the minimum 0.
                    intervalTime = Math.min(matchTime1, matchTime2);
                } else {
                    MaterialDetailMatch match1 = matchList.get(0);
                    intervalTime = match1 != null ? StringParser.parseLong(match1.getMatchTime()) : 0;
                }
                long serviceNowTime = ResourceConfigApi.getServerTimeOffset();
                // The value from getServerTimeOffset is subtracted and the remainder becomes the
                // countdown length in milliseconds. For example, 5000 minus 1000 gives a 4000 ms
                // countdown, while a result of 0 or below clears and hides the text.
                intervalTime -= serviceNowTime;
                if (intervalTime > 0) {
                    startCountdown(intervalTime);//开启倒计时
                    countdownText.setVisibility(View.VISIBLE);//显示方案截止
                } else {
                    countdownText.setText("");
                    countdownText.setVisibility(View.GONE);//隐藏方案截止
                }
                resultIcon.setVisibility(View.GONE);//隐藏结果标签
            }
        }
    }

    /**
     * Runs a CountDownTimer that ticks every 1000 ms and writes the remaining time through
     * TimeUtil.formatCountdown; when it finishes the text is hidden.
     */
    private void startCountdown(long time) {
        // 重新开始前停止上一次的倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownText != null) {
                    // Integer division truncates, so 4999 ms remaining is passed on as 4 seconds.
                    String timeString = "方案截止 " + TimeUtil.formatCountdown(millisUntilFinished / 1000);
                    countdownText.setText(timeString);
                }
            }

            @Override
            public void onFinish() {
                if (countdownText != null) {
                    countdownText.setVisibility(View.GONE);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Unfollowing asks first, through a confirm dialog that tapping outside cannot dismiss, while
     * following sends the request at once. Logged-out users go to login, and without a loaded
     * author nothing happens.
     */
    private void toggleAttention() {
        if (LoginManager.isLogin()) {
            if (detail != null) {
                boolean isFocused = detail.isAttention();
                MaterialDetailAuthor author = detail.getAuthorVo();
                if (author != null) {
                    if (isFocused) {
                        ConfirmCancleDialog dialog = new ConfirmCancleDialog(
                                StreamAnalyticsActivity.this,
                                ShareTextUitl.quote(author.getNickname()),
                                getResources().getString(R.string.uy),
                                (dialog1, confirm) -> onAttentionConfirmed(isFocused, author, dialog1, confirm)
                        );
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        requestAttention(isFocused, author);
                    }
                }
            }
        } else {
            NavigationUtils.navigateToLogin(StreamAnalyticsActivity.this);
        }
    }

    private void observeViewModel() {
        // 详情数据
        viewModel.materialData.observe(this, new Observer<LiveDataResult<MaterialDetail>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialDetail> result) {
                hidePageLoading();
                String errorMsg = "网络出了小差，连接失败~";
                if (result == null) {
                    showPageError(errorMsg);
                    return;
                }
                if (result.isSuccessed()) {
                    MaterialDetail mtl = result.getData();
                    if (mtl != null) {
                        // The field is replaced before binding so the helpers and click handlers
                        // that read detail see the new data.
                        detail = mtl;
                        bindDetail(detail);
                    } else {
                        showPageEmpty("");
                    }
                } else {
                    String msg = result.getErrorMsg();
                    showPageError(!TextUtils.isEmpty(msg) ? msg : errorMsg);
                }
            }
        });

        // Only successful, non-empty lists are applied; empty or failed results leave the previous
        // list and flag unchanged.
        viewModel.otherSchemeData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialData>> result) {
                if (result == null) return;
                if (result.isSuccessed()) {
                    List<MaterialData> dataList = result.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        // setNewData replaces the adapter's items, and updateSectionVisibility
                        // re-runs because this list can arrive after bindDetail.
                        materialAdapter.setNewData(dataList);
                        hasOtherScheme = true;
                        updateSectionVisibility();
                    }
                }
            }
        });

        viewModel.hotExpertData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> result) {
                if (result == null) return;
                if (result.isSuccessed()) {
                    List<ProphecyListBean.RankingBean> list = result.getData();
                    if (list != null && !list.isEmpty()) {
                        expertAdapter.setNewData(list);
                        hasHotExpert = true;
                        updateSectionVisibility();
                    }
                }
            }
        });

        // Only a successful, non-empty buyer list replaces buyList; an empty result keeps the
        // earlier list.
        viewModel.buyListData.observe(this, new Observer<LiveDataResult<List<MaterialBuy>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialBuy>> result) {
                if (result == null) return;
                if (result.isSuccessed()) {
                    List<MaterialBuy> list = result.getData();
                    if (list != null && !list.isEmpty()) {
                        buyList = list;
                        updateBuyListVisibility();
                    }
                }
            }
        });

        // Buy result: the loading dialog is hidden and buying is reset in every case. On success
        // the returned detail is bound, the success toast shows when buying was set, and an event
        // with the plan id, author id and price is posted under KEY_MATERIAL_BUY_SUCCESS.
        viewModel.buyData.observe(this, new Observer<LiveDataResult<MaterialDetail>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialDetail> result) {
                hideDialogLoading();
                if (result == null) {
                    ToastUtils.show("购买失败");
                    buying = false;
                    return;
                }
                if (result.isSuccessed()) {
                    MaterialDetail buyDetail = result.getData();
                    if (buyDetail != null) {
                        bindDetail(buyDetail);

                        if (buying) {
                            MaterialPaySuccessToast.show(StreamAnalyticsActivity.this, 1);
                        }
                        EventMtlBuyBean buyBean = new EventMtlBuyBean();
                        buyBean.setProId(buyDetail.getId());
                        buyBean.setUserId(buyDetail.getAuthorVo().getUserId());
                        buyBean.setPrice(buyDetail.getPrice());
                        LiveEventBus.get("KEY_MATERIAL_BUY_SUCCESS", EventMtlBuyBean.class).post(buyBean);

                    }
                } else {
                    result.getErrorMsg();
                    ToastUtils.show("购买失败");
                }
                buying = false;
            }
        });


        // Follow-change events delivered through FollowState go to onFollowStateChanged.
        FollowState.registerFollowChangeEvent(this, followState -> onFollowStateChanged(followState));

        // After login or logout the detail is reloaded, because the purchase, follow and author
        // checks all depend on the current user.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                //登录成功之后需要刷新界面
                loginLayout.setVisibility(View.VISIBLE);
                viewModel.getMaterialDetail();
            }
        });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                loginLayout.setVisibility(View.GONE);
                //登出的时候需要刷新界面
                viewModel.getMaterialDetail();
            }
        });
    }

    /**
     * True only between starting a purchase from this page and the next buyData result.
     */
    private boolean buying = false;

    private void exit() {
        finish();
    }

    /**
     * Requests the author's other plans and the hot experts. When the author is viewing their own
     * plan with a positive price and sold count, it also requests the buyer list. It runs from
     * every bindAuthor, so each detail reload repeats these requests.
     */
    private void loadAuthorExtras(MaterialDetailAuthor author) {
        //根据作者ID加载其他模块的数据
        viewModel.getOtherScheme(author.getUserId(), detail.getId());
        viewModel.getHotExpert();
        if (detail != null) {
            if (isSelf(author)) {
                long price = StringParser.parseLong(detail.getPrice());
                long sold = StringParser.parseLong(detail.getSoldCount());
                if (price > 0 && sold > 0) {
                    viewModel.getPayList();
                }
            }
        }
    }

    /**
     * Result code "6" gets its own branch in bindStats and bindActionButtons, showing lockLayout
     * and the bottom bar whatever the price or follow state. Unlike isPurchased and isFollowing,
     * it reads the field detail rather than a parameter.
     */
    private boolean isSpecialResult() {
        if (detail != null) {
            return "6".equals(detail.getProphecyResult());
        }
        return false;
    }

    private boolean isPurchased(MaterialDetail detail) {
        if (detail != null) {
            return detail.isPurchase();
        }
        return false;
    }

    private boolean isFollowing(MaterialDetail detail) {
        if (detail != null) {
            return detail.isAttention();
        }
        return false;
    }

    private boolean hasProphecyResult() {
        // A result counts as present only when it parses to a positive int.
        return detail != null && StringParser.parseInt(detail.getProphecyResult()) > 0;
    }

    /**
     * Free means an empty price or exactly "0"; a price string such as "0.00" takes the paid
     * branches.
     */
    private boolean isFree(MaterialDetail data) {
        String price = data.getPrice();
        return TextUtils.isEmpty(price) || "0".equals(price);
    }

    /**
     * Compares the author's id with the logged-in uid as strings. A missing author or empty author
     * id gives false, and a missing user or uid becomes "", so this is true only for the signed-in
     * author.
     */
    private boolean isSelf(MaterialDetailAuthor author) {
        if (author == null) return false;
        String authorId = author.getUserId();
        if (TextUtils.isEmpty(authorId)) return false;
        UserInfo userInfo = LoginManager.getUserInfo();
        String uid = userInfo != null && userInfo.getUid() != null ? userInfo.getUid() + "" : "";
        return authorId.equals(uid);
    }

    /**
     * When the channel disables recharge, the title and text are replaced by a fixed message and
     * the sure button only dismisses. Otherwise pay type "1" leads to RouterIntent.emptyAction and
     * any other pay type to the wallet or login page.
     */
    private void showRechargeDialog(String payType, String title, String content) {
        boolean needTitle = !ChannelInfoManager.INSTANCE.isRechargeEnabled();
        if (needTitle) {
            title = "";
            content = "球钻余额不足";
        }
        CommonDialog commonDialog = new CommonDialog(mContext, title, content, needTitle);
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                if (!ChannelInfoManager.INSTANCE.isRechargeEnabled()) {
                    return;
                }
                if ("1".equals(payType)) {
                    RouterIntent.emptyAction(StreamAnalyticsActivity.this);
                } else {
                    RouterIntent.openWalletOrLogin(StreamAnalyticsActivity.this);
                }
            }

            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText("确定");
    }

    /**
     * Confirming starts the purchase just as the direct pay type "1" path does: loading dialog,
     * viewModel.buy, then buying set.
     */
    private void showBuyConfirmDialog(String content) {
        CommonDialog commonDialog = new CommonDialog(mContext, "", content);
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                showDialogLoading();
                viewModel.buy(detail.getId());
                buying = true;
            }

            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText("确定");
    }

    /**
     * Only for viewers other than the author: priceLayout shows when the price parses above 0, so
     * a price of "0" hides it. bindStats calls this only from its purchased branch.
     */
    private void updatePriceVisibility() {
        if (detail != null) {
            int price = StringParser.parseInt(detail.getPrice());
            if (!isSelf(detail.getAuthorVo())) {
                priceLayout.setVisibility(price > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The extra sections appear only while lockLayout is visible. Other plans take priority, and
     * hot experts show only when there are no other plans. This runs after bindStats and again
     * whenever either list arrives, since the lists can come in either order.
     */
    private void updateSectionVisibility() {
        if (lockLayout.getVisibility() == View.VISIBLE) {
            if (hasOtherScheme) {
                freeTipLayout.setVisibility(View.VISIBLE);
                expertLayout.setVisibility(View.GONE);
            } else {
                freeTipLayout.setVisibility(View.GONE);
                expertLayout.setVisibility(hasHotExpert ? View.VISIBLE : View.GONE);
            }
        } else {
            freeTipLayout.setVisibility(View.GONE);
            expertLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For the author only, the buyer link shows when price and sold count are both positive and
     * buyList is not empty; for example price 10, sold 3 and an empty list keep it hidden.
     */
    private void updateBuyListVisibility() {
        if (detail != null) {
            if (isSelf(detail.getAuthorVo())) {
                long sold = StringParser.parseLong(detail.getSoldCount());
                long price = StringParser.parseLong(detail.getPrice());
                boolean hasData = false;
                if (price > 0 && sold > 0 && buyList.size() > 0) {
                    hasData = true;
                }
                payDetailLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Applies a follow change only for the shown author and only when it differs from the local
     * flag. When requestAttention has already flipped the flag for the same user, the state
     * already matches and nothing repeats.
     */
    private void onFollowStateChanged(FollowState followState) {
        if (followState == null) {
            return;
        }
        if (this.detail != null && this.detail.getAuthorVo() != null) {
            MaterialDetailAuthor author = detail.getAuthorVo();
            if (author != null) {
                String authorId = author.getUserId();
                if (!TextUtils.isEmpty(authorId) && authorId.equals(followState.getUserId())) {
                    if (this.detail.isAttention() != followState.isFollow()) {
                        followLayout.setSelected(!this.detail.isAttention());
                        this.detail.setAttention(!this.detail.isAttention());
                        bindStats(this.detail);
                        bindActionButtons(this.detail);
                        // After the local flip and rebind, the detail is reloaded from the server.
                        viewModel.getMaterialDetail();
                    }
                }
            }
        }
    }

    private void onAttentionConfirmed(boolean isFocused, MaterialDetailAuthor author, Dialog dialog, boolean confirm) {
        // The dialog closes for either choice; only confirm sends the request.
        dialog.dismiss();
        if (confirm) {
            requestAttention(isFocused, author);
        }
    }

    /**
     * The author id is parsed to an int for the request. On success the local follow flag is
     * flipped and stats and buttons are rebound at once, then the detail is reloaded and a
     * follow-change event posted. On failure only a generic toast shows and the state stays.
     */
    private void requestAttention(boolean isFocused, MaterialDetailAuthor author) {
        showDialogLoading();
        int toUserId = StringParser.parseInt(author.getUserId());
        viewModel.attentionAction(toUserId, isFocused, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                hideDialogLoading();
                if (isFocused) {
                    ToastUtils.show("已取消对ta的关注");
                } else {
                    ToastUtils.show("关注成功");
                }
                followLayout.setSelected(!isFocused);
                detail.setAttention(!isFocused);
                bindStats(detail);
                bindActionButtons(detail);
                viewModel.getMaterialDetail();
                FollowState.postFollowChangeEvent(!isFocused, toUserId + "");
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                hideDialogLoading();
                ToastUtils.show("网络出了小差，连接失败~");
            }
        });
    }

    /**
     * Fills the reason, counters, price and balance texts, then decides which of lockLayout,
     * buyLayout and priceLayout show, and finally binds the matches.
     */
    private void bindStats(MaterialDetail detail) {
        reasonText.setText(detail.getReason());

        String viewCount = detail.getViews() + "人查看";
        viewCountText.setText(viewCount);

        boolean isLiked = detail.isLike();
        int likeCount = StringParser.parseInt(detail.getLikeCount());
        likeIcon.setSelected(isLiked);
        likeCountText.setSelected(isLiked);
        // A count of 0 or below shows "0", and positive counts go through
        // CommondUtil.formatCountPlain.
        likeCountText.setText(likeCount > 0 ? CommondUtil.formatCountPlain(likeCount, mContext) : "0");

        String soldCount = detail.getSoldCount() + "人付款";
        soldCountText.setText(soldCount);

        String payType = detail.getPayType();
        payIcon.setImageResource("1".equals(payType) ? R.drawable.e5m : R.drawable.e53);

        String payAmount = detail.getPrice() + "已付";
        paidPriceText.setText(payAmount);

        String priceText = detail.getPrice() + ("1".equals(payType) ? "球票" : "球钻");
        this.priceText.setText(priceText);
        walletIcon.setImageResource("1".equals(payType) ? R.drawable.e5m : R.drawable.e53);

        MaterialDetailWallet wallet = detail.getResultProphecyWalletVO();
        // Without a wallet the balance line reads zero in the pay type's unit. With a wallet, pay
        // type "1" shows the integral and other pay types the formatted balance.
        String balanceText = "1".equals(payType) ? "球票余额: 0球票" : "球钻余额: 0球钻";
        if (wallet != null) {
            balanceText = "1".equals(payType)
                    ? "球票余额: " + wallet.getIntegral() + "球票"
                    : "球钻余额: " + StringUtils.formatNumber(wallet.getBalance() + "") + "球钻";
        }
        this.balanceText.setText(balanceText);
        // The discount and third-party icons show only for pay type "3".
        discountIcon.setVisibility("3".equals(payType) ? View.VISIBLE : View.GONE);
        thirdPayIcon.setVisibility("3".equals(payType) ? View.VISIBLE : View.GONE);


        // isLocked ends up true exactly when lockLayout is made visible below, and it is also
        // passed to bindMatches as the animation flag. The checks run in this order: own plan;
        // free plan (result "6", then follow state); purchased; result "6"; a result present
        // (follow state); otherwise buyLayout.
        boolean isLocked = false;
        if (isSelf(detail.getAuthorVo())) {
            isLocked = true;
            lockLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            updateBuyListVisibility();
            priceLayout.setVisibility(View.GONE);
        } else {
            payDetailLayout.setVisibility(View.GONE);
            if (isFree(detail)) {
                if (isSpecialResult()) {
                    isLocked = true;
                    lockLayout.setVisibility(View.VISIBLE);
                    buyLayout.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                    if (isFollowing(detail)) {
                        isLocked = true;
                        lockLayout.setVisibility(View.VISIBLE);
                        buyLayout.setVisibility(View.GONE);
                    } else {
                        isLocked = false;
                        buyLayout.setVisibility(View.VISIBLE);
                        lockLayout.setVisibility(View.GONE);
                    }
                }
            } else if (isPurchased(detail)) {
                isLocked = true;
                lockLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.GONE);
                updatePriceVisibility();
            } else if (isSpecialResult()) {
                isLocked = true;
                lockLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
            } else {
                if (hasProphecyResult()) {
                    priceLayout.setVisibility(View.GONE);
                    if (isFollowing(detail)) {
                        isLocked = true;
                        lockLayout.setVisibility(View.VISIBLE);
                        buyLayout.setVisibility(View.GONE);
                    } else {
                        isLocked = false;
                        buyLayout.setVisibility(View.VISIBLE);
                        lockLayout.setVisibility(View.GONE);
                    }
                } else {
                    isLocked = false;
                    lockLayout.setVisibility(View.GONE);
                    buyLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);
                }
            }
        }

        //需要根据锁布局的高度来更新比赛的高度
        if (isLocked) {
            // The Runnable is posted so the height is read after the text just set has been laid
            // out. lockLayout then gets that height plus dp_100; for example, 240 px of text and a
            // 300 px dimension give 540 px.
            reasonText.post(new Runnable() {
                @Override
                public void run() {
                    int textHeight = reasonText.getHeight();
                    ViewGroup.LayoutParams params = lockLayout.getLayoutParams();
                    float dimension = getContext().getResources().getDimension(R.dimen.dp_100);
                    params.height = textHeight+ (int) dimension;
                    lockLayout.setLayoutParams(params);
                }
            });
        }
        bindMatches(detail, isLocked);
    }

    /**
     * Only the first two matches are shown, and a second match also brings the divider.
     */
    private void bindMatches(MaterialDetail detail, boolean isAnimated) {
        List<MaterialDetailMatch> matchList = detail.getMatchList();
        // With an empty or missing match list both match views keep their previous state.
        if (matchList != null && !matchList.isEmpty()) {
            MaterialDetailMatch match = matchList.get(0);
            String result = detail.getProphecyResult();
            matchView1.setData(match, result, isAnimated);
            if (matchList.size() > 1) {
                MaterialDetailMatch secondMatch = matchList.get(1);
                divider.setVisibility(View.VISIBLE);
                matchView2.setVisibility(View.VISIBLE);
                matchView2.setData(secondMatch, result, isAnimated);
            } else {
                divider.setVisibility(View.GONE);
                matchView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without an author nothing here is bound and loadAuthorExtras does not run, so the
     * other-plan, hot-expert and buyer requests are not made.
     */
    private void bindAuthor(MaterialDetail detail, MaterialDetailAuthor author) {
        if (author != null) {
            ImgLoadUtil.loadImageWithDefault(getContext(), author.getHeadUrl(), avatarImage);
            nicknameText.setText(author.getNickname());

            MaterialLabel platformLabel = MaterialLabelCreator.platform(author.getPlatformLabel());
            MaterialLabel levelLabel = MaterialLabelCreator.level(author.getLevelLabel());
            // The platform label wins over the level label; with neither, the label view is
            // hidden.
            if (platformLabel != null) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setLabel(platformLabel);
            } else {
                if (levelLabel != null) {
                    labelView.setVisibility(View.VISIBLE);
                    labelView.setLabel(levelLabel);
                } else {
                    labelView.setVisibility(View.GONE);
                }
            }

            int weekPass = StringParser.parseInt(author.getWeekNum());
            int weekWin = StringParser.parseInt(author.getWeekWinCount());
            // For example, weekNum 7 and weekWinCount 5 show "7中5", and both 0 hides the text.
            String weekText = weekPass + "中" + weekWin;
            this.weekText.setText(weekText);
            this.weekText.setVisibility(weekPass == 0 && weekWin == 0 ? View.GONE : View.VISIBLE);

            int continuousRed = StringParser.parseInt(author.getContinuousRed());
            String streakText = continuousRed + StringChartConstant.CONTINUOUS_RED_SUFFIX;
            this.streakText.setText(streakText);
            // The streak shows only from 1 upward.
            this.streakText.setVisibility(continuousRed >= 1 ? View.VISIBLE : View.GONE);

            boolean isFollowed = detail.isAttention();
            followLayout.setSelected(isFollowed);
            // INVISIBLE rather than GONE keeps the follow button's space in the row on the
            // author's own plan.
            followLayout.setVisibility(isSelf(author) ? View.INVISIBLE : View.VISIBLE);

            loadAuthorExtras(author);
        }
    }

    /**
     * Chooses between the bottom bar, the follow tip and the pay tip, using the same branch order
     * as bindStats so the two stay in step. Each branch leaves exactly one of the three visible.
     */
    private void bindActionButtons(MaterialDetail detail) {
        loginLayout.setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.GONE);
        // 自己发布的方案
        if (isSelf(detail.getAuthorVo())) {
            bottomBar.setVisibility(View.VISIBLE);
            attentionTipLayout.setVisibility(View.GONE);
            payTipLayout.setVisibility(View.GONE);
            return;
        }
        if (isFree(detail)) {
            if (isSpecialResult()) {
                bottomBar.setVisibility(View.VISIBLE);
                attentionTipLayout.setVisibility(View.GONE);
                payTipLayout.setVisibility(View.GONE);
                return;
            }
            if (isFollowing(detail)) {
                bottomBar.setVisibility(View.VISIBLE);
                attentionTipLayout.setVisibility(View.GONE);
                payTipLayout.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.GONE);
                attentionTipLayout.setVisibility(View.VISIBLE);
                payTipLayout.setVisibility(View.GONE);
                lockTipText.setText("关注后解锁推荐详情");
            }
            return;
        }
        if (isPurchased(detail)) {
            bottomBar.setVisibility(View.VISIBLE);
            attentionTipLayout.setVisibility(View.GONE);
            payTipLayout.setVisibility(View.GONE);
        } else if (isSpecialResult()) {
            bottomBar.setVisibility(View.VISIBLE);
            attentionTipLayout.setVisibility(View.GONE);
            payTipLayout.setVisibility(View.GONE);
        } else if (hasProphecyResult()) {
            if (isFollowing(detail)) {
                bottomBar.setVisibility(View.VISIBLE);
                attentionTipLayout.setVisibility(View.GONE);
                payTipLayout.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.GONE);
                attentionTipLayout.setVisibility(View.VISIBLE);
                payTipLayout.setVisibility(View.GONE);
                lockTipText.setText("关注后解锁推荐详情");
            }
        } else {
            // Only a paid, unpurchased plan without result "6" and without a positive result
            // reaches the pay tip and its pay prompt.
            bottomBar.setVisibility(View.GONE);
            attentionTipLayout.setVisibility(View.GONE);
            payTipLayout.setVisibility(View.VISIBLE);
            lockTipText.setText("支付后解锁推荐详情");
        }
    }

    /**
     * When the page is finishing, posts the floating video window's playing and shown state under
     * the close-video key for fromActivityCode; without a floating window both flags are false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            if (FloatWindowManager.getInstance().hasFloatWindow()) {
                boolean isPlaying = FloatWindowManager.getInstance().isPlaying();
                boolean floatWindowShow = FloatWindowManager.getInstance().isFloatWindowShow();
                LiveEventBus.get("MATERIAL_LIVE_CLOSE_VIDEO" + fromActivityCode).post(new FloatWindowEvent(isPlaying, floatWindowShow));
            } else {
                LiveEventBus.get("MATERIAL_LIVE_CLOSE_VIDEO" + fromActivityCode).post(new FloatWindowEvent(false, false));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super so no further tick writes to countdownText after the
        // page is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // exit() already calls finish(); super then runs the default back handling.
        exit();
        super.onBackPressed();
    }
}
