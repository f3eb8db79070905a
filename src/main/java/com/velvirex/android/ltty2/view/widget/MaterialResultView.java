/*
 * Shows a short result string as text over coloured marker images. An empty string hides the whole
 * view. A single character uses the single marker. The c0 resource string uses the single marker
 * with the multi text view. Any other string shows two half-width markers, each coloured by one of
 * its first two characters. colorFor maps a mark string to one of four fixed colours.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty1.R;

public class MaterialResultView extends FrameLayout {

    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView singleImage;

    /**
     * These colours are chosen by colorFor: errorColor for RESULT_RED_MARK, infoColor for
     * RESULT_BLUE_MARK, successColor for the sy string and defaultColor for anything else.
     */
    private int errorColor = Color.parseColor("#ff5d5d");
    private int infoColor = Color.parseColor("#3ca5ff");
    private int successColor = Color.parseColor("#559b05");
    private int defaultColor = Color.parseColor("#bbbbbb");

    private TextView singleText;
    private TextView multiText;

    public MaterialResultView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MaterialResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaterialResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 求取颜色
    private int colorFor(String item) {
        // The checks run in order, with the two constants first and the resource string third, and
        // the first match wins. The item is dereferenced with equals, so it must not be null.
        if (item.equals(StringChartConstant.RESULT_RED_MARK))
            return errorColor;
        if (item.equals(StringChartConstant.RESULT_BLUE_MARK))
            return infoColor;
        if (item.equals(AppUtils.getString(R.string.sy)))
            return successColor;
        return defaultColor;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ph, this, true);
        leftImage = findViewById(R.id.e96);
        rightImage = findViewById(R.id.rg5);
        singleImage = findViewById(R.id.rg9);

        singleText = findViewById(R.id.rg0);
        multiText = findViewById(R.id.rga);

        // Posting defers the work until after layout, when getWidth is known. With a width of 200
        // px, the left image gets a right padding of -100 and the right image a left padding of
        // -100. The padding is computed once, so later size changes do not update it.
        post(new Runnable() {
            @Override
            public void run() {
                leftImage.setPadding(0, 0, -(int) (getWidth() / 2f), 0);
                rightImage.setPadding(-(int) (getWidth() / 2f), 0, 0, 0);
            }
        });
    }

    private void setMultiTextSize(float dimension) {
        multiText.setTextSize(dimension);
    }

    private void setSingleTextSize(float dimension) {
        singleText.setTextSize(dimension);
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        // A single character is coloured by itself; for example, RESULT_RED_MARK alone gives
        // errorColor.
        if (text.length() == 1) {
            multiText.setVisibility(GONE);
            singleText.setVisibility(VISIBLE);
            singleImage.setVisibility(VISIBLE);
            leftImage.setVisibility(GONE);
            rightImage.setVisibility(GONE);
            singleText.setText(text);
            singleImage.setColorFilter(colorFor(text));

        } else if (AppUtils.getString(R.string.c0).equals(text)) {
            multiText.setVisibility(VISIBLE);
            singleText.setVisibility(GONE);
            singleImage.setVisibility(VISIBLE);
            leftImage.setVisibility(GONE);
            rightImage.setVisibility(GONE);
            multiText.setText(text);
            singleImage.setColorFilter(colorFor(text));
        } else {
            multiText.setVisibility(VISIBLE);
            singleText.setVisibility(GONE);
            singleImage.setVisibility(GONE);
            leftImage.setVisibility(VISIBLE);
            rightImage.setVisibility(VISIBLE);
            multiText.setText(text);
            char[] split = text.toCharArray();
            leftImage.setColorFilter(colorFor(String.valueOf(split[0])));
            rightImage.setColorFilter(colorFor(String.valueOf(split[1])));
        }
    }
}
