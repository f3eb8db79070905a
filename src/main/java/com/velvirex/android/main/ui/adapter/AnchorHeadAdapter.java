/*
 * Builds the header of an anchor list from three item types, each with its own layout: 1 is a
 * banner group, 2 a row of specials and 13 a hot-match group. Banner binding looks across the
 * whole data set, spacing itself by whether any type-13 item exists, and shows the banner only
 * when the stored riskFlag preference is false. Specials and hot matches are bound by creating a
 * helper on the row's RecyclerView with the group's list and the matching listener.
 */
package com.velvirex.android.main.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.AnchorBannerBeanGroup;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatchGroup;
import com.velvirex.android.baselib.data.live.data.entity.AnchorSpecial;
import com.velvirex.android.baselib.data.live.data.entity.AnchorSpecialGroup;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty2.widget.CommonBannerView;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.adapter.helper.AnchorHotMatchGroupHelper2;
import com.velvirex.android.main.ui.adapter.helper.AnchorSpecialGroupHelper;
import com.velvirex.android.main.ui.adapter.helper.OnAnchorItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AnchorHeadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The special and hot-match listeners are handed to helpers at bind time, so a listener set
     * later takes effect only when the row is rebound. The banner listener, by contrast, is read
     * when a click happens.
     */
    private OnAnchorItemClickListener specialListener;
    private OnAnchorItemClickListener hotMatchListener;
    private OnAnchorItemClickListener<CommonBannerInfo> bannerClickListener;

    public void setOnBannerClickListener(OnAnchorItemClickListener<CommonBannerInfo> bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setHotMatchListener(OnAnchorItemClickListener<AnchorHotMatch> hotMatchListener) {
        this.hotMatchListener = hotMatchListener;
    }

    public AnchorHeadAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.i7);
        addItemType(2, R.layout.ia);
        addItemType(13, R.layout.i0);
    }

    public void setSpecailListener(OnAnchorItemClickListener<AnchorSpecial> specailListener) {
        this.specialListener = specailListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        switch (helper.getItemViewType()) {
            case 1:
                ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
                if (null != params && params instanceof RecyclerView.LayoutParams) {
                    // The bottom margin is the dp_7 dimension when a hot-match item is present and
                    // dp_10 otherwise. It is written into the existing params object.
                    if (hasHotMatchItem()) {
                        ((RecyclerView.LayoutParams) params).bottomMargin = (int) helper.itemView.getResources().getDimension(R.dimen.dp_7);
                    } else {
                        ((RecyclerView.LayoutParams) params).bottomMargin = (int) helper.itemView.getResources().getDimension(R.dimen.dp_10);
                    }
                }
                AnchorBannerBeanGroup lives = (AnchorBannerBeanGroup) item;
                CommonBannerView banner = (CommonBannerView) helper.getView(R.id.t6);
                banner.setData(lives.getBannerBeans());
                banner.setListener(new CommonBannerView.OnItemClickListener<CommonBannerInfo>() {
                    @Override
                    public void onItemClick(CommonBannerInfo data, int position) {
                        if (bannerClickListener != null) {
                            bannerClickListener.onItemClick(data, position);
                        }
                    }
                });
                // riskFlag defaults to true, so with no stored value the banner stays hidden.
                if (!SpUtil.getBoolean("riskFlag", true)) {
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
                break;
            case 2:
                // For type 2 the whole item view is the RecyclerView; for type 13 it is looked up
                // by id inside the item.
                RecyclerView recyclerView = (RecyclerView) helper.itemView;
                AnchorSpecialGroup specialGroup = (AnchorSpecialGroup) item;
                // A new helper is created on every bind and is not stored.
                AnchorSpecialGroupHelper groupHelper = new AnchorSpecialGroupHelper(recyclerView, specialGroup.getSpecials(), specialListener);
                break;
            case 13:
                RecyclerView hotMatchRecycleview = (RecyclerView) helper.getView(R.id.ega);
                List<AnchorHotMatch> hotMatchs = ((AnchorHotMatchGroup) item).getHotMatchs();
                AnchorHotMatchGroupHelper2 groupHelper2 = new AnchorHotMatchGroupHelper2(hotMatchRecycleview, hotMatchs, hotMatchListener);
                break;
        }
    }

    /**
     * Scans the adapter data in order and skips null entries. An empty or null list yields false,
     * and the first type-13 item ends the scan with true.
     */
    private boolean hasHotMatchItem() {
        List<MultiItemEntity> data = getData();
        if (null != data && !data.isEmpty()) {
            for (MultiItemEntity multiItemEntity : data) {
                if (null == multiItemEntity) {
                    continue;
                }

                if (multiItemEntity.getItemType() == 13) {
                    return true;
                }
            }
        }
        return false;
    }
}
