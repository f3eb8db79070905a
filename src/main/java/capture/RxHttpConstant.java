/*
 * Fixed UI strings for the capture and weak-network debug pages; the private constructor prevents
 * instances.
 */
package capture;

/**
 * 抓包与弱网调试页面的文案
 */
public final class RxHttpConstant {

    public static final String CAPTURE_TITLE = "网络抓包";
    public static final String SETTING_TITLE = "弱网设置";
    public static final String CLEAR_TIP = "抓包记录已清空";
    public static final String SNACKBAR_ACTION = "知道了";

    private RxHttpConstant() {
    }
}
