/*
 * Runs a once-per-second countdown on a verification-code button using a main-looper Handler, and
 * restores the button when the countdown ends or is stopped. startCountdown must be called first,
 * because it stores the button, phone field and resources that the task and stopCountdown read.
 * The button's tag is "1" while the countdown runs, "2" after it ends and null after a stop.
 */
package com.velvirex.android.ltty1.ui.auth.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.R;

public class SpecialAuthUtils {
    /**
     * Shared by countdownTask and refreshButtonState, and reset to 60 each time the button is
     * restored.
     */
    private long countdownSeconds = 60 ;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static class Companion {
        public static SpecialAuthUtils create() {
            return new SpecialAuthUtils();
        }
    }

    private TextView codeButton;
    private EditText phoneInput;
    private Resources resources;

    /**
     * Enables the button only when the phone field holds text, and sets its colors and background
     * to match. Resetting countdownSeconds lets the next startCountdown begin again from 60.
     */
    private void refreshButtonState(String... params) {
        String phoneText = phoneInput.getText().toString();
        boolean isPhoneValid = !TextUtils.isEmpty(phoneText);

        if (isPhoneValid) {
            codeButton.setEnabled(true);
            codeButton.setTextColor(resources.getColor(R.color.color_ff6b00));
            codeButton.setBackgroundResource(R.drawable.wo);
        } else {
            codeButton.setEnabled(false);
            codeButton.setBackgroundResource(R.drawable.wt);
            codeButton.setTextColor(resources.getColor(R.color.color_FF999999));
        }

        if (params.length > 0 && TextUtils.isEmpty(params[0])) {
            codeButton.setText(params[0]);
        } else {
            codeButton.setText(AppUtils.getString(R.string.xw));
        }

        countdownSeconds = 60;
    }
    public void stopCountdown() {
        codeButton.setTag(null);
        handler.removeCallbacks(countdownTask);
        refreshButtonState();
    }
    public void startCountdown(TextView codeButton, EditText phoneInput, Resources resources) {
        this.codeButton = codeButton;
        this.phoneInput = phoneInput;
        this.resources = resources;
        codeButton.setTag("1");
        // A delay of 0 runs the first tick on the next pass of the main loop, which shows 60.
        handler.postDelayed(countdownTask, 0);
    }

    private Runnable countdownTask  = new Runnable() {
        @Override
        public void run() {
            codeButton.setText(countdownSeconds + AppUtils.getString(R.string.xq));
            codeButton.setEnabled(false);
            codeButton.setBackgroundResource(R.drawable.wt);
            codeButton.setTextColor(resources.getColor(R.color.color_FF999999));

            // The label counts from 60 down to 0, so a full run takes 61 ticks, about a minute,
            // before the button is restored.
            if (countdownSeconds > 0) {
                countdownSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                codeButton.setTag("2");
                refreshButtonState();
            }
        }
    };

    private Toast toast = new Toast(AppUtils.getAppContext());

}
