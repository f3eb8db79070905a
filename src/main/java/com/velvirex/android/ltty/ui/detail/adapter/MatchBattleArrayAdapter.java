/*
 * Binds a mixed list of MatchBattleArrayItem rows to a RecyclerView through the multi-type quick
 * adapter: each row's view type picks one of three registered layouts, and convert fills that
 * layout. Type 1 rows show two team names and team icons. Type 3 rows show one pairing, with a
 * name, number, position text and icon for each side. Type 2 rows get no data bound. The teamSide
 * passed to the constructor applies to every row: it decides whether host data goes into the
 * left-hand views or is mirrored into the right-hand ones.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchBattleArrayItem;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

import java.util.List;

public class MatchBattleArrayAdapter extends BaseMultiItemQuickAdapter<MatchBattleArrayItem, BaseViewHolder> {
    private Context context;
    /**
     * Read on every bind. The value 2 mirrors host and guest, and any other value keeps the host
     * on the left. Only the constructor writes it, so all rows use the same side.
     */
    private int teamSide;

    public MatchBattleArrayAdapter(Context context , List<MatchBattleArrayItem> data,int teamSide ) {
        super(data);
        this.context = context;
        this.teamSide = teamSide;
        // Each int passed to addItemType must equal the item type that the matching
        // MatchBattleArrayItem rows report. Type 2 is registered but convert has no case for it,
        // so those rows show only the layout's static content.
        addItemType(1, R.layout.eoc);
        addItemType(3, R.layout.eoz);
        addItemType(2, R.layout.e6b);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchBattleArrayItem item,int position) {
        switch (helper.getItemViewType()) {
            case 1:
                String guestTeamName = item.getGuestName();
                String hostTeamName = item.getHostName();
                String hostTeamIcon = item.getHostPicUrl();
                String guestTeamIcon = item.getGuestPicUrl();

                ImageView ivHostTeamIcon = helper.getView(R.id.t4q);
                ImageView ivGuestTeamIcon = helper.getView(R.id.r55);

                // side 2 shows the guest team on the left
                if (this.teamSide != 2) {
                    ImgLoadUtil.loadImageWithDefault(this.context, hostTeamIcon, ivHostTeamIcon);
                    ImgLoadUtil.loadImageWithDefault(this.context, guestTeamIcon, ivGuestTeamIcon);

                    helper.setText(R.id.t4w, hostTeamName)
                            .setText(R.id.t4l, guestTeamName);
                } else {
                    // In the mirrored case the views keep their host and guest ids but receive the
                    // other team's data, so ivHostTeamIcon shows the guest icon and t4w shows the
                    // guest name.
                    ImgLoadUtil.loadImageWithDefault(this.context, guestTeamIcon, ivHostTeamIcon);
                    ImgLoadUtil.loadImageWithDefault(this.context, hostTeamIcon, ivGuestTeamIcon);

                    helper.setText(R.id.t4w, guestTeamName)
                            .setText(R.id.t4l, hostTeamName);
                }
                break;
            case 3:
                String hostIcon = item.getHostPicUrl();
                String guestIcon = item.getGuestPicUrl();
                String hostName = item.getHostName();
                String guestName = item.getGuestName();
                String hostNum = item.getHostNum();
                String guestNum = item.getGuestNum();
                String hostPosition = item.getHostPositionOften();
                String guestPosition = item.getGuestPositionOften();
                ImageView ivLeftIcon = helper.getView(R.id.t4g);
                ImageView ivRightIcon = helper.getView(R.id.t48);

                TextView tvLeftName = helper.getView(R.id.eyg);
                TextView tvRightName = helper.getView(R.id.eym);
                TextView tvLeftNum = helper.getView(R.id.t44);
                TextView tvRightNum = helper.getView(R.id.t49);
                TextView tvLeftPosition = helper.getView(R.id.t43);
                TextView tvRightPosition = helper.getView(R.id.t4x);

                View llLeft=  helper.getView(R.id.t4m);
                View llRight=  helper.getView(R.id.t45);

                // The holder may come from a recycled row where some of these views were hidden.
                // All four are reset to VISIBLE first, and the checks below hide them again only
                // for this row; without the reset a row with full data could stay partly blank.
                llLeft.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.VISIBLE);
                ivLeftIcon.setVisibility(View.VISIBLE);
                ivRightIcon.setVisibility(View.VISIBLE);
                if (this.teamSide != 2) {
                    // A side's number and position block is removed (GONE) when either value is
                    // empty, so a lone value is never shown. Example: hostNum "10" with an empty
                    // hostPosition hides the whole left block.
                    if(TextUtils.isEmpty(hostNum)||TextUtils.isEmpty(hostPosition)){
                        llLeft.setVisibility(View.GONE);
                    }
                    if(TextUtils.isEmpty(guestNum)||TextUtils.isEmpty(guestPosition)){
                        llRight.setVisibility(View.GONE);
                    }
                    tvLeftName.setText(hostName);
                    tvRightName.setText(guestName);
                    tvLeftNum.setText(hostNum);
                    tvRightNum.setText(guestNum);
                    tvLeftPosition.setText(hostPosition);
                    tvRightPosition.setText(guestPosition);
                    // An empty name makes that side's icon INVISIBLE, which still takes up its
                    // space, and skips the image request. Whatever image the view held before
                    // stays loaded but hidden.
                    if(TextUtils.isEmpty(hostName)){
                        ivLeftIcon.setVisibility(View.INVISIBLE);
                    }else {
                        ImgLoadUtil.loadImageWithDefault(this.context, hostIcon, ivLeftIcon);
                    }
                    if(TextUtils.isEmpty(guestName)){
                        ivRightIcon.setVisibility(View.INVISIBLE);
                    }else {
                        ImgLoadUtil.loadImageWithDefault(this.context, guestIcon, ivRightIcon);
                    }
                } else {
                    // Mirror of the branch above: guest fields drive the left views and host
                    // fields the right, with the same GONE and INVISIBLE rules.
                    if(TextUtils.isEmpty(guestNum)||TextUtils.isEmpty(guestPosition)){
                        llLeft.setVisibility(View.GONE);
                    }
                    if(TextUtils.isEmpty(hostNum)||TextUtils.isEmpty(hostPosition)){
                        llRight.setVisibility(View.GONE);
                    }
                    tvLeftName.setText(guestName);
                    tvRightName.setText(hostName);
                    tvLeftNum.setText(guestNum);
                    tvRightNum.setText(hostNum);
                    tvLeftPosition.setText(guestPosition);
                    tvRightPosition.setText(hostPosition);
                    if(TextUtils.isEmpty(guestName)){
                        ivLeftIcon.setVisibility(View.INVISIBLE);
                    }else {
                        ImgLoadUtil.loadImageWithDefault(this.context, guestIcon, ivLeftIcon);
                    }
                    if(TextUtils.isEmpty(hostName)){
                        ivRightIcon.setVisibility(View.INVISIBLE);
                    }else {
                        ImgLoadUtil.loadImageWithDefault(this.context, hostIcon, ivRightIcon);
                    }

                }
                break;
            // Any other view type, including the registered type 2, binds nothing here.
            default:
                break;
        }
    }
}
