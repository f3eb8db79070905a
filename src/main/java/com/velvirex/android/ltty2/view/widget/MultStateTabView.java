/*
 * Shows one of four tabs that display odds for a single prediction, picked by the odds play type
 * and the prophecy result code. setDetailData is the entry point. It reads the bean, makes one tab
 * visible, and fills that tab's MtlViewHolder. bindOddsText always writes the odds text; after
 * that the tab gets either applyDefaultStyle alone, or showResultMark, applyTrendLabel and
 * applyResultStyle. initViews starts every tab as GONE, and setDetailData only ever makes tabs
 * visible, so a second call with a different play type leaves the earlier tab showing as well.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MtlBallType;
import com.velvirex.android.ltty2.model.entity.MultStateTabBean;
import com.velvirex.android.ltty2.model.entity.ProphecyOdsVOBean;
import com.velvirex.android.ltty2.util.NullJudgeUtil;

import org.jetbrains.annotations.NotNull;

public class MultStateTabView extends RelativeLayout {
    /**
     * There is one holder per tab, each built in initViews over its tab view; setDetailData
     * decides which holder gets filled.
     */
    private MtlViewHolder prophecyWinHolder;
    private MtlViewHolder winHolder;
    private MtlViewHolder drawHolder;
    private MtlViewHolder loseHolder;
    private View tabProphecyWinView;
    private View tabWinView;
    private View tabDrawView;
    private View tabLoseView;
    /**
     * Kept for the color lookups done by the styling methods.
     */
    private Context context;

    /**
     * Passes null attrs so that both construction paths reach initViews through the two-argument
     * constructor.
     */
    public MultStateTabView(Context context) {
        this(context, null);
    }

    public MultStateTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Clears any existing children so the inflated layout is the only child of this view.
        removeAllViews();
        // Inflated with attachToRoot false, which returns the inflated root itself so it can be
        // added and searched directly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gf, this, false);
        addView(view);
        tabWinView = view.findViewById(R.id.rtk);
        tabDrawView = view.findViewById(R.id.rtp);
        tabLoseView = view.findViewById(R.id.rtt);
        tabProphecyWinView = view.findViewById(R.id.ro7);

        // Every tab starts hidden; setDetailData reveals only the one that matches the data.
        tabWinView.setVisibility(GONE);
        tabDrawView.setVisibility(GONE);
        tabLoseView.setVisibility(GONE);
        tabProphecyWinView.setVisibility(GONE);

        // Each holder looks up the same child ids inside its tab view, so every tab layout must
        // contain all of them, or the holder constructor fails when it calls setVisibility on a
        // missing view.
        winHolder = new MtlViewHolder(tabWinView);
        drawHolder = new MtlViewHolder(tabDrawView);
        loseHolder = new MtlViewHolder(tabLoseView);
        prophecyWinHolder = new MtlViewHolder(tabProphecyWinView);
    }

    /**
     * A null ptResult or a null result just compares as false.
     */
    private boolean isSameResult(String result, String ptResult) {
        // Example: result "胜" with ptResult "胜" gives true; ptResult "平" gives false.
        return ptResult != null && ptResult.equals(result);
    }

    // 标记
    private void showResultMark(String result, boolean showDraw, MtlViewHolder holder) {
        // A null or empty result marks nothing; at most one icon is shown per call, and icons made
        // visible earlier are not hidden again.
        if (!TextUtils.isEmpty(result)) {
            if ("胜".equals(result)) {
                holder.winResultIcon.setVisibility(VISIBLE);
            } else if ("平".equals(result)) {
                // The handicap and over/under path passes false, so its middle slot keeps the draw
                // icon INVISIBLE and the space stays reserved.
                if (showDraw) {
                    holder.drawResultIcon.setVisibility(VISIBLE);
                } else {
                    holder.drawResultIcon.setVisibility(INVISIBLE);
                }
            } else if ("负".equals(result)) {
                // Any other result string leaves all three icons as they were.
                holder.loseResultIcon.setVisibility(VISIBLE);
            }
        }
    }

    // 根据走向不同，设置tab标识以及颜色
    private void applyTabStyle(View dividerView, TextView labelView, String content, int resId, int textColor, MtlViewHolder holder) {
        // Callers pass the divider and label that belong to the same holder.
        labelView.setText(content);
        labelView.setTextColor(textColor);
        dividerView.setBackgroundResource(resId);
    }

    // 根据走向判断当前结果tab是否显示选中状态
    private void applyResultStyle(String result, String prophecyResult, MtlViewHolder holder, boolean isHave) {
        // A null or empty result leaves the tab untouched.
        if (!TextUtils.isEmpty(result)) {
            // A result equal to MtlBallType.ResultType.RUN only highlights the predicted slot
            // through applyDefaultStyle and does not style hits or misses.
            if (result.equals(MtlBallType.ResultType.RUN)) {
                applyDefaultStyle(prophecyResult, holder, isHave);
            } else {
                // A null prophecyResult compares as not the same and matches no slot below.
                boolean same = isSameResult(result, prophecyResult);
                // Only the slot named by prophecyResult (the caller passes ptResult) is restyled:
                // mj with color_ffa4a4 when it equals result, otherwise mb with color_1e1e1e.
                // Example: result "负" with ptResult "胜" gives the win slot mb and color_1e1e1e,
                // and leaves the other two slots as they were.
                if ("胜".equals(prophecyResult)) {
                    if (same) {
                        holder.winIconRed.setVisibility(VISIBLE);
                        holder.winIconRed.setVisibility(GONE);
                        holder.winBg.setBackgroundResource(R.drawable.mj);
                        holder.winText.setTextColor(context.getResources().getColor(R.color.color_ffa4a4));
                    } else {
                        holder.winIconDark.setVisibility(VISIBLE);
                        holder.winIconDark.setVisibility(GONE);
                        holder.winBg.setBackgroundResource(R.drawable.mb);
                        holder.winText.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                    }
                } else if ("平".equals(prophecyResult)) {
                    // When isHave is false the middle slot is left alone, even if ptResult is "平".
                    if (isHave) {
                        if (same) {
                            holder.drawIconRed.setVisibility(VISIBLE);
                            holder.drawIconRed.setVisibility(GONE);
                            holder.drawBg.setBackgroundResource(R.drawable.mj);
                            holder.drawText.setTextColor(context.getResources().getColor(R.color.color_ffa4a4));
                        } else {
                            holder.drawIconDark.setVisibility(VISIBLE);
                            holder.drawIconDark.setVisibility(GONE);
                            holder.drawBg.setBackgroundResource(R.drawable.mb);
                            holder.drawText.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                        }
                    }
                } else if ("负".equals(prophecyResult)) {
                    if (same) {
                        holder.loseIconRed.setVisibility(VISIBLE);
                        holder.loseIconRed.setVisibility(GONE);
                        holder.loseBg.setBackgroundResource(R.drawable.mj);
                        holder.loseText.setTextColor(context.getResources().getColor(R.color.color_ffa4a4));
                    } else {
                        holder.loseIconDark.setVisibility(VISIBLE);
                        holder.loseIconDark.setVisibility(GONE);
                        holder.loseBg.setBackgroundResource(R.drawable.mb);
                        holder.loseText.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                    }
                }
            }
        }
    }

    // 默认背景，并高亮预测的结果
    private void applyDefaultStyle(String prophecyResult, MtlViewHolder holder, boolean isHave) {
        // A null or empty prophecyResult leaves every slot as it was.
        if (!TextUtils.isEmpty(prophecyResult)) {
            // All slots are first reset to pn with color_999999, and the matching slot is then
            // overridden with md and color_ff6b00. Reversing this order would let the reset wipe
            // out the highlight.
            holder.winBg.setBackgroundResource(R.drawable.pn);
            // The middle slot is reset only when isHave is true, but the "平" branch below still
            // restyles drawBg and drawText even when isHave is false.
            if (isHave) {
                holder.drawBg.setBackgroundResource(R.drawable.pn);
                holder.drawText.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            holder.loseBg.setBackgroundResource(R.drawable.pn);

            holder.winText.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.loseText.setTextColor(context.getResources().getColor(R.color.color_999999));
            if ("胜".equals(prophecyResult)) {
                holder.winBg.setBackgroundResource(R.drawable.md);
                holder.winText.setTextColor(context.getResources().getColor(R.color.color_ff6b00));
            } else if ("平".equals(prophecyResult)) {
                holder.drawBg.setBackgroundResource(R.drawable.md);
                holder.drawText.setTextColor(context.getResources().getColor(R.color.color_ff6b00));
            } else if ("负".equals(prophecyResult)) {
                holder.loseBg.setBackgroundResource(R.drawable.md);
                holder.loseText.setTextColor(context.getResources().getColor(R.color.color_ff6b00));
            }
        }
    }

    // 根据预测结果设置tab标签
    private void applyTrendLabel(String prophecyResult, MtlViewHolder holder) {
        // The divider is hidden first. Any code outside "1" to "5", including null, leaves the
        // label text and color unchanged.
        holder.dividerView.setVisibility(GONE);
        if ("1".equals(prophecyResult)) {
            // Codes "1" and "2" use zq with color_fa4e4e, "3" and "4" use zl with color_1e1e1e,
            // and "5" shows "走" on zw. Example: "4" gives the RESULT_HALF_MISS label on zl in
            // color_1e1e1e.
            applyTabStyle(holder.dividerView, holder.oddsLabel, StringChartConstant.RESULT_HIT, R.drawable.zq, context.getResources().getColor(R.color.color_fa4e4e), holder);
        } else if ("2".equals(prophecyResult)) {
            applyTabStyle(holder.dividerView, holder.oddsLabel, StringChartConstant.RESULT_HALF_HIT, R.drawable.zq, context.getResources().getColor(R.color.color_fa4e4e), holder);
        } else if ("3".equals(prophecyResult)) {
            applyTabStyle(holder.dividerView, holder.oddsLabel, StringChartConstant.RESULT_MISS, R.drawable.zl, context.getResources().getColor(R.color.color_1e1e1e), holder);
        } else if ("4".equals(prophecyResult)) {
            applyTabStyle(holder.dividerView, holder.oddsLabel, StringChartConstant.RESULT_HALF_MISS, R.drawable.zl, context.getResources().getColor(R.color.color_1e1e1e), holder);
        } else if ("5".equals(prophecyResult)) {
            applyTabStyle(holder.dividerView, holder.oddsLabel, "走", R.drawable.zw, context.getResources().getColor(R.color.color_559b05), holder);
        }
    }

    // 根据不同类型设置赔率数值
    private void bindOddsText(@NotNull MultStateTabBean tabBean, MtlViewHolder holder) {
        // A missing bean, or a play type that is null, empty or unknown, leaves all three slot
        // texts unchanged.
        ProphecyOdsVOBean prophecyOdsVOBean = tabBean.getProphecyOdsVOBean();
        if (prophecyOdsVOBean != null) {
            String playType = prophecyOdsVOBean.getPlayType();
            if (!TextUtils.isEmpty(playType)) {
                // Play type "2" prefixes the slots with "胜 ", "平 " and "负 ", and each value first
                // goes through NullJudgeUtil.orEmpty.
                if ("2".equals(playType)) { // 胜平负
                    prophecyOdsVOBean = tabBean.getProphecyOdsVOBean();
                    if (prophecyOdsVOBean == null) return;
                    String win = prophecyOdsVOBean.getWin();
                    String draw = prophecyOdsVOBean.getDraw();
                    String lose = prophecyOdsVOBean.getLose();
                    holder.winText.setText("胜 " + NullJudgeUtil.orEmpty(win));
                    holder.drawText.setText("平 " + NullJudgeUtil.orEmpty(draw));
                    holder.loseText.setText("负 " + NullJudgeUtil.orEmpty(lose));
                } else if ("1".equals(playType)) { // 让球
                    prophecyOdsVOBean = tabBean.getProphecyOdsVOBean();
                    if (prophecyOdsVOBean == null) return;
                    String win = prophecyOdsVOBean.getWin();
                    String draw = prophecyOdsVOBean.getDraw();
                    String lose = prophecyOdsVOBean.getLose();
                    holder.winText.setText("主 " + NullJudgeUtil.orEmpty(win));
                    holder.drawText.setText(NullJudgeUtil.orEmpty(draw));
                    holder.loseText.setText("客 " + NullJudgeUtil.orEmpty(lose));
                } else if ("3".equals(playType)) { // 大小球
                    prophecyOdsVOBean = tabBean.getProphecyOdsVOBean();
                    if (prophecyOdsVOBean == null) return;
                    String win = prophecyOdsVOBean.getWin();
                    String draw = prophecyOdsVOBean.getHp();
                    String lose = prophecyOdsVOBean.getLose();
                    holder.winText.setText(MtlBallType.HeadType.BIG + NullJudgeUtil.orEmpty(win));
                    holder.drawText.setText(NullJudgeUtil.orEmpty(draw));
                    holder.loseText.setText(MtlBallType.HeadType.SMALL + NullJudgeUtil.orEmpty(lose));
                }
            }
        }
    }

    /**
     * 设置tab的详细数据
     *
     * @param tabBean tab数据
     */
    public void setDetailData(@NotNull MultStateTabBean tabBean) {
        // prophecyResult picks the branch and the trend label, result drives the icon marks, and
        // ptResult is the slot that gets highlighted or compared against result.
        String prophecyResult = tabBean.getProphecyResult();
        String result = tabBean.getResult();
        String ptResult = tabBean.getPtResult();

        // When the odds bean or its play type is missing, "" matches no branch and no tab becomes
        // visible.
        String playType = "";
        ProphecyOdsVOBean prophecyOdsVOBean = tabBean.getProphecyOdsVOBean();
        if (prophecyOdsVOBean != null && prophecyOdsVOBean.getPlayType() != null) {
            playType = prophecyOdsVOBean.getPlayType();
        }
        // For codes "6" and "0" the tab shows the prophecyWin view (play type "2") or the lose
        // view (play type "1" or "3"). It gets only the odds text and the default highlight of
        // ptResult, with no result mark and no trend label.
        if ("6".equals(prophecyResult) || "0".equals(prophecyResult)) {
            if (playType.equals("2")) { // 胜平负
                tabProphecyWinView.setVisibility(VISIBLE);
                bindOddsText(tabBean, prophecyWinHolder);
                // isHave is true here, so the middle slot is reset and can be highlighted; the
                // handicap and over/under path below passes false.
                applyDefaultStyle(ptResult, prophecyWinHolder, true);
            } else if (playType.equals("1") || playType.equals("3")) { // 让球、大小
                tabLoseView.setVisibility(VISIBLE);
                bindOddsText(tabBean, loseHolder);
                applyDefaultStyle(ptResult, loseHolder, false);
            }
        } else {
            // Example: prophecyResult "1", play type "3", result "胜", ptResult "胜", with result
            // not equal to RUN. The draw tab shows with its win icon visible and the texts
            // BIG+win, hp and SMALL+lose. It gets the RESULT_HIT label on zq, and the win slot
            // gets mj with color_ffa4a4.
            if (playType.equals("2")) { // 胜平负
                tabWinView.setVisibility(VISIBLE);
                showResultMark(result, true, winHolder);
                bindOddsText(tabBean, winHolder);
                applyTrendLabel(prophecyResult, winHolder);
                applyResultStyle(result, ptResult, winHolder, true);
            } else if (playType.equals("1") || playType.equals("3")) { // 让球、大小
                tabDrawView.setVisibility(VISIBLE);
                showResultMark(result, false, drawHolder);
                bindOddsText(tabBean, drawHolder);
                applyTrendLabel(prophecyResult, drawHolder);
                applyResultStyle(result, ptResult, drawHolder, false);
            }
        }
    }

    /**
     * Caches the views of one tab: for each of the win, draw and lose slots, a background, red and
     * dark icons, an odds text and a result icon, plus a divider and a label. The constructor sets
     * the icons to INVISIBLE so they keep their layout space until the styling methods show them.
     */
    public static class MtlViewHolder {
        View rootView;
        RelativeLayout winBg;
        ImageView winIconRed;
        ImageView winIconDark;
        TextView winText;
        ImageView winResultIcon;
        RelativeLayout drawBg;
        ImageView drawIconRed;
        ImageView drawIconDark;
        TextView drawText;
        ImageView drawResultIcon;
        RelativeLayout loseBg;
        ImageView loseIconRed;
        ImageView loseIconDark;
        TextView loseText;
        ImageView loseResultIcon;
        View dividerView;
        TextView oddsLabel;

        public MtlViewHolder(View itemView) {
            rootView = itemView;
            // win
            winBg = itemView.findViewById(R.id.roi);
            drawBg = itemView.findViewById(R.id.rob);
            loseBg = itemView.findViewById(R.id.rt1);

            winText = itemView.findViewById(R.id.roj);
            winIconRed = itemView.findViewById(R.id.roy);
            winIconDark = itemView.findViewById(R.id.rof);
            winResultIcon = itemView.findViewById(R.id.rod);
            winIconRed.setVisibility(INVISIBLE);
            winIconDark.setVisibility(INVISIBLE);
            winResultIcon.setVisibility(INVISIBLE);


            // draw
            drawIconRed = itemView.findViewById(R.id.rtc);
            drawIconDark = itemView.findViewById(R.id.rtz);
            drawText = itemView.findViewById(R.id.rtr);
            drawResultIcon = itemView.findViewById(R.id.rtn);
            drawResultIcon.setVisibility(INVISIBLE);
            drawIconRed.setVisibility(INVISIBLE);
            drawIconDark.setVisibility(INVISIBLE);

            // lose
            loseText = itemView.findViewById(R.id.rto);
            loseIconRed = itemView.findViewById(R.id.rtv);
            loseIconDark = itemView.findViewById(R.id.rt2);
            loseResultIcon = itemView.findViewById(R.id.rt6);
            loseIconRed.setVisibility(INVISIBLE);
            loseIconDark.setVisibility(INVISIBLE);
            loseResultIcon.setVisibility(INVISIBLE);

            dividerView = itemView.findViewById(R.id.roh);
            oddsLabel = itemView.findViewById(R.id.roe);
        }
    }

}
