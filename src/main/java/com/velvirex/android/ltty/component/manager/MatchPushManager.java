/*
 * Keeps one chat-room push subscription alive. joinRoom records the room id and asks PushUtils to
 * join when push is enabled. The join callbacks set the connected flag. A failed join or a lost
 * network queues the reconnect task on the main-thread handler after 20 seconds. leaveRoom cancels
 * queued retries, leaves the room and resets the id to "0", which joinRoom treats as no room.
 */
package com.velvirex.android.ltty.component.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android.ltty.ui.s.ScoreRoomCallback;

public class MatchPushManager {

    private static MatchPushManager instance;

    public static MatchPushManager getInstance() {
        if (instance == null) {
            synchronized (MatchPushManager.class) {
                if (instance == null) {
                    instance = new MatchPushManager();
                }
            }
        }
        return instance;
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The value "0" means no room: joinRoom skips the join for it, and leaveRoom resets to it.
     */
    private String roomId = "0";
    private boolean connected;

    /**
     * Reads the room id when it runs, not when it is queued, so a retry that fires after leaveRoom
     * rejoins "0" and does nothing.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if(isConnected()){
                return;
            }
            Log.v("MatchPushManager","尝试重连...");
            joinRoom(getRoomId());
        }
    };

    public void leaveRoom() {
        // Cancels queued retries before leaving so that a pending task cannot rejoin the room
        // being left.
        handler.removeCallbacks(reconnectTask);
        exitRoom(getRoomId());
        roomId = "0";
        connected = false;
    }

    public void scheduleReconnect(){
        if(isConnected()){
            return;
        }
        // Drops any queued retry, including a 20-second delayed one, so the rejoin runs on the
        // next main-loop turn instead.
        handler.removeCallbacks(reconnectTask);
        handler.post(reconnectTask);
    }

    public String getRoomId(){
        return roomId;
    }

    public boolean isConnected() {
        return connected;
    }

    public void joinRoom(final String roomId) {
        // Stored before the checks so the retry task and leaveRoom use this id even when no join
        // is attempted.
        this.roomId = roomId;
        Log.v("MatchPushManager","开始连接房间:"+roomId);
        if (!roomId.equals("0")) {
            // With push disabled nothing is joined, and connected keeps its previous value.
            if (PushUtils.getInstance().isPushEnabled()){
                PushUtils.getInstance().joinChatRoom(roomId,new ScoreRoomCallback(roomId){
                    @Override
                    public void onFail(int code) {
                        connected = false;
                        // Retries after 20000 ms. The task rechecks connected first, so a later
                        // success cancels the rejoin in effect.
                        handler.postDelayed(reconnectTask,20 * 1000);
                        Log.v("MatchPushManager","连接房间(失败):"+roomId);
                    }

                    @Override
                    public void onSuccess() {
                        connected = true;
                        Log.v("MatchPushManager","连接房间(成功):"+roomId);
                    }
                });
            }
        }
    }

    // 退出房间
    public void exitRoom(final String roomId) {
        if (PushUtils.getInstance().isPushEnabled()){
            PushUtils.getInstance().leaveChatRoom(roomId.toString(), new ICallback() {
                @Override
                public void onFail(int code) {
                    Log.v("MatchPushManager","退出房间(失败):"+roomId);
                }

                @Override
                public void onSuccess() {
                    Log.v("MatchPushManager","退出房间(成功):"+roomId);
                }
            });
        }
    }

    /**
     * When netial is false, the connection is marked lost and a retry is queued in 20 seconds.
     * Otherwise a retry runs at once unless the room is already connected.
     */
    public void onNetworkChanged(boolean netial) {
        Log.v("MatchPushManager","网络发生改变 当前状态连接:"+netial);
        if(!netial){
            connected = false;
            handler.postDelayed(reconnectTask,20 * 1000);
        }else{
            scheduleReconnect();
        }
    }
}
