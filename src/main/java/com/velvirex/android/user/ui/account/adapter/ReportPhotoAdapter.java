/*
 * Binds a grid of report photos. Entries with a URI show the picked image and a delete button, and
 * the last entry is the add slot, with a stretched default image and no delete button. Deleting
 * removes the entry from the adapter data and from the selectedItems list given to
 * setDataAndSelection, keeping both aligned by index. Only the first five rows are shown.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.ReportPhotoBean;
import com.zhihu.matisse.internal.entity.Item;

import java.util.List;

public class ReportPhotoAdapter extends BaseQuickAdapter<ReportPhotoBean, BaseViewHolder> {
    /**
     * Picker selections that are expected to be in the same order as the photo entries, so one
     * index refers to the same image in both.
     */
    List<Item> selectedItems;

    public ReportPhotoAdapter() {
        super(R.layout.eq0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportPhotoBean item, int position) {
        //显示图片
        ImageView reportIv = (ImageView) helper.getView(R.id.ucf);
        // A null URI marks the add slot.
        if (item.getReportPhotoUri() == null) {
            //第一个点击添加图片。默认图添加，拉伸铺满整个控件。
            reportIv.setScaleType(ImageView.ScaleType.FIT_XY);
            reportIv.setImageResource(R.mipmap.lw);
        } else {
            //按照原始比例填充
            reportIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImgLoadUtil.loadUriImage(mContext, item.getReportPhotoUri(), reportIv, R.mipmap.lw);
        }
        //视频或者图片。删除按钮，默认不用显示 因为默认需要显示带添加按钮 但是如果已经用户已经选择视频/图片那就需要显示删除按钮
        if (position < getItemCount() - 1) {
            helper.setVisible(R.id.ucd, true);
            helper.getView(R.id.ucd).setEnabled(true);
            helper.getView(R.id.ucd).setOnClickListener(v -> {
                //list和vm的数据要保持同步
                if (selectedItems != null && selectedItems.size() > position) {
                    // The size check skips the picker list when it is null or too short, and the
                    // adapter entry is still removed.
                    selectedItems.remove(position);
                }
                remove(position);
                //有可能添加的图片被删除了 那就需要显示添加控件
                notifyItemChanged(mData.size() - 1);
            });
        } else {
            helper.setVisible(R.id.ucd, false);
            helper.getView(R.id.ucd).setEnabled(false);
        }

        // With five photos, the add slot sits at index 5 and is hidden, which stops further
        // additions in this view.
        if (position < 5) {
            //前5项显示
            ViewUtils.setVisibility(helper.itemView, View.VISIBLE);
        } else {
            //只允许上传5张图
            ViewUtils.setVisibility(helper.itemView, View.GONE);
        }
    }

    /**
     * The data is replaced through setNewData, and the same selection list object is kept, so the
     * delete handler changes the caller's list.
     */
    public void setDataAndSelection(@Nullable List<ReportPhotoBean> data, List<Item> selectedItems) {
        super.setNewData(data);
        this.selectedItems = selectedItems;
    }
}
