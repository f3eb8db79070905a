/*
 * Lays out tag views from an adapter left to right and wraps to a new line when the next tag would
 * not fit, with 8dp gaps between tags and between lines. setAdapter registers a DataSetObserver,
 * and any change or invalidation rebuilds every child through getView, with no view reuse. A tap
 * updates selection for the check mode (none, single or multi) and then goes to the
 * OnTagClickListener. onMeasure and onLayout apply the same wrap test.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签布局：子 view 从左到右排，一行放不下就换行。子 view 由适配器提供，数据变化时重建。
 * 选中模式 0 为不可选、1 单选、2 多选；点击标签时通知 OnTagClickListener。
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Values for setTagCheckedMode; any other value behaves like NONE, because taps then leave
     * selection unchanged.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * 点击了第 position 个标签
     */
    public interface OnTagClickListener {
        void onItemClick(FlowTagLayout parent, View view, int position);
    }

    private ListAdapter adapter;
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagClickListener onTagClickListener;
    /**
     * 8dp in pixels, used for both the horizontal and vertical gaps.
     */
    private final int spacing;

    /**
     * Both callbacks rebuild, so notifyDataSetChanged and notifyDataSetInvalidated act the same
     * and all tag selection states are lost.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes stop rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Rebuilds at once; a null adapter leaves the layout empty.
        reloadData();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setTagCheckedMode(int mode) {
        // Changing the mode leaves the selected state of existing tags as it is.
        this.tagCheckMode = mode;
    }

    public int getTagCheckedMode() {
        return tagCheckMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private void reloadData() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so each reload creates fresh views.
            final View child = adapter.getView(i, null, this);
            // The lambda captures this child and its index; both stay valid until the next reload
            // replaces the views.
            child.setOnClickListener(v -> onTagClick(child, position));
            addView(child);
        }
    }

    private void onTagClick(View child, int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Single mode selects the tapped tag and clears every other one, including tags
            // selected earlier.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(getChildAt(i) == child);
            }
        } else if (tagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Multi mode flips only the tapped tag.
            child.setSelected(!child.isSelected());
        }
        // The listener runs after the selection change, so it sees the new state.
        if (onTagClickListener != null) {
            onTagClickListener.onItemClick(this, child, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so every tag goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int needed = lineWidth == 0 ? w : lineWidth + spacing + w;
            // Wraps only when the line already holds a tag, so a tag wider than the limit sits
            // alone on its own line.
            if (needed > maxLineWidth && lineWidth > 0) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // Closing a line adds its tallest child plus the line gap.
                totalHeight += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // Counts the last line, which the loop never closes. With no visible children, width and
        // height come from padding alone.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY keeps the given width; other modes use the widest line plus horizontal padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize uses the exact height under EXACTLY and caps the content height at the limit
        // under AT_MOST.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates, because l and r are in the parent's
        // coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure. At width 300 with no padding, tags 180 and 130 put x at
            // 188 after the first, and 188 + 130 = 318 > 300, so the second tag starts a new line.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                // The next line starts below the tallest child of the finished line plus the gap;
                // tags in a line are top-aligned.
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // A gap follows every tag; the gap after the last tag on a line does no harm because
            // wrapping resets x.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
