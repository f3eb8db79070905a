/*
 * Generic image banner over BannerInfo items built on MZBannerView. The setters for delay,
 * margins, transformer, indicator drawables and currentType only store fields; setData then
 * applies all of them in one pass, so they must be called before it. currentType chooses the page
 * layouts in BannerViewHolder: type 1 loads each item's image URL, and type 2 picks a layout per
 * position from the CommonBannerInfo lucky box group. Page taps are mapped back to the data list
 * and passed to the listener.
 */
package com.velvirex.android.ltty2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.github.skin.support.widget.SkinCompatSupportable;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBoxGroup;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.banner.MZBannerView;
import com.velvirex.android.common.widget.banner.holder.MZHolderCreator;
import com.velvirex.android.common.widget.banner.holder.MZViewHolder;
import com.velvirex.android.common.widget.banner.transformer.ScaleInTransformer;
import com.velvirex.android.ltty2.entity.BannerInfo;

import java.util.List;

public class CommonBannerView<T extends BannerInfo> extends FrameLayout implements SkinCompatSupportable {
    private MZBannerView bannerView;
    /**
     * Passed to setDelayedTime on each setData call.
     */
    private int delayTime = 5000;
    /**
     * Field initializers run after the View constructor, so getContext() is already available here
     * and before initView.
     */
    private ViewPager.PageTransformer pageTransformer = new ScaleInTransformer(0.8f,(int) getContext().getResources().getDimension(R.dimen.dp_5));
    private OnItemClickListener<T> listener;
    /**
     * Setting either indicator drawable to -1 skips all indicator setup in setData.
     */
    private int unSelectRes = R.drawable.dg;
    private int selectRes = R.drawable.d8;
    private int leftRightMargin = (int) getContext().getResources().getDimension(R.dimen.dp_6);
    private List<T> data;
    /**
     * 1 and 2 are the values BannerViewHolder handles when it creates and binds pages.
     */
    private int currentType = 1;

    public CommonBannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        bannerView = (MZBannerView) LayoutInflater.from(context).inflate(R.layout.ev, this, false);
        addView(bannerView);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // A null listener is ignored.
        if (listener != null && bannerView != null) {
            bannerView.addPageChangeListener(listener);
        }
    }

    public MZBannerView getBannerView() {
        return bannerView;
    }

    public void setBannerCanLoop(boolean canLoop) {
        if (bannerView != null) {
            bannerView.setCanLoop(canLoop);
        }
    }

    /**
     * Read by BannerViewHolder when pages are created and bound, so it must be set before setData.
     */
    public void setCurrentType(int currentType){
        this.currentType = currentType;
    }

    public void setData(List<T> data) {
        // Null or empty input keeps the previous pages and data.
        if (data == null || data.isEmpty()) {
            return;
        }
        this.data = data;
        // Any exception raised while configuring is printed, which can leave the banner partly
        // configured.
        try {
            // 点击回调
            bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i) {
                    try {
                        //防闪退
                        if (listener != null){
                            // Here data is the list passed to this setData call, indexed directly
                            // by the page position i.
                            listener.onItemClick(data.get(i),i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // 设置延迟
            bannerView.setDelayedTime(delayTime);
            // 是否可循环轮播
            bannerView.setCanLoop(data.size() > 1);
            // 指示器
            if (unSelectRes != -1 && selectRes != -1) {
                bannerView.setIndicatorRes(unSelectRes, selectRes);
                bannerView.setIndicatorVisible(data.size() > 1);
                // A negative bottom padding of 4dp moves the dots down.
                bannerView.setIndicatorPadding(0, 0, 0, -DisplayUtil.dpToPx(4.0F));
            }
            bannerView.setPages(data, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            // 设置图片左右边距
            bannerView.setPageMargin(leftRightMargin, leftRightMargin);
            // banner动画
            if (pageTransformer != null) {
                // A null transformer leaves the banner's current transformer in place.
                bannerView.setViewPagerTransformer(pageTransformer);
            }
            // 启动轮播
            bannerView.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setLeftRightMargin(int leftRightMargin) {
        this.leftRightMargin = leftRightMargin;
    }

    public void setListener(OnItemClickListener<T> listener){
        this.listener = listener;
    }

    public void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }

    public void setSelectRes(int selectRes) {
        this.selectRes = selectRes;
    }

    public void setUnSelectRes(int unSelectRes) {
        this.unSelectRes = unSelectRes;
    }

    /**
     * Empty, so skin changes do not restyle the banner.
     */
    @Override
    public void applySkin() {

    }

    public class BannerViewHolder implements MZViewHolder<T> {
        private ImageView imageView;
        private TextView countView;
        private TextView tagView;

        @Override
        public View createView(Context context, int i) {
            View view = null;
            if (currentType == 1){
                // Type 1 uses layout tx for every page.
                view = LayoutInflater.from(context).inflate(R.layout.tx, bannerView, false);
            }else if (currentType == 2){
                // In type 2 the layout is chosen per position from the outer data list, so its
                // items must be CommonBannerInfo.
                if (((CommonBannerInfo) data.get(i)).getLuckyBoxGroup() != null) {
                    view = LayoutInflater.from(context).inflate(R.layout.rb, bannerView, false);
                    countView = view.findViewById(R.id.d3);
                    tagView = view.findViewById(R.id.dm);
                }else {
                    view = LayoutInflater.from(context).inflate(R.layout.t7, bannerView, false);
                }
            }
            // Each of the three layouts is read for the image view with the same id.
            imageView = view.findViewById(R.id.dg);
            return view;
        }

        @Override
        public void onBind(Context context, int i, T data, View view) {
            if (data == null){
                return;
            }
            if (currentType == 1){
                // A default resource id of 0 falls back to r2h.
                int res = data.getDefaultResId() == 0 ? R.drawable.r2h : data.getDefaultResId();
                // The image is resized to the screen width minus 24dp by 150dp.
                ImgLoadUtil.loadResizedImageWithPlaceholder(context,data.getImgUrl(),this.imageView,res,(int)(ScreenUtils.getScreenWidth() - AppUtils.getDimension(R.dimen.dp_24)),(int) AppUtils.getDimension(R.dimen.dp_150));
            }else if (currentType == 2){
                // The lucky box group is read from the outer list at i rather than from the bound
                // item, so i must index that list.
                LuckyBoxGroup luckyBoxGroup = ((CommonBannerInfo) CommonBannerView.this.data.get(i)).getLuckyBoxGroup();
                if (luckyBoxGroup != null) {
                    countView.setText(String.valueOf(luckyBoxGroup.getEnableCount()));
                    // A zero count uses INVISIBLE, which hides the number but keeps its space.
                    if (luckyBoxGroup.getEnableCount() == 0) {
                        countView.setVisibility(INVISIBLE);
                    } else {
                        countView.setVisibility(VISIBLE);
                    }
                    this.imageView.setImageResource(R.drawable.ep6);
                    tagView.setVisibility(VISIBLE);
                } else {
                    // The fallback entry image is resized to a 52dp square with placeholder r2f.
                    ImgLoadUtil.loadResizedImageWithPlaceholder(context, data.getImgUrl(), imageView, R.drawable.r2f, (int) AppUtils.getDimension(R.dimen.dp_52), (int) AppUtils.getDimension(R.dimen.dp_52));
                }
            }
        }
    }

    /**
     * Receives the tapped item and its page index.
     */
    public interface OnItemClickListener<K>{
        void onItemClick(K data,int position);
    }
}
