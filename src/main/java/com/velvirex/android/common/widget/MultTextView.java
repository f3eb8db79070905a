/*
 * setTexts turns each item into a StyleString and matches the number of child TextViews to the
 * item count. It removes extra cells from the end or appends new single-line ones, then styles
 * every cell from its StyleString. Cells are reused across calls, so each call sets text, colour,
 * size, gravity, padding and layout params on every cell again instead of relying on earlier
 * settings.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of text cells (the columns of the data tables): setTexts shows one cell per item, each in
 * an equal share of the width. A StyleString item gives its own width, colour, alignment, size or
 * left padding; any other item is shown as its text.
 */
public class MultTextView<T> extends LinearLayout {

    /**
     * Used for any cell whose StyleString colour is null.
     */
    private int defTextColor = 0xFF333333;

    /**
     * Taken from the most recently created, still unstyled cell. A cell without its own size goes
     * back to the default size, even after an earlier call gave it a custom one.
     */
    private float defTextSize;

    public MultTextView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Colour of cells that do not set their own; applies to the next setTexts. */
    public void setDefTextColor(int color) {
        this.defTextColor = color;
    }

    public void setDefTextColorResId(int colorResId) {
        setDefTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    @SafeVarargs
    public final void setTexts(T... items) {
        // A null varargs array becomes an empty list, which removes every cell.
        setTexts(items == null ? new ArrayList<T>() : Arrays.asList(items));
    }

    public void setTexts(List<T> items) {
        // A null list counts as zero items.
        int count = items == null ? 0 : items.size();
        StyleString[] cells = new StyleString[count];
        for (int i = 0; i < count; i++) {
            T item = items.get(i);
            // Other items are shown through String.valueOf, so 42 shows "42". A null item shows an
            // empty cell.
            cells[i] = item instanceof StyleString ? (StyleString) item : new StyleString(item == null ? "" : String.valueOf(item));
        }
        // Extra cells are removed from the end, so the leading cells keep their views.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            TextView cell = new TextView(getContext());
            cell.setSingleLine(true);
            defTextSize = cell.getTextSize();
            addView(cell);
        }
        for (int i = 0; i < count; i++) {
            StyleString style = cells[i];
            TextView cell = (TextView) getChildAt(i);
            cell.setText(style == null ? "" : style.getText());
            if (style == null) {
                continue;
            }
            // getColor is compared with null, so null means "use defTextColor".
            cell.setTextColor(style.getColor() != null ? style.getColor() : defTextColor);
            if (style.getTextSize() > 0) {
                // Sizes are in pixels; a size of 0 or less means the default size.
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
            } else {
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, defTextSize);
            }
            cell.setGravity(Gravity.CENTER_VERTICAL | gravity(style.getAlign()));
            // Only the left padding comes from the style. Top, right and bottom are reset to 0 on
            // every call.
            cell.setPadding(style.getPaddingLeft(), 0, 0, 0);
            // A positive width is a fixed pixel width. Otherwise width 0 with weight 1 shares what
            // is left equally: two such cells beside a 100 px cell in a 500 px row get 200 each.
            LayoutParams params = style.getWidth() > 0
                    ? new LayoutParams(style.getWidth(), LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            cell.setLayoutParams(params);
        }
    }

    /**
     * Maps Paint.Align to horizontal gravity; CENTER and null both centre the text.
     */
    private static int gravity(Paint.Align align) {
        if (align == Paint.Align.LEFT) {
            return Gravity.START;
        } else if (align == Paint.Align.RIGHT) {
            return Gravity.END;
        }
        return Gravity.CENTER_HORIZONTAL;
    }
}
