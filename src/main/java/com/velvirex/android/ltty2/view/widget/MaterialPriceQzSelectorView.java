package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.ltty2.model.entity.MaterialPublishPrice;
import com.velvirex.android.ltty2.model.entity.MaterialPublishRule;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * <pre>
 *     desc   : QZ 类型的发帖价格选择
 * </pre>
 * The prices are "0" (免费) plus every qzLimit that the publish rule's rows name, in rising order.
 * A price is enabled when it does not exceed the limit of the row matching the author's level and
 * platform labels (the rule's own qzLimit when no row matches).
 */
public class MaterialPriceQzSelectorView extends MaterialPriceBaseSelectorView {

    /**
     * Null until setNewData; buildPriceList runs from the base constructor before that.
     */
    private MaterialPublishRule rule;

    public MaterialPriceQzSelectorView(Context context) {
        this(context, null);
    }

    public MaterialPriceQzSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPriceQzSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<MaterialPublishPrice> buildPriceList() {
        List<MaterialPublishPrice> list = new ArrayList<>();
        MaterialPublishPrice free = new MaterialPublishPrice();
        free.setPrice("0");
        free.setEnable(true);
        free.setType(MaterialPublishPrice.PRICE_TYPE_QZ);
        list.add(free);
        if (rule == null || rule.getAppProphecyRuleDTOList() == null) {
            return list;
        }
        long authorLimit = getAuthorLimit(rule);
        TreeSet<Integer> seen = new TreeSet<>();
        for (MaterialPublishRule.QzEntity entity : rule.getAppProphecyRuleDTOList()) {
            if (entity != null && entity.getQzLimit() > 0) {
                seen.add(entity.getQzLimit());
            }
        }
        for (Integer limit : seen) {
            MaterialPublishPrice price = new MaterialPublishPrice();
            price.setPrice(String.valueOf(limit));
            price.setType(MaterialPublishPrice.PRICE_TYPE_QZ);
            price.setEnable(limit <= authorLimit);
            price.entity = findEntity(rule, limit);
            list.add(price);
        }
        return list;
    }

    /**
     * Takes the rule and shows the prices built from it, with nothing selected.
     */
    public void setNewData(MaterialPublishRule rule) {
        this.rule = rule;
        adapter.setNewData(buildPriceList());
    }

    private static long getAuthorLimit(MaterialPublishRule rule) {
        int level = StringParser.toInt(rule.getLevelLabel());
        int platform = StringParser.toInt(rule.getPlatformLabel());
        for (MaterialPublishRule.QzEntity entity : rule.getAppProphecyRuleDTOList()) {
            if (entity != null && entity.getLevelLabel() == level && entity.getPlatformLabel() == platform) {
                return entity.getQzLimit();
            }
        }
        return StringParser.toLong(rule.getQzLimit());
    }

    private static MaterialPublishRule.QzEntity findEntity(MaterialPublishRule rule, int limit) {
        for (MaterialPublishRule.QzEntity entity : rule.getAppProphecyRuleDTOList()) {
            if (entity != null && entity.getQzLimit() == limit) {
                return entity;
            }
        }
        return null;
    }
}
