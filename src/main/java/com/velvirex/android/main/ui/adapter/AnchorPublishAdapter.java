/*
 * Binds a list of CommunityImageVideoItem entries to two layouts chosen by item type. Types 1001
 * and 1002 show an image from filePath and register a click on R.id.eke. Type 1003 is an add
 * button that registers a click on R.id.eow. Clicks are only registered on child views here, so
 * the owner handles them through the adapter's child-click listener. The add button is kept as an
 * ordinary list item: addAddButton appends it, hasAddButton looks for it at the last position, and
 * removeAddButton deletes the first one found.
 */
package com.velvirex.android.main.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.velvirex.android.common.glide.utils.ImageUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.ArrayList;

public class AnchorPublishAdapter extends BaseMultiItemQuickAdapter<CommunityImageVideoItem, BaseViewHolder> {

    /**
     * Starts with an empty list so that addData can append items later; types 1001 and 1002 share
     * one layout.
     */
    public AnchorPublishAdapter() {
        super(new ArrayList<>());
        int iconStyle = R.layout.y1;
        addItemType(1002, iconStyle);
        addItemType(1001, iconStyle);
        addItemType(1003, R.layout.c3);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommunityImageVideoItem item, int position) {
        int type = item.getItemType();
        // Both the reported item type and the type field must match; an item where they differ
        // gets no binding at all.
        if (type == 1002 && item.type == 1002) {
            baseViewHolder.addOnClickListener(R.id.eke);
            ImgLoadUtil.loadDefaultImage(mContext, item.filePath, (ImageView) baseViewHolder.getView(R.id.ekh));
        } else if (type == 1001 && item.type == 1001) {
            baseViewHolder.addOnClickListener(R.id.eke);
            // When uri is null, the default loader is used even if filePath is a GIF.
            if (item.getItem().uri == null) {
                ImgLoadUtil.loadDefaultImage(mContext, item.filePath, (ImageView) baseViewHolder.getView(R.id.ekh));
            } else {
                if (ImageUtils.isGif(item.filePath)) {
                    ImgLoadUtil.loadImageNoFade(mContext, item.filePath, (ImageView) baseViewHolder.getView(R.id.ekh));
                } else {
                    ImgLoadUtil.loadDefaultImage(mContext, item.filePath, (ImageView) baseViewHolder.getView(R.id.ekh));
                }
            }
        } else if (type == 1003) {
            baseViewHolder.addOnClickListener(R.id.eow);
        }
    }

    /**
     * 是否有添加按钮
     */
    public boolean hasAddButton(){
        // Only the last position is checked, so an add button that is not at the end is not found.
        if (getItemCount() > 0){
            CommunityImageVideoItem item = getItem(getItemCount() - 1);
            return item != null && item.type == 1003;
        }
        return false;
    }

    /**
     * 添加按钮
     */
    public void addAddButton(){
        // Appends without checking, so a second call gives a second add button; hasAddButton is
        // the check available for that.
        addData(new CommunityImageVideoItem(0, "", 0, 0, 1003));
    }

    /**
     * 移除添加按钮
     */
    public void removeAddButton(){
        if (getItemCount() > 0){
            // The loop stops after the first match, so each call removes at most one add button.
            for (int i = 0 ;i < getItemCount() ;i++){
                CommunityImageVideoItem item = getItem(i);
                if (item != null && item.type == 1003){
                    remove(i);
                    break;
                }
            }
        }
    }
}
