/*
 * Plain holder for one score event's type, position and display flags.
 */
package com.velvirex.android.ltty.ui.match.widget;

public class ScoreEventItem {
    // 基本属性
    public int type = 1;
    public float position = 0;
    public boolean visible = true;
    public boolean highlighted = true;

}
