/*
 * Runs the app's update-related network calls: the upgrade check, file download with progress, the
 * H5 download link and skin info. checkUpgrade asks the update server and reduces its CheckInfo
 * reply to a single PkgInfo whose status tells the caller what to do. Any error on that request
 * falls back to requestUpgradeCheck, which reads a Base64 JSON file from a static address chosen
 * by build type and maps it the same way. A failure of that fallback is what reaches
 * callback.onFailed. Both routes compare versions with isVersionNewer and deliver results on the
 * Android main thread.
 */
package com.velvirex.android.common.update;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import capture.utils.SchedulersUtils;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.LifecycleDownloadCallback;
import com.velvirex.android.common.utils.dpt.WordsRepository;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Progress;

public class UpdateApi extends BaseHttpApi {


    /**
     * Paths that get appended to getBaseUrl() or getUpdateUrl(); each one begins with the shared
     * service prefix.
     */
    public static final String UPGRADE_CHECK_URL = StringChartConstant.SERVICE_PREFIX + "-support/v1/app/check/upgrade";
    public static final String H5_DOWNLOAD_URL = StringChartConstant.SERVICE_PREFIX + "-support/get/h5/down/url";
    public static final String SQ_UPGRADE_CHECK_URL = StringChartConstant.SERVICE_PREFIX + "-support/v1/sq/app/check/upgrade";
    public static final String SKIN_INFO_URL = StringChartConstant.SERVICE_PREFIX + "-support/v1/skin/info";
    public static final String SKIN_INFO_V2_URL = StringChartConstant.SERVICE_PREFIX + "-support/v2/skin/info";

    /**
     * Turns any error of the H5 link request into callback.onFailed, taking the code and message
     * from ErrorInfo's reading of the throwable.
     */
    private static final class H5UrlErrorHandler implements Consumer<Throwable> {

        private final LifecycleCallback<String> callback;

        H5UrlErrorHandler(LifecycleCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void accept(Throwable t) throws Exception {
            ErrorInfo errorInfo = new ErrorInfo(t);
            callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        }
    }

    /**
     * Error consumer for checkUpgrade. It carries the original channel, version and callback so
     * that a failed server check is repeated through the static-file route instead of being
     * reported.
     */
    private static final class UpgradeCheckErrorHandler implements Consumer<Throwable> {

        private final UpdateApi api;
        private final String channel;
        private final String version;
        private final LifecycleCallback<PkgInfo> callback;

        UpgradeCheckErrorHandler(UpdateApi api, String channel, String version, LifecycleCallback<PkgInfo> callback) {
            this.api = api;
            this.channel = channel;
            this.version = version;
            this.callback = callback;
        }

        @Override
        public void accept(Throwable t) throws Exception {
            // No failure is reported here; the fallback request sends its own success or failure
            // to the same callback.
            final ErrorInfo errorInfo = new ErrorInfo(t);
            // 重试检测
            api.retryUpgradeCheck(channel, version, callback, errorInfo);
        }

    }

    /**
     * Error consumer for the static-file check, the last step of the chain, which reports the
     * ErrorInfo code and message through callback.onFailed.
     */
    private static final class RequestErrorHandler implements Consumer<Throwable> {

        private final LifecycleCallback<PkgInfo> callback;

        RequestErrorHandler(LifecycleCallback<PkgInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void accept(Throwable t) throws Exception {
            final ErrorInfo errorInfo = new ErrorInfo(t);
            reportErrorAgain(callback, errorInfo);
        }
    }

    private static void deliverPkgInfo(LifecycleCallback<PkgInfo> callback, PkgInfo pkgInfo) throws Exception {
        callback.onSuccess(pkgInfo);
    }

    /**
     * Falls back to the static-file check with the same channel and version, so the caller's
     * callback is answered by that request.
     */
    private void retryUpgradeCheck(String channel, String version, LifecycleCallback<PkgInfo> callback, ErrorInfo errorInfo) throws Exception {
        requestUpgradeCheck(channel, version, callback);
    }

    private static void deliverProgress(LifecycleDownloadCallback<String> callback, Progress progress) throws Exception {
        callback.onProgress(progress);
    }

    private static void deliverDownloadSuccess(LifecycleDownloadCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    /**
     * Every download error is reported with the fixed code -1 and a constant message, whatever the
     * throwable was.
     */
    private static void deliverDownloadFailure(LifecycleDownloadCallback<String> callback, Throwable throwable) throws Exception {
        final int errCode = -1;
        final String errMsg = BaseCommonConstant.p3;
        callback.onFailed(errCode, errMsg);
    }

    private static void reportErrorAgain(LifecycleCallback<PkgInfo> callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void deliverCheckResult(LifecycleCallback<PkgInfo> callback, PkgInfo pkgInfo) throws Exception {
        callback.onSuccess(pkgInfo);
    }

    /**
     * 从静态地址获取Base64编码的升级信息
     * @param version 本地版本号
     * @param channel 渠道
     * @param callback 观察者
     */
    @SuppressLint("CheckResult")
    private void requestUpgradeCheck(final String channel, final String version, final LifecycleCallback<PkgInfo> callback) {
        // Picks the file by build flags, checked in the order dev, test, beta, else production.
        // Each file name joins the channel and the stage; for example, channel "demo" on a test
        // build gives android_demo_test.json. Production takes its base address from
        // WordsRepository instead of the fixed host.
        String checkUrl;
        if (DebugUtils.isDev()) {
            String fileName = "android_" + channel + "_dev.json";
            checkUrl = "https://files.example/check/" + fileName;
        } else if (DebugUtils.isTest()) {
            String fileName = "android_" + channel + "_test.json";
            checkUrl = "https://files.example/check/" + fileName;
        }else if (DebugUtils.isBeta()) {
            String fileName = "android_" + channel + "_beta.json";
            checkUrl = "https://files.example/check/" + fileName;
        }else {
            String fileName = "android_" + channel + "_prod.json";
            checkUrl = WordsRepository.getWord("sQ") + fileName;
        }

        // The body is fetched and mapped on the io scheduler and delivered on the main thread. The
        // mapping catches its own exceptions, so a parsing problem arrives as an empty PkgInfo,
        // not as an error.
        RxHttp.get(checkUrl).asString().map(new Function<String, PkgInfo>() {
            @Override
            public PkgInfo apply(String s) throws Exception {
                Logan.debug("onSuccess", s);
                // Starts empty. An empty status is what the callback receives when no update
                // applies or the file cannot be read.
                PkgInfo pkgInfo = new PkgInfo();
                try {
                    // 解码
                    String decryptData = new String(Base64.decode(s, Base64.DEFAULT));
                    // 解析
                    Gson gson = new Gson();
                    // The decoded JSON is parsed into CheckInfo, and this route uses only its
                    // latest entry, not the info entry.
                    CheckInfo checkInfo = gson.fromJson(decryptData, CheckInfo.class);
                    if (null == checkInfo || null == checkInfo.getLatest()) {
                        return pkgInfo;
                    }
                    PkgInfo latestPkg = checkInfo.getLatest();
                    final String latestVersion = latestPkg.getVersion();
                    // True only when the published version is strictly greater than the installed
                    // one, so an equal or older published version leaves the result empty.
                    final boolean versionValid = isVersionNewer(version, latestVersion);
                    // 需要更新
                    if (versionValid) {
                        String latestStatus = latestPkg.getStatus();
                        // Statuses are translated, not copied: a published "available" becomes a
                        // result "obsolete", and a published "deprecated" becomes a result
                        // "available". A published "obsolete", an empty status or any other value
                        // leaves the result empty. Path, message, version and the caller's channel
                        // are copied only when a translation applies.
                        if (!TextUtils.isEmpty(latestStatus) && !latestStatus.equals(PkgInfo.STATUS_OBSOLETE)) {
                            if (latestStatus.equals(PkgInfo.STATUS_AVAILABLE)) {
                                // 强制更新
                                pkgInfo.setStatus(PkgInfo.STATUS_OBSOLETE);
                                pkgInfo.setPath(latestPkg.getPath());
                                pkgInfo.setMsg(latestPkg.getMsg());
                                pkgInfo.setVersion(latestPkg.getVersion());
                                pkgInfo.setChannel(channel);
                            } else if (latestStatus.equals(PkgInfo.STATUS_DEPRECATED)) {
                                // 可选更新
                                pkgInfo.setStatus(PkgInfo.STATUS_AVAILABLE);
                                pkgInfo.setPath(latestPkg.getPath());
                                pkgInfo.setMsg(latestPkg.getMsg());
                                pkgInfo.setVersion(latestPkg.getVersion());
                                pkgInfo.setChannel(channel);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Decode or JSON errors are swallowed here, so the caller still gets
                    // onSuccess, with an empty PkgInfo.
                    e.printStackTrace();
                }
                return pkgInfo;
            }
        }).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pkgInfo -> deliverCheckResult(callback, pkgInfo), new RequestErrorHandler(callback));
    }


    /**
     * Compares dot-separated numeric versions part by part and returns true only when
     * latestVersion is greater. Empty input, equal strings and any non-numeric or negative part
     * give false, as does any exception. Example: "1.2" against "1.10" compares 1=1, then 2<10,
     * giving true.
     */
    public static boolean isVersionNewer(String localVersion, String latestVersion){
            try {
                if(TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(latestVersion)){
                    return false;
                }
                //版本相同则是最新的
                if(localVersion.equals(latestVersion)){
                    return false;
                }
                // The dot is escaped because split takes a regular expression.
                String[] localParts = localVersion.split("\\.");     // escape .
                String[] latestParts = latestVersion.split("\\.");
                int localCount = localParts.length;
                int latestCount = latestParts.length;
                // 对齐
                if (localCount < latestCount) {
                    // Only a shorter local version is padded with "0". For example, "1.2" against
                    // "1.2.1" becomes 1.2.0, and the third part 0<1 gives true.
                    String[] stringArr = new String[latestCount];
                    for (int i = 0; i < latestCount; i++) {
                        if (i < localCount) {
                            stringArr[i] = localParts[i];
                        } else {
                            stringArr[i] = "0";
                        }
                    }
                    localParts = stringArr;
                }
                //比较每一位子版本数字大小，可处理版本号位数不一致问题
                for (int i = 0; i < latestCount; i++) {
                    // The loop covers latestCount parts only, so extra local parts are ignored:
                    // "1.2.5" against "1.2" gives false, while "1.2.5" against "1.3" gives true. A
                    // part that reads as negative, including the -1 fallback for text that cannot
                    // be parsed, ends the comparison with false.
                    int localItem = StringParser.parseInt(localParts[i], -1);
                    int latestItem = StringParser.parseInt(latestParts[i], -1);
                    if (localItem < 0 || latestItem < 0) {
                        return false;
                    }
                    if(latestItem < localItem){
                        return false;
                    }else if (latestItem > localItem){
                        return true;
                    }
                }
                // All compared parts are equal, as in "1.0" against "1", which counts as not
                // newer.
                return false;
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
    }


    /**
     * Streams the file at url into filePath and sends each Progress to callback.onProgress on the
     * main thread. Only the completed progress passes the filter, and its result string goes to
     * onSuccess. The returned Disposable lets the caller cancel the download.
     */
    public Disposable downloadFile(final String url, final String filePath, final LifecycleDownloadCallback<String> callback) {
        Observable<String> observable = RxHttp.get(url)
                .asDownloadProgress(filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(progress -> deliverProgress(callback, progress))
                .filter(Progress::isCompleted)
                .map(Progress::getResult);
        // With an owner, RxLife ties the subscription to that owner's lifecycle. Without one, the
        // download runs until it completes, fails or is disposed by the caller.
        if (null != callback.getOwner()) {
            return observable.as(RxLife.<String>as(callback.getOwner()))
                    .subscribe(s -> deliverDownloadSuccess(callback, s)
                            , throwable -> deliverDownloadFailure(callback, throwable));
        }
        return observable
                .subscribe(s -> deliverDownloadSuccess(callback, s)
                        , throwable -> deliverDownloadFailure(callback, throwable));
    }

    /**
     * Requests the H5 download link from the base server. RxLife.asOnMain delivers it on the main
     * thread, bound to the callback's owner, and errors go through H5UrlErrorHandler.
     */
    public Disposable fetchH5DownloadUrl(final LifecycleCallback<String> callback) {
        final String api = BaseHttpApi.getBaseUrl() + H5_DOWNLOAD_URL;
        return getApi(RxHttp.get(api)).asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(s -> callback.onSuccess(s)
                        , new H5UrlErrorHandler(callback));
    }

    /**
     * Builds the skin-info request against the update server without subscribing to it. Nothing is
     * sent until the caller subscribes, and threading is left to the caller.
     */
    public Observable<String> fetchSkinInfoV2() {
        final String api = BaseHttpApi.getUpdateUrl() + SKIN_INFO_V2_URL;
        return getApi(RxHttp.get(api)).asResponse(String.class);
    }



    /**
     * Asks the update server about the installed version and reduces its reply to one PkgInfo.
     * When the server marks the installed version obsolete, the result is "obsolete_stop", raised
     * to "obsolete" if the latest entry has a usable status. Otherwise the latest entry is judged
     * as on the static-file route. Failures fall back to requestUpgradeCheck.
     */
    @SuppressLint("CheckResult")
    public void checkUpgrade(final String channel, final String currentVersion, final LifecycleCallback<PkgInfo> callback) {
        final String api = BaseHttpApi.getUpdateUrl() + UPGRADE_CHECK_URL;
        // Sends the channel, type 1 and the installed version as query parameters; the reply is
        // parsed as CheckInfo.
        Observable<PkgInfo> observable = getApi(RxHttp.get(api)).add("channel", channel)
                .add("type", 1)
                .add("version", currentVersion)
                .asResponse(CheckInfo.class)
                .map(new Function<CheckInfo, PkgInfo>() {
                    @Override
                    public PkgInfo apply(CheckInfo checkInfo) {
                        PkgInfo pkgInfo = new PkgInfo();
                        if(null == checkInfo){
                            return pkgInfo;
                        }
                        try {
                            PkgInfo thisPkg = checkInfo.getInfo();
                            PkgInfo latestPkg = checkInfo.getLatest();
                            // The official URL is copied before any status checks, so it is kept
                            // even when no update applies.
                            pkgInfo.setOfficialUrl(checkInfo.getOfficialUrl());
                            // A missing info entry or an empty info status leaves the result with
                            // only officialUrl set.
                            if (null != thisPkg) {
                                String thisStatus = thisPkg.getStatus();
                                if(!TextUtils.isEmpty(thisStatus)){
                                    if (thisStatus.equals(PkgInfo.STATUS_OBSOLETE)) {
                                        // 版本号过低
                                        // 停止使用
                                        pkgInfo.setStatus(PkgInfo.STATUS_OBSOLETE_STOP);
                                        // The status stays "obsolete_stop" when latest is missing,
                                        // has no status or is itself obsolete; any other latest
                                        // status allows an update.
                                        if (null != latestPkg) {
                                            String latestStatus = latestPkg.getStatus();
                                            if (!TextUtils.isEmpty(latestStatus) && !latestStatus.equals(PkgInfo.STATUS_OBSOLETE)) {
                                                // 废弃版本, 可强制更新
                                                pkgInfo.setStatus(PkgInfo.STATUS_OBSOLETE);
                                            }
                                        }
                                        // In this branch the download details come from the latest
                                        // entry, together with the caller's channel, whichever of
                                        // the two statuses was chosen.
                                        pkgInfo.setPath(latestPkg.getPath());
                                        pkgInfo.setMsg(latestPkg.getMsg());
                                        pkgInfo.setVersion(latestPkg.getVersion());
                                        pkgInfo.setChannel(channel);
                                    }else {
                                        // For any other info status, the same version test and
                                        // status translation as on the static-file route apply: a
                                        // latest "available" gives "obsolete", and a latest
                                        // "deprecated" gives "available".
                                        final String latestVersion = latestPkg.getVersion();
                                        final boolean versionValid = isVersionNewer(currentVersion, latestVersion);
                                        // 需要更新
                                        if (versionValid) {
                                            String latestStatus = latestPkg.getStatus();
                                            if (!TextUtils.isEmpty(latestStatus) && !latestStatus.equals(PkgInfo.STATUS_OBSOLETE)) {
                                                if (latestStatus.equals(PkgInfo.STATUS_AVAILABLE)) {
                                                    // 强制更新
                                                    pkgInfo.setStatus(PkgInfo.STATUS_OBSOLETE);
                                                    pkgInfo.setPath(latestPkg.getPath());
                                                    pkgInfo.setMsg(latestPkg.getMsg());
                                                    pkgInfo.setVersion(latestPkg.getVersion());
                                                    pkgInfo.setChannel(channel);
                                                } else if (latestStatus.equals(PkgInfo.STATUS_DEPRECATED)) {
                                                    // 可选更新
                                                    pkgInfo.setStatus(PkgInfo.STATUS_AVAILABLE);
                                                    pkgInfo.setPath(latestPkg.getPath());
                                                    pkgInfo.setMsg(latestPkg.getMsg());
                                                    pkgInfo.setVersion(latestPkg.getVersion());
                                                    pkgInfo.setChannel(channel);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions inside the mapping are swallowed, so the callback
                            // receives onSuccess with whatever fields were set before the throw.
                            e.printStackTrace();
                        }
                        return pkgInfo;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        // Results are delivered on the main thread. With an owner, RxLife disposes the
        // subscription with the owner's lifecycle. In both cases, errors go to
        // UpgradeCheckErrorHandler for the static-file retry.
        if (null != callback.getOwner()) {
            observable.as(RxLife.<PkgInfo>as(callback.getOwner())).subscribe(pkgInfo -> deliverPkgInfo(callback, pkgInfo)
                    , new UpgradeCheckErrorHandler(this, channel, currentVersion, callback));
            return;
        }
        observable.subscribe(pkgInfo -> deliverPkgInfo(callback, pkgInfo)
                , new UpgradeCheckErrorHandler(this, channel, currentVersion, callback));
    }
}
