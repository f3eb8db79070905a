/*
 * Runs the commission withdrawal form: it shows the withdrawable and already-withdrawn amounts
 * passed in as cents, and checks the requested amount before submitting it. launch packs the
 * amounts and the minimum into the intent, initView reads them, and bindEvent wires the method
 * picker, the "all" shortcut, the account input filter and the submit button. submitWithdraw
 * checks the input against the stored balance and minimum, then calls the withdrawal API and
 * returns RESULT_OK to the caller. The title bar opens the record screen, and the observer
 * registered here keeps the withdrawn figure in step with what that screen posts.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.ColumnWheelDialog;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.service.UserHttpApi;

import jsc.kit.wheel.base.IWheel;

/**
 * 功能描述：我的佣金
 */
public class MyFavoritesActivity extends SystemBarActivity {

    private UserHttpApi userApi = new UserHttpApi();

    private TextView totalMoneyView, alreadyMoneyText, allAmountView;
    private TextView labelView, methodView;
    private CommonEditText amountInput, accountInput;
    private Button confirmButton;
    CommonTitleBar titleBar;
    /**
     * All three values are in cents: totalMoney is the withdrawable balance, alreadyMoney the
     * amount already withdrawn, and totalCommission is only forwarded to the record screen.
     */
    int alreadyMoney, totalMoney, totalCommission;
    private String leastMoney;// 我的佣金最小提现额度 单位：分
    /**
     * -1 means no method has been picked yet; the wheel dialog sets it to 2 or 1.
     */
    private int payMethod = -1;

    /**
     * The two picker entries take their text from resources; showMethodDialog maps the chosen text
     * back to a payMethod code.
     */
    IWheel[] wheelItems = {
            new IWheel() {
                @Override
                public String getShowText() {
                    return AppUtils.getString(R.string.n2);
                }
            },
            new IWheel() {
                @Override
                public String getShowText() {
                    return AppUtils.getString(R.string.n6);
                }
            }
    };

    /**
     * The checks run in order (method, amount, account, balance, minimum), and the first one that
     * fails shows a toast and stops the submit.
     */
    private void submitWithdraw() {
        String strAmount = amountInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim();
        if (-1 == payMethod) {
            ToastUtils.show("请选择" + StringChartConstant.WITHDRAW + "方式");
            return;
        }
        if (TextUtils.isEmpty(strAmount)) {
            ToastUtils.show("请填写" + StringChartConstant.WITHDRAW + "金额");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入" + StringChartConstant.WITHDRAW + "支付宝账号");
            return;
        }
        // The long multiplication keeps the cents comparison from overflowing an int; for example,
        // with totalMoney 5000, an input of "60" gives 6000 and shows "余额不足".
        if (Integer.parseInt(strAmount) * 100L <= totalMoney) {
            // The minimum is compared in whole units, and leastMoney/100 truncates; with "1000",
            // an input of "5" is refused, while "20" is submitted.
            if (Integer.parseInt(strAmount) < (Integer.parseInt(leastMoney) / 100)) {
                ToastUtils.show("最低" + StringChartConstant.WITHDRAW + "金额为" + (Integer.parseInt(leastMoney) / 100) + "元");
            } else {
                showDialogLoading();
                // The amount is sent as a cents string, so an input of "20" is sent as "2000".
                userApi.submitWithdrawRecord(account, String.valueOf(Integer.parseInt(strAmount) * 100), payMethod, new LifecycleCallback<String>(this) {
                    @Override
                    public void onFailed(int code, String msg) {
                        hideDialogLoading();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(String accumulative) {
                        // On success, the toast, RESULT_OK and finish wait 1000 ms before running;
                        // the caller receives the result under request code 1100.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(StringChartConstant.WITHDRAW + "成功，等待审核");
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }, 1000);
                    }
                });
            }
        } else {
            ToastUtils.show("余额不足");
        }
    }

    private void showMethodDialog() {
        ColumnWheelDialog wheelDialog = new ColumnWheelDialog<>(this);
        wheelDialog.setVisibleItemCount(4);
        wheelDialog.setItemSpacing((int) getResources().getDimension(R.dimen.dp_20));
        wheelDialog.setTextSize(getResources().getDimension(R.dimen.sp_17));
        wheelDialog.show();
        wheelDialog.setTitle("请选择" + StringChartConstant.WITHDRAW + "方式");
        wheelDialog.setItems(wheelItems);
        wheelDialog.setCancelButton(TextTinter.tint(AppUtils.getString(R.string.ns), Color.parseColor("#a5a5a5")),
                new ColumnWheelDialog.OnClickCallBack<IWheel>() {
                    @Override
                    public boolean onClick(View view, IWheel value) {
                        if (null != wheelDialog) {
                            wheelDialog.dismiss();
                        }
                        return false;
                    }
                });
        wheelDialog.setOkButton(TextTinter.tint(AppUtils.getString(R.string.mj), Color.parseColor("#cb9a66")),
                new ColumnWheelDialog.OnClickCallBack<IWheel>() {
                    @Override
                    public boolean onClick(View view, IWheel value) {
                        if (null != wheelDialog) {
                            wheelDialog.dismiss();
                        }
                        // The choice is matched by its displayed text: the n2 string maps to 2,
                        // and any other text maps to 1.
                        payMethod = value.getShowText().equals(AppUtils.getString(R.string.n2)) ? 2 : 1;
                        methodView.setText(value.getShowText());
                        return false;
                    }
                });
    }

    /**
     * pricePrecent is stored under the leastMoney extra, and initView parses it as the minimum
     * withdrawal in cents.
     */
    public static void launch(Activity fromAct, String uid, int alreadyMoney, int totalMoney, int totalCommiss, String pricePrecent) {
        Intent intent = new Intent();
        intent.setClass(fromAct, MyFavoritesActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("alreadyMoney", alreadyMoney);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("totalCommiss", totalCommiss);
        intent.putExtra("leastMoney", pricePrecent);
        fromAct.startActivityForResult(intent, 1100);
    }

    @Override
    protected void bindEvent() {
        methodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMethodDialog();
            }
        });
        allAmountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whole units are filled in with the cents dropped, so 5099 becomes "50", which
                // keeps the amount within the balance.
                amountInput.setText(String.valueOf(totalMoney / 100));
            }
        });
        // 设置英文字母输入
        accountInput.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()_+{}|:?\"<>/.,';\\][=-`".toCharArray();
            }

            @Override
            public int getInputType() {
                return 128;
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithdraw();
            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2 || action == 1) {
                    finish();
                } else if (action == 4 || action == 3) {
                    // Actions 3 and 4 open the record screen with the commission and withdrawn
                    // amounts in cents; actions 1 and 2 close this form.
                    MatLibTeamDetailTransActivity.launch(MyFavoritesActivity.this, totalCommission, alreadyMoney);
                }
            }
        });
        // The observer is bound to this activity's lifecycle; the posted cents are shown in whole
        // units, so 12345 becomes "123".
        LiveEventBus.get("KEY_WD_ALREADYMONEY", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                alreadyMoneyText.setText(integer / 100 + "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.eke;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initVM() {

    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        totalMoneyView = findViewById(R.id.tua);
        alreadyMoneyText = findViewById(R.id.tuu);
        allAmountView = findViewById(R.id.t7g);
        amountInput = findViewById(R.id.t7l);
        accountInput = findViewById(R.id.t7m);
        confirmButton = findViewById(R.id.tu7);
        labelView = findViewById(R.id.t7w);
        methodView = findViewById(R.id.t74);
        // The extras are read here rather than in initData, because the labels below need them
        // straight away.
        alreadyMoney = getIntent().getIntExtra("alreadyMoney", 0);
        totalMoney = getIntent().getIntExtra("totalMoney", 0);
        totalCommission = getIntent().getIntExtra("totalCommiss", 0);
        leastMoney = getIntent().getStringExtra("leastMoney");
        totalMoneyView.setText(totalMoney / 100 + "");
        alreadyMoneyText.setText(alreadyMoney / 100 + "");
        titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        titleBar.getRightImageButton().setImageResource(R.drawable.elp);
        ((TextView) findViewById(R.id.dv)).setText("最低" + StringChartConstant.WITHDRAW + "金额为" + (Integer.parseInt(leastMoney) / 100) + "元");
        amountInput.setHint("最低" + StringChartConstant.WITHDRAW + "为" + (Integer.parseInt(leastMoney) / 100) + "元");
        accountInput.setHint("请输入" + StringChartConstant.WITHDRAW + "账号");
        methodView.setHint("请选择" + StringChartConstant.WITHDRAW + "方式");
        titleBar.setCenterTitle("佣金" + StringChartConstant.WITHDRAW);
        allAmountView.setText("全部" + StringChartConstant.WITHDRAW);
        confirmButton.setText("确认" + StringChartConstant.WITHDRAW);
        ((TextView) findViewById(R.id.esn)).setText("可" + StringChartConstant.WITHDRAW + "+金额");
        ((TextView) findViewById(R.id.esr)).setText("已" + StringChartConstant.WITHDRAW + "+金额");
        ((TextView) findViewById(R.id.ead)).setText(StringChartConstant.WITHDRAW + "+金额");
        ((TextView) findViewById(R.id.eab)).setText(StringChartConstant.WITHDRAW + "方式");
        ((TextView) findViewById(R.id.euz)).setText(StringChartConstant.WITHDRAW + "账号");
        ((TextView) findViewById(R.id.eur)).setText("请输入正确的" + StringChartConstant.WITHDRAW + "账户，避免因账号错误导致损失");
    }

    @Override
    protected void processClick(View view) {

    }
}
