package com.velvirex.android.common.glide;

import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.glide.strategy.ImageOptions;
import com.velvirex.android.common.glide.strategy.ImageStrategy;

/**
 * The image loader's set-up: BaseApplication gives loader the strategy (Glide) and the default
 * options; ImageEngine loads and saves through them. config tells whether loads are logged.
 */
public class BFImage {

    public static final Loader loader = new Loader();
    public static final Config config = new Config();

    public static class Loader {

        private ImageStrategy strategy;
        private ImageOptions options;

        public Loader setStrategy(ImageStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Loader setOptions(ImageOptions options) {
            this.options = options;
            return this;
        }

        public ImageStrategy getStrategy() {
            return strategy;
        }

        public ImageOptions getOptions() {
            return options;
        }
    }

    public static class Config {

        /** Loads are logged in debug builds. */
        public boolean isDebug() {
            return DebugUtils.isDebug();
        }
    }
}
