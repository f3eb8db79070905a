/*
 * show returns the dialog it opens, and callers keep that instance and pass it back to dismiss.
 * The dialog cannot be cancelled by the user, so it stays until dismiss is called. dismiss catches
 * only IllegalArgumentException; other exceptions still propagate.
 */
package com.velvirex.android.ltty1.ui.home.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度弹窗的显示和关闭；关闭时 null 或已关闭的直接忽略，页面已销毁时关闭抛出的异常只打印
 */
public class ProgressDialogUtil {

    /**
     * 显示一个不可取消的转圈进度弹窗
     */
    public static ProgressDialog show(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
