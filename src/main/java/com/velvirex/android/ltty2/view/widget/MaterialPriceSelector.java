/*
 * A Selector whose onClick ignores taps on the child that is already selected. It also refuses
 * taps on the child indices listed in canSelectItems by showing a toast. Every other tap goes to
 * Selector's own handling.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.ltty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 自定义选择、筛选
 * </pre>
 */
public class MaterialPriceSelector extends Selector {
    /**
     * Child indices whose taps are refused with a toast; when null or empty, every tap passes
     * through.
     */
    private List<Integer> canSelectItems = new ArrayList<>();


    public MaterialPriceSelector(Context context) {
        this(context, null);
    }

    public MaterialPriceSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPriceSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onClick(View v) {
        // The tapped child's position among this view's children, compared with the entries of
        // canSelectItems below.
        int selectId = indexOfChild(v);
        int i = getCurrentSelected();
        View itemView = getChildAt(i);
        // A tap on the child Selector reports as current does nothing.
        if (null != itemView && v == itemView) {
            return;
        }

        if (null == canSelectItems || canSelectItems.isEmpty()) {
            super.onClick(v);
        } else {
            for (int j = 0; j < canSelectItems.size(); j++) {
                // A listed index shows the toast and stops before super.onClick, so the selection
                // stays as it was.
                if (selectId == canSelectItems.get(j)) {
                    ToastUtils.show(AppUtils.getString(R.string.sa));
                    return;
                }
            }
            super.onClick(v);
        }
    }

    /**
     * Stores the list as given; null is allowed and means no index is refused.
     */
    public void setCanSelectItems(List<Integer> canSelectItems) {
        this.canSelectItems = canSelectItems;
    }
}
