/*
 * Shows a banner of matches, each with a live anchor's avatar, the two team names and a league
 * name, and opens that anchor's live room when the avatar is tapped. onCreateHolder inflates one
 * page per item, and onBindView picks the anchor from the item's anchorList using its countIndex.
 * It records that anchor back on the item as the current anchor. It also writes shortened team
 * names back into the item.
 */
package com.velvirex.android.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.velvirex.android.anchor.Anchor
import com.velvirex.android.anchor.AnchorHotInfoItem
import com.velvirex.android.common.utils.ImgLoadUtil
import com.velvirex.android.common.widget.STCircleImageView
import com.velvirex.android.launcher.LiveLauncher
import com.velvirex.android.launcher.entity.LiveParams
import com.velvirex.android.main.R
import kotlin.jvm.internal.Ref
import rxhttp.wrapper.utils.LogUtil

/**
 * 主播直播轮播列表
 *
 */
class AnchorLiveFlipperAdapter constructor(
        datas: List<AnchorHotInfoItem?>
) : BannerAdapter<AnchorHotInfoItem, AnchorLiveFlipperAdapter.BannerViewHolder>(datas) {

    override fun onBindView(holder: BannerViewHolder?, item: AnchorHotInfoItem?, postion: Int, size: Int) {
        holder?.let {
            item?.let { it1 ->
                val anchorList = it1.anchorList
                anchorList?.let { it2 ->
                    val size = it2.size
                    if (size > 0) {
                        // The anchor position is boxed in an IntRef so the click lambda below can
                        // capture it and read it when the avatar is tapped.
                        val index = Ref.IntRef()
                        // For example, countIndex 7 with 3 anchors gives index 1, so anchors are
                        // chosen in turn as countIndex grows.
                        index.element = (it1.countIndex % it2.size).toInt()
                        // A negative countIndex gives a negative remainder, which is clamped to
                        // the first anchor.
                        if (index.element < 0) {
                            index.element = 0
                        }
                        if (index.element > it2.size - 1) {
                            index.element = it2.size - 1
                        }
                        LogUtil.log("======onBindView===index=" + index.element + "==countIndex=" + it1.countIndex + "==size=" + it2.size + "==postion=" + postion)

                        ImgLoadUtil.loadImageWithDefault(it.avatarImage.context, it2.get(index.element).headImageUrl, it.avatarImage)
                        it1.setCurrentAnchor(it2.get(index.element))
                        // The click reads the captured list and index, so it opens the anchor
                        // whose avatar was loaded on this bind.
                        it.avatarImage.setOnClickListener { view -> launchAnchorLive(it2, index, view) }

                    } else {
                        // With an empty anchor list only the avatar image is reset to the default
                        // drawable.
                        it.avatarImage.setImageResource(R.drawable.ewk)
                    }
                }
                // The shortened name replaces the item's own field. Rebinding keeps it stable:
                // "Barcelona" becomes "Barce...", and "Barce..." truncates back to "Barce...".
                it1.hostTeamName?.let {
                    if (it.length > 5) {
                        val hostTeamName = it.substring(0, 5);
                        it1.hostTeamName = "$hostTeamName..."
                    }
                }
                it1.guestTeamName?.let {
                    if (it.length > 5) {
                        val guestTeamName = it.substring(0, 5);
                        it1.guestTeamName = "$guestTeamName..."
                    }
                }
                // A missing team name prints as empty text, so two null names show as " vs ".
                it.matchText.text = "${it1.hostTeamName ?: ""} vs ${it1.guestTeamName ?: ""}"
                // A null leagueName is treated as empty text before the length check.
                val leagueName = it1.leagueName ?: ""
                // Unlike the team names, the shortened league name is only shown and not written
                // back to the item.
                if (leagueName.length > 5) {
                    val subLeagueName = leagueName.substring(0, 5)
                    it.leagueText.text = "${subLeagueName}..."
                } else {
                    it.leagueText.text = leagueName
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // attachToRoot is false because the banner's RecyclerView attaches the page view itself.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.cg, parent, false)
        return BannerViewHolder(view)
    }

    class BannerViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val leagueText: TextView
        val avatarImage: STCircleImageView;
        val matchText: TextView;
        private val container: RelativeLayout;

        /**
         * The child views are looked up once here, so onBindView does no findViewById calls.
         */
        init {
            leagueText = convertView.findViewById(R.id.e1d)
            avatarImage = convertView.findViewById(R.id.e1j)
            matchText = convertView.findViewById(R.id.va)
            container = convertView.findViewById(R.id.eos)
        }
    }

    companion object {
        /**
         * Builds the launch parameters from the anchor at the captured index and opens the room
         * with the tapped view's context.
         */
        private fun launchAnchorLive(list: List<Anchor>, index: Ref.IntRef, view: View) {
            val liveParams = LiveParams()
            liveParams.anchorId = list.get(index.element).anchorId.toString()
            liveParams.flag = 131072
            LiveLauncher.launchLiveRoom(view.context, liveParams)
        }
    }
}
