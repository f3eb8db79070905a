/*
 * Binds ranking rows whose bottom figures depend on each entry's type field. convert marks
 * positions 0 to 2 with images and later rows with a 1-based number, and gives the divider a left
 * indent on every row but the last. It then fills the avatar, nickname, streak and new count,
 * followed by the platform and level labels and a spacer that depends on them. Last come the
 * bottom tally and the large figure. Two helpers build SpannableStrings whose leading part is
 * drawn at a fixed large size; one of them also colors the suffix grey. The constructor is
 * protected and passes layout id 0.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.LevelLabel;
import com.velvirex.android.ltty2.model.entity.PlatformLabel;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;

public class RankingDateAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    protected RankingDateAdapter() {
        super(0);
    }

    /**
     * Only the first integer.length() characters get the sp_26 size. For example, "85" and "%"
     * give "85%", where "85" is enlarged and "%" keeps the view's own size. A null integer throws
     * on length().
     */
    private SpannableString buildSizedSpannable(String integer, String app) {
        int integerLenght = integer.length();
        String allStr = integer + app;
        SpannableString sb = new SpannableString(allStr);
        sb.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.sp_26)), 0, integerLenght, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Same sizing as buildSizedSpannable, plus color_999999 on the suffix. For "7" plus a
     * one-character unit, index 0 to 1 is enlarged and index 1 to 2 is grey.
     */
    private SpannableString buildSizedAndColoredSpannable(String integer, String app) {
        int integerLenght = integer.length();
        int allLenght = (integer + app).length();
        String allStr = integer + app;
        SpannableString sb = new SpannableString(allStr);
        sb.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.sp_26)), 0, integerLenght, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)), integerLenght,
                allLenght, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean bean, int pos) {
        ImageView iv_top = helper.getView(R.id.r45);
        TextView tv_index = helper.getView(R.id.r49);
        STCircleImageView iv_head_img = helper.getView(R.id.zq);
        helper.addOnClickListener(R.id.r4x);
        // Positions 0, 1 and 2 each get one of three images, and the number view is hidden.
        if (pos == 0) {
            iv_top.setImageResource(R.drawable.e2a);
            iv_top.setVisibility(View.VISIBLE);
            tv_index.setVisibility(View.GONE);
        } else if (pos == 1) {
            iv_top.setImageResource(R.drawable.e2u);
            iv_top.setVisibility(View.VISIBLE);
            tv_index.setVisibility(View.GONE);
        } else if (pos == 2) {
            iv_top.setImageResource(R.drawable.e27);
            iv_top.setVisibility(View.VISIBLE);
            tv_index.setVisibility(View.GONE);
        } else {
            // From position 3 onward the number is pos + 1, so the fourth row reads "4".
            int inde = pos + 1;
            tv_index.setText(inde + "");
            iv_top.setVisibility(View.GONE);
            tv_index.setVisibility(View.VISIBLE);
        }

        View line = helper.getView(R.id.rlo);
        RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // The last row's divider has zero margin and spans the full width, while every other row
        // is indented by dp_110. Both branches set margins, because recycled views keep their
        // earlier layout params.
        if (pos == getItemCount() - 1) {
            lineLp.setMargins(0, 0, 0, 0);
        } else {
            lineLp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_110), 0, 0, 0);
        }
        line.setLayoutParams(lineLp);

        ImgLoadUtil.loadImageWithDefault(mContext, bean.headImgUrl, iv_head_img);
        helper.setText(R.id.ps, bean.nickname);
        // The streak shows only when getContinuousRed() is positive, but its text is built from
        // the continuousRed field.
        helper.setVisible(R.id.r40, bean.getContinuousRed() > 0).
                setText(R.id.r40, bean.continuousRed + StringChartConstant.STREAK_UNIT);
        // The new-count text is a string resource with the count appended, and it shows only when
        // the count is positive.
        helper.setVisible(R.id.r4d, bean.newCount > 0).
                setText(R.id.r4d, AppUtils.getString(R.string.va) + bean.newCount);
        // If any label lookup throws, the exception is printed and the remaining label and spacer
        // views keep their earlier state.
        try {
            int pl = bean.getPlatformLabel();
            // setGone makes the platform group VISIBLE when pl is positive and GONE otherwise. The
            // spacer check below reads this result.
            helper.setGone(R.id.r4a, pl > 0);
            if (pl > 0) {
                PlatformLabel pl_ = PlatformLabel.getPlatform(pl);
                helper.setImageResource(R.id.r4u, pl_.getIcon());
                helper.setText(R.id.r47, pl_.getName());
            }
            // The level label is looked up and shown on every row, with no guard like the one used
            // for the platform label.
            LevelLabel ll = LevelLabel.getLevel(bean.getLevelLabel());
            helper.setImageResource(R.id.r4e, ll.getIcon());
            helper.setText(R.id.r4i, ll.getName());

            View centerGap = helper.getView(R.id.r4a);
            View centerGap2 = helper.getView(R.id.r4h);
            // The second spacer takes the opposite visibility to the platform group, so one of the
            // two is always laid out. This only holds because setGone has already run above.
            if (centerGap.getVisibility() == View.VISIBLE) {
                centerGap2.setVisibility(View.GONE);
            } else {
                centerGap2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String type = bean.type;
        if ("WIN".equals(type)) {
            // For WIN, a missing sumCount shows as "-", and it is joined to winCount by the k0
            // string. The large figure is adWR followed by "%", or a plain "-" when adWR is empty.
            String bottomLeft = TextUtils.isEmpty(bean.sumCount) ? "-" : bean.sumCount;
            helper.setText(R.id.r4b, bottomLeft + AppUtils.getString(R.string.k0) + bean.winCount);
            helper.setText(R.id.r4j, !TextUtils.isEmpty(bean.adWR) ? buildSizedSpannable(bean.adWR, "%") : "-");
        } else if ("STREAK".equals(type)) {
            // For STREAK, the bottom shows a fixed string. The figure is maxStreakCount, enlarged,
            // with STREAK_UNIT in grey.
            helper.setText(R.id.r4b, AppUtils.getString(R.string.vu));
            helper.setText(R.id.r4j, buildSizedAndColoredSpannable("" + bean.maxStreakCount, StringChartConstant.STREAK_UNIT));
        } else {
            // Any other type, including null, shows the same tally as WIN but uses responseRate
            // for the percentage.
            String bottomLeft = TextUtils.isEmpty(bean.sumCount) ? "-" : bean.sumCount;
            helper.setText(R.id.r4b, bottomLeft + AppUtils.getString(R.string.k0) + bean.winCount);
            helper.setText(R.id.r4j, !TextUtils.isEmpty(bean.responseRate) ? buildSizedSpannable("" + bean.responseRate, "%") : "-");
        }

    }
}
