/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page.
 * instantiateItem builds and adds the page view, starts loading its URL through ImgLoadUtil and
 * returns the view itself as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes it. A tap on any photo runs toggleBars, which shows or hides the two bars
 * together.
 */
package com.velvirex.android.base.user.photopreview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.velvirex.android.common.utils.ImgLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：每页一张可缩放的图片；点图片显示或隐藏页面的标题栏与底栏。
 */
public class PhotoListAdapter extends PagerAdapter {

    private final View titleBar;
    private final View bottomBar;
    /**
     * The adapter's own list of URLs; setData refills it, so later changes to the caller's list do
     * not reach the pager.
     */
    private final List<String> urls = new ArrayList<>();

    public PhotoListAdapter(View titleBar, View bottomBar) {
        this.titleBar = titleBar;
        this.bottomBar = bottomBar;
    }

    /**
     * Replaces the pages; null gives none.
     */
    public void setData(List<String> imgUrls) {
        urls.clear();
        if (imgUrls != null) {
            urls.addAll(imgUrls);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnPhotoTapListener((view, x, y) -> toggleBars());
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImgLoadUtil.loadImageNoFade(container.getContext(), urls.get(position), photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void toggleBars() {
        // The title bar alone decides. If it is VISIBLE, both bars become GONE; if it is anything
        // else, or null, both become VISIBLE. The bottom bar therefore always follows the title
        // bar.
        int visibility = titleBar != null && titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(visibility);
        }
    }
}
