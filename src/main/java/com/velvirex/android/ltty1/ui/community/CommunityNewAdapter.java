/*
 * Drives a multi-type grid of image and video items: types 1001 and 1002 share one thumbnail
 * layout, and 1003 is an add-button cell that can be appended, found at the end, or removed.
 * Binding loads each thumbnail from the item's filePath through ImgLoadUtil and registers click
 * listeners, leaving tap handling to the adapter's child-click listener.
 */
package com.velvirex.android.ltty1.ui.community;

import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.glide.utils.ImageUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;

public class CommunityNewAdapter extends BaseMultiItemQuickAdapter<CommunityImageVideoItem, BaseViewHolder> {

    public CommunityNewAdapter() {
        super(new ArrayList<>());

        // 1001 and 1002 inflate the same layout; they differ only in how convert loads the image.
        addItemType(1002, R.layout.mf);
        addItemType(1001, R.layout.mf);
        addItemType(1003, R.layout.ze);

    }

    // 1003 为添加按钮
    public void addAddItem() {
        // The add cell is a placeholder item with zero ids and an empty path; nothing here checks
        // for an existing one, so calling this twice appends two.
        addData(new CommunityImageVideoItem(0L, "", 0L, 0L, 1003));
    }

    public void removeAddItem() {
        if (getItemCount() > 0) {
            // Removes only the first add cell found; returning right after remove(i) avoids
            // walking positions that have just shifted.
            for (int i = 0; i < getItemCount(); i++) {
                CommunityImageVideoItem item = getItem(i);
                if (item != null && item.type == 1003) {
                    remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Only the last position is inspected, so an add cell anywhere else gives false.
     */
    public boolean hasAddItemAtEnd() {
        if (getItemCount() > 0) {
            CommunityImageVideoItem item = getItem(getItemCount() - 1);
            if (item != null && item.type == 1003) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityImageVideoItem item, int position) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 1002:
                // The cell is bound only when the item's type field agrees with its view type; on
                // a mismatch the inflated view is left untouched.
                if (item.type != 1002) break;
                helper.addOnClickListener(R.id.eke);
                ImgLoadUtil.loadDefaultImage(mContext, item.filePath, (ImageView) helper.getView(R.id.ekh));
                break;
            case 1001:
                if (item.type != 1001) break;
                helper.addOnClickListener(R.id.eke);
                // The GIF check and loadImageNoFade apply only when the item uri is set; otherwise the path
                // loads as a plain image.
                if (item.getItem().uri == null) {
                    Uri uri = Uri.parse("content://media" + item.filePath);
                    ImgLoadUtil.loadDefaultImage(mContext, item.filePath, (ImageView) helper.getView(R.id.ekh));
                } else {
                    if (ImageUtils.isGif(item.filePath)) {
                        ImgLoadUtil.loadImageNoFade(mContext, item.filePath, (ImageView) helper.getView(R.id.ekh));
                    } else {
                        ImgLoadUtil.loadDefaultImage(mContext, item.filePath, (ImageView) helper.getView(R.id.ekh));
                    }
                }
                break;
            case 1003:
                // The add icon follows the skin manager's night-mode flag at bind time, so a mode
                // switch shows only after the cell is bound again.
                if (SkinUpdateManager.getInstance().isNightMode()) {//夜间模式
                    helper.setImageResource(R.id.eow, R.drawable.e2i);
                } else {
                    helper.setImageResource(R.id.eow, R.drawable.x8);
                }
                helper.addOnClickListener(R.id.eow);
                break;
            default:
                break;
        }

    }
}
