/*
 * Parses a results string into a list of dot types and draws them left to right as equal circles
 * with fixed gaps. setNodes rebuilds the list and asks for a new layout, since the measured width
 * grows with the dot count. onMeasure and onDraw both read that list.
 */
package com.velvirex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A team's recent results as a row of dots: red for a win, blue for a loss, grey for anything
 * else. The status text lists the results, comma separated ("1,0,1") or one character each
 * ("WLW", "胜负胜"); "1", "W" and "胜"/"赢" are wins, "0", "L" and "负"/"输" are losses.
 */
public class BasketMatchStatusView extends View {

    private static final int WIN = 1;
    private static final int LOSS = -1;
    private static final int OTHER = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One entry per dot, holding WIN, LOSS or OTHER, in the order of the status text.
     */
    private final List<Integer> nodes = new ArrayList<>();
    private final float nodeSize;
    private final float nodeGap;

    public BasketMatchStatusView(Context context) {
        this(context, null);
    }

    public BasketMatchStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasketMatchStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dot diameter of 5dp and the gap of 3dp are converted to pixels once for this
        // display.
        nodeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        nodeGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /**
     * Shows one dot per result; null or empty shows none.
     */
    public void setNodes(@Nullable String status) {
        nodes.clear();
        if (!TextUtils.isEmpty(status)) {
            // With a comma, the text is split on commas; without one, it is split into single
            // characters. For example, "W, L" gives the tokens "W" and " L", and "胜负" gives its
            // two characters.
            String[] tokens = status.contains(",") ? status.split(",") : status.split("");
            for (String token : tokens) {
                String value = token.trim();
                // Blank tokens add no dot, such as the empty token between two commas or the space
                // in "W L".
                if (!value.isEmpty()) {
                    nodes.add(typeOf(value));
                }
            }
        }
        // A layout is requested, not just a redraw, because the dot count sets the wanted width.
        requestLayout();
        invalidate();
    }

    private static int typeOf(String value) {
        switch (value) {
            case "1":
            case "W":
            case "w":
            case "胜":
            case "赢":
                return WIN;
            case "0":
            case "L":
            case "l":
            case "负":
            case "输":
                return LOSS;
            default:
                return OTHER;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = nodes.size();
        // Example: three dots give 3×5 + 2×3 = 21dp plus horizontal padding. Zero dots give just
        // the padding, because max keeps the gap count from going negative.
        int wantedWidth = (int) Math.ceil(count * nodeSize + Math.max(0, count - 1) * nodeGap) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(nodeSize) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or smaller limit from the parent override the wanted size.
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = nodeSize / 2f;
        // Dots are centred in the height left after padding, whatever height the parent gave.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // x is the centre of the first dot, and each step moves it one diameter plus one gap.
        float x = getPaddingLeft() + radius;
        for (int type : nodes) {
            if (type == WIN) {
                paint.setColor(Color.rgb(255, 96, 96));
            } else if (type == LOSS) {
                paint.setColor(Color.rgb(65, 133, 255));
            } else {
                paint.setColor(Color.rgb(203, 203, 203));
            }
            canvas.drawCircle(x, centerY, radius, paint);
            x += nodeSize + nodeGap;
        }
    }
}
