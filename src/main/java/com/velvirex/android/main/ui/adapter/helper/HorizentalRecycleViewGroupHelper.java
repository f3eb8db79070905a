/*
 * Base for horizontal strips. The constructor either reuses the RecyclerView's existing adapter
 * and swaps its data, or on first use sets a horizontal LinearLayoutManager, builds an
 * AnchorGroupAdapter from the subclass's item layout, adds an optional header and footer, and
 * installs the adapter. The adapter's convert calls back into convertItem, which subclasses
 * override to bind each item, and clicks are reported through the shared itemClickListener.
 */
package com.velvirex.android.main.ui.adapter.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.common.utils.DisplayUtil;

import java.util.List;

public abstract class HorizentalRecycleViewGroupHelper<T> {
    protected RecyclerView recyclerView;
    protected Context context;
    protected OnAnchorItemClickListener<T> itemClickListener;
    protected AnchorGroupAdapter adapter;


    /**
     * getItemLayoutId, the header and footer ids and the bind methods are called from here before
     * any subclass constructor body runs, so overrides must not rely on subclass fields.
     */
    public HorizentalRecycleViewGroupHelper(RecyclerView recyclerView, List<T> data, OnAnchorItemClickListener<T> onAnchorItemClickListener) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.itemClickListener = onAnchorItemClickListener;
        // An existing adapter must be an AnchorGroupAdapter or the cast throws, and this path adds
        // no header or footer again. Because the adapter is an inner class, a reused adapter keeps
        // binding through the helper instance that created it.
        if (recyclerView.getAdapter() != null) {
            this.adapter = (AnchorGroupAdapter) recyclerView.getAdapter();
            this.adapter.setNewData(data);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            this.adapter = new AnchorGroupAdapter(getItemLayoutId(), data);
            // A layout id of 0 means no header or footer is inflated.
            if (getHeaderLayoutId() != 0) {
                View header = LayoutInflater.from(context).inflate(getHeaderLayoutId(), recyclerView, false);
                bindHeaderView(header);
                if (header != null) {
                    this.adapter.addHeaderView(header);
                }
            }
            if (getFooterLayoutId() != 0) {
                // Existing footers are cleared first. Index -1 appends the new footer, and the
                // horizontal orientation lays it beside the items.
                this.adapter.removeAllFooterView();
                View footer = LayoutInflater.from(context).inflate(getFooterLayoutId(), recyclerView, false);
                bindFooterView(footer);
                if (footer != null) {
                    this.adapter.addFooterView(footer, -1, RecyclerView.HORIZONTAL);
                }
            }
            recyclerView.setAdapter(this.adapter);
        }
    }

    public abstract int getFooterLayoutId();

    public abstract int getHeaderLayoutId();

    public abstract int getItemLayoutId();

    public abstract void bindHeaderView(View headerView);

    public abstract void bindFooterView(View footView);

    public void convertItem(BaseViewHolder helper, T item, int position) {
        // spread five items evenly across the usable screen width
        float screenWith = ScreenUtils.getRealScreenWidth(context) - DisplayUtil.dpToPxCompat(24.0F);
        int imageWidth = SmartUtil.dp2px(54.0F);
        float divide = screenWith * 1.0f / 5;
        // Example at density 3: a 1080 px screen minus 72 px leaves 1008 px, and a fifth is 201.6
        // px. The 54 dp image is 162 px, so each side gets (201.6 - 162) / 2 = 19.8, truncated to
        // 19 px.
        int margin = (int) ((divide - imageWidth) / 2);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        helper.itemView.setLayoutParams(layoutParams);
    }

    public class AnchorGroupAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        public AnchorGroupAdapter(int layoutId, @Nullable List<T> data) {
            super(layoutId, data);
        }

        /**
         * Hands each bind to the enclosing helper's convertItem together with the item's adapter
         * position.
         */
        @Override
        protected void convert(BaseViewHolder helper, T item, int position) {
            HorizentalRecycleViewGroupHelper.this.convertItem(helper, item, position);
        }
    }

}
