/*
 * Drives chat moderation for a match room. It observes the mute view model for the current user's
 * own state, action results, admin list updates and a selected target user, and turns them into
 * toasts, listener callbacks and dialogs. A selected user opens the admin dialog only when
 * canOperateUser allows it. Incoming chat and history messages first make sure the current user's
 * info is loaded, then let a super admin look up the sender or delete messages. A permanent mute
 * shows a locked notice whose confirmation logs out and finishes the activity.
 */
package com.velvirex.android.main.manager;

import android.app.Activity;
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
import com.velvirex.android.base.event.IChatAdminManager;
import com.velvirex.android.base.event.LiveChatAdminEventListener;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;
import com.velvirex.android.common.widget.dialog.ConfirmDialog;
import com.velvirex.android.common.widget.dialog.DeleteMessageDialog;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.vm.LiveChatMuteVM;
import com.velvirex.android.main.widget.LiveChatAdminDialog;
import com.velvirex.android.main.widget.MatchChatAdminDialog;
import com.velvirex.android.routerApi.IUserProvider;

import java.util.List;

public class MatchChatAdminManager implements IChatAdminManager {
    /**
     * Package-visible so the listener classes here can read the chat and room ids; it is never
     * null after construction.
     */
    LiveRoomParams roomParams;
    /**
     * Package-visible so the listener classes here can send their requests through it, as this
     * class does.
     */
    LiveChatMuteVM muteViewModel;
    private FragmentActivity activity;
    private LifecycleOwner lifecycleOwner;
    /**
     * Kept so that a new selection is ignored while the dialog is open and so that onDestroy can
     * dismiss it.
     */
    private MatchChatAdminDialog adminDialog;
    /**
     * Kept so that history presses cannot stack delete dialogs and so that onDestroy can dismiss
     * it.
     */
    private DeleteMessageDialog deleteDialog;
    private LiveChatAdminEventListener eventListener;
    private boolean muted;

    public MatchChatAdminManager(FragmentActivity activity, LifecycleOwner lifecycleOwner, LiveRoomParams roomParams,
            LiveChatAdminEventListener eventListener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        // A missing params object becomes an empty one, so later getChatId and getRoomId calls
        // always have a receiver.
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }

        this.roomParams = roomParams;
        this.muteViewModel = AppUtils.getViewModel(activity, LiveChatMuteVM.class);
        this.muteViewModel.setAnchorUserId(this.roomParams.getAnchorUserId());
        this.eventListener = eventListener;
        this.initData();
        // Observers are registered last, once roomParams, the view model and the listener are set,
        // because their callbacks read those fields.
        this.observeLiveData();
    }

    private void initData() {
    }

    private void observeLiveData() {
        // Any of the three mute flags counts as muted. For example, a user with only isMuteGlobal
        // set reports true, and a permanent mute also shows the locked notice.
        this.muteViewModel.chatUserInfo.observe(this.lifecycleOwner, new Observer<ChatUserInfo>() {
            @Override
            public void onChanged(ChatUserInfo info) {
                if (info != null) {
                    MatchChatAdminManager.this.updateMuteState(info.isMute() || info.isMuteForever()
                            || info.isMuteGlobal());
                    if (info.isMuteForever()) {
                        MatchChatAdminManager.this.showLockedDialog();
                    }

                }
            }
        });
        // Each finished moderation action shows a toast: the result data on success, the error
        // message otherwise.
        this.muteViewModel.actionResult.observe(this.lifecycleOwner, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result.isSuccessed()) {
                    ToastUtils.show(result.getData());
                } else {
                    ToastUtils.show(result.getErrorMsg());
                }

            }
        });
        // A new admin list goes to the event listener when one is set; failures only show a toast.
        this.muteViewModel.adminListResult.observe(this.lifecycleOwner, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> result) {
                if (result.isSuccessed()) {
                    if (MatchChatAdminManager.this.eventListener != null) {
                        MatchChatAdminManager.this.eventListener.onAdminListUpdate(result.getData());
                    }
                } else {
                    ToastUtils.show(result.getErrorMsg());
                }

            }
        });
        // A selected chat user goes to showAdminDialog, which does its own permission check.
        this.muteViewModel.selectedUserInfo.observe(this.lifecycleOwner, result -> showAdminDialog(result));
    }

    // Whether the current user may open the admin dialog for the given user.
    private boolean canOperateUser(ChatUserInfo info) {
        // Every path returns false except the explicit true returns. Targets that are null, both
        // room admin and back admin, muted forever, muted globally or kicked out are refused
        // first. Then a super admin or the anchor may act on anyone except a super admin. A room
        // admin may act only on a user who is not a super admin, not the anchor and not a room
        // admin. For example, a room admin selecting another room admin gets false, while a super
        // admin selecting that same user gets true.
        boolean defaultResult = false;
        if (info == null) {
            return false;
        } else if (info.isRoomAdmin() && info.isRoomBackAdmin()) {
            return false;
        } else if (info.isMuteForever()) {
            return false;
        } else if (info.isMuteGlobal()) {
            return false;
        } else if (info.isKickOut()) {
            return false;
        } else {
            boolean result;
            // A caller with none of the three roles is refused here.
            if (!this.muteViewModel.isSuperAdmin() && !this.muteViewModel.isRoomAdmin()) {
                result = defaultResult;
                if (!this.muteViewModel.isAnchor()) {
                    return result;
                }
            }

            if (this.muteViewModel.isSuperAdmin()) {
                result = defaultResult;
                if (!info.isSuperAdmin()) {
                    return true;
                }
            }

            if (this.muteViewModel.isAnchor()) {
                result = defaultResult;
                if (!info.isSuperAdmin()) {
                    return true;
                }
            }

            result = defaultResult;
            if (this.muteViewModel.isRoomAdmin()) {
                result = defaultResult;
                if (!info.isSuperAdmin()) {
                    result = defaultResult;
                    if (!this.muteViewModel.isAnchor(info.getUserId())) {
                        result = defaultResult;
                        if (!info.isRoomAdmin()) {
                            return true;
                        }
                    }
                }
            }

            return result;
        }
    }

    private SpannableString buildNicknameSpan(String text) {
        // The colour comes from the skin resources, so it follows the active skin.
        final int color = SkinCompatResources.getColor(this.activity, R.color.color_theme_color);
        SpannableString spannable = TextTinter.tint(text, color);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // ClickableSpan's default drawing uses the link colour with an underline, so the
                // theme colour is set again and the underline is removed. Since onClick does
                // nothing, the span only affects the look.
                super.updateDrawState(paint);
                if (paint != null) {
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }

            }
        };
        // The span covers the whole nickname.
        spannable.setSpan(clickableSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void showAdminDialog(LiveDataResult result) {
        // Failed lookups and users refused by canOperateUser are dropped without any feedback.
        if (result.isSuccessed()) {
            ChatUserInfo info = (ChatUserInfo) result.getData();
            if (this.canOperateUser(info)) {
                // While an admin dialog is open, new selections are dropped instead of stacking
                // dialogs.
                if (this.adminDialog != null && this.adminDialog.isShowing()) {
                    return;
                }

                // Super admin ranks above anchor, so a user who is both gets ROLE_SUPER_ADMIN;
                // anyone else who reaches this point gets the room admin variant.
                int dialogType = LiveChatAdminDialog.ROLE_ROOM_ADMIN;
                if (this.muteViewModel.isSuperAdmin()) {
                    dialogType = LiveChatAdminDialog.ROLE_SUPER_ADMIN;
                } else if (this.muteViewModel.isAnchor()) {
                    dialogType = LiveChatAdminDialog.ROLE_ANCHOR;
                }

                this.adminDialog = new MatchChatAdminDialog(this.activity, info, dialogType);
                // Each ban toggle reads the current flag on the user the dialog reports and
                // requests the opposite state.
                this.adminDialog.setOnActionListener(new MatchChatAdminDialog.OnActionListener() {
                    @Override
                    public void onDeviceBanToggle(ChatUserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }

                        if (userInfo.isBanDevice()) {
                            MatchChatAdminManager.this.muteViewModel.unbanDevice(MatchChatAdminManager.this.roomParams.getChatId(),
                                    MatchChatAdminManager.this.roomParams.getRoomId(), userInfo.getUserId(), null);
                        } else {
                            MatchChatAdminManager.this.muteViewModel.banDevice(MatchChatAdminManager.this.roomParams.getChatId(),
                                    MatchChatAdminManager.this.roomParams.getRoomId(), userInfo.getUserId(), null);
                        }

                    }

                    @Override
                    public void onIpBanToggle(ChatUserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }

                        if (userInfo.isBanIP()) {
                            MatchChatAdminManager.this.muteViewModel.unbanIp(MatchChatAdminManager.this.roomParams.getChatId(),
                                    MatchChatAdminManager.this.roomParams.getRoomId(), userInfo.getUserId(), null);
                        } else {
                            MatchChatAdminManager.this.muteViewModel.banIp(MatchChatAdminManager.this.roomParams.getChatId(),
                                    MatchChatAdminManager.this.roomParams.getRoomId(), userInfo.getUserId(), null);
                        }

                    }
                });
                this.adminDialog.show();
            }
        }
    }

    /**
     * Runs when the locked notice is confirmed. The user provider is fetched by its router path
     * and given the activity and lifecycle owner before logout, and then the activity is finished.
     */
    private void onLockConfirmed(ConfirmDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

        IUserProvider provider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
        provider.init(this.activity);
        provider.setLifecycleOwner(this.lifecycleOwner);
        provider.logout();
        Activity activity = this.activity;
        if (activity != null) {
            activity.finish();
        }

    }

    private void showLockedDialog() {
        // Shown when the current user's info reports a permanent mute; the message tells the user
        // that the account is locked.
        ConfirmDialog dialog = new ConfirmDialog(this.activity, "该账号已被锁定");
        dialog.setOnConfirmListener(() -> {
            onLockConfirmed(dialog);
        });
        dialog.show();
    }

    /**
     * Asks for confirmation before muting, with the tinted nickname inside the question.
     * Confirming sends the target's content, the chat and room ids, the user id and the duration
     * as a string (for example, 30 becomes "30"). The duration wheel passes 0 for its
     * Integer.MAX_VALUE entry.
     */
    final void showMuteDialog(ChatUserInfo userInfo, final int duration) {
        String nickname = userInfo.getNickname();
        final String userId = userInfo.getUserId();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("确定禁言");
        builder.append(this.buildNicknameSpan(nickname));
        builder.append("？");
        ChoiceDialog dialog = new ChoiceDialog(this.activity, builder);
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

                MatchChatAdminManager.this.muteViewModel.muteUser(userInfo.getContent(), MatchChatAdminManager.this.roomParams.getChatId(),
                        MatchChatAdminManager.this.roomParams.getRoomId(), userId, duration + "");
            }
        });
        dialog.show();
    }

    @Override
    public void setAdminMode(boolean enabled) {
        // Only turning admin mode on reloads the current user's info; turning it off does nothing
        // here.
        if (enabled) {
            this.muteViewModel.getCurrentChatUserInfo(this.roomParams.getRoomId());
        }

    }

    @Override
    public void onChatMessage(ChatMsgBody body) {
        // A message is ignored when it is null, when nobody is logged in, when the sender id is
        // empty or when the sender is the current user.
        if (body != null) {
            if (this.muteViewModel.isLogin()) {
                String userId = body.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    return;
                }

                if (userId.equals(this.muteViewModel.getUserId())) {
                    return;
                }

                // Role checks need the current user's info, so until it is loaded the info is
                // requested and this message is dropped, not queued.
                if (!this.muteViewModel.hasChatUserInfo()) {
                    this.muteViewModel.getCurrentChatUserInfo(this.roomParams.getRoomId());
                    return;
                }

                // Only a super admin looks up the sender; other roles stop here.
                if (this.muteViewModel.isSuperAdmin()) {
                    this.muteViewModel.getMessageUserInfo(body.getContent(), userId, this.roomParams.getRoomId(), body.getNobleLevel(),
                            body.getWealthImgUrl());
                }
            }
        }

    }

    @Override
    public void onChatHistory(ChatMsgBody body, List<ChatMsgBody> messages) {
        // A non-empty message list is required as well as the pressed message. Unlike
        // onChatMessage, the current user's own messages are not filtered out.
        if (body != null && messages != null && !messages.isEmpty()) {
            if (this.muteViewModel.isLogin()) {
                String userId = body.getUserId();
                final String msgUid = body.getMsgUid();
                // Captured for the dialog callback; the send time is passed on as its decimal
                // string.
                final String sendTime = body.getSendTime() + "";
                if (TextUtils.isEmpty(userId)) {
                    return;
                }

                if (!this.muteViewModel.hasChatUserInfo()) {
                    this.muteViewModel.getCurrentChatUserInfo(this.roomParams.getRoomId());
                    return;
                }

                // An open delete dialog blocks a second one.
                if (this.deleteDialog != null && this.deleteDialog.isShowing()) {
                    return;
                }

                if (this.muteViewModel.isSuperAdmin()) {
                    this.deleteDialog = new DeleteMessageDialog(this.activity);
                    this.deleteDialog.setSureListener(new DeleteMessageDialog.SureListener() {
                        @Override
                        public void onSure(int type) {
                            // Type 0 deletes the single message by msgUid, and type 1 deletes the
                            // whole messages list; any other type does nothing.
                            if (type == 0) {
                                if (MatchChatAdminManager.this.muteViewModel != null) {
                                    MatchChatAdminManager.this.muteViewModel.deleteItem(userId, MatchChatAdminManager.this.roomParams.getChatId(), msgUid, sendTime);
                                }
                            } else if (type == 1 && MatchChatAdminManager.this.muteViewModel != null) {
                                MatchChatAdminManager.this.muteViewModel.deleteBatch(userId, MatchChatAdminManager.this.roomParams.getChatId(), messages, sendTime);
                            }

                        }
                    });
                    this.deleteDialog.show();
                }
            }
        }
    }

    @Override
    public void clearChat() {
        // After the chat is cleared, the current user's info is fetched again.
        this.muteViewModel.getCurrentChatUserInfo(this.roomParams.getRoomId());
    }

    @Override
    public void onDestroy() {
        // Only the two dialogs held in fields are dismissed here.
        if (this.adminDialog != null && this.adminDialog.isShowing()) {
            this.adminDialog.dismiss();
        }

        if (this.deleteDialog != null && this.deleteDialog.isShowing()) {
            this.deleteDialog.dismiss();
        }

    }

    /**
     * Stores the state and forwards it to the event listener when one is set.
     */
    public void updateMuteState(boolean muted) {
        this.muted = muted;
        if (this.eventListener != null) {
            this.eventListener.onAdminStateChanged(muted);
        }

    }
}
