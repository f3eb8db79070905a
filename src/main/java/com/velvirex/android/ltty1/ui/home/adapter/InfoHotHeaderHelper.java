/*
 * Builds the header for the hot news list and installs it as the adapter's only header.
 * addHeaderToAdapter inflates a fresh header and fills its banner carousel and its flipper of
 * bullet titles. Each section is hidden when its list is null or empty. The top margin of the
 * section below depends on whether bullets are shown. The old headers are removed and the new one
 * is added. Every step runs inside one try block, so if building fails before the swap, the
 * previous header stays in place.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.BannerClickManager;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.banner.MZBannerView;
import com.velvirex.android.common.widget.banner.holder.MZViewHolder;
import com.velvirex.android.common.widget.banner.transformer.ScaleInTransformer;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.bean.hot.BulletBlocks;
import com.velvirex.android.ltty1.ui.home.bean.hot.SpecialBlocks;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;

import java.util.List;

public class InfoHotHeaderHelper {

    public static void addHeaderToAdapter(InfoNewsListAdapter infoHotListAdapter, Context context, List<CommonBannerInfo> entryBanner, List<BulletBlocks> bulletBlockList, SpecialBlocks specialBlocks){
        try {
            // A new header view is inflated on each call, so state from earlier calls is never
            // reused.
            @SuppressLint("InflateParams") View headerView = View.inflate(context, R.layout.pt, null);
            setupBanner(context, entryBanner, headerView);
            boolean containsBulletBlocks = setupBulletFlipper(context, bulletBlockList, headerView);
            // 根据是否有公告，决定 公告 下面一层 布局的上间距
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) headerView.findViewById(R.id.rl2).getLayoutParams();
            // The top margin is dp_m_2 when bullets show and dp_4 when they are hidden.
            if (containsBulletBlocks){
                linearLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp_m_2);
            }else {
                linearLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp_4);
            }

            // Removing first keeps repeated calls from stacking headers. The new one is then
            // placed at index 0 and the list refreshed.
            infoHotListAdapter.removeAllHeaderView();
            infoHotListAdapter.addHeaderView(headerView, 0);
            infoHotListAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void setupBanner(Context context, List<CommonBannerInfo> bannerList, View headerView) {
        MZBannerView entryBanner = headerView.findViewById(R.id.t6);
        entryBanner.setIndicatorRes(R.drawable.i8, R.drawable.d8);
        entryBanner.setIndicatorPadding(0, DisplayUtil.dpToPx(3), 0, 0);
        entryBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT, (int) context.getResources().getDimension(R.dimen.dp_12));
        // A null or empty list hides the banner and returns before pages are set or auto-play
        // starts.
        if (bannerList == null || bannerList.isEmpty()) {
            entryBanner.setVisibility(View.GONE);
            return;
        }
        entryBanner.setVisibility(View.VISIBLE);
        entryBanner.setDelayedTime(5000);
        // A single banner neither loops nor shows an indicator. With two or more, both are on, and
        // pages advance every 5000 ms.
        entryBanner.setCanLoop(bannerList.size() > 1);
        entryBanner.setIndicatorVisible(bannerList.size() > 1);
        // The factory runs per page, and each holder it makes refers to the same banner list and
        // context.
        entryBanner.setPages(bannerList, () -> createBannerViewHolder(bannerList, context));
        entryBanner.setPageMargin((int) context.getResources().getDimension(R.dimen.dp_6), (int) context.getResources().getDimension(R.dimen.dp_6));
        entryBanner.setViewPagerTransformer(new ScaleInTransformer(0.8f, (int) entryBanner.getContext().getResources().getDimension(R.dimen.dp_5)));
        entryBanner.start();
    }

    private static MZViewHolder createBannerViewHolder(List<CommonBannerInfo> entryBannerList, Context context) {
        return new BannerViewHolder(entryBannerList.size(), (view, position) -> onBannerClick(entryBannerList, context, view, position));
    }

    /**
     * Each holder keeps the views it made in createView, and onBind writes into those fields, so
     * createView must run on a holder before onBind.
     */
    static class BannerViewHolder implements MZViewHolder<CommonBannerInfo> {
        private int screenWidth;
        private int count;
        private ImageView imageView;
        private TextView titleView;
        private MZBannerView.BannerPageClickListener clickListener;

        BannerViewHolder(int count, MZBannerView.BannerPageClickListener clickListener) {
            this.count = count;
            this.clickListener = clickListener;
            screenWidth = ScreenUtils.getScreenWidth();
        }

        private void onItemClick(int position, View view) {
            if (clickListener != null) {
                // The listener receives this holder's image view and the page position.
                // onBannerClick uses only the position.
                clickListener.onPageClick(imageView, position);
            }
        }

        @SuppressLint("InflateParams")
        @Override
        public View createView(Context context, int i) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.za, null);
            imageView = view.findViewById(R.id.eop);
            titleView = view.findViewById(R.id.rsl);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CommonBannerInfo data, View view) {
            int bannerWidth, bannerHeight;
            // The image request is sized to the screen width minus 24dp by 150dp. For example, a
            // 1080 px screen at 3x density gives 1080 - 72 = 1008 px by 450 px.
            bannerWidth = (int) (screenWidth - AppUtils.getDimension(com.velvirex.android.baselib.R.dimen.dp_24));
            bannerHeight = (int) AppUtils.getDimension(com.velvirex.android.baselib.R.dimen.dp_150);
            ImgLoadUtil.loadImageWithSize(context, data.getImgUrl(), imageView, R.drawable.r2h, bannerWidth, bannerHeight);
            titleView.setText(data.getTitle());
            imageView.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    private static void onBannerClick(List<CommonBannerInfo> list, Context context, View view, int position) {
        // position indexes the banner list directly, so it must be a real index into that list.
        CommonBannerInfo info = list.get(position);
        // The context must be an Activity, because it is cast here.
        BannerClickManager.handleBannerClick((Activity) context, info);
    }

    private static boolean setupBulletFlipper(Context context, List<BulletBlocks> bulletBlockList, View headerView) {
        LinearLayout bulletLayout = headerView.findViewById(R.id.rl1);
        ViewFlipper viewFlipper = headerView.findViewById(R.id.rlv);

        // Children are cleared before the empty check, so a hidden bullet bar never keeps stale
        // items.
        viewFlipper.removeAllViews();
        if (bulletBlockList == null || bulletBlockList.isEmpty()) {
            bulletLayout.setVisibility(View.GONE);
            return false;
        }
        bulletLayout.setVisibility(View.VISIBLE);
        viewFlipper.requestLayout();
        for (BulletBlocks bean : bulletBlockList) {
            String desc = bean.getTitle();

            View item = View.inflate(context, R.layout.z0, null);
            TextView tv = item.findViewById(R.id.rsw);

            // An empty or null title shows the placeholder "----".
            tv.setText(TextUtils.isEmpty(desc) ? "----" : desc);
            viewFlipper.addView(item);

            String jumpId = bean.getJumpId();
            int jumpType = bean.getJumpType();
            String jumpUrl = bean.getJumpUrl();
            // The jump id is also parsed as an int match id, and the sport id string as an int,
            // for match navigation.
            int matchId = StringParser.toInt(bean.getJumpId());
            int sportId = StringParser.toInt(bean.getSportId());
            // Each item's listener captures that item's own jump data.
            item.setOnClickListener(view -> onBulletClick(context, jumpType, jumpId, jumpUrl, matchId, sportId, view));
        }
        // The flipper auto-starts only with more than one bullet; a single bullet stays static.
        viewFlipper.setAutoStart(bulletBlockList.size() > 1);
        return true;
    }

    private static void onBulletClick(Context mContext, int jumpType, String jumpId, String jumpUrl, int matchId, int sportId, View view) {
        // All jump data is forwarded, and NavigateToDetailUtil chooses the destination from
        // jumpType.
        NavigateToDetailUtil.jumpByType(mContext, jumpType, jumpId, jumpUrl, matchId, sportId);
    }

}
