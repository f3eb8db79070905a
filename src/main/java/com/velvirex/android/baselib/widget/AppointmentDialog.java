package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.os.Bundle;

import com.velvirex.android.common.dialog.CommonDialog;

/**
 * 预约需登录提示: booking a match needs an account; "去登录" leads to the login page, "取消"
 * closes the dialog.
 */
public class AppointmentDialog extends CommonDialog {

    /**
     * The dialog's two buttons.
     */
    public interface SureOrCancelListener extends CommonDialog.SureOrCancelListener {
    }

    public AppointmentDialog(Context context) {
        super(context, "", "登录后才能预约比赛，是否去登录？");
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        super.setSureOrCancelListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSureText("去登录");
        setCancelText("取消");
    }
}
