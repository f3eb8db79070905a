/*
 * Runs as a background service that logs into a third-party IM client, joins several push chat
 * rooms, and routes pushed messages into shared preferences, helper singletons and LiveEventBus
 * channels. initService registers the static message listeners with PushUtils, builds a one-thread
 * executor, takes the IM client and global room id, then starts login. Login results come back
 * through mHandler. Success joins the rooms. A failed login schedules a relogin after 60 seconds
 * unless the code is 2 or 4, and a failed main-room join is retried after 60 seconds while logged
 * in. onDestroy logs out, stops observers, shuts the executor down and drops every pending handler
 * message.
 */
package com.velvirex.android1.app.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.anchor.LiveBroadcastMsg;
import com.velvirex.android.anchor.LiveGiftFeedback;
import com.velvirex.android.anchor.LiveWealthLevel;
import com.velvirex.android.anchor.LuckyPkgMsg;
import com.velvirex.android.anchor.VipBigGiftGlobalMarquee;
import com.velvirex.android.anchor.VipOpenEmperor;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.ActivityHelper;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.bean.MatchTabBean;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.im.GrayImHelper;
import com.velvirex.android.common.im.ImActiveType;
import com.velvirex.android.common.im.ImHttpApi;
import com.velvirex.android.common.im.ImPsParser;
import com.velvirex.android.common.im.PsCmd;
import com.velvirex.android.common.im.PushMemberBean;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.iminterface.ICallback;
import com.velvirex.android.common.im.iminterface.IChatRoomOnlineStatus;
import com.velvirex.android.common.im.iminterface.ILoginCallback;
import com.velvirex.android.common.im.iminterface.IReceiveActiveMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveImGraySwitchMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveMemberMessageCallBack;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.service.BaseService;
import com.velvirex.android.common.threadpool.SingleThreadPool;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.AppendFile;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.ltty.util.ScoreTabUtil;
import com.velvirex.android.ltty4.TYDomainProviderSDK;
import com.velvirex.android.ltty4.callback.Callback;
import com.velvirex.android.mission.LineServiceData2;
import com.velvirex.android.utils.GreenAnchorFillerUtil;
import com.velvirex.android.widget.pushView.NoticeManager;
import com.velvirex.android7.loglib.Logan;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rxhttp.wrapper.utils.GsonUtil;

public class LiveAnchorService extends BaseService {
    public static final String CHANNEL_ID = "com.velvirex.android.PushMessageService";
    private static final String TAG = "PushMessageService";
    public static final String SERVERNAME = "PushMessageService";
    /**
     * Static, so it is shared across instances. It holds "0" until initService copies the global
     * room id from PushUtils, and it is read by joinChatRoom and by the status log lines.
     */
    private static String matchPushRoomId = "0";

    /**
     * Set to true at the start of initService and back to false in onDestroy, and exposed through
     * isRunning.
     */
    private static boolean running = false;

    public boolean flag = true;
    /**
     * Set by the login callback. It decides whether a failed join of the main push room is
     * retried.
     */
    private boolean isLogin = false;

    private ThreadPoolExecutor threadPoolExecutor = null;
    private ThirdImClient mThirdImClient;

    /**
     * Each parser is tried in turn, and the first one that consumes the message ends handling. For
     * example, messageType "0" with clientType "1" and this app's channel in the list updates the
     * match tab and stops. Anything the two parsers reject is read as LineServiceData2.
     */
    private static IReceiveActiveMessageCallBack mActiveMessageCallBack = (sessionId, content) -> {
        Logan.record(TAG, "===获取活跃用户content成功===" + content);
        if (!TextUtils.isEmpty(content)) {
            if (isMatchTabChanged(content)) {
                return;
            } else if (isUpdataLiveMode(content)) {
                return;
            } else {
                LineServiceData2 serviceData = JsonUtil.fromJson(content, LineServiceData2.class);
                // Both version and channel must equal this build's values and status must be 1,
                // otherwise the message changes nothing.
                if (serviceData != null && TextUtils.equals(serviceData.getVersion(), AppUtils.getVersionName()) && TextUtils.equals(serviceData.getChannel(), AppUtils.getChannel())) {
                    if (serviceData.getStatus() == 1) {
                        Logan.record(TAG, "===获取活跃用户 更新开关===");
                        AndroidSpUtils.put("SP_Active_User_Switch", serviceData.getActiveUserSwitch());
                        AndroidSpUtils.put("sp_force_login_switch", serviceData.getForceLoginSwitch());
                        AndroidSpUtils.put("sp_show_gift_exchange_switch", serviceData.getShowGiftExchangeSwitch());
                        //获取灰色主播
                        GreenAnchorFillerUtil.INSTANCE.queryNotGreenLive();
                    }
                }
            }
        }
    };


    public static boolean isRunning() {
        return running;
    }

    /**
     * Runs when the 4000-slot queue is full. While the queue holds more than 3500 tasks it drops
     * the oldest ones, up to 100 per call, then requests a GC if more than 3000 remain and
     * resubmits the rejected task. If the executor is shut down the task is silently dropped.
     */
    public static class MyRejectedExecutionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (executor != null && !executor.isShutdown()) {
                // 队列过长时丢弃最早的任务，每次最多100个
                for (int i = 0; i < 100; i++) {
                    // Worked case: a full queue of 4000 loses 100 tasks and ends at 3900, which is
                    // still above 3000, so gc is requested before the task is queued into the
                    // freed slot.
                    if (executor.getQueue().size() > 3500) {
                        executor.getQueue().poll();
                    } else {
                        break;
                    }
                }
                if (executor.getQueue().size() > 3000) {
                    System.gc();
                }

                executor.execute(r);
            }
        }
    }

    /**
     * Used by getIMToken to fetch an IM token over HTTP.
     */
    protected ImHttpApi imHttpApi = new ImHttpApi();

    @Override
    public void initService() {
        // Set before the try, so isRunning reports true even if a registration below throws.
        running = true;
        try {
            // Listeners are registered before login, so rooms joined after a successful login
            // already have handlers attached.
            PushUtils.getInstance().registerMatchListener(mIReceiveMatchMessageCallBack);
            PushUtils.getInstance().registerAnchorInfoListener(mIReceiveAnchorHotMessageCallBack);
            PushUtils.getInstance().registerImGraySwitchListener(mIReceiveRoomMessageCallBack);
            PushUtils.getInstance().registerDomainUpdateListener(mIReceiveDomainMessageCallBack);
            PushUtils.getInstance().registerMemberListener(mIReceiveMemberLevelMessageCallBack);
            PushUtils.getInstance().registerActiveListener(mActiveMessageCallBack);
            // One worker thread with no keep-alive, a bounded queue of 4000, and
            // MyRejectedExecutionHandler for overflow.
            threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(4000), new MyRejectedExecutionHandler());
            mThirdImClient = PushUtils.getInstance().getImClient();
            // Must be read before LoginIM, because joinChatRoom uses it once login succeeds.
            matchPushRoomId = PushUtils.getInstance().getGlobalRoomId();
            LoginIM();
        } catch (Exception e) {
            Logan.log(TAG, "initService:" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Fetches a token for uid, then logs in with that uid and token through the supplied callback.
     * isLogin is passed to the HTTP call as given; LoginIM sends 1 when the client already has a
     * device uid and 0 for a generated id. On HTTP failure only a log is written. loginCallback is
     * not called, so this path schedules no retry.
     */
    public void getIMToken(String uid, int isLogin, ILoginCallback loginCallback) {
        Logan.record(TAG, "开始获取token/uid=" + DefaultV.orEmpty(uid) + "/isLogin=" + isLogin);
        imHttpApi.fetchNimAccid(uid, isLogin, new OnUICallback<String>() {
            @Override
            public void onUISuccess(String s) {
                Logan.record(TAG, "获取token成功");
                mThirdImClient.login(uid, s, loginCallback);
            }

            @Override
            public void onUIFailed(int code, String msg) {
                Logan.record(TAG, "获取token失败" + "code=" + code + "/" + "msg=" + DefaultV.orEmpty(msg));
                Logan.log(TAG, "getNIMToken onFailed errCode:" + code);
            }
        });
    }

    /**
     * Parsing is handed to SingleThreadPool, so the IM receive callback returns at once.
     */
    private static final IReceiveMatchMessageCallBack mIReceiveMatchMessageCallBack = (sessionId, key, content) ->
            SingleThreadPool.getInstance().execute(() -> {
                ImPsParser.parseAndPush(sessionId, key, content);
            });

    /**
     * Empty content is ignored. Any exception from parsing the domain response is logged and
     * swallowed.
     */
    private static final IReceiveDomainUpdateMessageCallBack mIReceiveDomainMessageCallBack = (sessionId, content) -> {
        try {
            Logan.log(TAG, "域名更新消息处理:" + content);
            if (!TextUtils.isEmpty(content)) {
                System.out.println("域名更新消息处理:" + content);
                TYDomainProviderSDK.parseDomainResponse(content);
            }
        } catch (Exception e) {
            Logan.log(TAG, "域名更新消息处理:" + e.getMessage());
            e.printStackTrace();
        }
    };
    /**
     * 主播热度消息处理
     */
    private static IReceiveAnchorInfoMessageCallBack mIReceiveAnchorHotMessageCallBack = (sessionId, content) -> {
        AppendFile.append(sessionId, content);
        Logan.log(TAG, "IReceiveAnchorInfoMessageCallBack:+sessionId" + sessionId + "=content:" + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int type = jsonObject.optInt("type");
                String data = jsonObject.optString("data");
                if (1 == type) {
                    LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).post((AnchorInfo) GsonUtil.fromJson(data, AnchorInfo.class));
                } else if (2 == type) {
                    LiveEventBus.get("KEY_IMReceiveAnchorVipOpenEmperorMessageObserver", VipOpenEmperor.class).post((VipOpenEmperor) GsonUtil.fromJson(data, VipOpenEmperor.class));
                } else if (3 == type) {
                    LiveEventBus.get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class).post((VipBigGiftGlobalMarquee) GsonUtil.fromJson(data, VipBigGiftGlobalMarquee.class));
                } else if (4 == type) {
                    LiveEventBus.get("KEY_IMReceiveAnchorWealthLevelChangeMessageObserver", LiveWealthLevel.class).post((LiveWealthLevel) GsonUtil.fromJson(data, LiveWealthLevel.class));
                } else if (5 == type) {
                    LiveEventBus.get("KEY_IMReceiveAnchorGiftFeedbackMessageObserver", LiveGiftFeedback.class).post((LiveGiftFeedback) GsonUtil.fromJson(data, LiveGiftFeedback.class));
                } else if (6 == type) {
                    LiveEventBus.get("KEY_IMReceiveAnchorBroadcasteMessageObserver", LiveBroadcastMsg.class).post((LiveBroadcastMsg) GsonUtil.fromJson(data, LiveBroadcastMsg.class));
                } else if (7 == type) {
                    // The keys for types 7 to 9 end in extra characters, so subscribers must use
                    // these exact strings to receive the posts.
                    LiveEventBus.get("KEY_IMReceiveAnchorBroadcastRefuseMessageObserver——", LiveBroadcastMsg.class).post((LiveBroadcastMsg) GsonUtil.fromJson(data, LiveBroadcastMsg.class));
                } else if (8 == type) {
                    LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver——s——", LuckyPkgMsg.class).post((LuckyPkgMsg) GsonUtil.fromJson(data, LuckyPkgMsg.class));
                } else if (9 == type) {
                    LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver——s——", LuckyPkgMsg.class).post((LuckyPkgMsg) GsonUtil.fromJson(data, LuckyPkgMsg.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 会员推送的数据
     */
    private static IReceiveMemberMessageCallBack mIReceiveMemberLevelMessageCallBack = (sessionId, content) -> {
        // All handling runs on the main thread because it may show notices.
        AppUtils.postOnMainThread(() -> {
            Logan.log(TAG, "会员体系推送:" + content);
            try {
                UserInfo info = LoginManager.getUserInfo();
                if (info == null) {
                    return;
                }
                // The push is dropped when no user is logged in, the content is empty, parsing
                // fails, or the uid in the payload differs from the current user's.
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                PushMemberBean bean = JsonUtil.fromJson(content, PushMemberBean.class);
                if (bean == null || bean.getUid() != info.getUid()) {
                    return;
                }
                // Type 1 shows a level notice, with the numeric value converted to a string. Every
                // other type shows a member notice, unless there is no top activity or the top one
                // is SplashActivity.
                if (bean.getType() == 1) {
                    Logan.log(TAG, "会员体系推送2222222:");
                    NoticeManager.getInstance().showLevelNotice(bean.getContent(), bean.getValue() + "");
                } else {
                    //推送会员相关消息
                    Activity activity = ActivityHelper.getTopActivity();
                    if (activity == null) {
                        return;
                    }
                    if (activity.getClass().getSimpleName().equals("SplashActivity")) {
                        return;
                    }
                    NoticeManager.getInstance().showMemberNotice(bean);
                }
            } catch (Exception e) {
                Logan.log(TAG, "会员体系推送:" + e.getMessage());
                e.printStackTrace();
            }
        });
    };

    /**
     * Only logs status and join codes together with the current main room id.
     */
    static IChatRoomOnlineStatus iChatRoomOnlineStatus = new IChatRoomOnlineStatus() {
        @Override
        public void onlineStatus(int status) {
            Logan.log(TAG, "chatRoom(" + matchPushRoomId + ") online status code:" + status);
        }

        @Override
        public void onJoinStatus(int status) {
            Logan.log(TAG, "chatRoom(" + matchPushRoomId + ") onJoin Status code:" + status);
        }
    };

    private synchronized void observeUserOnlineStatus() {
        // Passes a null observer, so only the client's own handling of user status changes
        // applies.
        mThirdImClient.observeUserOnlineStatus(null);
    }

    /**
     * Success marks the service logged in, saves the login info, and posts LOGIN_SUCEESS so the
     * handler joins the rooms. Failure clears the client's token on code 302, then posts
     * LOGIN_FAIL with the code in arg1.
     */
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(String verifyId, String uid) {
            Logan.log(TAG, "IM login success");
            isLogin = true;
            PushUtils.getInstance().onImLoginSuccess();
            mThirdImClient.savePushLoginInfo(verifyId, uid);
            // The join goes through mHandler so it runs on the handler's thread rather than on the
            // IM callback thread.
            sendHnadlerMessage(1, 0);
            mThirdImClient.getIMName();
        }

        @Override
        public void onFail(int code) {
            Logan.log(TAG, mThirdImClient.getIMName() + " login fail code:" + code);
            if (code == 302) {
                if (mThirdImClient != null) {
                    mThirdImClient.clearToken();
                }
            }
            sendHnadlerMessage(2, code);
            isLogin = false;
        }
    };

    /**
     * The switch room carries either a PsCmd or an ImActiveType. A payload with both active and
     * gray IM fields goes to the ImActiveType branch. Any other non-null PsCmd parse is handled as
     * a command and stops here.
     */
    private static IReceiveImGraySwitchMessageCallBack mIReceiveRoomMessageCallBack = new IReceiveImGraySwitchMessageCallBack() {
        @Override
        public void onImGraySwitchMessage(String sessionId, String content) {
            Logan.verbose("聊天室/switch", "聊天室切换推送/content=" + DefaultV.orEmpty(content));
            if (TextUtils.isEmpty(content)) {
                return;
            }
            try {
                PsCmd cmd = JsonUtil.fromJson(content, PsCmd.class);
                ImActiveType imActiveType = JsonUtil.fromJson(content, ImActiveType.class);
                if (cmd != null && (imActiveType == null || imActiveType.getActiveIm() == null || imActiveType.getGrayIm() == null)) {
                    handlePushCmd(cmd);
                    return;
                }

                if (imActiveType != null) {
                    //页面灰色切换是否要显示tip
                    if (imActiveType.getActiveIm().equals(GrayImHelper.getInstance().getActiveIm()) && imActiveType.getGrayIm().equals(GrayImHelper.getInstance().getGrayIm()))
                        return;
                    // The tip is shown only when the active IM changes. A change of the gray IM
                    // alone posts false.
                    boolean isTipShow = !imActiveType.getActiveIm().equals(GrayImHelper.getInstance().getActiveIm());
                    GrayImHelper.getInstance().setActiveIm(imActiveType.getActiveIm());
                    GrayImHelper.getInstance().setGrayIm(imActiveType.getGrayIm());
                    // Example: active "2" with gray "2" leaves active as "2" and resets gray to
                    // "0".
                    if (!TextUtils.isEmpty(GrayImHelper.getInstance().getActiveIm()) && GrayImHelper.getInstance().getActiveIm().equals(GrayImHelper.getInstance().getGrayIm())) {
                        GrayImHelper.getInstance().setGrayIm("0");
                    }

                    GrayImHelper.getInstance().setTipShow(isTipShow);
                    LiveEventBus.get("KEY_IMReceiveGrayMessageObserver").post(isTipShow);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only cmdType 0 acts: it asks the domain SDK for domains, and
     * HandlerTimerService.updateDomain runs in the SDK callback. Any other cmdType is ignored.
     */
    private static void handlePushCmd(PsCmd cmd) {
        if (cmd.cmdType == 0) {
            TYDomainProviderSDK.requestDomains(new Callback<Void>() {
                @Override
                public void onCallback(Void aVoid) {
                    HandlerTimerService.updateDomain();
                }
            });
        }
    }

    /**
     * Joins five rooms: the main push room, the gray switch room, the domain update room, the
     * member level room and the active user room. Only a failure of the main room join is retried,
     * after 60 seconds and only while isLogin is true. Because the retry calls this method again,
     * all five rooms are re-joined.
     */
    private synchronized void joinChatRoom() {
        Logan.log(TAG, "joinChatRoom roomId:" + matchPushRoomId);
        // The status observer is attached before joining so that status changes during the join
        // are logged.
        observeChatRoomOnlineStatus();
        String roomId = String.valueOf(matchPushRoomId);
        mThirdImClient.joinChatRoom(roomId, new ICallback() {
            @Override
            public void onSuccess() {
                Logan.log(TAG, "joinChatRoom onSuccess");
            }

            @Override
            public void onFail(int code) {
                Logan.log(TAG, "joinChatRoom onFail");
                if (isLogin) {
                    sendMessageDelayed(JOIN_ROOM_FAIL, code, 60000L);
                }
            }
        });

        //切换聊天室
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getImGraySwitchRoomId2()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("聊天室/switch", "加入云信聊天室切换推送成功");
            }

            @Override
            public void onFail(int i) {
                Logan.verbose("聊天室/switch", "加入云信聊天室切换推送成功");
            }
        });

        //域名更新
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getDomainUpdateRoomId2()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("聊天室/DomainUpdate", "加入云信聊天室切换推送成功");
            }

            @Override
            public void onFail(int i) {
                Logan.verbose("聊天室/DomainUpdate", "加入云信聊天室切换推送成功");
            }
        });

        //会员体系推送
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getMemberLevelRoomId2()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("会员体系_join_room", "加入云信会员体系经验值推送成功");
            }

            @Override
            public void onFail(int i) {
                Logan.verbose("会员体系_join_room", "加入云信会员体系经验值推送失败");
            }
        });

        //活跃用户
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getActiveSwitchRoomId2()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose(TAG, "join云信房间活跃用户成功" + PushUtils.getInstance().getActiveSwitchRoomId2());
            }

            @Override
            public void onFail(int i) {
                Logan.verbose(TAG, "join云信活跃用户房间失败");
            }
        });

    }


    private synchronized void observeChatRoomOnlineStatus() {
        mThirdImClient.observeChatRoomOnlineStatus(String.valueOf(matchPushRoomId), iChatRoomOnlineStatus);
    }


    /**
     * Codes carried in Message.what. For LOGIN_FAIL and JOIN_ROOM_FAIL, arg1 holds the failure
     * code.
     */
    private static final int JOIN_ROOM_FAIL = 3;
    private static final int LOGIN_FAIL = 2;
    private static final int LOGIN_SUCEESS = 1;
    private static final int RELOGIN_IM = 4;
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds this
     * service. Returning false also lets Handler.handleMessage run.
     */
    private Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case LOGIN_SUCEESS:
                joinChatRoom();
                break;
            case LOGIN_FAIL:
                handleLoginFail(msg.arg1);
                break;
            case JOIN_ROOM_FAIL:
                joinChatRoom();
                break;
            case RELOGIN_IM:
                reLolinIM();
                break;
        }
        return false;
    });

    /**
     * The client type and the stored credentials pick the login path. RongYun and Juggle clients
     * only receive the callback. Another client logs in directly when it has both uid and token.
     * With a uid but no token, it fetches a token with isLogin 1. With no uid, it fetches one for
     * the 32-character device id, or for a fresh UUID if that id is empty, with isLogin 0.
     */
    private void LoginIM() {
        // User online status is observed before any login attempt.
        observeUserOnlineStatus();
        String uid = mThirdImClient.getDeviceId();
        String token = mThirdImClient.getDeviceToken();
        String id = AppUtils.getDeviceId32();
        if (mThirdImClient.getType() == ThirdImClient.RongYunIM || mThirdImClient.getType() == ThirdImClient.JUGGLEIM) {
            mThirdImClient.setLoginCallback(mILoginCallback);
        } else if (uid != null && !uid.isEmpty() && token != null && !token.isEmpty()) {
            Logan.log(TAG, mThirdImClient.getIMName() + " login IM uid:" + uid);
            mThirdImClient.login(uid, token, mILoginCallback);
        } else if (uid != null && !uid.isEmpty() && TextUtils.isEmpty(token)) {
            getIMToken(uid, 1, mILoginCallback);
        } else {
            getIMToken(TextUtils.isEmpty(id) ? AppUtils.generateUuid() : id, 0, mILoginCallback);
        }
    }

    /**
     * Posts the message for immediate handling. Nothing is sent if mHandler is null.
     */
    private void sendHnadlerMessage(int type, int arg1) {
        if (mHandler != null) {
            Message message = new Message();
            message.what = type;
            message.arg1 = arg1;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Same as sendHnadlerMessage but delayed by the given milliseconds. Exceptions are printed and
     * swallowed.
     */
    private void sendMessageDelayed(int type, int arg1, long time) {
        try {
            if (mHandler != null) {
                Message message = new Message();
                message.what = type;
                message.arg1 = arg1;
                mHandler.sendMessageDelayed(message, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 2 and 4 are logged as a token error from the server and are not retried. Any other
     * code, for example 302 (whose token was already cleared in onFail), schedules RELOGIN_IM
     * after 60 seconds.
     */
    private void handleLoginFail(int code) {
        Logan.log(TAG, "handleLoginFail code:" + code);
        if (4 != code && 2 != code) {
            sendMessageDelayed(RELOGIN_IM, 0, 60000L);
        } else {
            Logan.log(TAG, "handleLoginFail 服务端返回的token错误, code" + code);
        }
    }


    /**
     * Logs out through PushUtils first, so LoginIM starts a new session from scratch.
     */
    private void reLolinIM() {
        PushUtils.getInstance().logout();
        LoginIM();
    }

    /**
     * Returns true only when messageType is "0", clientType is "1", and this app's channel appears
     * in the comma-separated channel list. In that case the content string is parsed into a
     * MatchTabBean and applied. Items are compared without trimming, so for app channel "2" the
     * list "1,2,3" matches but "1, 2" does not. A missing clientType, channel or content makes
     * getString throw, which is logged and returns false.
     */
    private static boolean isMatchTabChanged(String content) {
        //{"messageType":"0","content":"{\"k\":\"v1\"}","clientType":"1","channel":"1,2,3"}
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.has("messageType")) return false;
            String messageType = jsonObject.getString("messageType");
            String clientType = jsonObject.getString("clientType");
            if (TextUtils.equals(messageType, "0") && TextUtils.equals(clientType, "1")) {
                String channel = jsonObject.getString("channel");
                if (TextUtils.isEmpty(channel)) {
                    return false;
                }
                String[] channelArr = channel.split(",");
                for (String item : channelArr) {
                    if (TextUtils.equals(item, AppUtils.getChannel())) {
                        MatchTabBean tabBean = (MatchTabBean) GsonUtil.fromJson(jsonObject.getString("content"), MatchTabBean.class);
                        ScoreTabUtil.INSTANCE.updateMatchTab(tabBean);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getJsonObject: ", e);
        }
        return false;
    }

    /**
     * 判断是否更新直播模式
     */
    private static boolean isUpdataLiveMode(String content) {
        //{"messageType":"1","content":"{\"k\":\"v1\"}","version":"1.0.0","clientType":"1","channel":"1,2,3"}
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.has("messageType")) return false;
            String messageType = jsonObject.getString("messageType");
            String clientType = jsonObject.getString("clientType");
            String version = jsonObject.getString("version");
            if (TextUtils.equals(messageType, "1") && TextUtils.equals(clientType, "1") &&version.equals(AppUtils.getVersionName())) {
                String channel = jsonObject.getString("channel");
                if (TextUtils.isEmpty(channel)) {
                    return false;
                }
                String[] channelArr = channel.split(",");
                for (String item : channelArr) {
                    if (TextUtils.equals(item, AppUtils.getChannel())) {
                        LiveEventBus.get("KEY_UPDATE_LIVEMODEL_TIP", Boolean.class).post(true);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getJsonObject: ", e);
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Delegates entirely to BaseService, so the restart behaviour is whatever the base class
        // returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public String getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public String getServerName() {
        return SERVERNAME;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // running is cleared right after the base teardown, so isRunning reports false from here
        // on.
        running = false;
        PushUtils.getInstance().logout();
        if (null != mThirdImClient) {
            mThirdImClient.unObserveUserOnlineStatus();
            // Both observers are detached only when the client was obtained in initService.
            mThirdImClient.unObserveChatRoomOnlineStatus();
        }

        if (threadPoolExecutor != null) {
            try {
                // shutdown lets already queued tasks finish. The field is then nulled.
                threadPoolExecutor.shutdown();
                threadPoolExecutor = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mHandler != null) {
            // Drops pending delayed relogin and rejoin messages, so no retry runs after the
            // service is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        Logan.log(TAG, "onDestroy");
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported: the service is used only in started mode.
        return null;
    }
}
