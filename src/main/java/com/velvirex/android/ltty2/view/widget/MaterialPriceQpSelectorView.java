/*
 * Supplies the QP price options to the base selector: a fixed "0" and two label entries with the
 * same text, all enabled and typed "QP".
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.velvirex.android.ltty2.model.entity.MaterialPublishPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : QP 类型的发帖价格选择
 * </pre>
 */
public class MaterialPriceQpSelectorView extends MaterialPriceBaseSelectorView {


    public MaterialPriceQpSelectorView(Context context) {
        this(context, null);
    }

    public MaterialPriceQpSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPriceQpSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected List<MaterialPublishPrice> buildPriceList() {
        // Creates new objects on every call, so setMaxInput starts each time from entries that are
        // all enabled and unselected.
        List<MaterialPublishPrice> list = new ArrayList<>();
        MaterialPublishPrice item1 = new MaterialPublishPrice();
        item1.setPrice("0");
        item1.setEnable(true);
        item1.setType("QP");

        MaterialPublishPrice item2 = new MaterialPublishPrice();
        item2.setPrice("输入0-");
        item2.setEnable(true);
        item2.setType("QP");

        MaterialPublishPrice item3 = new MaterialPublishPrice();
        item3.setPrice("输入0-");
        item3.setEnable(true);
        item3.setType("QP");
        list.add(item1);
        list.add(item2);
        list.add(item3);
        return list;
    }
}
