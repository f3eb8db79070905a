/*
 * ViewModel for the live chat room screen. Each public load or send method fires one request
 * through LiveHttpApi, CommonApi, RxHttp or ImMessageHelper, and its callback writes the outcome
 * into one of the public LiveData fields that the UI observes. The colorsLoaded, hornLoaded and
 * propsLoaded flags record whether the last request of that kind got a usable reply. Several
 * methods only forward to LiveHttpApi with a LifecycleCallback supplied by the caller, so their
 * results never pass through this VM's state. LiveData.setValue must run on the main thread, which
 * holds for every callback below that calls it.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.data.Gift;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.GiftPointLive;
import com.velvirex.android.baselib.data.live.HornBean;
import com.velvirex.android.baselib.data.live.NoticeBean;
import com.velvirex.android.baselib.data.live.UserVipInfo;
import com.velvirex.android.baselib.data.live.data.entity.VipConfig;
import com.velvirex.android.baselib.data.match.BarrageList;
import com.velvirex.android.baselib.data.match.ChatTxtColor;
import com.velvirex.android.baselib.data.match.LivePackData;
import com.velvirex.android.baselib.entity.GiftType;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class LiveChatVM extends BaseViewModel {
    /**
     * Created once in the constructor and used only by checkMsg to send chat messages.
     */
    private final ImMessageHelper imMessageHelper;
    private CommonApi commonApi;
    LiveHttpApi liveHttpApi;
    ImHttpApi imHttpApi;
    /**
     * Set true on any non-null colors reply, even one with an empty list, and reset to false on
     * failure.
     */
    public boolean colorsLoaded;
    /**
     * True only after a non-null horn list arrived. A failed request resets it to false.
     */
    public boolean hornLoaded;
    /**
     * True after a non-null BarrageList reply, even when that reply holds no props.
     */
    public boolean propsLoaded;
    /**
     * Each result carries the giftType of its request as its tag.
     */
    public MutableLiveData<LiveDataResult<GiftPointLive>> giftPointResult;
    public MutableLiveData<List<LivePackData>> livePacks;
    public MutableLiveData<List<Gift>> gifts;
    public MutableLiveData<LiveDataResult<ChatMsgBody>> chatMsgResult;
    public LiveDataWrap<CommonBannerInfo> topBanner;
    /**
     * Codes set by getUserIdentity: 2 for admin, 3 for anchor, 1 for room manager, and 0 for none
     * of these or a failed request.
     */
    public MutableLiveData<Integer> userIdentity;
    public MutableLiveData<UserVipInfo> vipInfo;
    public MutableLiveData<ChatTxtColor> chatColors;
    public MutableLiveData<List<LivePackData>> barrageProps;
    public MutableLiveData<List<HornBean>> hornList;
    public MutableLiveData<UserInfo> userInfo;
    public MutableLiveData<String> errorMsg;
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeResult;
    public MutableLiveData<ChatUserInfo> chatUserInfo;

    /**
     * Every LiveData is created here, before any request, so observers can attach right after
     * construction and never meet a null field.
     */
    public LiveChatVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
        imHttpApi = new ImHttpApi();
        commonApi = new CommonApi();
        livePacks = new MutableLiveData<>();
        gifts = new MutableLiveData<>();
        giftPointResult = new MutableLiveData<>();
        userInfo = new MutableLiveData<>();
        errorMsg = new MutableLiveData<>();
        chatUserInfo = new MutableLiveData<>();
        vipInfo = new MutableLiveData<>();
        chatColors = new MutableLiveData<>();
        barrageProps = new MutableLiveData<>();
        hornList = new MutableLiveData<>();
        userIdentity = new MutableLiveData<>();
        chatMsgResult = new MutableLiveData<>();
        noticeResult = new MutableLiveData<>();
        topBanner = new LiveDataWrap<>();
        colorsLoaded = false;
        propsLoaded = false;
        hornLoaded = false;
        imMessageHelper = new ImMessageHelper();
    }

    /**
     * Replaces each "{key}" in template with the decimal text of value. For example,
     * "/user/{userId}" with key "userId" and value 42 gives "/user/42".
     */
    private String fillTemplate(final String template, final String key, final Long value) {
        return template.replace("{" + key + "}", String.valueOf(value));
    }

    /**
     * Maps a uid of 0 to null and returns any other uid unchanged.
     */
    private Long getUserId() {
        final Long uid2 = LoginManager.getUid2();
        return (uid2 == 0L) ? null : uid2;
    }

    /**
     * Passed as a method reference to ImMessageHelper in checkMsg. It publishes each send result
     * to chatMsgResult.
     */
    private void postChatMsgResult(final LiveDataResult<ChatMsgBody> value) {
        chatMsgResult.setValue(value);
    }

    /**
     * Copies only the integral amount and the balance from the fetched user onto the cached login
     * user, saves that user and publishes it. The balance is scaled by 100 and turned back into
     * text, so "12.5" becomes "1250.0". Nothing happens when either user is null. The throws
     * clause lets this method serve as the Rx success consumer in fetchUserInfo.
     */
    private void applyUserInfo(final UserInfo userInfo) throws Exception {
        if (userInfo != null) {
            final UserInfo userInfo2 = LoginManager.getUserInfo();
            if (userInfo2 != null) {
                userInfo2.setIntegralAmount(userInfo.getIntegralAmount());
                userInfo2.setBalance(StringParser.toDouble(userInfo.getBalance()) * 100.0 + "");
                LoginManager.setUserInfo(userInfo2);
                this.userInfo.setValue(userInfo2);
            }
        }
    }

    /**
     * Shorthand for the five-argument checkMsg, with the room type fixed to "LIVE_CHAT_ROOM" and
     * null as the third argument.
     */
    public void checkMsg(final ChatMsgBody chatMsgBody, final String chatRoomId, final String liveRoomId) {
        this.checkMsg(chatMsgBody, "LIVE_CHAT_ROOM", null, chatRoomId, liveRoomId);
    }

    /**
     * True only when the logged-in uid is an element of the JSON string array uidsJson, for
     * example uid 7 in ["7","12"]. The substring test avoids parsing when the uid text is absent.
     * A partial hit such as "7" inside ["17"] still returns false after parsing. Malformed JSON
     * returns false.
     */
    public boolean containSelf(final String uidsJson) {
        if (TextUtils.isEmpty(uidsJson)) {
            return false;
        }
        if (LoginManager.isLogin()) {
            final UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null && userInfo.getUid() != null) {
                final String uidText = userInfo.getUid() + "";
                if (uidsJson.contains(uidText)) {
                    try {
                        return ((List<String>) new Gson().fromJson(uidsJson, new TypeToken<List<String>>() {
                        }.getType())).contains(uidText);
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * An empty colors list still marks colors as loaded, but it does not replace chatColors, so
     * observers keep the last non-empty palette.
     */
    public void getChatColors() {
        this.liveHttpApi.getChatTextColor(new ScopeCallback<ChatTxtColor>(this) {
            public void onFailed(final int code, final String msg) {
                LiveChatVM.this.colorsLoaded = false;
            }

            public void onSuccess(final ChatTxtColor chatTxtColor) {
                if (chatTxtColor != null) {
                    final List<ChatTxtColor.ColorList> list = chatTxtColor.getList();
                    LiveChatVM.this.colorsLoaded = true;
                    if (list != null && !list.isEmpty()) {
                        LiveChatVM.this.chatColors.setValue(chatTxtColor);
                    }
                }
            }
        });
    }

    public void getChatRoomTopBanner() {
        // Asks for banners with the fixed argument 8 and shows only the first one. An empty list,
        // a null list or a null first element leaves topBanner unchanged. Failures are ignored.
        this.commonApi.loadBanners(8, new ScopeCallback<List<CommonBannerInfo>>(this) {
            public void onFailed(final int code, final String msg) {
            }

            public void onSuccess(final List<CommonBannerInfo> list) {
                if (list != null && !list.isEmpty()) {
                    final CommonBannerInfo commonBannerInfo = list.get(0);
                    if (commonBannerInfo != null) {
                        LiveChatVM.this.topBanner.setData(commonBannerInfo);
                    }
                }
            }
        });
    }

    public void getHornInfo() {
        this.liveHttpApi.getHornList(new ScopeCallback<List<HornBean>>(this) {
            public void onFailed(final int code, final String msg) {
                LiveChatVM.this.hornLoaded = false;
            }

            public void onSuccess(final List<HornBean> list) {
                // A null list publishes nothing and leaves hornLoaded as it was.
                if (list != null) {
                    LiveChatVM.this.hornList.setValue(list);
                    LiveChatVM.this.hornLoaded = true;
                }
            }
        });
    }

    public void getLiveNotice() {
        this.liveHttpApi.getNotice(new ScopeCallback<NoticeBean>(this) {
            public void onFailed(final int code, final String msg) {
                final LiveDataResult<NoticeBean> noticeBeanLiveDataResult = new LiveDataResult<NoticeBean>();
                noticeBeanLiveDataResult.setError(code, msg);
                LiveChatVM.this.noticeResult.setValue(noticeBeanLiveDataResult);
            }

            public void onSuccess(final NoticeBean data) {
                // A missing notice or an empty notice text is turned into error -1 with an empty
                // message, so observers handle every unusable reply on the error path.
                if (data == null || TextUtils.isEmpty(data.getValue())) {
                    this.onFailed(-1, "");
                    return;
                }
                final String value = data.getValue();
                final LiveDataResult<NoticeBean> noticeBeanLiveDataResult = new LiveDataResult<NoticeBean>();
                noticeBeanLiveDataResult.setSuccessData(data);
                LiveChatVM.this.noticeResult.setValue(noticeBeanLiveDataResult);
            }
        });
    }

    /**
     * Returns the first element with articleType 3 and userStatus 1. Returns null for a null or
     * empty list, or when no element matches. Null elements are skipped.
     */
    public LivePackData getMoute(final List<LivePackData> list) {
        if (list != null && !list.isEmpty()) {
            for (final LivePackData livePackData : list) {
                if (livePackData != null && 3 == livePackData.getArticleType() && 1 == livePackData.getUserStatus()) {
                    return livePackData;
                }
            }
        }
        return null;
    }

    public void getUserIdentity(final String userId, final String roomId) {
        // Identity comes from the user's rights in the given room. A failed request publishes 0
        // rather than leaving the previous identity.
        this.liveHttpApi.getRoomUserRights(userId, roomId, new ScopeCallback<ChatRoomIdentity>(this) {
            public void onFailed(final int code, final String msg) {
                LiveChatVM.this.userIdentity.setValue(0);
            }

            public void onSuccess(final ChatRoomIdentity chatRoomIdentity) {
                int value = 0;
                if (chatRoomIdentity != null) {
                    // Checks run in a fixed order, so the first match wins. A user with both
                    // isAdmin and isAnchor set to "true" gets 2. Only the exact lowercase text
                    // "true" counts.
                    if ("true".equals(chatRoomIdentity.getIsAdmin())) {
                        value = 2;
                    } else if ("true".equals(chatRoomIdentity.getIsAnchor())) {
                        value = 3;
                    } else if ("true".equals(chatRoomIdentity.getIsRoomManager())) {
                        value = 1;
                    }
                }
                LiveChatVM.this.userIdentity.setValue(value);
            }
        });
    }

    public void getUserVipInfo() {
        this.liveHttpApi.getVipConfig(new ScopeCallback<VipConfig>(this) {
            public void onFailed(final int code, final String msg) {
            }

            public void onSuccess(final VipConfig vipConfig) {
                if (vipConfig != null) {
                    final UserVipInfo nobility = vipConfig.getNobility();
                    // Publishes the nobility part of the config, which can be null. Failures leave
                    // vipInfo unchanged.
                    LiveChatVM.this.vipInfo.setValue(nobility);
                }
            }
        });
    }

    /**
     * Every outcome publishes a non-null list. A failure, a null reply or a null props field gives
     * an empty list, so observers never need a null check.
     */
    public void loadBarrageProps() {
        this.liveHttpApi.getBarrageColors(new ScopeCallback<BarrageList>(this) {
            public void onFailed(final int code, final String msg) {
                LiveChatVM.this.propsLoaded = false;
                LiveChatVM.this.barrageProps.setValue(new ArrayList<LivePackData>());
            }

            public void onSuccess(final BarrageList list) {
                if (list != null) {
                    LiveChatVM.this.propsLoaded = true;
                    final List<LivePackData> props = list.getProps();
                    if (props != null) {
                        LiveChatVM.this.barrageProps.setValue(props);
                    } else {
                        LiveChatVM.this.barrageProps.setValue(new ArrayList<LivePackData>());
                    }
                } else {
                    LiveChatVM.this.barrageProps.setValue(new ArrayList<LivePackData>());
                }
            }
        });
    }

    /**
     * Forwards to cancelPackage. Its result goes only to the caller's callback.
     */
    public void postChatRequest(final String userId, final String anchorId, final String type, final LifecycleCallback<String> lifecycleCallback) {
        this.liveHttpApi.cancelPackage(userId, anchorId, type, lifecycleCallback);
    }

    public void loadGifts() {
        // A non-empty cached list is shown at once, and the network list then replaces it. gifts
        // can therefore change twice for one call. A null network reply keeps the cached list.
        final List<Gift> loadCachedGifts = this.liveHttpApi.loadCachedGifts();
        if (loadCachedGifts != null && loadCachedGifts.size() > 0) {
            this.gifts.setValue(loadCachedGifts);
        }
        this.liveHttpApi.fetchGifts(new ScopeCallback<List<Gift>>(this) {
            public void onFailed(final int code, final String msg) {
            }

            public void onSuccess(final List<Gift> list) {
                if (list != null) {
                    LiveChatVM.this.gifts.setValue(list);
                }
            }
        });
    }

    public void loadLivePacks() {
        // Fetches the package list from the live base URL with no parameters and parses each item
        // as LivePackData. Null replies and failures leave livePacks unchanged.
        this.liveHttpApi.getRequestList(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.packageListUrl,null,LivePackData.class ,new ScopeCallback<List<LivePackData>>(this) {
            public void onFailed(final int code, final String msg) {
            }

            public void onSuccess(final List<LivePackData> list) {
                if (list != null) {
                    LiveChatVM.this.livePacks.setValue(list);
                }
            }
        });
    }

    /**
     * Forwards to usePackage. Its result goes only to the caller's callback.
     */
    public void requestRoomAction(final String articleId, final String anchorId, final String chatId, final LifecycleCallback<String> lifecycleCallback) {
        this.liveHttpApi.usePackage(articleId, anchorId, chatId, lifecycleCallback);
    }

    /**
     * giftType is sent as the type and also echoed as the result tag, so the observer can match
     * the reply to the send. continuityStatus and giftType go out as decimal strings. A null reply
     * is handled as failure -1.
     */
    public void sendGiftPoint(final int continuityStatus, final String anchorId, final String chatId, final String giftId, final String count, final int giftType) {
        // LiveHttpApi.giveGift takes giftId first and the two numeric strings last, so this call
        // lists the arguments in a different order from this method's own parameters.
        this.liveHttpApi.giveGift(giftId, anchorId, chatId, count, "" + giftType + "", "" + continuityStatus + "", new ScopeCallback<GiftPointLive>(this) {
            public void onFailed(final int code, final String msg) {
                final LiveDataResult<GiftPointLive> giftPointLiveLiveDataResult = new LiveDataResult<GiftPointLive>();
                // An empty server message is replaced by a fixed fallback text, so the error shown
                // is never blank.
                giftPointLiveLiveDataResult.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试！" : msg);
                giftPointLiveLiveDataResult.setTag(giftType);
                LiveChatVM.this.giftPointResult.setValue(giftPointLiveLiveDataResult);
            }

            public void onSuccess(final GiftPointLive giftPointLive) {
                if (giftPointLive != null) {
                    // leftAmount is parsed with -1 as the default. An unparsable or negative
                    // amount fails the guard below, which leaves the cached user untouched while
                    // the success result is still published.
                    final long p = StringParser.toLong(giftPointLive.getLeftAmount(), -1L);
                    final UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null && p >= 0L) {
                        // Example: leftAmount "300" with type_qiuzuan stores the balance as "300".
                        // With type_qiupiao the amount is cast to int, so values beyond the int
                        // range wrap. Any other gift type only saves the user again, with no field
                        // changed.
                        if (giftType == GiftType.type_qiupiao) {
                            userInfo.setIntegralAmount((int) p);
                        } else if (giftType == GiftType.type_qiuzuan) {
                            userInfo.setBalance(p + "");
                        }
                        LoginManager.setUserInfo(userInfo);
                    }
                    final LiveDataResult<GiftPointLive> giftPointLiveLiveDataResult = new LiveDataResult<GiftPointLive>();
                    giftPointLiveLiveDataResult.setSuccessData(giftPointLive);
                    giftPointLiveLiveDataResult.setTag(giftType);
                    LiveChatVM.this.giftPointResult.setValue(giftPointLiveLiveDataResult);
                } else {
                    this.onFailed(-1, "");
                }
            }
        });
    }

    /**
     * Forwards to useHorn. The updated horn list goes only to the caller's callback.
     */
    public void sendHornMsg(final String anchorId, final String articleId, final String chatId, final String content, final String linkUserId, final String linkNickName, final LifecycleCallback<List<HornBean>> lifecycleCallback) {
        this.liveHttpApi.useHorn(anchorId, articleId, chatId, content, linkUserId, linkNickName, lifecycleCallback);
    }

    /**
     * Sends the text as a barrage of the chat room. Only failures surface, through errorMsg.
     * Success is silent.
     */
    public void sendBarrage(final String createUserId, final String anchorId, final String chatId, final String content) {
        // These four keys are the request body of the barrage create call.
        final Map hashMap = new HashMap<String, String>();
        hashMap.put("barrageContent", content);
        hashMap.put("chatId", chatId);
        hashMap.put("createUserId", createUserId);
        hashMap.put("anchorId", anchorId);
        this.liveHttpApi.getGenericData(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.barrageCreateUrl, hashMap, String.class,new ScopeCallback<String>(this) {
            public void onFailed(final int code, final String msg) {
                // The message is published as received, even when it is empty or repeats the last
                // one.
                LiveChatVM.this.errorMsg.setValue(msg);
            }

            public void onSuccess(final String s) {
            }
        });
    }

    /**
     * Forwards to useBarrage with type moved to the first position. Its result goes only to the
     * caller's callback.
     */
    public void requestRoomUpdate(final String articleId, final String anchorId, final String chatId, final String type, final String linkUserId, final String anchorType, final LifecycleCallback<String> lifecycleCallback) {
        this.liveHttpApi.useBarrage(type, articleId, anchorId, chatId, linkUserId, anchorType, lifecycleCallback);
    }

    /**
     * Runs only while a cached login user exists. The userId placeholder of userInfoUrl is filled
     * from getUserId, and the reply is parsed as UserInfo. RxLife.asOnMain delivers the reply on
     * the main thread, tied to this VM's lifetime, which setValue in applyUserInfo needs. Errors
     * go to LiveChatErrorHandler.
     */
    public void fetchUserInfo() {
        if (LoginManager.getUserInfo() != null) {
            this.liveHttpApi.getApi(RxHttp.get(this.fillTemplate(LiveHttpApi.userInfoUrl, "userId", this.getUserId()))).asResponse(UserInfo.class).as(RxLife.asOnMain(this)).subscribe(this::applyUserInfo, new LiveChatErrorHandler());
        }
    }

    public void checkMsg(final ChatMsgBody chatMsgBody, final String s, final String s2, final String s3, final String s4) {
        // A null body returns at once, and no result is posted to chatMsgResult.
        if (chatMsgBody == null) {
            return;
        }
        // s, s3 and s4 are passed along with the fixed value 2. The helper reports back through
        // postChatMsgResult, so the outcome lands in chatMsgResult.
        this.imMessageHelper.sendMessage(chatMsgBody, 2, s, s3, s4, this, this::postChatMsgResult);
    }

    public static void checkErrorInfo( final ErrorInfo errorInfo)  {
    }
}
