package com.velvirex.android.common.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.FileProvider7;
import com.velvirex.android.common.activity.DepretedAlertActivity;
import com.velvirex.android.common.activity.InstallPermissoinActivity;
import com.velvirex.android.common.callback.LifecycleCallback;

import java.io.File;

/**
 * App updates: asks the server whether this version is to be updated and, when it is (forced,
 * stop-use or optional), opens the update alert, which downloads the package; installs a
 * downloaded package, through the install-permission screen when the permission is missing.
 */
public class UpdateManager {

    private static volatile UpdateManager instance;

    private final UpdateApi updateApi = new UpdateApi();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(int type) {
        checkUpdate(type, null);
    }

    /**
     * The callback (if any) gets true when this version is current and false when an update was
     * found and its alert opened; failures reach its onFailed. type tells where the check comes
     * from (1 automatic at start, 0 asked for in settings); both end the same way.
     */
    public void checkUpdate(int type, LifecycleCallback<Boolean> callback) {
        LifecycleOwner owner = callback == null ? null : callback.getOwner();
        updateApi.checkUpgrade(AppUtils.getChannel(), AppUtils.getVersionName(), new LifecycleCallback<PkgInfo>(owner) {
            @Override
            public void onSuccess(PkgInfo pkgInfo) {
                boolean hasUpdate = pkgInfo != null && isUpdate(pkgInfo.getStatus());
                if (hasUpdate) {
                    DepretedAlertActivity.start(AppUtils.getAppContext(), pkgInfo);
                }
                if (callback != null) {
                    callback.onSuccess(!hasUpdate);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    private static boolean isUpdate(String status) {
        return PkgInfo.STATUS_OBSOLETE.equals(status)
                || PkgInfo.STATUS_OBSOLETE_STOP.equals(status)
                || PkgInfo.STATUS_AVAILABLE.equals(status);
    }

    /**
     * Opens the system installer for the package. From Android 8 an app needs the permission to
     * install packages; without it the permission screen opens first and installs afterwards.
     */
    public void installApk(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Context context = AppUtils.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            InstallPermissoinActivity.start(context, path);
            return;
        }
        File file = new File(path);
        Uri uri = FileProvider7.getUriForFile(context, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
