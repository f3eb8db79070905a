/*
 * Snaps a linear list so that an item's start edge lines up with the RecyclerView's start padding,
 * rather than centering it as LinearSnapHelper does. findSnapView picks the target item for the
 * scroll axis, and calculateDistanceToFinalSnap turns it into the scroll offset. The two
 * OrientationHelpers are created lazily from the first layout manager passed and then reused.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.anchor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 靠左对齐的SnapHelper
 *
 * @ClassName StartSnapHelper
 */
public class StartSnapHelper extends LinearSnapHelper {

    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    private int distanceFromStart(@NonNull View targetView, @NonNull OrientationHelper helper) {
        // The result is positive when the item starts after the padding. For example, a start
        // padding of 16 and a decorated start of 40 give 24 px to scroll forward.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Targets the first visible item while its end edge sits at least half its size from the
     * parent's start; otherwise it targets the next item. For example, with a 200 px item, an end
     * edge at 120 keeps it and one at 80 moves to the following item. Returns null, so nothing
     * snaps, when the last item is fully visible or no item is visible.
     */
    private View findStartSnapView(@NonNull RecyclerView.LayoutManager layoutManager,
                                   @NonNull OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChildPosition = ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
            boolean isLastItem = ((LinearLayoutManager) layoutManager)
                    .findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if (firstChildPosition != RecyclerView.NO_POSITION && !isLastItem) {
                View firstChildView = layoutManager.findViewByPosition(firstChildPosition);
                if ((helper.getDecoratedEnd(firstChildView)
                        >= helper.getDecoratedMeasurement(firstChildView) / 2)
                        && helper.getDecoratedEnd(firstChildView) > 0) {
                    return firstChildView;
                } else if (((LinearLayoutManager) layoutManager)
                        .findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    return layoutManager.findViewByPosition(firstChildPosition + 1);
                }
            } else {
                return null;
            }
        }
        return super.findSnapView(layoutManager);
    }

    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        // Any axis the layout manager cannot scroll gets 0, so only the scrolling axis moves.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceFromStart(targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceFromStart(targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical lists use the vertical helper; other layout managers keep LinearSnapHelper's
        // own choice.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
            }
        }
        return super.findSnapView(layoutManager);
    }
}
