/*
 * Invites the user to register in a centered, full-width dialog that tapping outside cannot close.
 * The title reads "注册领取"; when registerActivities holds data, it is followed by the formatted
 * minimum reward amount, tinted red. The register button opens the login/register screen through
 * ARouter with channel 1 and then dismisses; the close button only dismisses.
 */
package com.velvirex.android.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.data.RegisterMoneyActivities;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.main.R;

public class RegisterMoneyDialog extends Dialog {

    private RegisterMoneyActivities registerActivities;

    protected RegisterMoneyDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iw);
        Window window = this.getWindow();
        //设置点击外部不让dialog消失
        this.setCanceledOnTouchOutside(false);
        // Edits to gravity and width are applied to the window by the setAttributes call below.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置布局显示位置
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口属性
        window.setAttributes(lp);

        TextView titleTv = (TextView) findViewById(R.id.ele);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册领取");
        int colorBtn = Color.parseColor("#ff4343");
        // Without activity data, the title is the plain prefix only.
        if (registerActivities != null) {
            // Only the amount and its "元现金" suffix are tinted #ff4343, so the prefix keeps the
            // view's default color.
            CharSequence coinStr = TextTinter.tint(StringUtils.formatMoney(registerActivities.getLeastMoney()) + "元现金", colorBtn);
            builder.append(coinStr);
        }
        titleTv.setText(builder);

        findViewById(R.id.eli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .withInt("GO_USER_LOGIN_CHANNEL", 1)
                        .navigation();
                // Dismisses once navigation has been requested, so the prompt does not remain over
                // the page after the user returns.
                RegisterMoneyDialog.this.dismiss();
            }
        });
        findViewById(R.id.ely).setOnClickListener(v -> {
            this.dismiss();
        });
    }
}
