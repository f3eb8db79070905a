/*
 * Shows a time as relative text through OnTimeRefreshListener and repeats that formatting on a
 * one-minute timer. The timer is a self-reposting Runnable on the view's own message queue. It is
 * started by setDefiniteTime or onAttachedToWindow only when a valid time is held, and removed on
 * detach and before every reset. definiteTime is the shared state: a positive value turns on
 * formatting, and -1 turns it off.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty1.ui.detail.OnTimeRefreshHandler;

/**
 * 显示“几分钟前”这类相对时间的文字，显示期间每分钟刷新一次。
 * setDefiniteTime 接受毫秒数或服务端时间字符串；解析不了的原样显示。
 */
public class TimerTextView extends AppCompatTextView {

    /**
     * 60 * 1000 = 60000 milliseconds, which is one minute between refreshes.
     */
    private static final long REFRESH_INTERVAL = 60 * 1000;

    /**
     * 把时间（毫秒）转成显示的文字
     */
    public interface OnTimeRefreshListener {
        String formatTime(long milliseconds);
    }

    /**
     * A default formatter is present from construction, so a call to setOnTimeRefreshListener is
     * optional.
     */
    private OnTimeRefreshListener timeRefreshListener = new OnTimeRefreshHandler();

    /**
     * -1 means there is no time to format, and both the timer and refreshText ignore it.
     */
    private long definiteTime = -1;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshText();
            // The task posts itself again after each run, so the chain continues until
            // removeCallbacks stops it.
            postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTimeRefreshListener(OnTimeRefreshListener listener) {
        this.timeRefreshListener = listener;
        // Passing null stops further formatting, and the current text stays as it is.
        refreshText();
    }

    /**
     * 设置绝对时间，之后按相对时间显示
     */
    public void setDefiniteTime(String time) {
        // Any pending refresh is removed first so that an old chain cannot keep formatting after
        // the time changes.
        removeCallbacks(refreshTask);
        definiteTime = parse(time);
        // Any non-positive result is treated as unparseable; for example "0" parses to 0, so "0"
        // is shown as it is and no timer runs.
        if (definiteTime <= 0) {
            definiteTime = -1;
            setText(time == null ? "" : time);
            return;
        }
        refreshText();
        // When the view is detached, no task is posted here, and onAttachedToWindow starts the
        // chain later.
        if (isAttachedToWindow()) {
            postDelayed(refreshTask, REFRESH_INTERVAL);
        }
    }

    private static long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        if (TextUtils.isDigitsOnly(time)) {
            try {
                // A string of digits too long for a long throws NumberFormatException and is
                // reported as -1.
                return Long.parseLong(time);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return TimeUtil.parseTime(time);
    }

    private void refreshText() {
        // Without a valid time or a listener the text is left unchanged.
        if (definiteTime > 0 && timeRefreshListener != null) {
            setText(timeRefreshListener.formatTime(definiteTime));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (definiteTime > 0) {
            refreshText();
            // Any existing callback is removed before posting so that two refresh chains never run
            // at once.
            removeCallbacks(refreshTask);
            postDelayed(refreshTask, REFRESH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback on detach stops the self-reposting chain while the view is off
        // screen.
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }
}
