/*
 * Shows a list of image URLs in a ViewPager, inflating one zoomable photo page per URL. Each page
 * starts loading its image and registers a progress listener under that URL, which shows or hides
 * a circular indicator as the download advances. A retry on the placeholder's error page repeats
 * the same load. Taps on or outside the photo, and long presses, are passed with the page index to
 * listeners that the host sets.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.glide.progress.CircleProgressView;
import com.velvirex.android.common.glide.progress.ProgressInfo;
import com.velvirex.android.common.glide.progress.ProgressListener;
import com.velvirex.android.common.glide.progress.ProgressManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends PagerAdapter {

    /**
     * Holds a copy of the constructor's list, so later changes to the caller's list do not change
     * the page count.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Only the host reads and writes this value, through the getter and setter; paging in this
     * adapter never updates it.
     */
    private int position = 0;
    private LayoutInflater inflater;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    private Activity activity;

    /**
     * A null or empty list leaves the adapter with zero pages.
     */
    public ImagesAdapter(List<String> urls, LayoutInflater inflater, Activity activity) {
        if (urls != null && urls.size() > 0) {
            this.urls.addAll(urls);
        }
        this.inflater = inflater;
        this.activity = activity;
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The page is inflated with no parent and then added to the container at the end. Every
        // listener below captures this page index.
        View view = inflater.inflate(R.layout.p9, null);
        CircleProgressView progressView = (CircleProgressView) view.findViewById(R.id.rk4);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.rlh);
        PlaceholderView placeholderView = (PlaceholderView) view.findViewById(R.id.rle);
        placeholderView.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.transparent));
        placeholderView.getChildAt(0).setBackgroundColor(inflater.getContext().getResources().getColor(R.color.transparent));
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reloads the same index, which registers one more progress listener for
                // the URL.
                loadImage(inflater.getContext(), position, placeholderView, photoView, progressView);
            }
        });

        loadImage(inflater.getContext(), position, placeholderView, photoView, progressView);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(view, position);
                }
                // The long press is consumed even when no listener is set.
                return true;
            }
        });
        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                // reports the whole page view, not the tapped image
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (clickListener != null) {
                    // Here view is the PhotoView supplied by the library, which shadows the page
                    // root. The two tap paths therefore report different views.
                    clickListener.onItemClick(view, position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @SuppressLint("CheckResult")
    private void loadImage(Context context, final int position, PlaceholderView placeholderView, PhotoView photoView, CircleProgressView progressView) {

        // The list must still hold this index when a retry fires.
        String url = this.urls.get(position);
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Progress and error events that arrive after the activity starts finishing are
                // ignored, so the views are left alone during teardown.
                if (activity.isFinishing()) {
                    return;
                }
                progressView.setProgress(progressInfo.getPercent());

                // A content length of -1 is handled like completion: the indicator hides and the
                // photo is re-enabled.
                if (progressInfo.isFinish() || progressInfo.getContentLength() == -1) {
                    progressView.setVisibility(View.GONE);
                    photoView.setEnabled(true);
                } else {
                    // At 100 percent without the finish flag, the indicator hides but the photo's
                    // enabled state is left unchanged.
                    if (progressInfo.getPercent() >= 100) {
                        progressView.setVisibility(View.GONE);
                    } else {
                        progressView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(long id, Exception exception) {
                if (activity.isFinishing()) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                photoView.setEnabled(true);
            }
        };
        // The listener is registered before the load starts, so progress events for this URL can
        // reach it from the start.
        ProgressManager.getInstance().addListener(url, progressListener);
        ImgLoadUtil.loadImageNoFade(context, url, photoView);

    }


    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLongClickListener(ImagesAdapter.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // instantiateItem returns Views, so normally the page itself is removed. Otherwise the
        // child at the page index is removed.
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        } else {
            container.removeViewAt(position);
        }

    }

    /**
     * Called for single taps both on and outside the photo, with the page index.
     */
    public interface OnClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called for long presses on the photo, with the PhotoView and the page index.
     */
    public interface OnLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
