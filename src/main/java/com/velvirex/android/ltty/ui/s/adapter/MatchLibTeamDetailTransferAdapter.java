/*
 * Binds a team's transfer records in two kinds of row. Type 1 shows only a fee line and a "from"
 * or "to" caption. Type 2 shows one player: photo, shortened name, a position/height/weight line,
 * transfer type name, shortened team alias, date and fee. getFeeString builds the fee HTML for
 * both, colouring it by transfer direction and adding an in/out label only for type 1.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.PlayerTransferIn;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

import java.util.List;

/**
 * 资料库球队转会球员
 */
public class MatchLibTeamDetailTransferAdapter extends BaseMultiItemQuickAdapter<PlayerTransferIn, BaseViewHolder> {
    public MatchLibTeamDetailTransferAdapter(@Nullable List<PlayerTransferIn> data) {
        super(data);
        addItemType(1, R.layout.e6i);
        addItemType(2, R.layout.e6y);
    }

    /**
     * transferType 1 is treated as incoming and any other value as outgoing, each with its own
     * colour. The fee shows one decimal plus its unit, e.g. 25 with unit "M" gives "25.0M"; a null
     * fee shows "-" and a null unit adds nothing.
     */
    String getFeeString(PlayerTransferIn item, int itemType) {
        String costString;
        if (item.getTransferType() == 1) {
            // The grey "转入" (in) or "转出" (out) label is prepended only when itemType is 1.
            costString = (itemType == 1 ? "<font " + " color=" + "#959db0" + ">转入</font>" : "") +
                    "<font color=" + "#ff4343" + ">" + (item.getTransferFee() != null ? String.format("%.1f", item.getTransferFee()) : "-") + (item.getTransferFeeUnit() != null ? item.getTransferFeeUnit() : "") + "</font>";
        } else {
            costString = (itemType == 1 ? "<font color=" + "#959db0" + ">转出</font>" : "") + "<font color=" + "#009900" + ">" + (item.getTransferFee() != null ? String.format("%.1f", item.getTransferFee()) : "-") + (item.getTransferFeeUnit() != null ? item.getTransferFeeUnit() : "") + "</font>";
        }
        return costString;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerTransferIn item, int position) {
        // Debug log of transfer type and item type for each bound row.
        Log.d("打印转会球员记录", item.getTransferType() + "&&&&" + item.getItemType());
        switch (item.getItemType()) {
            case 1:
                ((TextView) helper.getView(R.id.tgf)).setText(Html.fromHtml(getFeeString(item, item.getItemType())));

                // The caption depends only on position: the row at position 0 reads "来自" (from)
                // and every other type-1 row reads "去往" (to), whatever its transferType.
                if (position == 0) {
                    ((TextView) helper.getView(R.id.tll)).setText("来自");
                } else {
                    ((TextView) helper.getView(R.id.tll)).setText("去往");
                }
                break;
            default:
                // 加载球员头像
                ImgLoadUtil.loadImageNoFade(mContext, item.getPlayerPicUrl(), (ImageView) helper.getView(R.id.tg2));
                String playerCnName = item.getPlayerCnName();
                if (!TextUtils.isEmpty(playerCnName)) {
                    // Names longer than seven characters keep the first seven plus "..."; null or
                    // empty names pass through unchanged.
                    if (playerCnName.length() > 7) {
                        playerCnName = playerCnName.substring(0, 7) + "...";
                    }
                }
                ((TextView) helper.getView(R.id.lq)).setText(playerCnName);
                // Builds "position/heightcm/weightkg", replacing each missing part with "-", so an
                // empty height yields "-cm".
                String info = "";
                info += TextUtils.isEmpty(item.getPlayerPosition()) ? "-" : item.getPlayerPosition();
                info += "/";
                info += TextUtils.isEmpty(item.getPlayerHeight()) ? "-cm" : item.getPlayerHeight() + "cm";
                info += "/";
                info += TextUtils.isEmpty(item.getPlayerWeight()) ? "-kg" : item.getPlayerWeight() + "kg";
                ((TextView) helper.getView(R.id.tgx)).setText(info);
                // 设置转会类型
                ((TextView) helper.getView(R.id.ew7)).setText(item.getTypeName());
                String aliasName = item.getTransferTeamCnAlias();
                if (!TextUtils.isEmpty(aliasName)) {
                    // The team alias is cut the same way at five characters.
                    if (aliasName.length() > 5) {
                        aliasName = aliasName.substring(0, 5) + "...";
                    }
                }
                ((TextView) helper.getView(R.id.tgd)).setText(aliasName);
                ((TextView) helper.getView(R.id.s)).setText(item.getStartTime().split(" ")[0]);
                ((TextView) helper.getView(R.id.hg)).setText(Html.fromHtml(getFeeString(item, item.getItemType())));
                break;
        }
    }
}
