/*
 * Binds withdrawal records to rows, showing a masked account, the time cut to minutes, the amount
 * divided by 100 with a minus sign, and a status label and colour. Status is used as an index into
 * two parallel arrays, so its text and colour always come from the same entry.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.RemittanceRecord;

import java.util.List;

public class WdRecordAdapter extends BaseQuickAdapter<RemittanceRecord.RecordsBean, BaseViewHolder> {

    /**
     * Indexed by status 0 to 2; statusColors must keep the same length and order so each label
     * gets its own colour.
     */
    private String[] statusTexts = {"待审核","已受理","已完成"};
    private String[] statusColors = {"#CB9A66","#333333","#89db89"};

    public WdRecordAdapter( @Nullable List<RemittanceRecord.RecordsBean> data){
        super(R.layout.esm,data);
    }

    /**
     * Keeps the first and last characters and replaces each one between with "*", so "abcde"
     * becomes "a***e" and "abc" becomes "a*c"; null or empty gives "" and one or two characters
     * are returned unchanged.
     */
    public static String maskAccount(String account) {
        if (TextUtils.isEmpty(account)) return "";

        if (account.length() >= 3) {
            StringBuilder masked = new StringBuilder();
            for (int i = 0; i < account.length(); i++) {
                if (i == 0) {
                    masked.append(account.substring(0, 1)); // 第一个字符
                } else if (i == account.length() - 1) {
                    masked.append(account.substring(account.length() - 1, account.length())); // 最后一个字符
                } else {
                    masked.append("*"); // 中间字符替换为 *
                }
            }
            return masked.toString();
        }

        // 长度小于3则返回原样
        return account;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemittanceRecord.RecordsBean item, int position) {
        if(item==null) return ;
        helper.setText(R.id.e97,StringChartConstant.C0+"到");
        helper.setText(R.id.tdt,maskAccount(item.getAccount()));
        // Drops everything from the last colon on, so "10:20:30" shows as "10:20"; empty text is
        // set unchanged.
        helper.setText(R.id.s,TextUtils.isEmpty(item.getCreateTime())?item.getCreateTime():
                item.getCreateTime().substring(0, item.getCreateTime().lastIndexOf(":")));
        // The stored amount is divided by 100 and prefixed with "-" to show an outgoing sum.
        helper.setText(R.id.hg,"-"+item.getMoney()/100);
        try{
            // A status outside 0 to 2 throws and the status text is cleared, so the recycled view
            // shows no stale status.
            helper.setText(R.id.eol,statusTexts[item.getStatus()]);
            helper.setTextColor(R.id.eol,Color.parseColor(statusColors[item.getStatus()]));
        }catch (Exception ignore){
            helper.setText(R.id.eol,"");
        }
    }
}
