/*
 * Runs moderation actions in a chat room for the logged-in user and reports their outcome through
 * LiveDataWrap fields. Message recall goes from deleteBatch or deleteItem into deleteMsg, which
 * joins the message ids and posts either the recalled ids or an error to deleteData. Mute, kick,
 * unmute, ban, unban and room-manager changes each call api.setOperatorMute with a different
 * operation code. Each posts either a fixed text or the server error to the shared actionData, so
 * observers can tell results apart only by their text. getTargetUserInfo fills targetUserData, and
 * getUserId reads the current user from LoginManager for each request.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.entity.StringWheel;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.ImHttpApi;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.TopicChatAdminManager;

import java.util.ArrayList;
import java.util.List;

public class TopicChatMuteVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    ImHttpApi imHttpApi = new ImHttpApi();
    /**
     * Set only through setAnchorUserId; while it is null or empty, both isAnchor overloads return
     * false.
     */
    private String anchorUserId;

    public LiveDataWrap<String> muteUserDate = new LiveDataWrap();

    public LiveDataWrap<ChatUserInfo> targetUserData = new LiveDataWrap();
    public LiveDataWrap<String> actionData = new LiveDataWrap();
    /**
     * Receives the same id list that deleteMsg sent once the recall succeeds, so the view can
     * remove exactly those items.
     */
    public LiveDataWrap<List<String>> deleteData = new LiveDataWrap();

    public TopicChatMuteVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Shared by deleteBatch and deleteItem; uids must hold at least one id, or no request is sent.
     */
    private void deleteMsg(String userId, String roomId, List<String> uids, String name) {
        ScopeCallback<String> scopeCallback = new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                deleteData.setData(uids);
            }

            @Override
            public void onFailed(int i, String s) {
                deleteData.setError(i, TextUtils.isEmpty(s) ? "删除失败" : s);
            }
        };
        // A null or empty list fails locally with code -1 and an empty message, which onFailed
        // replaces with its fixed failure text, so deleteData still receives an error.
        if (null == uids || uids.isEmpty()) {
            scopeCallback.onFailed(-1, "");
            return;
        }

        // Builds a comma-separated id string, passing each id through DefaultV.nonNull first; for
        // [a, b, c] the first pass replaces the builder with "a" and the next two passes append
        // ",b" and ",c", giving "a,b,c".
        StringBuilder args = new StringBuilder();
        for (int i = 0; i < uids.size(); i++) {
            String uid = DefaultV.nonNull(uids.get(i));
            if (0 == i) {
                args = new StringBuilder(uid);
            } else {
                args.append(",").append(uid);
            }
        }
        // Sends the current user as operator, the target userId and roomId, the joined ids and
        // their count, which is 3 for the example above.
        api.recallChatMessage(getUserId(), userId, roomId, args.toString(), uids.size(), name, scopeCallback);
    }

    /**
     * Keeps only messages whose sender id equals userId and that carry a non-empty message uid,
     * and skips null bodies. Messages from other senders in the same selection are left out
     * without notice, and if none match, deleteMsg reports the empty-list failure.
     */
    public void deleteBatch(String userId, String roomId, List<ChatMsgBody> bodies, String name) {
        List<String> uids = new ArrayList<>();
        if (null != bodies && !bodies.isEmpty()) {
            for (ChatMsgBody body : bodies) {
                if (null == body) {
                    continue;
                }
                String currUserId = body.getUserId();
                String msgUid = body.getMsgUid();
                if (!TextUtils.isEmpty(msgUid) && !TextUtils.isEmpty(currUserId) && currUserId.equals(userId)) {
                    uids.add(msgUid);
                }
            }
        }
        deleteMsg(userId, roomId, uids, name);
    }

    /**
     * A null or empty uid yields an empty list, so the call ends in deleteMsg's local failure and
     * sends no request.
     */
    public void deleteItem(String userId, String roomId, String uid, String name) {
        List<String> uids = new ArrayList<>();
        if (!TextUtils.isEmpty(uid)) {
            uids.add(uid);
        }
        deleteMsg(userId, roomId, uids, name);
    }

    /**
     * Compares plain strings against the stored anchor id; a null userId returns false because
     * equals is called on anchorUserId.
     */
    public boolean isAnchor(String userId) {
        return !TextUtils.isEmpty(anchorUserId) && anchorUserId.equals(userId);
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    /**
     * Checks the logged-in user; with nobody logged in, getUserId returns an empty string, which
     * never equals a non-empty anchor id.
     */
    public boolean isAnchor() {
        return isAnchor(getUserId());
    }

    public void getCurrentChatUserInfo(String currUserId) {
    }

    /**
     * Before posting, sets the uid and the two level URLs passed in on the server response,
     * replacing whatever the response held in those fields.
     */
    public void getTargetUserInfo(String uid, String roomId, String highLevelUrl, String wealthLevelUrl) {
        api.getChatUserInfo(uid, roomId, new ScopeCallback<ChatUserInfo>(this) {
            @Override
            public void onSuccess(ChatUserInfo chatUserInfo) {
                if (null != chatUserInfo) {
                    chatUserInfo.setUserId(uid);
                    chatUserInfo.setNobleLevel(highLevelUrl);
                    chatUserInfo.setWealthLevelUrl(wealthLevelUrl);
                    targetUserData.setData(chatUserInfo);
                } else {
                    // A null response goes to onFailed, which posts nothing, so targetUserData
                    // keeps its previous value.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int i, String s) {
            }
        });
    }


    /**
     * Posts a fixed success text, or on failure the server message, falling back to a fixed
     * failure text when that message is empty. Every setOperatorMute caller below follows the same
     * pattern with its own operation code and texts.
     */
    public void sendMuteUser(String userId, String name, String roomId, String time) {
        api.setOperatorMute(userId, name, "4", getUserId(), roomId, time, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("禁言成功");
            }

            @Override
            public void onFailed(int i, String s) {
                actionData.setError(i, TextUtils.isEmpty(s) ? "禁言失败" : s);
            }
        });
    }

    public void sendKickOutRoom(String userId, String name, String nikeName, String roomId) {
        // Uses operation code "3" and a time of "0"; the success text begins with nikeName passed
        // through DefaultV.nonNull.
        api.setOperatorMute(userId, name, "3", getUserId(), roomId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData(DefaultV.nonNull(nikeName) + "已被踢出房间");
            }

            @Override
            public void onFailed(int i, String s) {
                actionData.setError(i, TextUtils.isEmpty(s) ? "踢出失败" : s);
            }
        });
    }

    public void sendBlockUser(String targetUserId) {
        String currentUserId = getUserId();
        // Without a logged-in uid nothing is sent and actionData is not updated.
        if (TextUtils.isEmpty(currentUserId)) return;
        api.addChatBlock(currentUserId, targetUserId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("封禁成功");
            }

            @Override
            public void onFailed(int i, String s) {
                actionData.setError(i, TextUtils.isEmpty(s) ? "封禁失败" : s);
            }
        });
    }

    public void sendUnmuteUser(String userId, String name, String roomId) {
        api.setOperatorMute(userId, name, "5", getUserId(), roomId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("解除禁言成功");
            }

            @Override
            public void onFailed(int i, String s) {
                actionData.setError(i, TextUtils.isEmpty(s) ? "解禁失败" : s);
            }
        });
    }

    /**
     * Passes macIp in the slot where the room actions pass roomId. Calls sucess.onResult(true) in
     * both callbacks, and in the failure case does so before posting the error.
     */
    public void sendBanIP(String userId, String name, String macIp, TopicChatAdminManager.VisitNetSucess sucess) {
        api.setOperatorMute(userId, name, "7", getUserId(), macIp, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("封禁IP成功");
                sucess.onResult(true);
            }

            @Override
            public void onFailed(int i, String s) {
                sucess.onResult(true);
                actionData.setError(i, TextUtils.isEmpty(s) ? "封禁IP失败" : s);
            }
        });
    }

    /**
     * Same flow as sendBanIP, with operation code "6" and macDevice in the room-id slot.
     */
    public void sendBanDevice(String userId, String name, String macDevice, TopicChatAdminManager.VisitNetSucess sucess) {
        api.setOperatorMute(userId, name, "6", getUserId(), macDevice, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("封禁设备成功");
                sucess.onResult(true);
            }

            @Override
            public void onFailed(int i, String s) {
                sucess.onResult(true);
                actionData.setError(i, TextUtils.isEmpty(s) ? "封禁设备失败" : s);
            }
        });
    }

    /**
     * Same flow as sendBanIP, with operation code "9".
     */
    public void sendUnBanIP(String userId, String name, String macIp, TopicChatAdminManager.VisitNetSucess sucess) {
        api.setOperatorMute(userId, name, "9", getUserId(), macIp, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("解封IP成功");
                sucess.onResult(true);
            }

            @Override
            public void onFailed(int i, String s) {
                sucess.onResult(true);
                actionData.setError(i, TextUtils.isEmpty(s) ? "解封IP失败" : s);
            }
        });
    }

    /**
     * Same flow as sendBanDevice, with operation code "8".
     */
    public void sendUnBanDevice(String userId, String name, String macDevice, TopicChatAdminManager.VisitNetSucess sucess) {
        api.setOperatorMute(userId, name, "8", getUserId(), macDevice, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("解封设备成功");
                sucess.onResult(true);
            }

            @Override
            public void onFailed(int i, String s) {
                sucess.onResult(true);
                actionData.setError(i, TextUtils.isEmpty(s) ? "解封设备失败" : s);
            }
        });
    }


    /**
     * Uses operation code "1" with time "0"; unSetRoomAdmin below uses "2".
     */
    public void setRoomAdmin(String userId, String name, String roomId) {
        api.setOperatorMute(userId, name, "1", getUserId(), roomId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("设置房管成功");
            }

            @Override
            public void onFailed(int i, String s) {
                actionData.setError(i, TextUtils.isEmpty(s) ? "设置房管失败" : s);
            }
        });
    }

    public void unSetRoomAdmin(String userId, String name, String roomId) {
        api.setOperatorMute(userId, name, "2", getUserId(), roomId, "0", new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                actionData.setData("取消房管成功");
            }

            @Override
            public void onFailed(int i, String s) {
                actionData.setError(i, TextUtils.isEmpty(s) ? "取消房管失败" : s);
            }
        });
    }

    /**
     * Returns seven wheel entries in the order they are added: 5, 30, 60, 120, 2880, 4320 and
     * 10080.
     */
    public StringWheel[] getWhells() {
        List<StringWheel> wheels = new ArrayList<>();
        StringWheel wheel1 = new StringWheel(5);
        StringWheel wheel2 = new StringWheel(30);
        StringWheel wheel3 = new StringWheel(60);
        StringWheel wheel4 = new StringWheel(120);
        StringWheel wheel5 = new StringWheel(2880);
        StringWheel wheel6 = new StringWheel(4320);
        StringWheel wheel7 = new StringWheel(10080);
        StringWheel wheel8 = new StringWheel(Integer.MAX_VALUE);
        wheels.add(wheel1);
        wheels.add(wheel2);
        wheels.add(wheel3);
        wheels.add(wheel4);
        wheels.add(wheel5);
        wheels.add(wheel6);
        wheels.add(wheel7);
        return wheels.toArray(new StringWheel[wheels.size()]);
    }

    /**
     * Returns the uid converted to a string, or an empty string when there is no user info or its
     * uid is null; every request in this class passes this value as the operator id.
     */
    public String getUserId() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            return userInfo.getUid() + "";
        }
        return "";
    }

    /**
     * Checks only that user info exists, so it can return true while getUserId still returns an
     * empty string for a null uid.
     */
    public boolean isLogin() {
        UserInfo userInfo = LoginManager.getUserInfo();
        return userInfo != null;
    }
}
