/*
 * Lists players from MatchLineupItemBean rows. Each row shows the shirt number, a shortened name,
 * the usual position, a reason text and a photo, on striped backgrounds. Unlike the feature
 * adapter, setData stores the given list as-is and getCount shows every entry.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.MatchLineupItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

import java.util.List;

public class FBSadAdapter extends AnaCommonAdapter<MatchLineupItemBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.evs;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.evq;
    }

    @Override
    protected void bindHeadView(View head, ViewGroup parent) {

    }

    @Override
    public void setData(List<MatchLineupItemBean> data) {
        // The list is kept by reference, and a null list is not replaced; getCount handles null as
        // zero rows.
        items = data;
        notifyDataSetChanged();
    }

    @Override
    protected void bindItemView(int position, View v, ViewGroup parent, MatchLineupItemBean item) {
        // A null item leaves a recycled view showing its previous contents.
        if (item == null) return;
        TextView number = v.findViewById(R.id.rg0);
        TextView name = v.findViewById(R.id.tva);
        TextView place = v.findViewById(R.id.r8o);
        TextView cause = v.findViewById(R.id.r7t);
        View line = v.findViewById(R.id.tt0);
        number.setText(item.getShirtNumber());
        // Names longer than six characters are cut to six plus "...". For example, an
        // eight-character name shows its first six; names of six or fewer show whole.
        if (item.getPlayerName() != null && item.getPlayerName().length() > 6) {
            name.setText(item.getPlayerName().substring(0, 6) + "...");
        } else {
            name.setText(item.getPlayerName());
        }
        place.setText(item.getPositionOften());
        cause.setText(item.getReason());
        ImageView logo = v.findViewById(R.id.rkc);
        // The photo loads with the parent's context rather than the app context used for colors.
        ImgLoadUtil.loadImageWithDefault(parent.getContext(), item.getPicUrl(), logo);
        // Even positions and odd positions use different backgrounds, giving striped rows.
        if (position % 2 == 0) {
            line.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_0affffff));
        } else {
            line.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_05ffffff));
        }
    }

    @Override
    public int getCount() {
        // Every entry is shown, with no cap on the count.
        return items == null ? 0 : items.size();
    }
}
