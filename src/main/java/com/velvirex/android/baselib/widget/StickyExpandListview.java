/*
 * Adds a pinned group header to ExpandableListView. The list registers itself as its own scroll
 * listener, and on every scroll and layout it asks the HeaderAdapter what state the group at the
 * top is in. The header view is never added as a child: this class measures it in onMeasure,
 * positions it in configureHeaderView and draws it in dispatchDraw over the rows. When the header
 * is pushed up, it is moved up and faded by how far the next row has climbed. Touches inside the
 * header's bounds are taken from the rows, and a release there toggles the top group. Any scroll
 * listener set from outside is kept separately and called after the header is updated.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 吸顶分组列表: the header of the group at the top stays pinned above the list, configured by the
 * adapter (HeaderAdapter), and is pushed up by the next group's header; tapping the pinned header
 * expands or collapses that group.
 */
public class StickyExpandListview extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * The adapter side of the pinned header.
     */
    public interface HeaderAdapter {
        /**
         * These are the states getHeaderState may return; any other value hides the header, like
         * PINNED_HEADER_GONE.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * 0: no header, 1: header shown, 2: header pushed up by the next group.
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * alpha runs from 0 to 255. It is 255 while the header is fully shown and lower while it
         * is being pushed up.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);
    }

    /**
     * This view is not a child of the list, so the list has to measure, lay out and draw it
     * itself.
     */
    private View headerView;
    /**
     * Set by configureHeaderView. It decides whether the header is drawn and whether touches on it
     * are taken.
     */
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    /**
     * Null when the adapter does not implement HeaderAdapter. configureHeaderView then returns
     * without changing anything.
     */
    private HeaderAdapter headerAdapter;
    private OnScrollListener outerScrollListener;

    public StickyExpandListview(Context context) {
        super(context);
        // Registered on super, because this class's own setOnScrollListener only stores an outside
        // listener and would not register the list itself.
        super.setOnScrollListener(this);
    }

    public StickyExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list's real scroll listener stays this object; the listener given here is called
        // from onScroll and onScrollStateChanged.
        outerScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header must be measured by hand with the list's own specs, because it is not
            // part of the child layout pass.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top first; configureHeaderView may then move it for the pushed-up
            // state.
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    private void configureHeaderView(int position) {
        if (headerView == null || headerAdapter == null) return;
        // position is a flat list position. Once unpacked, child is -1 when that row is a group
        // row.
        long packed = getExpandableListPosition(position);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        int state = headerAdapter.getHeaderState(group, child);
        switch (state) {
            case HeaderAdapter.PINNED_HEADER_VISIBLE:
                headerAdapter.configureHeader(headerView, group, child, 255);
                // The header is laid out again only when it has moved, so repeated scroll
                // callbacks avoid needless layouts.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                View first = getChildAt(0);
                // With headerHeight 60 and a first row whose bottom is at 40, y = -20 and alpha =
                // 255 × 40 / 60 = 170. A bottom at 60 or more keeps y = 0 and alpha = 255.
                int bottom = first == null ? headerHeight : first.getBottom();
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
                headerAdapter.configureHeader(headerView, group, child, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            }
            default:
                // Once hidden, the header is neither drawn nor takes touches until a later call
                // shows it again.
                headerVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            // Drawn after the rows, so it covers the top of the list.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the down event inside the header sends the rest of the gesture to onTouchEvent,
        // so the rows underneath never see it.
        if (headerVisible && headerView != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getY() <= headerView.getBottom() && ev.getY() >= headerView.getTop()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event inside the header's bounds is consumed; events outside fall through to
        // normal list handling.
        if (headerVisible && headerView != null && ev.getY() <= headerView.getBottom() && ev.getY() >= headerView.getTop()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // The group is taken from the first visible row, which is the group the header
                // stands for.
                long packed = getExpandableListPosition(getFirstVisiblePosition());
                int group = ExpandableListView.getPackedPositionGroup(packed);
                // The group is -1 when the first visible position is neither a group nor a child
                // row.
                if (group >= 0) {
                    if (isGroupExpanded(group)) {
                        collapseGroup(group);
                    } else {
                        expandGroup(group);
                    }
                    // Scrolls the list so the toggled group sits at the top.
                    setSelectedGroup(group);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header is updated before the outside listener runs, on every scroll callback.
        configureHeaderView(firstVisibleItem);
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
