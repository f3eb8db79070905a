/*
 * Adds group headers and dividers to a RecyclerView from the group name of each adapter position.
 * getItemOffsets leaves groupHeight of space above each group's first row and divideHeight above
 * the other rows; onDrawOver then draws header views and divider strips into that space, over the
 * rows. The topmost visible row always gets its group's sticky header pinned at the top, which
 * moves up with the group's last row as it leaves. Header views come from the listener and are
 * kept per adapter position while caching is on, so clearCache has to be called when positions
 * change.
 */
package com.velvirex.android.common.widget.sticky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;

/**
 * <p>分组悬停</p>
 * Draws a header view above the first row of every group (PowerGroupListener.getGroupName) and
 * keeps the header of the top group pinned to the top of the list, pushed up by the next group's
 * header. Rows inside a group are parted by a divider of divideHeight. Header views can be kept
 * per position (setCacheEnable); clearCache drops them after the data changed.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    protected final PowerGroupListener groupListener;
    /**
     * In pixels; also used as the sticky header height while stickyHeight is not above zero.
     */
    protected int groupHeight = 120;
    protected int stickyHeight = -1;
    /**
     * Zero leaves no gap and draws no divider.
     */
    protected int divideHeight = 0;
    protected boolean cacheEnable = true;
    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    /**
     * Keyed by adapter position; sticky and in-list headers are cached apart because the listener
     * gives a separate view for each.
     */
    private final SparseArray<View> groupViewCache = new SparseArray<>();
    private final SparseArray<View> stickyViewCache = new SparseArray<>();

    protected PowerfulStickyDecoration(PowerGroupListener groupListener) {
        this.groupListener = groupListener;
        // Colour 0 is fully transparent, so backgrounds and dividers stay invisible until a colour
        // is set.
        groupPaint.setColor(0);
        dividePaint.setColor(0);
    }

    protected void setGroupBackgroundColor(int color) {
        groupPaint.setColor(color);
    }

    protected void setDivideColor(int color) {
        dividePaint.setColor(color);
    }

    /**
     * 清除缓存的头部
     */
    public void clearCache() {
        groupViewCache.clear();
        stickyViewCache.clear();
    }

    protected String getGroupName(int position) {
        // A missing listener or a negative position counts as a row without a group.
        if (groupListener == null || position < 0) {
            return null;
        }
        return groupListener.getGroupName(position);
    }

    protected boolean isFirstInGroup(int position) {
        // Position 0 always starts a group.
        if (position == 0) {
            return true;
        }
        String name = getGroupName(position);
        // A row without a name never starts a group.
        return name != null && !TextUtils.equals(name, getGroupName(position - 1));
    }

    private boolean isLastInGroup(int position, int itemCount) {
        if (position + 1 >= itemCount) {
            return true;
        }
        // TextUtils.equals also treats two null names as equal.
        return !TextUtils.equals(getGroupName(position), getGroupName(position + 1));
    }

    private int getStickyHeight() {
        return stickyHeight > 0 ? stickyHeight : groupHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows without a group name get no offset, and onDrawOver draws nothing for them.
        if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) {
            return;
        }
        // The space left here is where onDrawOver draws the header or the divider.
        outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) {
                continue;
            }
            // The first child is the topmost row on screen, so its group's header is the sticky
            // one.
            if (i == 0) {
                // 悬停: at the top, or pushed up by the end of its group
                int height = getStickyHeight();
                // While the row is still lower than the header, the header sits right above it;
                // once the row has scrolled higher, the header stays pinned with its bottom at
                // height.
                int bottom = Math.max(height, child.getTop());
                if (isLastInGroup(position, itemCount) && child.getBottom() < bottom) {
                    // With height 120, a last row with top -50 and bottom 40 puts the header at
                    // -80 to 40, so it is pushed out ahead of the next group's header.
                    bottom = child.getBottom();
                }
                drawHeader(c, getView(position, true), left, right, bottom - height, bottom);
            } else if (isFirstInGroup(position)) {
                int bottom = child.getTop();
                // Drawn in the groupHeight gap that getItemOffsets left above the row.
                drawHeader(c, getView(position, false), left, right, bottom - groupHeight, bottom);
            } else if (divideHeight > 0) {
                // Fills the divideHeight gap above a row inside a group.
                c.drawRect(left, child.getTop() - divideHeight, right, child.getTop(), dividePaint);
            }
        }
    }

    private View getView(int position, boolean sticky) {
        SparseArray<View> cache = sticky ? stickyViewCache : groupViewCache;
        View view = cacheEnable ? cache.get(position) : null;
        if (view == null) {
            view = sticky ? groupListener.getStickyView(position) : groupListener.getGroupView(position);
            // A null view is not cached and is asked for again on the next draw.
            if (cacheEnable && view != null) {
                cache.put(position, view);
            }
        }
        return view;
    }

    private void drawHeader(Canvas c, View view, int left, int right, int top, int bottom) {
        // The background is drawn even when the listener gives no view.
        c.drawRect(left, top, right, bottom, groupPaint);
        if (view == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        // The view has no parent, so it is measured and laid out by hand to the header size before
        // drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        c.save();
        // Layout was at 0,0, so the canvas is moved to the header's place; restore undoes the move
        // for the next header.
        c.translate(left, top);
        view.draw(c);
        c.restore();
    }

    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int color) {
            decoration.setGroupBackgroundColor(color);
            return this;
        }

        public Builder setDivideColor(int color) {
            decoration.setDivideColor(color);
            return this;
        }

        public Builder setDivideHeight(int divideHeight) {
            decoration.divideHeight = divideHeight;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            decoration.cacheEnable = cacheEnable;
            return this;
        }

        /**
         * Returns the same decoration on every call, and setters called afterwards still change
         * it.
         */
        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }
}
