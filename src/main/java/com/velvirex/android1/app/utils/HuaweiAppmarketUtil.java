/*
 * Reads the install referrer that the Huawei app market's content provider keeps for a package.
 */
package com.velvirex.android1.app.utils;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.velvirex.android7.loglib.Logan;

/**
 * 华为应用市场安装来源：通过应用市场的 ContentProvider 查询本包的 referrer（trackId）
 */
public final class HuaweiAppmarketUtil {

    private static final String TAG = "HuaweiAppmarketUtil";
    /** 华为应用市场提供安装来源的 provider */
    private static final Uri REFERRER_URI = Uri.parse("content://com.huawei.appmarket.commondata/item/5");

    private HuaweiAppmarketUtil() {
    }

    /**
     * @return 安装来源（应用市场下发的 JSON 文本），非华为渠道安装或查询失败时为 null
     */
    public static String getTrackId(String packageName, Application application) {
        Cursor cursor = null;
        try {
            cursor = application.getContentResolver()
                    .query(REFERRER_URI, null, null, new String[]{packageName}, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() > 0) {
                String trackId = cursor.getString(0);
                Logan.debug(TAG, "trackId=" + trackId);
                return trackId;
            }
        } catch (Exception e) {
            Logan.debug(TAG, "query referrer failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
