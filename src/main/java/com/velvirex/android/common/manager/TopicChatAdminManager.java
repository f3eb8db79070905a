/*
 * Handles moderation of one topic chat conversation. Confirmation dialogs and wheel callbacks turn
 * an admin's choice into a request on the shared TopicChatMuteVM: a timed mute, a permanent block,
 * an unmute, a kick, or a device or IP ban or unban. The constructor registers observers on that
 * view model's LiveData, bound to lifecycleOwner. They toast action results, pass updated admin id
 * lists to the LiveChatAdminEventListener, and turn each mute-data result into the locked flag.
 * onUserLocked opens a dialog whose confirmation logs out through a routed IUserProvider and
 * finishes the activity.
 */
package com.velvirex.android.common.manager;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.player.util.ToastUtils;
import com.velvirex.android.base.event.LiveChatAdminEventListener;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.entity.StringWheel;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.ColumnWheelDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;
import com.velvirex.android.common.widget.dialog.ConfirmDialog;
import com.velvirex.android.common.widget.dialog.DeleteMessageDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;
import com.velvirex.android.ltty2.model.vm.TopicChatMuteVM;
import com.velvirex.android.routerApi.IUserProvider;

import java.util.List;

public class TopicChatAdminManager {
    /**
     * Holds the last mute-data outcome in inverted form: true after a failed result, false after a
     * successful one. Always written through setLocked, so the listener sees each write.
     */
    private boolean locked;
    private FragmentActivity activity;
    private LifecycleOwner lifecycleOwner;
    /**
     * Never null after construction, and its id is the room id passed to every mute, kick and ban
     * request.
     */
    TopicChatConversation conversation;
    TopicChatMuteVM muteViewModel;
    /**
     * dismissDialog closes this only when it is non-null and currently showing.
     */
    private DeleteMessageDialog deleteDialog;
    private LiveChatAdminEventListener listener;

    public TopicChatAdminManager(FragmentActivity activity,
                                 LifecycleOwner lifecycleOwner,
                                 TopicChatConversation conversation,
                                 LiveChatAdminEventListener listener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        // Falls back to a new empty conversation, so later reads of conversation.id do not hit a
        // null reference.
        this.conversation = conversation == null ? new TopicChatConversation() : conversation;
        muteViewModel = AppUtils.getViewModel(activity, TopicChatMuteVM.class);
        this.listener = listener;
        init();
        // Observers are registered after every field is assigned, because their callbacks read
        // muteViewModel and listener.
        observeData();
    }

    private void observeData() {
        // Each mute-data result sets locked to the opposite of its success flag; for example, a
        // failed result makes isLocked() return true and notifies the listener with true.
        muteViewModel.muteUserDate.observe(lifecycleOwner, TopicChatAdminManager.this::onMuteDataChanged);
        muteViewModel.actionData.observe(lifecycleOwner, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> data) {
                // A successful action toasts the text the view model returned, and a failure
                // toasts its error message; the result object itself must be non-null.
                if (data.isSuccessed()){
                    ToastUtils.show(data.getData());
                }else{
                    ToastUtils.show(data.getErrorMsg());
                }
            }
        });

        muteViewModel.deleteData.observe(lifecycleOwner, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> data) {
                // On success the returned list of ids goes to the listener; with no listener it is
                // dropped, and no toast is shown for either outcome.
                if (data.isSuccessed()){
                    if (listener != null){
                        listener.onAdminListUpdate(data.getData());
                    }

                }else{
                    ToastUtils.show(data.getErrorMsg());
                }
            }
        });
    }

    private void init() {
    }

    /**
     * Tints the whole nickname with the skin's theme colour and covers it with a ClickableSpan.
     * The span repaints the text in the same colour with no underline, so the name keeps the tint
     * instead of taking default link styling.
     */
    private SpannableString buildClickableName(String nickName) {
        int color = SkinCompatResources.getColor(activity, R.color.color_theme_color);
        SpannableString ss = TextTinter.tint(nickName, color);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (ds != null) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void onMuteDataChanged(LiveDataResult result) {
        setLocked(!result.isSuccessed());
    }

    /**
     * 退出账号
     */
    private void exitAccount(ConfirmDialog dialog) {
        // Closes the lock dialog before logging out, then finishes the activity once logout has
        // been called.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The user provider is resolved by route path and must be given the activity and lifecycle
        // owner before logout is called.
        IUserProvider userProvider = (IUserProvider) ARouter
                .getInstance()
                .build("/USER/info_http_api_provider")
                .navigation();
        userProvider.init(activity);
        userProvider.setLifecycleOwner(lifecycleOwner);
        userProvider.logout();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 长期禁言
     */
    final void confirmPermanentMute(ChatUserInfo chatUser) {
        // Builds the prompt as fixed lead-in text, then the tinted nickname, then a question tail.
        // Confirming sends only the user id to sendBlockUser, while a timed mute also sends the
        // conversation id.
        String banName = chatUser.getNickname();
        String userId = chatUser.getUserId();

        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("是否确定永久禁止");
        SpannableString banUserName = buildClickableName(banName);
        spannable.append(banUserName);
        spannable.append("发言?");

        ChoiceDialog dialog = new ChoiceDialog(activity, spannable);

        dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the request, so it closes whatever the request's
                // outcome.
                muteViewModel.sendBlockUser(userId);
            }
        });
        dialog.show();
    }

    /**
     * 显示账号锁定对话框
     */
    private void showLockedDialog() {
        // Confirming leads straight to exitAccount, which dismisses this dialog, logs out and
        // finishes the activity.
        ConfirmDialog dialog = new ConfirmDialog(activity, "该账号已被锁定");
        dialog.setOnConfirmListener(() -> exitAccount(dialog));
        dialog.show();
    }

    /**
     * @param time     禁言时长
     */
    final void confirmMuteUser(ChatUserInfo chatUser, int time) {
        // time is the duration chosen on the wheel and is sent as its decimal string; for example,
        // 30 becomes "30", passed with the conversation id and an empty second argument.
        String banName = chatUser.getNickname();
        String userId = chatUser.getUserId();

        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("确定禁言");
        SpannableString banUserName = buildClickableName(banName);
        spannable.append(banUserName);
        spannable.append("？");

        ChoiceDialog dialog = new ChoiceDialog(activity, spannable);

        dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                muteViewModel.sendMuteUser(conversation.id, "", userId, time + "");
            }
        });
        dialog.show();
    }

    public boolean isLocked() {
        return locked;
    }

    public void dismissDialog() {
        // Skips a dialog that is null or not showing, so a closed or never-shown dialog is not
        // dismissed again.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    public void onRefresh(boolean isRefreshEnter) {
        // The current user's chat info is reloaded only when the refresh comes from entering;
        // other refreshes change nothing.
        if (isRefreshEnter){
            muteViewModel.getCurrentChatUserInfo(conversation.id);
        }

    }

    public void refreshChatUserInfo() {
        // Unlike onRefresh, this reloads the current user's chat info unconditionally.
        muteViewModel.getCurrentChatUserInfo(conversation.id);
    }

    public void setLocked(boolean locked) {
        // Every call notifies the listener, even when the value did not change.
        this.locked = locked;
        if (listener != null) {
            listener.onAdminStateChanged(locked);
        }
    }

    public void checkMessage(ChatMsgBody chatUser, List<ChatMsgBody> allChats) {
        // Returns early when the message is null, the history is null or empty, nobody is logged
        // in, or the message has no user id.
        if (chatUser == null || allChats == null || allChats.isEmpty()) {
            return;
        }
        if (!muteViewModel.isLogin()) {
            return;
        }
        String userId = chatUser.getUserId();
        String msgUid = chatUser.getMsgUid();

        long time = chatUser.getSendTime();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
    }

    public void onUserLocked() {
        showLockedDialog();
    }

    public void checkSelfMessage(ChatMsgBody chatUser) {
        // Stops when the message is null, nobody is logged in, or the message carries no user id.
        if (chatUser == null || !muteViewModel.isLogin()) {
            return;
        }
        String userId = chatUser.getUserId();

        if (TextUtils.isEmpty(userId)) {
            return;
        }
        userId.equals(muteViewModel.getUserId());

    }


    /**
     * Passed with each device or IP ban and unban request; the listeners below close their dialog
     * only when it reports success.
     */
    public interface VisitNetSucess {
        void onResult(boolean isSuccess);
    }

    /**
     * Unlike the kick and unmute listeners, the four device and IP listeners keep their dialog
     * open until the request reports success, so after a failure the dialog stays on screen. The
     * dialog, chatUser and adminManager fields must all be set before sure runs.
     */
    private static class UnbanDeviceConfirmListener implements ChoiceDialog.SureOrCancelListener {
        ChoiceDialog dialog;

        ChatUserInfo chatUser;

        TopicChatAdminManager adminManager;

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void sure() {
            // The request goes to the manager's view model with the manager's conversation id and
            // the chosen user's id; onResult dismisses the dialog without a null check, so dialog
            // must be set.
            adminManager.muteViewModel.sendUnBanDevice(adminManager.conversation.id, "", chatUser.getUserId(), new TopicChatAdminManager.VisitNetSucess() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow as the unban-device listener, but calls sendBanDevice.
     */
    private static class BanDeviceConfirmListener implements ChoiceDialog.SureOrCancelListener {
        ChoiceDialog dialog;

        ChatUserInfo chatUser;

        TopicChatAdminManager adminManager;

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void sure() {
            adminManager.muteViewModel.sendBanDevice(adminManager.conversation.id, "", chatUser.getUserId(), new TopicChatAdminManager.VisitNetSucess() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow, but lifts an IP ban through sendUnBanIP.
     */
    private static class UnbanIpConfirmListener implements ChoiceDialog.SureOrCancelListener {
        ChoiceDialog dialog;

        ChatUserInfo chatUser;

        TopicChatAdminManager adminManager;

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void sure() {
            adminManager.muteViewModel.sendUnBanIP(adminManager.conversation.id, "", chatUser.getUserId(), new TopicChatAdminManager.VisitNetSucess() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow, but places an IP ban through sendBanIP.
     */
    private static class BanIpConfirmListener implements ChoiceDialog.SureOrCancelListener {
        ChoiceDialog dialog;

        ChatUserInfo chatUser;

        TopicChatAdminManager adminManager;

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void sure() {
            adminManager.muteViewModel.sendBanIP(adminManager.conversation.id, "", chatUser.getUserId(), new TopicChatAdminManager.VisitNetSucess() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Closes the dialog first, then asks the view model to remove userId from the conversation's
     * room, giving the stored reason.
     */
    private static class KickOutConfirmListener implements ChoiceDialog.SureOrCancelListener {
        ChoiceDialog dialog;

        String userId;

        String reason;

        TopicChatAdminManager adminManager;

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void sure() {
            if (dialog != null) {
                dialog.dismiss();
            }
            adminManager.muteViewModel.sendKickOutRoom(adminManager.conversation.id, "", userId, reason);
        }
    }

    /**
     * Closes the wheel dialog on any pick and returns false for every item.
     */
    private static class CloseWheelCallback implements ColumnWheelDialog.OnClickCallBack<StringWheel> {
        ColumnWheelDialog dialog;

        @Override
        public boolean onClick(View itemView, StringWheel data) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return false;
        }
    }

    /**
     * Turns the picked wheel item into the matching confirmation dialog after closing the wheel.
     */
    private static class MuteTimeWheelCallback implements ColumnWheelDialog.OnClickCallBack<StringWheel> {
        ColumnWheelDialog dialog;

        ChatUserInfo chatUser;

        TopicChatAdminManager adminManager;

        @Override
        public boolean onClick(View itemView, StringWheel data) {
            if (dialog != null) {
                dialog.dismiss();
            }

            // Integer.MAX_VALUE marks the permanent option and opens the block confirmation. Any
            // other value is treated as a mute duration; for example, picking 60 calls
            // confirmMuteUser with time 60.
            if (data.getText() == Integer.MAX_VALUE) {
                adminManager.confirmPermanentMute(chatUser);
            } else {
                adminManager.confirmMuteUser(chatUser, data.getText());
            }
            return false;
        }
    }

    /**
     * Closes the dialog first, then sends an unmute for userId in the manager's conversation.
     */
    private static class UnmuteConfirmListener implements ChoiceDialog.SureOrCancelListener {
        ChoiceDialog dialog;

        String userId;

        TopicChatAdminManager adminManager;

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void sure() {
            if (dialog != null) {
                dialog.dismiss();
            }
            adminManager.muteViewModel.sendUnmuteUser(adminManager.conversation.id, "", userId);
        }
    }
}
