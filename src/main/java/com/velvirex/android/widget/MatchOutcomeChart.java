package com.velvirex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Chart area of one team in the match-outcome card (home and away charts). The card's layout
 * holds it; no code feeds it data yet, so it draws only its background.
 */
public class MatchOutcomeChart extends View {

    public MatchOutcomeChart(Context context) {
        super(context);
    }

    public MatchOutcomeChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchOutcomeChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
