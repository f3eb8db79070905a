/*
 * Drives a mixed home list with four view types: a banner carousel (1), a link row (2), a
 * live-stream card (3) and a hot-match card (4). convert dispatches each holder to one binder by
 * its view type. Live and hot-match cards sit two per row, and their side margins are derived from
 * the adapter position relative to the item's basePos. Banner taps are routed by RecommendInfo
 * type: type 1 opens a live room through mContext cast to Activity, and type 2 opens a match
 * screen through the constructor context.
 */
package com.velvirex.android.main.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.live.data.entity.HotMatchEntity;
import com.velvirex.android.baselib.data.live.data.entity.MatchLiveEntity;
import com.velvirex.android.baselib.data.live.data.entity.RecommendInfo;
import com.velvirex.android.baselib.data.live.data.itemdata.HotMatchDataItem;
import com.velvirex.android.baselib.data.live.data.itemdata.JumpLinkItem;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.banner.MZBannerView;
import com.velvirex.android.common.widget.banner.holder.MZHolderCreator;
import com.velvirex.android.common.widget.banner.holder.MZViewHolder;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;

import java.util.ArrayList;
import java.util.List;

public class HotMatchItemQuickAdapter extends BaseMultiItemQuickAdapter<HotMatchDataItem, BaseViewHolder> {
    /**
     * Held separately from the base adapter's mContext and used only by getContext and openMatch.
     */
    private Context context;

    public HotMatchItemQuickAdapter(Context context, List<HotMatchDataItem> data) {
        super(data);
        this.context = context;
        // These ids must match the item types HotMatchDataItem reports. Any other type falls to
        // the default branch in convert and binds nothing.
        addItemType(1, R.layout.ce);
        addItemType(2, R.layout.ci);
        addItemType(3, R.layout.yc);
        addItemType(4, R.layout.cb);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotMatchDataItem item, int position) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                bindBannerItem(baseViewHolder, item, position);
                break;
            case 2:
                bindJumpLinkItem(baseViewHolder, item);
                break;
            case 3:
                bindLiveItem(baseViewHolder, item, position);
                break;
            case 4:
                bindHotMatchItem(baseViewHolder, item, position);
                break;
            default:
                break;
        }
    }

    private void bindHotMatchItem(BaseViewHolder baseViewHolder, HotMatchDataItem item, int position) {
        RelativeLayout rl_container = baseViewHolder.getView(R.id.rx);
        // The margins are written into the existing params object taken from the container.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) rl_container.getLayoutParams();

        //设置左右间距
        int startPos = item.getBasePos() % 2;

        // basePos marks where the two-column section starts, so its first card is always on the
        // left and the sides then alternate. With basePos 4 (startPos 0), position 4 gives (4−4)%2
        // = 0, so it is left, and position 5 gives 1, so it is right. With basePos 3 (startPos 1),
        // position 3 gives (3+1−3)%2 = 1 = startPos, so it is left, and position 4 gives 0, so it
        // is right.
        if (((startPos != 0 ? position + 1 : position) - item.getBasePos()) % 2 == startPos) {
            //左边的视图
            layoutParams.leftMargin = DisplayUtil.dpToPx(12.0F);
            layoutParams.rightMargin = DisplayUtil.dpToPx(6.0F);
        } else {
            layoutParams.leftMargin = DisplayUtil.dpToPx(6.0F);
            layoutParams.rightMargin = DisplayUtil.dpToPx(12.0F);
        }

        // Only a HotMatchEntity payload fills the thumbnail and the "host vs guest" title. Any
        // other payload leaves the recycled content in place.
        if (item.getData() != null && item.getData() instanceof HotMatchEntity) {
            HotMatchEntity hotMatchEntity = (HotMatchEntity) item.getData();
            ImgLoadUtil.loadImageWithPlaceholder(mContext, hotMatchEntity.getThumbVid(), baseViewHolder.getView(R.id.etb), R.mipmap.ly);
            String matchName = hotMatchEntity.getHostTeamName() + " vs " + hotMatchEntity.getGuestTeamName();
            baseViewHolder.setText(R.id.eod, matchName);
        }
    }

    private void bindBannerItem(BaseViewHolder baseViewHolder, HotMatchDataItem item, int position) {
        if (item.getData() != null && item.getData() instanceof List) {
            // The cast is unchecked, so each element is only verified as a RecommendInfo when the
            // loop reads it.
            List<RecommendInfo> dataList = (List<RecommendInfo>) item.getData();

            if (dataList.size() > 0) {
                final List<String> imageUrls = new ArrayList<>();
                for (RecommendInfo recommendInfo : dataList) {
                    imageUrls.add(recommendInfo.getAppImage());
                }
                MZBannerView mzBannerView = (MZBannerView) baseViewHolder.getView(R.id.t6);
                mzBannerView.setIndicatorRes(R.drawable.dl, R.drawable.d3);
                // A single image is not looped; two or more images loop.
                if (imageUrls.size() == 1) {
                    mzBannerView.setCanLoop(false);
                } else {
                    mzBannerView.setCanLoop(true);
                }

                // Pages are set again on every bind. The click callback closes over this dataList,
                // so a tap maps the page position back to its RecommendInfo.
                mzBannerView.setPages(imageUrls, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int position) {
                                // Positions beyond dataList are ignored instead of throwing.
                                if (position < dataList.size()) {
                                    RecommendInfo recommendInfo = dataList.get(position);
                                    if (recommendInfo.getType() == 1) {
                                        // mContext must be an Activity here, otherwise the cast
                                        // throws ClassCastException. Types other than 1 and 2 do
                                        // nothing on tap.
                                        LiveLauncher.startLive((Activity) mContext, new LiveParams(recommendInfo.getAnchorId()));
                                    } else if (recommendInfo.getType() == 2) {
                                        openMatch(recommendInfo.getMatchId(), recommendInfo.getMatchType());
                                    }

                                }
                            }
                        });
                    }
                });
                mzBannerView.start();
            }
        }
    }

    /**
     * Builds one banner page. createView inflates the page and keeps its ImageView, and onBind
     * then loads the URL into that saved view and reports taps with the page position. createView
     * must therefore run first on the same holder.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView imageView;
        private MZBannerView.BannerPageClickListener clickListener;

        public BannerViewHolder(MZBannerView.BannerPageClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public View createView(Context context, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.cl, null);
            imageView = (ImageView) view.findViewById(R.id.eop);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, String data, View view) {
            ImgLoadUtil.loadImageWithPlaceholder(context, data, imageView, R.mipmap.li);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(imageView, position);
                    }
                }
            });
        }
    }

    /**
     * Uses the same left/right margin rule as bindHotMatchItem, then fills the cover, avatar,
     * title, nickname and view count from a MatchLiveEntity payload.
     */
    private void bindLiveItem(BaseViewHolder baseViewHolder, HotMatchDataItem item, int position) {
        RelativeLayout rl_container = baseViewHolder.getView(R.id.rx);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) rl_container.getLayoutParams();

        //设置左右间距
        int startPos = item.getBasePos() % 2;

        if (((startPos != 0 ? position + 1 : position) - item.getBasePos()) % 2 == startPos) {
            //左边的视图
            layoutParams.leftMargin = DisplayUtil.dpToPx(12.0F);
            layoutParams.rightMargin = DisplayUtil.dpToPx(6.0F);
        } else {
            layoutParams.leftMargin = DisplayUtil.dpToPx(6.0F);
            layoutParams.rightMargin = DisplayUtil.dpToPx(12.0F);
        }

        if (item.getData() != null && item.getData() instanceof MatchLiveEntity) {
            MatchLiveEntity matchLiveEntity = (MatchLiveEntity) item.getData();
            ImgLoadUtil.loadImageWithPlaceholder(mContext, matchLiveEntity.getLiveImage(), baseViewHolder.getView(R.id.etb), R.mipmap.ly);
            ImgLoadUtil.loadImageWithDefault(mContext, matchLiveEntity.getLiveHeadImage(), baseViewHolder.getView(R.id.fm));
            baseViewHolder.setText(R.id.eod, matchLiveEntity.getLiveTitle());

            baseViewHolder.setText(R.id.qy, matchLiveEntity.getNickname());
            baseViewHolder.setText(R.id.ekz, matchLiveEntity.getScanCount());
        }
    }

    /**
     * Shows the link's icon and its two texts. Only the right-hand text gets the item's own click
     * listener.
     */
    private void bindJumpLinkItem(BaseViewHolder baseViewHolder, HotMatchDataItem item) {
        if (item.getData() != null) {
            if (item.getData() != null && item.getData() instanceof JumpLinkItem) {
                JumpLinkItem jumpLinkItem = (JumpLinkItem) item.getData();
                baseViewHolder.setImageResource(R.id.etr, jumpLinkItem.getResId());
                baseViewHolder.setText(R.id.et1, jumpLinkItem.getLeftText());
                baseViewHolder.setText(R.id.etv, jumpLinkItem.getRightText());
                baseViewHolder.setOnClickListener(R.id.etv, jumpLinkItem.getOnClickListener());
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * matchId is narrowed to int, so ids above Integer.MAX_VALUE wrap; for example, 2147483648
     * becomes -2147483648.
     */
    public void openMatch(long matchId, int matchType) {
        RouterIntent.startMatchActivity(getContext(), (int) matchId, matchType);
    }
}
