/*
 * Static helpers built on the application context from BaseApplication, so calls that use
 * getAppContext need the application to exist first. They cover resource and theme lookups,
 * package and version data, starting intents, a short-lived network check, AES decryption of
 * Base64 text, and device identifiers. Several values are cached in static fields after the first
 * non-empty result, and some are also written to shared preferences. getDeviceId32 builds on
 * getDeviceId, which builds on getAndroidId and, for one fixed Android ID value, on getImei.
 */
package com.velvirex.android.baselib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.github.skin.support.content.res.SkinCompatResources;
import com.player.util.ToastUtils;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baseapp.BaseApplication;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android7.loglib.Logan;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.utils.LogUtil;

public class AppUtils {

    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whichever
     * thread posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static LinkedList<Activity> activityStack = new LinkedList<>();
    /**
     * Cache for getAppName; null until the first lookup.
     */
    private static String appLabel;

    public static int getThemeColor(Context context, int attrResId) {
        int color = Color.LTGRAY;
        // Resolves the attribute against the context's current theme, falling back to light gray
        // when it is not defined; recycle returns the array for reuse.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attrResId});
        color = a.getColor(0, color);
        a.recycle();
        return color;
    }

    public static String generateUuid() {
        String id = null;
        String uuid = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        try {
            // A random UUID string is 36 characters with four dashes, so removing the dashes
            // leaves 32 hex characters and the result is that 32-character form.
            if (uuid.length() > 32) {
                if (uuid.contains("-")) {
                    uuid = uuid.replace("-", "");
                }
                if (uuid.length() > 32) {
                    id = uuid.substring(0, 31);
                } else {
                    id = uuid;
                }
            } else {
                id = uuid;
            }
        } catch (Exception e) {
            id = uuid;
            e.printStackTrace();
        }
        if (id == null) {
            id = "";
        }
        return id;
    }

    public static int getVersionCode() {
        try{
            PackageInfo info = getPackageInfo();
            // When getPackageInfo returns null the field access throws, which is caught and yields
            // 0.
            return info.versionCode;
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    private static String channel = "";
    private static String versionName = "";

    public static String getVersionName() {
        try {
            // Cached once non-empty; a failed lookup returns "" and is retried on the next call.
            if (TextUtils.isEmpty(versionName)) {
                PackageInfo info = getPackageInfo();
                versionName = info.versionName;
            }
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static <T extends ViewModel> T getViewModel(FragmentActivity context, Class<T> viewModelClass) {
        // The provider is scoped to the activity's ViewModelStore, so repeated calls with the same
        // class return the same instance for that activity. The AndroidViewModelFactory lets
        // AndroidViewModel subclasses receive the Application.
        ViewModelProvider provider = new ViewModelProvider(context,
                new ViewModelProvider.AndroidViewModelFactory(context.getApplication()));
        return provider.get(viewModelClass);
    }

    public static void openFile(File file, String provider) {
        // Null or nonexistent files are ignored without any message.
        if (!isFileExist(file)) {
            return;
        }
        getAppContext().startActivity(IntentUtils.INSTANCE.getOpenFileIntent(file, provider, true));
    }

    public static void openFileByPath(String path, String provider) {
        // Blank paths give a null file, which openFile then ignores.
        File file = toFile(path);
        openFile(file, provider);
    }

    private static boolean isFileExist(File file) {
        return file != null && file.exists();
    }


    public static boolean isNotNeedActiveUser() {
        List<String> packageNames = Arrays.asList(StringChartConstant.PACKAGE_NAME_FIRST,
                StringChartConstant.PACKAGE_NAME_SECOND, StringChartConstant.PACKAGE_NAME_THIRD,
                StringChartConstant.PACKAGE_NAME_FOURTH, StringChartConstant.PACKAGE_NAME_FIFTH);
        LogUtil.log("==isNotNeedActiveUser=packageNames=" + packageNames.toString());
        // True only when this app's package name equals one of the five constant names.
        return packageNames.contains(getPackageName());
    }

    private static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace((str.getBytes()[i]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a 5-second time slice to the last internet-capability result seen in it.
     */
    private static HashMap<Long, Boolean> networkCache = new HashMap<>();

    public static boolean isNetworkAvailable(Context context) {
        try {
            // 结果按5秒时间片缓存
            Long checkTime = System.currentTimeMillis() / (5 * 1000);
            // The key is the current time cut into 5-second slices, e.g. 12,345 ms gives slice 2,
            // so calls within the same slice reuse the stored answer.
            if (networkCache.get(checkTime) != null) {
                return Boolean.TRUE.equals(networkCache.get(checkTime));
            }
            // Clearing on each miss keeps the map to at most one entry.
            networkCache.clear();

            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connMgr.getActiveNetwork();
            // No active network or no capabilities returns false without caching it, so the next
            // call queries again.
            if (network == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                return false;
            }
            // Only checks that the network declares internet capability, not that it was validated
            // as reaching the internet.
            boolean hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            networkCache.put(System.currentTimeMillis() / (5 * 1000), hasInternet);
            return hasInternet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void postOnMainThread(Runnable runnable) {
        mainHandler.removeCallbacks(null);
        mainHandler.post(runnable);
    }

    public static void postOnMainThreadDelayed(Runnable runnable, long delay) {
        mainHandler.removeCallbacks(null);
        mainHandler.postDelayed(runnable, delay);
    }


    public static void shareText(String text) {
        if (TextUtils.isEmpty(text)) return;
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
        textIntent.setType("text/plain");
        // The intent is started from the application context, which is not an activity, so both
        // the send intent and the chooser carry FLAG_ACTIVITY_NEW_TASK.
        textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getAppContext().startActivity(Intent.createChooser(textIntent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the chooser fails, a toast with the share_failed string is shown
            // instead.
            ToastUtils.show(getString(R.string.share_failed));
        }
    }

    public static void startIntent(Context context, Intent intent) {
        if (context == null) {
            context = AppUtils.getAppContext();
        }
        // A null context falls back to the application context, which is not an Activity, so in
        // that case the new-task flag is always added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityOfClass(Context context, Class cls) {
        if (context == null) {
            context = AppUtils.getAppContext();
        }
        Intent intent = new Intent(context, cls);
        startIntent(context, intent);
    }

    public static void openBrowser(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Every asterisk is stripped before parsing, e.g. "a*b*c" becomes "abc". Failures such
            // as no activity able to view the URI are only printed.
            if (url.contains("*")) {
                url = url.replace("*", "");
            }
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getAppContext().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder of one package's name, label, icon, APK path, version and system flag, filled
     * by buildAppInfo.
     */
    public static class AppInfo {

        public AppInfo() {
        }

        public AppInfo(String packageName, String name, Drawable icon, String packagePath
                , String versionName, int versionCode, boolean isSystem) {
            this.packageName = packageName;
            this.appName = name;
            this.icon = icon;
            this.sourcePath = packagePath;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.isSystemApp = isSystem;
        }

        public String packageName;
        public String appName;
        public Drawable icon;
        public String sourcePath;
        public String versionName;
        public int versionCode;
        public boolean isSystemApp;

        @NonNull
        @Override
        public String toString() {
            // One field per line, for logging.
            StringBuilder buf = new StringBuilder();
            buf.append("pkg name: ");
            buf.append(packageName);
            buf.append("\napp icon: ");
            buf.append(icon);
            buf.append("\napp name: ");
            buf.append(appName);
            buf.append("\napp path: ");
            buf.append(sourcePath);
            buf.append("\napp v name: ");
            buf.append(versionName);
            buf.append("\napp v code: ");
            buf.append(versionCode);
            buf.append("\nis system: ");
            buf.append(isSystemApp);
            return buf.toString();
        }
    }

    /**
     * base64Key is used as text, not decoded, so its UTF-8 length must be 16, 24 or 32 bytes for
     * init to accept it. Key, padding and Base64 errors are all thrown to the caller.
     */
    public static String aesDecrypt(String encryptedText, String base64Key) throws Exception {
        // 以密钥字符串的UTF-8字节作为AES密钥
        SecretKeySpec secretKey = new SecretKeySpec(base64Key.getBytes("UTF-8"), "AES");
        // 初始化解密上下文
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // 从Base64字符串中解码加密文本
        byte[] encryptedBytes;
        // java.util.Base64 exists only from API 26; older devices use the Android decoder with the
        // DEFAULT flag, and both decode standard Base64 text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            encryptedBytes = Base64.getDecoder().decode(encryptedText);
        } else {
            encryptedBytes = android.util.Base64.decode(encryptedText, android.util.Base64.DEFAULT);
        }

        // 使用AES解密
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        // 将解密后的字节转换为字符串
        return new String(decryptedBytes, "UTF-8");
    }


    public static void finishAllActivities() {
        // Delegates to ActivityHelper, which finishes tracked activities without removing them
        // from its list.
        ActivityHelper.finishAll();
    }

    private static String androidId = "";

    public static String getAndroidId() {
        try {
            // Lookup order is the in-memory field, then the "ANDROID_ID" preference, then the
            // platform setting.
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
            androidId = AndroidSpUtils.getString("ANDROID_ID", "");
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }

            androidId = Settings.System.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the settings lookup even when it threw, so whatever androidId holds is
        // written back. An empty result makes the next call query again.
        AndroidSpUtils.putString("ANDROID_ID", androidId);
        return androidId;
    }


    public static AppInfo getCurrentAppInfo() {
        return getAppInfoByPackage(AppUtils.getAppContext().getPackageName());
    }

    private static AppInfo buildAppInfo(PackageManager pm, PackageInfo info) {
        // Returns null when either argument is null.
        if (pm != null && info != null) {
            ApplicationInfo ai = info.applicationInfo;
            String packageName = info.packageName;
            String name = ai.loadLabel(pm).toString();
            Drawable icon = ai.loadIcon(pm);
            String packagePath = ai.sourceDir;
            String versionName = info.versionName;
            int versionCode = info.versionCode;
            // The system flag comes from the FLAG_SYSTEM bit of the application flags.
            boolean isSystem = (ApplicationInfo.FLAG_SYSTEM & ai.flags) != 0;
            return new AppInfo(packageName, name, icon, packagePath, versionName, versionCode, isSystem);
        }
        return null;
    }

    public static AppInfo getAppInfoByPackage(String packageName) {
        try {
            PackageManager pm = AppUtils.getAppContext().getPackageManager();
            // Flags 0 asks only for basic package data; a package that is not installed yields
            // null.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return AppUtils.buildAppInfo(pm, pi);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cached once non-empty. A missing label resource makes getString return "", which falls back
     * to app_name_str.
     */
    public static String getAppName() {
        if (!TextUtils.isEmpty(appLabel)) {
            return appLabel;
        }
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            appLabel = getString(packageInfo.applicationInfo.labelRes);
        }
        if (TextUtils.isEmpty(appLabel)) {
            appLabel = getString(R.string.app_name_str);
        }
        return appLabel;
    }

    public static Application getApplication() {
        return BaseApplication.getApplication();
    }

    public static int getColor(@ColorRes int colorResId) {
        int color = 0;
        try {
            // Goes through the skin library so the active skin can supply the color; any failure
            // yields 0.
            color = SkinCompatResources.getColor(getAppContext(), colorResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    private static String deviceId = "";

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @NotNull
    public static String getDeviceId() {
        // Lookup order is the static field, then the "DEVICE_ID" preference, then a new
        // derivation, which is saved so later calls return the same value.
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = SpUtil.getString("DEVICE_ID", "");
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String randomId = UUID.randomUUID().toString();
        String androidId = AppUtils.getAndroidId();
        // For any other Android ID the result is a name-based UUID of its bytes, so the same
        // Android ID always gives the same device id. A null Android ID makes getBytes throw,
        // which keeps the random UUID.
        if (!"9774d56d682e549c".equals(androidId)) {
            try {
                randomId = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.defaultCharset())).toString();
            } catch (Exception ignored) {
            }
        } else {
            // For that one fixed Android ID value, the IMEI is tried instead, but only with
            // READ_PHONE_STATE granted and on API 26 or higher. Otherwise the random UUID is kept.
            int hasPermission = AppUtils.getAppContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                // This local shadows the static deviceId field, which is only assigned below.
                String deviceId = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        deviceId = getImei(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 生成deviceId
                if (deviceId != null) {
                    randomId = UUID.nameUUIDFromBytes(deviceId.getBytes(Charset.defaultCharset())).toString();
                }
            }
        }
        deviceId = randomId;
        SpUtil.putString("DEVICE_ID", deviceId);
        return deviceId;
    }


    private static String deviceId32 = "";

    public static String getDeviceId32() {
        if (deviceId32 != null && !TextUtils.isEmpty(deviceId32)) {
            return deviceId32;
        }
        // Cached separately from getDeviceId, in AndroidSpUtils under "DEVICE_ID_32".
        deviceId32 = AndroidSpUtils.getString("DEVICE_ID_32", "");
        if (deviceId32 != null && !TextUtils.isEmpty(deviceId32)) {
            return deviceId32;
        }
        String id = "";
        String uuid = getDeviceId();
        // getDeviceId returns a 36-character UUID string, so removing its four dashes gives 32 hex
        // characters, e.g. "123e4567-e89b-12d3-a456-426614174000" becomes
        // "123e4567e89b12d3a456426614174000".
        if (uuid.length() > 32) {
            uuid = uuid.replace("-", "");
            if (uuid.length() > 32) {
                id = uuid.substring(0, 31).toString();
            } else {
                id = uuid;
            }
        } else {
            id = uuid;
        }
        deviceId32 = id;
        AndroidSpUtils.putString("DEVICE_ID_32", deviceId32);

        return deviceId32;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static float getDimension(@DimenRes int dimenResId) {
        return getAppContext().getResources().getDimension(dimenResId);
    }

    public static int getDimensionOffset(@DimenRes int dimenResId) {
        return getAppContext().getResources().getDimensionPixelOffset(dimenResId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(getAppContext(), resId);
    }

    public static File toFile(String filePath) {
        // Paths that isBlank rejects give null instead of a File.
        return isBlank(filePath) ? null : new File(filePath);
    }

    private static String imei = "";
    private static int imeiRequestCount = 0;

    public static String getImei(int slotId) {
        try {
            // A non-empty IMEI is cached for the process, so slotId only matters for the first
            // call that succeeds; later calls return that value for any slot.
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            // 最多尝试通过反射获取两次
            if (imeiRequestCount >= 2) {
                return imei;
            }
            // The counter rises before the attempt, so a failing call also uses up one of the two
            // tries. After two tries the field is returned as it is, possibly empty.
            imeiRequestCount++;
            TelephonyManager telephonyManager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> telephonyManager1Class = telephonyManager.getClass();
            try {
                // Found by reflection among the methods declared on the runtime TelephonyManager
                // class itself, not inherited ones.
                Method method = telephonyManager1Class.getDeclaredMethod("getImei", int.class);
                method.setAccessible(true);
                String imei = (String) method.invoke(telephonyManager, slotId);
                AppUtils.imei = imei;
            } catch (Exception e) {
                Logan.logException(e);
            }

        } catch (Exception e) {
            Logan.logException(e);
        }

        return imei;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Runs the task on the main thread after the delay.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        // A new main-looper handler per call; no handle is kept, so the task cannot be removed
        // later through this class.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static String getString(@StringRes int id) {
        try {
            // Returns "" instead of throwing when the id is not found or the context is
            // unavailable.
            return getAppContext().getResources().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFormattedString(@StringRes int stringRes, @Nullable Object... args) {
        try {
            // args fill the resource's format specifiers, e.g. "%1$d items" with 3 gives "3
            // items"; any failure, including a format mismatch, gives "".
            return getAppContext().getResources().getString(stringRes, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            // Returns null when the lookup throws, so callers must handle a null result.
            packageInfo = getAppContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        try {
            // Exceptions from the channel reader are ignored and leave the field as it was.
            channel = ChannelReaderUtil.getChannel(AppContext.getContext());
        } catch (Exception e) {
        }
        if (channel != null) {
            channel = channel.trim();
        }
        // A null or blank channel becomes "LT01", so after the first call the field is non-empty
        // and served from cache.
        if (TextUtils.isEmpty(channel)) {
            channel = "LT01";
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "F0";
        }
        return channel;
    }

    public static String getDecryptedConstant() {
        String data = "sTo0W+fNyPCQaGmHjF0bHA==";
        String base64Key = "W0T4mUHVpw8kfMsvPQMk8g==";
        try {
            // If decryption throws, the encrypted string is returned unchanged.
            data = AppUtils.aesDecrypt(data, base64Key);
        } catch (Exception ignored) {
        }
        return data;
    }

    public static String getVersionTag(boolean hasPlatform, String platformTag) {
        String build = "build";
        String code = build + platformTag + getVersionCode();
        // Debug, test and pre-release builds append "build", the platform tag and the version
        // code. For example, version 1.2.0, tag "_x" and code 120 give "V1.2.0build_x120"; other
        // builds give "V1.2.0".
        if (DebugUtils.isDebug()) {
            return "V" + getVersionName() + code;
        } else if (DebugUtils.isTestEnvironment()) {
            return "V" + getVersionName() + code;
        } else if (DebugUtils.isPreRelease()) {
            return "V" + getVersionName() + code;
        }
        return "V" + getVersionName();
    }
}
