package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.ltty.ui.detail.adapter.chat.LiveChatHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;
import com.velvirex.android.ltty2.model.vm.TopicChatVM;
import com.velvirex.android7.loglib.Logan;

import java.util.LinkedList;

/**
 * The chat of one topic room, shown inside TopicChatRoomFragment (the conversation comes under
 * "params"). It joins the room's IM chat room while its view exists, lists the messages that
 * arrive for the room and sends what the user types after the server's message check; a user who
 * is not logged in is sent to login first.
 */
public class TopicChatRoomChildFragment extends BaseFragment {

    private TopicChatVM viewModel;
    private TopicChatConversation conversation;
    private String roomId = "";

    private RecyclerView recyclerView;
    private EditText inputText;
    private LiveChatHolder chatAdapter;
    private final LinkedList<ChatMsgBody> messages = new LinkedList<>();
    private boolean entered;

    @Override
    protected void initVM() {
        viewModel = getViewModel(TopicChatVM.class);
        conversation = ParamsUtil.getParams(getArguments(), TopicChatConversation.class);
        roomId = conversation == null ? "" : DefaultV.ofString(conversation.id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_chat_room_child;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.rv_topic_chat);
        inputText = findView(R.id.et_topic_chat_input);
        TextView sendButton = findView(R.id.tv_topic_chat_send);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        chatAdapter = new LiveChatHolder(messages, getActivity(), LoginManager.getUserId());
        recyclerView.setAdapter(chatAdapter);
        bindClick(sendButton);
    }

    @Override
    protected void bindEvent() {
        viewModel.msgCheckData.observe(this, result -> {
            if (result == null) {
                return;
            }
            if (result.isSuccessed() && result.getData() != null) {
                inputText.setText("");
                addMessage(result.getData());
            } else {
                showToastMsgShort(result.getErrorMsg());
            }
        });
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).observe(this, body -> {
            if (body != null && roomId.equalsIgnoreCase(DefaultV.ofString(body.sessionId))) {
                addMessage(body);
            }
        });
        LiveEventBus.get("KEY_IMRejoinChatRoomObserver", Boolean.class).observe(this, rejoin -> enterChatRoom());
    }

    @Override
    protected void initData() {
        enterChatRoom();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tv_topic_chat_send) {
            sendMessage();
        }
    }

    private void sendMessage() {
        if (!NavigateToDetailUtil.isLogin()) {
            NavigateToDetailUtil.toLogin(getActivity());
            return;
        }
        String text = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(roomId)) {
            return;
        }
        UserInfo user = LoginManager.getUserInfo();
        ChatMsgBody body = new ChatMsgBody();
        body.content = text;
        body.sessionId = roomId;
        body.userId = LoginManager.getUserId();
        body.nickName = user == null ? null : user.getNickName();
        body.headUrl = user == null ? null : user.getImg();
        body.sendTime = System.currentTimeMillis();
        viewModel.checkMsg(body, roomId, roomId);
    }

    private void addMessage(ChatMsgBody body) {
        messages.add(body);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    private void enterChatRoom() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        IMUtils.getInstance().joinChatRoom(roomId, 50, new ICallback() {
            @Override
            public void onSuccess() {
                if (getView() == null) {
                    leaveChatRoom();
                    return;
                }
                entered = true;
                Logan.verbose("话题聊天室", "进入聊天室成功 roomId=" + roomId);
            }

            @Override
            public void onFail(int errorCode) {
                Logan.verbose("话题聊天室", "进入聊天室失败code=" + errorCode);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (entered) {
            entered = false;
            leaveChatRoom();
        }
        super.onDestroyView();
    }

    private void leaveChatRoom() {
        IMUtils.getInstance().leaveChatRoom(roomId, new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("话题聊天室", "离开聊天室成功");
            }

            @Override
            public void onFail(int errorCode) {
                Logan.verbose("话题聊天室", "离开聊天室失败code=" + errorCode);
            }
        });
    }
}
