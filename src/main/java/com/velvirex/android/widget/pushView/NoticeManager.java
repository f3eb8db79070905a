package com.velvirex.android.widget.pushView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewParent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.utils.ActivityHelper;
import com.velvirex.android.common.im.PushMemberBean;

import java.util.LinkedList;

/**
 * 应用内通知（会员等级、会员消息）。Notices are queued and shown one at a time as a banner at the
 * top of the current top activity; each stays for {@link #SHOW_DURATION} ms or until tapped.
 * All methods are expected on the main thread (LiveAnchorService posts there).
 */
public class NoticeManager {

    private static final long SHOW_DURATION = 3000;

    private static volatile NoticeManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<String> pending = new LinkedList<>();
    private final Runnable dismissTask = this::dismissCurrent;

    private TextView currentView;
    private String currentText;

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            synchronized (NoticeManager.class) {
                if (instance == null) {
                    instance = new NoticeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 会员等级通知。The server text is shown as is; without one the new level is shown.
     *
     * @param content 推送内容
     * @param level   新等级
     */
    public void showLevelNotice(String content, String level) {
        enqueue(TextUtils.isEmpty(content) ? "Lv." + level : content);
    }

    /**
     * 会员相关消息通知。A push without content is dropped.
     */
    public void showMemberNotice(PushMemberBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getContent())) {
            return;
        }
        enqueue(bean.getContent());
    }

    /**
     * Moves the notice being shown (if any) onto the current top activity and restarts its timer,
     * then keeps working through the queue. Used after a page changes what is on screen.
     */
    public void refresh() {
        handler.removeCallbacks(dismissTask);
        if (currentText != null) {
            pending.addFirst(currentText);
            currentText = null;
        }
        removeCurrentView();
        showNext();
    }

    private void enqueue(String text) {
        pending.add(text);
        if (currentText == null) {
            showNext();
        }
    }

    private void showNext() {
        if (pending.isEmpty()) {
            return;
        }
        Activity activity = ActivityHelper.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            // Nowhere to show it now; it stays queued until the next notice or refresh().
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        currentText = pending.poll();
        currentView = createView(activity, currentText);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(currentView, params);
        handler.postDelayed(dismissTask, SHOW_DURATION);
    }

    private TextView createView(Activity activity, String text) {
        TextView view = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.parseColor("#CC000000"));
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(text);
        view.setOnClickListener(v -> {
            handler.removeCallbacks(dismissTask);
            dismissCurrent();
        });
        return view;
    }

    private void dismissCurrent() {
        removeCurrentView();
        currentText = null;
        showNext();
    }

    private void removeCurrentView() {
        if (currentView != null) {
            ViewParent parent = currentView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(currentView);
            }
            currentView = null;
        }
    }
}
