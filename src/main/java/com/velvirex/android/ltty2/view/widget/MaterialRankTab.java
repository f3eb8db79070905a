/*
 * Three selectable tabs that record the chosen one in selectedType. Tab indexes are tabFirst 0,
 * tabSecond 1 and tabThird 2. A click passes the index to a Selector.OnItemClickListener, stores
 * it, and restyles the tabs so the chosen one is purple and bold while the other two are dark and
 * normal. The listener must be set before the first tap, because onClick calls it with no null
 * check.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.ltty1.R;

public class MaterialRankTab extends FrameLayout implements View.OnClickListener {

    TextView tabSecond;
    TextView tabThird;
    TextView tabFirst;

    /**
     * Starts at 0, but updateTabStyles is not called during setup. The tabs therefore keep the
     * layout's own styling until the first click.
     */
    private int selectedType = 0;
    private Selector.OnItemClickListener itemClickListener;

    public MaterialRankTab(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MaterialRankTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialRankTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each case sets the colour and typeface of all three tabs, so the previous selection's
     * highlight is always overwritten. A value outside 0 to 2 leaves the current styles unchanged.
     */
    private void updateTabStyles() {
        switch (selectedType) {
            case 0:
                tabFirst.setTextColor(Color.parseColor("#6F46F6"));
                tabThird.setTextColor(Color.parseColor("#101217"));
                tabSecond.setTextColor(Color.parseColor("#101217"));
                tabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                break;
            case 1:
                tabThird.setTextColor(Color.parseColor("#101217"));
                tabSecond.setTextColor(Color.parseColor("#6F46F6"));
                tabFirst.setTextColor(Color.parseColor("#101217"));

                tabThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                break;
            case 2:
                tabSecond.setTextColor(Color.parseColor("#101217"));
                tabFirst.setTextColor(Color.parseColor("#101217"));
                tabThird.setTextColor(Color.parseColor("#6F46F6"));

                tabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabThird.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                break;
            default:
                break;
        }
    }

    private void initView(Context context) {
        // attachToRoot is true, so the tab views become children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.of, this, true);
        tabSecond = findViewById(R.id.r5z);
        tabThird = findViewById(R.id.r5n);
        tabFirst = findViewById(R.id.r5c);
        tabSecond.setText(StringChartConstant.RANK_TAB_SECOND);
        tabThird.setText(StringChartConstant.RANK_TAB_THIRD);
        tabFirst.setText(StringChartConstant.RANK_TAB_FIRST);

        // All three tabs share this view as their click handler, and onClick tells them apart by
        // view id.
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
    }

    public int getTypeSelected() {
        return selectedType;
    }

    @Override
    public void onClick(View v) {
        // The listener is called before selectedType changes, so getTypeSelected still returns the
        // previous tab inside the callback. Tapping the tab that is already selected still
        // notifies the listener.
        int id = v.getId();
        if (R.id.r5c == id) {
            itemClickListener.onItemClick(0);
            selectedType = 0;
            updateTabStyles();
        } else if (R.id.r5z == id) {
            itemClickListener.onItemClick(1);
            selectedType = 1;
            updateTabStyles();
        } else if (R.id.r5n == id) {
            itemClickListener.onItemClick(2);
            selectedType = 2;
            updateTabStyles();
        }
    }

    /**
     * This listener receives the tab index, 0 to 2, as described above.
     */
    public void setOnItemClickListener(Selector.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
