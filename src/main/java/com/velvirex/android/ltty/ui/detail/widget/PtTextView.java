package com.velvirex.android.ltty.ui.detail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.api.data.PtMatchBean;

/**
 * One row of the prediction result: the item's title on the left and the predicted value on the
 * right. Rows are numbered from 0 in display order; odd rows get a light stripe so the table reads
 * line by line.
 */
public class PtTextView extends LinearLayout {
    private static final int STRIPE_COLOR = 0x0A6F46F6;

    private final TextView titleView;
    private final TextView valueView;

    public PtTextView(Context context) {
        this(context, null);
    }

    public PtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(0xFF9BA7BD);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setTextColor(0xFF333333);
        valueView.setGravity(Gravity.END);
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * An empty value shows "-". A null bean (no prediction yet) shows the title with "-".
     */
    public void setData(PtMatchBean bean, String title, String value, int index) {
        titleView.setText(title);
        valueView.setText(bean == null || TextUtils.isEmpty(value) ? "-" : value);
        setBackgroundColor(index % 2 == 1 ? STRIPE_COLOR : 0);
    }
}
