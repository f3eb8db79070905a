/*
 * TextView that cuts long text to a set number of lines, ends it with "...展开", and switches
 * between the cut and full text on tap. setMaxLines only records the limit and lifts the real one,
 * because the cut is worked out with a StaticLayout at the width given to initWidth. Without a
 * positive width, the text shows in full and is not clickable.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字：超过最大行数时收起显示并在末尾加“展开”，点击在展开/收起之间切换。
 * 需先用 initWidth 告诉它可用宽度，再用 setCloseText 设置内容。
 */
public class ExpandTextView extends AppCompatTextView {

    private static final String EXPAND = "...展开";

    private int availableWidth;
    private int maxLineCount;
    private CharSequence fullText = "";
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 文字可用的宽度（像素）
     */
    public void initWidth(int width) {
        this.availableWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLineCount = maxLines;
        // Keeps the platform limit unbounded so the expanded state can show every line.
        super.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * 设置内容，按收起状态显示
     */
    public void setCloseText(CharSequence text) {
        fullText = text == null ? "" : text;
        expanded = false;
        render();
    }

    private void render() {
        // Expanded text stays clickable so it can collapse. Empty text, or text with no known
        // width, shows as-is with no listener.
        if (expanded || availableWidth <= 0 || TextUtils.isEmpty(fullText)) {
            setText(fullText);
            setOnClickListener(expanded ? v -> toggle() : null);
            return;
        }
        StaticLayout layout = new StaticLayout(fullText, getPaint(), availableWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // A limit of 0 or below means no collapsing, as does text that already fits.
        if (maxLineCount <= 0 || layout.getLineCount() <= maxLineCount) {
            setText(fullText);
            setOnClickListener(null);
            return;
        }
        // End offset of the last allowed line; the suffix takes the place of that many trailing
        // characters. With end 120 and the 5-character suffix, cut is 115, so the text shows 115
        // characters followed by "...展开".
        int end = layout.getLineEnd(maxLineCount - 1);
        int cut = Math.max(0, end - EXPAND.length());
        setText(fullText.subSequence(0, cut) + EXPAND);
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        expanded = !expanded;
        render();
    }
}
