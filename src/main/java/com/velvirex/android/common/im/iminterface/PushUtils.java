/*
 * Sets up and owns the IM client used for push rooms, and routes push-message listeners to the
 * receiver that matches the push type. init2 must run first. It chooses the client, settles the
 * global room id and starts the receiver on that room. Until it runs, imClient is null and each
 * room-id getter returns "0". The register methods read pushType on every call and forward the
 * callback to the NIM, RongYun or Juggle receiver. Room-join notifications store the latest state
 * and fan out in order to the listeners that were added.
 */
package com.velvirex.android.common.im.iminterface;

import android.content.Context;

import com.velvirex.android.common.im.GetPushRoomId;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.juggle.JuggleClient;
import com.velvirex.android.common.im.juggle.JuggleMessageReceive;
import com.velvirex.android.common.im.nim.NMessageReceive;
import com.velvirex.android.common.im.nim.NimClient;
import com.velvirex.android.common.im.parser.PushParsers;
import com.velvirex.android.common.im.ry.RyImClient;
import com.velvirex.android.common.im.ry.RyMessageReceive;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {
    private static PushUtils instance;
    private ThirdImClient imClient;
    private int pushType;
    /**
     * Stores the last status passed to notifyListRoomJoin. Nothing in this class reads it.
     */
    private int listRoomStatus;
    private String globalRoomId = "0";
    /**
     * Starts as true, and no method of this class changes it.
     */
    private boolean pushEnabled = true;
    private boolean detailRoomJoined = false;
    /**
     * Listeners are kept in insertion order and are called in that order. The add methods skip
     * null but do not check for duplicates.
     */
    private List<ListRoomJoinListener> listRoomListeners = new ArrayList<>();
    private List<DetailRoomJoinListener> detailRoomListeners = new ArrayList<>();


    private PushUtils() {

    }

    public static PushUtils getInstance() {
        if (instance == null) {
            synchronized (PushUtils.class) {
                if (instance == null) {
                    instance = new PushUtils();
                }
            }
        }
        return instance;
    }

    /**
     * PushParsers is added as both a detail-room and a list-room listener. Each call appends
     * another entry to each list.
     */
    private void registerDefaultListeners() {
        addDetailRoomJoinListener(PushParsers.getInstance());
        addListRoomJoinListener(PushParsers.getInstance());
    }

    /**
     * NIM releases its receiver, RongYun removes its listener and Juggle stops match receiving.
     * The receiver is chosen by the push type at the moment of the call.
     */
    public void removePushListeners() {
        if (getInstance().getPushType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().release();
        } else if (getInstance().getPushType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().removeOnRyReceiveMessageListener();
        } else if (getInstance().getPushType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().stopMatchReceive();
        }
    }

    /**
     * Returns "0" when init2 has not set a client. Otherwise it asks the client's freshly built
     * room-id provider.
     */
    public String getActiveSwitchRoomId2() {
        if (imClient != null) {
            return imClient.buildGetPushRoomId().getActiveSwitchRoomId();
        }
        return "0";
    }

    public String getGlobalRoomId() {
        return globalRoomId;
    }

    public String getDomainUpdateRoomId2() {
        if (imClient != null) {
            return imClient.buildGetPushRoomId().getDomainUpdateRoomId();
        }
        return "0";
    }

    public String getImGraySwitchRoomId2() {
        if (imClient != null) {
            return imClient.buildGetPushRoomId().getImGraySwitchRoomId();
        }
        return "0";
    }

    /**
     * The sport type selects the room id: 1 football, 2 basketball, 3 baseball, 5 tennis and 6
     * e-sport. 101 to 104 select the CSGO, LOL, KOG and DOTA2 e-sport rooms. For example, type 2
     * returns getBasketballListRoomId(). Types 4 and 7 match nothing and give "0". The result is
     * also "0" when there is no client or the provider is null.
     */
    public String getListRoomId(int type) {
        if (imClient != null) {
            GetPushRoomId getPushRoomId = imClient.buildGetPushRoomId();
            if (getPushRoomId != null) {
                if (type == 1) {
                    return getPushRoomId.getFootballListRoomId();
                } else if (type == 2) {
                    return getPushRoomId.getBasketballListRoomId();
                } else if (type == 5) {
                    return getPushRoomId.getTennisListRoomId();
                } else if (type == 3) {
                    return getPushRoomId.getBaseballListRoomId();
                } else if (type == 6) {
                    return getPushRoomId.getESportListRoomId();
                } else if (type == 104) {
                    return getPushRoomId.getESportDOTA2ListRoomId();
                } else if (type == 102) {
                    return getPushRoomId.getESportLOLListRoomId();
                } else if (type == 101) {
                    return getPushRoomId.getESportCSGOListRoomId();
                } else if (type == 103) {
                    return getPushRoomId.getESportKOGListRoomId();
                }
            }
        }
        return "0";
    }

    /**
     * Unlike the other room-id getters, this one also returns "0" when push is disabled.
     */
    public String getLiveGlobalRoomId2() {
        if (imClient != null && isPushEnabled()) {
            return imClient.buildGetPushRoomId().getLiveGlobalRoomId();
        }
        return "0";
    }

    public String getMemberLevelRoomId2() {
        if (imClient != null) {
            return imClient.buildGetPushRoomId().getMemberLevelRoomId();
        }
        return "0";
    }

    public ThirdImClient getImClient() {
        return imClient;
    }

    public int getPushType() {
        return pushType;
    }

    /**
     * pushType and globalRoomId are taken from the arguments before the client is chosen. An
     * unknown imType leaves imClient unchanged, which may still be null.
     */
    public void init2(int imType, String globalRoomId, Context context) {
        pushType = imType;
        this.globalRoomId = globalRoomId;
        if (imType == ThirdImClient.RongYunIM) {
            imClient = RyImClient.getInstance();
            imClient.init(context);
        } else if (imType == ThirdImClient.NIM) {
            imClient = NimClient.getInstance();
            imClient.init(context);
        } else if (imType == ThirdImClient.JUGGLEIM) {
            imClient = JuggleClient.getInstance();
            imClient.init(context);
        }
        // A provider room id overrides the argument unless it is "0". For example, argument "100"
        // with provider "200" gives "200", and provider "0" keeps "100". This override happens
        // only when push is enabled and a client exists.
        if (isPushEnabled() && imClient != null) {
            GetPushRoomId roomId = imClient.buildGetPushRoomId();
            if (roomId != null && !roomId.getGlobalRoomId().equals("0")) {
                this.globalRoomId = roomId.getGlobalRoomId();
            }
        }

        // The receiver is started on the settled globalRoomId. For this reason the override above
        // has to run first, or the receiver would listen on the argument's room.
        if (pushType == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().init(this.globalRoomId, context);
        } else if (pushType == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().init(this.globalRoomId, context);
        } else if (pushType == ThirdImClient.NIM) {
            if (imClient != null) {
                NMessageReceive.getInstance().handleMessage(this.globalRoomId);
                // For NIM the message handler is attached before the join request. The join's
                // success or failure is ignored.
                imClient.joinChatRoom(String.valueOf(this.globalRoomId), new ICallback() {

                    @Override
                    public void onSuccess() {
                        // Ignore
                    }

                    @Override
                    public void onFail(int paramInt) {
                        // Ignore
                    }
                });
            }
        }

        // The default listeners are registered only after the client and the receiver are set up.
        if (isPushEnabled()) {
            registerDefaultListeners();
        }
    }

    /**
     * Called once the IM login succeeds: the receivers of the current push type start listening.
     */
    public void onImLoginSuccess() {
        registerPushListeners();
    }

    /**
     * Stops the receivers, then logs the client out. Before init2 there is no client to log out.
     */
    public void logout() {
        removePushListeners();
        if (imClient != null) {
            imClient.logout();
        }
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * msgCount is always passed as -1. When there is no client, nothing is sent and the callback
     * never fires.
     */
    public void joinChatRoom(String roomId, ICallback callBack) {
        if (imClient != null) {
            imClient.joinChatRoom(roomId, -1, callBack);
        }
    }

    public void leaveChatRoom(String roomId, ICallback callBack) {
        if (imClient != null) {
            imClient.leaveChatRoom(roomId, callBack);
        }
    }

    public void addDetailRoomJoinListener(DetailRoomJoinListener listener) {
        if (listener != null) {
            detailRoomListeners.add(listener);
        }
    }

    public void addListRoomJoinListener(ListRoomJoinListener listener) {
        if (listener != null) {
            listRoomListeners.add(listener);
        }
    }

    /**
     * Only RongYun and Juggle have a step here. For NIM, message handling is attached in init2.
     */
    public void registerPushListeners() {
        if (getInstance().getPushType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerRyReceiveMessageListener();
        } else if (getInstance().getPushType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().startMatchReceive();
        }
    }

    /**
     * This method and the register methods below share one pattern. NIM and Juggle set a typed
     * callback, while RongYun passes it to a registerReceiveMessageListener overload. A push type
     * that matches none of the three ignores the callback.
     */
    public void registerActiveListener(IReceiveActiveMessageCallBack callBack) {
        if (getInstance().getPushType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().setActiveMessageCallBack(callBack);
        } else if (getInstance().getPushType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(callBack);
        } else if (getInstance().getPushType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().setActiveCallBack(callBack);
        }
    }

    public void registerAnchorInfoListener(IReceiveAnchorInfoMessageCallBack callBack) {
        if (getInstance().getPushType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().setAnchorInfoMessageCallBack(callBack);
        } else if (getInstance().getPushType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(callBack);
        } else if (getInstance().getPushType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().setAnchorInfoCallBack(callBack);
        }
    }

    public void registerDomainUpdateListener(IReceiveDomainUpdateMessageCallBack callBack) {
        if (getInstance().getPushType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().setDomainUpdateMessageCallBack(callBack);
        } else if (getInstance().getPushType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(callBack);
        } else if (getInstance().getPushType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().setDomainUpdateCallBack(callBack);
        }
    }

    public void registerImGraySwitchListener(IReceiveImGraySwitchMessageCallBack callBack) {
        if (getInstance().getPushType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().setImGraySwitchMessageCallBack(callBack);
        } else if (getInstance().getPushType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(callBack);
        } else if (getInstance().getPushType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().setImGraySwitchCallBack(callBack);
        }
    }

    public void registerMatchListener(IReceiveMatchMessageCallBack matchMessageCallBack) {
        if (getInstance().getPushType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().setMatchMessageCallBack(matchMessageCallBack);
        } else if (getInstance().getPushType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(matchMessageCallBack);
        } else if (getInstance().getPushType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().setMatchCallBack(matchMessageCallBack);
        }
    }

    public void registerMemberListener(IReceiveMemberMessageCallBack memberMessageCallBack) {
        if (getInstance().getPushType() == ThirdImClient.NIM) {
            NMessageReceive.getInstance().setMemberMessageCallBack(memberMessageCallBack);
        } else if (getInstance().getPushType() == ThirdImClient.RongYunIM) {
            RyMessageReceive.getInstance().registerReceiveMessageListener(memberMessageCallBack);
        } else if (getInstance().getPushType() == ThirdImClient.JUGGLEIM) {
            JuggleMessageReceive.getInstance().setMemberCallBack(memberMessageCallBack);
        }
    }

    /**
     * The joined flag is stored before any listener runs. Each non-null listener is then called
     * synchronously on the caller's thread, in the order it was added.
     */
    public void notifyDetailRoomJoin(int sportType, int matchId, int roomType, boolean joined) {
        this.detailRoomJoined = joined;
        List<DetailRoomJoinListener> listeners = this.detailRoomListeners;
        if (listeners != null) {

            for (DetailRoomJoinListener t : listeners) {
                if (t != null) {
                    t.onDetailRoomJoin(sportType, matchId, roomType, joined);
                }
            }
        }
    }

    /**
     * The status is stored first and then passed to each non-null list-room listener, in the order
     * the listeners were added.
     */
    public void notifyListRoomJoin(int status) {
        this.listRoomStatus = status;
        if (detailRoomListeners != null) {

            for (ListRoomJoinListener listener : listRoomListeners) {
                if (listener != null) {
                    listener.onListRoomJoin(status);
                }
            }
        }
    }

    /**
     * Receives the status passed to notifyListRoomJoin.
     */
    public interface ListRoomJoinListener {
        void onListRoomJoin(int status);
    }

    /**
     * Receives the sport type, match id, room type and joined flag passed to notifyDetailRoomJoin.
     */
    public interface DetailRoomJoinListener {
        void onDetailRoomJoin(int sportType, int matchId, int roomType, boolean joined);
    }
}
