/*
 * Maps a pair of integer codes, one per axis, to an arrow direction. On either axis only the
 * values 1 and 2 count. A direction comes back only when exactly one axis has such a value:
 * horizontal 2 gives Left and 1 gives Right, vertical 2 gives Up and 1 gives Down. Any other mix
 * gives None.
 */
package com.velvirex.android.common.widget.bubbleview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelativePos {

    @Retention(RetentionPolicy.SOURCE)
    public @interface RelativeH {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RelativeV {
    }

    private int horizontal;
    private int vertical;

    public RelativePos(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    private boolean isHorizontal() {
        return horizontal == 1 || horizontal == 2;
    }

    private boolean isVertical() {
        return vertical == 1 || vertical == 2;
    }

    /**
     * For example (2, 0) returns Left, (0, 1) returns Down, and (2, 1) returns None because both
     * axes are set.
     */
    public BubbleStyle.ArrowDirection getArrowDirection() {
        if (isHorizontal() && !isVertical()) {
            if (horizontal == 2) {
                return BubbleStyle.ArrowDirection.Left;
            } else if (horizontal == 1) {
                return BubbleStyle.ArrowDirection.Right;
            }
        }
        if (!isHorizontal() && isVertical()) {
            if (vertical == 2) {
                return BubbleStyle.ArrowDirection.Up;
            } else if (vertical == 1) {
                return BubbleStyle.ArrowDirection.Down;
            }
        }
        return BubbleStyle.ArrowDirection.None;
    }

    public int getHorizontal() {
        return horizontal;
    }

    public int getVertical() {
        return vertical;
    }
}
