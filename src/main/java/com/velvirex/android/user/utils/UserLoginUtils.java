package com.velvirex.android.user.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 登录/注册页的验证码倒计时与提示。发送验证码后按钮进入 60 秒倒计时, 期间不可点击,
 * 按钮上显示剩余秒数; 倒计时结束后按钮恢复可点击。同一时间只有一个倒计时。
 */
public class UserLoginUtils {
    public static final Companion Companion = new Companion();

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private static final long TICK_MILLIS = 1000L;

    private CountDownTimer countDownTimer;
    private TextView countingView;
    private ColorStateList countingViewColors;

    public static final class Companion {
        private static UserLoginUtils instance;

        private Companion() {
        }

        public synchronized UserLoginUtils getInstance() {
            if (instance == null) {
                instance = new UserLoginUtils();
            }
            return instance;
        }
    }

    /**
     * 开始倒计时, 结束后按钮显示"重新获取"。
     */
    public void startCountDown(TextView codeView, EditText inputView, Resources resources) {
        startCountDown(codeView, inputView, resources, true);
    }

    /**
     * 开始倒计时。倒计时中按钮不可点击并置灰; 结束时 resendText 为 true 则按钮显示"重新获取",
     * 否则恢复开始前的文字。inputView 是验证码发往的号码输入框(可为 null), 倒计时不读取它。
     */
    public void startCountDown(TextView codeView, EditText inputView, Resources resources, boolean resendText) {
        cancelCountDown();
        final CharSequence originText = codeView.getText();
        countingView = codeView;
        countingViewColors = codeView.getTextColors();
        codeView.setEnabled(false);
        codeView.setTextColor(resources.getColor(android.R.color.darker_gray));
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeView.setText((millisUntilFinished / TICK_MILLIS) + "s");
            }

            @Override
            public void onFinish() {
                codeView.setText(resendText ? "重新获取" : originText);
                restoreCodeView();
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    /**
     * 停止正在进行的倒计时并让按钮恢复可点击; 按钮文字由调用方设置。
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            restoreCodeView();
        }
    }

    private void restoreCodeView() {
        if (countingView != null) {
            countingView.setEnabled(true);
            if (countingViewColors != null) {
                countingView.setTextColor(countingViewColors);
            }
        }
        countingView = null;
        countingViewColors = null;
    }

    /**
     * 带图标的居中提示。
     */
    public void showTip(LayoutInflater inflater, String message, int iconRes) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(inflater.getContext());
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView text = new TextView(inflater.getContext());
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        Toast toast = new Toast(inflater.getContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
