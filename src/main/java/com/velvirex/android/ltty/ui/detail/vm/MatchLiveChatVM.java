/*
 * View model behind a match live chat screen. It fetches gifts, pack items, VIP config, room
 * identity, wallet and user data, and publishes each result through its own MutableLiveData or
 * LiveDataWrap field for the screen to observe. Sending a gift also updates the cached login user
 * through LoginManager before the result is posted. Most requests pass a ScopeCallback built with
 * this view model. The nested static callback classes instead reach the view model through their
 * vm field and record load state in the colorLoaded, propsLoaded and hornLoaded flags.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.data.Gift;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.UserWealth;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.GiftPointMatch;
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
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.ImHttpApi;
import com.velvirex.android.common.im.ImMessageHelper;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.config.api.CommonApi;
import com.velvirex.android.ltty1.data.ChatRoomIdentity;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class MatchLiveChatVM extends BaseViewModel {

    LiveHttpApi liveApi = new LiveHttpApi();
    ImHttpApi imApi = new ImHttpApi();
    private CommonApi commonApi = new CommonApi();
    public MutableLiveData<List<LivePackData>> packList = new MutableLiveData<>();
    public MutableLiveData<List<Gift>> gifts = new MutableLiveData<>();
    /**
     * Each value carries either the response or an error code and message, plus the gift type, so
     * observers can tell which balance a send affected.
     */
    public MutableLiveData<LiveDataResult<GiftPointMatch>> giftResult = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<ChatUserInfo> chatUser = new MutableLiveData<>();
    public MutableLiveData<UserVipInfo> vipInfo = new MutableLiveData<>();
    public MutableLiveData<ChatTxtColor> txtColor = new MutableLiveData<>();
    public MutableLiveData<List<LivePackData>> propList = new MutableLiveData<>();
    public MutableLiveData<List<HornBean>> hornList = new MutableLiveData<>();
    /**
     * Published as 0 (no role), 1 (room manager), 2 (admin) or 3 (anchor), following the mapping
     * in getUserIdentity.
     */
    public MutableLiveData<Integer> userIdentity = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ChatMsgBody>> chatMsgResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeResult = new MutableLiveData<>();
    public LiveDataWrap<CommonBannerInfo> bannerInfo = new LiveDataWrap<>();

    /**
     * These three flags are set true by their callbacks when a response arrives and reset to false
     * on failure.
     */
    public boolean colorLoaded = false;
    public boolean propsLoaded = false;
    public boolean hornLoaded = false;
    /**
     * Created in the constructor with the same Application rather than obtained from a
     * ViewModelProvider.
     */
    public IndexVM indexVM = null;
    private final ImMessageHelper messageHelper;

    public MatchLiveChatVM(@NonNull Application application) {
        super(application);
        indexVM = new IndexVM(application);
        messageHelper = new ImMessageHelper();
    }


    /**
     * A null body is dropped. Otherwise the check runs in messageHelper with mode 1, and its
     * outcome is sent to postResult, which posts it to chatMsgResult.
     */
    public void checkMsg(ChatMsgBody body, String userId, String userName, String userImg, String phone) {
        if (body == null) return;

        messageHelper.checkMessage(body, 1, userId, userImg, phone, this, this::postResult);
    }

    /**
     * Uses setValue, so the helper must deliver its result on the main thread.
     */
    private void postResult(LiveDataResult result) {
        chatMsgResult.setValue(result);
    }

    /**
     * Returns the first non-null entry whose articleType is 3 and userStatus is 1. A null list, an
     * empty list or no match gives null. For example, entries with (type 3, status 0) and then
     * (type 3, status 1) yield the second entry.
     */
    public LivePackData getMoute(List<LivePackData> list) {
        if (list != null && !list.isEmpty()) {
            for (LivePackData data : list) {
                if (data != null && 3 == data.getArticleType() && 1 == data.getUserStatus()) {
                    return data;
                }
            }
        }
        return null;
    }


    /**
     * Any failure publishes 0. Only the exact lowercase string "true" counts, so null, "TRUE" or
     * "1" are all treated as false.
     */
    public void getUserIdentity(String chatRoomId, String userId) {
        liveApi.getChatRoomIdentity(chatRoomId, userId, new ScopeCallback<ChatRoomIdentity>(this) {
            @Override
            public void onSuccess(ChatRoomIdentity identity) {
                int re = 0;
                // The checks run in order admin, then anchor, then room manager. A user flagged as
                // both admin and anchor is therefore reported as 2.
                if (identity != null) {
                    if ("true".equals(identity.getIsAdmin())) {
                        re = 2;
                    } else if ("true".equals(identity.getIsAnchor())) {
                        re = 3;
                    } else if ("true".equals(identity.getIsRoomManager())) {
                        re = 1;
                    }
                }
                userIdentity.setValue(re);
            }

            @Override
            public void onFailed(int code, String msg) {
                userIdentity.setValue(0);
            }
        });
    }

    /**
     * Only the nobility part of the config is published. A null config or a failed call leaves
     * vipInfo unchanged.
     */
    public void getUserVipInfo() {
        liveApi.getVipConfig(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSuccess(VipConfig vipConfig) {
                if (vipConfig != null) {
                    UserVipInfo info = vipConfig.getNobility();
                    vipInfo.setValue(info);
                }
            }
        });
    }

    /**
     * A non-empty cached list is published first for an immediate display. The network result then
     * replaces it, so observers can receive two updates. A null response keeps whatever was shown.
     */
    public void loadGifts() {
        List<Gift> list = liveApi.getCachedGifts();
        if (list != null && list.size() > 0) {
            gifts.setValue(list);
        }

        liveApi.getGiftList(new ScopeCallback<List<Gift>>(this) {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSuccess(List<Gift> gifts1) {
                if (gifts1 != null) gifts.setValue(gifts1);
            }
        });
    }

    /**
     * Requests the pack list from the live base URL plus PACK_LIST_URL with no parameters and
     * parses each element as LivePackData. Failures are ignored.
     */
    public void loadPackList() {
        liveApi.getRequestList(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.PACK_LIST_URL
                , null
                , LivePackData.class
                , new ScopeCallback<List<LivePackData>>(this) {
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(List<LivePackData> list) {
                        if (list != null) packList.setValue(list);
                    }
                });
    }

    /**
     * Replaces every "{paramName}" occurrence with String.valueOf(paramValue). For example,
     * "/user/{userId}" with 42 becomes "/user/42", and a null value inserts the text "null".
     */
    private String fillPlaceholder(String url, String paramName, Long paramValue) {
        return url.replace("{" + paramName + "}", String.valueOf(paramValue));
    }

    /**
     * A uid of 0 is treated as "not logged in" and returned as null.
     */
    private Long getUserId() {
        Long id = LoginManager.getUid2();
        return id == 0 ? null : id;
    }

    /**
     * Does nothing when no user is cached, because updateUserInfo can only merge into an existing
     * cached user. RxLife.asOnMain delivers the response on the main thread, which setValue in
     * updateUserInfo requires.
     */
    public void loadUserInfo() {
        if (LoginManager.getUserInfo() == null) {
            return;
        }
        liveApi.getApi(
                RxHttp.get(fillPlaceholder(LiveHttpApi.USER_INFO_URL, "userId", getUserId()))
        )
                .asResponse(UserInfo.class)
                .as(RxLife.asOnMain(this))
                // errors are ignored
                .subscribe(this::updateUserInfo, (OnError) errorInfo -> { });
    }

    /**
     * Copies only the integral amount and balance into the cached login user, then saves and
     * publishes it. The other fields of the response are discarded. The balance is parsed as a
     * double and multiplied by 100, so "12.5" is stored as "1250.0".
     */
    private void updateUserInfo(UserInfo ui) throws Exception {
        if (ui == null) return;
        UserInfo info = LoginManager.getUserInfo();
        if (info != null) {
            info.setIntegralAmount(ui.getIntegralAmount());
            info.setBalance("" + StringParser.toDouble(ui.getBalance()) * 100d);
            LoginManager.saveUserInfo(info);
            userInfo.setValue(info);
        }
    }

    /**
     * Only saves the wealth into LoginManager. No LiveData is updated, and failures are ignored.
     */
    public void loadUserWealth() {
        liveApi.getUserWealth(new ScopeCallback<UserWealth>(this) {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSuccess(UserWealth userWealth) {
                if (userWealth != null) {
                    LoginManager.saveUserWealth(userWealth);
                }
            }
        });
    }

    /**
     * The gift count is sent as a string. type_gift decides which balance of the cached user is
     * overwritten with the server's remaining amount, and it is echoed in the posted result.
     */
    public void sendGift(int number, String userId
            , String giftId, String anchorId, String roomId, int type_gift) {
        liveApi.sendGift(giftId, "" + number, roomId, anchorId
                , userId, new ScopeCallback<GiftPointMatch>(this) {
                    @Override
                    public void onFailed(int code, String msg) {
                        LiveDataResult<GiftPointMatch> result = new LiveDataResult<>();
                        // An empty or null message is replaced by a fixed default text so the UI
                        // always has something to show.
                        result.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试！" : msg);
                        result.setType(type_gift);
                        giftResult.setValue(result);
                    }

                    @Override
                    public void onSuccess(GiftPointMatch resultBean) {
                        if (resultBean != null) {
                            // An unparsable or missing amount becomes -1, which skips the local
                            // update. The success result is still posted.
                            long leftAmount = StringParser.toLong(resultBean.getLeftAmount(), -1L);
                            UserInfo cur = LoginManager.getUserInfo();
                            if (cur != null && leftAmount >= 0) {
                                // type_qiupiao updates the integral amount and type_qiuzuan
                                // updates the balance string. Any other type saves the user
                                // unchanged.
                                if (type_gift == GiftType.type_qiupiao) {
                                    cur.setIntegralAmount((int) leftAmount);
                                } else if (type_gift == GiftType.type_qiuzuan) {
                                    cur.setBalance("" + leftAmount);
                                }

                                LoginManager.saveUserInfo(cur);

                            }
                            LiveDataResult<GiftPointMatch> result = new LiveDataResult<>();
                            result.setData(resultBean);
                            result.setType(type_gift);
                            giftResult.setValue(result);
                        } else {
                            // A null response is routed to the failure path, so observers get an
                            // error carrying the default message and the same gift type.
                            onFailed(-1, "");
                        }
                    }
                });
    }

    /**
     * Forwards failure messages to vm.errorMessage and ignores success. It is built with a null
     * scope, so vm must be assigned before the request completes.
     */
    private static class ErrorMessageCallback extends com.velvirex.android.common.callback.ScopeCallback<String> {
        @Override
        public void onFailed(int i, String s) {
            vm.errorMessage.setValue(s);
        }

        MatchLiveChatVM vm;

        @Override
        public void onSuccess(String s) {

        }

        protected ErrorMessageCallback() {
            super(null);
        }
    }

    /**
     * Any non-null response marks colors as loaded, even one with an empty list. txtColor is only
     * published when the list has entries.
     */
    private static class TxtColorCallback extends com.velvirex.android.common.callback.ScopeCallback<ChatTxtColor> {
        @Override
        public void onFailed(int i, java.lang.String s) {
            vm.colorLoaded = false;
        }

        MatchLiveChatVM vm ;

        @Override
        public void onSuccess(ChatTxtColor txtBean) {
            if (txtBean != null) {
                List<ChatTxtColor.ColorList> list = txtBean.getList();
                vm.colorLoaded = true;
                if (list != null && !list.isEmpty()) {
                    vm.txtColor.setValue(txtBean);
                }
            }
        }

        protected TxtColorCallback() {
            super(null);
        }
    }

    /**
     * Always publishes a non-null list to vm.propList: an empty list on a null response, null
     * props or failure. propsLoaded becomes true only for a non-null response.
     */
    private static class PropListCallback extends com.velvirex.android.common.callback.ScopeCallback<BarrageList> {
        MatchLiveChatVM vm;

        @Override
        public void onSuccess(BarrageList barrageList) {
            if (barrageList != null) {
                vm.propsLoaded = true;
                java.util.List<LivePackData> list = barrageList.getProps();
                if (list != null) {
                    vm.propList.setValue(list);
                } else vm.propList.setValue(new ArrayList<>());
            } else {
                vm.propList.setValue(new ArrayList<>());
            }
        }

        @Override
        public void onFailed(int i, java.lang.String s) {
            vm.propsLoaded = false;
            vm.propList.setValue(new ArrayList<>());
        }

        protected PropListCallback() {
            super(null);
        }
    }

    /**
     * Publishes and marks loaded only for a non-null list. A failure clears the flag but keeps the
     * last published list.
     */
    private static class HornListCallback extends com.velvirex.android.common.callback.ScopeCallback<List<HornBean>> {
        MatchLiveChatVM vm;

        @Override
        public void onSuccess(List<HornBean> hornBeans) {
            if (hornBeans != null) {
                vm.hornList.setValue(hornBeans);
                vm.hornLoaded = true;
            }
        }

        @Override
        public void onFailed(int i, String s) {
            vm.hornLoaded = false;
        }

        protected HornListCallback() {
            super(null);
        }
    }

    /**
     * Captures the generic type List<String> so Gson can deserialize into it despite type erasure.
     */
    private static class StringListType extends com.google.gson.reflect.TypeToken<java.util.List<java.lang.String>> {}

    /**
     * Publishes only non-null chat user info. Failures leave chatUser unchanged.
     */
    private static class ChatUserCallback extends com.velvirex.android.common.callback.ScopeCallback<ChatUserInfo> {

        @Override
        public void onFailed(int i, java.lang.String s) {
        }

        MatchLiveChatVM vm ;

        @Override
        public void onSuccess(ChatUserInfo chatUserInfo) {
            if (chatUserInfo != null) vm.chatUser.setValue(chatUserInfo);
        }

        protected ChatUserCallback() {
            super(null);
        }
    }

    /**
     * A notice counts as success only if its value is non-empty. Anything else is turned into an
     * error with code -1 and an empty message, so observers always get a LiveDataResult.
     */
    private static class NoticeCallback extends com.velvirex.android.common.callback.ScopeCallback<NoticeBean> {
        @Override
        public void onSuccess(NoticeBean bean) {
            if (bean != null && !TextUtils.isEmpty(bean.getValue())) {
                bean.getValue();
                LiveDataResult<NoticeBean> result = new LiveDataResult<>();
                result.setData(bean);
                vm.noticeResult.setValue(result);
            } else {
                onFailed(-1, "");
            }
        }

        @Override
        public void onFailed(int i, String s) {
            LiveDataResult<NoticeBean> result = new LiveDataResult<>();
            result.setError(i, s);
            vm.noticeResult.setValue(result);
        }

        MatchLiveChatVM vm;

        protected NoticeCallback() {
            super(null);
        }
    }

    /**
     * Only the first banner of the list is used. An empty list or a null first entry publishes
     * nothing.
     */
    private static class BannerCallback extends com.velvirex.android.common.callback.ScopeCallback<List<CommonBannerInfo>> {
        MatchLiveChatVM vm;
        @Override
        public void onFailed(int code, String msg) {
        }

        @Override
        public void onSuccess(List<CommonBannerInfo> infos) {
            if (infos != null && !infos.isEmpty()) {
                CommonBannerInfo info = infos.get(0);
                if (info != null) {
                    vm.bannerInfo.setData(info);
                }
            }
        }

        protected BannerCallback() {
            super(null);
        }

    }
}
