package com.velvirex.android.ltty1.ui.home.utils;

import android.app.ProgressDialog;

/**
 * 进度弹窗的关闭：null 或已关闭的直接忽略，页面已销毁时关闭抛出的异常只打印
 */
public class ProgressDialogUtil {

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
