/*
 * Drives a mixed list of PlayerStat entries whose item type picks one of three layouts registered
 * in the constructor. Type 1 is a group heading with a name and logo, type 2 is a section heading
 * whose label comes from the entry's position section, and type 3 is a content row for one club
 * entry. The library asks each entry for its type, inflates the matching layout, then calls
 * convert, which branches on the same number to fill that layout. Types other than 1, 2 and 3 pass
 * through convert without binding anything.
 */
package com.velvirex.android.ltty1.ui.profile.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.profile.data.PlayerStat;

import java.util.List;

/**
 * @Description 混合adapter
 */
public class PlayerAdapter extends BaseMultiItemQuickAdapter<PlayerStat, BaseViewHolder> {

    /**
     * The given list becomes the adapter's data, and the numbers registered here must match the
     * ones convert switches on.
     */
    public PlayerAdapter(List<PlayerStat> data) {
        super(data);
        addItemType(1, R.layout.nv);
        addItemType(2, R.layout.nt);
        addItemType(3, R.layout.n2);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerStat item, int pos) {
        switch (item.getItemType()){
            case 1:
                TextView tvGroupName = helper.getView(R.id.r58);
                ImageView imgGroupLogo = helper.getView(R.id.r53);
                tvGroupName.setText(item.getName());
                ImgLoadUtil.loadImageWithDefault(mContext, item.getPicUrl(), imgGroupLogo);
                break;

            case 2:
                MultTextView criteria = helper.getView(R.id.r20);
                TextView matchTime = helper.getView(R.id.r5y);

                // Section values 1 to 5 each pick their own label string; any other value sets no
                // text on the time view.
                switch (item.getPosSection()) {
                    case 1:
                        matchTime.setText(AppUtils.getString(R.string.fg));
                        break;
                    case 2:
                        matchTime.setText(AppUtils.getString(R.string.f4));
                        break;
                    case 3:
                        matchTime.setText(AppUtils.getString(R.string.fm));
                        break;
                    case 4:
                        matchTime.setText(AppUtils.getString(R.string.f3));
                        break;
                    case 5:
                        matchTime.setText(AppUtils.getString(R.string.f8));
                        break;
                }

                // These four column headings are the same for every section.
                criteria.setTexts(AppUtils.getString(R.string.fx), AppUtils.getString(R.string.f5),
                        AppUtils.getString(R.string.f9), AppUtils.getString(R.string.f0));
                break;

            case 3:
                LinearLayout llContent = helper.getView(R.id.r59);
                // The background follows the row's place in its block: 1 and 2 pick their own
                // drawables, and every other value, including 0, uses the third.
                if (1 == item.getContentPos()) {
                    llContent.setBackgroundResource(R.drawable.p9);
                } else if (2 == item.getContentPos()) {
                    llContent.setBackgroundResource(R.drawable.p5);
                } else {
                    llContent.setBackgroundResource(R.drawable.px);
                }

                ImageView imgClub = helper.getView(R.id.r2u);
                TextView tvClubName = helper.getView(R.id.r27);
                TextView tvClubCode = helper.getView(R.id.r5a);
                TextView tvPosition = helper.getView(R.id.r57);
                View hContentBottom = helper.getView(R.id.r5u);

                ImgLoadUtil.loadImageWithDefault(mContext, item.getPicUrl(), imgClub);
                tvClubName.setText(item.getName());
                tvClubCode.setText(item.getShirtNumber());
                tvPosition.setText(item.getPosition());

                // The bottom part is hidden when the position text is null or empty, so a row
                // without a position shows only its top line.
                if (TextUtils.isEmpty(item.getPosition())) {
                    hContentBottom.setVisibility(View.GONE);
                } else {
                    hContentBottom.setVisibility(View.VISIBLE);
                }

                String presence = item.getPlayerIn();
                String goal = item.getGoal();
                String assit = item.getAssist();

                MultTextView detail = helper.getView(R.id.r5h);

                // The fourth cell is always a dash, while the first three are the entry's strings
                // passed through without conversion.
                detail.setTexts(presence, goal, assit, "-");
                break;
        }
    }
}
