/*
 * Watches the skin list that SkinUpdateManager publishes. When it offers an entry whose showName
 * contains "欧洲杯" and that skin has not been rejected, the manager switches to the day or night
 * variant according to the stored skin mode and, in SYSTEM mode, the system ui mode. When no such
 * day entry is offered but such a skin is currently applied, the skin is cleared. All skin state
 * lives in SkinUpdateManager.
 */
package com.velvirex.android.manager;

import android.content.res.Configuration;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.skin.SkinInfo;
import com.velvirex.android.skin.SkinModeType;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

public class EcupSkinManager {
    private final boolean initialized;

    public static EcupSkinManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private EcupSkinManager() {
        initialized = true;
    }

    // Configuration.UI_MODE_NIGHT_MASK
    private static final int UI_MODE_NIGHT_MASK = 0x30;

    /**
     * Checks if the system is currently in night mode.
     */
    private boolean isSystemNightMode() {
        // Only the UI_MODE_NIGHT_YES value counts as night; UI_MODE_NIGHT_NO and undefined modes
        // return false.
        return (AppUtils.getApplication().getResources().getConfiguration().uiMode &
                UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Applies the European Cup skin (day or night variant) from the skin list
     * according to the current skin mode.
     */
    private void applySkinList(LiveDataResult result) {
        Log.i("skinManager", "getSkinList: ");

        try {
            if (!result.isSuccessed()) {
                return;
            }

            List<SkinInfo> skinInfos = (List<SkinInfo>) result.getData();
            SkinInfo dayEuroCupSkin = null;
            SkinInfo nightEuroCupSkin = null;

            // Entries also containing "黑夜" are taken as the night variant and all others as the
            // day variant. When several match, the last one in the list wins for each variant.
            for (SkinInfo skinInfo : skinInfos) {
                String showName = skinInfo.showName;
                if (showName != null && showName.contains("欧洲杯")) {
                    if (skinInfo.showName.contains("黑夜")) {
                        nightEuroCupSkin = skinInfo;
                    } else {
                        dayEuroCupSkin = skinInfo;
                    }
                }
            }

            // Applying needs a day variant and no recorded rejection. In SYSTEM mode the stored
            // mode is replaced with an explicit DAY or NIGHT value once a skin is applied.
            if (dayEuroCupSkin != null && !SkinUpdateManager.getInstance().isEuroCupRejected()) {
                switch (SkinUpdateManager.getInstance().getSkinModeType()) {
                    case NIGHT:
                        SkinUpdateManager.getInstance().switchSkin(nightEuroCupSkin, false);
                        SkinUpdateManager.getInstance().setSkinModeType(SkinModeType.NIGHT);
                        break;
                    case SYSTEM:
                        if (isSystemNightMode()) {
                            SkinUpdateManager.getInstance().switchSkin(nightEuroCupSkin, false);
                            SkinUpdateManager.getInstance().setSkinModeType(SkinModeType.NIGHT);
                        } else {
                            SkinUpdateManager.getInstance().switchSkin(dayEuroCupSkin, false);
                            SkinUpdateManager.getInstance().setSkinModeType(SkinModeType.DAY);
                        }
                        break;
                    default:
                        SkinUpdateManager.getInstance().switchSkin(dayEuroCupSkin, false);
                        SkinUpdateManager.getInstance().setSkinModeType(SkinModeType.DAY);
                        break;
                }
            } else if (dayEuroCupSkin == null && isEuropeanCupSkinActive()) {
                SkinUpdateManager.getInstance().clearSkin();
            }

        } catch (Exception e) {
            // Any exception is logged and not rethrown; for example, a null data list fails in the
            // loop. The callback returns without applying a skin.
            Log.e("skinManager", "getSkinList: ", e);
        }
    }

    /**
     * Observes skin list changes from SkinUpdateManager.
     */
    public void observeSkinList(LifecycleOwner lifecycleOwner) {
        // LiveData delivers updates only while the owner is at least started, and it removes this
        // observer when the owner is destroyed.
        SkinUpdateManager.getInstance().getSkinListData().observe(lifecycleOwner,
                this::applySkinList);
    }

    /**
     * Returns true only when a current skin exists and its showName contains the marker.
     */
    public boolean isEuropeanCupSkinActive() {
        SkinInfo currentSkin = SkinUpdateManager.getInstance().getCurrentSkin();
        if (currentSkin == null) {
            return false;
        }
        return currentSkin.showName != null && currentSkin.showName.contains("欧洲杯");
    }

    /**
     * Same as isEuropeanCupSkinActive().
     */
    public boolean isEnabled() {
        return isEuropeanCupSkinActive();
    }

    private static class SingletonHolder {
        private static final EcupSkinManager INSTANCE = new EcupSkinManager();
    }
}
