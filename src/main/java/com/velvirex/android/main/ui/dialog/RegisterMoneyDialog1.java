/*
 * Shows a centered, full-width registration prompt with fixed layout content, which tapping
 * outside cannot close. One button opens the login/register screen through ARouter and dismisses;
 * the other only dismisses.
 */
package com.velvirex.android.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.main.R;

public class RegisterMoneyDialog1 extends Dialog {
    /**
     * Defaults to the shared common_dialog theme.
     */
    public RegisterMoneyDialog1(@NonNull Context context) {
        this(context, R.style.common_dialog);
    }

    public RegisterMoneyDialog1(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.il);
        Window window = this.getWindow();
        //设置点击外部不让dialog消失
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置布局显示位置
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口属性
        window.setAttributes(lp);

        findViewById(R.id.elf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转登录页面
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation();
                // Unlike RegisterMoneyDialog, no GO_USER_LOGIN_CHANNEL extra is passed before
                // dismissing.
                RegisterMoneyDialog1.this.dismiss();
            }
        });
        findViewById(R.id.ely).setOnClickListener(v -> {
            this.dismiss();
        });
    }
}
