package com.velvirex.android.skin;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.github.skin.support.SkinCompatManager;
import com.github.skin.support.load.SkinBuildInLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.callback.LifecycleDownloadCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.update.UpdateApi;
import com.velvirex.android.common.utils.SpUtil;

import java.io.File;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.entity.Progress;

/**
 * 换肤管理：日间/黑夜/跟随系统三种模式，服务端皮肤列表，皮肤包下载与切换。
 * A skin's night variant is the list entry whose showName holds its day partner's name plus
 * "黑夜"; with no such entry the app's own built-in skins stand in.
 */
public class SkinUpdateManager {

    private static final String TAG = "skinManager";

    private static final String SP_SKIN_MODE_TYPE = "SP_SKIN_MODE_TYPE";
    private static final String SP_SKIN_INFO = "SP_SKIN_INFO";
    private static final String SP_SKIN_ENABLED = "SP_SKIN_ENABLED";
    private static final String SP_EURO_CUP_REJECTED = "SP_EURO_CUP_REJECTED";

    private static final String NIGHT_MARK = "黑夜";
    private static final String DEFAULT_SKIN_NAME = "高贵-典雅蓝";
    private static final String EURO_CUP_MARK = "欧洲杯";

    private static final String SKIN_TYPE_DAY = "day";
    private static final String SKIN_TYPE_NIGHT = "night";
    private static final String SKIN_TYPE_DOWNLOAD = "download";

    private final SkinListLiveData skinListData = new SkinListLiveData();
    private final Gson gson = new Gson();

    /** 当前显示的皮肤，null 表示应用自带资源 */
    private SkinInfo skinInfo;

    public static SkinUpdateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SkinUpdateManager() {
        skinInfo = loadSavedSkin();
    }

    /**
     * The skin list of the last request; getCurrentData() keeps the list of the last successful
     * one.
     */
    public static class SkinListLiveData extends MutableLiveData<LiveDataResult<List<SkinInfo>>> {

        private List<SkinInfo> currentData;

        public List<SkinInfo> getCurrentData() {
            return currentData;
        }

        void setResult(LiveDataResult<List<SkinInfo>> result) {
            if (result.isSuccessed()) {
                currentData = result.getData();
            }
            setValue(result);
        }
    }

    public SkinListLiveData getSkinListData() {
        return skinListData;
    }

    /**
     * Asks the server for the skin list; observers of getSkinListData() get the result on the
     * main thread.
     */
    public void loadSkinList() {
        new UpdateApi().fetchSkinInfoV2()
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    LiveDataResult<List<SkinInfo>> result = new LiveDataResult<>();
                    List<SkinInfo> skins = gson.fromJson(json, new TypeToken<List<SkinInfo>>() {
                    }.getType());
                    result.setSuccessData(skins);
                    skinListData.setResult(result);
                }, throwable -> {
                    ErrorInfo errorInfo = new ErrorInfo(throwable);
                    LiveDataResult<List<SkinInfo>> result = new LiveDataResult<>();
                    result.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                    skinListData.setResult(result);
                });
    }

    public SkinModeType getSkinModeType() {
        return SkinModeType.Companion.fromCode(SpUtil.getInt(SP_SKIN_MODE_TYPE, SkinModeType.DAY.getCode()));
    }

    public void setSkinModeType(SkinModeType type) {
        SpUtil.putInt(SP_SKIN_MODE_TYPE, type.getCode());
    }

    /**
     * True when the device itself is set to its dark theme.
     */
    public boolean isSystemNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * True when the skin on screen is a night variant.
     */
    public boolean isNightMode() {
        return skinInfo != null && skinInfo.showName != null && skinInfo.showName.contains(NIGHT_MARK);
    }

    /**
     * Switches the current skin to its day or night variant as {@code type} asks (SYSTEM follows
     * the device); {@code remember} stores the result as the user's skin.
     */
    public void applyMode(Context context, SkinModeType type, boolean remember) {
        if (!isSkinEnabled()) {
            return;
        }
        boolean night = type == SkinModeType.NIGHT
                || (type == SkinModeType.SYSTEM && isSystemNightMode(context));
        SkinInfo base = skinInfo != null ? skinInfo : createDaySkin();
        switchSkin(night ? findNightSkin(base) : findDaySkin(base), remember);
    }

    private SkinInfo findNightSkin(SkinInfo info) {
        String key = baseName(info);
        List<SkinInfo> skins = skinListData.getCurrentData();
        if (skins != null) {
            for (SkinInfo skin : skins) {
                if (skin.showName != null && skin.showName.contains(key) && skin.showName.contains(NIGHT_MARK)) {
                    return skin;
                }
            }
        }
        return createDarkSkin();
    }

    private SkinInfo findDaySkin(SkinInfo info) {
        String key = baseName(info);
        List<SkinInfo> skins = skinListData.getCurrentData();
        if (skins != null) {
            for (SkinInfo skin : skins) {
                if (skin.showName != null && skin.showName.contains(key) && !skin.showName.contains(NIGHT_MARK)) {
                    return skin;
                }
            }
        }
        return createDaySkin();
    }

    private static String baseName(SkinInfo info) {
        return info.showName == null ? DEFAULT_SKIN_NAME : info.showName.replace(NIGHT_MARK, "");
    }

    /**
     * The app's own resources, listed under the default skin name.
     */
    public SkinInfo createDaySkin() {
        SkinInfo info = new SkinInfo();
        info.showName = DEFAULT_SKIN_NAME;
        info.skinType = SKIN_TYPE_DAY;
        return info;
    }

    /**
     * The app's built-in night skin (resources named with the "_night" suffix).
     */
    public SkinInfo createDarkSkin() {
        SkinInfo info = new SkinInfo();
        info.showName = DEFAULT_SKIN_NAME + NIGHT_MARK;
        info.skinType = SKIN_TYPE_NIGHT;
        info.skinName = SKIN_TYPE_NIGHT;
        return info;
    }

    /**
     * Shows {@code skin}: the app's own resources, the built-in night skin, or a skin package,
     * downloaded first when it is not on the device yet. {@code remember} stores it as the user's
     * skin and turns skins on. A null skin changes nothing.
     */
    public void switchSkin(SkinInfo skin, boolean remember) {
        if (skin == null) {
            return;
        }
        if (remember) {
            setSkinEnabled(true);
            saveSkin(skin);
        }
        skinInfo = skin;
        if (!TextUtils.isEmpty(skin.url)) {
            loadSkinPackage(skin);
        } else if (TextUtils.isEmpty(skin.skinName)) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            SkinCompatManager.getInstance().loadSkin(skin.skinName, SkinBuildInLoader.TYPE);
        }
    }

    private void loadSkinPackage(SkinInfo skin) {
        Context context = AppUtils.getApplication();
        final String fileName = packageName(skin);
        File file = CustomSDCardLoader.getSkinFile(context, fileName);
        if (file.isFile()) {
            SkinCompatManager.getInstance().loadSkin(fileName, CustomSDCardLoader.SKIN_LOADER_STRATEGY_SDCARD);
            return;
        }
        file.getParentFile().mkdirs();
        new UpdateApi().downloadFile(skin.url, file.getAbsolutePath(), new LifecycleDownloadCallback<String>(null) {
            @Override
            public void onProgress(Progress progress) {
                Log.d(TAG, "download " + fileName + ": " + progress.getProgress() + "%");
            }

            @Override
            public void onSuccess(String path) {
                // A newer switch wins over a package that finished downloading late.
                if (skinInfo == skin) {
                    SkinCompatManager.getInstance().loadSkin(fileName, CustomSDCardLoader.SKIN_LOADER_STRATEGY_SDCARD);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.w(TAG, "download " + fileName + " failed: " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * The local file name of a skin package: its skinName, else the last part of its url.
     */
    private static String packageName(SkinInfo skin) {
        if (!TextUtils.isEmpty(skin.skinName)) {
            return skin.skinName;
        }
        return skin.url.substring(skin.url.lastIndexOf('/') + 1);
    }

    /**
     * Back to the app's own resources; the stored skin is forgotten.
     */
    public void clearSkin() {
        skinInfo = null;
        SpUtil.remove(SP_SKIN_INFO);
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    /**
     * Shows again the skin of this session, or the stored one, unless skins are off.
     */
    public void reapplyCurrentSkin() {
        SkinInfo skin = skinInfo != null ? skinInfo : loadSavedSkin();
        if (skin != null && isSkinEnabled()) {
            switchSkin(skin, false);
        }
    }

    /**
     * The stored skin with the skin switch state in isOpen, or null when none was stored.
     */
    public SkinInfo loadSavedSkin() {
        String json = SpUtil.getString(SP_SKIN_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SkinInfo info = gson.fromJson(json, SkinInfo.class);
        if (info != null) {
            info.isOpen = isSkinEnabled();
        }
        return info;
    }

    private void saveSkin(SkinInfo skin) {
        SpUtil.putString(SP_SKIN_INFO, gson.toJson(skin));
    }

    public void setSkinEnabled(boolean enabled) {
        SpUtil.putBoolean(SP_SKIN_ENABLED, enabled);
    }

    private boolean isSkinEnabled() {
        return SpUtil.getBoolean(SP_SKIN_ENABLED, true);
    }

    /**
     * The skin on screen, or null while the app's own resources show.
     */
    public SkinInfo getCurrentSkin() {
        return skinInfo;
    }

    /**
     * True while a skin other than the app's own resources is loaded.
     */
    public boolean isSkinApplied() {
        return !TextUtils.isEmpty(SkinCompatManager.getInstance().getCurSkinName());
    }

    /**
     * True while the Euro Cup skin is on screen.
     */
    public boolean isItalianSkinEnabled() {
        return isSkinApplied() && skinInfo != null && skinInfo.showName != null
                && skinInfo.showName.contains(EURO_CUP_MARK);
    }

    /**
     * Called when the user picks a skin himself: the Euro Cup skin is no longer switched to
     * automatically.
     */
    public void rejectEuroCup() {
        SpUtil.putBoolean(SP_EURO_CUP_REJECTED, true);
    }

    public boolean isEuroCupRejected() {
        return SpUtil.getBoolean(SP_EURO_CUP_REJECTED, false);
    }

    private static class SingletonHolder {
        private static final SkinUpdateManager INSTANCE = new SkinUpdateManager();
    }
}
