/*
 * Stacks a WebView and four overlays in a FrameLayout in add order: header, full-screen control,
 * error cover, click cover. Later overlays lie above earlier ones. The WebViewClient drives two
 * flags: a page start clears them, a main-frame error sets pageError, and the finish derives
 * loaded and the error cover from it. loadAnimUrl keeps the url, sport type and angle, so retry
 * can reload and callers can read them back. resetView rebuilds the overlays' visibility from the
 * stored flags.
 */
package com.velvirex.android.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * <p>比赛动画</p>
 * Plays a match animation page. Over the page sit a title header, a full screen control, an error
 * cover that offers a retry (PageErrorRetryListener) and, once a ClickViewListener is set, a cover
 * that turns a tap anywhere into a click on the view (used in lists, where the page itself must
 * not take touches). isLoaded tells whether the last page finished without error.
 */
public class MatchWebView extends FrameLayout {
    private WebView webView;
    private TextView headerView;
    private TextView controlsView;
    private TextView errorView;
    private View clickCover;

    /**
     * The last url given to loadAnimUrl; the error cover reloads it when no retry listener is set.
     */
    private String animUrl;
    private int sportType;
    private boolean is45;
    private boolean loaded;
    /**
     * Set by main-frame errors and empty urls, and kept until the next page starts. resetView
     * reads it to restore the cover.
     */
    private boolean pageError;
    /**
     * Remembered so resetView can restore the control; true by default, so the control shows until
     * it is hidden.
     */
    private boolean showControls = true;
    private boolean fullScreen;

    private PageErrorRetryListener pageErrorRetryListener;
    private ClickViewListener clickViewListener;

    public MatchWebView(Context context) {
        this(context, null);
    }

    public MatchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load clears the last page's error, so an old failure cannot mark this page
                // failed.
                pageError = false;
                loaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // An error arrives before the finish of the same load, so the flag decides the
                // outcome. For example, a failed main request sets pageError, and the finish then
                // leaves loaded false and the cover shown.
                loaded = !pageError;
                errorView.setVisibility(pageError ? VISIBLE : GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed images or scripts inside the page are ignored; only a main-frame failure,
                // or a null request, shows the cover.
                if (request == null || request.isForMainFrame()) {
                    onPageError();
                }
            }
        });
        // Added first, so every overlay added below draws over the page.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        headerView = buildText(context);
        headerView.setBackgroundColor(0x66000000);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        controlsView = buildText(context);
        controlsView.setText("全屏");
        controlsView.setOnClickListener(v -> {
            // Orientation needs an Activity; with any other context the tap does nothing.
            if (getContext() instanceof Activity) {
                setFullScreen(!fullScreen, (Activity) getContext());
            }
        });
        addView(controlsView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        errorView = buildText(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText("动画加载失败，点击重试");
        errorView.setBackgroundColor(Color.BLACK);
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(v -> {
            // Hidden before the retry; it comes back if a load started by the retry fails.
            errorView.setVisibility(GONE);
            if (pageErrorRetryListener != null) {
                pageErrorRetryListener.onRetry(this);
            } else if (!TextUtils.isEmpty(animUrl)) {
                webView.loadUrl(animUrl);
            }
        });
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added last, so when visible it covers the page and every overlay and takes all taps.
        clickCover = new View(context);
        clickCover.setVisibility(GONE);
        clickCover.setOnClickListener(v -> {
            if (clickViewListener != null) {
                clickViewListener.onClick(this);
            }
        });
        addView(clickCover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView buildText(Context context) {
        TextView textView = new TextView(context);
        // 8 dp in pixels for this screen; for example, 24 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    private void onPageError() {
        // Both flags are set directly because an empty url starts no page, so the client callbacks
        // never run for it.
        pageError = true;
        loaded = false;
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 加载比赛动画
     *
     * @param sportType 球类
     * @param is45      45度视角动画
     */
    public void loadAnimUrl(String url, int sportType, boolean is45) {
        this.sportType = sportType;
        this.is45 = is45;
        this.animUrl = url;
        // Cleared at once, so isLoaded is false from this call rather than only once the page
        // starts.
        loaded = false;
        errorView.setVisibility(GONE);
        // An empty url shows the error cover instead of loading, but the sport type and angle are
        // still stored.
        if (TextUtils.isEmpty(url)) {
            onPageError();
            return;
        }
        webView.loadUrl(url);
    }

    public int getSportType() {
        return sportType;
    }

    public boolean is45() {
        return is45;
    }

    /**
     * 复用前准备: the page resumes and the view shows.
     */
    public void prepare() {
        // Resumes a WebView paused with onPause before the view is shown again.
        webView.onResume();
        setVisibility(VISIBLE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setControlsVisible(boolean visible) {
        setShowControls(visible);
    }

    public void setShowControls(boolean show) {
        this.showControls = show;
        // Stored as well, so resetView restores the same choice.
        controlsView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 标题栏, with the title shown in it (null keeps the current one).
     */
    public void setHeaderVisible(boolean visible, String title) {
        if (title != null) {
            headerView.setText(title);
        }
        headerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 全屏切换: with an activity, its orientation and status bar follow; the control's text
     * always does.
     */
    public void setFullScreen(boolean fullScreen, Activity activity) {
        // The state and the label change even without an activity; only orientation and window
        // flags need one.
        this.fullScreen = fullScreen;
        controlsView.setText(fullScreen ? "退出全屏" : "全屏");
        if (activity == null) {
            return;
        }
        // Sensor landscape lets the device use either landscape side; leaving full screen fixes
        // portrait.
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 移到别处显示前复位: header hidden, error cover and controls as their state says, the page kept.
     */
    public void resetView() {
        headerView.setVisibility(GONE);
        // A view moved while failed keeps its retry cover; the page itself is not reloaded.
        errorView.setVisibility(pageError ? VISIBLE : GONE);
        controlsView.setVisibility(showControls ? VISIBLE : GONE);
    }

    public void setPageErrorRetryListener(PageErrorRetryListener listener) {
        this.pageErrorRetryListener = listener;
    }

    public void setClickViewListener(ClickViewListener listener) {
        this.clickViewListener = listener;
        // The cover follows the listener: passing null hides it, and the page takes touches again.
        clickCover.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public interface PageErrorRetryListener {
        void onRetry(View view);
    }

    public interface ClickViewListener {
        void onClick(View view);
    }
}
