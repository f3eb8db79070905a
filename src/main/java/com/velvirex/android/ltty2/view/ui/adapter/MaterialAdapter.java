/*
 * Binds one material post per row: author avatar, nickname, streak tag, weekly record, title,
 * date, play type, match list, label, price, and either a result icon or a weekly rate. convert
 * drives each bind and calls the protected hooks bindExtra, bindProphecy and bindPrice in a fixed
 * order, so a subclass can override one step after the earlier views are already set. The fields
 * compact, statMode and currentUserId are shared by all rows and read on every bind.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.entity.MaterialLabel;
import com.velvirex.android.ltty2.entity.MaterialLabelCreator;
import com.velvirex.android.ltty2.model.entity.MaterialConfigUtil;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.view.widget.MaterialMatchView;
import com.velvirex.android.ltty2.widget.MaterialLabelView;

import java.math.BigDecimal;
import java.util.LinkedList;

public class MaterialAdapter extends BaseQuickAdapter<MaterialData, BaseViewHolder> {

    /**
     * 1=回收率, 其他=胜率
     */
    protected int statMode = 0;
    /**
     * When true, the rgz and esa views are shown and the match view gets false as its last flag.
     * When false, it is the other way round.
     */
    private boolean compact = true;
    private int avatarSize = (int) AppUtils.getDimension(R.dimen.dp_42);
    /**
     * While this is empty, the own-post tag stays hidden on every row.
     */
    private String currentUserId = "";

    public MaterialAdapter() {
        super(R.layout.pa, new LinkedList<>());
    }

    /**
     * Multiplies through BigDecimal values built from each double's decimal string. So 0.57 times
     * 100 gives 57.0, not the plain double result 56.99999999999999, which the int casts in
     * bindProphecy would cut to 56.
     */
    public static double multiply2(final double a, final double b) {
        BigDecimal a1 = new BigDecimal(Double.toString(a));
        BigDecimal b1 = new BigDecimal(Double.toString(b));
        return a1.multiply(b1).doubleValue();
    }

    /**
     * Shows at most one label. The platform label wins, the level label is used only when there is
     * no platform label, and with neither the view is gone.
     */
    private void bindLabel(final BaseViewHolder helper, final MaterialData item, final int position) {
        MaterialLabel platformLabel = MaterialLabelCreator.platform(item.getAuthorVo().getPlatformLabel());
        MaterialLabel levelLabel = MaterialLabelCreator.level(item.getAuthorVo().getLevelLabel());
        final MaterialLabelView labelView = (MaterialLabelView) helper.getView(R.id.rwe);
        if (platformLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(platformLabel);
        } else if (levelLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(levelLabel);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialData item, final int position) {
        bindExtra(helper, item, position);
        // BaseViewHolder.setGone shows the view when its flag is true, so these two views appear
        // only in compact mode.
        helper.setGone(R.id.rgz, compact);
        helper.setGone(R.id.esa, compact);

        int continuityHitCount = StringParser.toInt(item.getAuthorVo().getContinuousRed());
        ImgLoadUtil.loadResizedImageWithDefault(mContext, item.getAuthorVo().getHeadUrl(),
                helper.getView(R.id.er0), avatarSize, avatarSize);
        helper.setText(R.id.lq, item.getAuthorVo().getNickname());
        // The streak tag appears only for a streak of one or more. Its text is set even when it is
        // hidden.
        helper.setGone(R.id.rg1, continuityHitCount >= 1);
        helper.setText(R.id.rg1, (continuityHitCount + StringChartConstant.CONTINUOUS_RED_SUFFIX));
        // Weekly record is the count, then the k0 string, then the wins. For example, 10 and 7
        // give 10, the k0 text, then 7.
        String recentMatchCount = StringParser.toInt(item.getAuthorVo().getWeekNum()) + AppUtils.getString(R.string.k0) + StringParser.toInt(item.getAuthorVo().getWeekWinCount());
        helper.setText(R.id.rgo, recentMatchCount);
        helper.setText(R.id.va, item.getTitle());
        helper.setText(R.id.eiy, TimeUtil.formatDate(item.getCreatedDate()));

        int matchCount = item.getMatchList().size();
        String playTypeStr;
        // Sport id "2" uses the basketball play-type names; any other id uses the default table.
        if (item.getSportId().equals("2")) {
            playTypeStr = MaterialConfigUtil.getBasketballPlayTypeStr(item.getPlayType());
        } else {
            playTypeStr = MaterialConfigUtil.getPlayTypeStr(item.getPlayType());
        }
        helper.setText(R.id.rgs, playTypeStr);
        MaterialMatchView matchView = helper.getView(R.id.rgk);
        matchView.setVisibility(item.getMatchList().isEmpty() ? View.GONE : View.VISIBLE);
        matchView.setData(item.getMatchList(), item.getSportId(), item.getProphecyResult(), !compact);
        bindLabel(helper, item, position);
        TextView ownPostTag = helper.getView(R.id.rgv);
        // The own-post tag shows only when a current user id is set and equals the author's id.
        ownPostTag.setVisibility(!StringUtils.isEmpty(currentUserId) && currentUserId.equals(item.getAuthorVo().getUserId()) ? View.VISIBLE : View.GONE);
        bindProphecy(helper, item, position);
        bindPrice(helper, item, position);
        // Taps on rgn and on the match view go to the adapter's child click listener, not to the
        // row click.
        helper.addOnClickListener(R.id.rgn, R.id.rgk);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.getView(R.id.rgc)
                .getLayoutParams();
        // The first row gets a 7dp top margin and every other row gets 0. It is set on every bind
        // because row views are recycled.
        layoutParams.topMargin = position != 0 ? 0 : DisplayUtil.dpToPx(7.0F);
    }

    protected void bindExtra(final BaseViewHolder helper, final MaterialData item, final int position) {
    }

    protected void bindPrice(final BaseViewHolder helper, final MaterialData item, final int position) {
        long price = StringParser.toLong(item.getPrice());
        StringParser.toLong(item.getSoldCount());
        item.getViews();

        // A parsed price of zero or less counts as free.
        final boolean free = price <= 0;
        helper.setText(R.id.rgl, "");
        // setVisible hides with INVISIBLE, so on free posts the coin slot keeps its space.
        helper.setVisible(R.id.rg4, !free);
        // Free posts show the k9 string. Paid posts show the raw price string, not the parsed
        // number.
        helper.setText(R.id.lm, free ? AppUtils.getString(R.string.k9) : item.getPrice());

        ImageView ivEye = helper.getView(R.id.rgg);
        ImageView ivCoin = helper.getView(R.id.rg4);


        final String type = item.getPayType();
        // The eye icon shows only on paid posts whose pay type is "3".
        ivEye.setVisibility(free || !"3".equals(type) ? View.GONE : View.VISIBLE);
        // Only a paid post with pay type "1" gets the ess drawable. Every other case, free posts
        // included, gets e5g.
        ivCoin.setImageDrawable(
                SkinCompatResources.getDrawable(mContext, free ? ("1".equals(type) ?
                        R.drawable.e5g :
                        R.drawable.e5g) : ("1".equals(type) ?
                        R.drawable.ess :
                        R.drawable.e5g)));
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    protected void bindProphecy(final BaseViewHolder helper, final MaterialData item, final int position) {
        String prophecyResult = item.getProphecyResult();
        // Any result other than exactly "0" counts as settled and shows the result icon. "0" shows
        // the rg2 block with the author's weekly rate instead.
        boolean isWinResult = !"0".equals(prophecyResult);
        helper.setVisible(R.id.rgt, isWinResult);
        helper.setVisible(R.id.rg2, !isWinResult);
        if (isWinResult) {
            ImageView iconView = (ImageView) helper.itemView.findViewById(R.id.rgt);
            int resid = MaterialConfigUtil.getProphecyResultIcon(prophecyResult);
            // A non-positive icon id means there is no icon for this result, so the icon view is
            // hidden even though the row is settled.
            if (resid > 0) {
                iconView.setBackgroundResource(resid);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else {
            // statMode 1 shows the weekly response rate and any other mode shows the weekly win
            // rate. Both are fractions scaled by 100 and truncated, so 0.575 becomes 57.5 and
            // shows as 57.
            if (statMode == 1) {
                int recycleRate = (int) multiply2(StringParser.toDouble(item.getAuthorVo().getWeekResponseRate()), 100);
                helper.setText(R.id.rg6, recycleRate + "");
            } else {
                int winRate = (int) multiply2(StringParser.toDouble(item.getAuthorVo().getWeekWin()), 100);
                helper.setText(R.id.rg6, winRate + "");
            }
        }
    }

    /**
     * Setters here do not refresh rows. Rows already bound change only when they are bound again.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setStatMode(int statMode) {
        this.statMode = statMode;
    }
}
