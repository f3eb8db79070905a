/*
 * Builds its whole view in code, a message list over an input bar, and reads the room params back
 * from its arguments before wiring anything. Chat messages reach the list by two paths: those
 * received from the room through the chat manager's receive callback, and the user's own message
 * once the view model's send result comes back successful. Both paths end in addMessage, which
 * appends and trims, while admin deletions go through removeMessages. The messages list is owned
 * here and read by the inner adapter and userMessages, so every change to it must be followed by
 * an adapter notify.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.player.util.ToastUtils;
import com.velvirex.android.base.event.LiveChatAdminEventListener;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.data.entity.VipHomeParam;
import com.velvirex.android.common.activity.AccountSecurityActivity;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.liveroom.vm.LiveChatVM;
import com.velvirex.android.main.manager.LiveChatAdminManager;
import com.velvirex.android.main.manager.LiveChatManager;
import com.velvirex.android.main.widget.LiveGiftDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The chat tab of a live room: joins the room's chat (LiveChatManager), lists the chat messages
 * as they arrive, sends the user's text through LiveChatVM, and lets an admin act on a message's
 * sender (tap) or delete messages (long press) through LiveChatAdminManager. Muted users cannot
 * send. Its bar also opens the gift panel and the VIP home.
 */
public class LiveChatFragment extends Fragment {

    /** Oldest messages are dropped beyond this many. */
    private static final int MAX_MESSAGES = 300;
    /**
     * Request code handed to AccountSecurityActivity.start with this fragment when the VIP home is
     * opened.
     */
    private static final int REQUEST_VIP_HOME = 1001;

    private LiveRoomParams roomParams;
    private LiveChatVM viewModel;
    private LiveChatManager chatManager;
    private LiveChatAdminManager adminManager;
    private final List<ChatMsgBody> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private RecyclerView messageList;
    private EditText input;
    private LiveGiftDialog giftDialog;

    /**
     * The params travel as a Serializable under "params", the key onViewCreated reads them back
     * from.
     */
    public static LiveChatFragment newInstance(LiveRoomParams params) {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        messageList = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps the newest messages at the bottom and pins a short list to
        // the bottom edge.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(context, 8);
        inputBar.setPadding(padding, padding, padding, padding);
        input = new EditText(context);
        input.setHint("说点什么吧~");
        input.setSingleLine(true);
        // The keyboard's send action is handled by the editor listener below, so pressing it sends
        // just like the send button does.
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        // Zero width with weight 1 lets the input take whatever width the three buttons leave.
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sendButton = barButton(context, "发送", v -> send());
        sendButton.setPadding(padding * 2, padding, padding, padding);
        inputBar.addView(sendButton);
        inputBar.addView(barButton(context, "礼物", v -> showGifts()));
        inputBar.addView(barButton(context, "VIP", v -> showVipHome()));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The instanceof check covers both missing arguments and a value of another type; in
        // either case roomParams stays null and falls back to an empty LiveRoomParams, so later
        // getChatId or getAnchorId calls never run on a null reference.
        if (arguments != null && arguments.getSerializable("params") instanceof LiveRoomParams) {
            roomParams = (LiveRoomParams) arguments.getSerializable("params");
        }
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
        viewModel = new ViewModelProvider(this).get(LiveChatVM.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed and
        // starts it again for a new view.
        viewModel.chatMsgResult.observe(getViewLifecycleOwner(), this::onSendResult);

        // The admin manager is created before the chat manager because the chat manager's success
        // callback calls adminManager.fetchChatUserInfo.
        adminManager = new LiveChatAdminManager(requireActivity(), getViewLifecycleOwner(), roomParams,
                new LiveChatAdminEventListener() {
                    @Override
                    public void onAdminListUpdate(List<String> deletedMsgUids) {
                        removeMessages(deletedMsgUids);
                    }

                    @Override
                    public void onAdminStateChanged(boolean muted) {
                        // A muted user gets a disabled input and a changed hint; send also checks
                        // isMuted, which covers the send button.
                        input.setEnabled(!muted);
                        input.setHint(muted ? "你已被禁言" : "说点什么吧~");
                    }
                });

        chatManager = new LiveChatManager(this, getViewLifecycleOwner(), roomParams.getChatId());
        // Every message received from the room goes through addMessage, the same path as the
        // user's own sent message.
        chatManager.setReceiveCallback(this::addMessage);
        chatManager.setCallback(new ICallback() {
            @Override
            public void onSuccess() {
                adminManager.fetchChatUserInfo();
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtils.show("进入聊天室失败");
            }
        });
        // Entering the room comes last, once both callbacks are set, so neither a join result nor
        // an early message can arrive before its handler exists.
        chatManager.enterChatRoom();
    }

    @Override
    public void onDestroyView() {
        if (chatManager != null) {
            // Leaving the room here ties chat membership to the view, not the fragment, which
            // matches the managers built with getViewLifecycleOwner.
            chatManager.leaveChatRoom();
        }
        if (adminManager != null) {
            adminManager.dismissDialogs();
        }
        if (giftDialog != null) {
            giftDialog.dismiss();
            // Clearing the reference makes the next showGifts after a view recreation build a new
            // dialog and register its observers against the new view owner.
            giftDialog = null;
        }
        super.onDestroyView();
    }

    private void send() {
        // A logged-out user is sent to the login page instead, and the typed text stays in the
        // input.
        if (!LoginManager.isLogin()) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity());
            return;
        }
        if (adminManager != null && adminManager.isMuted()) {
            ToastUtils.show("你已被禁言");
            return;
        }
        // Trimming means input made only of spaces counts as empty and is not sent.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatMsgBody body = new ChatMsgBody();
        body.setContent(text);
        // The input is not cleared here; onSendResult clears it and shows the message only when
        // the view model reports success, so a rejected message keeps its text for editing.
        viewModel.checkMsg(body, roomParams.getChatId(), roomParams.getRoomId());
    }

    /**
     * The gift panel: the room's gifts load into it; a tapped gift is given once, a refusal (too
     * little balance) is shown as the server words it.
     */
    private void showGifts() {
        if (!LoginManager.isLogin()) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity());
            return;
        }
        // The dialog and its two observers are set up once per view, so repeated opens do not
        // stack observers; the gift list is loaded again on every open.
        if (giftDialog == null) {
            giftDialog = new LiveGiftDialog(requireContext());
            // Each tap sends the tapped gift's id and type for this room's anchor and chat; the
            // other arguments are fixed values.
            giftDialog.setOnGiftClickListener(gift -> viewModel.sendGiftPoint(1, roomParams.getAnchorId(),
                    roomParams.getChatId(), gift.getId(), "1", gift.getType()));
            viewModel.gifts.observe(getViewLifecycleOwner(), giftDialog::setGifts);
            viewModel.giftPointResult.observe(getViewLifecycleOwner(), result -> {
                // Only a failed result is shown; a success gives no toast.
                if (result != null && !result.isSuccessed()) {
                    ToastUtils.show(result.getErrorMsg());
                }
            });
        }
        viewModel.loadGifts();
        giftDialog.show();
    }

    /**
     * 进入VIP主页 with this room's anchor and chat.
     */
    private void showVipHome() {
        VipHomeParam param = new VipHomeParam();
        param.setAnchorId(roomParams.getAnchorId());
        param.setAnchorName(roomParams.getAnchorName());
        param.setChatId(roomParams.getChatId());
        AccountSecurityActivity.start(this, REQUEST_VIP_HOME, param);
    }

    private TextView barButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#67B6FF"));
        int padding = dp(context, 8);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * A null result is skipped; a failure shows the server's message and leaves the input
     * unchanged.
     */
    private void onSendResult(LiveDataResult<ChatMsgBody> result) {
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            input.setText("");
            addMessage(result.getData());
        } else {
            ToastUtils.show(result.getErrorMsg());
        }
    }

    private void addMessage(ChatMsgBody body) {
        // A message received before the adapter exists is dropped rather than stored.
        if (body == null || adapter == null) {
            return;
        }
        messages.add(body);
        // Example: with 300 messages shown, a new one makes 301, the oldest at index 0 is removed
        // and notified, then the new one is notified at index 299, so the count never stays above
        // MAX_MESSAGES.
        if (messages.size() > MAX_MESSAGES) {
            messages.remove(0);
            adapter.notifyItemRemoved(0);
        }
        adapter.notifyItemInserted(messages.size() - 1);
        // Scrolls to the new last item on every added message.
        messageList.scrollToPosition(messages.size() - 1);
    }

    private void removeMessages(List<String> msgUids) {
        if (msgUids == null || msgUids.isEmpty()) {
            return;
        }
        Iterator<ChatMsgBody> iterator = messages.iterator();
        while (iterator.hasNext()) {
            ChatMsgBody body = iterator.next();
            // Deleted uids can be scattered through the list, so matches are removed in one pass
            // and the whole list is refreshed instead of item-by-item notifies.
            if (body != null && msgUids.contains(body.getMsgUid())) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels for the current screen; for example 8 dp at density 2.0 gives 16 px,
     * and a fractional result is truncated by the int cast.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * One line per message, "nickname：text"; notices (type 1) show their text alone.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int padding = dp(parent.getContext(), 10);
            // Vertical padding is a third of horizontal, using integer division: 10 dp at density
            // 3.0 is 30 px horizontally and 10 px vertically.
            view.setPadding(padding, padding / 3, padding, padding / 3);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass is created; the row itself is
            // the TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatMsgBody body = messages.get(position);
            TextView view = (TextView) holder.itemView;
            // A message with an empty nickname also shows its text alone, not behind a bare
            // separator.
            if (body.getMsgType() == 1 || TextUtils.isEmpty(body.getNickName())) {
                view.setText(body.getContent());
            } else {
                view.setText(body.getNickName() + "：" + body.getContent());
            }
            // Both listeners capture the message bound at this position and are set again on every
            // bind, so a recycled row acts on its current message.
            view.setOnClickListener(v -> adminManager.sendChatMessage(body));
            view.setOnLongClickListener(v -> {
                // The long press passes the pressed message together with all shown messages of
                // the same sender, so the delete dialog can offer either one message or the whole
                // batch.
                adminManager.showDeleteMessageDialog(body, userMessages(body.getUserId()));
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * The shown messages of one sender, for a batch delete.
     */
    private List<ChatMsgBody> userMessages(String userId) {
        List<ChatMsgBody> result = new ArrayList<>();
        for (ChatMsgBody body : messages) {
            // TextUtils.equals treats two null ids as equal, so a null userId collects the shown
            // messages that have no sender id.
            if (body != null && TextUtils.equals(userId, body.getUserId())) {
                result.add(body);
            }
        }
        return result;
    }
}
