package com.velvirex.android.common.sharesdk;

import com.velvirex.android1.IStringProcessorImpl;

/**
 * The share and third-party sign-in keys of the current environment. InitDataManager picks the
 * test, release or rc set and passes it to init; WechatAuth reads the WeChat app id from it. The
 * keys themselves are hidden constants.
 */
public class ShareManager {

    public static final ShareManager INSTANCE = new ShareManager();

    private ShareConfig config;

    private ShareManager() {
    }

    public static void init(ShareConfig shareConfig) {
        INSTANCE.config = shareConfig;
    }

    public static ShareConfig getTestConfig() {
        return new ShareConfig(IStringProcessorImpl.process("", ""));
    }

    public static ShareConfig getReleaseConfig() {
        return new ShareConfig(IStringProcessorImpl.process("", ""));
    }

    public static ShareConfig getRcConfig() {
        return new ShareConfig(IStringProcessorImpl.process("", ""));
    }

    /** The WeChat app id of the set given to init; "" before init. */
    public String getWechatAppId() {
        return config == null ? "" : config.getWechatAppId();
    }

    /** One environment's keys. */
    public static class ShareConfig {

        private final String wechatAppId;

        public ShareConfig(String wechatAppId) {
            this.wechatAppId = wechatAppId;
        }

        public String getWechatAppId() {
            return wechatAppId;
        }
    }
}
