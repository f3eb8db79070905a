/*
 * Sends analytics events and account sign-in and sign-out to the Umeng SDK, and configures the SDK
 * for each build environment. preInit and init use the test app key for the test, beta and any
 * other environment, and use the release key with the app channel only in release. init also
 * submits policy consent, hooks Android ID access and turns on automatic page collection. Each
 * track method builds a property map and sends it as eventClick, eventPage, eventPageLeave or
 * register. Most of them add a labelled user id when LoginManager returns user info. Several
 * public methods are aliases that only forward.
 */
package com.velvirex.android.common.thirdparty.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.api.encrypt.StringConstant;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.utils.HookGetAndroidID;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {
    /**
     * eventClick 用户交互行为事件，配置pg_id 或者 match_id
     *
     * @param context       上下文
     * @param current_Id    当前pg_id
     * @param current_match 当前match_id
     * @param clickfunc_id  点击功能id
     * @param clickfunc_name 点击功能名称
     * */

    public static void trackClick(Context context,String current_Id,String current_match,int watchSportType,String clickfunc_id,String clickfunc_name){
        Map<String, Object> appProperties = new HashMap<>();

        // pg_id wins over match_id. An empty or "0" page id falls back to the match id, and only a
        // non-empty, non-"0" match id is added, with the sport type appended. For example
        // ("0","123",2) gives match_id "123,sportType:2", and ("","0",2) adds neither.
        if(TextUtils.isEmpty(current_Id) || current_Id.equals("0")){
            if(!TextUtils.isEmpty(current_match) && !current_match.equals("0")){
                appProperties.put("match_id",current_match+",sportType:"+watchSportType);
            }
        }else{
            appProperties.put("pg_id",current_Id);
        }

        appProperties.put("clickfunc_id",clickfunc_id);
        appProperties.put("clickfunc_name",clickfunc_name);
        UserInfo info = LoginManager.getUserInfo();
        if(info != null){
            // Added only when LoginManager returns user info.
            appProperties.put("user_uid","用户id:" + info.getUid());
        }
        MobclickAgent.onEventObject(context,"eventClick", appProperties);

    }

    /**
     * eventClick 用户交互行为事件 用户结果
     *
     * @param context           上下文
     * @param clickfunc_id      点击功能id
     * @param clickfunc_name    点击功能名称
     * @param clickfunc_status  点击功能结果说明
     * @param clickfunc_code    点击功能结果代码
     *
     * */
    public static void trackClickStatus(Context context,String clickfunc_id,String clickfunc_name,String clickfunc_status,int clickfunc_code){
        Map<String, Object> appProperties = new HashMap<>();

        appProperties.put("clickfunc_id",clickfunc_id);
        appProperties.put("clickfunc_name",clickfunc_name);
        // status joins text and code, so ("fail", 3) gives "fail:3"; msg repeats the text alone.
        appProperties.put("status",clickfunc_status+":"+clickfunc_code);
        appProperties.put("msg",clickfunc_status);
        UserInfo info = LoginManager.getUserInfo();
        if(info != null){
            appProperties.put("user_uid","用户id:" + info.getUid());
        }
        // Uses the same eventClick id as trackClick, so the two are told apart only by their
        // properties.
        MobclickAgent.onEventObject(context,"eventClick", appProperties);
    }

    /**
     * eventPage 页面内容浏览事件，配置pg_id
     *
     * @param context   上下文
     * @param pg_id     页面id
     * @param pg_type   页面所属类别
     * */
    public static void trackPage(Context context,String pg_id,int watchSportType,String pg_type){
        // Empty or "0" page ids are dropped, except for the login type, which is tracked without
        // an id. pg_type must be non-null, because equals is called on it.
        if( (TextUtils.isEmpty(pg_id) || pg_id.equals("0")) && !pg_type.equals("login") ){
            return;
        }
        String pg_name = "";
        String pg_type_str = "";
        Map<String, Object> appProperties = new HashMap<>();
        UserInfo info = LoginManager.getUserInfo();
        if(info != null){
            // Viewing the experts page whose id equals the current user's uid sends nothing.
            if(pg_type.equals("experts") && pg_id.equals(info.getUid().toString())){
                return;
            }
            // A uid of 0 adds no user_uid.
            if(!TextUtils.isEmpty(info.getUid().toString()) && info.getUid() != 0 ){
                appProperties.put("user_uid","用户id : " + info.getUid());
            }
        }
        // An unknown type leaves pg_type_str and pg_name empty, but the event is still sent.
        switch (pg_type){
            case "experts":
                pg_type_str = "专家";
                pg_name = "专家详情页";
                break;
            case "information":
                pg_type_str = "资讯";
                pg_name = "资讯详情页";
                break;
            case "match":
                pg_type_str = "比赛";
                pg_name = "比赛详情页";
                break;
            case "live":
                pg_type_str = "直播";
                pg_name = "直播详情页";
                break;
            case "video" :
                pg_type_str = "视频";
                pg_name = "视频详情页";
                break;
            case "material" :
                pg_type_str = "有料";
                pg_name = "有料详情页";
                break;
            case "login" :
                pg_type_str = "登录";
                pg_name = "登录详情页";
                break;
        }
        appProperties.put("pg_name",pg_name);
        String add_info = pg_type_str+"id :  " + pg_id;
        // -1 means no sport type. It is then left out of pg_id but still sent in the sportType
        // property. For example, type "match", id "42" and sport -1 give a pg_id ending in "id :
        // 42" with no suffix, and sportType "sportType:-1".
        if(watchSportType != -1){
            add_info = add_info + " ,sportType = " + watchSportType;
        }
        appProperties.put("pg_id",add_info);
        appProperties.put("sportType","sportType:" + watchSportType);
        MobclickAgent.onEventObject(context,"eventPage", appProperties);

    }

    /**
     *
     * @param context
     * @param pageName 页面名称
     */
    public static void trackPageName(Context context,String pageName){
        // Sends eventPage with only the page name and user id, without the pg_id and sportType
        // that trackPage adds.
        Map<String, Object> appProperties = new HashMap<>();
        UserInfo info = LoginManager.getUserInfo();
        if(info != null){
            if( !TextUtils.isEmpty(info.getUid().toString()) && info.getUid() != 0 ){
                appProperties.put("user_uid","用户id : " + info.getUid());
            }
        }
        appProperties.put("pg_name",pageName);
        MobclickAgent.onEventObject(context,"eventPage",appProperties);
    }
    /**
     *
     * 设置统计自定义注册事件
     * @param context
     *
     */
    public static void trackRegister(Context context){
        // The uid comes from LoginManager.getUid2 and is always sent as a string, with no
        // user-info check.
        Map<String, Object> appProperties = new HashMap<>();
        // 注册渠道
        appProperties.put("platform","app");
        // uid
        appProperties.put("uid", String.valueOf(LoginManager.getUid2()));
        MobclickAgent.onEventObject(context,"register",appProperties);
    }

    /**
     * 友盟预初始化，按运行环境选择 appkey 和渠道
     */
    public static void preInit(){
        // Chooses the key and channel for each environment the same way init does.
        if (DebugUtils.isTestEnv()) {
            UMConfigure.preInit(AppContext.getContext(), StringConstant.UMENG_TEST_APP_KEY, "test");
        } else if (DebugUtils.isBetaEnv()) {
            UMConfigure.preInit(AppContext.getContext(), StringConstant.UMENG_TEST_APP_KEY, "beta");
        } else if (DebugUtils.isReleaseEnv()) {
            String channel = AppUtils.getChannel();
            UMConfigure.preInit(AppContext.getContext(), StringConstant.UMENG_APP_KEY, channel);
        } else {
            UMConfigure.preInit(AppContext.getContext(), StringConstant.UMENG_TEST_APP_KEY, "dev");
        }
    }
    public static void init() {
        // Runs before UMConfigure.init, so consent and the Android ID hook are in place when the
        // SDK starts.
        UMConfigure.submitPolicyGrantResult(AppContext.getContext(), true);
        HookGetAndroidID.hook(AppContext.getContext());
        String channel = AppUtils.getChannel();
        if (DebugUtils.isTestEnv()) {
            UMConfigure.init(AppContext.getContext(), StringConstant.UMENG_TEST_APP_KEY, "test", UMConfigure.DEVICE_TYPE_PHONE, "");
        } else if (DebugUtils.isBetaEnv()) {
            UMConfigure.init(AppContext.getContext(), StringConstant.UMENG_TEST_APP_KEY, "beta", UMConfigure.DEVICE_TYPE_PHONE, "");
        } else if (DebugUtils.isReleaseEnv()) {
            // 发布版数据
            UMConfigure.init(AppContext.getContext(), StringConstant.UMENG_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        } else { // 其他
            // 测试版数据
            UMConfigure.init(AppContext.getContext(), StringConstant.UMENG_TEST_APP_KEY, "dev", UMConfigure.DEVICE_TYPE_PHONE, "");
        }
        /**
         * 开启友盟日志功能
         */
        enableLog(DebugUtils.isDebug());
        /**
         * 设置页面采集模式
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * enableLog
     */
    public static void enableLog(boolean on) {
        UMConfigure.setLogEnabled(on);
    }

    /**
     * 账号登录统计
     */
    public static void signInProfile(){
        // Signs in with the numeric uid as a string. Nothing is sent when the user info or uid is
        // null.
        UserInfo info = LoginManager.getUserInfo();
        if(info != null){
            Long uid = info.getUid();
            if(uid != null){
                MobclickAgent.onProfileSignIn(String.valueOf(uid));
            }
        }
    }

    /**
     * 账号登出统计
     */
    public static void signOutProfile(){
        // Signs off whatever the current login state is.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 自定义事件（只有事件id）
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 点击事件，同 {@link #trackClick}
     */
    public static void onEvent(Context context, String current_Id, String current_match, int watchSportType, String clickfunc_id, String clickfunc_name) {
        trackClick(context, current_Id, current_match, watchSportType, clickfunc_id, clickfunc_name);
    }

    /**
     * 点击结果事件，同 {@link #trackClickStatus}
     */
    public static void trackEvent(Context context, String clickfunc_id, String clickfunc_name, String clickfunc_status, int clickfunc_code) {
        trackClickStatus(context, clickfunc_id, clickfunc_name, clickfunc_status, clickfunc_code);
    }

    /**
     * 详情页浏览，同 {@link #trackPage}
     */
    public static void trackRead(Context context, String pg_id, int watchSportType, String pg_type) {
        trackPage(context, pg_id, watchSportType, pg_type);
    }

    /**
     * 离开详情页：eventPageLeave，带页面id与类别
     */
    public static void trackNewsLeave(Context context, String pg_id, int watchSportType, String pg_type) {
        Map<String, Object> appProperties = new HashMap<>();
        UserInfo info = LoginManager.getUserInfo();
        // Unlike trackPage, pg_id and pg_type go out unchanged, and a null uid is checked before
        // the zero test.
        if (info != null && info.getUid() != null && info.getUid() != 0) {
            appProperties.put("user_uid", "用户id : " + info.getUid());
        }
        appProperties.put("pg_id", pg_id);
        appProperties.put("pg_type", pg_type);
        appProperties.put("sportType", "sportType:" + watchSportType);
        // Uses its own event id, so leaving a page is counted apart from eventPage views.
        MobclickAgent.onEventObject(context, "eventPageLeave", appProperties);
    }

}
