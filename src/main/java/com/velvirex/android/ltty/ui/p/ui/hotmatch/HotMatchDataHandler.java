/*
 * Base for hot-match row binders: holds the Context that subclasses use for colors and navigation,
 * while ItemType pairs a row type number with its layout.
 */
package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import android.content.Context;

import androidx.annotation.LayoutRes;

public abstract class HotMatchDataHandler {
    protected Context context;

    public HotMatchDataHandler(Context context) {
        this.context = context;
    }

    public static class ItemType {
        public @LayoutRes int layoutRes;
        public int type;

        public ItemType(int type, @LayoutRes int layoutRes) {
            this.type = type;
            this.layoutRes = layoutRes;
        }
    }
}
