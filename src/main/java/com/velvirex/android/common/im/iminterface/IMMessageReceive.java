/*
 * Routes chat-message receiving to whichever IM receiver matches the type held by the IMUtils
 * singleton. Each method reads IMUtils.getImType() at the moment it is called and forwards to the
 * RongYun or Juggle receiver singleton. Any other type, including NIM, makes each method a no-op.
 * If the IM type changes between calls, later calls go to the other receiver, and the listener set
 * up on the first one stays in place.
 */
package com.velvirex.android.common.im.iminterface;

import android.content.Context;

import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.juggle.JuggleMessageReceive;
import com.velvirex.android.common.im.ry.RyMessageReceive;

public class IMMessageReceive {
    private static IMMessageReceive instance;

    private IMMessageReceive() {
    }

    /**
     * The instance is created lazily on the first call. The lock is taken only while the field is
     * still null.
     */
    public static IMMessageReceive getInstance() {
        if (instance == null) {
            synchronized (IMMessageReceive.class) {
                if (instance == null) {
                    instance = new IMMessageReceive();
                }
            }
        }
        return instance;
    }

    /**
     * The numeric room id becomes a decimal string through concatenation, so 123 becomes "123",
     * before it is given to the receiver's init.
     */
    public void initReceive(long roomId, Context context) {
        if (IMUtils.getInstance().getImType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().init(roomId + "", context);
        } else if (IMUtils.getInstance().getImType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().init(roomId + "", context);
        }
    }

    /**
     * RongYun keeps the callback as a receive listener. Juggle starts chat receiving and gives it
     * the callback. Which one runs depends on the IM type at the moment of the call.
     */
    public void registerChatMessageCallback(IReceiveChatMessageCallBack callBack) {
        if (IMUtils.getInstance().getImType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(callBack);
        } else if (IMUtils.getInstance().getImType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().startChatReceive(callBack);
        }
    }

    /**
     * This undoes registerChatMessageCallback for the current IM type. RongYun removes its
     * listener and Juggle stops chat receiving.
     */
    public void removeMessageListener() {
        if (IMUtils.getInstance().getImType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().removeOnReceiveMessageListener();
        } else if (IMUtils.getInstance().getImType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().stopChatReceive();
        }
    }
}
