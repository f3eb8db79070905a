/*
 * Lists withdrawal accounts, each drawn in one of two layouts chosen by bank type. A bank type of
 * "1" shows an account line and a holder-name line. Every other type shows a card block with bank
 * name, masked card number and a background and icon looked up by bank name. All views that differ
 * between the layouts are hidden first, and then the chosen branch shows its own, so recycled rows
 * never mix the two.
 */
package com.velvirex.android.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WdAccount;
import com.velvirex.android.user.utils.BankConfigUtils;

import java.util.ArrayList;

/**
 *
 * 提现账户列表
 */
public class WdAccountListAdapter extends BaseQuickAdapter<WdAccount, BaseViewHolder> {

    public WdAccountListAdapter() {
        // The list starts empty, so records reach the adapter through its data-setting methods.
        super(R.layout.es4, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WdAccount item, int position) {
        ViewGroup bg = helper.getView(R.id.tdz);
        ImageView bankIcon = helper.getView(R.id.x4);
        ViewGroup cardLayout = helper.getView(R.id.tdn);
        TextView bankName = helper.getView(R.id.tdr);
        TextView cardHolderName = helper.getView(R.id.td1);
        TextView bankAccount = helper.getView(R.id.tdv);
        // The account number uses the number typeface from TextSpanHelper.
        bankAccount.setTypeface(TextSpanHelper.getNumberTypeface());
        TextView zfbAccount = helper.getView(R.id.td2);
        TextView name = helper.getView(R.id.td6);

        // Clicks on tdo are routed to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tdo);
        // Each view that only one branch uses is reset to GONE here before the branch shows its
        // own.
        cardLayout.setVisibility(View.GONE);
        bankAccount.setVisibility(View.GONE);
        zfbAccount.setVisibility(View.GONE);
        name.setVisibility(View.GONE);
        String bankType = item.getBankType();
        // The holder name is formatted once and used by both branches.
        String bankUserName = StringUtils.formatName(item.getName());
        //bankType 为 "1" 与其他类型显示的布局不一样
        if ("1".equals(bankType)) {
            zfbAccount.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            String account = item.getAccount();
            // The account is passed through StringUtils.formatAccount and shown after the wc
            // label.
            zfbAccount.setText(AppUtils.getString(R.string.wc)  + StringUtils.formatAccount(account));
            name.setText(AppUtils.getString(R.string.wz) + bankUserName);
            bg.setBackgroundResource(R.drawable.eoz);
            bankIcon.setImageResource(R.drawable.epv);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            bankAccount.setVisibility(View.VISIBLE);
            bankName.setText(item.getBankName());
            cardHolderName.setText(bankUserName);
            // The card number goes through StringUtils.formatCardNumber with the arguments true,
            // 4, 4 and 4.
            bankAccount.setText(StringUtils.formatCardNumber(item.getAccount(), true, 4, 4, 4));
            // The background and icon both come from BankConfigUtils and are keyed by the bank
            // name.
            bg.setBackgroundResource(BankConfigUtils.getBankBackground(item.getBankName()));
            bankIcon.setImageResource(BankConfigUtils.getBankIcon(item.getBankName()));
        }
    }
}
