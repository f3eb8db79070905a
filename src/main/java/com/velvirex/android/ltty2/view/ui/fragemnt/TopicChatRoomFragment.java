/*
 * Hosts one topic chat room inside a drawer layout. The room is a tagged child fragment in a
 * container, and an end-side drawer holds a TopicMoreRoomFragment that lists other rooms. initVM
 * reads the starting conversation from the arguments, and initView builds the title bar and adds
 * the child fragment. Picking another room in the drawer swaps the child for one built from the
 * new conversation. currentConversation is the shared state that the title, the child's arguments,
 * the online-count refresh in bindEvent and the float shown on back all read.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.TopicChatRoomManager;
import com.velvirex.android.common.manager.TopicFloatManager;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;
import com.velvirex.android.ltty2.model.entity.TopicChatConversationWrap;
import com.velvirex.android.ltty2.model.vm.TopicChatConversationManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

public class TopicChatRoomFragment extends BaseFragment {
    /**
     * The room being shown. It is not null once initVM has run, because a missing argument falls
     * back to an empty conversation.
     */
    private TopicChatConversation currentConversation;

    private FragmentManager childFragmentManager;

    private TextView titleView, onlineCountView;

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the end-side drawer when it is closed and closes it when it is open, so the title
     * bar's right button acts as a toggle.
     */
    private static void toggleDrawer(DrawerLayout drawer, View view) {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            drawer.openDrawer(Gravity.END);
        }
    }

    private void onConversationSelected(DrawerLayout drawer, TopicChatConversation conversation) {
        // 关闭菜单
        drawer.closeDrawer(Gravity.END);

        // 判断是否已经加入
        if (TextUtils.equals(currentConversation.id, conversation.id)) return;

        // Only a room with a different id gets here. The title is updated before the child is
        // rebuilt so that both show the new room.
        currentConversation = conversation;
        updateTitle();

        // Remove is committed before add, and transactions run in commit order. So the old child
        // under the shared tag is gone before the new one, whose arguments carry the new
        // conversation, is added.
        removeChildFragment();
        addChildFragment();
    }

    @Override
    public void initVM() {
        // A null result is replaced by an empty conversation so that later reads of id, name and
        // onlineCount have an object to read.
        currentConversation = ParamsUtil.getParams(getArguments(), TopicChatConversation.class);
        if (currentConversation == null) {
            currentConversation = new TopicChatConversation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gg;
    }

    @Override
    protected void initView() {
        childFragmentManager = getChildFragmentManager();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.ecm);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.r6u);
        View customView = titleBar.getLeftCustomView();
        titleView = customView.findViewById(R.id.mc);
        onlineCountView = customView.findViewById(R.id.r90);
        // updateTitle needs both views and currentConversation, so it runs after the lookups and
        // relies on initVM having already set the conversation.
        updateTitle();

        // 返回点击
        titleView.findViewById(R.id.mc).setOnClickListener(this::onBackClick);
        // The drawer is captured by the lambda, so the toggle acts on the same layout that was
        // looked up above.
        titleBar.getRightImageButton().setOnClickListener(v -> toggleDrawer(drawer, v));

        // 沉浸式状态栏
        if (SkinUpdateManager.getInstance().isNightMode()) {
            // Night mode uses status bar mode 1 and day mode uses 0. The skin-change observer
            // below repeats this choice.
            titleBar.setStatusBarMode(1);
        } else {
            titleBar.setStatusBarMode(0);
        }

        // 查询其他聊天室
        TopicMoreRoomFragment moreRoomFragment = (TopicMoreRoomFragment) childFragmentManager.findFragmentById(R.id.r67);
        // The drawer's room list is found by container id and wired only when present. A click
        // closes the drawer and switches rooms.
        if (moreRoomFragment != null) {
            moreRoomFragment.setOnItemClickListener(conversation -> onConversationSelected(drawer, conversation));
        }
        // After the fragment is recreated, the child fragment manager restores the earlier child
        // under the same tag. A new child is added only when none exists, so two rooms are never
        // stacked.
        if (childFragmentManager.findFragmentByTag("tag_chat_room_child") == null) {
            addChildFragment();
        }

        // 沉浸式监听
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, skinMode -> {
            // 根据皮肤不同刷新状态UI
            if (SkinUpdateManager.getInstance().isNightMode()) {
                // On each skin change the status bar mode is chosen again and the title bar
                // background is reset to transparent.
                titleBar.setStatusBarMode(1);
            } else {
                titleBar.setStatusBarMode(0);
            }

            // 标题背景透明
            titleBar.setBackgroundColor(Color.TRANSPARENT);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onBackPressed() {
        // Back leaves the room by showing the floating entry for the current conversation and
        // hiding the chat. Returning true marks the press as handled.
        TopicFloatManager.Controller.showFloat(currentConversation);
        TopicChatRoomManager.hideTopicChat();
        return true;
    }

    private void updateTitle() {
        titleView.setText(currentConversation.name);
        // The count is shown in brackets; for example, onlineCount 12 shows as "(12)".
        onlineCountView.setText("(" + currentConversation.onlineCount + ")");
    }

    public void addChildFragment() {
        TopicChatRoomChildFragment childFragment = new TopicChatRoomChildFragment();
        Bundle data = new Bundle();
        // The child reads its conversation from the "params" key and gets the object current at
        // the time of the call, so callers set currentConversation first.
        data.putSerializable("params", currentConversation);
        childFragment.setArguments(data);
        // Added under the fixed tag that initView and removeChildFragment use to find it.
        childFragmentManager.beginTransaction().add(R.id.e2a, childFragment, "tag_chat_room_child").commit();
    }

    public void removeChildFragment() {
        Fragment fragment = childFragmentManager.findFragmentByTag("tag_chat_room_child");
        if (fragment != null) {
            childFragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    protected void bindEvent() {
        // Observes the shared conversation list only to keep the header's online count current.
        // Each group's rooms are scanned, and any room whose id equals the current one overwrites
        // the count text. Groups with null room lists are skipped, and errors are ignored.
        LiveDataWrap<List<TopicChatConversationWrap>> dataWrap = new LiveDataWrap<>();
        dataWrap.observe(this, new LiveDataObserver<List<TopicChatConversationWrap>>() {
            @Override
            public void onSuccess(List<TopicChatConversationWrap> datas) {
                if (datas == null) return;

                for (TopicChatConversationWrap item : datas) {
                    if (item.chatRooms == null) continue;

                    for (TopicChatConversation child : item.chatRooms) {
                        // 刷新当前群聊的在线人数
                        if (TextUtils.equals(child.id, currentConversation.id)) {
                            onlineCountView.setText("(" + child.onlineCount + ")");
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
        TopicChatConversationManager.getInstance().registerDataObserver(this, dataWrap);
    }
}
