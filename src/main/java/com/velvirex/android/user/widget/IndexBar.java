/*
 * Draws the 26 letters A to Z in equal-height rows and turns the finger's vertical position into a
 * row index. On a press or drag, moving onto a new row shows that letter on the optional TextView
 * and passes it to the optional listener, while moving within one row fires nothing. Lifting or
 * cancelling resets the tracked row and hides the TextView, so the next press fires again even on
 * the same letter.
 */
package com.velvirex.android.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 竖排的 A-Z 字母索引条。手指按下或滑过某个字母时回调该字母, 并在 setLetterView 给出的 TextView
 * 上放大显示它; 手指抬起后隐藏。
 */
public class IndexBar extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener letterChangeListener;
    private TextView letterView;
    /**
     * Row last reported, or -1 while no finger is down; comparing against it keeps a drag within
     * one row from firing repeatedly.
     */
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Twelve scaled pixels, so the letters follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetterChangeListener(OnLetterChangeListener letterChangeListener) {
        this.letterChangeListener = letterChangeListener;
    }

    public void setLetterView(TextView letterView) {
        this.letterView = letterView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // FontMetrics.top is negative, so this centres the glyphs in each row: with a 40 px row,
        // top -30 and bottom 8, the baseline sits 31 px down and the text spans 1 to 39.
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: height 520 and y 250 give 250 / 520 * 26 = 12.5, truncated to 12, "M";
                // the cast truncates toward zero, so y less than one row above the top still maps
                // to 0, while y at or past the bottom edge gives 26 or more and is dropped.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
                    touchedIndex = index;
                    if (letterView != null) {
                        letterView.setText(LETTERS[index]);
                        letterView.setVisibility(VISIBLE);
                    }
                    if (letterChangeListener != null) {
                        letterChangeListener.onLetterChange(LETTERS[index]);
                    }
                }
                // Consuming DOWN is what makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (letterView != null) {
                    letterView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
