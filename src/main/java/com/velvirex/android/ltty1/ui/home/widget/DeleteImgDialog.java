/*
 * Reuses ComInfoDialog unchanged, with the message as the content; the title, buttons and click
 * handling are inherited.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 删除确认弹窗：显示确认文字，确定/取消交给 SureOrCancelListener
 */
public class DeleteImgDialog extends ComInfoDialog {

    public DeleteImgDialog(@NonNull Context context, String message) {
        super(context, message);
    }
}
