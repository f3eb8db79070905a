/*
 * Displays one image, whose URL comes from the "imgUrl" fragment argument, in a zoomable
 * PhotoView, and closes the hosting activity when the photo is tapped.
 */
package com.velvirex.android.common.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.utils.ImgLoadUtil;

public class BigImageFragment extends BaseFragment {


    PhotoView photoView;
    @Override
    protected int getLayoutId() {
        return R.layout.tr;
    }

    @Override
    protected void initView() {
        photoView=(PhotoView) findView(R.id.co);

    }

    @Override
    protected void initData() {
        // With no arguments bundle the method returns before any load, so the PhotoView stays
        // empty.
        if(getArguments()==null){
            return ;
        }
        String imgUrl=getArguments().getString("imgUrl");
        // The loader takes the activity as its context, so the load is skipped while the fragment
        // is detached.
        if(getActivity()==null){
            return ;
        }
        ImgLoadUtil.loadImageNoFade(getActivity(),imgUrl,photoView);
    }

    @Override
    protected void bindEvent() {
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A tap anywhere on the photo finishes the whole host activity, not only this
                // fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }
}
