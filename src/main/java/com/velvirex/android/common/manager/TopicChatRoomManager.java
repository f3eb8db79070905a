/*
 * Manages a single topic chat room fragment laid over the activity's content view, driven by
 * LiveEventBus events that the static helpers post from anywhere. Starting a chat builds a new
 * fragment with the conversation as its arguments. If the last lifecycle event seen was ON_RESUME,
 * the fragment is added at once; otherwise pendingShow defers the add to the next ON_RESUME. Each
 * add first removes any fragment tagged "tag_chat_room", so a new room replaces the previous one,
 * while hide and show keep the existing fragment.
 */
package com.velvirex.android.common.manager;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.github.skin.support.annotation.NonNull;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;
import com.velvirex.android.ltty2.view.ui.fragemnt.TopicChatRoomFragment;

/**
 * 主题汇聊天室管理
 */
public class TopicChatRoomManager {
    private final AppCompatActivity activity;
    /**
     * True while a built fragment still waits to be added because the activity was not resumed
     * when the start event arrived.
     */
    private boolean pendingShow = false;
    private final FragmentManager fragmentManager;
    private TopicChatRoomFragment roomFragment;
    /**
     * Stays null until the first lifecycle event arrives; any value other than ON_RESUME defers a
     * start.
     */
    private Lifecycle.Event lastEvent;


    public TopicChatRoomManager(@NonNull AppCompatActivity activity) {
        this.activity = activity;
        fragmentManager = activity.getSupportFragmentManager();
        LiveEventBus
                .get("key_start_topic_chat", TopicChatConversation.class)
                .observe(activity, this::onStartChat);

        LiveEventBus
                .get("key_hide_topic_chat")
                .observe(activity, this::onHideEvent);
        LiveEventBus
                .get("key_show_topic_chat")
                .observe(activity, this::onShowEvent);
        LiveEventBus
                .get("key_exit_topic_chat")
                .observe(activity, this::onExitEvent);
        activity.getLifecycle().addObserver(new LifecycleEventObserver(){
            @Override
            public void onStateChanged(@androidx.annotation.NonNull LifecycleOwner source, @androidx.annotation.NonNull Lifecycle.Event event) {
                lastEvent = event;
                // Completes a deferred start, adding the fragment built in onStartChat and
                // clearing the flag so the add happens once.
                if (event == Lifecycle.Event.ON_RESUME && pendingShow){
                    removeChatFragment();
                    fragmentManager
                            .beginTransaction()
                            .add(android.R.id.content, roomFragment, "tag_chat_room")
                            .commit();
                    pendingShow = false;
                }
            }
        });
    }

    // 关闭聊天室
    public static void exitTopicChat() {
        // The posted value is ignored; any post removes the room fragment.
        LiveEventBus.get("key_exit_topic_chat").post(true);
    }

    // 隐藏聊天室
    public static void hideTopicChat() {
        // As with exit, only the post matters; the fragment is hidden, not removed.
        LiveEventBus.get("key_hide_topic_chat").post(true);
    }

    private void onStartChat(TopicChatConversation conversation) {
        roomFragment = new TopicChatRoomFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", conversation);
        roomFragment.setArguments(args);
        // Set before the resume check, so a start arriving while the activity is paused is
        // finished by the lifecycle observer.
        pendingShow = true;
        if (lastEvent == Lifecycle.Event.ON_RESUME){
            removeChatFragment();
            fragmentManager
                    .beginTransaction()
                    .add(android.R.id.content, roomFragment, "tag_chat_room")
                    .commit();
            pendingShow = false;
        }

    }

    private void onHideEvent(Object event) {
        hideChatFragment();
    }

    private void onShowEvent(Object event) {
        showChatFragment();
    }

    private void onExitEvent(Object event) {
        removeChatFragment();
    }

    // 开始聊天室
    public static void startTopicChat(TopicChatConversation conversation) {
        // The float controller is closed before the start event is posted.
        TopicFloatManager.Controller.close();
        LiveEventBus.get("key_start_topic_chat", TopicChatConversation.class).post(conversation);
    }

    public void removeChatFragment() {
        // Looks the fragment up by tag instead of using the field, so it finds whichever room
        // fragment is currently attached.
        Fragment roomFragment = fragmentManager.findFragmentByTag("tag_chat_room");
        Log.w("--x--", "onDestroy: "+(roomFragment != null));
        if (roomFragment != null){
            fragmentManager
                    .beginTransaction()
                    .remove(roomFragment)
                    .commit();
        }
    }

    public void hideChatFragment() {
        // Hiding keeps the fragment and its state in the manager, so showChatFragment can bring it
        // back.
        Fragment roomFragment = fragmentManager.findFragmentByTag("tag_chat_room");
        if (roomFragment != null){
            fragmentManager
                    .beginTransaction()
                    .hide(roomFragment)
                    .commit();
        }
    }

    public void showChatFragment() {
        // Does nothing when no fragment with the room tag is attached, for example after an exit.
        Fragment roomFragment = fragmentManager.findFragmentByTag("tag_chat_room");
        if (roomFragment != null){
            fragmentManager
                    .beginTransaction()
                    .show(roomFragment)
                    .commit();
        }
    }
}
