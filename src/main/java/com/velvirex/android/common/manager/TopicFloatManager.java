package com.velvirex.android.common.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirex.android.ltty2.model.entity.TopicChatConversation;

import java.lang.ref.WeakReference;

/**
 * The floating entry of a minimised topic chat room. When the chat room is left with back
 * (Controller.showFloat), the main screen shows a small bubble with the room's name at its right
 * edge; tapping it opens the room again. Controller.close removes it for good. The main screen
 * hides it on tabs where it does not belong (hideFloat / showFloat).
 */
public class TopicFloatManager {

    private final WeakReference<Activity> activityRef;
    private TextView floatView;
    private boolean hidden;

    public TopicFloatManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        Controller.manager = new WeakReference<>(this);
        refresh();
    }

    /** Shows the bubble again (if a room is minimised). */
    public void showFloat() {
        hidden = false;
        refresh();
    }

    /** Hides the bubble without forgetting the room. */
    public void hideFloat() {
        hidden = true;
        refresh();
    }

    private void refresh() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TopicChatConversation conversation = Controller.conversation;
        if (conversation == null) {
            if (floatView != null) {
                floatView.setVisibility(View.GONE);
            }
            return;
        }
        if (floatView == null) {
            floatView = createView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
        }
        floatView.setText(conversation.name);
        floatView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private TextView createView(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setMaxWidth((int) (96 * density));
        view.setSingleLine(true);
        int pad = (int) (8 * density);
        view.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad * 2);
        view.setBackground(background);
        view.setOnClickListener(v -> {
            TopicChatConversation conversation = Controller.conversation;
            if (conversation != null) {
                TopicChatRoomManager.startTopicChat(conversation);
            }
        });
        return view;
    }

    /** The minimised room, shared by the chat room and the main screen's bubble. */
    public static class Controller {

        private static TopicChatConversation conversation;
        private static WeakReference<TopicFloatManager> manager;

        public static void showFloat(TopicChatConversation minimised) {
            conversation = minimised;
            notifyManager();
        }

        public static void close() {
            conversation = null;
            notifyManager();
        }

        private static void notifyManager() {
            TopicFloatManager current = manager == null ? null : manager.get();
            if (current != null) {
                current.refresh();
            }
        }
    }
}
