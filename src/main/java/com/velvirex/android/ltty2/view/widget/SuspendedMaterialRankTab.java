/*
 * A three-tab selector. initView inflates three containers, each with a text and an indicator, and
 * registers this view as their click listener. Clicks and selectTab both restyle all three tabs
 * through updateTabStyle. A click reports the new and previous index to OnTabClickListener before
 * currentItem is updated. currentItem stays -1 until the first selection.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.ltty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * === 描述: 悬浮排名组件 ===
 */
public class SuspendedMaterialRankTab extends LinearLayout implements View.OnClickListener {
    // 当前选中项
    private int currentItem = -1;

    /**
     * Can be null; every click callback checks for it first.
     */
    private OnTabClickListener tabClickListener; // 点击事件监听器
    /**
     * Starts empty and is read only by setLastChildTrue; while it is empty, that method only
     * updates currentItem.
     */
    private List<View> tabViews = new ArrayList<>();

    TextView tab1Text, tab2Text, tab3Text;
    ImageView tab1Indicator, tab2Indicator, tab3Indicator;
    LinearLayout tab1Container, tab2Container, tab3Container;

    public SuspendedMaterialRankTab(Context context) {
        super(context);
        initView(context);
    }

    public SuspendedMaterialRankTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuspendedMaterialRankTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Indices outside 0 to 2 change nothing. Example: 1 makes the tab2 text #FFFFFF and the others
     * #505B71, gives tab2Container w4 while the other two become transparent, and sets
     * tab2Indicator to w3.
     */
    private void updateTabStyle(int newIndex) {
        switch (newIndex) {
            case 0:
                tab1Text.setTextColor(Color.parseColor("#FFFFFF"));
                tab2Text.setTextColor(Color.parseColor("#505B71"));
                tab3Text.setTextColor(Color.parseColor("#505B71"));

                tab1Indicator.setBackgroundResource(R.drawable.wu);
                tab2Indicator.setBackgroundResource(R.drawable.wm);
                tab3Indicator.setBackgroundResource(R.drawable.w9);

                tab1Container.setBackgroundResource(R.drawable.w4);
                tab2Container.setBackgroundResource(R.color.transparent);
                tab3Container.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                tab1Text.setTextColor(Color.parseColor("#505B71"));
                tab2Text.setTextColor(Color.parseColor("#FFFFFF"));
                tab3Text.setTextColor(Color.parseColor("#505B71"));

                tab1Indicator.setBackgroundResource(R.drawable.wa);
                tab2Indicator.setBackgroundResource(R.drawable.w3);
                tab3Indicator.setBackgroundResource(R.drawable.w9);

                tab1Container.setBackgroundResource(R.color.transparent);
                tab2Container.setBackgroundResource(R.drawable.w4);
                tab3Container.setBackgroundResource(R.color.transparent);
                break;
            case 2:
                tab1Text.setTextColor(Color.parseColor("#505B71"));
                tab2Text.setTextColor(Color.parseColor("#505B71"));
                tab3Text.setTextColor(Color.parseColor("#FFFFFF"));

                tab1Indicator.setBackgroundResource(R.drawable.wa);
                tab2Indicator.setBackgroundResource(R.drawable.wm);
                tab3Indicator.setBackgroundResource(R.drawable.w0);

                tab1Container.setBackgroundResource(R.color.transparent);
                tab2Container.setBackgroundResource(R.color.transparent);
                tab3Container.setBackgroundResource(R.drawable.w4);
                break;
        }
    }

    private void initView(Context context) {
        // attachToRoot is true, so the findViewById calls below search inside this view.
        LayoutInflater.from(context).inflate(R.layout.o4, this, true);
        tab1Text = findViewById(R.id.rmp);
        tab2Text = findViewById(R.id.rms);
        tab3Text = findViewById(R.id.ya);

        tab1Indicator = findViewById(R.id.rx1);
        tab2Indicator = findViewById(R.id.rx2);
        tab3Indicator = findViewById(R.id.rxo);

        tab1Container = findViewById(R.id.rxr);
        tab2Container = findViewById(R.id.rxv);
        tab3Container = findViewById(R.id.rx6);

        tab1Container.setOnClickListener(this);
        tab2Container.setOnClickListener(this);
        tab3Container.setOnClickListener(this);
    }

    public void selectTab(int position) {
        // -1 is treated as 0, so the first tab is highlighted. Other values are stored as given,
        // and ones outside 0 to 2 leave the styles unchanged.
        if (position == -1) {
            currentItem = 0;
        } else {
            currentItem = position;
        }
        updateTabStyle(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onClick(View view) {
        // The listener receives the old currentItem before it is overwritten. Example: a first
        // click on tab 2 with no earlier selectTab reports onTabClick(2, -1).
        int id = view.getId();
        if (R.id.rxr == id) {
            updateTabStyle(0);
            if (tabClickListener != null) {
                tabClickListener.onTabClick(0, currentItem);
            }
            currentItem = 0;
        } else if (R.id.rxv == id) {
            updateTabStyle(1);
            if (tabClickListener != null) {
                tabClickListener.onTabClick(1, currentItem);
            }
            currentItem = 1;
        } else if (R.id.rx6 == id) {
            updateTabStyle(2);
            if (tabClickListener != null) {
                tabClickListener.onTabClick(2, currentItem);
            }
            currentItem = 2;
        }
    }

    public void setCurrentItem(int index) {
        // The index is checked against this layout's direct children. The clicked child reaches
        // onClick only if it is one of the three containers registered in initView.
        if (index > -1 && index < getChildCount()) {
            View childAt = getChildAt(index);
            if (childAt != null) {
                childAt.performClick();
            }
        }
    }

    public void setLastChildTrue(int currentItem) {
        // Stores the index without restyling the tabs or notifying the listener.
        this.currentItem = currentItem;
        if (tabViews == null) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).findViewById(R.id.vq).setSelected(currentItem == i);
        }
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public interface OnTabClickListener {
        /**
         * index is the tab just clicked, and oldIndex is the previous currentItem, which is -1
         * before any selection.
         */
        void onTabClick(int index, int oldIndex); // 点击事件回调接口
    }
}
