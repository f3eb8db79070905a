/*
 * Shows a three-column grid of price options that subclasses supply through buildPriceList. The
 * user may pick one enabled option at a time, and getSelectedPrice reads its value. setMaxInput
 * rebuilds the list and turns off every option above a limit.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialPublishPrice;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialPublishPriceAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 发帖价格选择基类
 * </pre>
 */
public abstract class MaterialPriceBaseSelectorView extends LinearLayout {
    /**
     * Its data list is the one onItemSelected, clearSelection and setMaxInput change.
     */
    public MaterialPublishPriceAdapter adapter;
    /**
     * The chosen option, or null when nothing is chosen.
     */
    private MaterialPublishPrice selectedPrice;

    public MaterialPriceBaseSelectorView(Context context) {
        this(context, null);
    }

    public MaterialPriceBaseSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPriceBaseSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.op, this, true);
        RecyclerView recyclerView = findViewById(R.id.r8e);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // dp_1 in pixels is used as the scale. With a scale of 3 on a 1080px screen the side gap
        // is (1080 - (954 + 72)) / 2 = 27px and the inner gap is 36px; both go to the decoration
        // together with the span of 3.
        float density = getResources().getDimension(R.dimen.dp_1);
        int distance1 = (int) (12 * density);
        int distance2 = (int) ((ScreenUtils.getScreenWidth(getContext()) - (318 * density + 2 * 12 * density)) / 2);
        recyclerView.addItemDecoration(new BaseFilterView.GridSpaceItemDecoration(3, distance1, distance2));
        // Called from inside the constructor, before subclass fields are set up, so an
        // implementation must not depend on its own fields.
        adapter = new MaterialPublishPriceAdapter(buildPriceList());

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemSelected(adapter, view, position);
        });
    }

    /**
     * Ignores options that are turned off. Otherwise it clears every flag before setting the
     * tapped one, so at most one option is ever marked.
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        List<MaterialPublishPrice> data = this.adapter.getData();
        boolean enable = data.get(position).isEnable();
        if (!enable) {
            return;
        }

        for (MaterialPublishPrice price : data) {
            price.setSelected(false);
        }
        selectedPrice = data.get(position);
        selectedPrice.setSelected(true);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 清除所有选中状态
     */
    public void clearSelection() {
        // selectedPrice is reset too, so getSelectedPrice() returns an empty string afterwards.
        selectedPrice = null;
        List<MaterialPublishPrice> data = adapter.getData();
        for (MaterialPublishPrice price : data) {
            price.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    public String getSelectedPrice() {
        return selectedPrice != null ? selectedPrice.getPrice() : "";
    }

    /**
     * 设置最大可输入的帖子价格
     */
    public void setMaxInput(long limit) {
        List<MaterialPublishPrice> data = buildPriceList();
        for (int i = 0; i < data.size(); i++) {
            MaterialPublishPrice price = data.get(i);
            if (StringParser.toInt(price.getPrice()) > limit) {
                price.setEnable(false);
            }
        }
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 构建价格列表
     */
    protected abstract List<MaterialPublishPrice> buildPriceList();

}
