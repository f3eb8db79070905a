/*
 * Draws grouped title headers for a RecyclerView list of area codes. getItemOffsets reserves a
 * strip headerHeight tall above position 0 and above each item whose non-null name differs from
 * the item before it. onDraw paints that strip and the name into the reserved space, and
 * onDrawOver paints a pinned header for the first visible item at the top of the list. All three
 * use the same grouping rule, so the offsets and the drawn strips line up, and they share paint,
 * textBounds, headerHeight and areaCodes. onDrawOver casts the layout manager to
 * LinearLayoutManager, so the list must use one.
 */
package com.velvirex.android.user.ui.areano;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.user.ui.areacode.UserAreaCode;

import java.util.List;

public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private int headerHeight;
    private static int dividerColor = Color.parseColor("#FFDFDFDF");
    private static int textColor = Color.parseColor("#FF999999");
    private Paint paint;
    private Rect textBounds;
    private List<UserAreaCode> areaCodes;


    /**
     * Fills the strip that ends at the item's top minus its top margin, then puts the text
     * baseline headerHeight/2 - textHeight/2 above that edge; with headerHeight 60 and text 20 px
     * tall the baseline is 20 px above the edge and 40 px below the strip top, which roughly
     * centres the text.
     */
    private void drawHeader(Canvas canvas, int left, int right, View itemView, RecyclerView.LayoutParams params, int position) {
        paint.setColor(dividerColor);
        canvas.drawRect(left, itemView.getTop() - params.topMargin - headerHeight,
                right, itemView.getTop() - params.topMargin, paint);

        paint.setColor(textColor);
        paint.getTextBounds(areaCodes.get(position).getName(), 0, areaCodes.get(position).getName().length(), textBounds);
        canvas.drawText(areaCodes.get(position).getName(), itemView.getPaddingLeft(),
                itemView.getTop() - params.topMargin -
                        (headerHeight / 2 - textBounds.height() / 2), paint);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position indexes areaCodes; an empty list or a position outside 0..size-1
        // returns early and leaves outRect as the superclass set it.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (areaCodes == null || areaCodes.isEmpty()) {
            return;
        }
        if (position > areaCodes.size() - 1 || position <= -1) {
            return;
        }
        if (position == 0) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            if (areaCodes.get(position).getName() != null) {
                // A new group starts only where the name differs from the previous one: for names
                // A, A, B the top offsets are headerHeight, 0, headerHeight. An item with a null
                // name never starts a group.
                if (!areaCodes.get(position).getName().equals(areaCodes.get(position - 1).getName())) {
                    outRect.set(0, headerHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (areaCodes == null || areaCodes.isEmpty()) {
                break;
            }
            // The first child past the end of areaCodes stops the loop for every later child, and
            // children whose position is -1 are skipped; position - 1 is only read when position
            // is above 0.
            if (position > areaCodes.size() - 1) {
                break;
            }
            if (position > -1) {
                if (position == 0) {
                    drawHeader(c, left, right, itemView, params, position);
                } else {
                    if (areaCodes.get(position).getName() != null && !areaCodes.get(position).getName().equals(areaCodes.get(position - 1).getName())) {
                        drawHeader(c, left, right, itemView, params, position);
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (areaCodes == null || areaCodes.isEmpty()) {
            return;
        }
        if (firstPosition > areaCodes.size() - 1) {
            return;
        }
        // The pinned header always shows the group name of the first visible item.
        String name = areaCodes.get(firstPosition).getName();
        View view = parent.findViewHolderForLayoutPosition(firstPosition).itemView;
        boolean flag = false;
        if (firstPosition + 1 < areaCodes.size()) {
            if (name != null) {
                if (!name.equals(areaCodes.get(firstPosition + 1).getName())) {
                    // When the first visible item is the last of its group and its bottom edge has
                    // risen above headerHeight, the canvas is shifted up by the difference so the
                    // next header pushes the pinned one out: top -30 and height 70 give a bottom
                    // of 40, and with headerHeight 60 the shift is -20.
                    if ((view.getHeight() + view.getTop()) < headerHeight) {
                        c.save();//保存画布当前的状态
                        flag = true;
                        c.translate(0, view.getHeight() + view.getTop() - headerHeight);//偏移画布
                    }
                }
            }
        }
        // The pinned strip is drawn at the list's top padding over whatever onDraw painted; save
        // and restore bracket only the translated case, so the canvas is left as it was in both
        // cases.
        paint.setColor(dividerColor);
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + headerHeight, paint);
        paint.setColor(textColor);
        paint.getTextBounds(name, 0, name.length(), textBounds);
        c.drawText(name, view.getPaddingLeft(),
                parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2), paint);
        if (flag) {
            c.restore();//恢复画布到之前保存的状态
        }
    }
}
