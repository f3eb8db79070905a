/*
 * Shows the state of the user's creator verification: approved, rejected or under review. An
 * isAnchor launch extra shows the approved state at once. Otherwise AnchorApplyResultVM loads the
 * result, and its JSON is parsed into AnchorApplyResult and drawn by showApplyState. When there is
 * no result, the screen opens CreatorCenterActivity and closes itself. A retry, a pull-to-refresh
 * or a KEY_ANCHOR_APPLY_STATE_CHANGE event each reload the state.
 */
package com.velvirex.android.main.anchor.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorApplyResult;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.utils.AnchorConstant;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.vm.AnchorApplyResultVM;
import com.velvirex.android.skin.SkinUpdateManager;

import rxhttp.wrapper.utils.GsonUtil;

@Route(path = "/LIVE/ThemeSelectActivity")
public class ThemeSelectActivity extends BaseRefreshActivity{
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private CommonTitleBar titleBar;
    private RelativeLayout stateLayout;
    private ImageView statusImage;
    private TextView statusTitle;
    private TextView statusDesc;
    private TextView remarkText;
    private Button actionButton;

    private AnchorApplyResultVM applyResultVM;

    @Override
    public int getLayoutId() {
        return R.layout.xi;
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.r5);
        refreshLayout = findViewById(R.id.r8);
        initRefreshLayout();
        // Pull-to-refresh stays off until the first result or error arrives, and each observer
        // callback turns it back on.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
        titleBar = (CommonTitleBar) findViewById(R.id.rm);

        // The custom back icon is set only while no skin is applied.
        if (!SkinUpdateManager.getInstance().isSkinApplied()) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ent);
            titleBar.setLeftImageResource(drawable);
        }

        stateLayout = findView(R.id.ez7);
        statusImage = findView(R.id.ezh);
        statusTitle = findView(R.id.eze);
        statusDesc = findView(R.id.lf);
        remarkText = findView(R.id.ezi);
        actionButton = findView(R.id.ezy);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(v -> {
            onPlaceholderRetry(v);
        });

        titleBar.setListener((v, action, extra) -> {
            onTitleBarAction(v, action, extra);
        });
        actionButton.setOnClickListener(v -> {
            onActionButtonClick(v);
        });

        // applyResultVM is set in initVM, which must run before bindEvent or this line
        // dereferences null.
        applyResultVM.result.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String error) {
                hidePageLoading();

                finishRefresh();
                // An empty error message is replaced by a default network-failure text.
                showPageError(TextUtils.isEmpty(error) ? "网络出了小差，连接失败~" : error);

                setRefreshEnabled(true);
            }

            @Override
            public void onSuccess(String data) {
                hidePageLoading();

                finishRefresh();

                //有认证信息,显示对应认证结果
                AnchorApplyResult result = null;
                if (!TextUtils.isEmpty(data)) {
                    // Empty data skips parsing and leaves result null, which takes the redirect
                    // branch below.
                    result = GsonUtil.fromJson(data, AnchorApplyResult.class);
                }

                if (result == null) {
                    //没有信息,显示去认证界面
                    navigateToCreatorCenter();
                    // finish runs right after navigation, so back from the verification page does
                    // not return here.
                    finish();
                } else {
                    String reason = result.getReason();

                    // The type string is parsed to an int for showApplyState. An empty reason
                    // falls back to a fixed failure text, so the failure line is never blank.
                    showApplyState(StringParser.parseInt(result.getType()), TextUtils.isEmpty(reason) ? "失败原因：身份证模糊不清，请重新上传" : "失败原因：" + reason, result.getRemark());
                }

                setRefreshEnabled(true);
            }
        });

        //认证信息变化了
        LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loadApplyState();
            }
        });
    }

    private void onActionButtonClick(View v) {
        //跳转至去认证界面
        navigateToCreatorCenter();
    }

    private void navigateToCreatorCenter() {
        // These extras become the web fragment's arguments inside CreatorCenterActivity. The URL
        // is the H5 base joined with the apply page path.
        ARouter.getInstance().build("/LIVE/CreatorCenterActivity")
                .withString("KEY_WEB_URL", BaseHttpApi.getH5url() + AnchorConstant.applyPagePath())
                .withString("KEY_WEB_TITLE", "认证信息")
                .withInt("KEY_WEB_JS_TYPE",
                        204)
                .navigation(this);

    }

    private void onTitleBarAction(View v, int action, String extra) {
        // Only action 2 is handled, and it closes the screen; other title bar actions are ignored.
        if (action == 2) {
            finish();
        }
    }

    private void onPlaceholderRetry(View v) {
        showPageLoading();
        loadApplyState();
    }


    @Override
    protected void onRefresh() {
        loadApplyState();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        boolean isAnchor = false;
        if (intent != null) {
            isAnchor = intent.getBooleanExtra("isAnchor", false);
        }
        // With isAnchor true, no request is made and the approved state is drawn directly.
        if (isAnchor) {
            //是主播
            showApplyState(1, "", "");
        } else {
            showPageLoading();
            loadApplyState();
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public void initVM() {
        applyResultVM = getViewModel(AnchorApplyResultVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View view) {

    }

    private void loadApplyState() {
        applyResultVM.loadResult();
    }

    /**
     * Each call first resets the panel to visible, clears the remark and shows the description. A
     * type other than 1, 2 or 3 leaves the image, title and button as they were. Only type 2 shows
     * the resubmit button and the "备注:" remark line.
     */
    private void showApplyState(int type, String reason, String remark) {
        stateLayout.setVisibility(View.VISIBLE);
        remarkText.setText("");
        statusDesc.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                //审核成功
                statusImage.setImageResource(R.drawable.ejj);
                statusTitle.setText("审核成功");
                statusDesc.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                //审核失败
                statusImage.setImageResource(R.drawable.ev0);
                statusTitle.setText("审核失败");
                statusDesc.setText(reason);
                remarkText.setText("备注:" + remark);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                //审核中
                statusImage.setImageResource(R.drawable.eru);
                statusTitle.setText("审核中");
                statusDesc.setText("资料已提交，正在审核中，请留意消息通知");
                actionButton.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
