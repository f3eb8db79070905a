/*
 * View model for a live room screen: each public method starts one request through LiveHttpApi,
 * BaseHttpApi or Glide and publishes the outcome into one of the public LiveDataWrap fields that
 * the screen observes. Most requests use ScopeCallback bound to this view model, or are passed to
 * onScopeStart, so their callbacks are tied to its scope. Some results go elsewhere instead: the
 * private chat switch goes to SpUtil, and the wealth level goes to LoginManager. A Timer feeds
 * timeCounter between startTimer and stopTimer.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.constant.BaseAppConfig;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.UserWealth;
import com.velvirex.android.baselib.data.live.data.entity.BtInfo;
import com.velvirex.android.baselib.data.live.data.entity.BtResultGiftData;
import com.velvirex.android.baselib.data.live.data.entity.LiveAd;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.baselib.data.live.data.entity.PrivateChateSwitchEntity;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.ShareTextUitl;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.VidLiveUtil;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android7.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import rxhttp.RxHttp;

public class PCLiveVM extends BaseViewModel {

    /**
     * Shared by the follow, detail, online count, duration, ad and wealth requests; httpApi below
     * is used only for the video URL request.
     */
    private LiveHttpApi liveApi = new LiveHttpApi();
    public LiveDataWrap<Boolean> followState = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> isFans = new LiveDataWrap<>();
    //总在线人数、观看人数
    public LiveDataWrap<String> onlineCount = new LiveDataWrap<>();
    public LiveDataWrap<String> playUrl = new LiveDataWrap<>();
    /**
     * Both this and btGiftResult are written only by the nested callbacks at the end of the class,
     * through setValue with a LiveDataResult built by hand.
     */
    public LiveDataWrap<List<BtInfo>> btInfos = new LiveDataWrap<>();
    public LiveDataWrap<BtResultGiftData> btGiftResult = new LiveDataWrap<>();
    public LiveDataWrap<LiveDetailEntityV4> liveDetail = new LiveDataWrap<>();
    public LiveDataWrap<Long> timeCounter = new LiveDataWrap<>();
    public LiveDataWrap<LiveAd> liveAd = new LiveDataWrap<>();
    private BaseHttpApi httpApi = new BaseHttpApi();

    public PCLiveVM(@NonNull Application application) {
        super(application);
    }

    /**
     * True only when uid, as a string, equals the logged-in id written in decimal. For example
     * "123" matches id 123 but "0123" does not. An empty uid or a logged-in id of 0 always gives
     * false.
     */
    public static boolean isCurrentUser(String uid) {
        if (TextUtils.isEmpty(uid))
            return false;
        long userId = LoginManager.getUid2();
        if (userId == 0)
            return false;
        return String.valueOf(userId).equals(uid);
    }

    public void loadBitmaps(String nickname,String level,String wealthlevel,OnRxMainListener<List<Bitmap>> listener){
        // Glide's submit().get() blocks until the image is ready, so all three loads run on
        // RxScheduler's sub thread, one after another.
        RxScheduler.execute(new OnRxSubListener<List<Bitmap>>() {
            @Override
            public List<Bitmap> onSubThread() {
                // Stays null if any load throws or returns null, so the listener gets either all
                // three bitmaps, in nickname, level and wealth level order, or null.
                List<Bitmap> lists = null;
                try {
                    Bitmap nickname_bitmap = Glide.with(getApplication()).asBitmap().load(nickname).submit().get();
                    Bitmap level_bitmap = Glide.with(getApplication()).asBitmap().load(level).submit().get();
                    Bitmap wealthlevel_bitmap = Glide.with(getApplication()).asBitmap().load(wealthlevel).submit().get();
                    if (nickname_bitmap != null && level_bitmap != null && wealthlevel_bitmap != null) {
                        lists = new ArrayList<>();
                        lists.add(nickname_bitmap);
                        lists.add(level_bitmap);
                        lists.add(wealthlevel_bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return lists;
            }
        }, listener);
    }

    /**
     * 关注
     */
    public void follow(String userId) {
        liveApi.cancelFollowProvider(userId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object t) {
                // followState only carries the outcome; the UI decides what true means from that.
                followState.setData(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The error code is fixed at -1 and the server code is dropped, while unfollow
                // passes the server code on.
                followState.setError(-1, TextUtils.isEmpty(msg) ? "关注失败" : msg);
            }
        });
    }

    /**
     * 查询当前登录用户是否为主播粉丝
     */
    public void loadFansState(String channelId) {
        UserInfo info = LoginManager.getUserInfo();
        Long uid = null;
        if (info != null) {
            uid = info.getUid();
        }
        // Uses the same detail request as loadLiveDetail but reads only the anchor's fansType.
        // Failures and a missing entity or anchor detail leave isFans unchanged.
        onScopeStart(liveApi.getLiveDetail(channelId, uid, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 entity) {
                if (entity != null) {
                    LiveDetailEntityV4.AnchorDetailBean anchorDetail = entity.getAnchorDetail();
                    if (anchorDetail != null) {
                        // StringParser.toInt turns fansType into a number; only 1 counts as fan,
                        // so "1" gives true and "0" or "2" give false.
                        int status = StringParser.toInt(anchorDetail.getFansType());
                        isFans.setData(status == 1);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }

        }));
    }

    public void loadLiveAd(String anchorId){
        liveApi.getInteractiveAd(anchorId, new ScopeCallback<LiveAd>(this) {
            @Override
            public void onSuccess(LiveAd ad) {
                liveAd.setData(ad);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * 获取直播间详情
     *
     * @param channelId 直播间Id
     */
    public void loadLiveDetail(String channelId) {
        // Runs alongside the detail request and does not wait for it. The private chat flag and
        // link are always written, as false and "" when the entity is null or the call fails, so
        // an earlier value never stays behind.
        liveApi.getPrivateChatSwitch(new ApiCallback<PrivateChateSwitchEntity>() {
            @Override
            public void onSuccess(PrivateChateSwitchEntity entity) {
                //私密聊天室开关
                SpUtil.putBoolean("show_private_chat", entity != null ? entity.isOpen : false);
                SpUtil.putString("privateLink", entity != null ? entity.privateLink : "");
            }

            @Override
            public void onFailed(int code, String msg) {
                //私密聊天室开关
                SpUtil.putBoolean("show_private_chat", false);
                SpUtil.putString("privateLink", "");
            }
        });
        UserInfo info = LoginManager.getUserInfo();
        Long uid = null;
        if (info != null) {
            uid = info.getUid();
        }
        liveApi.loadUserResources();
        // The uid stays null for a guest, and the empty third argument matches the one
        // loadFansState sends.
        onScopeStart(liveApi.getLiveDetail(channelId, uid, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 entity) {
                // A reply with no anchor detail is treated as a failure with code -1 and an empty
                // message, so the observer gets the network fallback text instead of partial data.
                if (entity == null || entity.getAnchorDetail() == null) {
                    onFailed(-1, "");
                    return;
                }
                liveDetail.setData(entity);
            }

            @Override
            public void onFailed(int code, String msg) {
                liveDetail.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            }
        }));
    }

    /**
     * 查询在线人数、观看人数
     *
     * @param channelId 直播间ID
     */
    public void loadOnlineCount(String channelId) {
        onScopeStart(liveApi.getRoomOnlineCount(channelId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String count) {
                Logan.error("OnlineCount--->" + count);
                // Both an empty body and the literal text "null" become "0", so observers always
                // get a displayable count.
                count = TextUtils.isEmpty(count) || count.equals("null") ? "0" : count;
                onlineCount.setData(count);
            }

            @Override
            public void onFailed(int code, String msg) {
            }

        }));
    }

    /**
     * 上报观看时长
     *
     * @param channelId 直播间ID
     * @param duration  当前观看时长
     */
    public void reportWatchDuration(String channelId, long duration) {
        UserInfo info = LoginManager.getUserInfo();
        // Left as "" when nobody is logged in, so the duration is still sent without a user id.
        String uid = "";
        if (info != null) {
            Long userId = info.getUid();
            if (userId != null)
                uid = "" + userId;
        }
        onScopeStart(liveApi.sendWatchDuration(uid, channelId, duration, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String bean) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }

        }));
    }

    /**
     * 0 means not yet chosen; getRandomNumber fills it once and it then stays fixed for the life
     * of this view model.
     */
    private int randomNumber;

    public int getRandomNumber() {
        if (randomNumber == 0)
            randomNumber = new Random().nextInt(899999) + 100000;
        return randomNumber;
    }

    /**
     * Returns null unless both detail and params are given. The share card takes its title, link
     * and anchor id from detail; the share text mixes in anchor name, title and anchor id from
     * params.
     */
    public ShareSdkParamBean buildShareParams(LiveDetailEntityV4 detail, LiveRoomParams params){
        if (params == null || detail == null)
            return null;
        String title = ShareTextUitl.getShareTitle(detail.getLiveTitle());
        String url = detail.getShareUrl();
        String discribe = detail.getLiveTitle();
        String coverUrl = "";
        String webpageUrl = detail.getShareUrl();
        String id = detail.getAnchorId();
        String model = "3";
        ShareSdkParamBean bean = new ShareSdkParamBean(title, url, discribe, coverUrl, webpageUrl, id, model);
        bean.setShowSaveImage(false);
        bean.setShowQq(false);
        bean.setShowWechat(true);
        bean.setShowWechatMoments(true);
        bean.setShowCopyLink(true);
        //分享文案
        String shareText = "";
        String h5addr = detail.getH5addr();
        if (TextUtils.isEmpty(h5addr)) {
            shareText = "";
        } else {
            // Holds the "android" query parameter of h5addr, which goes into the share text after
            // the anchor id.
            String android = "";
            try {
                if (!TextUtils.isEmpty(h5addr)) {
                    android = Uri.parse(h5addr).getQueryParameter("android");
                }
            } catch (Exception e) {
                e.printStackTrace();
                android = DefaultV.getDefault("");
            }
            // Format is "邀您共享<app name>精彩赛事 $$anchor name$$ title##anchor id-android value##",
            // then a newline and h5addr. With no h5addr the text stays empty.
            shareText = "邀您共享" + AppUtils.getAppName() + "精彩赛事 $$" + params.getAnchorName() + "$$ " + params.getTitle() + "##" + params.getAnchorId() + "-" + android + "##\n" + h5addr;
        }
        bean.setShareText(shareText);
        bean.setH5Url(h5addr);
        return bean;
    }

    public void loadVideoUrl(String videoID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "10002");
        map.put("vid", videoID);
        // The timestamp is in milliseconds and goes into the request and into the signature.
        String time = String.valueOf(System.currentTimeMillis());
        map.put("time", time);
        // The signature covers appid, vid and time, because joinParams runs before "sign" is put
        // into the map.
        map.put("sign", new VidLiveUtil().sign(new VidLiveUtil().joinParams(map)));
        httpApi.getApi(RxHttp.get(BaseAppConfig.getLiveM3u8Url()))
                .addAll(map)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::handleVideoInfo, this::onVideoInfoError);
    }

    private void handleVideoInfo(String info) throws Exception {
        // The body is parsed as a VidLiveUtil.LiveBean and only its play URL is published.
        VidLiveUtil.LiveBean bean = new Gson().fromJson(info, VidLiveUtil.LiveBean.class);
        playUrl.setData(bean.getPlayUrl());
    }

    private void onVideoInfoError(Throwable throwable) throws Exception {
        // Failure is shown as an empty play URL and not as an error state, so observers must treat
        // "" as no stream.
        playUrl.setData("");
    }

    //时间定时器
    private Timer timer;

    public void startTimer() {
        // Stopping first ensures only one timer feeds timeCounter when startTimer is called again.
        stopTimer();
        timer = new Timer();
        // Fires at once and then every 10,000 ms. Each tick adds 10 to the posted value, so
        // timeCounter reads 0, 10, 20… in seconds.
        timer.schedule(new MyTimerTask(timeCounter), 0, 10000);
    }

    /**
     * Can be called when no timer is running; timer is cleared so the next startTimer makes a
     * fresh one.
     */
    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新等级
    public void refreshUserWealth() {
        this.liveApi.getUserWealthLevel(new ScopeCallback<UserWealth>(this) {

            @Override
            public void onSuccess(UserWealth t) {
                // A null reply is skipped, so the stored wealth keeps its old value; failures are
                // ignored too.
                if (t != null)
                    LoginManager.setUserWealth(t);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }


    /**
     * Runs on the Timer's own thread, which is why it uses postData and not setValue.
     */
    private static class MyTimerTask extends TimerTask {
        private long timer = 0;
        /**
         * The weak reference keeps the pending task from holding the LiveDataWrap, and so the view
         * model, in memory.
         */
        private WeakReference<LiveDataWrap<Long>> timerWrap;

        public MyTimerTask(LiveDataWrap<Long> timerWrap) {
            this.timerWrap = new WeakReference<>(timerWrap);
        }

        @Override
        public void run() {
            if (this.timerWrap != null) {
                LiveDataWrap<Long> wrap = this.timerWrap.get();
                if (wrap != null) {
                    // The value is posted first and then raised, so the first tick gives 0; if the
                    // wrap has been collected, nothing is posted and the count stops rising.
                    wrap.postData(this.timer);
                    this.timer += 10;
                }
            }
        }
    }

    public void unfollow(String userId) {
        liveApi.cancelAttention(userId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object t) {
                followState.setData(false);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Unlike follow, the server's error code is passed through, with "取消失败" when the
                // message is empty.
                followState.setError(code, TextUtils.isEmpty(msg) ? "取消失败" : msg);
            }
        });
    }

    private static class BtInfosCallback extends ScopeCallback<List<BtInfo>> {
        PCLiveVM viewModel;

        @Override
        public void onSuccess(List<BtInfo> tops) {
            // A null list is sent to onFailed(-1, ""), so observers get the network fallback
            // message rather than a success with no data.
            if (tops == null) {
                onFailed(-1, "");
                return;
            }
            LiveDataResult<List<BtInfo>> result = new LiveDataResult<>();
            result.setSuccessData(tops);
            result.setSuccessed(true);
            viewModel.btInfos.setValue(result);
        }

        @Override
        public void onFailed(int code, String msg) {
            LiveDataResult<List<BtInfo>> result = new LiveDataResult<>();
            result.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            viewModel.btInfos.setValue(result);
        }

        /**
         * Passes null as the scope to ScopeCallback, so this callback is not tied to any view
         * model scope through the constructor.
         */
        protected BtInfosCallback() {
            super(null);
        }
    }

    private static class BtGiftResultCallback extends ScopeCallback<BtResultGiftData> {
        PCLiveVM viewModel;

        @Override
        public void onSuccess(BtResultGiftData data) {
            // Same pattern as BtInfosCallback: null data becomes a failure with code -1 and the
            // fallback message.
            if (data == null) {
                onFailed(-1, "");
                return;
            }
            LiveDataResult<BtResultGiftData> result = new LiveDataResult<>();
            result.setSuccessData(data);
            result.setSuccessed(true);
            viewModel.btGiftResult.setValue(result);
        }

        @Override
        public void onFailed(int code, String msg) {
            LiveDataResult<BtResultGiftData> result = new LiveDataResult<>();
            result.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            viewModel.btGiftResult.setValue(result);
        }

        protected BtGiftResultCallback() {
            super(null);
        }
    }
}
