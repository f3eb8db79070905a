/*
 * Binds a standings list with three row kinds: type 1 shows a section title, type 2 a labelled
 * row, and type 3 a team row. Team rows get a position-dependent divider and a per-item background
 * color. Types 2 and 3 share setItemData for the team name, figures and logo. Only the type 3 path
 * is wrapped in a try, so a bad color string there stops that row's binding and is only logged.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.IntegralUseData;
import com.velvirex.android.ltty.R;

import java.util.List;

public class IntegralAdapter extends BaseMultiItemQuickAdapter<IntegralUseData.IntegralBean, BaseViewHolder> {

    public IntegralAdapter(List<IntegralUseData.IntegralBean> data) {
        super(data);
        // These type numbers are the ones convert branches on; any type other than 1 or 2 is bound
        // as a team row.
        addItemType(1, R.layout.e1p);
        addItemType(2, R.layout.e1s);
        addItemType(3, R.layout.e1q);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IntegralUseData.IntegralBean item, int position) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.ttq, item.getTitle());
        } else if (item.getItemType() == 2) {
            helper.setText(R.id.ttc, item.getRank());
            setItemData(helper, item);
        } else {
            try {
                View line = helper.getView(R.id.ttm);
                // The divider line shows only for the first six positions. Positions 0 to 2 get
                // #2f84ff and positions 3 to 5 the lighter blue #679dff.
                line.setVisibility(position < 6 ? View.VISIBLE : View.INVISIBLE);
                if (position < 6 && position >= 3) {
                    line.setBackgroundColor(Color.parseColor("#679dff"));
                } else {
                    line.setBackgroundColor(Color.parseColor("#2f84ff"));
                }
                TextView textView = (TextView) helper.getView(R.id.ttc);

                //设置每个积分的背景色
                View ttg = helper.getView(R.id.ttg);
                // An empty bgColor falls back to white. A non-empty one must be a format
                // Color.parseColor accepts; otherwise the exception skips the rest of this row.
                if (!TextUtils.isEmpty(item.getBgColor())) {
                    ttg.setBackgroundColor(Color.parseColor(item.getBgColor()));
                } else {
                    ttg.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_959db0));
                textView.setText(item.getRank());
                setItemData(helper, item);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fills the cells shared by type 2 and type 3 rows. When the layout has a tt2 view, it is
     * shown only for team names longer than seven characters, so a seven-character name hides it.
     * Its drawable depends on whether the item has a background color. The team name must be
     * non-null, since its length is read first.
     */
    private void setItemData(BaseViewHolder helper, IntegralUseData.IntegralBean item) {
        if (helper.getView(R.id.tt2) != null) {
            helper.setVisible(R.id.tt2, item.getTeamName().length() > 7);
            if (item.getTeamName().length() > 7) {
                helper.setBackgroundRes(R.id.tt2, TextUtils.isEmpty(item.getBgColor()) ? R.drawable.ehy : R.drawable.ehj);
            }
        }

        helper.setText(R.id.tt6, item.getTeamName());
        helper.setText(R.id.ttv, item.getMath());
        helper.setText(R.id.ttw, item.getWinType());
        helper.setText(R.id.tt1, item.getLose());
        helper.setText(R.id.rgo, item.getWinNum());
        helper.setText(R.id.ttl, item.getIntegral());

        ImageView teamLogo = (ImageView) helper.getView(R.id.kp);
        // No image request is made for a null logo, so the view shows the placeholder image.
        if (item.getTeamLogo() != null) {
            Glide.with(mContext)
                    .load(item.getTeamLogo())
                    .placeholder(R.drawable.eqo)
                    .into(teamLogo);
        } else {
            // Clearing first cancels any load still pending for this reused view, so an earlier
            // item's logo cannot arrive after the placeholder is set.
            Glide.with(mContext).clear(teamLogo);
            teamLogo.setImageResource(R.drawable.eqo);
        }

    }
}
