/*
 * Confirms a payment for a lucky package: it shows the price and the user's balance and turns the
 * main button into either a pay action or a top-up action. bindData stores the params and balance,
 * decides whether the balance is enough, redraws and makes the view visible. Cancel sends code 5.
 * The button sends code 6 with the bound params when the balance is enough, and code 7 otherwise.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.data.live.data.entity.LuckyPkgParams;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.manager.LuckyPkgManager;

public class LuckyPkgPayView extends RelativeLayout {
    private TextView amountText;
    private TextView balanceText;
    private TextView payButton;
    private TextView cancelText;
    private Context context;
    private LuckyPkgManager.OnViewClickListener viewClickListener;

    private long price;
    private long balance;
    /**
     * Set only by bindData and false until then.
     */
    private boolean isBalanceEnough;
    private LuckyPkgParams payParams;

    public LuckyPkgPayView(Context context) {
        this(context, null);
    }

    public LuckyPkgPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPkgPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(5);
                }
            }
        });

        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice uses the flag computed in bindData, so it matches what updateViews
                // drew.
                if (isBalanceEnough) {
                    if (viewClickListener != null) {
                        viewClickListener.onViewClickWithParams(6, payParams);
                    }
                } else {
                    if (viewClickListener != null) {
                        viewClickListener.onViewClick(7);
                    }
                }
            }
        });
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.yj, this, true);
        amountText = findViewById(R.id.ewp);
        balanceText = findViewById(R.id.ews);
        payButton = findViewById(R.id.ewq);
        cancelText = findViewById(R.id.eww);
        // Drawn once here with defaults (price 0, balance 0, flag false), so the
        // insufficient-balance text and 去充值 show until bindData runs.
        updateViews();
    }

    private void updateViews() {
        amountText.setText(price + "球钻");
        if (isBalanceEnough) {
            balanceText.setText("余额: " + StringUtils.formatAmount(balance + "") + "球钻");
            balanceText.setTextColor(Color.parseColor("#a2a2a2"));
            payButton.setText("确认支付");
        } else {
            // Red text and the top-up label mark the insufficient case.
            balanceText.setText("余额不足(余额" + StringUtils.formatAmount(balance + "") + "球钻)");
            balanceText.setTextColor(Color.parseColor("#f5001e"));
            payButton.setText("去充值");
        }
    }

    public void bindData(LuckyPkgParams payParams, long currentBalance) {
        // Null params are ignored, and the fields, texts and visibility keep their previous
        // values.
        if (payParams == null) {
            return;
        }
        long amount = payParams.getMount();
        this.price = amount;
        this.balance = currentBalance;
        // The price is multiplied by 100 before it is compared with the balance. For example, a
        // mount of 5 needs a balance of at least 500, so 499 leaves the flag false. The displayed
        // amount stays the unmultiplied price.
        this.isBalanceEnough = currentBalance >= amount * 100;
        this.payParams = payParams;

        updateViews();

        setVisibility(View.VISIBLE);
    }

    public void setOnViewClickListener(LuckyPkgManager.OnViewClickListener listener) {
        this.viewClickListener = listener;
    }
}
