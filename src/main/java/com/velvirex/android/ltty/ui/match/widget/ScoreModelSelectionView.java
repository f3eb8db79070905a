package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.utils.Constants;

/**
 * 比分列表显示模式 picker over the match home: a dimmed layer holding the three modes of the
 * football rows, 0 指数 (odds), 1 角球 (half score and corners) and 2 比分 (half score and the
 * normal-time score). Picking a mode stores it (Constants.ScoreSetConstant.maxSets and the
 * "f_score_model" setting the rows read) and reports it to the listener as a click. A tap on the
 * dimmed layer goes to the click listener set by the page, which dismisses the picker.
 */
public class ScoreModelSelectionView extends FrameLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#67B6FF");
    private static final int COLOR_NORMAL = Color.parseColor("#40495A");

    private final ScoreModeSelection[] modes = {
            new ScoreModeSelection(0, "指数"),
            new ScoreModeSelection(1, "角球"),
            new ScoreModeSelection(2, "比分")
    };
    private final TextView[] modeViews = new TextView[modes.length];
    private OnScoreModeSelectionListener listener;

    public ScoreModelSelectionView(Context context) {
        super(context);
        init();
    }

    public ScoreModelSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreModelSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(0x66000000);
        setVisibility(GONE);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Taps on the panel stay on it and do not dismiss the picker.
        panel.setOnClickListener(v -> {
        });
        for (int i = 0; i < modes.length; i++) {
            final ScoreModeSelection mode = modes[i];
            TextView item = new TextView(getContext());
            item.setText(mode.name);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (12 * density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> select(mode, true));
            panel.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            modeViews[i] = item;
        }
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private void select(ScoreModeSelection mode, boolean isClick) {
        Constants.ScoreSetConstant.Companion.setMaxSets(mode.type);
        SpUtil.putInt("f_score_model", mode.type);
        markSelected(mode.type);
        if (listener != null) {
            listener.onScoreModeSelected(mode, isClick);
        }
    }

    private void markSelected(int type) {
        for (int i = 0; i < modes.length; i++) {
            modeViews[i].setTextColor(modes[i].type == type ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /** Shows the picker with the stored mode marked. */
    public void show() {
        markSelected(Constants.ScoreSetConstant.Companion.getMaxSets());
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void setOnScoreModeSelectionListener(OnScoreModeSelectionListener listener) {
        this.listener = listener;
    }

    /** One display mode: its stored value and its name. */
    public static class ScoreModeSelection {
        public final int type;
        public final String name;

        public ScoreModeSelection(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    public interface OnScoreModeSelectionListener {
        /**
         * @param isClick true when the user picked the mode
         */
        void onScoreModeSelected(ScoreModeSelection mode, boolean isClick);
    }
}
