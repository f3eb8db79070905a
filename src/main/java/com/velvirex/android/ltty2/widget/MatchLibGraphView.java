/*
 * Pages of MatchLibBarView on a non-looping MZBannerView. setData2 stores the pages, hands them to
 * the banner with a holder creator, starts it and jumps to the page given by last. Each page item
 * is cast to a List and passed to its bar view.
 */
package com.velvirex.android.ltty2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.widget.MatchLibBarView;
import com.velvirex.android.common.widget.banner.MZBannerView;
import com.velvirex.android.common.widget.banner.holder.MZHolderCreator;
import com.velvirex.android.common.widget.banner.holder.MZViewHolder;

import java.util.List;

public class MatchLibGraphView<T> extends FrameLayout {
    private MZBannerView bannerView;
    private OnItemClickListener<T> listener;
    private List<T> items;

    public MatchLibGraphView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MatchLibGraphView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchLibGraphView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        bannerView = (MZBannerView) LayoutInflater.from(context).inflate(R.layout.ev, this, false);
        addView(bannerView);
        // Sets the drawables for the unselected and selected indicator dots.
        bannerView.setIndicatorRes(R.drawable.d4, R.drawable.d8);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener != null && bannerView != null) {
            bannerView.addPageChangeListener(listener);
        }
    }

    public void setData2(List<T> data,int last) {
        // Null or empty data returns early, leaving the current pages as they are.
        if (data == null || data.isEmpty()) {
            return;
        }
        try {
            this.items = data;
            // Never loops, whatever the page count.
            bannerView.setCanLoop(false);
            bannerView.setIndicatorVisible(data.size() > 1);
            bannerView.setPages(data, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new MatchLibGraphView.BannerViewHolder();
                }
            });
            // Adds dp_25 of bottom padding below the pages.
            bannerView.setBannerPadding(0, 0, 0, (int) bannerView.getContext().getResources().getDimension(R.dimen.dp_25));
            bannerView.start();
            // last is a page index; passing 2 opens on the third page.
            bannerView.setCurrentItem(last);
        }catch (Exception e){
            // Failures are printed and any later steps are skipped.
            e.printStackTrace();
        }
    }

    public void setListener(OnItemClickListener<T> listener){
        this.listener = listener;
    }

    public class BannerViewHolder implements MZViewHolder<T> {

        @Override
        public View createView(Context context, int i) {
            // Every page gets a new MatchLibBarView.
            return new MatchLibBarView(context);
        }

        @Override
        public void onBind(Context context, int i, T data, View view) {
            // A null item or view leaves the page unbound.
            if (data == null || view == null){
                return;
            }
            // The raw cast to List throws ClassCastException unless T is a List.
            if (view instanceof MatchLibBarView){
                ((MatchLibBarView)view).setData((List) data);
            }
        }
    }

    /**
     * Declares no methods.
     */
    public interface OnItemClickListener<K>{
    }
}
