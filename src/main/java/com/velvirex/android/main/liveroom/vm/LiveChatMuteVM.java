package com.velvirex.android.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.entity.StringWheel;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.main.manager.LiveChatAdminManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Moderation of a live room's chat: the current user's own chat state and roles, the chat state of
 * a user picked from a message, and the moderation actions. Every action reports to actionResult;
 * deleted message uids go to adminListResult.
 */
public class LiveChatMuteVM extends BaseViewModel {

    private final LiveHttpApi api = new LiveHttpApi();
    private String anchorUserId;

    /** The current user's chat state in this room (mute flags and roles). */
    public MutableLiveData<ChatUserInfo> chatUserInfo = new MutableLiveData<>();
    /** The chat state of the user whose message was picked, for the admin dialog. */
    public LiveDataWrap<ChatUserInfo> selectedUserInfo = new LiveDataWrap<>();
    public LiveDataWrap<String> actionResult = new LiveDataWrap<>();
    public LiveDataWrap<List<String>> adminListResult = new LiveDataWrap<>();

    public LiveChatMuteVM(@NonNull Application application) {
        super(application);
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    /**
     * Always false until an anchor id has been set.
     */
    public boolean isAnchor(String userId) {
        return !TextUtils.isEmpty(anchorUserId) && anchorUserId.equals(userId);
    }

    public boolean isAnchor() {
        return isAnchor(getUserId());
    }

    public boolean hasChatUserInfo() {
        return chatUserInfo.getValue() != null;
    }

    public boolean isSuperAdmin() {
        ChatUserInfo info = chatUserInfo.getValue();
        return info != null && info.isSuperAdmin();
    }

    public boolean isRoomAdmin() {
        ChatUserInfo info = chatUserInfo.getValue();
        return info != null && info.isRoomAdmin();
    }

    /**
     * Loads the current user's chat state in the room; nothing is requested while logged out.
     */
    public void getCurrentChatUserInfo(String roomId) {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        api.getChatUserInfo(userId, roomId, new ScopeCallback<ChatUserInfo>(this) {
            @Override
            public void onSuccess(ChatUserInfo info) {
                if (info != null) {
                    info.setUserId(userId);
                    chatUserInfo.setValue(info);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The roles stay unknown; the next admin action asks again.
            }
        });
    }

    /**
     * Loads the chat state of a message's sender. The message text is kept on the result, since a
     * mute sends it along.
     */
    public void getMessageUserInfo(String content, String userId, String roomId, String nobleLevel, String wealthLevelUrl) {
        api.getChatUserInfo(userId, roomId, new ScopeCallback<ChatUserInfo>(this) {
            @Override
            public void onSuccess(ChatUserInfo info) {
                if (info == null) {
                    onFailed(-1, "");
                    return;
                }
                info.setUserId(userId);
                info.setContent(content);
                info.setNobleLevel(nobleLevel);
                info.setWealthLevelUrl(wealthLevelUrl);
                selectedUserInfo.setData(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                selectedUserInfo.setError(errorCode, errorMsg);
            }
        });
    }

    /**
     * All moderation actions go to one operator request: the code picks the action and the current
     * user is sent as the operator. Only a mute sends a time; the others send "0".
     */
    private void operate(String userId, String name, String code, String chatId, String time, String success,
            String failure, LiveChatAdminManager.VisitNetSucess listener) {
        api.setOperatorMute(userId, name, code, getUserId(), chatId, time, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionResult.setData(success);
                if (listener != null) {
                    listener.onResult(true);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                actionResult.setError(errorCode, TextUtils.isEmpty(errorMsg) ? failure : errorMsg);
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
    }

    public void muteUser(String content, String chatId, String roomId, String userId, String time) {
        operate(userId, DefaultV.nonNull(content), "4", chatId, time, "禁言成功", "禁言失败", null);
    }

    public void sendUnmuteUser(String chatId, String roomId, String userId) {
        operate(userId, "", "5", chatId, "0", "解除禁言成功", "解禁失败", null);
    }

    public void sendKickOutRoom(String chatId, String roomId, String nickName, String userId) {
        operate(userId, DefaultV.nonNull(nickName), "3", chatId, "0", DefaultV.nonNull(nickName) + "已被踢出房间", "踢出失败", null);
    }

    public void setRoomAdmin(String chatId, String roomId, String userId) {
        operate(userId, "", "1", chatId, "0", "设置房管成功", "设置房管失败", null);
    }

    public void unSetRoomAdmin(String chatId, String roomId, String userId) {
        operate(userId, "", "2", chatId, "0", "取消房管成功", "取消房管失败", null);
    }

    public void banDevice(String chatId, String roomId, String userId, LiveChatAdminManager.VisitNetSucess listener) {
        operate(userId, "", "6", chatId, "0", "封禁设备成功", "封禁设备失败", listener);
    }

    public void unbanDevice(String chatId, String roomId, String userId, LiveChatAdminManager.VisitNetSucess listener) {
        operate(userId, "", "8", chatId, "0", "解封设备成功", "解封设备失败", listener);
    }

    public void banIp(String chatId, String roomId, String userId, LiveChatAdminManager.VisitNetSucess listener) {
        operate(userId, "", "7", chatId, "0", "封禁IP成功", "封禁IP失败", listener);
    }

    public void unbanIp(String chatId, String roomId, String userId, LiveChatAdminManager.VisitNetSucess listener) {
        operate(userId, "", "9", chatId, "0", "解封IP成功", "解封IP失败", listener);
    }

    /**
     * Blocks targetUserId's chat for the current user; nothing happens while logged out.
     */
    public void sendBlockUser(String targetUserId) {
        String currentUserId = getUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }
        api.addChatBlock(currentUserId, targetUserId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionResult.setData("屏蔽成功");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                actionResult.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "屏蔽失败" : errorMsg);
            }
        });
    }

    /**
     * Recalls one message of userId; an empty uid fails locally.
     */
    public void deleteItem(String userId, String chatId, String msgUid, String time) {
        List<String> uids = new ArrayList<>();
        if (!TextUtils.isEmpty(msgUid)) {
            uids.add(msgUid);
        }
        deleteMessages(userId, chatId, uids, time);
    }

    /**
     * Recalls every message of userId among the given ones that has a uid.
     */
    public void deleteBatch(String userId, String chatId, List<ChatMsgBody> messages, String time) {
        List<String> uids = new ArrayList<>();
        if (messages != null) {
            for (ChatMsgBody body : messages) {
                if (body == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(body.getMsgUid()) && TextUtils.equals(userId, body.getUserId())) {
                    uids.add(body.getMsgUid());
                }
            }
        }
        deleteMessages(userId, chatId, uids, time);
    }

    /**
     * One recall request for all uids, joined with commas; the observer gets back the same uids.
     */
    private void deleteMessages(String userId, String chatId, List<String> uids, String time) {
        if (uids.isEmpty()) {
            adminListResult.setError(-1, "删除失败");
            return;
        }
        api.recallChatMessage(getUserId(), userId, chatId, TextUtils.join(",", uids), uids.size(), time,
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        adminListResult.setData(uids);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        adminListResult.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "删除失败" : errorMsg);
                    }
                });
    }

    /**
     * Mute durations in minutes, shortest first; Integer.MAX_VALUE stands for "permanent".
     */
    public StringWheel[] getWhells() {
        int[] minutes = {5, 30, 60, 120, 2880, 4320, 10080, Integer.MAX_VALUE};
        StringWheel[] wheels = new StringWheel[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            wheels[i] = new StringWheel(minutes[i]);
        }
        return wheels;
    }

    /**
     * The logged-in uid as text, or "" when nobody is logged in.
     */
    public String getUserId() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            return userInfo.getUid() + "";
        }
        return "";
    }

    public boolean isLogin() {
        return LoginManager.getUserInfo() != null;
    }
}
