/*
 * Supplies a chat room screen with data loaded from the live, IM and common HTTP APIs, and with
 * local helpers for message content. Each load method sends one request and writes its result into
 * a public LiveData field; some also set a has* flag that the screen can read later. checkMsg
 * sends an outgoing message through ImMessageHelper and posts the checked result to msgCheckData.
 * containSelf, getMoute and handleMsgLink work synchronously on data the caller already holds.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.HornBean;
import com.velvirex.android.baselib.data.live.NoticeBean;
import com.velvirex.android.baselib.data.live.UserVipInfo;
import com.velvirex.android.baselib.data.live.data.entity.VipConfig;
import com.velvirex.android.baselib.data.match.ChatTxtColor;
import com.velvirex.android.baselib.data.match.LivePackData;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.ImHttpApi;
import com.velvirex.android.common.im.ImMessageHelper;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.config.api.CommonApi;
import com.velvirex.android.ltty1.data.ChatRoomIdentity;

import java.util.List;

public class TopicChatVM extends BaseViewModel {

    LiveHttpApi api = new LiveHttpApi();
    ImHttpApi imHttpApi = new ImHttpApi();
    private CommonApi commonApi = new CommonApi();
    public LiveDataWrap<String> muteUserDate = new LiveDataWrap();
    public MutableLiveData<UserVipInfo> userVipData = new MutableLiveData<>();
    public MutableLiveData<ChatTxtColor> chatColorData = new MutableLiveData<>();
    public MutableLiveData<List<LivePackData>> barrageData = new MutableLiveData<>();
    public MutableLiveData<List<HornBean>> hornInfo = new MutableLiveData<>();
    /**
     * hasTxtColor and hashorn are set by getChatColors and getHornInfo: true after a non-null
     * response, false after a failure, and false before any response arrives.
     */
    public boolean hasTxtColor, hasBarrage, hashorn;
    public MutableLiveData<Integer> identityData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ChatMsgBody>> msgCheckData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeData = new MutableLiveData<>();
    public LiveDataWrap<CommonBannerInfo> topBannerData = new LiveDataWrap<>();

    private final ImMessageHelper messageHelper = new ImMessageHelper();

    public TopicChatVM(@NonNull Application application) {
        super(application);
    }

    public void checkMsg(ChatMsgBody body, String chatType, String roomId) {
        // Fixes the session type to "LIVE_CHAT_ROOM" and the title to null, and passes chatType as
        // the sender id and roomId as the receiver id of the five-argument form.
        checkMsg(body, "LIVE_CHAT_ROOM", null, chatType, roomId);
    }

    public void checkMsg(ChatMsgBody body, String sessionType, String sessionTitle, String fromId, String toId) {
        if (body == null) return;
        // A null body returns without posting anything. The result arrives through a lambda that
        // calls setValue, which LiveData only allows on the main thread.
        messageHelper.sendMessage(body, 3, sessionType, fromId, toId, this, data -> msgCheckData.setValue(data));
    }

    /**
     * 发送喇叭消息
     */
    public void sendHornMsg(String sendUid, String recUid, String micName, String content, String hornType, String roomId, LifecycleCallback<List<HornBean>> callback) {
        api.useHorn(sendUid, recUid, micName, content, hornType, roomId, callback);
    }

    public void getUserVipInfo() {
        api.getVipConfig(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onSuccess(VipConfig vipConfig) {
                // A null config posts nothing, while a config without nobility info posts null, so
                // observers must handle a null value; a failure leaves userVipData unchanged.
                if (vipConfig != null) {
                    UserVipInfo vipInfo = vipConfig.getNobility();
                    if (vipInfo != null) {
                        userVipData.setValue(vipInfo);
                    } else {
                        userVipData.setValue(null);
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    public void getChatColors() {
        api.getChatTxtColor(new ScopeCallback<ChatTxtColor>(this) {
            @Override
            public void onSuccess(ChatTxtColor chatTxtColor) {
                if (null != chatTxtColor) {
                    List<ChatTxtColor.ColorList> colorsList = chatTxtColor.getList();
                    // Set for any non-null response, even when its color list is empty; in that
                    // case chatColorData is not updated.
                    hasTxtColor = true;
                    if (null != colorsList && !colorsList.isEmpty()) {
                        chatColorData.setValue(chatTxtColor);
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                hasTxtColor = false;
            }
        });
    }

    public void getHornInfo() {
        api.getHornList(new ScopeCallback<List<HornBean>>(this) {
            @Override
            public void onSuccess(List<HornBean> hornBeans) {
                // An empty but non-null list is still posted and sets hashorn to true.
                if (hornBeans != null) {
                    hornInfo.setValue(hornBeans);
                    hashorn = true;
                }
            }

            @Override
            public void onFailed(int i, String s) {
                hashorn = false;
            }
        });
    }

    public void checkMute(String userId) {
        imHttpApi.fetchRoomUserStatus(userId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                // A null success value posts nothing.
                if (null != s) {
                    muteUserDate.setData(s);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // Unlike TopicChatMuteVM, passes the server code and message through on failure
                // without a fallback text.
                muteUserDate.setError(i, s);
            }
        });
    }

    public void getUserIdentity(String userId, String id) {
        api.getRoomUserRights(userId, id, new ScopeCallback<ChatRoomIdentity>(this) {
            @Override
            public void onSuccess(ChatRoomIdentity chatRoomIdentity) {
                // Starts at 0 and takes the value of the first flag equal to the literal "true",
                // checked in the order admin, anchor, room manager. For isAdmin "false", isAnchor
                // "true" and isRoomManager "true" the result is 3; values such as null, "TRUE" or
                // "1" do not count.
                int identityType = 0;
                if (chatRoomIdentity != null) {
                    String isAdmin = chatRoomIdentity.getIsAdmin();
                    String isAnchor = chatRoomIdentity.getIsAnchor();
                    String isRoomManager = chatRoomIdentity.getIsRoomManager();
                    if ("true".equals(isAdmin)) {
                        identityType = 2;//超管
                    } else if ("true".equals(isAnchor)) {
                        identityType = 3;//主播
                    } else if ("true".equals(isRoomManager)) {
                        identityType = 1;//房管
                    }
                }
                identityData.setValue(identityType);
            }

            @Override
            public void onFailed(int i, String s) {
                // A failed request still posts 0, so identityData gets a value for every call.
                identityData.setValue(0);
            }
        });
    }

    public void getChatRoomTopBanner() {
        // Requests banners with argument 8 and uses only the first entry; an empty list or a null
        // first entry leaves topBannerData unchanged, and failures are ignored.
        commonApi.loadBanners(8, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> commonBannerInfos) {
                if (null != commonBannerInfos && !commonBannerInfos.isEmpty()) {
                    CommonBannerInfo bannerInfo = commonBannerInfos.get(0);
                    if (null != bannerInfo) {
                        topBannerData.setData(bannerInfo);
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {

            }
        });
    }

    public void getLiveNotice() {
        api.getNotice(new ScopeCallback<NoticeBean>(this) {
            @Override
            public void onSuccess(NoticeBean noticeBean) {
                // A missing notice, or one with an empty value, goes to onFailed with code -1, so
                // noticeData receives an error result.
                if (null != noticeBean && !TextUtils.isEmpty(noticeBean.getValue())) {
                    String notice = noticeBean.getValue();
                    LiveDataResult<NoticeBean> result = new LiveDataResult<>();
                    result.setSuccessData(noticeBean);
                    noticeData.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int i, String s) {
                LiveDataResult<NoticeBean> result = new LiveDataResult<>();
                result.setError(i, s);
                noticeData.setValue(result);
            }
        });
    }

    /**
     * Returns true only when the logged-in uid appears as a whole element of the JSON string array
     * in banData.
     */
    public boolean containSelf(String banData) {
        if (TextUtils.isEmpty(banData)) return false;
        if (!LoginManager.isLogin()) return false;
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null || userInfo.getUid() == null) return false;
        String uid = userInfo.getUid() + "";
        // A quick substring test comes first. It can pass on a partial match, for example uid "12"
        // inside ["123"], so the parsed list is still checked, and returns false in that case.
        if (!banData.contains(uid)) return false;
        // Any exception while parsing or checking, for example when banData is not a JSON array,
        // ends in false.
        try {
            return new Gson().<List<String>>fromJson(banData, new TypeToken<List<String>>() {
            }.getType()).contains(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 返回第一个 articleType 为 3 且 userStatus 为 1 的道具
    public LivePackData getMoute(List<LivePackData> data) {
        // Null entries are skipped; a null or empty list, or a list with no matching entry, gives
        // null.
        if (data != null && !data.isEmpty()) {
            for (LivePackData livePackData : data) {
                if (livePackData != null && 3 == livePackData.getArticleType()
                        && 1 == livePackData.getUserStatus()) {
                    return livePackData;
                }
            }
        }
        return null;
    }

    /**
     * Splits content on the literal "**" marker into the text before the link, the link and the
     * text after it. This happens only for items whose isLink is "1" and whose content contains
     * the marker.
     */
    public void handleMsgLink(ChatMsgBody item) {
        if (null == item) return;
        if (!"1".equals(item.getIsLink())) return;
        String content = item.getContent();
        if (TextUtils.isEmpty(content) || !content.contains("**")) return;
        // String.split drops trailing empty pieces, so "abc**" splits into ["abc"] and takes the
        // one-piece branch, which sets only the link.
        String[] split = content.split("\\*\\*");
        if (null == split || split.length <= 0) return;
        int length = split.length;
        if (1 == length) {
            item.setLink(split[0]);
            return;
        }
        // For "see **here** now" the pieces are "see ", "here" and " now", giving preLink "see ",
        // link "here" and sufLink " now"; a leading marker, as in "**here", gives an empty
        // preLink.
        item.setPreLink(split[0]);
        item.setLink(split[1]);
        StringBuilder suffix = new StringBuilder();
        // Any pieces after the third are joined without the marker, so "a**b**c**d" gives sufLink
        // "cd".
        for (int i = 2; i < length; i++) {
            suffix.append(DefaultV.nonNull(split[i]));
        }
        item.setSufLink(suffix.toString());
    }
}
