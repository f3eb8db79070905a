package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.FootballPlayerTransferRecord;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

/**
 * 转会记录: one row per transfer with its date, the club left, the club joined and the fee. The
 * player's profile sits above the rows as the adapter's header view.
 */
public class FootballPlayerTransferRecordAdapter extends BaseQuickAdapter<FootballPlayerTransferRecord.Transfer, BaseViewHolder> {

    public FootballPlayerTransferRecordAdapter() {
        super(R.layout.item_football_player_transfer_record, null);
    }

    private static String orDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    @Override
    protected void convert(BaseViewHolder helper, FootballPlayerTransferRecord.Transfer item, int position) {
        helper.setText(R.id.tv_transfer_time, orDash(item.transferTime));
        helper.setText(R.id.tv_transfer_from_team, orDash(item.fromTeamName));
        helper.setText(R.id.tv_transfer_to_team, orDash(item.toTeamName));
        helper.setText(R.id.tv_transfer_type, orDash(item.transferType));
        // The fee shows with its unit, e.g. "1200万欧"; without a fee the cell shows "-".
        helper.setText(R.id.tv_transfer_fee, TextUtils.isEmpty(item.transferFee) ? "-"
                : item.transferFee + (item.transferFeeUnit == null ? "" : item.transferFeeUnit));
        ImgLoadUtil.loadImageWithDefault(mContext, item.fromTeamLogo, (ImageView) helper.getView(R.id.iv_transfer_from_logo));
        ImgLoadUtil.loadImageWithDefault(mContext, item.toTeamLogo, (ImageView) helper.getView(R.id.iv_transfer_to_logo));
    }
}
