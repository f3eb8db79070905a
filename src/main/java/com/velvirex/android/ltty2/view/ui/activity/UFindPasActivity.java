/*
 * Loads the matches passed in through the Intent, lets the user pick odds on each match, enter a
 * title and a reason and choose a price, then validates the input and posts a recommendation. The
 * match ids from the launch params drive the presenter's match-info request, and its LiveData
 * result fills one or two match views; a separate rule request configures the price selector. On
 * publish, validateAndPublish builds the request body, submitPublish runs the title check and then
 * the reason check, and only after those does doPublish send the body. The publish result either
 * broadcasts success and opens the next screen, or refetches the match data when the match has
 * changed. The fields params, matchIds and titleInspecting carry state between these steps.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.utils.SoftInputUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.data.bean.InspectionType;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.ClickQuitUtil;
import com.velvirex.android.ltty1.ui.home.widget.ComInfoDialog;
import com.velvirex.android.ltty1.utils.CheckInspectionManager;
import com.velvirex.android.ltty2.model.entity.MatchInfoBean;
import com.velvirex.android.ltty2.model.entity.MaterialOddViewModel;
import com.velvirex.android.ltty2.model.entity.MaterialPublishMatch;
import com.velvirex.android.ltty2.model.entity.MaterialPublishMatchViewModel;
import com.velvirex.android.ltty2.model.entity.MaterialPublishParams;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReqBody;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReqMatch;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReqMatchOdd;
import com.velvirex.android.ltty2.model.entity.MaterialPublishRule;
import com.velvirex.android.ltty2.model.entity.MaterialPublishSuccessEvent;
import com.velvirex.android.ltty2.model.entity.OddInfoBean;
import com.velvirex.android.ltty2.model.vm.MaterialPublishPresenterVM;
import com.velvirex.android.ltty2.view.ui.dialog.MaterialToastDialog;
import com.velvirex.android.ltty2.view.widget.MaterialPriceSelectorView;
import com.velvirex.android.ltty2.view.widget.MaterialPublishMatchView;
import com.velvirex.android.manager.VibratorManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布比赛推荐界面
 */
public class UFindPasActivity extends BaseRefreshActivity {
    /**
     * Returned from getPlaceholderView, and bindEvent gives it the retry listener for the
     * match-info request.
     */
    private PlaceholderView placeholderView;
    // ---- Top Section ----
    private ImageView backButton;
    // ---- Bottom Section ----
    private TextView publishButton;
    // Match blocks
    private MaterialPublishMatchView firstMatchView;
    /**
     * The second match block and its divider are shown only when the match-info result holds more
     * than one match. validateAndPublish reads this block only while it is visible.
     */
    private MaterialPublishMatchView secondMatchView;
    private View matchDivider;
    // Input fields
    private EditText titleEdit;
    private EditText reasonEdit;
    // Payment section
    private MaterialPriceSelectorView priceSelector;
    // ---- Core Data ----
    private MaterialPublishPresenterVM presenter;
    /**
     * Launch arguments read from the Intent in initView. This stays null when the extra is absent
     * or has another type, and then initData requests no match info. The publish success path
     * reads isFromMatchSelect from it.
     */
    private MaterialPublishParams params;
    /**
     * Ids of the non-null passed matches, in the order given. initData fills this once, and the
     * retry button and the match-changed reload reuse it, so all three requests ask for the same
     * matches.
     */
    private List<String> matchIds = new ArrayList<>();
    /**
     * Starts true and is not changed in this class, so submitPublish sends every body through the
     * title and reason inspection chain.
     */
    private boolean inspectionEnabled = true; // Inspection switch
    /**
     * Set when the title inspection returns a highlighted title; the reason check then withholds
     * publishing even if the reason passes. Only the title check's onError callback resets it to
     * false.
     */
    private boolean titleInspecting = false; // Title inspection flag

    @Override
    public int getLayoutId() {
        return R.layout.bf;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initImmersionBar() {
        // Sets a transparent status bar with light (non-dark) icons over the layout. The
        // navigation bar colour comes from getNavigationBarColor.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initVM() {
        // initData and bindObservers both call into presenter, so they rely on this being set
        // first.
        presenter = getViewModel(MaterialPublishPresenterVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.r5);
        // The refresh layout is set up, but pull-to-refresh and load-more are both disabled. The
        // page loads only through initData and the retry button.
        initRefreshLayout();
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);

        backButton = (ImageView) findView(R.id.e3p);
        publishButton = (TextView) findView(R.id.r64);

        firstMatchView = (MaterialPublishMatchView) findView(R.id.rvq);
        secondMatchView = (MaterialPublishMatchView) findView(R.id.rvw);
        matchDivider = findView(R.id.rvl);

        titleEdit = (EditText) findView(R.id.r8t);
        reasonEdit = (EditText) findView(R.id.r8k);
        priceSelector = (MaterialPriceSelectorView) findView(R.id.rvg);

        // 从上个页面获取参数
        Intent intent = getIntent();
        if (intent != null) {
            // Only a Serializable that is a MaterialPublishParams is accepted; anything else
            // leaves params null.
            Serializable serial = intent.getSerializableExtra("params");
            if (serial instanceof MaterialPublishParams) {
                this.params = (MaterialPublishParams) serial;
            }
        }
    }

    @Override
    protected void initData() {
        if (params != null) {
            List<MaterialPublishMatch> list = params.getMatchList();
            // Null entries are skipped, so matchIds can be shorter than the match list.
            // bindMatchInfo still indexes params.getMatchList() by the response position.
            if (list != null && !list.isEmpty()) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    MaterialPublishMatch match = list.get(i);
                    if (match != null) {
                        matchIds.add(match.getMatchId());
                    }
                }
                // The page loader is shown only when at least one id was collected. With no ids,
                // no match info is requested and the match views stay unfilled.
                if (!matchIds.isEmpty()) {
                    showPageLoading();
                    presenter.getMatchInfo(matchIds);
                }
            }
        }
        // 获取支付控制规则
        presenter.getPublishRule();
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the initData request with the stored ids. With no ids the tap does
                // nothing.
                if (matchIds != null && !matchIds.isEmpty()) {
                    showPageLoading();
                    presenter.getMatchInfo(matchIds);
                }
            }
        });
        // ---- Top Back Button ----
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        // ---- Publish Button ----
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that ClickQuitUtil judges too quick, so a double tap does not build
                // and post two publish requests.
                if (ClickQuitUtil.isFastClick()) return;
                validateAndPublish();
            }
        });
        VibratorManager.INSTANCE.bindVibrate(publishButton);
        // ---- Title Input Listener ----
        titleEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher reads the other field's current text, so after any edit the button
                // state reflects both inputs. Exceptions are only logged.
                try {
                    String title = s.toString().trim();
                    String reason = reasonEdit.getText().toString().trim();
                    updateSubmitState(title, reason);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // ---- Reason Input Listener ----
        reasonEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String title = titleEdit.getText().toString().trim();
                    String reason = s.toString().trim();
                    updateSubmitState(title, reason);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Observers are registered with this activity as lifecycle owner, so LiveData delivers
        // results only while the screen's lifecycle is active.
        bindObservers();
    }

    /**
     * Event binding for LiveData observers
     */
    private void bindObservers() {
        // Match info response
        presenter.matchInfoData.observe(this, new Observer<LiveDataResult<List<MaterialPublishMatchViewModel>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialPublishMatchViewModel>> data) {
                // Clears the loader started by initData or by retry before branching, so neither
                // success nor error leaves a spinner.
                hidePageLoading();
                if (data != null) {
                    List<MaterialPublishMatchViewModel> list = data.getData();
                    // A non-empty list shows the publish button and binds the matches. An empty or
                    // missing list shows the page error, with the server message or a fallback
                    // string, and hides the button so nothing can be published without match data.
                    if (list != null && !list.isEmpty()) {
                        publishButton.setVisibility(View.VISIBLE);
                        bindMatchInfo(list);
                    } else {
                        // Empty case
                        String msg = data.getErrorMsg();
                        showPageError(TextUtils.isEmpty(msg) ? getString(R.string.ko) : msg);
                        publishButton.setVisibility(View.GONE);
                    }
                } else {
                    showPageError(getString(R.string.ko));
                    publishButton.setVisibility(View.GONE);
                }
            }
        });
        // Match info change response
        presenter.matchInfoChangeData.observe(this, new Observer<LiveDataResult<List<MaterialPublishMatchViewModel>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialPublishMatchViewModel>> data) {
                // Unlike the first load, a failed refresh here only shows a toast and keeps the
                // existing views and publish button.
                if (data != null) {
                    List<MaterialPublishMatchViewModel> list = data.getData();
                    if (list != null && !list.isEmpty()) {
                        bindMatchChange(list);
                    } else {
                        String msg = data.getErrorMsg();
                        ToastUtils.show(TextUtils.isEmpty(msg) ? getString(R.string.ko) : msg);
                    }
                } else {
                    ToastUtils.show(getString(R.string.ko));
                }
            }
        });
        // Publish response
        presenter.publishResponse.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> data) {
                // Closes the dialog loader opened by doPublish, whatever the outcome.
                hideDialogLoading();
                if (data != null) {
                    if (data.isSuccessed()) {
                        // Published successfully, notify other pages
                        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class)
                                .post(new MaterialPublishSuccessEvent());
                        // Opens AnNotActivity with the returned string and
                        // params.isFromMatchSelect(), so params must be non-null on this path.
                        // This screen then closes after the success event posted above.
                        AnNotActivity.launch(UFindPasActivity.this, data.getData(), params.isFromMatchSelect());
                        finish();
                    } else {
                        // Publish failed
                        String msg = data.getErrorMsg();
                        // Error code 80037, or a message equal to MATCH_CHANGED_TIP, is treated as
                        // changed match data. The matches are refetched through
                        // reloadMatchInfoChange, and the fixed tip is shown instead of the server
                        // message.
                        if (80037 == data.getErrorCode() ||
                                StringChartConstant.MATCH_CHANGED_TIP.equals(msg)) {
                            reloadMatchInfoChange();
                            ToastUtils.show(StringChartConstant.MATCH_CHANGED_TIP);
                        } else {
                            ToastUtils.show(TextUtils.isEmpty(msg) ? getString(R.string.ko) : msg);
                        }
                    }
                } else {
                    ToastUtils.show(getString(R.string.ko));
                }
            }
        });
        // Publish rule response
        presenter.publishRuleResponse.observe(this, new Observer<LiveDataResult<MaterialPublishRule>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialPublishRule> data) {
                // A failed or empty rule result leaves the price selector as it was.
                hideDialogLoading();
                if (data != null && data.isSuccessed()) {
                    MaterialPublishRule rule = data.getData();
                    if (rule != null) {
                        priceSelector.setPublishRule(rule);
                    }
                }
            }
        });
    }

    /**
     * Bind match info to view
     */
    private void bindMatchInfo(List<MaterialPublishMatchViewModel> list) {
        // Requires a non-empty list, which the observer checks, and a params match list with at
        // least as many entries. Team ranks come from the launch params, not the response, paired
        // by position. For example, a two-item response pairs response[1] with params match[1].
        // Entries past the second are not shown.
        boolean isParlay = list.size() > 1;
        // ---- First match ----
        MaterialPublishMatchViewModel vm1 = list.get(0);
        MaterialPublishMatch match1 = params.getMatchList().get(0);
        String hostRank1 = match1.getHostTeamRank();
        String guestRank1 = match1.getGuestTeamRank();
        firstMatchView.setMatchData(vm1, isParlay, hostRank1, guestRank1);
        // ---- Second match ----
        if (isParlay) {
            MaterialPublishMatchViewModel vm2 = list.get(1);
            MaterialPublishMatch match2 = params.getMatchList().get(1);
            String hostRank2 = match2.getHostTeamRank();
            String guestRank2 = match2.getGuestTeamRank();
            secondMatchView.setMatchData(vm2, isParlay, hostRank2, guestRank2);
            secondMatchView.setVisibility(View.VISIBLE);
            matchDivider.setVisibility(View.VISIBLE);
        } else {
            secondMatchView.setVisibility(View.GONE);
            matchDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Bind match info when changed
     */
    private void bindMatchChange(List<MaterialPublishMatchViewModel> list) {
        // Only refreshes data in the views already bound. The second block's visibility and the
        // ranks set by bindMatchInfo are left as they are. The second item is applied only when
        // the list has more than one entry.
        boolean isParlay = list.size() > 1;
        // ---- First match ----
        MaterialPublishMatchViewModel vm1 = list.get(0);
        firstMatchView.updateMatchData(vm1, isParlay);
        // ---- Second match ----
        if (isParlay) {
            MaterialPublishMatchViewModel vm2 = list.get(1);
            secondMatchView.updateMatchData(vm2, isParlay);
        }
    }

    /**
     * Reload changed match info (on publish error code 80037)
     */
    private void reloadMatchInfoChange() {
        // Uses the same stored ids as the initial load.
        presenter.getMatchInfoChange(matchIds);
    }

    /**
     * Perform publish
     */
    private void doPublish(MaterialPublishReqBody userPostBody) {
        // The dialog loader stays up until publishResponse delivers a result and hides it.
        showDialogLoading();
        presenter.postPublish(userPostBody);
    }

    /**
     * Publish button click handler
     */
    private void validateAndPublish() {
        // Steps run in a fixed order and stop at the first failure, each failure shown in a
        // dialog. The order is: odds per visible match, at least one match collected, title
        // length, reason length, then price. The body reaches submitPublish only after all of
        // these pass.
        MaterialPublishReqBody userPostBody = new MaterialPublishReqBody();
        List<MaterialPublishReqMatch> reqMatchList = new ArrayList<>();

        // Validate odds selection
        MaterialPublishMatchViewModel vm1;
        MaterialPublishMatchViewModel vm2;
        List<MaterialOddViewModel> oddViewModels;

        // ---- First match ----
        if (firstMatchView.getVisibility() == View.VISIBLE) {
            vm1 = firstMatchView.getData();
            if (vm1 != null) {
                oddViewModels = vm1.getSelectOdd();
                if (oddViewModels == null || oddViewModels.isEmpty()) {
                    showErrorDialog(StringChartConstant.SELECT_ODD_TIP);
                    return;
                }
                MaterialPublishReqMatch item = buildMatchRequest(vm1);
                reqMatchList.add(item);
            }
        }

        // ---- Second match ----
        if (secondMatchView.getVisibility() == View.VISIBLE) {
            vm2 = secondMatchView.getData();
            if (vm2 != null) {
                oddViewModels = vm2.getSelectOdd();
                if (oddViewModels == null || oddViewModels.isEmpty()) {
                    showErrorDialog(StringChartConstant.SELECT_ODD_TIP);
                    return;
                }
                MaterialPublishReqMatch item = buildMatchRequest(vm2);
                reqMatchList.add(item);
            }
        }

        // The level label is sent as an empty string. The author name falls back to an empty
        // string when no user info is available.
        userPostBody.setLevelLabel("");
        UserInfo userInfo = LoginManager.getUserInfo();
        userPostBody.setAuthorName(userInfo != null ? userInfo.getNickName() : "");

        // Covers the case where both blocks were hidden or had no data, so no body is sent without
        // a match.
        if (reqMatchList.isEmpty()) {
            showErrorDialog(StringChartConstant.SELECT_ODD_TIP);
            return;
        }
        userPostBody.setMatchList(reqMatchList);

        // ---- Validate title ----
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showErrorDialog(getString(R.string.ka));
            return;
        }
        // The trimmed title must be 10 to 50 characters inclusive. For example, 9 characters fails
        // with the R.string.ku message, 10 and 50 pass, and 51 fails with the R.string.k7 message.
        if (title.length() < 10) {
            showErrorDialog(getString(R.string.ku));
            return;
        }
        if (title.length() > 50) {
            showErrorDialog(getString(R.string.k7));
            return;
        }
        userPostBody.setTitle(title);

        // ---- Validate reason ----
        String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showErrorDialog(getString(R.string.kh));
            return;
        }
        // The trimmed reason must be 30 to 1000 characters inclusive. For example, 29 characters
        // fails with R.string.ke and 1001 fails with R.string.ki.
        if (reason.length() < 30) {
            showErrorDialog(getString(R.string.ke));
            return;
        }
        if (reason.length() > 1000) {
            showErrorDialog(getString(R.string.ki));
            return;
        }
        userPostBody.setReason(reason);

        // ---- Validate price ----
        String price = getPrice();
        String payType = priceSelector.getPayType();
        // An empty or null price asks for confirmation before a free post. On sure, the
        // already-validated body gets price and pay type "0" and goes through submitPublish; on
        // cancel nothing is sent.
        if (TextUtils.isEmpty(price)) {
            // Show confirmation dialog for free post
            CommonDialog dialog = new CommonDialog(UFindPasActivity.this, getString(R.string.ky), getString(R.string.kf));
            dialog.show();
            dialog.setSureText(getString(R.string.yv));
            dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    userPostBody.setPrice("0");
                    userPostBody.setPayType("0");
                    submitPublish(userPostBody);
                }
            });
            return;
        }
        // A price other than "0" is sent with the selector's pay type, so price "5" goes with
        // whatever pay type is selected. A price of "0" forces pay type "0" regardless of the
        // selector.
        if (!"0".equals(price)) {
            userPostBody.setPrice(price);
            userPostBody.setPayType(payType);
        } else {
            userPostBody.setPrice("0");
            userPostBody.setPayType("0");
        }

        submitPublish(userPostBody);
    }

    /**
     * Submit publish with inspection check
     */
    private void submitPublish(MaterialPublishReqBody body) {
        // The direct doPublish branch is taken only when inspectionEnabled is false.
        if (inspectionEnabled) {
            checkTitleInspection(body);
        } else {
            doPublish(body);
        }
    }

    /**
     * Check title inspection
     */
    private void checkTitleInspection(MaterialPublishReqBody body) {
        // Inspects the title under id 1. In onError, code 200 continues to the reason check, and
        // any other code shows a warning toast and stops. A highlighted title replaces the title
        // field's text and sets titleInspecting. The reason is still checked in that case, so both
        // fields can show their marks.
        CheckInspectionManager.getInstance().checkInspection(
                1,
                body.getTitle(), InspectionType.MATERIAL_COMMENT,
                UFindPasActivity.this, new CheckInspectionManager.InsCallBack() {
                    @Override
                    public void onError(int code) {
                        titleInspecting = false;
                        if (code == 200) {
                            checkReasonInspection(body);
                        } else {
                            ToastUtils.show("您发布的内容有广告嫌疑，请重新编辑");
                        }
                    }

                    @Override
                    public void onHighlighted(SpannableString string) {
                        setInspectionText(titleEdit, string);
                        titleInspecting = true;
                        checkReasonInspection(body);
                    }
                });
    }

    /**
     * Check reason inspection
     */
    private void checkReasonInspection(MaterialPublishReqBody body) {
        // Inspects the reason under id 2. A highlighted reason replaces the reason field's text,
        // and no further call is made from this callback.
        CheckInspectionManager.getInstance().checkInspection(
                2,
                body.getReason(), InspectionType.MATERIAL_COMMENT,
                UFindPasActivity.this, new CheckInspectionManager.InsCallBack() {
                    @Override
                    public void onError(int code) {
                        // Publishes only on code 200 when the title was not flagged. A highlighted
                        // reason goes through onHighlighted instead, so nothing is posted.
                        if (code != 200) {
                            ToastUtils.show("您发布的内容有广告嫌疑，请重新编辑");
                        } else if (!titleInspecting) {
                            doPublish(body);
                        }
                    }

                    @Override
                    public void onHighlighted(SpannableString string) {
                        setInspectionText(reasonEdit, string);
                    }
                });
    }

    /**
     * Set inspection highlighted text
     */
    private void setInspectionText(EditText editText, SpannableString string) {
        // Skips a null field. If setting the spanned text throws, the exception is only logged.
        if (editText != null) {
            try {
                editText.setText(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update submit button state based on input
     */
    private void updateSubmitState(String title, String reason) {
        // Enabled and selected together only when both trimmed inputs are non-empty. For example,
        // title "abc" with reason "  " disables the button. Length limits are checked later in
        // validateAndPublish, not here.
        publishButton.setEnabled(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(reason));
        publishButton.setSelected(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(reason));
    }

    /**
     * Exit page helper
     */
    private void exitPage() {
        // Shared exit path for the back button and onBackPressed.
        finish();
    }

    /**
     * Get price from the price selector
     */
    private String getPrice() {
        // An empty or null result means no price was chosen and triggers the free-post
        // confirmation in validateAndPublish. "0" is published as free without asking.
        return priceSelector.getPrice();
    }

    /**
     * Build match request object
     */
    private MaterialPublishReqMatch buildMatchRequest(MaterialPublishMatchViewModel vm) {
        // Requires a non-empty vm.getSelectOdd(), which validateAndPublish checks before calling.
        // The first selected odd fills ods and ptResult, a second fills bothOds and bothPtResult,
        // and any further ones are ignored. The pt results are set only when match info exists.
        MaterialPublishReqMatch item = new MaterialPublishReqMatch();
        List<MaterialOddViewModel> selectOddList = vm.getSelectOdd();
        MatchInfoBean info = vm.getMatch();
        MaterialOddViewModel models = selectOddList.get(0);
        if (models != null) {
            item.setOds(models.getValue());
            if (info != null) item.setPtResult(models.getPtsResult(info.getSportType()));
        }
        if (selectOddList.size() > 1) {
            models = selectOddList.get(1);
            if (models != null) {
                item.setBothOds(models.getValue());
                if (info != null) item.setBothPtResult(models.getPtsResult(info.getSportType()));
            }
        }
        // Without match info, the item carries only the odds values. Match time is parsed as a
        // long and formatted as yyyy-MM-dd HH:mm:ss.
        if (null != info) {
            String playType = vm.getPlayType();
            item.setGuestTeamName(info.getGuestTeamName());
            item.setHostTeamName(info.getHostTeamName());
            item.setLabels(info.getLabels());
            item.setLeagueId(info.getLeagueId());
            item.setLeagueName(info.getLeagueName());
            item.setMatchId(info.getMatchId());
            item.setMatchStatus(info.getStatus());
            item.setMatchTime(TimeUtil.format(StringParser.parseLong(info.getMatchTime()), "yyyy-MM-dd HH:mm:ss"));
            item.setPlayType(playType);
            item.setSportId(info.getSportType());
            OddInfoBean odd = vm.getPlayOdd();
            // With no play odd, the item is returned without hp or matchOdd.
            if (odd == null) return item;
            // Play types 1, 3 and 5 send odd.getOvalueNum() as hp on both the item and the odd;
            // other types send an empty hp. For draw, types 2 and 5 use getValueForTypeX, type 3
            // uses getOvalueNum, and type 1 and all other types use getOvalue. For example, type 5
            // sends hp = ovalueNum and draw = valueForTypeX, while type 4 sends an empty hp and
            // draw = ovalue.
            boolean isBigOrSmall = "1".equals(playType) || "3".equals(playType) || "5".equals(playType);
            item.setHp(isBigOrSmall ? odd.getOvalueNum() : "");
            MaterialPublishReqMatchOdd reqOdd = new MaterialPublishReqMatchOdd();
            reqOdd.setWin(odd.getValueForType1());
            if ("2".equals(playType) || "5".equals(playType)) {
                reqOdd.setDraw(odd.getValueForTypeX());
            } else if ("1".equals(playType)) {
                reqOdd.setDraw(odd.getOvalue());
            } else if ("3".equals(playType)) {
                reqOdd.setDraw(odd.getOvalueNum());
            } else {
                reqOdd.setDraw(odd.getOvalue());
            }
            reqOdd.setLose(odd.getValueForType2());
            reqOdd.setPlayType(odd.getTypeId());
            reqOdd.setHp(isBigOrSmall ? odd.getOvalueNum() : "");
            item.setMatchOdd(reqOdd);
        }
        return item;
    }

    /**
     * Show error dialog
     */
    private void showErrorDialog(String message) {
        // Sure closes the dialog; cancel does nothing.
        MaterialToastDialog dialog = new MaterialToastDialog(UFindPasActivity.this, message, false);
        dialog.show();
        dialog.setSureOrCancelListener(new ComInfoDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Start activity (compatible with Fragment and Activity)
     */
    public static void start(LifecycleOwner owner, MaterialPublishParams params) {
        // A null owner, or one that is neither a Fragment nor an Activity, starts nothing. The
        // Fragment branch builds the Intent from fragment.getActivity() but starts it through the
        // fragment.
        if (owner == null) return;
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            Intent intent = new Intent(fragment.getActivity(), UFindPasActivity.class);
            intent.putExtra("params", params);
            fragment.startActivity(intent);
        } else if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            Intent intent = new Intent(activity, UFindPasActivity.class);
            intent.putExtra("params", params);
            activity.startActivity(intent);
        }
    }

    /**
     * Clicks are handled by the listeners set in bindEvent, so this hook is left empty.
     */
    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // exitPage calls finish() first, and super.onBackPressed() then runs the default back
        // handling.
        exitPage();
        super.onBackPressed();
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        // Answers false; keyboard hiding on outside touches is done in dispatchTouchEvent instead.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, so only where a gesture starts decides whether the keyboard
        // hides. The event is always passed to super, so taps still reach the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) SoftInputUtils.hideSoftInput(getContext());
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * If the touch event is outside the input box, return true
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Bounds come from the view's window location plus its size, compared strictly. For
            // example, an EditText at (0,100) sized 300x50 treats y=120 as inside and y=100 or
            // y=200 as outside. Focus on anything other than an EditText returns false, so the
            // keyboard is left alone.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
