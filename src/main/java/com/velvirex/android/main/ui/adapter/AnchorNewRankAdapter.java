/*
 * Binds contribution-ranking rows: a head image with a placeholder, a name and experience line, a
 * rank marker and a follow button. The top three positions get medal images and later positions
 * get a numeric rank. Taps on the follow area are forwarded, with the row's item, to an
 * OnClickListener set on the adapter.
 */
package com.velvirex.android.main.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.baselib.widget.round.RoundTextView;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.main.R;

public class AnchorNewRankAdapter extends BaseQuickAdapter<AnchorContribution, BaseViewHolder> {

    private OnClickListener clickListener;

    protected AnchorNewRankAdapter () {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorContribution data, int position) {
        // A null item leaves the recycled row showing whatever it showed before.
        if (data == null) {
            return;
        }
        STCircleImageView imgIcon = (STCircleImageView) holder.getView(R.id.enk);
        ImgLoadUtil.loadWithPlaceholder(mContext, data.getHeadImgUrl(), imgIcon, R.mipmap.rg);
        holder.setText(R.id.eoe, "梅西")
                .setText(R.id.va, Html.fromHtml(String.format("<font color='#8e8e93'>获取</font><font color='#d6b577'> %s </font>经验值", "98981")));
        ImageView imgRank = (ImageView) holder.getView(R.id.eo7);
        TextView tvNumber = (TextView) holder.getView(R.id.eoh);
        RoundTextView tvAttention = (RoundTextView) holder.getView(R.id.eoi);
        // Positions 0, 1 and 2 show the medal images r6, ro and rt and hide the number. Position 3
        // and later show position + 1, so position 3 reads 4.
        if (position == 0) {
            holder.setImageResource(R.id.eo7, R.mipmap.r6);
            imgRank.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.setImageResource(R.id.eo7, R.mipmap.ro);
            imgRank.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.setImageResource(R.id.eo7, R.mipmap.rt);
            imgRank.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.GONE);
        } else {
            holder.setText(R.id.eoh, "" + (position + 1));
            imgRank.setVisibility(View.GONE);
            tvNumber.setVisibility(View.VISIBLE);
        }

        // The follow button's text, stroke, text color and left icon are reset on every bind, so a
        // recycled row never keeps another row's look.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.eu);
        tvAttention.setText("关注");
        tvAttention.setStrokeColor(ContextCompat.getColor(mContext, R.color.color_d5a674));
        tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_d5a674));
        tvAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // clickListener is read at tap time, so a listener set after binding still receives
        // onFollow with this row's item.
        holder.getView(R.id.eoa).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onFollow(data);
                }
            }
        });
    }

    public interface OnClickListener {
        void onFollow(AnchorContribution anchorContribution);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class Tip {

    }
}
