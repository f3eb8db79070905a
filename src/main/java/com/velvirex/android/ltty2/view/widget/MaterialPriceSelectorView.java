/*
 * Lets the user pick a price type and then a price. A type selector with three entries controls
 * three child price panels, and only the panel matching the chosen index is shown, with the price
 * caption relabelled to suit it. Every type change clears the selections in all three panels, so
 * getPrice and getPayType read a fresh selection from whichever panel is visible. setPublishRule
 * passes a rule's limits into the panels, rebuilds the two qz panels' price lists and then returns
 * to the first type.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialPublishRule;

public class MaterialPriceSelectorView extends LinearLayout {

    private TextView titleView;
    private MaterialPriceSelector typeSelector;
    private MaterialPriceQzSelectorView qzSelectorView;
    private MaterialPriceQzSelectorView qzSelectorAltView;
    private MaterialPriceQpSelectorView qpSelectorView;
    private TextView priceLabel;

    private TextView infoView;

    public MaterialPriceSelectorView(Context context) {
        this(context, null);
    }

    public MaterialPriceSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPriceSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.og, this, true);
        typeSelector = findViewById(R.id.r8d);
        qzSelectorView = findViewById(R.id.rxc);
        qzSelectorAltView = findViewById(R.id.rxz);
        qpSelectorView = findViewById(R.id.rxn);
        priceLabel = findViewById(R.id.dv);
        infoView = findViewById(R.id.r8j);
        titleView = findViewById(R.id.r8b);
        titleView.setText(StringChartConstant.PRICE_TITLE);
        // The items are built before the click listener is attached and before index 0 is selected
        // at the end of this method.
        typeSelector.initItems();
        typeSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Index 0 shows the first qz panel and index 1 the alternate qz panel; any other
                // index, including 2, shows the qp panel.
                if (index == 0) {
                    qzSelectorView.setVisibility(VISIBLE);
                    qzSelectorAltView.setVisibility(GONE);
                    qpSelectorView.setVisibility(GONE);
                    priceLabel.setText(AppUtils.getString(R.string.su));
                } else if (index == 1) {
                    qzSelectorView.setVisibility(GONE);
                    qzSelectorAltView.setVisibility(VISIBLE);
                    qpSelectorView.setVisibility(GONE);
                    priceLabel.setText(StringChartConstant.PRICE_LABEL_SECOND);
                } else {
                    qzSelectorView.setVisibility(GONE);
                    qzSelectorAltView.setVisibility(GONE);
                    qpSelectorView.setVisibility(VISIBLE);
                    priceLabel.setText(AppUtils.getString(R.string.s7));
                }

                // All three panels are cleared on every click, the shown one included, so a type
                // change always starts with no price chosen.
                qzSelectorView.clearSelection();
                qzSelectorAltView.clearSelection();
                qpSelectorView.clearSelection();
            }
        });
        // Starts on the first type, so one panel is chosen before any rule is applied.
        typeSelector.setSelectItem(0);

    }

    /**
     * An empty price, or a price equal to the exact string "0", gives "0" whatever type is active.
     * Otherwise index 0 gives "2", index 1 gives "3" and any other index gives "1". For example,
     * index 1 with price "5" returns "3", and index 1 with price "0" returns "0". A value such as
     * "0.00" is not equal to "0", so it gets the type code.
     */
    public String getPayType() {
        String price = getPrice();
        if (TextUtils.isEmpty(price) || "0".equals(price)) {
            return "0";
        }
        if (typeSelector.getCurrentSelected() == 0)
            return "2";
        else if (typeSelector.getCurrentSelected() == 1) {
            return "3";
        } else {
            return "1";
        }
    }

    /**
     * Uses the same three-way index split as the click listener, so the price comes from the panel
     * that is currently shown.
     */
    public String getPrice() {
        int active = typeSelector.getCurrentSelected();
        if (active == 0)
            return qzSelectorView.getSelectedPrice();
        else if (active == 1) {
            return qzSelectorAltView.getSelectedPrice();
        } else {
            return qpSelectorView.getSelectedPrice();
        }
    }

    public void setPublishRule(MaterialPublishRule rule) {
        // Both qz panels share the qz limit, and only the qp panel takes the qp limit.
        long matchLimitInt = StringParser.toLong(rule.getQzLimit());
        long materialLimitInt = StringParser.toLong(rule.getQpLimit());

        qpSelectorView.setMaxInput(materialLimitInt);
        qzSelectorView.setMaxInput(matchLimitInt);
        qzSelectorAltView.setMaxInput(matchLimitInt);

        // Only the two qz panels get a rebuilt price list and the rule's data; the qp panel only
        // receives its maximum input.
        qzSelectorView.buildPriceList();
        qzSelectorView.setNewData(rule);
        qzSelectorAltView.buildPriceList();
        qzSelectorAltView.setNewData(rule);
        // Reselects the first type after the rebuild, so the view reopens on the first qz panel.
        typeSelector.setSelectItem(0);
    }
}
