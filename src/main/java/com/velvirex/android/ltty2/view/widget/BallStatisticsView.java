/*
 * Shows one labelled statistic: a value with its unit and a count inside a circle container, with
 * a title beneath. Every constructor passes through the three-argument one. That constructor reads
 * the XML attributes once through applyAttributes, which inflates the layout, binds the four text
 * views and sizes the container. All setters rely on that having run. After construction, the
 * individual setters change one piece at a time, and setData replaces all four texts together.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty1.R;

public class BallStatisticsView extends LinearLayout {
    /**
     * Kept from the inflated container so setCircleRadius can resize it without fetching the
     * params again.
     */
    private ViewGroup.LayoutParams circleLayoutParams;
    /**
     * Cast to LinearLayout.LayoutParams in applyAttributes, so the title's parent in the inflated
     * layout must be a LinearLayout.
     */
    private LinearLayout.LayoutParams titleLayoutParams;
    private RelativeLayout circleContainer;
    private TextView titleView;
    private TextView valueView;

    private void applyAttributes(TypedArray array) {
        String title = array.getString(R.styleable.BallStatisticsView_bsv_title);
        int titleColor = array.getColor(R.styleable.BallStatisticsView_bsv_title_color, ContextCompat.getColor(getContext(), R.color.color_999999));
        // Size defaults are given in sp and turned into pixels here, then converted back with
        // pxToDp before they reach setTextSize below.
        float titleSize = array.getDimension(R.styleable.BallStatisticsView_bsv_title_size, DisplayUtil.spToPx(14.0F));

        String value = array.getString(R.styleable.BallStatisticsView_bsv_value);
        float valueSize = array.getDimension(R.styleable.BallStatisticsView_bsv_value_size, DisplayUtil.spToPx(24.0F));

        String unit = array.getString(R.styleable.BallStatisticsView_bsv_unit);
        float unitSize = array.getDimension(R.styleable.BallStatisticsView_bsv_unit_size, DisplayUtil.spToPx(14.0F));
        String count = array.getString(R.styleable.BallStatisticsView_bsv_count);
        float countSize = array.getDimension(R.styleable.BallStatisticsView_bsv_count_size, DisplayUtil.spToPx(12.0F));

        // Defaults to 80dp. The value later becomes both the width and the height of the
        // container, so it sets the container's full size.
        float radius = array.getDimension(R.styleable.BallStatisticsView_bsv_circle_radius, DisplayUtil.dpToPx(80.0F));

        // The default top margin is minus 5dp, which pulls the title 5dp up over the view above it
        // unless the attribute overrides it.
        float titleMargin = array.getDimension(R.styleable.BallStatisticsView_bsv_title_margin, -DisplayUtil.dpToPx(5.0F));

        // Inflating with this as root attaches the layout's views directly to this LinearLayout,
        // so the findViewById calls below search that freshly added tree.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ball_statistics, this);
        circleContainer = findViewById(R.id.rl_circle);
        countView = findViewById(R.id.tv_count);
        valueView = findViewById(R.id.tv_value);
        unitView = findViewById(R.id.tv_unit);
        titleView = findViewById(R.id.tv_title);

        titleView.setText(title);
        titleView.setTextColor(titleColor);
        // setTextSize(float) reads its argument as sp, so each pixel dimension read above is
        // converted back before being applied.
        titleView.setTextSize(DisplayUtil.pxToDp(titleSize));

        valueView.setText(value);
        valueView.setTextSize(DisplayUtil.pxToDp(valueSize));

        unitView.setText(unit);
        unitView.setTextSize(DisplayUtil.pxToDp(unitSize));

        countView.setText(count);
        countView.setTextSize(DisplayUtil.pxToDp(countSize));

        circleLayoutParams = circleContainer.getLayoutParams();
        // Width and height both take the radius cast to int, which truncates toward zero; for
        // example, 80.7px becomes 80.
        circleLayoutParams.width = circleLayoutParams.height = (int) radius;
        circleContainer.setLayoutParams(circleLayoutParams);

        titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.topMargin = (int) titleMargin;
        titleView.setLayoutParams(titleLayoutParams);


    }

    /**
     * Takes pixels and applies them the same way the attribute does, reusing the params stored by
     * applyAttributes.
     */
    public void setCircleRadius(float radius) {
        circleLayoutParams.width = circleLayoutParams.height = (int) radius;
        circleContainer.setLayoutParams(circleLayoutParams);
    }


    /**
     * Unlike the attribute path, this and the other size setters pass the argument straight to
     * setTextSize, so it is read as sp, not pixels.
     */
    public void setCountSize(float countSize){
        countView.setTextSize(countSize);
    }

    /**
     * Overwrites all four texts together. A model field left null clears its view's text instead
     * of keeping the old one.
     */
    public void setData(Model model) {
        String title = model.title;
        String value = model.value;
        String unit = model.unit;
        String count = model.count;
        titleView.setText(title);
        valueView.setText(value);
        countView.setText(count);
        unitView.setText(unit);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Margin in pixels, truncated to int. Negative values are allowed and move the title upward,
     * as the default does.
     */
    public void setTitleMargin(float margin) {
        titleLayoutParams.topMargin = (int) margin;
        titleView.setLayoutParams(titleLayoutParams);
    }

    public void setTitleSize(float titleSize) {
        titleView.setTextSize(titleSize);
    }

    public void setTittleColor(int color) {
        titleView.setTextColor(color);
    }

    private TextView unitView;

    public void setUnit(String unit) {
        this.unitView.setText(unit);
    }

    public void setUnitSize(float unitSize) {
        unitView.setTextSize(unitSize);
    }

    public void setValue(String value) {
        this.valueView.setText(value);
    }

    public void setValueSize(float valueSize) {
        valueView.setTextSize(valueSize);
    }


    /**
     * Plain holder for the four texts passed to setData. Its fields are public and may be null.
     */
    public static class Model {
        public String title;
        public String value;
        public String unit;
        public String count;


        public interface Type {

        }
    }


    private TextView countView;

    public BallStatisticsView(Context context) {
        this(context, null);
    }

    public BallStatisticsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults come from defStyleAttr with no default style resource. The array is recycled
        // right after applyAttributes, so nothing may read from it later.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BallStatisticsView, defStyleAttr, 0);
        applyAttributes(array);
        array.recycle();
    }
}
