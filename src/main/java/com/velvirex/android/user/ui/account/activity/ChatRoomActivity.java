/*
 * Binds a bank card. The user picks a bank from a dialog list and enters the account number, name,
 * ID card and an SMS code sent to the logged-in phone, after a Gee4Utils check. The submit button
 * checks each field and passes a WdAccountReqBody to BindBankCardVM. Results come back on LiveData
 * observers registered in bindEvent. A successful bind posts "KEY_WD_ACCOUNT_BANK_BIND_SUCCESS",
 * opens LiveSummaryActivity with 2 when started from the wallet, and closes the page. bindEvent
 * and initData use the views, dialog and helper created in initView.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.RegexUtils;
import com.velvirex.android.baselib.widget.AnimationEditText;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.BankCardUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WdAccountReqBody;
import com.velvirex.android.user.ui.account.activity.vm.BindBankCardVM;
import com.velvirex.android.user.utils.UserLoginUtils;
import com.velvirex.android.user.widget.WdBindBankCardDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomActivity extends SystemBarActivity {


    private CommonEditText codeInput;
    private UserLoginUtils loginUtils;
    private TextView sendCodeView;
    private BindBankCardVM viewModel;
    private AnimationEditText accountInput;
    private AnimationEditText nameInput;
    private AnimationEditText idCardInput;
    private WdBindBankCardDialog bankDialog;
    /**
     * Replaced only by a successful, non-empty list, so an empty or failed result keeps the
     * earlier names.
     */
    private List<String> bankNames = new ArrayList<>();
    /**
     * Set when the picker is tapped before any names exist, so the next bank-list result opens the
     * dialog.
     */
    private boolean pendingBankDialog = false;
    private TextView bankNameText;
    private TextView phoneText;
    private TextView submitButton;
    private boolean fromWallet = false;
    private CommonTitleBar titleBar;

    private void closePage() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ewo;
    }


    /**
     * Checks only that the four text fields are non-empty. The bank choice and each field's format
     * are checked at submit.
     */
    private void updateSubmitState() {
        boolean isEnable = !TextUtils.isEmpty(codeInput.getText()) && !TextUtils.isEmpty(idCardInput.getText())
                && !TextUtils.isEmpty(nameInput.getText()) && !TextUtils.isEmpty(accountInput.getText());
        submitButton.setEnabled(isEnable);

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(BindBankCardVM.class);
    }

    @Override
    protected void bindEvent() {
        loginUtils = UserLoginUtils.Companion.getInstance();
        titleBar.setListener((v, action, key) -> onTitleBarClick(v, action, key));
        // 观察绑定返回值
        viewModel.bindResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                // On success, a toast is shown and an empty Intent is posted; the page closes
                // after opening LiveSummaryActivity only in the wallet flow. On failure, the page
                // stays open with the error message.
                if (result.isSuccessed()) {
                    ToastUtils.showShort(AppUtils.getString(R.string.wy));
                    LiveEventBus.get("KEY_WD_ACCOUNT_BANK_BIND_SUCCESS", Intent.class).post(new Intent());

                    if (fromWallet) {
                        LiveSummaryActivity.start(mContext, 2);
                    }
                    finish();
                } else {
                    showToastMsgShort(result.getErrorMsg());
                }
            }
        });
        // 银行list 返回
        viewModel.bankList.observe(this, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> result) {
                if (result.isSuccessed()) {
                    // getData is read only for a successful result; an empty list leaves the cache
                    // untouched.
                    if (!result.getData().isEmpty()) {
                        bankNames.clear();
                        bankNames.addAll(result.getData());
                    }
                }

                // The pending dialog opens whether or not the load succeeded, so it may show an
                // empty list.
                if (pendingBankDialog) {
                    showBankDialog();
                    pendingBankDialog = false;
                }
            }
        });
        // 银行选择
        findViewById(R.id.un4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cached names, the picker waits for a reload instead of opening an empty
                // dialog.
                if (bankNames.isEmpty()) {
                    pendingBankDialog = true;
                    viewModel.loadBankList(2);
                } else {
                    showBankDialog();
                }
            }
        });
        // 银行选项弹窗点击监听
        bankDialog.setOnSelectListener(new WdBindBankCardDialog.onSelectListener() {
            @Override
            public void onSelect(String name) {
                bankNameText.setText(name);
            }

            @Override
            public void onCancel() {

            }
        });

        accountInput.addTextWatcher(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        nameInput.addTextWatcher(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        idCardInput.addTextWatcher(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // 下面提交按钮
        findViewById(R.id.un9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: bank chosen, BankCardUtil card check, name, ID
                // card, then a code of exactly 6 characters. For example, a 5-digit code shows
                // R.string.ov and nothing is sent.
                if (TextUtils.isEmpty(bankNameText.getText())) {
                    showToastMsgShort(AppUtils.getString(R.string.o2));
                    return;
                }
                if (!BankCardUtil.checkBankCard(accountInput.getText())) {
                    showToastMsgShort(AppUtils.getString(R.string.o6));
                    return;
                }
                if (!RegexUtils.isValidName(nameInput.getText())) {
                    showToastMsgShort(AppUtils.getString(R.string.on));
                    return;
                }
                if (!RegexUtils.isIdCard(idCardInput.getText())) {
                    ToastUtils.showShort(AppUtils.getString(R.string.oo));
                    return;
                }
                if (codeInput.getText().length() != 6) {
                    showToastMsgShort(AppUtils.getString(R.string.ov));
                    return;
                }
                WdAccountReqBody wdAccountReqBody = new WdAccountReqBody();
                // Bank type "2" matches the 2 passed to loadBankList.
                wdAccountReqBody.setBankType("2");
                wdAccountReqBody.setAccount(accountInput.getText());
                wdAccountReqBody.setBankName(bankNameText.getText().toString());
                wdAccountReqBody.setName(nameInput.getText());
                wdAccountReqBody.setIdCard(idCardInput.getText());
                wdAccountReqBody.setCode(codeInput.getText().toString());
                viewModel.bindBankCard(wdAccountReqBody);
            }
        });
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAuthCode();
            }
        });

        // A sent code hides the loading dialog, shows a toast and starts the resend countdown on
        // sendCodeView. An error shows the server message, or a default text when it is empty.
        viewModel.authCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String value) {
                hideDialogLoading();
                showToastMsgShort(AppUtils.getString(R.string.w5));
                startCountdown();
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideDialogLoading();
                String defaultMsg = AppUtils.getString(R.string.h3);
                String showMsg = TextUtils.isEmpty(errorMsg) ? defaultMsg : errorMsg;
                showToastMsgShort(showMsg);
            }
        });
    }

    /**
     * Needs a network connection and a stored phone number and area code, in that order, with a
     * separate toast for each. Verification success then sends the code to that phone.
     */
    private void requestAuthCode() {
        if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            showToastMsgShort(AppUtils.getString(R.string.wf));
            return;
        }
        String rawPhone = LoginManager.getPhoneNum();
        if (TextUtils.isEmpty(rawPhone)) {
            showToastMsgShort(AppUtils.getString(R.string.wd));
            return;
        }
        String areaCode = LoginManager.getAreaCode();
        if (TextUtils.isEmpty(areaCode)) {
            showToastMsgShort(AppUtils.getString(R.string.wj));
            return;
        }
        if (geeUtils != null) {
            geeUtils.verify();
        } else {
            showDialogLoading(AppUtils.getString(R.string.wx));
            viewModel.sendAuthCode(LoginManager.getPhoneNum(),LoginManager.getAreaCode());
        }
    }

    /**
     * Created in initView; its success callback sends the SMS code, and its failure callback does
     * nothing, so no code is sent.
     */
    private Gee4Utils geeUtils;

    public static void start(Activity activity, boolean fromWallet) {
        Intent intent = new Intent(activity, ChatRoomActivity.class);
        intent.putExtra("fromWallet", fromWallet);
        activity.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
    }

    private void onTitleBarClick(View v, int action, String extra) {
        if (action == 2) {
            closePage();
        }
    }

    /**
     * The dialog is shown first, and the current names are passed to it afterwards.
     */
    private void showBankDialog() {
        bankDialog.show();
        bankDialog.setBankList(bankNames);
    }

    public void startCountdown() {
        // Runs the shared countdown on the send-code view.
        loginUtils.startCountDown(sendCodeView,null,getResources(),false);
    }

    @Override
    public void onBackPressed() {
        closePage();
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            fromWallet = intent.getBooleanExtra("fromWallet",false);
        }
        String phone = LoginManager.getPhoneNum();
        // The label is R.string.wi followed by the phone number formatted by StringUtils.
        String title = AppUtils.getString(R.string.wi) + StringUtils.formatPhone(phone);
        phoneText.setText(title);
        // Preloads the bank list so the picker usually opens at once.
        viewModel.loadBankList(2);
    }


    @Override
    protected void initView() {
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    showDialogLoading(AppUtils.getString(R.string.wx));
                    viewModel.sendAuthCode(LoginManager.getPhoneNum(),LoginManager.getAreaCode());
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                }
            });
        }
        titleBar = findViewById(R.id.rm);
        bankNameText = findViewById(R.id.unm);
        accountInput = findViewById(R.id.un3);
        accountInput.setInputTypeFace(TextSpanHelper.getTypeface());

        nameInput = findViewById(R.id.un8);
        idCardInput = findViewById(R.id.unx);
        codeInput = findViewById(R.id.uze);
        sendCodeView = findViewById(R.id.uzy);

        phoneText = findViewById(R.id.un5);
        submitButton = findViewById(R.id.un9);
        bankDialog = new WdBindBankCardDialog(mContext);
    }

    /**
     * Forwards configuration changes so the verification view can adjust.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Releases the verification helper after the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (geeUtils != null) {
            geeUtils.destroy();
        }
    }
}
