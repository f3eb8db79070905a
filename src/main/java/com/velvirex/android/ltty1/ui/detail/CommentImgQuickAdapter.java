package com.velvirex.android.ltty1.ui.detail;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论里的图片（最多三张），三列排列，点击交给 setOnItemClickListener 设置的监听
 */
public class CommentImgQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final int COLUMNS = 3;

    public CommentImgQuickAdapter(@Nullable List<String> data) {
        super(0, data == null ? new ArrayList<>() : data);
    }

    /**
     * 用三列网格显示这些图片
     */
    public void bindData(RecyclerView recyclerView, List<String> images) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), COLUMNS));
        }
        setNewData(images == null ? new ArrayList<>() : new ArrayList<>(images));
    }

    public void setImages(RecyclerView recyclerView, List<String> images) {
        bindData(recyclerView, images);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, parent.getResources().getDisplayMetrics());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, parent.getResources().getDisplayMetrics());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return createBaseViewHolder(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        ImgLoadUtil.loadImageWithDefault(mContext, item, (ImageView) helper.itemView);
    }
}
