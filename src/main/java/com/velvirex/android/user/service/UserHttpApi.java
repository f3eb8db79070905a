/*
 * Builds and sends the app's user HTTP requests (login and registration, profile lookups,
 * messages, follow state, wallet, recharge, orders and withdrawals) through BaseHttpApi's getApi
 * and base URLs. Endpoint paths sit in static fields read from WordsRepository and refreshed
 * together by reloadWordStrings, and each request reads its path at call time. A request method
 * configures one RxHttp call, parses the reply and subscribes. Success goes to the callback, often
 * through a static deliver helper, and failure goes to an error consumer usually built with that
 * callback. LifecycleCallback requests bind to their owner through RxLife; ApiCallback requests
 * set their own schedulers and return the Disposable.
 */
package com.velvirex.android.user.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import handlers.AmountErrorConsumer;
import handlers.AmountNicknameErrorConsumer;
import handlers.AnchorInfoErrorConsumer;
import handlers.AttentionListErrorConsumer;
import handlers.AttentionResultErrorConsumer;
import handlers.AttentionStatusErrorConsumer;
import handlers.AuthCodeErrorConsumer;
import handlers.BankAccountsErrorConsumer;
import handlers.BannerListErrorConsumer;
import handlers.BindWithdrawAccountErrorConsumer;
import handlers.CatalogListErrorConsumer;
import handlers.ChannelInstallErrorConsumer;
import handlers.CheckVerifyCodeErrorConsumer;
import handlers.CodeLoginErrorConsumer;
import handlers.ConfigListErrorConsumer;
import handlers.CreateRechargeErrorConsumer;
import handlers.CurrentUserErrorConsumer;
import handlers.CurrentUserInfoErrorConsumer;
import handlers.DeviceAgentErrorConsumer;
import handlers.EmulatorReportErrorConsumer;
import handlers.FollowStatusErrorConsumer;
import handlers.FormattedStringErrorConsumer;
import handlers.InviteInfoErrorConsumer;
import handlers.LiveDetailErrorConsumer;
import handlers.MessageByTypeErrorConsumer;
import handlers.MessageListErrorConsumer;
import handlers.MessagesErrorConsumer;
import handlers.NoticeContentErrorConsumer;
import handlers.OrderCloseErrorConsumer;
import handlers.PasswordLoginErrorConsumer;
import handlers.PayEnabledErrorConsumer;
import handlers.PayOrderErrorConsumer;
import handlers.PaySwitchErrorConsumer;
import handlers.PersonalInfoByNameErrorConsumer;
import handlers.PersonalInfoErrorConsumer;
import handlers.PostStringListErrorConsumer;
import handlers.PurseDataErrorConsumer;
import handlers.QueryOrderErrorConsumer;
import handlers.RefreshLoginUserErrorConsumer;
import handlers.RegisterByMobileErrorConsumer;
import handlers.RegisterByPasswordErrorConsumer;
import handlers.RegisterByPhoneErrorConsumer;
import handlers.RegisterWithCodeErrorConsumer;
import handlers.RemittanceRecordsErrorConsumer;
import handlers.ResetPasswordErrorConsumer;
import handlers.RoomDescErrorConsumer;
import handlers.SendReportErrorConsumer;
import handlers.ServerTimeErrorConsumer;
import handlers.ServiceInfoErrorConsumer;
import handlers.SmsLoginErrorConsumer;
import handlers.StringListErrorConsumer;
import handlers.ThirdLoginDataErrorConsumer;
import handlers.ThirdPartyLoginErrorConsumer;
import handlers.UnreadCountErrorConsumer;
import handlers.UpdateWithdrawAccountErrorConsumer;
import handlers.UploadFileErrorConsumer;
import handlers.UserAliasErrorConsumer;
import handlers.UserDetailErrorConsumer;
import handlers.UserFlagErrorConsumer;
import handlers.UserInfoByIdErrorConsumer;
import handlers.UserInfoErrorConsumer;
import handlers.UserMessagesErrorConsumer;
import handlers.UserNameAlterErrorConsumer;
import handlers.UserRecordPageErrorConsumer;
import handlers.UserStatusErrorConsumer;
import handlers.UserStringQueryErrorConsumer;
import handlers.UserTextErrorConsumer;
import handlers.UserWealthErrorConsumer;
import handlers.VerifyCodeLoginErrorConsumer;
import handlers.VerifyPhoneCodeErrorConsumer;
import handlers.VisitorRecordsErrorConsumer;
import handlers.WalletRechargeErrorConsumer;
import handlers.WalletSpendErrorConsumer;
import handlers.WalletTabsErrorConsumer;
import handlers.WdListErrorConsumer;
import handlers.WithdrawErrorConsumer;
import handlers.WithdrawInfoErrorConsumer;
import handlers.WithdrawListErrorConsumer;
import handlers.WithdrawRecordErrorConsumer;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.data.ConfigData;
import com.velvirex.android.baselib.data.UserAnchor;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.UserWealth;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.dpt.WordsRepository;
import com.velvirex.android.ltty1.data.LoginParams;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.user.data.Amount;
import com.velvirex.android.user.data.AttentionResponseData;
import com.velvirex.android.user.data.CatalogListBean;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.user.data.InviteBean;
import com.velvirex.android.user.data.LiveDetailEntityV2;
import com.velvirex.android.user.data.MessageInfo;
import com.velvirex.android.user.data.OrderCloseEntity;
import com.velvirex.android.user.data.OrderEntity;
import com.velvirex.android.user.data.PurseData;
import com.velvirex.android.user.data.RechargeEntity;
import com.velvirex.android.user.data.RemittanceRecord;
import com.velvirex.android.user.data.SendReportBean;
import com.velvirex.android.user.data.ThirdLoginData;
import com.velvirex.android.user.data.UserMessagerBean;
import com.velvirex.android.user.data.UserNameAlterData;
import com.velvirex.android.user.data.UserTk;
import com.velvirex.android.user.data.VisitorRecord;
import com.velvirex.android.user.data.WalTabList;
import com.velvirex.android.user.data.WallRechargeData;
import com.velvirex.android.user.data.WallSpendData;
import com.velvirex.android.user.data.WdAccount;
import com.velvirex.android.user.data.WdAccountReqBody;
import com.velvirex.android.user.data.WdData;
import com.velvirex.android.user.data.WdInfoBean;
import com.velvirex.android.user.data.WdListBean;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.RxHttp;

/**
 * Static path fields are shared by every instance. The request methods are instance methods that
 * call getApi, getUpApi and fillQuery from BaseHttpApi. The deliver, relay and logging helpers
 * they pass results to are static and keep no state of their own.
 */
public class UserHttpApi extends BaseHttpApi {

    /**
     * Public and final, so it keeps the word read when the class loads; reloadWordStrings does not
     * refresh it. getUserRecordPage uses it as the whole URL, with no base URL in front.
     */
    public static final String USER_RECORD_PAGE_URL = WordsRepository.getWord("s3K");
    /**
     * Non-final so that reloadWordStrings can replace it. Each field from here to withdrawListPath
     * is read from WordsRepository under a key that the reload method repeats. Requests
     * concatenate the field's current value when they are built, so a reload only affects calls
     * made after it.
     */
    private static String attentionListPath = WordsRepository.getWord("s3L");
    private static String bannerListPath = WordsRepository.getWord("s3M");
    private static String userInfoPath = WordsRepository.getWord("s3R");
    private static String loginPath = WordsRepository.getWord("s3P");
    private static String passwordLoginPath = WordsRepository.getWord("s4e");
    private static String currentUserPath = WordsRepository.getWord("s4q");
    private static String userDetailPath = WordsRepository.getWord("s4f");
    private static String authCodePath = WordsRepository.getWord("s3Z");
    private static String checkVerifyCodePath = WordsRepository.getWord("s4h");
    private static String smsLoginPath = WordsRepository.getWord("s4c");
    private static String registerByPasswordPath = WordsRepository.getWord("s3O");
    private static String registerWithCodePath = WordsRepository.getWord("s4p");
    private static String verifyCodeLoginPath = WordsRepository.getWord("s4d");
    private static String registerByMobilePath = WordsRepository.getWord("s3Q");
    /**
     * Loaded from the same key as userQueryPath. updatePassword builds its URL from this field and
     * getUserStringQuery from the other, so both requests go to the same place.
     */
    private static String userQueryPathCopy = WordsRepository.getWord("s4n");
    private static String userWealthPath = WordsRepository.getWord("s4o");
    private static String anchorInfoPath = WordsRepository.getWord("s5");
    /**
     * Not added as a query parameter. getCurrentUserInfo, getUserInfoById, getUserNameAlter and
     * refreshLoginUser pass it through fillQuery together with a userId value.
     */
    private static String userByIdPath = WordsRepository.getWord("s4l");
    private static String userQueryPath = WordsRepository.getWord("s4n");
    private static String verifyPhoneCodePath = WordsRepository.getWord("s4s");
    private static String catalogListPath = WordsRepository.getWord("s48");
    private static String sendReportPath = WordsRepository.getWord("s49");
    /**
     * The fields named Url (userMessagesUrl through messageByTypeUrl, plus personalInfoUrl) are
     * used as whole request URLs with no base URL prefixed. The Path fields that requests use are
     * appended to getBaseUrl or getLiveBaseUrl.
     */
    private static String userMessagesUrl = WordsRepository.getWord("s4");
    private static String postStringListUrl = WordsRepository.getWord("s6");
    private static String userTextUrl = WordsRepository.getWord("s42");
    private static String noticeContentUrl = WordsRepository.getWord("s40");
    private static String userStatusUrl = WordsRepository.getWord("s45");
    private static String messageByTypeUrl = WordsRepository.getWord("s44");
    private static String sparePath = WordsRepository.getWord("s41");
    /**
     * Joined to getLiveBaseUrl rather than getBaseUrl, as liveDetailPath is.
     */
    private static String roomDescPath = WordsRepository.getWord("sc");
    private static String liveDetailPath = WordsRepository.getWord("sb");
    private static String inviteInfoPath = WordsRepository.getWord("s4k");
    private static String visitorRecordsPath = WordsRepository.getWord("s4g");
    private static String withdrawRecordPath = WordsRepository.getWord("s4r");
    private static String remittanceRecordsPath = WordsRepository.getWord("s4i");
    private static String amountPath = WordsRepository.getWord("s3n");
    private static String createRechargePath = WordsRepository.getWord("s3W");
    private static String walletTabsPath = WordsRepository.getWord("s3X");
    private static String userFlagPath = WordsRepository.getWord("s4m");
    private static String queryOrderPath = WordsRepository.getWord("s3V");
    private static String payOrderPath = WordsRepository.getWord("s3T");
    private static String orderClosePath = WordsRepository.getWord("s3U");
    private static String walletSpendPath = WordsRepository.getWord("s3p");
    private static String walletRechargePath = WordsRepository.getWord("s3Y");
    private static String reservePath = WordsRepository.getWord("s3o");
    private static String emulatorReportPath = WordsRepository.getWord("s46");
    private static String configListPath = WordsRepository.getWord("s47");
    private static String channelInstallPath = WordsRepository.getWord("s4b");
    /**
     * Used as a format string: getThirdLoginData fills in the third-party type with String.format
     * before appending the result to the base URL.
     */
    private static String thirdLoginDataPath = WordsRepository.getWord("s3S");
    private static String thirdPartyLoginPath = WordsRepository.getWord("s3N");
    private static String stringListPath = WordsRepository.getWord("s4j");
    private static String deviceAgentPath = WordsRepository.getWord("s4a");

    /**
     * These two are format strings. String.format fills in a user id or name, and the formatted
     * text is the whole URL. attentionFormat serves getAttentionResult and getAttentionStatus;
     * followFormat serves getFollowStatus and getFormattedString.
     */
    private static String attentionFormat = WordsRepository.getWord("s3G");
    private static String followFormat = WordsRepository.getWord("s3H");
    private static String purseDataPath = WordsRepository.getWord("s3u");
    private static String resetPasswordPath = WordsRepository.getWord("s3x");
    private static String extraPath = WordsRepository.getWord("s3v");
    private static String withdrawPath = WordsRepository.getWord("s3t");
    private static String bankAccountsPath = WordsRepository.getWord("s3q");
    private static String updateWithdrawAccountPath = WordsRepository.getWord("s3s");
    private static String bindWithdrawAccountPath = WordsRepository.getWord("s3w");
    private static String wdListPath = WordsRepository.getWord("s3r");
    /**
     * Read from the same key as personalInfoUrl. getPersonalInfo appends this field and then a
     * numeric id to the base URL. getPersonalInfoByName appends a name to personalInfoUrl with no
     * base URL.
     */
    private static String personalInfoPath = WordsRepository.getWord("s3I");
    private static String personalInfoUrl = WordsRepository.getWord("s3I");
    /**
     * getMessages picks messagesPath when showLoading is true and otherMessagesPath when it is
     * false.
     */
    private static String messagesPath = WordsRepository.getWord("s3C");
    private static String otherMessagesPath = WordsRepository.getWord("s3B");
    private static String unreadCountPath = WordsRepository.getWord("s3E");
    private static String serviceInfoPath = WordsRepository.getWord("s3F");
    private static String messageListPath = WordsRepository.getWord("s3D");
    private static String serverTimePath = WordsRepository.getWord("s43");
    private static String paySwitchPath = WordsRepository.getWord("s3J");
    private static String withdrawInfoPath = WordsRepository.getWord("s3z");
    private static String amountNicknamePath = WordsRepository.getWord("s3y");
    private static String withdrawListPath = WordsRepository.getWord("s3A");

    /**
     * Reached only through onUserDetailError, which catches anything it throws. The raw
     * LifecycleCallback parameter accepts a callback of any result type without a type check.
     */
    private static void relayUserDetailError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Failure counterpart of deliverUserInfoById, reached through onUserInfoByIdError.
     */
    private static void relayUserInfoByIdError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUserStatus. The String passed on is whatever the asResponse parser
     * produced for that request.
     */
    private static void deliverUserStatus(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onCurrentUserInfoError. It takes the raw ApiCallback form, not
     * LifecycleCallback, matching the callback type that getCurrentUserInfo receives.
     */
    private static void relayCurrentUserInfoError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onConfigListError; getConfigList's success counterpart is deliverConfigList.
     */
    private static void relayConfigListError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onUserMessagesError. The paged getUserMessages request reports success
     * through deliverUserMessages.
     */
    private static void relayUserMessagesError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Hands postStringList's asObject result, the reply body parsed as a String, to the callback.
     */
    private static void deliverPostStringList(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onSmsLoginError. loginBySms succeeds through deliverSmsLogin, which starts
     * no emulator report, unlike the other login success paths.
     */
    private static void relaySmsLoginError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of withdraw; the parsed WdData is passed on unchanged.
     */
    private static void deliverWithdraw(ApiCallback callback, WdData data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onRemittanceRecordsError. getRemittanceRecords calls onSuccess directly
     * rather than through a deliver helper.
     */
    private static void relayRemittanceRecordsError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The raw List parameter accepts getWalletTabs' List<WalTabList> and passes it on without a
     * type check.
     */
    private static void deliverWalletTabs(ApiCallback callback, List data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onPaySwitchError; isPaySwitchOpen passes its Boolean straight to onSuccess.
     */
    private static void relayPaySwitchError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getAuthCode. It runs on the main thread because that request observes on
     * AndroidSchedulers.mainThread().
     */
    private static void deliverAuthCode(ApiCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onThirdPartyLoginError. A successful loginWithThirdParty goes through
     * onThirdLoginUserInfo instead, which may start the emulator report first.
     */
    private static void relayThirdPartyLoginError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onQueryOrderError; deliverQueryOrder is queryOrder's success step.
     */
    private static void relayQueryOrderError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of updateAmountNickname.
     */
    private static void deliverAmountNickname(ApiCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of getCatalogList, delivered on the main thread by RxLife.asOnMain.
     */
    private static void deliverCatalogList(LifecycleCallback callback, CatalogListBean data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onWalletTabsError.
     */
    private static void relayWalletTabsError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onUserStringQueryError. getUserStringQuery and updatePassword both use
     * deliverUserStringQuery and UserStringQueryErrorConsumer, so the two report to their
     * callbacks the same way.
     */
    private static void relayUserStringQueryError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The raw List parameter takes getBankAccounts' List<WdAccount> without a type check.
     */
    private static void deliverBankAccounts(ApiCallback callback, List data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of getPurseData.
     */
    private static void deliverPurseData(ApiCallback callback, PurseData data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onPersonalInfoByNameError; getPersonalInfoByName calls onSuccess directly.
     */
    private static void relayPersonalInfoByNameError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onServiceInfoError; deliverServiceInfo is getServiceInfo's success step.
     */
    private static void relayServiceInfoError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onAmountNicknameError.
     */
    private static void relayAmountNicknameError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Receives getConfigList's parsed List<ConfigData> through a raw List parameter.
     */
    private static void deliverConfigList(ApiCallback callback, List data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onPayEnabledError; isPayEnabled succeeds through deliverPayEnabled.
     */
    private static void relayPayEnabledError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onUserInfoError; getUserInfo succeeds through deliverUserInfo.
     */
    private static void relayUserInfoError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of submitWithdrawRecord.
     */
    private static void deliverWithdrawRecord(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onWalletSpendError; getWalletSpend calls onSuccess directly.
     */
    private static void relayWalletSpendError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onCurrentUserError; deliverCurrentUser is getCurrentUser's success step.
     */
    private static void relayCurrentUserError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Re-reads each non-final path field from WordsRepository with the same key as its
     * initializer, so call it after the repository's words change. USER_RECORD_PAGE_URL is final
     * and keeps its first value. A request that is already built keeps the URL it concatenated;
     * only later calls see the new paths.
     */
    public static void reloadWordStrings() {
        // Same keys, in the same order, as the field initializers. A new path field needs a
        // matching line here, or it keeps its first value across reloads.
        attentionListPath = WordsRepository.getWord("s3L");
        bannerListPath = WordsRepository.getWord("s3M");
        userInfoPath = WordsRepository.getWord("s3R");
        loginPath = WordsRepository.getWord("s3P");
        passwordLoginPath = WordsRepository.getWord("s4e");
        currentUserPath = WordsRepository.getWord("s4q");
        userDetailPath = WordsRepository.getWord("s4f");
        authCodePath = WordsRepository.getWord("s3Z");
        checkVerifyCodePath = WordsRepository.getWord("s4h");
        smsLoginPath = WordsRepository.getWord("s4c");
        registerByPasswordPath = WordsRepository.getWord("s3O");
        registerWithCodePath = WordsRepository.getWord("s4p");
        verifyCodeLoginPath = WordsRepository.getWord("s4d");
        registerByMobilePath = WordsRepository.getWord("s3Q");
        userQueryPathCopy = WordsRepository.getWord("s4n");
        userWealthPath = WordsRepository.getWord("s4o");
        anchorInfoPath = WordsRepository.getWord("s5");
        userByIdPath = WordsRepository.getWord("s4l");
        userQueryPath = WordsRepository.getWord("s4n");
        verifyPhoneCodePath = WordsRepository.getWord("s4s");
        catalogListPath = WordsRepository.getWord("s48");
        sendReportPath = WordsRepository.getWord("s49");
        userMessagesUrl = WordsRepository.getWord("s4");
        postStringListUrl = WordsRepository.getWord("s6");
        userTextUrl = WordsRepository.getWord("s42");
        noticeContentUrl = WordsRepository.getWord("s40");
        userStatusUrl = WordsRepository.getWord("s45");
        messageByTypeUrl = WordsRepository.getWord("s44");
        sparePath = WordsRepository.getWord("s41");
        roomDescPath = WordsRepository.getWord("sc");
        liveDetailPath = WordsRepository.getWord("sb");
        inviteInfoPath = WordsRepository.getWord("s4k");
        visitorRecordsPath = WordsRepository.getWord("s4g");
        withdrawRecordPath = WordsRepository.getWord("s4r");
        remittanceRecordsPath = WordsRepository.getWord("s4i");
        amountPath = WordsRepository.getWord("s3n");
        createRechargePath = WordsRepository.getWord("s3W");
        walletTabsPath = WordsRepository.getWord("s3X");
        userFlagPath = WordsRepository.getWord("s4m");
        queryOrderPath = WordsRepository.getWord("s3V");
        payOrderPath = WordsRepository.getWord("s3T");
        orderClosePath = WordsRepository.getWord("s3U");
        walletSpendPath = WordsRepository.getWord("s3p");
        walletRechargePath = WordsRepository.getWord("s3Y");
        reservePath = WordsRepository.getWord("s3o");
        emulatorReportPath = WordsRepository.getWord("s46");
        configListPath = WordsRepository.getWord("s47");
        channelInstallPath = WordsRepository.getWord("s4b");
        thirdLoginDataPath = WordsRepository.getWord("s3S");
        thirdPartyLoginPath = WordsRepository.getWord("s3N");
        stringListPath = WordsRepository.getWord("s4j");
        deviceAgentPath = WordsRepository.getWord("s4a");

        // The second group mirrors the initializers from attentionFormat down to withdrawListPath.
        attentionFormat = WordsRepository.getWord("s3G");
        followFormat = WordsRepository.getWord("s3H");
        purseDataPath = WordsRepository.getWord("s3u");
        resetPasswordPath = WordsRepository.getWord("s3x");
        extraPath = WordsRepository.getWord("s3v");
        withdrawPath = WordsRepository.getWord("s3t");
        bankAccountsPath = WordsRepository.getWord("s3q");
        updateWithdrawAccountPath = WordsRepository.getWord("s3s");
        bindWithdrawAccountPath = WordsRepository.getWord("s3w");
        wdListPath = WordsRepository.getWord("s3r");
        personalInfoPath = WordsRepository.getWord("s3I");
        personalInfoUrl = WordsRepository.getWord("s3I");
        messagesPath = WordsRepository.getWord("s3C");
        otherMessagesPath = WordsRepository.getWord("s3B");
        unreadCountPath = WordsRepository.getWord("s3E");
        serviceInfoPath = WordsRepository.getWord("s3F");
        messageListPath = WordsRepository.getWord("s3D");
        serverTimePath = WordsRepository.getWord("s43");
        paySwitchPath = WordsRepository.getWord("s3J");
        withdrawInfoPath = WordsRepository.getWord("s3z");
        amountNicknamePath = WordsRepository.getWord("s3y");
        withdrawListPath = WordsRepository.getWord("s3A");
    }

    /**
     * Reached through onRegisterByPasswordError. registerByPassword succeeds through
     * deliverRegisterByPassword, which stores nothing and starts no emulator report.
     */
    private static void relayRegisterByPasswordError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of queryOrderClose.
     */
    private static void deliverOrderClose(ApiCallback callback, OrderCloseEntity data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Fire-and-forget report of the device id, nickname and user id, sent only when
     * DebugUtils.isEmulator is set; otherwise the method does nothing. The three login success
     * helpers call it before passing the user to their callback, so the report has been started,
     * not finished, when the callback runs. The Disposable is not kept, so the request is not
     * cancelled with any screen.
     */
    private void reportEmulatorDevice(String nickName, String userId) {
        if (DebugUtils.isEmulator) {
            Map<String, Object> map = new HashMap<>();
            // deviceId comes from AppUtils.getDeviceId32. The nickname and userId come from the
            // caller, and the login helpers send "0" when the uid is null.
            map.put("deviceId", AppUtils.getDeviceId32());
            map.put("nickname", nickName);
            map.put("userId", userId);
            Log.d("EmulatorReport", "开始上报模拟器设备");
            // The reply is parsed as a CommonBannerInfo list, which reportEmulatorOnLogin ignores
            // apart from writing a log line. Work runs on SchedulersUtils.io(), and the result is
            // observed on the main thread.
            getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + emulatorReportPath))
                    .addAll(map)
                    .asResponseList(CommonBannerInfo.class)
                    .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dd -> reportEmulatorOnLogin(dd), new EmulatorReportErrorConsumer());
        }
    }

    /**
     * Reached only through onBindWithdrawAccountError.
     */
    private static void relayBindWithdrawAccountError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onRegisterByPhoneError. A successful registerByPhone goes through
     * onPasswordLoginUserInfo.
     */
    private static void relayRegisterByPhoneError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onBannerListError.
     */
    private static void relayBannerListError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onMessagesError. getMessages builds the same MessagesErrorConsumer whichever
     * path showLoading selects.
     */
    private static void relayMessagesError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onVerifyPhoneCodeError.
     */
    private static void relayVerifyPhoneCodeError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onUpdateWithdrawAccountError.
     */
    private static void relayUpdateWithdrawAccountError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onVerifyCodeLoginError.
     */
    private static void relayVerifyCodeLoginError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onBankAccountsError.
     */
    private static void relayBankAccountsError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Passes isPayEnabled's boxed Boolean on unchanged, without unboxing it, so the callback sees
     * exactly what the parser produced.
     */
    private static void deliverPayEnabled(ApiCallback callback, Boolean data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of queryOrder, carrying the asPayResponse-parsed OrderEntity.
     */
    private static void deliverQueryOrder(ApiCallback callback, OrderEntity data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onInviteInfoError.
     */
    private static void relayInviteInfoError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onThirdLoginDataError.
     */
    private static void relayThirdLoginDataError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onCodeLoginError. loginWithCode succeeds through onLoginUserInfo.
     */
    private static void relayCodeLoginError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getWithdrawInfo.
     */
    private static void deliverWithdrawInfo(ApiCallback callback, WdInfoBean data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onAttentionStatusError.
     */
    private static void relayAttentionStatusError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onWdListError.
     */
    private static void relayWdListError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUserDetail; the UserInfo is passed on but not stored in LoginManager.
     */
    private static void deliverUserDetail(LifecycleCallback callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of createRecharge.
     */
    private static void deliverCreateRecharge(ApiCallback callback, RechargeEntity data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of loginWithCode. It is an instance method because reportEmulatorDevice is one.
     * It starts the emulator report with the returned nickname and uid, then calls back; a null
     * uid is sent as "0". A null data would throw inside the subscriber, and RxJava routes that
     * exception to the request's error consumer instead of onSuccess.
     */
    private void onLoginUserInfo(ApiCallback callback, UserInfo data) throws Exception {
        reportEmulatorDevice(data.getNickName(), data.getUid() == null ? "0" : data.getUid().toString());
        callback.onSuccess(data);
    }

    /**
     * Reached only through onCatalogListError.
     */
    private static void relayCatalogListError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onVisitorRecordsError.
     */
    private static void relayVisitorRecordsError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onServerTimeError.
     */
    private static void relayServerTimeError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getCurrentUser.
     */
    private static void deliverCurrentUser(LifecycleCallback callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success handler of reportEmulatorDevice. The returned list is ignored; only a debug log line
     * is written.
     */
    private static void reportEmulatorOnLogin(List dd) throws Exception {
        Log.d("EmulatorReport", "登陆时开始上报模拟器设备");
    }

    /**
     * Success step of registerByPassword.
     */
    private static void deliverRegisterByPassword(ApiCallback callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onUserWealthError.
     */
    private static void relayUserWealthError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onEmulatorReportError. reportEmulatorDevice has no callback, so the failure
     * message is only written to the Android log.
     */
    private static void reportEmulatorFailure(ErrorInfo error) throws Exception {
        Log.d("EmulatorReport", "登陆时上报模拟器信息失败" + error.getErrorMsg());
    }

    /**
     * Reached only through onWalletRechargeError.
     */
    private static void relayWalletRechargeError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUserMessages, delivering one page of at most the fixed size that request
     * asks for.
     */
    private static void deliverUserMessages(LifecycleCallback callback, UserMessagerBean data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of sendReport.
     */
    private static void deliverSendReport(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Same steps as onLoginUserInfo, used by registerByPhone: it starts the emulator report, maps
     * a null uid to "0", then calls back.
     */
    private void onPasswordLoginUserInfo(ApiCallback callback, UserInfo data) throws Exception {
        reportEmulatorDevice(data.getNickName(), data.getUid() == null ? "0" : data.getUid().toString());
        callback.onSuccess(data);
    }

    /**
     * Reached only through onUserTextError.
     */
    private static void relayUserTextError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onAnchorInfoError.
     */
    private static void relayAnchorInfoError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onCheckVerifyCodeError.
     */
    private static void relayCheckVerifyCodeError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUnreadCount, passing the boxed Integer without unboxing.
     */
    private static void deliverUnreadCount(ApiCallback callback, Integer data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of resetPassword.
     */
    private static void deliverResetPassword(ApiCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of getUserInfo.
     */
    private static void deliverUserInfo(ApiCallback callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onPersonalInfoError.
     */
    private static void relayPersonalInfoError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * getAuthCode can also fail before any request is sent, when Long.valueOf or Integer.valueOf
     * throws. That exception reaches getAuthCode's caller directly and never arrives here.
     */
    private static void relayAuthCodeError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onWithdrawError.
     */
    private static void relayWithdrawError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The raw List parameter takes getBannerList's List<CommonBannerInfo>.
     */
    private static void deliverBannerList(ApiCallback callback, List data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onPostStringListError.
     */
    private static void relayPostStringListError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * getUserAlias requests the same userInfoPath as getUserInfo but parses the reply as a String,
     * and that String arrives here.
     */
    private static void deliverUserAlias(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onAmountError.
     */
    private static void relayAmountError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of checkVerifyCode.
     */
    private static void deliverCheckVerifyCode(ApiCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onStringListError.
     */
    private static void relayStringListError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUserFlag.
     */
    private static void deliverUserFlag(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onResetPasswordError.
     */
    private static void relayResetPasswordError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of registerByMobile; the UserInfo is passed on without being stored or
     * reported.
     */
    private static void deliverRegisterByMobile(ApiCallback callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onLiveDetailError.
     */
    private static void relayLiveDetailError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success handler of reportDeviceAgent. It writes the reply string to the Logan log, and
     * nothing goes back to a caller.
     */
    private static void logProxyAccess(String result) throws Exception {
        Logan.log("代理访问记录:" + result);
    }

    /**
     * Reached only through onAttentionListError.
     */
    private static void relayAttentionListError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getAnchorInfo.
     */
    private static void deliverAnchorInfo(LifecycleCallback callback, UserAnchor data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onDeviceAgentReportError. It logs the message and then the code, separated
     * by ---, to the Logan log.
     */
    private static void logProxyAccessFailure(ErrorInfo error) throws Exception {
        Logan.log("代理访问记录  :" + error.getErrorMsg() + "---" + error.getErrorCode());
    }

    /**
     * Passes on loginByVerifyCode's UserTk. This login path yields a UserTk rather than a
     * UserInfo, so nothing here stores a user or starts the emulator report.
     */
    private static void deliverVerifyCodeLogin(ApiCallback callback, UserTk data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onUserAliasError.
     */
    private static void relayUserAliasError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of uploadFile.
     */
    private static void deliverUploadFile(LifecycleCallback callback, FileDataBean data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onOrderCloseError.
     */
    private static void relayOrderCloseError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getAttentionList.
     */
    private static void deliverAttentionList(ApiCallback callback, AttentionResponseData data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onUserNameAlterError.
     */
    private static void relayUserNameAlterError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * loginByPassword's reply arrives here as a String, not a UserInfo, so nothing in this class
     * stores it or starts the emulator report.
     */
    private static void deliverPasswordLogin(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onMessageListError.
     */
    private static void relayMessageListError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of updateRoomDesc.
     */
    private static void deliverRoomDesc(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onFormattedStringError.
     */
    private static void relayFormattedStringError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onCreateRechargeError.
     */
    private static void relayCreateRechargeError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onNoticeContentError.
     */
    private static void relayNoticeContentError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of registerWithCode, which yields a String rather than a UserInfo.
     */
    private static void deliverRegisterWithCode(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * The raw List parameter takes getStringList's List<String>.
     */
    private static void deliverStringList(LifecycleCallback callback, List data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Success step of getServiceInfo.
     */
    private static void deliverServiceInfo(ApiCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onRoomDescError.
     */
    private static void relayRoomDescError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onWithdrawRecordError.
     */
    private static void relayWithdrawRecordError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onWithdrawListError.
     */
    private static void relayWithdrawListError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success handler of reportChannelInstall; the reply is discarded.
     */
    private static void ignoreString(String str) throws Exception {
    }

    /**
     * Reached only through onAttentionResultError.
     */
    private static void relayAttentionResultError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached only through onUnreadCountError.
     */
    private static void relayUnreadCountError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Reached through onChannelInstallReportError. A failed channel-install report is discarded
     * without being logged.
     */
    private static void ignoreError(ErrorInfo e) throws Exception {
    }

    /**
     * Shared success step of getUserStringQuery and updatePassword.
     */
    private static void deliverUserStringQuery(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onPayOrderError.
     */
    private static void relayPayOrderError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getCurrentUserInfo. Unlike saveLoginUser, it does not write the user into
     * LoginManager.
     */
    private static void deliverCurrentUserInfo(ApiCallback callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onUserStatusError.
     */
    private static void relayUserStatusError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Same steps as onLoginUserInfo, used by loginWithThirdParty.
     */
    private void onThirdLoginUserInfo(ApiCallback callback, UserInfo data) throws Exception {
        reportEmulatorDevice(data.getNickName(), data.getUid() == null ? "0" : data.getUid().toString());
        callback.onSuccess(data);
    }

    /**
     * Reached only through onWithdrawInfoError.
     */
    private static void relayWithdrawInfoError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of verifyPhoneCode.
     */
    private static void deliverVerifyPhoneCode(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onRegisterByMobileError.
     */
    private static void relayRegisterByMobileError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUserInfoById.
     */
    private static void deliverUserInfoById(LifecycleCallback callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onSendReportError.
     */
    private static void relaySendReportError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of loginBySms. It passes the user on without starting the emulator report.
     */
    private static void deliverSmsLogin(ApiCallback callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onUserFlagError.
     */
    private static void relayUserFlagError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success handler of refreshLoginUser. It stores the fresh UserInfo in LoginManager and skips
     * a null result, so the cached user is kept in that case.
     */
    private static void saveLoginUser(UserInfo userInfo) throws Exception {
        if (userInfo != null) {
            LoginManager.setUserInfo(userInfo);
        }
    }

    /**
     * Reached only through onUserRecordPageError.
     */
    private static void relayUserRecordPageError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUserTextById.
     */
    private static void deliverUserText(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached through onRefreshLoginUserError. The background refresh has no callback, so the only
     * reaction to a failure is logging the user out when the code is 112003 or 401. Any other code
     * leaves the session untouched.
     */
    private static void logoutOnAuthError(ErrorInfo error) throws Exception {
        if (error.getErrorCode() == 112003 || error.getErrorCode() == 401) {
            LoginManager.logout();
        }
    }

    /**
     * Success step of getThirdLoginData.
     */
    private static void deliverThirdLoginData(ApiCallback callback, ThirdLoginData data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onUploadFileError.
     */
    private static void relayUploadFileError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getNoticeContent.
     */
    private static void deliverNoticeContent(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onFollowStatusError.
     */
    private static void relayFollowStatusError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUserNameAlter.
     */
    private static void deliverUserNameAlter(LifecycleCallback callback, UserNameAlterData data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onPasswordLoginError.
     */
    private static void relayPasswordLoginError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of queryPayOrder, carrying an OrderCloseEntity.
     */
    private static void deliverPayOrder(ApiCallback callback, OrderCloseEntity data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onMessageByTypeError.
     */
    private static void relayMessageByTypeError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getMessageByType.
     */
    private static void deliverMessageByType(LifecycleCallback callback, String data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onPurseDataError.
     */
    private static void relayPurseDataError(ApiCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Success step of getUserWealth.
     */
    private static void deliverUserWealth(LifecycleCallback callback, UserWealth data) throws Exception {
        callback.onSuccess(data);
    }

    /**
     * Reached only through onRegisterWithCodeError.
     */
    private static void relayRegisterWithCodeError(LifecycleCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Posts a JSON page request for the logged-in user, with userId taken from
     * LoginManager.getUid2. For example, pageSize 20 and pageNum 2 send userId, pageSize 20 and
     * pageNum 2. The parameter order is size before page, the reverse of getUserRecordPage.
     */
    public Disposable getRemittanceRecords(int pageSize, int pageNum, LifecycleCallback<RemittanceRecord> callback) {
        long useId = LoginManager.getUid2();
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + remittanceRecordsPath))
                .add("userId", useId)
                .add("pageSize", pageSize)
                .add("pageNum", pageNum)
                .asResponse(RemittanceRecord.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> callback.onSuccess(dd), new RemittanceRecordsErrorConsumer(callback));
    }

    /**
     * A GET that adds no parameters of its own, unlike getUserInfo, which sends the uid
     * explicitly.
     */
    public Disposable getUserDetail(LifecycleCallback<UserInfo> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + userDetailPath))
                .asResponse(UserInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    deliverUserDetail(callback, dd);
                }, new UserDetailErrorConsumer(callback));
    }

    /**
     * Same shape as getUserDetail, on currentUserPath. The result is delivered but not stored in
     * LoginManager, unlike refreshLoginUser.
     */
    public Disposable getCurrentUser(LifecycleCallback<UserInfo> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + currentUserPath))
                .asResponse(UserInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    deliverCurrentUser(callback, dd);
                }, new CurrentUserErrorConsumer(callback));
    }

    /**
     * Pages through messages 15 at a time. current is the caller's page number, and size is fixed.
     * userMessagesUrl is a whole URL, so the base URL plays no part here.
     */
    public Disposable getUserMessages(int currentPage, LifecycleCallback<UserMessagerBean> callback) {
        return getApi(RxHttp.get(userMessagesUrl))
                .add("current", currentPage)
                .add("size", 15)
                .asResponse(UserMessagerBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    deliverUserMessages(callback, dd);
                }, new UserMessagesErrorConsumer(callback));
    }

    /**
     * Runs on SchedulersUtils.io() and delivers on the main thread. Nothing ties the subscription
     * to a lifecycle, so the caller owns the returned Disposable and has to dispose it.
     */
    public Disposable getUnreadCount(ApiCallback<Integer> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + unreadCountPath))
                .asResponse(Integer.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> {
                    deliverUnreadCount(callback, dd);
                }, new UnreadCountErrorConsumer(callback));
    }

    /**
     * Posts a withdrawal record with the account number, money and bank type id, plus the
     * logged-in uid. money is sent exactly as given, with no unit conversion, unlike
     * createRecharge's amount.
     */
    public Disposable submitWithdrawRecord(String number, String amount, int bankTypeId, LifecycleCallback<String> callback) {
        long useId = LoginManager.getUid2();
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + withdrawRecordPath))
                .add("userId", useId)
                .add("account", number)
                .add("money", amount)
                .add("type", bankTypeId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(rs -> {
                    deliverWithdrawRecord(callback, rs);
                }, new WithdrawRecordErrorConsumer(callback));
    }

    /**
     * Each map entry becomes a query parameter, and the parsed list goes through
     * deliverBannerList.
     */
    public Disposable getBannerList(Map<String, String> map, ApiCallback<List<CommonBannerInfo>> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + bannerListPath))
                .addAll(map)
                .asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> {
                    deliverBannerList(callback, dd);
                }, new BannerListErrorConsumer(callback));
    }

    /**
     * Uses PUT with a JSON body, the only PUT in this class. It parses with asPayResponse, as the
     * other order and recharge calls do.
     */
    public Disposable queryOrderClose(String orderNo, ApiCallback<OrderCloseEntity> callback) {
        return getApi(RxHttp.putJson(BaseHttpApi.getBaseUrl() + orderClosePath))
                .add("payOrderId", orderNo)
                .asPayResponse(OrderCloseEntity.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    deliverOrderClose(callback, pe);
                }, new OrderCloseErrorConsumer(callback));
    }

    /**
     * Takes the userId from BaseHttpApi.loadUserId, where most calls here use getUid, getUidStr or
     * LoginManager.getUid2.
     */
    public Disposable getUserFlag(LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + userFlagPath))
                .add("userId", BaseHttpApi.loadUserId())
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(res -> {
                    deliverUserFlag(callback, res);
                }, new UserFlagErrorConsumer(callback));
    }

    /**
     * Reports a channel install with the given ids and a fixed channelType of ANDROID. No
     * scheduler is set and no callback is taken: ignoreString drops the reply, and the consumer
     * takes any failure. The returned Disposable is the caller's only handle on the request.
     */
    public Disposable reportChannelInstall(String channelId, String userId, String deviceId) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + channelInstallPath))
                .add("channelNumber", channelId)
                .add("channelType", "ANDROID")
                .add("userId", userId)
                .add("deviceId", deviceId)
                .asResponse(String.class)
                .subscribe(pe -> {
                    ignoreString(pe);
                }, new ChannelInstallErrorConsumer());
    }

    /**
     * The anchor lookup is keyed by BaseHttpApi.getUid, the current user's id, sent as a query
     * parameter.
     */
    public Disposable getAnchorInfo(LifecycleCallback<UserAnchor> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + anchorInfoPath))
                .add("userId", BaseHttpApi.getUid())
                .asResponse(UserAnchor.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(res -> {
                    deliverAnchorInfo(callback, res);
                }, new AnchorInfoErrorConsumer(callback));
    }

    /**
     * Serializes body with a new Gson instance into the JSON body through setJsonParams. Gson
     * leaves out null fields by default, so only the set fields of WdAccountReqBody go out.
     * updateWithdrawAccount does the same to a different path.
     */
    public Disposable bindWithdrawAccount(WdAccountReqBody body, ApiCallback<String> callback) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + bindWithdrawAccountPath))
                .setJsonParams(new Gson().toJson(body))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    callback.onSuccess(pe);
                }, new BindWithdrawAccountErrorConsumer(callback));
    }

    /**
     * The caller's map supplies every query parameter; the result is delivered through
     * deliverAttentionList.
     */
    public Disposable getAttentionList(Map<String, String> map, ApiCallback<AttentionResponseData> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + attentionListPath))
                .addAll(map)
                .asResponse(AttentionResponseData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    deliverAttentionList(callback, pe);
                }, new AttentionListErrorConsumer(callback));
    }

    /**
     * Same body handling as bindWithdrawAccount, sent to updateWithdrawAccountPath.
     */
    public Disposable updateWithdrawAccount(WdAccountReqBody body, ApiCallback<String> callback) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + updateWithdrawAccountPath))
                .setJsonParams(new Gson().toJson(body))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    callback.onSuccess(pe);
                }, new UpdateWithdrawAccountErrorConsumer(callback));
    }

    /**
     * Same query-from-map pattern as getMessages, on messageListPath, calling onSuccess directly.
     */
    public Disposable getMessageList(Map<String, String> map, ApiCallback<MessageInfo> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + messageListPath))
                .addAll(map)
                .asResponse(MessageInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    callback.onSuccess(pe);
                }, new MessageListErrorConsumer(callback));
    }

    /**
     * Posts the order id as payOrderId. queryPayOrder sends the same key by GET to payOrderPath
     * and parses an OrderCloseEntity instead of an OrderEntity.
     */
    public Disposable queryOrder(String orderNo, ApiCallback<OrderEntity> callback) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + queryOrderPath))
                .add("payOrderId", orderNo)
                .asPayResponse(OrderEntity.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    deliverQueryOrder(callback, pe);
                }, new QueryOrderErrorConsumer(callback));
    }

    /**
     * Parses the reply as a list of Strings and delivers it through deliverStringList.
     */
    public Disposable getStringList(LifecycleCallback<List<String>> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + stringListPath))
                .asResponseList(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(pe -> {
                    deliverStringList(callback, pe);
                }, new StringListErrorConsumer(callback));
    }

    /**
     * A JSON POST with no parameters added here.
     */
    public Disposable getWithdrawInfo(ApiCallback<WdInfoBean> callback) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + withdrawInfoPath))
                .asResponse(WdInfoBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    deliverWithdrawInfo(callback, pe);
                }, new WithdrawInfoErrorConsumer(callback));
    }

    /**
     * Appends the numeric id directly after the path; for example, id 42 gives getBaseUrl() +
     * personalInfoPath + "42". No separator is inserted, so any slash has to be part of
     * personalInfoPath.
     */
    public Disposable getPersonalInfo(long id, ApiCallback<PersonalInfo> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + personalInfoPath + id))
                .asResponse(PersonalInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    callback.onSuccess(pe);
                }, new PersonalInfoErrorConsumer(callback));
    }

    /**
     * Builds a recharge order. amount is multiplied by 100 before sending, so 50 becomes 5000. In
     * int arithmetic, amounts above 21474836 overflow. amountb goes out as body, currency is fixed
     * at cny, and the user id comes from LoginManager.getUid2.
     */
    public Disposable createRecharge(String id, int amount, String title, String amountb, ApiCallback<RechargeEntity> callback) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + createRechargePath))
                .add("channelId", id)
                .add("amount", amount * 100)
                .add("subject", title)
                .add("userId", LoginManager.getUid2())
                .add("body", amountb)
                .add("currency", "cny")
                .asPayResponse(RechargeEntity.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    deliverCreateRecharge(callback, pe);
                }, new CreateRechargeErrorConsumer(callback));
    }

    /**
     * Puts the id into the URL through fillQuery instead of add. refreshLoginUser requests the
     * same URL but stores the result instead of returning it.
     */
    public Disposable getCurrentUserInfo(ApiCallback<UserInfo> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + fillQuery(userByIdPath, "userId", BaseHttpApi.getUid())))
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> deliverCurrentUserInfo(callback, m), new CurrentUserInfoErrorConsumer(callback));
    }

    /**
     * Same URL building as getCurrentUserInfo, for any id; Long.valueOf boxes the long for
     * fillQuery.
     */
    public Disposable getUserInfoById(long id, LifecycleCallback<UserInfo> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + fillQuery(userByIdPath, "userId", Long.valueOf(id))))
                .asResponse(UserInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverUserInfoById(callback, m), new UserInfoByIdErrorConsumer(callback));
    }

    /**
     * asObject parses the body straight into a String, not through the asResponse parser most
     * calls here use. userTextUrl is a whole URL.
     */
    public Disposable getUserTextById(long id, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(userTextUrl))
                .add("userId", id)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverUserText(callback, m), new UserTextErrorConsumer(callback));
    }

    public Disposable sendReport(SendReportBean body, LifecycleCallback<String> callback) {
        // strBody starts empty, so the isEmpty check passes and serialization runs on every call.
        String strBody = "";
        if (TextUtils.isEmpty(strBody)) {
            try {
                String jsonStr = new Gson().toJson(body);
                // Parsing Gson's output into a JSONObject and printing it again re-serializes the
                // same fields; any failure is caught below.
                JSONObject obj = new JSONObject(jsonStr);
                strBody = obj.toString();
            } catch (Exception e) {
                // After a failure the request still goes out, with strBody as it was before the
                // failing step.
                e.printStackTrace();
            }
        }

        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + sendReportPath))
                .setJsonParams(strBody)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverSendReport(callback, m), new SendReportErrorConsumer(callback));
    }

    /**
     * Requests the same userByIdPath URL as getCurrentUserInfo but parses the reply into
     * UserNameAlterData.
     */
    public Disposable getUserNameAlter(LifecycleCallback<UserNameAlterData> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + fillQuery(userByIdPath, "userId", BaseHttpApi.getUid())))
                .asResponse(UserNameAlterData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverUserNameAlter(callback, m), new UserNameAlterErrorConsumer(callback));
    }

    /**
     * Sends code and password as JSON; no user id is added here.
     */
    public Disposable resetPassword(String password, String code, ApiCallback<String> callback) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + resetPasswordPath))
                .add("code", code)
                .add("password", password)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> deliverResetPassword(callback, dd), new ResetPasswordErrorConsumer(callback));
    }

    /**
     * A plain GET on userWealthPath, bound to the callback owner.
     */
    public Disposable getUserWealth(LifecycleCallback<UserWealth> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + userWealthPath))
                .asResponse(UserWealth.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverUserWealth(callback, m), new UserWealthErrorConsumer(callback));
    }

    /**
     * Formats followFormat with name and posts an empty form to the result as the whole URL.
     * getFollowStatus posts to the same URL for the same value but parses an AttentionResult.
     */
    public Disposable getFormattedString(String name, LifecycleCallback<String> callback) {
        return getApi(RxHttp.postForm(String.format(followFormat, name)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new FormattedStringErrorConsumer(callback));
    }

    /**
     * The caller's map entries are added first, then userId from getUidStr.
     */
    public Disposable getWalletRecharge(Map<String, String> map, ApiCallback<WallRechargeData> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + walletRechargePath))
                .addAll(map)
                .add("userId", BaseHttpApi.getUidStr())
                .asResponse(WallRechargeData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new WalletRechargeErrorConsumer(callback));
    }

    /**
     * Sends the code and its type as query parameters and delivers the String reply through
     * deliverCheckVerifyCode.
     */
    public Disposable checkVerifyCode(String verifyCode, String type, ApiCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + checkVerifyCodePath))
                .add("code", verifyCode)
                .add("type", type)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> deliverCheckVerifyCode(callback, dd), new CheckVerifyCodeErrorConsumer(callback));
    }

    /**
     * Same shape as getWalletRecharge, on walletSpendPath.
     */
    public Disposable getWalletSpend(Map<String, String> map, ApiCallback<WallSpendData> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + walletSpendPath))
                .addAll(map)
                .add("userId", BaseHttpApi.getUidStr())
                .asResponse(WallSpendData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new WalletSpendErrorConsumer(callback));
    }

    /**
     * The annotation silences the lint warning for dropping subscribe's Disposable. The method
     * returns nothing, so this request cannot be cancelled. accessType is fixed at 3, deviceId
     * comes from AppUtils, and the channel goes in the agent header. With no scheduler set here,
     * logProxyAccess runs on whichever thread the chain emits on.
     */
    @SuppressLint("CheckResult")
    public void reportDeviceAgent() {
        getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + deviceAgentPath))
                .add("accessType", 3)
                .add("deviceId", AppUtils.getDeviceId32())
                .addHeader("agent", AppUtils.getChannel())
                .asResponse(String.class)
                .subscribe(dd -> logProxyAccess(dd), new DeviceAgentErrorConsumer());
    }

    /**
     * Parses a list of WalTabList and delivers it through deliverWalletTabs.
     */
    public Disposable getWalletTabs(ApiCallback<List<WalTabList>> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + walletTabsPath))
                .asResponseList(WalTabList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    deliverWalletTabs(callback, dd);
                }, new WalletTabsErrorConsumer(callback));
    }

    /**
     * Uses getUpApi and getUpBaseUrl instead of the regular base URL. The _tt value is
     * System.currentTimeMillis(), so the URL differs from call to call. The file goes as the
     * multipart part named file, with uid and type beside it.
     */
    public Disposable uploadFile(File file, String type, LifecycleCallback<FileDataBean> callback) {
        return getUpApi(RxHttp.postForm(BaseHttpApi.getUpBaseUrl() + "?_tt=" + System.currentTimeMillis()))
                .addFile("file", file)
                .add("uid", LoginManager.getUid2())
                .add("type", type)
                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    deliverUploadFile(callback, dd);
                }, new UploadFileErrorConsumer(callback));
    }

    /**
     * The callback comes first here, unlike the other methods. The body is collected in a HashMap,
     * with userId from getUidStr, and then handed to addAll.
     */
    public Disposable updateAmountNickname(ApiCallback<String> callback, String amount, String nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("nickname", nickname);
        map.put("userId", BaseHttpApi.getUidStr());
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + amountNicknamePath))
                .addAll(map)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> deliverAmountNickname(callback, dd), new AmountNicknameErrorConsumer(callback));
    }

    /**
     * Sends roomDesc as a GET query parameter to the live base URL.
     */
    public Disposable updateRoomDesc(String roomDesc, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getLiveBaseUrl() + roomDescPath))
                .add("roomDesc", roomDesc)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    deliverRoomDesc(callback, dd);
                }, new RoomDescErrorConsumer(callback));
    }

    /**
     * Asks for the accounts of one bank type and parses a list of WdAccount.
     */
    public Disposable getBankAccounts(int bankTypeId, ApiCallback<List<WdAccount>> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + bankAccountsPath))
                .add("bankType", bankTypeId)
                .asResponseList(WdAccount.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    deliverBankAccounts(callback, dd);
                }, new BankAccountsErrorConsumer(callback));
    }

    /**
     * A plain GET whose String reply goes through deliverServiceInfo.
     */
    public Disposable getServiceInfo(ApiCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + serviceInfoPath))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    deliverServiceInfo(callback, pe);
                }, new ServiceInfoErrorConsumer(callback));
    }

    public Disposable loginWithCode(String mobile, String code, String areaNo, LoginParams params, boolean isReg, String inviteCode, ApiCallback<UserInfo> callback) {
        // Clears the stored token before getApi builds the request, so anything getApi reads from
        // LoginManager sees it cleared.
        LoginManager.setToken("");
        // Drops a single leading zero: "0123" becomes "123", "00123" becomes "0123", and an empty
        // string stays empty. A null mobile throws here, before any request is made.
        String newMoble = mobile.startsWith("0") ? mobile.substring(1) : mobile;
        RxHttp api = getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + loginPath));
        api.add("userName", newMoble)
                .add("code", code)
                .add("inviteCode", inviteCode)
                .add("areaNo", areaNo)
                .add("type", "android");
        // Channel fields are sent only when the channel type is "1". Calling equals on the
        // constant also covers a null channel type.
        if (params != null && "1".equals(params.getChannelType())) {
            api.add("channelType", params.getChannelType());
            api.add("anchorId", params.getAnchorId());
        }
        // isOldReg is added only when isReg is true; otherwise the key is absent rather than 0.
        if (isReg) {
            api.add("isOldReg", 1);
        }
        // Device model and channel go in headers, not in the JSON body.
        api.addHeader("phoneType", AppUtils.getDeviceModel());
        api.addHeader("agent", AppUtils.getChannel());
        // Success goes through onLoginUserInfo, which starts the emulator report before calling
        // back.
        return api.asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(m -> onLoginUserInfo(callback, m), new CodeLoginErrorConsumer(callback));
    }

    /**
     * Same shape as getWalletRecharge: the map entries come first, then userId from getUidStr.
     */
    public Disposable getWithdrawList(Map<String, String> map, ApiCallback<WdListBean> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + withdrawListPath))
                .addAll(map)
                .add("userId", BaseHttpApi.getUidStr())
                .asResponse(WdListBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new WithdrawListErrorConsumer(callback));
    }

    /**
     * The user id goes into the URL through fillQuery, from LoginManager.getUid2, and the caller's
     * map entries become query parameters.
     */
    public Disposable getUserStringQuery(Map<String, String> map, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + fillQuery(userQueryPath, "userId", Long.valueOf(LoginManager.getUid2()))))
                .addAll(map)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverUserStringQuery(callback, m), new UserStringQueryErrorConsumer(callback));
    }

    /**
     * Sets a new password through the same user update request as getUserStringQuery (its path
     * kept under a second name), with the mobile and the tk from getUserDetail beside it.
     */
    public Disposable updatePassword(String mobile, String password, String tk, LifecycleCallback<String> callback) {
        // mobile is sent as given. No leading zero is stripped, unlike in the login and register
        // methods.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + fillQuery(userQueryPathCopy, "userId", Long.valueOf(LoginManager.getUid2()))))
                .add("mobile", mobile)
                .add("password", password)
                .add("tk", tk)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverUserStringQuery(callback, m), new UserStringQueryErrorConsumer(callback));
    }

    /**
     * Posts a form rather than JSON, with the key passWord, and strips one leading zero from
     * userName. It does not clear the token first, and its success path stores nothing and starts
     * no emulator report.
     */
    public Disposable registerByPassword(String userName, String password, String areaNo, String loginParam, ApiCallback<UserInfo> callback) {
        String newMoble = userName.startsWith("0") ? userName.substring(1) : userName;
        return getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + registerByPasswordPath))
                .add("userName", newMoble)
                .add("passWord", password)
                .add("areaNo", areaNo)
                .add(StringChartConstant.LOGIN_PARAM_KEY, loginParam)
                .add("type", "android")
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(m -> deliverRegisterByPassword(callback, m), new RegisterByPasswordErrorConsumer(callback));
    }

    /**
     * Posts an empty form to paySwitchPath. isPayEnabled asks BaseHttpApi.APP_GET_PAY_SWITH_INFO
     * the same way but goes through deliverPayEnabled.
     */
    public Disposable isPaySwitchOpen(ApiCallback<Boolean> callback) {
        return getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + paySwitchPath))
                .asResponse(Boolean.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new PaySwitchErrorConsumer(callback));
    }

    /**
     * Strips one leading zero from mobile before sending it with the code and area number as JSON.
     */
    public Disposable verifyPhoneCode(String mobile, String code, String areaNo, LifecycleCallback<String> callback) {
        String newMoble = mobile.startsWith("0") ? mobile.substring(1) : mobile;
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + verifyPhoneCodePath))
                .add("mobile", newMoble)
                .add("code", code)
                .add("areaNo", areaNo)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverVerifyPhoneCode(callback, m), new VerifyPhoneCodeErrorConsumer(callback));
    }

    /**
     * Posts to loginPath, the same path as loginWithCode, with passWord in place of code. The
     * token is cleared first, and isOldReg is added only for isReg. Only the phoneType header is
     * set here, not agent.
     */
    public Disposable registerByPhone(String mobile, String password, String areaNo, boolean isReg, ApiCallback<UserInfo> callback) {
        LoginManager.setToken("");
        String newMoble = mobile.startsWith("0") ? mobile.substring(1) : mobile;
        RxHttp api = getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + loginPath));
        if (isReg) {
            api.add("isOldReg", 1);
        }
        api.addHeader("phoneType", AppUtils.getDeviceModel());
        return api.add("userName", newMoble)
                .add("passWord", password)
                .add("type", "android")
                .add("areaNo", areaNo)
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(m -> onPasswordLoginUserInfo(callback, m), new RegisterByPhoneErrorConsumer(callback));
    }

    /**
     * Refreshes the cached user only when LoginManager already holds one. There is no scheduler
     * and no callback: saveLoginUser stores the result, and the consumer handles failure. Nothing
     * is returned, so the request cannot be cancelled.
     */
    public void refreshLoginUser() {
        if (LoginManager.getUserInfo() != null) {
            getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + fillQuery(userByIdPath, "userId", BaseHttpApi.getUid())))
                    .asResponse(UserInfo.class)
                    .subscribe(m -> {
                        saveLoginUser(m);
                    }, new RefreshLoginUserErrorConsumer());
        }
    }

    /**
     * Sends the current uid as a query parameter and parses a UserInfo.
     */
    public Disposable getUserInfo(ApiCallback<UserInfo> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + userInfoPath))
                .add("userId", BaseHttpApi.getUid())
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> deliverUserInfo(callback, m), new UserInfoErrorConsumer(callback));
    }

    /**
     * The notice id goes as a query parameter on a whole URL, and asObject takes the body as the
     * String.
     */
    public Disposable getNoticeContent(long id, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(noticeContentUrl))
                .add("id", id)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverNoticeContent(callback, m), new NoticeContentErrorConsumer(callback));
    }

    /**
     * Same request as getUserInfo, parsed as a String instead of a UserInfo.
     */
    public Disposable getUserAlias(LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + userInfoPath))
                .add("userId", BaseHttpApi.getUid())
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverUserAlias(callback, m), new UserAliasErrorConsumer(callback));
    }

    /**
     * asObject reads the raw body for the given messageType from a whole URL.
     */
    public Disposable getMessageByType(int type, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(messageByTypeUrl))
                .add("messageType", type)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverMessageByType(callback, m), new MessageByTypeErrorConsumer(callback));
    }

    /**
     * Clears the token and strips one leading zero. A null registerParam is sent as an empty
     * string, so that key is always present in the body.
     */
    public Disposable registerByMobile(String mobile, String password, String registerParam, String nickname, ApiCallback<UserInfo> callback) {
        LoginManager.setToken("");
        String newMoble = mobile.startsWith("0") ? mobile.substring(1) : mobile;
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + registerByMobilePath))
                .add("mobile", newMoble)
                .add("password", password)
                .add(StringChartConstant.REGISTER_PARAM_KEY, registerParam == null ? "" : registerParam)
                .add("nickname", nickname)
                .add("type", "android")
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(m -> deliverRegisterByMobile(callback, m), new RegisterByMobileErrorConsumer(callback));
    }

    /**
     * Both type and userId come from the caller; userStatusUrl is a whole URL.
     */
    public Disposable getUserStatus(int type, long userId, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(userStatusUrl))
                .add("type", type)
                .add("userId", userId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(m -> deliverUserStatus(callback, m), new UserStatusErrorConsumer(callback));
    }

    /**
     * Clears the token, strips one leading zero, and parses a UserTk rather than a UserInfo.
     */
    public Disposable loginByVerifyCode(String mobile, String verifyCode, String areaNo, ApiCallback<UserTk> callback) {
        LoginManager.setToken("");
        String newMoble = mobile.startsWith("0") ? mobile.substring(1) : mobile;
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + verifyCodeLoginPath))
                .add("mobile", newMoble)
                .add("verifyCode", verifyCode)
                .add("areaNo", areaNo)
                .asResponse(UserTk.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(m -> deliverVerifyCodeLogin(callback, m), new VerifyCodeLoginErrorConsumer(callback));
    }

    /**
     * Sends account, amount, bank type, password and code as JSON, with amount as an unchanged
     * string. No user id is added here, unlike submitWithdrawRecord.
     */
    public Disposable withdraw(int bankType, String password, String amount, String account, String code, ApiCallback<WdData> callback) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + withdrawPath))
                .add("account", account)
                .add("amount", amount)
                .add("bankType", bankType)
                .add("password", password)
                .add("code", code)
                .asResponse(WdData.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> {
                    deliverWithdraw(callback, dd);
                }, new WithdrawErrorConsumer(callback));
    }

    /**
     * A GET with userName and passWord as query parameters. The user name is sent without
     * stripping a leading zero, and the token is not cleared first.
     */
    public Disposable loginByPassword(String userName, String password, String loginParam, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + passwordLoginPath))
                .add("userName", userName)
                .add("passWord", password)
                .add(StringChartConstant.LOGIN_PARAM_KEY, loginParam)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd ->
                        deliverPasswordLogin(callback, dd), new PasswordLoginErrorConsumer(callback));
    }

    /**
     * type carries AppUtils.getChannel() here, where the other register calls send "android".
     */
    public Disposable registerWithCode(String userName, String password, String loginParam, String code, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + registerWithCodePath))
                .add("userName", userName)
                .add("passWord", password)
                .add(StringChartConstant.LOGIN_PARAM_KEY, loginParam)
                .add("code", code)
                .add("type", AppUtils.getChannel())
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    deliverRegisterWithCode(callback, dd);
                }, new RegisterWithCodeErrorConsumer(callback));
    }

    /**
     * Posts an empty form to attentionFormat filled with userId. getAttentionStatus posts to the
     * same URL and parses a String instead of an AttentionResult.
     */
    public Disposable getAttentionResult(String userId, ApiCallback<AttentionResult> callback) {
        return getApi(RxHttp.postForm(String.format(attentionFormat, userId)))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> callback.onSuccess(dd), new AttentionResultErrorConsumer(callback));
    }

    /**
     * Posts an empty form to followFormat filled with userId and passes the AttentionResult
     * straight to onSuccess.
     */
    public Disposable getFollowStatus(String userId, ApiCallback<AttentionResult> callback) {
        return getApi(RxHttp.postForm(String.format(followFormat, userId)))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> callback.onSuccess(dd), new FollowStatusErrorConsumer(callback));
    }

    /**
     * Parses account and verifyType before any request: "0123" becomes 123L. A non-numeric value
     * makes Long.valueOf or Integer.valueOf throw NumberFormatException to the caller, and no
     * request is sent. Any leading zeros left after the strip are dropped by Long.valueOf.
     */
    public Disposable getAuthCode(String account, String areaNo, String verifyType, ApiCallback<String> callback) {
        Long phone = Long.valueOf(account.startsWith("0") ? account.substring(1) : account);
        int type = Integer.valueOf(verifyType);
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + authCodePath))
                .add("phone", phone)
                .add("type", type)
                .add("areaNo", areaNo)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> deliverAuthCode(callback, dd), new AuthCodeErrorConsumer(callback));
    }

    /**
     * Clears the token, then takes display name, image, open id and type from info; with a null
     * info, all four go out as empty strings. mobile is sent without stripping a leading zero.
     * phoneType is a body field here, where the other logins put it in a header.
     */
    public Disposable loginWithThirdParty(String mobile, String code, String areaNo, ThirdLoginData info, ApiCallback<UserInfo> callback) {
        LoginManager.setToken("");
        String openId = "", headUrl = "", nickName = "";
        String thirdType = "";
        if (info != null) {
            nickName = info.getNickName();
            headUrl = info.getHeadImg();
            openId = info.getOpenId();
            thirdType = info.getThirdType();
        }
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + thirdPartyLoginPath))
                .add("code", code)
                .add("mobile", mobile)
                .add("areaNo", areaNo)
                .add("displayName", nickName)
                .add("imageUrl", headUrl)
                .add("source", "android")
                .add("thirdKey", openId)
                .add("thirdType", thirdType)
                .add("phoneType", AppUtils.getDeviceModel())
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(m -> onThirdLoginUserInfo(callback, m), new ThirdPartyLoginErrorConsumer(callback));
    }

    /**
     * A GET login that strips one leading zero from userName. Unlike loginWithCode, it does not
     * clear the token first, and it succeeds through deliverSmsLogin without an emulator report.
     */
    public Disposable loginBySms(String userName, String verifyCode, String areaNo, ApiCallback<UserInfo> callback) {
        String newMoble = userName.startsWith("0") ? userName.substring(1) : userName;
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + smsLoginPath))
                .add("userName", newMoble)
                .add("code", verifyCode)
                .add("areaNo", areaNo)
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(m ->
                        deliverSmsLogin(callback, m), new SmsLoginErrorConsumer(callback));
    }

    /**
     * thirdType is used twice: formatted into thirdLoginDataPath and sent as a query parameter.
     */
    public Disposable getThirdLoginData(String code, String openId, String thirdType, ApiCallback<ThirdLoginData> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + String.format(thirdLoginDataPath, thirdType)))
                .add("code", code)
                .add("openId", openId)
                .add("thirdType", thirdType)
                .asResponse(ThirdLoginData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> deliverThirdLoginData(callback, dd), new ThirdLoginDataErrorConsumer(callback));
    }

    /**
     * A GET on payOrderPath with payOrderId, parsed by asPayResponse into an OrderCloseEntity.
     */
    public Disposable queryPayOrder(String orderNo, ApiCallback<OrderCloseEntity> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + payOrderPath))
                .add("payOrderId", orderNo)
                .asPayResponse(OrderCloseEntity.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pe -> {
                    deliverPayOrder(callback, pe);
                }, new PayOrderErrorConsumer(callback));
    }

    /**
     * Same URL as getAttentionResult, bound to the callback owner and read as a String.
     */
    public Disposable getAttentionStatus(String userId, LifecycleCallback<String> callback) {
        return getApi(RxHttp.postForm(String.format(attentionFormat, userId)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new AttentionStatusErrorConsumer(callback));
    }

    /**
     * Sends the logged-in uid from LoginManager.getUid2 and parses an InviteBean.
     */
    public Disposable getInviteInfo(ApiCallback<InviteBean> callback) {
        long userId = LoginManager.getUid2();
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + inviteInfoPath))
                .add("userId", userId)
                .asResponse(InviteBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new InviteInfoErrorConsumer(callback));
    }

    public Disposable postStringList(List<String> strings, LifecycleCallback<String> callback) {
        // Returns null, without calling back, when strings is null, so callers have to allow a
        // null Disposable.
        if (strings == null) return null;
        // List.toString renders ["a", "b"] as [a, b], with the elements unquoted, and that text
        // becomes the JSON body unchanged.
        String data = strings.toString();
        return getApi(RxHttp.postJson(postStringListUrl))
                .setJsonParams(data)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    deliverPostStringList(callback, dd);
                }, new PostStringListErrorConsumer(callback));
    }

    /**
     * A plain GET bound to the callback owner, delivered through deliverCatalogList.
     */
    public Disposable getCatalogList(LifecycleCallback<CatalogListBean> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + catalogListPath))
                .asResponse(CatalogListBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(dd -> {
                    deliverCatalogList(callback, dd);
                }, new CatalogListErrorConsumer(callback));
    }

    /**
     * A plain GET whose PurseData goes through deliverPurseData.
     */
    public Disposable getPurseData(ApiCallback<PurseData> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + purseDataPath))
                .asResponse(PurseData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    deliverPurseData(callback, dd);
                }, new PurseDataErrorConsumer(callback));
    }

    public Disposable getConfigList(int code, ApiCallback<List<ConfigData>> callback) {
        RxHttp get = getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + configListPath));
        // type is sent only when code is non-zero, and groupKey is always 1. Code 3 sends type=3
        // and groupKey=1; code 0 sends groupKey=1 alone.
        if (code != 0) get.add("type", code);
        return get
                .add("groupKey", 1)
                .asResponseList(ConfigData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    deliverConfigList(callback, dd);
                }, new ConfigListErrorConsumer(callback));
    }

    /**
     * A plain GET parsed into Amount and passed straight to onSuccess.
     */
    public Disposable getAmount(ApiCallback<Amount> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + amountPath))
                .asResponse(Amount.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new AmountErrorConsumer(callback));
    }

    /**
     * Takes pageNum before pageSize, the reverse of getRemittanceRecords and getVisitorRecords.
     * USER_RECORD_PAGE_URL is final, so reloadWordStrings does not change where this request goes.
     */
    public Disposable getUserRecordPage(String userId, int pageNum, int pageSize, ApiCallback<String> callback) {
        return getApi(RxHttp.get(USER_RECORD_PAGE_URL))
                .add("userId", userId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> callback.onSuccess(dd), new UserRecordPageErrorConsumer(callback));
    }

    /**
     * Appends str straight to personalInfoUrl, with no base URL and no encoding by this method; a
     * name of ab gives personalInfoUrl + "ab".
     */
    public Disposable getPersonalInfoByName(String str, ApiCallback<PersonalInfo> callback) {
        return getApi(RxHttp.get(personalInfoUrl + str))
                .asResponse(PersonalInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dd -> callback.onSuccess(dd), new PersonalInfoByNameErrorConsumer(callback));
    }

    /**
     * Takes pageSize before pageNum, like getRemittanceRecords, and adds the uid from
     * LoginManager.getUid2.
     */
    public Disposable getVisitorRecords(int pageSize, int pageNum, ApiCallback<VisitorRecord> callback) {
        long useId = LoginManager.getUid2();
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + visitorRecordsPath))
                .add("userId", useId)
                .add("pageSize", pageSize)
                .add("pageNum", pageNum)
                .asResponse(VisitorRecord.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> callback.onSuccess(dd), new VisitorRecordsErrorConsumer(callback));
    }

    public Disposable getMessages(Map<String, String> map, boolean showLoading, ApiCallback<MessageInfo> callback) {
        // showLoading only picks the path: true uses messagesPath, false uses otherMessagesPath.
        // The map, parser and callbacks are the same either way.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + (showLoading ? messagesPath : otherMessagesPath)))
                .addAll(map)
                .asResponse(MessageInfo.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> callback.onSuccess(dd), new MessagesErrorConsumer(callback));
    }

    /**
     * Builds the query from up to three ids. anchorId is always sent, currentUserId only for a
     * non-null loginUid, and userId only when logged in with a stored uid. Numbers become strings
     * through + "", so 1234L becomes "1234".
     */
    public Disposable getLiveDetail(String uid, Long loginUid, LifecycleCallback<LiveDetailEntityV2> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorId", uid);
        if (loginUid != null) {
            map.put("currentUserId", loginUid + "");
        }
        if (LoginManager.isLogin()) {
            // LoginManager.getUserInfo() is read only after isLogin() returns true, and a null uid
            // leaves userId out.
            Long userId = LoginManager.getUserInfo().getUid();
            if (userId != null) map.put("userId", userId + "");
        }
        return getApi(RxHttp.get(BaseHttpApi.getLiveBaseUrl() + liveDetailPath))
                .addAll(map)
                .asResponse(LiveDetailEntityV2.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), new LiveDetailErrorConsumer(callback));
    }

    /**
     * asObject(String.class) takes the raw body as the time string, without the asResponse parser.
     */
    public Disposable getServerTime(ApiCallback<String> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + serverTimePath))
                .asObject(String.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> callback.onSuccess(dd), new ServerTimeErrorConsumer(callback));
    }

    /**
     * Reads the switch from BaseHttpApi.APP_GET_PAY_SWITH_INFO instead of a field of this class,
     * so reloadWordStrings does not affect it.
     */
    public Disposable isPayEnabled(ApiCallback<Boolean> callback) {
        return getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + BaseHttpApi.APP_GET_PAY_SWITH_INFO))
                .asResponse(Boolean.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> {
                    deliverPayEnabled(callback, dd);
                }, new PayEnabledErrorConsumer(callback));
    }

    /**
     * Asks for the list for one bank type and passes the Strings straight to onSuccess.
     */
    public Disposable getWdList(int bankType, ApiCallback<List<String>> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + wdListPath))
                .add("bankType", bankType)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.io()) // 切换到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(dd -> {
                    callback.onSuccess(dd);
                }, new WdListErrorConsumer(callback));
    }

    // Static entry points that forward to the private relays without declaring their checked exceptions.
    public static void onRemittanceRecordsError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayRemittanceRecordsError(callback, error);
        } catch (Throwable thrown) {
            // The relay declares throws Exception. Catching Throwable and passing it to
            // sneakyThrow lets it leave unchanged without a throws clause here. The throw keyword
            // never completes, since sneakyThrow always throws, but it tells the compiler the
            // catch block ends.
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserDetailError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserDetailError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUnreadCountError(ApiCallback callback, ErrorInfo error) {
        try {
            relayUnreadCountError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onCurrentUserError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayCurrentUserError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onBannerListError(ApiCallback callback, ErrorInfo error) {
        try {
            relayBannerListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserMessagesError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserMessagesError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onWithdrawRecordError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayWithdrawRecordError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onOrderCloseError(ApiCallback callback, ErrorInfo error) {
        try {
            relayOrderCloseError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onBindWithdrawAccountError(ApiCallback callback, ErrorInfo error) {
        try {
            relayBindWithdrawAccountError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onAttentionListError(ApiCallback callback, ErrorInfo error) {
        try {
            relayAttentionListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUpdateWithdrawAccountError(ApiCallback callback, ErrorInfo error) {
        try {
            relayUpdateWithdrawAccountError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onMessageListError(ApiCallback callback, ErrorInfo error) {
        try {
            relayMessageListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onQueryOrderError(ApiCallback callback, ErrorInfo error) {
        try {
            relayQueryOrderError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onWithdrawInfoError(ApiCallback callback, ErrorInfo error) {
        try {
            relayWithdrawInfoError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPersonalInfoError(ApiCallback callback, ErrorInfo error) {
        try {
            relayPersonalInfoError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onCreateRechargeError(ApiCallback callback, ErrorInfo error) {
        try {
            relayCreateRechargeError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onCurrentUserInfoError(ApiCallback callback, ErrorInfo error) {
        try {
            relayCurrentUserInfoError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes no callback: logoutOnAuthError acts on the ErrorInfo alone.
     */
    public static void onRefreshLoginUserError(ErrorInfo error) {
        try {
            logoutOnAuthError(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onResetPasswordError(ApiCallback callback, ErrorInfo error) {
        try {
            relayResetPasswordError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserFlagError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserFlagError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onAnchorInfoError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayAnchorInfoError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onStringListError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayStringListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onWalletRechargeError(ApiCallback callback, ErrorInfo error) {
        try {
            relayWalletRechargeError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserInfoByIdError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserInfoByIdError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onCheckVerifyCodeError(ApiCallback callback, ErrorInfo error) {
        try {
            relayCheckVerifyCodeError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserTextError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserTextError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onSendReportError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relaySendReportError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onWalletSpendError(ApiCallback callback, ErrorInfo error) {
        try {
            relayWalletSpendError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserNameAlterError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserNameAlterError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserWealthError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserWealthError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onWalletTabsError(ApiCallback callback, ErrorInfo error) {
        try {
            relayWalletTabsError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onAmountNicknameError(ApiCallback callback, ErrorInfo error) {
        try {
            relayAmountNicknameError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onBankAccountsError(ApiCallback callback, ErrorInfo error) {
        try {
            relayBankAccountsError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onServiceInfoError(ApiCallback callback, ErrorInfo error) {
        try {
            relayServiceInfoError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onCodeLoginError(ApiCallback callback, ErrorInfo error) {
        try {
            relayCodeLoginError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onWithdrawListError(ApiCallback callback, ErrorInfo error) {
        try {
            relayWithdrawListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onFormattedStringError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayFormattedStringError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUploadFileError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUploadFileError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onRegisterByPasswordError(ApiCallback callback, ErrorInfo error) {
        try {
            relayRegisterByPasswordError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPaySwitchError(ApiCallback callback, ErrorInfo error) {
        try {
            relayPaySwitchError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onRoomDescError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayRoomDescError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onRegisterByPhoneError(ApiCallback callback, ErrorInfo error) {
        try {
            relayRegisterByPhoneError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserInfoError(ApiCallback callback, ErrorInfo error) {
        try {
            relayUserInfoError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onRegisterByMobileError(ApiCallback callback, ErrorInfo error) {
        try {
            relayRegisterByMobileError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * No callback to reach; the failure only goes to the Logan log through logProxyAccessFailure.
     */
    public static void onDeviceAgentReportError(ErrorInfo error) {
        try {
            logProxyAccessFailure(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserStringQueryError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserStringQueryError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onVerifyPhoneCodeError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayVerifyPhoneCodeError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onVerifyCodeLoginError(ApiCallback callback, ErrorInfo error) {
        try {
            relayVerifyCodeLoginError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onWithdrawError(ApiCallback callback, ErrorInfo error) {
        try {
            relayWithdrawError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onAttentionResultError(ApiCallback callback, ErrorInfo error) {
        try {
            relayAttentionResultError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onNoticeContentError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayNoticeContentError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onFollowStatusError(ApiCallback callback, ErrorInfo error) {
        try {
            relayFollowStatusError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserAliasError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserAliasError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onAuthCodeError(ApiCallback callback, ErrorInfo error) {
        try {
            relayAuthCodeError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onThirdPartyLoginError(ApiCallback callback, ErrorInfo error) {
        try {
            relayThirdPartyLoginError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onSmsLoginError(ApiCallback callback, ErrorInfo error) {
        try {
            relaySmsLoginError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onThirdLoginDataError(ApiCallback callback, ErrorInfo error) {
        try {
            relayThirdLoginDataError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onMessageByTypeError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayMessageByTypeError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserStatusError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayUserStatusError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPayOrderError(ApiCallback callback, ErrorInfo error) {
        try {
            relayPayOrderError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps ignoreError, which does nothing, so the error is discarded.
     */
    public static void onChannelInstallReportError(ErrorInfo error) {
        try {
            ignoreError(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPasswordLoginError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayPasswordLoginError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps reportEmulatorFailure, which writes the message to android.util.Log and reaches no
     * caller.
     */
    public static void onEmulatorReportError(ErrorInfo error) {
        try {
            reportEmulatorFailure(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onInviteInfoError(ApiCallback callback, ErrorInfo error) {
        try {
            relayInviteInfoError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onRegisterWithCodeError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayRegisterWithCodeError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPurseDataError(ApiCallback callback, ErrorInfo error) {
        try {
            relayPurseDataError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onAttentionStatusError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayAttentionStatusError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onConfigListError(ApiCallback callback, ErrorInfo error) {
        try {
            relayConfigListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onAmountError(ApiCallback callback, ErrorInfo error) {
        try {
            relayAmountError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onUserRecordPageError(ApiCallback callback, ErrorInfo error) {
        try {
            relayUserRecordPageError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPersonalInfoByNameError(ApiCallback callback, ErrorInfo error) {
        try {
            relayPersonalInfoByNameError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPostStringListError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayPostStringListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onCatalogListError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayCatalogListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onLiveDetailError(LifecycleCallback callback, ErrorInfo error) {
        try {
            relayLiveDetailError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onVisitorRecordsError(ApiCallback callback, ErrorInfo error) {
        try {
            relayVisitorRecordsError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onMessagesError(ApiCallback callback, ErrorInfo error) {
        try {
            relayMessagesError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onServerTimeError(ApiCallback callback, ErrorInfo error) {
        try {
            relayServerTimeError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPayEnabledError(ApiCallback callback, ErrorInfo error) {
        try {
            relayPayEnabledError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onWdListError(ApiCallback callback, ErrorInfo error) {
        try {
            relayWdListError(callback, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Entry points of the error handlers in app.user.error: each reports the failure to the
    // caller's callback with its code and message, as the relays above do.
    public static void alertError(ApiCallback callback, ErrorInfo error) {
        // These helpers call onFailed directly, without the try and sneakyThrow wrapping of the
        // onXError methods, since nothing in them declares a checked exception.
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void broadcastError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void collectError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void dispatchError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void forwardError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void routeError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void logError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void monitorError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void notifyError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void publishError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void relayError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void reportError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void consumeError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void trackError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The four LifecycleCallback variants here mirror the ApiCallback ones above. None of them
     * catches anything, so an exception thrown by onFailed goes on to their caller.
     */
    public static void notifyLifecycleError(LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void relayLifecycleError(LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void reportLifecycleError(LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void consumeLifecycleError(LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    // Rethrows any throwable unchanged while letting callers skip the checked-exception declaration.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Used as throw sneakyThrow(x). At each call site T is inferred as RuntimeException, and
        // the unchecked cast to T is erased, so the original Throwable, checked or not, is thrown
        // as it is. The RuntimeException return type never yields a value.
        throw (T) thrown;
    }
}
