/*
 * Binds ranking entries into expert list rows. On top of the avatar, nickname, badge label and
 * follow state, each row adds a rank badge, a hit record and one statistic chosen by sortType.
 * convert resets recycled views before filling them, bindLabel picks the badge, and bindRate picks
 * the statistic. Avatar and follow taps are registered as child clicks for the adapter's listener.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.entity.MaterialLabel;
import com.velvirex.android.ltty2.entity.MaterialLabelCreator;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;
import com.velvirex.android.ltty2.widget.MaterialLabelView;

import java.util.List;

/**
 * 名人 adapter
 */
public class ExpertCelebrityAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    /**
     * Selects which statistic bindRate shows: 1 is the win rate, 2 the response rate, 3 the
     * consecutive-hit text, and any other value shows nothing. It defaults to the win rate.
     */
    private int sortType = 1;

    public ExpertCelebrityAdapter(@Nullable List<ProphecyListBean.RankingBean> data) {
        super(R.layout.pv, data);
    }

    /**
     * A platform label takes precedence over a level label. When neither code maps to a label, the
     * badge view is hidden.
     */
    private void bindLabel(BaseViewHolder holder, ProphecyListBean.RankingBean item) {
        MaterialLabel platformLabel = MaterialLabelCreator.platform(item.getPlatformLabel() + "");
        MaterialLabel levelLabel = MaterialLabelCreator.level(item.getLevelLabel() + "");
        MaterialLabelView labelView = holder.getView(R.id.rwe);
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

    /**
     * tv2 receives the value, and tv1 is made visible only for sort type 3. For types 1 and 2, an
     * empty rate shows 0%, while a rate string of 55 shows 55%.
     */
    private void bindRate(TextView tv1, TextView tv2, ProphecyListBean.RankingBean item) {
        tv2.setVisibility(View.VISIBLE);
        tv1.setVisibility(View.GONE);
        if (sortType == 1) {
            tv2.setText(!TextUtils.isEmpty(item.getWRate()) ? item.getWRate() + "%" : "0%");
        } else if (sortType == 2) {
            tv2.setText(!TextUtils.isEmpty(item.getResponseRate()) ? item.getResponseRate() + "%" : "0%");
        } else if (sortType == 3) {
            tv2.setText(item.getContinuousRedStr());
            tv1.setVisibility(View.VISIBLE);
        } else {
            tv2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int position) {
        FollowLayout1 followLayout = helper.getView(R.id.rw0);
        ImageView avatarView = helper.getView(R.id.rwu);
        TextView rankView = helper.getView(R.id.rwa);
        TextView newCountView = helper.getView(R.id.rw7);
        TextView recordView = helper.getView(R.id.rwj);
        TextView rateView = helper.getView(R.id.rwf);
        TextView rateLabelView = helper.getView(R.id.rwd);

        // Shows the total picks, then 中, then the hits, each passed through StringParser.
        recordView.setText(StringParser.parse(item.sumCount) + "中" + StringParser.parse(item.winCount + ""));

        bindRate(rateLabelView, rateView, item);
        helper.addOnClickListener(R.id.rwu, R.id.rw0);

        helper.setText(R.id.rwh, item.getNickname());
        newCountView.setVisibility(View.GONE);
        if (item.getNewCount() > 0) {
            newCountView.setVisibility(View.VISIBLE);
        }

        // Text, background and avatar frame are reset on every bind because rows are recycled, and
        // a row may have shown a top-three badge before.
        rankView.setText("");
        rankView.setBackground(null);
        avatarView.setBackground(mContext.getResources().getDrawable(R.drawable.ra));

        // The first three positions get badge drawables with no text. From the fourth position on,
        // the number shown is position + 1, so position 3 shows 4.
        if (position == 0) {
            rankView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.exk));
        } else if (position == 1) {
            rankView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.eur));
        } else if (position == 2) {
            rankView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.eas));
        } else {
            rankView.setText(String.valueOf(position + 1));
        }
        bindLabel(helper, item);
        followLayout.setSelected(item.isAttention);

        ImgLoadUtil.loadImageWithDefault(mContext, item.headImgUrl, avatarView);
    }

    /**
     * Only rows bound after this call use the new type. Rows already on screen keep their old
     * statistic until the adapter rebinds them.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
