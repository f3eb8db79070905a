package com.velvirex.android.common.widget.sticky;

import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;

/**
 * <p>分组悬停(吸顶头部单独布局)</p>
 * Like PowerfulStickyDecoration, but the header pinned at the top is the listener's
 * getStickyView, of its own height (setStickyHeight).
 */
public class StickyLyoutDecoration extends PowerfulStickyDecoration {

    private StickyLyoutDecoration(PowerGroupListener groupListener) {
        super(groupListener);
    }

    public static class Builder {
        private final StickyLyoutDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new StickyLyoutDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public Builder setStickyHeight(int stickyHeight) {
            decoration.stickyHeight = stickyHeight;
            return this;
        }

        public Builder setDivideHeight(int divideHeight) {
            decoration.divideHeight = divideHeight;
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

        public Builder setCacheEnable(boolean cacheEnable) {
            decoration.cacheEnable = cacheEnable;
            return this;
        }

        public StickyLyoutDecoration build() {
            return decoration;
        }
    }
}
