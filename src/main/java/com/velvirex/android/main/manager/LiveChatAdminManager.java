/*
 * Drives chat moderation for a live room on top of LiveChatMuteVM. The constructor subscribes to
 * the view model's LiveData: the current user's chat status, action results, the admin list and
 * the selected message author. These become toasts, listener callbacks and dialogs.
 * sendChatMessage asks for a message author's info. When that info arrives on selectedUserInfo,
 * showAdminDialog checks canManage and opens the admin dialog. Its actions lead to confirmation
 * dialogs that send view-model requests carrying the room's chat and room ids. The muted flag is
 * shared state, updated from chatUserInfo and forwarded to the listener.
 */
package com.velvirex.android.main.manager;

import android.graphics.Color;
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
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.vm.LiveChatMuteVM;
import com.velvirex.android.main.widget.LiveChatAdminDialog;
import com.velvirex.android.routerApi.IUserProvider;

import java.util.List;

public class LiveChatAdminManager {

    private FragmentActivity activity;
    private LifecycleOwner lifecycleOwner;
    /**
     * Package-private so that BlockUserListener can reach the view model through its manager
     * field.
     */
    LiveChatMuteVM muteVM;
    /**
     * Never null after construction, and every request takes its chat id and room id from here.
     */
    LiveRoomParams roomParams;

    /**
     * Kept so that a second admin dialog is not opened over a showing one, and so that
     * dismissDialogs can close it.
     */
    private LiveChatAdminDialog adminDialog;
    private DeleteMessageDialog deleteDialog;

    /**
     * Last value set through setMuted, either from chatUserInfo or by an outside caller.
     */
    private boolean muted;
    private LiveChatAdminEventListener listener;

    public LiveChatAdminManager(FragmentActivity activity, LifecycleOwner lifecycleOwner, LiveRoomParams roomParams, LiveChatAdminEventListener listener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        // A missing roomParams is replaced by an empty LiveRoomParams, so the later getChatId,
        // getRoomId and getAnchorUserId calls always have an object to read.
        if(roomParams==null){
            roomParams=new LiveRoomParams();
        }
        this.roomParams = roomParams;
        // muteVM must be assigned before observeViewModel runs, because that method subscribes to
        // its LiveData fields.
        muteVM = AppUtils.getViewModel(activity, LiveChatMuteVM.class);
        muteVM.setAnchorUserId(roomParams.getAnchorUserId());
        this.listener = listener;
        init();
        observeViewModel();
    }

    private void init() {

    }

    /// <summary>
    /// 封禁/解禁设备或IP操作
    /// </summary>
    final void showActionDialog(ChatUserInfo chatUser, int actionType, SpannableStringBuilder sb) {

        // actionType picks the request sent on confirm: 1 unbans the device, 2 bans the device, 3
        // unbans the IP and 4 bans the IP. For example, onBanDevice on a user whose isBanDevice is
        // true passes 1. Any other value still shows the dialog, but with no listener attached.
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, sb);
        switch (actionType) {
            case 1:
                choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (choiceDialog != null)
                            choiceDialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        // The dialog is dismissed only when the callback reports success, so after
                        // a failed request it stays open and the user can confirm again.
                        muteVM.unbanDevice(roomParams.getChatId(), roomParams.getRoomId(), chatUser.getUserId(), new VisitNetSucess() {
                            @Override
                            public void onResult(boolean sucess) {
                                if (sucess) {
                                    choiceDialog.dismiss();
                                }
                            }
                        });
                    }
                });
                break;
            case 2:
                choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (choiceDialog != null)
                            choiceDialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        muteVM.banDevice(roomParams.getChatId(), roomParams.getRoomId(), chatUser.getUserId(), new VisitNetSucess() {
                            @Override
                            public void onResult(boolean sucess) {
                                if (sucess) {
                                    choiceDialog.dismiss();
                                }
                            }
                        });
                    }
                });
                break;
            case 3:
                choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (choiceDialog != null)
                            choiceDialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        muteVM.unbanIp(roomParams.getChatId(), roomParams.getRoomId(), chatUser.getUserId(), new VisitNetSucess() {
                            @Override
                            public void onResult(boolean sucess) {
                                if (sucess) {
                                    choiceDialog.dismiss();
                                }
                            }
                        });
                    }
                });
                break;
            case 4:
                choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (choiceDialog != null)
                            choiceDialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        muteVM.banIp(roomParams.getChatId(), roomParams.getRoomId(), chatUser.getUserId(), new VisitNetSucess() {
                            @Override
                            public void onResult(boolean sucess) {
                                if (sucess) {
                                    choiceDialog.dismiss();
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
        // Shown even when actionType matched no case.
        choiceDialog.show();
    }

    /// <summary>
    /// 踢出房间
    /// </summary>
    final void showKickOutDialog(ChatUserInfo user) {
        String nickName = user.getNickname();
        String userId = user.getUserId();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("把");
        sb.append(highlightNickname(nickName));
        sb.append("踢出直播间吗？");
        // Unlike the ban and IP dialogs, this one closes before the request is sent, whatever the
        // request's outcome.
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, sb);
        choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (choiceDialog != null)
                    choiceDialog.dismiss();
            }

            @Override
            public void sure() {
                if (choiceDialog != null)
                    choiceDialog.dismiss();
                muteVM.sendKickOutRoom(roomParams.getChatId(), roomParams.getRoomId(), nickName, userId);
            }
        });
        choiceDialog.show();
    }

    /// <summary>
    /// 账号已被锁定
    /// </summary>
    private void showLockedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "该账号已被锁定");
        // Confirming logs the account out and finishes the activity.
        dialog.setOnConfirmListener(() -> logout(dialog));
        dialog.show();
    }

    /// <summary>
    /// 禁言用户
    /// </summary>
    private void showMuteDialog(ChatUserInfo user, int time) {
        String nickName = user.getNickname();
        String userId = user.getUserId();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("确定禁言");
        sb.append(highlightNickname(nickName));
        sb.append("？");
        // Built fresh on every call and not stored in a field, so dismissDialogs does not close
        // it.
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, sb);
        choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (choiceDialog != null)
                    choiceDialog.dismiss();
            }

            @Override
            public void sure() {
                if (choiceDialog != null)
                    choiceDialog.dismiss();
                // The duration goes out as a string, so 30 becomes "30". The message content of
                // the selected user is passed along first.
                muteVM.muteUser(user.getContent(), roomParams.getChatId(), roomParams.getRoomId(), userId, "" + time);
            }
        });
        choiceDialog.show();
    }

    /// <summary>
    /// 解除禁言
    /// </summary>
    final void showUnmuteDialog(ChatUserInfo user) {
        String nickName = user.getNickname();
        String userId = user.getUserId();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("是否确定解除");
        sb.append(highlightNickname(nickName));
        sb.append("禁言?");
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, sb);
        choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (choiceDialog != null)
                    choiceDialog.dismiss();
            }

            @Override
            public void sure() {
                if (choiceDialog != null)
                    choiceDialog.dismiss();
                muteVM.sendUnmuteUser(roomParams.getChatId(), roomParams.getRoomId(), userId);
            }
        });
        choiceDialog.show();
    }

    /// <summary>
    /// 禁言时长
    /// </summary>
    final void showMuteTimeDialog(ChatUserInfo user) {
        ColumnWheelDialog<StringWheel> wheelDialog = new ColumnWheelDialog<>(activity);
        wheelDialog.setWheelHeight((int) AppUtils.getDimension(R.dimen.dp_217));
        wheelDialog.setItemSpacing((int) AppUtils.getDimension(R.dimen.dp_20));
        wheelDialog.setTextSize(AppUtils.getDimension(R.dimen.sp_17));
        // show() is called before the items and title are set.
        wheelDialog.show();
        wheelDialog.setItems(muteVM.getWhells());
        wheelDialog.setTitle("请选择禁言时间");

        wheelDialog.setCancelButton(TextTinter.tint("取消", Color.parseColor("#a5a5a5")), new ColumnWheelDialog.OnClickCallBack<StringWheel>() {
            @Override
            public boolean onClick(View v, StringWheel cloumnEntity) {
                if (wheelDialog != null)
                    wheelDialog.dismiss();
                return false;
            }
        });
        wheelDialog.setOkButton(TextTinter.tint("确定", Color.parseColor("#cb9a66")), new ColumnWheelDialog.OnClickCallBack<StringWheel>() {
            @Override
            public boolean onClick(View v, StringWheel cloumnEntity) {
                // The dialog closes before the mute confirmation opens, so the two never show at
                // once.
                if (wheelDialog != null)
                    wheelDialog.dismiss();
                // The wheel entry whose value is Integer.MAX_VALUE is sent as 0. For example,
                // choosing that entry makes the request carry "0", while an entry of 60 carries
                // "60".
                if (cloumnEntity.getText() == Integer.MAX_VALUE) {
                    showMuteDialog(user, 0);
                } else {
                    showMuteDialog(user, cloumnEntity.getText());
                }
                return false;
            }
        });
    }

    private void observeViewModel() {
        /// 观察聊天状态用户信息变化
        muteVM.chatUserInfo.observe(lifecycleOwner, new Observer<ChatUserInfo>() {
            @Override
            public void onChanged(ChatUserInfo info) {
                if (info != null) {
                    // The user counts as muted if any of the three mute flags is set. setMuted
                    // then tells the listener.
                    setMuted(info.isMute()|| info.isMuteForever()|| info.isMuteGlobal());
                    /// 永久禁言时提示账号已被锁定
                    if (info.isMuteForever()) {
                        showLockedDialog();
                    }
                }
            }
        });

        muteVM.actionResult.observe(lifecycleOwner, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                // On success the toast shows the returned data, otherwise the error message.
                if (result.isSuccessed()) {
                    ToastUtils.show(result.getData());
                } else {
                    ToastUtils.show(result.getErrorMsg());
                }
            }
        });
        muteVM.adminListResult.observe(lifecycleOwner, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> result) {
                // The admin list reaches the listener only on success; a failure only shows a
                // toast.
                if (result.isSuccessed()) {
                    if (listener != null) {
                        listener.onAdminListUpdate(result.getData());
                    }
                } else {
                    ToastUtils.show(result.getErrorMsg());
                }
            }
        });
        /// 获取用户消息信息展示管理弹框
        muteVM.selectedUserInfo.observe(lifecycleOwner, result -> showAdminDialog(result));
    }

    /**
     * Checks the target first: it returns false for null, for a user who is both room admin and
     * back admin, and for a user who is permanently muted, globally muted or kicked out. It then
     * checks the viewer's role, and super admin is checked before anchor, then room admin. A super
     * admin or the anchor can manage anyone who is not a super admin. A room admin can manage only
     * users who are not super admins, the anchor or room admins. For example, a room admin tapping
     * another room admin gets false.
     */
    private boolean canManage(ChatUserInfo user) {
        if (user == null) return false;
        if (user.isRoomAdmin() && user.isRoomBackAdmin()) return false;
        if (user.isMuteForever()) return false;
        if (user.isMuteGlobal()) return false;
        if (user.isKickOut()) return false;

        // A viewer with none of the three roles can never manage anyone.
        if (!muteVM.isSuperAdmin() && !muteVM.isRoomAdmin() && !muteVM.isAnchor()) {
            return false;
        }
        if (muteVM.isSuperAdmin()) {
            if(!user.isSuperAdmin()) {
                return true;
            }
        }else if (muteVM.isAnchor()) {
            if(!user.isSuperAdmin()) {
                return true;
            }
        }else if (muteVM.isRoomAdmin()) {
            if(!(user.isSuperAdmin()||muteVM.isAnchor(user.getUserId()) || user.isRoomAdmin())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tints the nickname with the skin's theme color. It then covers the whole string with a
     * ClickableSpan whose onClick does nothing and whose draw state sets the same color with no
     * underline. Callers append the result into their confirmation text.
     */
    final SpannableString highlightNickname(String nickName) {
        int color = SkinCompatResources.getColor(activity, R.color.color_theme_color);
        SpannableString spannableString = TextTinter.tint(nickName, color);
        //span设置昵称颜色且不显示下划线
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                if (ds != null) {
                    //设置字体颜色
                    ds.setColor(color);
                    //设置字体是否有下划线
                    ds.setUnderlineText(false);
                }
            }
        };
        // SPAN_INCLUSIVE_EXCLUSIVE covers the range from 0 up to the string's length.
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * Acts only on a successful result whose user passes canManage. A new selection is ignored
     * while an admin dialog is already showing.
     */
    private void showAdminDialog(LiveDataResult result) {
        if (result.isSuccessed())                                                                                                                                                                                                                                                              {
            ChatUserInfo user = (ChatUserInfo) result.getData();
            if (canManage(user)) {
                if (adminDialog != null && adminDialog.isShowing()) {
                    return;
                }
                // The role defaults to room admin and is raised to super admin or anchor. Super
                // admin wins when the viewer is both.
                int userRoleType = LiveChatAdminDialog.ROLE_ROOM_ADMIN;
                if (muteVM.isSuperAdmin()){
                    userRoleType = LiveChatAdminDialog.ROLE_SUPER_ADMIN;
                }else if (muteVM.isAnchor()){
                    userRoleType = LiveChatAdminDialog.ROLE_ANCHOR;
                }
                adminDialog = new LiveChatAdminDialog(activity, user, userRoleType);
                adminDialog.setOnActionListener(new LiveChatAdminDialog.OnActionListener() {
                    @Override
                    public void onBanDevice(ChatUserInfo user) {
                        // Each action receives the user from the dialog and does nothing for null.
                        if(user==null) return;
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        // The current ban state picks the action, so an already banned device is
                        // offered an unban (1) and otherwise a ban (2).
                        if (user.isBanDevice()) {
                            sb.append("是否确定解禁");
                            sb.append(highlightNickname(user.getNickname()));
                            sb.append("设备？");
                            showActionDialog(user, 1, sb);
                        } else {
                            sb.append("是否确定禁止");
                            sb.append(highlightNickname(user.getNickname()));
                            sb.append("设备？");
                            showActionDialog(user, 2, sb);
                        }
                    }

                    @Override
                    public void onBanIp(ChatUserInfo user) {
                        if(user==null) return;
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        // Same toggle for the IP: 3 unbans and 4 bans.
                        if (user.isBanIP()) {
                            sb.append("是否确定解禁");
                            sb.append(highlightNickname(user.getNickname()));
                            sb.append("IP？");
                            showActionDialog(user, 3, sb);
                        } else {
                            sb.append("是否确定禁止");
                            sb.append(highlightNickname(user.getNickname()));
                            sb.append("IP？");
                            showActionDialog(user, 4, sb);
                        }
                    }

                    @Override
                    public void onMute(ChatUserInfo user) {
                        if(user==null) return;
                        // A muted user gets the unmute confirmation. Otherwise a duration is
                        // chosen first, which then leads to the mute confirmation.
                        if (user.isMute()) {
                            showUnmuteDialog(user);
                        } else {
                            showMuteTimeDialog(user);
                        }
                    }

                    @Override
                    public void onRoomAdmin(ChatUserInfo user) {
                        if(user==null) return;
                        // Toggles room admin status at once, with no confirmation dialog.
                        if (user.isRoomAdmin()) {
                            muteVM.unSetRoomAdmin(roomParams.getChatId(),roomParams.getRoomId(), user.getUserId());
                        } else {
                            muteVM.setRoomAdmin(roomParams.getChatId(),roomParams.getRoomId(), user.getUserId());
                        }
                    }

                    @Override
                    public void onKickOut(ChatUserInfo user) {
                        if(user==null) return;
                        showKickOutDialog(user);
                    }
                });
                adminDialog.show();
            }
        }
    }
    /**
     * Closes the dialog, then gets the user provider through ARouter by path. The provider is
     * given the activity and lifecycle owner before logout is called, and the activity is finished
     * last.
     */
    private void logout(ConfirmDialog d) {
        if (d != null) {
            d.dismiss();
        }
        IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        userProvider.init(activity);
        userProvider.setLifecycleOwner(lifecycleOwner);
        userProvider.logout();
        if (activity != null) {
            activity.finish();
        }
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Closes only the admin and delete dialogs held in fields. The confirmation, wheel and locked
     * dialogs are locals and stay open.
     */
    public void dismissDialogs() {
        if (adminDialog != null && adminDialog.isShowing()) {
            adminDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    /**
     * Does nothing when force is false, unlike fetchChatUserInfo, which always requests.
     */
    public void refreshChatUserInfo(boolean force) {
        if (force) {
            muteVM.getCurrentChatUserInfo(roomParams.getRoomId());
        }
    }
    public void fetchChatUserInfo(){
        muteVM.getCurrentChatUserInfo(roomParams.getRoomId());
    }
    /**
     * Notifies the listener on every call, even when the value has not changed.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (listener != null) {
            listener.onAdminStateChanged(muted);
        }
    }

    /**
     * Requires both a selected message and a non-empty batch list, even though option 0 deletes
     * only the single message. Without chat user info it only requests that info and returns, so
     * the caller must open the dialog again once the info has loaded. Only a super admin or the
     * anchor gets the dialog; room admins get nothing.
     */
    public void showDeleteMessageDialog(ChatMsgBody selectedContent, List<ChatMsgBody> batchMessages) {
        if (selectedContent == null || (batchMessages == null || batchMessages.isEmpty())) return;
        if (!muteVM.isLogin())
            return;
        String userId = selectedContent.getUserId();
        String msgUId = selectedContent.getMsgUid();
        // The send time is turned into a string, and the same value goes to both single and batch
        // deletes.
        String time = "" + selectedContent.getSendTime();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (!muteVM.hasChatUserInfo()) {
            muteVM.getCurrentChatUserInfo(roomParams.getRoomId());
            return;
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }

        if (muteVM.isSuperAdmin() || muteVM.isAnchor()) {
            deleteDialog = new DeleteMessageDialog(activity);
            deleteDialog.setSureListener(new DeleteMessageDialog.SureListener() {
                @Override
                public void onSure(int t) {
                    // An option of 0 deletes the selected message by its msgUid, and 1 deletes the
                    // whole batch list. Any other value is ignored.
                    if (t == 0) {
                        if(muteVM!=null)
                        muteVM.deleteItem(userId, roomParams.getChatId(), msgUId, time);
                    } else if (t == 1) {
                        if (muteVM!=null)
                            muteVM.deleteBatch(userId, roomParams.getChatId(), batchMessages,  time);
                    }
                }
            });
            deleteDialog.show();
        }
    }

    public void showAccountLockedDialog() {
        showLockedDialog();
    }

    /**
     * Despite the name, nothing is sent to the chat. For an admin, anchor or super admin, this
     * requests the message author's info, which comes back through selectedUserInfo to
     * showAdminDialog. Messages with an empty user id, and the viewer's own messages, are ignored.
     */
    public void sendChatMessage(ChatMsgBody chatMsg) {
        if (chatMsg == null) return;
        if (!muteVM.isLogin())
            return;
        String userId = chatMsg.getUserId();
        if (TextUtils.isEmpty(userId) || userId.equals(muteVM.getUserId())) {
            return;
        }
        // If the viewer's own chat info has not loaded yet, the role checks below cannot be made.
        // The method requests that info and drops this tap.
        if (!muteVM.hasChatUserInfo()) {
            muteVM.getCurrentChatUserInfo(roomParams.getRoomId());
            return;
        }
        if (muteVM.isSuperAdmin() || muteVM.isRoomAdmin() || muteVM.isAnchor()) {
            muteVM.getMessageUserInfo(chatMsg.getContent(), userId,
                    roomParams.getRoomId(),
                     chatMsg.getNobleLevel(),chatMsg.getWealthImgUrl());
        }
    }

    /**
     * Reports whether a ban or unban request succeeded, and showActionDialog uses it to decide
     * whether to close its dialog.
     */
    public interface VisitNetSucess {
        void onResult(boolean sucess);
    }
}
