/*
 * Lists online anchors, each row showing a rounded avatar and a nickname, and tapping a row opens
 * that anchor's live room. The adapter starts with no data, so its rows appear once a list is
 * supplied.
 */
package com.velvirex.android.main.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapternew.base.BaseQuickAdapter
import com.chad.library.adapternew.base.viewholder.BaseViewHolder
import com.velvirex.android.anchor.Anchor
import com.velvirex.android.common.utils.CommondUtil
import com.velvirex.android.common.utils.ImgLoadUtil
import com.velvirex.android.launcher.LiveLauncher
import com.velvirex.android.launcher.entity.LiveParams
import com.velvirex.android.main.R

/**
 * 在线主播列表
 */
class OnlineAnchorAdapter : BaseQuickAdapter<Anchor, BaseViewHolder>(
    R.layout.yr, null
) {

    override fun convert(holder: BaseViewHolder, item: Anchor) {
        val findViewById = holder.getView<ImageView>(R.id.etw)
        // The corner size is 32 dp converted to pixels, and the ewk drawable is passed as the
        // default image.
        ImgLoadUtil.loadRoundedImage(context, item.headImageUrl, findViewById, R.drawable.ewk, CommondUtil.dpToPxInt(32), false);
        holder.setText(R.id.lq, item.nickname)
        holder.itemView.setOnClickListener { view -> launchAnchorLive(item, this, view) }
    }

    companion object {
        /**
         * The room is opened with the adapter's context rather than the tapped view's.
         */
        private fun launchAnchorLive(item: Anchor, adapter: OnlineAnchorAdapter, view: View) {
            val liveParams = LiveParams();
            liveParams.anchorId = item.anchorId.toString()
            liveParams.flag = 131072
            LiveLauncher.launchLiveRoom(adapter.context, liveParams)
        }
    }
}
