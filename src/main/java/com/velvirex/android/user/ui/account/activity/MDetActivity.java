/*
 * Screen where the user enters an account, a name and an SMS code, then submits them through
 * AliPayBindVM.bindAccount. The SMS code is requested for the phone number and area code stored in
 * LoginManager, not for the typed account. That request normally runs only after the Gee4Utils
 * verification calls back onSuccess. Text watchers enable the submit button while all three fields
 * hold text, and submitBind then applies the full format checks. On a successful bind the screen
 * posts a LiveEventBus event, opens LiveSummaryActivity when it was started from the wallet, and
 * finishes.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.widget.AnimationEditText;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.FormatUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WdAccountReqBody;
import com.velvirex.android.user.ui.account.activity.vm.AliPayBindVM;
import com.velvirex.android.user.utils.UserLoginUtils;

import org.jetbrains.annotations.Nullable;

public class MDetActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private AnimationEditText accountEdit;
    private AnimationEditText nameEdit;
    private CommonEditText codeEdit;
    private TextView sendCodeView;
    private Button submitButton;
    private TextView phoneHint;
    private AliPayBindVM viewModel;
    private Gee4Utils gee4Utils;
    private UserLoginUtils loginUtils;
    /**
     * Read from the "fromWallet" extra in initData; when true, a successful bind also opens
     * LiveSummaryActivity before this screen finishes.
     */
    private boolean fromWallet = false;

    //关闭页面
    private void closePage(){
        finish();
    }

    //提交绑定账户
    private void submitBind(){
        // Texts are used as typed, without trimming, so a value of only spaces passes the empty
        // checks below and is left to FormatUtil.
        String phone = accountEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String code = codeEdit.getText().toString();

        // Checks run in field order and the first failure shows its toast and returns, so
        // bindAccount is reached only when every check passes.
        WdAccountReqBody wdAccountReqBody = new WdAccountReqBody();
        wdAccountReqBody.setBankType("1");

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(AppUtils.getString(R.string.wb));
            return;
        }
        if (!FormatUtil.isValidAccount(phone)) {
            ToastUtils.showToast(AppUtils.getString(R.string.oc));
            return;
        }
        wdAccountReqBody.setAccount(phone);


        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(AppUtils.getString(R.string.oz));
            return;
        }

        // A name of exactly 15 characters is accepted and 16 is rejected; length() counts UTF-16
        // units, so a character outside the basic plane counts as two.
        if(name.length()>15){
            ToastUtils.showToast(AppUtils.getString(R.string.on));
            return;
        }
        wdAccountReqBody.setName(name);

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(AppUtils.getString(R.string.o1));
            return;
        }
        if (!FormatUtil.isValidCode(code)) {
            showToastMsgShort(AppUtils.getString(R.string.ov));
            return;
        }
        wdAccountReqBody.setCode(code);

        // The outcome arrives later through bindResult, which bindEvent observes.
        viewModel.bindAccount(wdAccountReqBody);
    }

    //更新提交按钮是否可用
    private void updateSubmitEnabled(){
        // Only emptiness is checked here, not format: account "a", name "b" and code "1" enable
        // the button, yet submitBind may still reject the account or code.
        boolean enabled = !TextUtils.isEmpty(accountEdit.getText().toString()) &&
                !TextUtils.isEmpty(nameEdit.getText().toString()) &&
                !TextUtils.isEmpty(codeEdit.getText().toString());
        submitButton.setEnabled(enabled);
    }

    //发送验证码前的校验，优先触发 gee4 校验，如果校验通过则调用发送验证码接口
    private void verifyAndSendCode(){
        // Checks run in the order network, stored phone number, stored area code. An empty stored
        // value blocks the request whatever the user typed.
        if (!NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
            showToastMsgShort(AppUtils.getString(R.string.wf));
            return;
        }
        if(TextUtils.isEmpty(LoginManager.getPhoneNum())){
            showToastMsgShort(AppUtils.getString(R.string.wd));
            return;
        }
        if(TextUtils.isEmpty(LoginManager.getAreaCode())){
            showToastMsgShort(AppUtils.getString(R.string.wj));
            return;
        }

        // initView creates gee4Utils when it is null, so after it runs the request waits for the
        // verification's onSuccess; the direct path runs only while the field is still null.
        if (gee4Utils != null) {
            gee4Utils.verify();
        } else {
            // 无极验时直接发送验证码
            requestSmsCode();
        }
    }

    //请求发送验证码
    private void requestSmsCode(){
        viewModel.requestAuthCode(LoginManager.getPhoneNum(),LoginManager.getAreaCode());
    }

    //处理标题栏操作
    private void onTitleBarAction(View view, int direction, String extra) {
        // Only direction 2 is handled; any other title bar click does nothing.
        if (direction == 2) {
            closePage();
        }
    }

    public static void start(Context context) {
        startWithFlag(context, false);
    }

    /**
     * The context is cast to Activity before starting, so callers must pass an Activity; initData
     * reads the flag back with a default of false.
     */
    public static void startWithFlag(Context context, boolean fromWallet) {
        Intent intent = new Intent(context, MDetActivity.class);
        intent.putExtra("fromWallet", fromWallet);
        ((Activity) context).startActivity(intent);
    }

    //绑定事件，监听器、事件回调
    @Override
    protected void bindEvent() {
        // Listeners and observers are attached straight to the views from initView and to
        // viewModel from initVM, so both must have run before this method.
        titleBar.setListener(this::onTitleBarAction);

        // 账户输入监听
        accountEdit.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }
        });

        // 姓名输入监听
        nameEdit.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }
        });

        // 验证码输入监听
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }
        });

        // 发送验证码按钮点击
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyAndSendCode();
            }
        });

        // 提交按钮点击
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBind();
            }
        });

        // 观察绑定结果
        viewModel.bindResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {

                // Runs for every response, including failures and null, so any bind response
                // clears the loading dialog.
                hideDialogLoading();
                if (result != null) {
                    if (result.isSuccess()) {
                        // On success the order is: toast, post an empty Intent under the
                        // bind-success key, open LiveSummaryActivity with 1 if fromWallet, then
                        // finish.
                        ToastUtils.showToast(AppUtils.getString(R.string.wy));

                        // 发送通知事件
                        LiveEventBus.get("KEY_WD_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class).post(new Intent());
                        // 从钱包进入时跳转
                        if (fromWallet) {
                            LiveSummaryActivity.start(MDetActivity.this, 1);
                        }
                        finish();
                    } else {
                        // A failure shows the message carried by the result; a null result falls
                        // through to the generic h3 string.
                        ToastUtils.showToast(result.getMessage());
                    }
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.h3));
                }
            }
        });

        // 观察发送验证码结果
        viewModel.authCodeResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // The countdown on sendCodeView, linked to codeEdit, starts only after a
                        // successful response; failures and null results only show a toast.
                        ToastUtils.showToast(AppUtils.getString(R.string.w5));
                        // 倒计时发送验证码按钮
                        loginUtils.startCountDown(sendCodeView, codeEdit, getResources(), false);
                    } else {
                        ToastUtils.showToast(result.getMessage());
                    }
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.h3));
                }
            }
        });
    }

    //获取布局资源
    @Override
    public int getLayoutId() {
        return R.layout.eki;
    }

    //初始化数据
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to false when absent, the same value start() passes.
            fromWallet = intent.getBooleanExtra("fromWallet", false);
        }
    }

    //沉浸式状态栏
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(getNavigationBarColor()).init();

    }
    //初始化VM、数据层
    @Override
    public void initVM() {
        viewModel = getViewModel(AliPayBindVM.class);
    }

    //初始化控件、布局
    @Override
    protected void initView() {
        //极验验证码控件配置
        if (gee4Utils == null) {
            // Created once per activity; onConfigurationChanged forwards to it and onDestroy
            // releases it.
            gee4Utils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    requestSmsCode();
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }
        // Shared instance that drives the send-code countdown started in the authCodeResult
        // observer.
        loginUtils = UserLoginUtils.Companion.getInstance();
        //标题、输入框及返回按钮初始化
        titleBar = (CommonTitleBar) findView(R.id.t73);

        accountEdit = (AnimationEditText) findView(R.id.t7x);
        nameEdit = (AnimationEditText) findView(R.id.t79);

        codeEdit = (CommonEditText) findView(R.id.t7a);
        sendCodeView = (TextView) findView(R.id.t77);
        submitButton = (Button) findView(R.id.t7h);
        phoneHint = (TextView) findView(R.id.t7u);

        // 设置手机号提示信息
        String phoneNum = LoginManager.getPhoneNum();
        // The hint is set only when a number is stored; it is passed to StringUtils.mask with "*",
        // 3 and 2, then prefixed with the wi string.
        if(!TextUtils.isEmpty(phoneNum)){
            phoneNum = StringUtils.mask(phoneNum,"*",3,2);
            phoneNum = AppUtils.getString(R.string.wi)+phoneNum;
            phoneHint.setText(phoneNum);
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onBackPressed() {
        closePage();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通知极验配置变化
        if (gee4Utils != null) {
            // Gee4Utils learns of configuration changes only through this forward.
            gee4Utils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gee4Utils != null) {
            // Released after super.onDestroy; the null check covers a destroy that happens before
            // initView created it.
            gee4Utils.destroy();
        }
    }
}
