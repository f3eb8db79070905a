/*
 * Binds each Promotion to a legend row: a small rounded tag filled with the promotion's colour and
 * showing the first character of getPromotionEnName, next to the text from getPromotionCnName.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.Promotion;
import com.velvirex.android.ltty.R;

import java.util.List;

public class IntegralScoreBottomAdapter extends BaseQuickAdapter<Promotion, BaseViewHolder> {


    public IntegralScoreBottomAdapter(@Nullable List<Promotion> data) {
        super(R.layout.ekt, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Promotion item, int position) {
        View tagView = helper.getView(R.id.t07);
        // A new drawable is built on every bind, so one row's fill colour never carries over to
        // another row.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float borderRadius = 5;
        drawable.setCornerRadius(borderRadius);
       // If parseColor throws on the colour string, setBackground is skipped and the recycled tag
       // keeps the background from its previous bind.
       try{
           drawable.setColor(Color.parseColor(item.getPromotionColour()));
           tagView.setBackground(drawable);
       }catch (Exception e){
           e.printStackTrace();
       }

        if (!TextUtils.isEmpty(item.getPromotionEnName())) {
            String tagName = item.getPromotionEnName();
            // Only the first character is shown, so "East" becomes "E". An empty or null name
            // clears the text so a recycled tag shows no leftover letter.
            if (tagName.length() == 1) {
                helper.setText(R.id.t07, tagName);
            } else if (tagName.length() > 1) {
                helper.setText(R.id.t07, tagName.substring(0, 1));
            }
        } else {
            helper.setText(R.id.t07, "");
        }
        helper.setText(R.id.lq, item.getPromotionCnName());
    }

}
