/*
 * Binds each Audience in the list to one row of an audience list: the nickname, then a role tag
 * and badge images chosen by the identity value. Identities 1, 2 and 3 show the tag with their own
 * text and background, and any other value hides it. Each badge comes from an image URL on the
 * Audience and is loaded through ImgLoadUtil only when that URL is non-empty; otherwise its view
 * is hidden.
 */
package com.velvirex.android.main.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.Audience;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class LiveAudienceRcvAdapter extends BaseQuickAdapter<Audience, BaseViewHolder> {
    /**
     * Passed to ImgLoadUtil for each image load; it is the context given to the constructor, not
     * one taken from the row views.
     */
    private Context context;

    public LiveAudienceRcvAdapter(Context context, List<Audience> list) {
        super(R.layout.cd, list);
        this.context = context;
    }

    /**
     * Every branch of the switch sets the visibility of all four views, so a recycled row never
     * keeps a tag or badge from the audience it showed before.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Audience audience, int position) {
        if (baseViewHolder == null || audience == null)
            return;

        TextView tvC = (TextView) baseViewHolder.getView(R.id.ete);
        ImageView ivB = (ImageView) baseViewHolder.getView(R.id.eti);
        ImageView ivD = (ImageView) baseViewHolder.getView(R.id.ety);
        ImageView ivE = (ImageView) baseViewHolder.getView(R.id.etf);

        baseViewHolder.setText(R.id.etd, audience.getNickname());

        // Example: identity 2 shows the tag, hides the level image, and shows the noble and wealth
        // badges when those URLs are set; identity 1 is the reverse, showing only the level image
        // beside the tag.
        switch (audience.getIdentity()) {
            case 1://主播
                tvC.setVisibility(View.VISIBLE);
                tvC.setText("主播");
                tvC.setBackgroundResource(R.drawable.b3);

                if (TextUtils.isEmpty(audience.getAnchorLevelImg())) {
                    ivB.setVisibility(View.GONE);
                } else {
                    ivB.setVisibility(View.VISIBLE);
                    ImgLoadUtil.loadImage(context, audience.getAnchorLevelImg(), ivB);
                }

                ivD.setVisibility(View.GONE);
                ivE.setVisibility(View.GONE);
                break;
            case 2://超管
                tvC.setVisibility(View.VISIBLE);
                tvC.setText("超管");
                tvC.setBackgroundResource(R.drawable.b8);
                ivB.setVisibility(View.GONE);
                showNobleImg(ivD, audience);
                showWealthImg(ivE, audience);
                break;
            case 3://房管
                tvC.setVisibility(View.VISIBLE);
                tvC.setText("房管");
                tvC.setBackgroundResource(R.drawable.bm);
                ivB.setVisibility(View.GONE);
                showNobleImg(ivD, audience);
                showWealthImg(ivE, audience);
                break;
            default:
                tvC.setVisibility(View.GONE);
                ivB.setVisibility(View.GONE);
                showNobleImg(ivD, audience);
                showWealthImg(ivE, audience);
                break;
        }

    }

    /**
     * Shows the noble badge when getNobleImg is non-empty and hides it otherwise; a null view or
     * audience leaves the view as it was.
     */
    private void showNobleImg(ImageView nobleImg, Audience audience) {
        if (nobleImg == null || audience == null)
            return;

        if (TextUtils.isEmpty(audience.getNobleImg())) {
            nobleImg.setVisibility(View.GONE);
        } else {
            nobleImg.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(context, audience.getNobleImg(), nobleImg);
        }

    }

    /**
     * Same rule as showNobleImg, applied to the wealth badge URL.
     */
    private void showWealthImg(ImageView wealthImg, Audience audience) {
        if (wealthImg == null || audience == null)
            return;

        if (TextUtils.isEmpty(audience.getWealthImg())) {
            wealthImg.setVisibility(View.GONE);
        } else {
            wealthImg.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadImage(context, audience.getWealthImg(), wealthImg);
        }
    }
}
