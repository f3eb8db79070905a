/*
 * Adapts the shared ThirdImClient contract as a lazily created singleton that reports its type as
 * NIM and supplies NimGetPushRoomId for room lookups. Its init, login, logout, join and leave
 * overrides record each call in the Logan log and, through the inherited writeToPushFile, in the
 * push file. isConnected answers false on every call.
 */
package com.velvirex.android.common.im.nim;

import android.content.Context;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.im.GetPushRoomId;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IChatRoomOnlineStatus;
import com.velvirex.android.common.im.iminterface.IIMUserOnlineStatus;
import com.velvirex.android.common.im.iminterface.ILoginCallback;
import com.velvirex.android.common.im.iminterface.ISendCallback;
import com.velvirex.android7.loglib.Logan;

public class NimClient extends ThirdImClient {
    private static volatile NimClient instance;

    private NimClient() {

    }

    /**
     * Same double-checked locking as the other singletons: the volatile field and the second null
     * check inside the lock yield one instance across threads.
     */
    public static NimClient getInstance() {
        if (instance == null) {
            synchronized (NimClient.class) {
                if (instance == null) {
                    instance = new NimClient();
                }
            }
        }
        return instance;
    }

    @Override
    public GetPushRoomId buildGetPushRoomId() {
        // Builds a new NimGetPushRoomId on each call; that class has no fields, so callers may
        // keep or discard the result freely.
        return new NimGetPushRoomId();
    }

    @Override
    public int getType() {
        return NIM;
    }

    @Override
    public void init(Context context) {
        // Calls the base init first so the shared client setup runs before this client records its
        // own start.
        super.init(context);
        Logan.debug("NimClient", "init");
        writeToPushFile("NimClient-->init");
        Logan.debug("NimClient", "NIM Client init");
        writeToPushFile("NimClient-->NIM Client init");
    }

    @Override
    public void login(String account, String token, ILoginCallback callback) {
        // The info log passes the account through DefaultV.orEmpty, while the two debug lines
        // concatenate it directly, which prints "null" for a null account.
        Logan.info("0x网易云信/login", "开始登录account=" + DefaultV.orEmpty(account));
        Logan.debug("NimClient", "login account:" + account);
        writeToPushFile("NimClient-->login account:" + account);
    }

    @Override
    public void logout() {
        Logan.debug("NimClient", "logout");
        writeToPushFile("NimClient-->logout");
    }

    @Override
    public void joinChatRoom(String roomId, ICallback iCallback) {
        // Delegates with lastNum 0, so both overloads share one logging path.
        joinChatRoom(roomId, 0, iCallback);
    }

    @Override
    public void joinChatRoom(String roomId, int lastNum, ICallback iCallback) {
        Logan.debug("NimClient", "joinChatRoom chatRoomId:" + roomId);
        writeToPushFile("NimClient-->joinChatRoom chatRoomId:" + roomId);

        // As in login, the room id goes through DefaultV.orEmpty only for the info log.
        Logan.info("0x网易云信/join", "开始进入房间RoomId=" + DefaultV.orEmpty(roomId));
    }

    @Override
    public void leaveChatRoom(String chatRoomId, ICallback iCallback) {
        Logan.debug("NimClient", "leaveChatRoom chatRoomId:" + chatRoomId);
        writeToPushFile("NimClient-->leaveChatRoom chatRoomId:" + chatRoomId);
    }

    @Override
    public String getIMName() {
        return "网易IM";
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void observeChatRoomOnlineStatus(String roomId, IChatRoomOnlineStatus onlineStatusCallback) {

    }

    @Override
    public void observeUserOnlineStatus(IIMUserOnlineStatus onlineStatusCallback) {

    }

    @Override
    public void sendChatRoomTextMessage(String account, String message, ISendCallback callback) {

    }

    @Override
    public void unObserveChatRoomOnlineStatus() {

    }

    @Override
    public void unObserveUserOnlineStatus() {

    }
}
