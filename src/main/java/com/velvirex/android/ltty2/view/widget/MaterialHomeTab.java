/*
 * Draws a row of three text tabs and tracks which one is chosen. Taps on a tab go through onClick,
 * and calls from code go through selectTab; both use the same logic. A tap on a different tab
 * selects it, clears the other two, restyles the row and notifies the listener. A tap on the tab
 * that is already chosen instead flips that tab's selected state. The index of the chosen tab
 * lives in currentItem, which stays -1 until the first choice.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.ltty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 自定义选择、筛选
 * </pre>
 */
public class MaterialHomeTab extends LinearLayout implements View.OnClickListener {

    TextView firstTab, secondTab, thirdTab;
    /**
     * Holds 0 to 2, or -1 before any choice. Both entry points compare it with the tapped index to
     * tell a repeat tap (toggle) from a switch, and set it at the end of each branch.
     */
    private int currentItem = -1;
    private List<View> tabViews = new ArrayList<>();
    /**
     * Optional; onClick checks it for null before each callback.
     */
    private OnTabClickListener tabClickListener;

    /**
     * On a switch the calls come in this order: onTabSelected for the new tab, then
     * onTabStateChanged(old, false) if a tab was chosen before, then onTabStateChanged(new, true).
     * A repeat tap sends only onTabStateChanged with the toggled state.
     */
    public interface OnTabClickListener {
        void onTabStateChanged(int position, boolean selected);

        void onTabSelected(int position);
    }

    public MaterialHomeTab(Context context) {
        super(context);
        initView(context);
    }

    public MaterialHomeTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialHomeTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and makes the three text views click targets. The three
     * ids must exist in that layout, or the setOnClickListener calls throw.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.w8, this, true);

        firstTab = findViewById(R.id.rmp);
        secondTab = findViewById(R.id.rms);
        thirdTab = findViewById(R.id.ya);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
    }

    /**
     * Lets code make the same choice a tap would, index by index. For example, with currentItem at
     * 2, selectTab(0) selects tab 0, clears tabs 1 and 2, and reports onTabSelected(0),
     * onTabStateChanged(2, false), then onTabStateChanged(0, true). The repeat branches call the
     * listener directly, so set one before calling this with the current index; positions outside
     * 0 to 2 change nothing.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                applyTabStyle(0);
                // Same tab again: flip its selected state instead of forcing it on, so a second
                // tap turns it off and a third turns it back on.
                if (currentItem == 0) {
                    firstTab.setSelected(!firstTab.isSelected());
                    tabClickListener.onTabStateChanged(0, firstTab.isSelected());
                } else {
                    firstTab.setSelected(true);
                    secondTab.setSelected(false);
                    thirdTab.setSelected(false);

                    if (tabClickListener != null) {
                        tabClickListener.onTabSelected(0);
                        // Skipped while nothing has been chosen yet (-1), so the first choice
                        // sends no deselect event.
                        if (currentItem != -1) {
                            tabClickListener.onTabStateChanged(currentItem, false);
                        }
                        tabClickListener.onTabStateChanged(0, true);
                    }
                }
                currentItem = 0;
                break;
            case 1:
                if (currentItem == 1) {
                    secondTab.setSelected(!secondTab.isSelected());
                    tabClickListener.onTabStateChanged(1, secondTab.isSelected());
                } else {
                    applyTabStyle(1);
                    secondTab.setSelected(true);
                    firstTab.setSelected(false);
                    thirdTab.setSelected(false);
                    if (tabClickListener != null) {
                        tabClickListener.onTabSelected(1);
                        if (currentItem != -1) {
                            tabClickListener.onTabStateChanged(currentItem, false);
                        }
                        tabClickListener.onTabStateChanged(1, true);
                    }
                }
                currentItem = 1;
                break;
            case 2:
                if (currentItem == 2) {
                    thirdTab.setSelected(!thirdTab.isSelected());
                    tabClickListener.onTabStateChanged(2, thirdTab.isSelected());
                } else {
                    applyTabStyle(2);
                    thirdTab.setSelected(true);
                    secondTab.setSelected(false);
                    firstTab.setSelected(false);

                    if (tabClickListener != null) {
                        tabClickListener.onTabSelected(2);
                        if (currentItem != -1) {
                            tabClickListener.onTabStateChanged(currentItem, false);
                        }
                        tabClickListener.onTabStateChanged(2, true);
                    }
                }
                currentItem = 2;
                break;
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Maps the clicked view id to index 0, 1 or 2; clicks from any other view fall through and
     * leave the state unchanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.rmp == id) {
            applyTabStyle(0);
            if (currentItem == 0) {
                //取反
                firstTab.setSelected(!firstTab.isSelected());
                if (tabClickListener != null) {
                    tabClickListener.onTabStateChanged(0, firstTab.isSelected());
                }
            } else {
                firstTab.setSelected(true);
                secondTab.setSelected(false);
                thirdTab.setSelected(false);
                //选择新的元素
                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(0);
                    if (currentItem != -1) {
                        tabClickListener.onTabStateChanged(currentItem, false);
                    }
                    tabClickListener.onTabStateChanged(0, true);
                }
            }
            // Assigned after the callbacks, so a listener that calls getCurrentItem while running
            // still sees the previous index.
            currentItem = 0;
        } else if (R.id.rms == id) {
            if (currentItem == 1) {
                secondTab.setSelected(!secondTab.isSelected());
                if (tabClickListener != null) {
                    tabClickListener.onTabStateChanged(1, secondTab.isSelected());
                }
            } else {
                applyTabStyle(1);
                secondTab.setSelected(true);
                firstTab.setSelected(false);
                thirdTab.setSelected(false);
                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(1);
                    if (currentItem != -1) {
                        tabClickListener.onTabStateChanged(currentItem, false);
                    }
                    tabClickListener.onTabStateChanged(1, true);
                }
            }
            currentItem = 1;
        } else if (R.id.ya == id) {
            if (currentItem == 2) {
                thirdTab.setSelected(!thirdTab.isSelected());
                if (tabClickListener != null) {
                    tabClickListener.onTabStateChanged(2, thirdTab.isSelected());
                }
            } else {
                applyTabStyle(2);
                thirdTab.setSelected(true);
                secondTab.setSelected(false);
                firstTab.setSelected(false);
                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(2);
                    if (currentItem != -1) {
                        tabClickListener.onTabStateChanged(currentItem, false);
                    }
                    tabClickListener.onTabStateChanged(2, true);
                }
            }
            currentItem = 2;
        }
    }

    /**
     * Sets the index only, with no restyling, no selected flags and no callbacks. The next tap on
     * that index therefore counts as a repeat tap and toggles.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Same effect as setCurrentItem.
     */
    public void setLastChildTrue(int index) {
        currentItem = index;
    }

    /**
     * Gives the tab at index white text and the wx background, and the other two the grey text and
     * the w5 background. Any index other than 0 to 2 leaves the styles unchanged.
     */
    private void applyTabStyle(int index) {
        switch (index) {
            case 0:
                firstTab.setTextColor(Color.parseColor("#FFFFFF"));
                secondTab.setTextColor(Color.parseColor("#505B71"));
                thirdTab.setTextColor(Color.parseColor("#505B71"));
                firstTab.setBackgroundResource(R.drawable.wx);
                secondTab.setBackgroundResource(R.drawable.w5);
                thirdTab.setBackgroundResource(R.drawable.w5);
                break;
            case 1:
                firstTab.setTextColor(Color.parseColor("#505B71"));
                secondTab.setTextColor(Color.parseColor("#FFFFFF"));
                thirdTab.setTextColor(Color.parseColor("#505B71"));
                firstTab.setBackgroundResource(R.drawable.w5);
                secondTab.setBackgroundResource(R.drawable.wx);
                thirdTab.setBackgroundResource(R.drawable.w5);

                break;
            case 2:
                firstTab.setTextColor(Color.parseColor("#505B71"));
                secondTab.setTextColor(Color.parseColor("#505B71"));
                thirdTab.setTextColor(Color.parseColor("#FFFFFF"));
                firstTab.setBackgroundResource(R.drawable.w5);
                secondTab.setBackgroundResource(R.drawable.w5);
                thirdTab.setBackgroundResource(R.drawable.wx);
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null silences the callbacks in onClick.
     */
    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }
}
