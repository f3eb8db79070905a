/*
 * Presents rows of strings as an AbstractCursor with the columns _id, _display_name, mime_type,
 * _size and duration. Rows are held for a window that begins at windowStart. onMove turns an
 * absolute position into an index in that window and caches the row in currentRow, which getString
 * and getInt read.
 */
package com.velvirex.android.ltty1.ui.community;

import android.database.AbstractCursor;
import android.database.CursorWindow;

import java.util.ArrayList;

public class MyCursor extends AbstractCursor {
    private String[] columnNames;
    private int count;
    private ArrayList<ArrayList<String>> rows;
    private final int windowSize;
    private int cachedIndex;
    private int loadedCount;
    private int windowStart;
    private ArrayList<String> currentRow;

    public MyCursor() {
        this.columnNames = new String[]{"_id", "_display_name", "mime_type", "_size", "duration",};
        this.count = 0;
        this.cachedIndex = 0;
        this.loadedCount = 0;
        this.windowStart = 0;
        this.windowSize = 10;
        this.rows = null;
        this.currentRow = null;
    }


    /**
     * Starts the window one row before the requested position when it can, so position 5 gives
     * windowStart 4 while position 0 stays 0. It then clears any held rows and lets AbstractCursor
     * fill the window. Positions outside 0..count-1 are ignored.
     */
    @Override
    public void fillWindow(int position, CursorWindow window) {
        if (position < 0 || position >= this.count) {
            return;
        }
        int start = position;
        if (position > 0) start--;
        this.windowStart = start;
        if (this.rows == null) {
            this.rows = new ArrayList<>();
        } else {
            this.rows.clear();
        }
        super.fillWindow(start, window);
    }

    /**
     * getString returns a String, so the Number cast throws and the text is parsed instead. A null
     * value, unparsable text, or the "null" text returned when no row is current all give 0.
     */
    @Override
    public int getInt(int columnIndex) {
        Object obj = getString(columnIndex);
        try {
            return obj != null ? ((Number) obj).intValue() : 0;
        } catch (ClassCastException ex) {
            if (obj instanceof CharSequence) {
                try {
                    return Integer.valueOf(obj.toString());
                } catch (NumberFormatException ex2) {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }


    @Override
    public String[] getColumnNames() {
        return this.columnNames;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public double getDouble(int columnIndex) {
        return 0.0;
    }

    @Override
    public float getFloat(int columnIndex) {
        return 0.0f;
    }

    @Override
    public long getLong(int columnIndex) {
        return 0L;
    }

    @Override
    public short getShort(int columnIndex) {
        return 0;
    }

    /**
     * Returns the literal text "null" while no row is current, which is the case after onMove
     * leaves the count range; otherwise reads the column from the cached row.
     */
    @Override
    public String getString(int columnIndex) {
        if (this.currentRow == null) {
            return "null";
        }
        return this.currentRow.get(columnIndex);
    }

    @Override
    public boolean isNull(int columnIndex) {
        return false;
    }

    /**
     * Subtracts windowStart to find the row in the held window: with windowStart 4, position 6
     * reads rows index 2. A position inside the count but outside the held rows returns false and
     * leaves currentRow unchanged.
     */
    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        if (newPosition < 0 || newPosition >= getCount()) {
            this.currentRow = null;
            return false;
        } else {
            int delta = newPosition - this.windowStart;
            if (delta < 0 || delta >= this.rows.size()) {
                return false;
            }
            this.currentRow = this.rows.get(delta);
            return super.onMove(oldPosition, newPosition);
        }
    }

}
