/*
 * Binds each betting record into one row: order number and time, a sport-dependent tournament icon
 * and score width, the match teams and score, the market label and line, the chosen selection with
 * its odds, the amount, and either the settled result or the expected profit. Rows with st "2"
 * show a settlement icon coloured by the sign of stAmount. Other rows show amount × (od − 1) as
 * expected profit. The listener from setOnCanOrderListener is attached to the reorder view only
 * when st is "1" and the match status is "1", with the record stored under R.id.tag_first so one
 * shared listener can tell which record was tapped.
 */
package com.velvirex.android.main.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.live.data.entity.BtingInfo;
import com.velvirex.android.baselib.data.live.data.entity.Match;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.main.R;
import com.velvirex.android.main.manager.GsBtManager;
import com.velvirex.android.widget.PowerTextView;
import com.velvirex.android.widget.TwoTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;

public class GsRecordAdapter extends BaseQuickAdapter<BtingInfo, BaseViewHolder> {
    /**
     * Used only inside enableOrder, so it must be set before rows bind. If it is null, an eligible
     * reorder view is enabled and recoloured but gets no click handler or tag.
     */
    private View.OnClickListener onCanOrderListener;

    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 85.00 prints as "85" and
     * 12.50 as "12.5".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public GsRecordAdapter() {
        // The adapter starts with no rows, and records are supplied later through the base
        // adapter's data methods.
        super(R.layout.y0, Collections.emptyList());
    }

    /**
     * Every view is rebound on each call because holders are recycled. Any field a branch below
     * leaves untouched keeps the previous row's value.
     */
    @Override
    protected void convert(BaseViewHolder holder, BtingInfo datum, int position) {
        holder.setText(R.id.eps, "订单号：" + datum.getBttingNo());
        holder.setText(R.id.esw, datum.getBttingTime());

        PowerTextView tv_tournament_name = holder.getView(R.id.ep3);
        TextView tv_score = holder.getView(R.id.e27);
        PowerTextView tv_homeTeam_name = holder.getView(R.id.ep8);
        PowerTextView tv_awayTeam_name = holder.getView(R.id.epx);
        TwoTextView tv_status = holder.getView(R.id.ep0);
        TwoTextView tv_isInitialBet = holder.getView(R.id.esg);
        TwoTextView tv_money = holder.getView(R.id.es4);
        TwoTextView tv_potentialReturns = holder.getView(R.id.esm);
        ImageView iv_settlement_status = holder.getView(R.id.es3);
        TextView tv_order_again = holder.getView(R.id.es8);

        tv_money.setText1(StringChartConstant.COIN_NAME + "额度");

        tv_score.setTypeface(TextSpanHelper.getTypeface());
        // Only sport ids "1" (icon eza, 44dp score width) and "2" (icon ez0, 56dp) change the icon
        // and width. Any other id keeps whatever a recycled view last had.
        ViewGroup.LayoutParams layoutParams = tv_score.getLayoutParams();
        if (String.valueOf(datum.getSportId()).equals("1")) {
            tv_tournament_name.setDrawableLeft(SkinCompatResources.getDrawable(tv_tournament_name.getContext(), R.drawable.eza));
            layoutParams.width = tv_score.getResources().getDimensionPixelSize(R.dimen.dp_44);
            tv_score.setLayoutParams(layoutParams);
        } else if (String.valueOf(datum.getSportId()).equals("2")) {
            tv_tournament_name.setDrawableLeft(SkinCompatResources.getDrawable(tv_tournament_name.getContext(), R.drawable.ez0));
            layoutParams.width = tv_score.getResources().getDimensionPixelSize(R.dimen.dp_56);
            tv_score.setLayoutParams(layoutParams);
        }

        // With no Match, the score, team names, logos and tournament name are not reset.
        if (datum.getMatch() != null) {
            Match match = datum.getMatch();
            tv_score.setText(match.getHomeTeamScore() + "-" + match.getAwayTeamScore());

            tv_homeTeam_name.setDrawableRight(match.getHomeTeamLogo());
            tv_homeTeam_name.setText(match.getHomeTeamName());
            tv_awayTeam_name.setDrawableLeft(match.getAwayTeamLogo());
            tv_awayTeam_name.setText(match.getAwayTeamName());
            if (match.getTournament() != null) {
                tv_tournament_name.setText(match.getTournament().getCnName());
            }

        }

        // Type ids "1", "2" and "3" count as initial bets and get the 【初】 tag. Any other id, such
        // as "121", gets 【即】 and later has the bet-time score appended.
        boolean isInitialBet =  TextUtils.equals(datum.getTypeId(),"2") ||
                TextUtils.equals(datum.getTypeId(),"3") ||  TextUtils.equals(datum.getTypeId(),"1");

        holder.setText(R.id.esl, isInitialBet ? "【初】" : "【即】");

        String typeId = datum.getTypeId();
        // typeId must be non-null here, because a switch on a null String throws
        // NullPointerException, whereas TextUtils.equals above accepts null.
        switch (typeId) {
            case "1":
            case "121":
                // Each pair of ids ("1"/"121", "3"/"122", "2"/"128") shares one label. Only the
                // non-initial id adds the score in full-width brackets, e.g. "（1-0）".
                tv_status.setText1((StringChartConstant.HANDICAP_TITLE) + (isInitialBet ? "" : String.format("（%s）", datum.getBttingScore())));

                String oi = datum.getOdsIndex();
                // For an away-team pick the sign of the odds index is flipped through
                // StringParser.invertSign, so the line reads from the away side.
                if ("客队".equals(datum.getBttingItem())) {
                    oi = StringParser.invertSign(oi);
                }
                // A "+" is prefixed only when the value has no minus sign and is not exactly "0":
                // "0.5" becomes "+0.5", while "-0.5" and "0" stay as they are.
                tv_status.setText2(oi.contains("-") || oi.equals("0") ? oi : ("+" + oi));
                break;
            case "3":
            case "122":
                tv_status.setText1("全场大/小" + (isInitialBet ? "" : String.format("（%s）", datum.getBttingScore())));
                tv_status.setText2(datum.getOdsIndex());
                break;
            case "2":
            case "128":
                tv_status.setText1((StringChartConstant.WIN_DRAW_LOSE_TITLE) + (isInitialBet ? "" : String.format("（%s）", datum.getBttingScore())));
                tv_status.setText2(null);
                break;
            default:
                tv_status.setText1(null);
                tv_status.setText2(null);
                break;
        }

        // bttingItem must also be non-null for this switch. "负"/"客队" map to the away-win label and
        // "胜"/"主队" to the home-win label, and any other selection is shown verbatim.
        switch (datum.getBttingItem()) {
            case "负":
            case "客队":
                tv_isInitialBet.setText1("客胜");
                break;
            case "胜":
            case "主队":
                tv_isInitialBet.setText1("主胜");
                break;
            default:
                tv_isInitialBet.setText1(datum.getBttingItem());
                break;
        }

        tv_isInitialBet.setText2("@ " + datum.getOd().toString());
        tv_money.setText2(datum.getBttingAmountString());

        // For st "2", stAmount picks the colour and icon: positive gives ods_up/evd, negative
        // gives ods_down/evf, and zero gives the neutral skin colour/evy.
        if (TextUtils.equals(datum.getSt(), "2")) {
            iv_settlement_status.setVisibility(View.VISIBLE);
            tv_order_again.setVisibility(View.GONE);
            // The listener is cleared so a recycled view does not keep a handler from an earlier
            // row.
            tv_order_again.setOnClickListener(null);
            if (datum.getStAmount() > 0) {
                tv_potentialReturns.setTextColorRes(R.color.ods_up, false);
                iv_settlement_status.setImageResource(R.drawable.evd);
            } else if (datum.getStAmount() < 0) {
                tv_potentialReturns.setTextColorRes(R.color.ods_down, false);
                iv_settlement_status.setImageResource(R.drawable.evf);
            } else {
                tv_potentialReturns.setTextColorRes(R.color.skin_505B71_ccffffff, false);
                iv_settlement_status.setImageResource(R.drawable.evy);
            }
            tv_potentialReturns.setText1(StringChartConstant.SETTLED_TITLE);
            tv_potentialReturns.setText2(StringParser.formatAmount(datum.getStAmount()));
        } else if (TextUtils.equals(datum.getSt(), "1")) {
            iv_settlement_status.setVisibility(View.GONE);
            tv_order_again.setVisibility(View.GONE);
            // Reordering is enabled only while the match status is "1"; every other status
            // disables and greys the view.
            if (TextUtils.equals(datum.getMatchStatus(), "1")) {
                enableOrder(tv_order_again, datum);
            } else {
                disableView(tv_order_again);
            }
            tv_potentialReturns.setTextColorRes(R.color.ods_up, false);
            tv_potentialReturns.setText1(StringChartConstant.EXPECTED_TITLE);
            // Expected profit is amount × (od − 1). For example, 100 at odds 1.85 gives 100 × 0.85
            // = 85.00, shown as "+85".
            BigDecimal winProfit = datum.getBttingAmount().multiply(datum.getOd().subtract(BigDecimal.ONE));
            tv_potentialReturns.setText2("+" + decimalFormat.format(winProfit));
        } else {
            iv_settlement_status.setVisibility(View.GONE);
            tv_order_again.setVisibility(View.GONE);
            disableView(tv_order_again);
            tv_potentialReturns.setTextColorRes(R.color.ods_up, false);
            tv_potentialReturns.setText1(StringChartConstant.EXPECTED_TITLE);
            BigDecimal winProfit = datum.getBttingAmount().multiply(datum.getOd().subtract(BigDecimal.ONE));
            tv_potentialReturns.setText2("+" + decimalFormat.format(winProfit));
        }

        // bttingType must be non-null. Type 1 gets drawable ejp and every other value gets ejs.
        if (datum.getBttingType().intValue() == 1) {
            tv_potentialReturns.setLeftDrawable(R.drawable.ejp);
        } else {
            tv_potentialReturns.setLeftDrawable(R.drawable.ejs);
        }
    }

    /**
     * Clears the listener, greys the text and disables the view, undoing everything enableOrder
     * sets except the tag.
     */
    private void disableView(TextView view) {
        view.setOnClickListener(null);
        view.setTextColor(SkinCompatResources.getColor(view.getContext(), R.color.skin_9BA7BD_66ffffff));
        view.setEnabled(false);
    }

    private void enableOrder(TextView view, BtingInfo info) {
        view.setEnabled(true);
        if (onCanOrderListener != null) {
            // The tag lets the single shared listener read back this row's record with
            // getTag(R.id.tag_first).
            view.setTag(R.id.tag_first, info);
            view.setOnClickListener(onCanOrderListener);
        }
        view.setTextColor(SkinCompatResources.getColor(view.getContext(), R.color.colo_67B6FF));
    }

    public void setOnCanOrderListener(View.OnClickListener onCanOrderListener) {
        this.onCanOrderListener = onCanOrderListener;
    }

}
