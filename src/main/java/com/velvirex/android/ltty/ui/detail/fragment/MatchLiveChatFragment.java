/*
 * Runs one match's chat room. initVM reads the match and room ids, and initData joins the room
 * through IMUtils. IM pushes on the chat LiveEventBus key that belong to this room are appended to
 * the messages list. A typed message is built into a ChatMsgBody and sent to
 * MatchLiveChatVM.checkMsg, and only the checked message that comes back on chatMsgResult is
 * shown. The entered flag records a successful join, so onDestroyView leaves only a room that was
 * joined. A rejoin event from the IM starts another join.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.chat.LiveChatHolder;
import com.velvirex.android.ltty.ui.detail.vm.MatchLiveChatVM;
import com.velvirex.android7.loglib.Logan;

import java.util.LinkedList;

/**
 * 比赛聊天室: the chat room of a match. Joins the room on open and leaves it when the view goes,
 * shows the room's messages as the IM pushes them and sends what the user types through the
 * view model's message check. The e-sport detail screens reach it by its route path, with the
 * ids under "LIVE_ID" and "LIVE_CHAT_ROOM_ID".
 */
@Route(path = "/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
public class MatchLiveChatFragment extends BaseFragment {

    private MatchLiveChatVM viewModel;
    private String matchId;
    private String chatRoomId;

    private RecyclerView recyclerView;
    private EditText inputText;
    private TextView sendButton;
    private PlaceholderView placeholderView;
    private LiveChatHolder chatAdapter;
    /**
     * Passed by reference to LiveChatHolder; addMessage appends here and then notifies the adapter
     * of one insert.
     */
    private final LinkedList<ChatMsgBody> messages = new LinkedList<>();
    /**
     * Set true only in the join callback while a view exists, and cleared before leaving, so a
     * room is left at most once per join.
     */
    private boolean entered;

    /**
     * The ids go under "matchId" and "chatRoomId", the keys initVM reads.
     */
    public static MatchLiveChatFragment newInstance(String matchId, String chatRoomId) {
        MatchLiveChatFragment fragment = new MatchLiveChatFragment();
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        args.putString("chatRoomId", chatRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchLiveChatVM.class);
        Bundle args = getArguments();
        if (args != null) {
            // The newInstance keys win. When one is missing or null, the route's "LIVE_ID" or
            // "LIVE_CHAT_ROOM_ID" value is used instead.
            matchId = args.getString("matchId", args.getString("LIVE_ID"));
            chatRoomId = args.getString("chatRoomId", args.getString("LIVE_CHAT_ROOM_ID"));
        }
        // Normalised once here; the room filter and the join check read only this value.
        chatRoomId = DefaultV.ofString(chatRoomId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_live_chat;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.tzl);
        placeholderView = findView(R.id.r5);
        inputText = findView(R.id.match_chat_input);
        sendButton = findView(R.id.match_chat_send);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The list fills from the bottom, so the newest message sits next to the input.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // The user id is read once, when the view is built.
        chatAdapter = new LiveChatHolder(messages, getActivity(), LoginManager.getUserId());
        recyclerView.setAdapter(chatAdapter);
    }

    @Override
    protected void bindEvent() {
        bindClick(sendButton);
        // A sent message comes back checked (names, sign, links filled in) and is shown at once.
        viewModel.chatMsgResult.observe(this, result -> {
            // A null result is ignored.
            if (result == null) {
                return;
            }
            if (result.isSuccess() && result.getData() != null) {
                // The input is cleared only on success, so a rejected message stays in the box for
                // editing.
                inputText.setText("");
                addMessage(result.getData());
            } else {
                showToastMsgShort(result.getErrorMsg());
            }
        });
        // Messages of other rooms are dropped.
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).observe(this, body -> {
            // The push's session id is normalised the same way as chatRoomId before the
            // case-insensitive match.
            if (body != null && chatRoomId.equalsIgnoreCase(DefaultV.ofString(body.sessionId))) {
                addMessage(body);
            }
        });
        // The Boolean value is not read; any post starts a new join, even while already in the
        // room.
        LiveEventBus.get("KEY_IMRejoinChatRoomObserver", Boolean.class).observe(this, rejoin -> enterChatRoom());
    }

    @Override
    protected void initData() {
        enterChatRoom();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.match_chat_send) {
            sendMessage();
        }
    }

    private void sendMessage() {
        // Whitespace-only input is trimmed to empty and nothing is sent.
        String text = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A visitor (no user) sends too; the message check then marks the message as a visitor's.
        UserInfo user = LoginManager.getUserInfo();
        ChatMsgBody body = new ChatMsgBody();
        body.content = text;
        body.sessionId = chatRoomId;
        body.userId = LoginManager.getUserId();
        body.nickName = user == null ? null : user.getNickName();
        body.headUrl = user == null ? null : user.getImg();
        // The send time comes from the device clock, in milliseconds.
        body.sendTime = System.currentTimeMillis();
        // Nothing is added to the list here; the message appears only when chatMsgResult returns
        // it.
        viewModel.checkMsg(body, body.userId, body.nickName, body.headUrl, LoginManager.getPhoneNum());
    }

    private void addMessage(ChatMsgBody body) {
        messages.add(body);
        // The new message's index is size minus one; for example, a fifth message is inserted and
        // scrolled to at index 4.
        chatAdapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    private void enterChatRoom() {
        // With no room id there is no join, entered stays false and onDestroyView leaves nothing.
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        // The join answers asynchronously, so the view may already be gone when it succeeds.
        IMUtils.getInstance().joinChatRoom(chatRoomId, 50, new ICallback() {
            @Override
            public void onSuccess() {
                // If the view was destroyed before the join finished, onDestroyView saw entered as
                // false and did not leave, so the room is left here and entered is not set.
                if (getView() == null) {
                    leaveChatRoom();
                    return;
                }
                entered = true;
                Logan.verbose("比赛聊天室", "进入聊天室成功 matchId=" + matchId);
            }

            @Override
            public void onFail(int errorCode) {
                Logan.verbose("比赛聊天室", "进入聊天室失败code=" + errorCode);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // entered is cleared before leaving, so a later call does not leave again.
        if (entered) {
            entered = false;
            leaveChatRoom();
        }
        super.onDestroyView();
    }

    private void leaveChatRoom() {
        IMUtils.getInstance().leaveChatRoom(chatRoomId, new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("比赛聊天室", "离开聊天室成功");
            }

            @Override
            public void onFail(int errorCode) {
                Logan.verbose("比赛聊天室", "离开聊天室失败code=" + errorCode);
            }
        });
    }
}
