/*
 * Shows the outcome of a lucky package claim in a centered dialog that closes itself three seconds
 * after each showResult call. A good result selects the container and texts and shows the amount
 * won; a bad one shows a fixed consolation line. applyLayoutScale sizes the content to a fixed
 * square and shrinks it to 70 percent when the small flag from setSmallScale is set.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.main.R;

public class LuckyPkgResultDialog extends Dialog {
    private ViewGroup resultContainer;
    private TextView titleText;
    private TextView subText;

    private ViewGroup contentContainer;

    /**
     * Created on the constructing thread, so the dismiss task runs on that thread's looper.
     */
    private Handler handler = new Handler();
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The isShowing check makes a timer that fires after a manual close do nothing.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    private boolean isSmall;

    public LuckyPkgResultDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void initViews() {
        ImageView closeImage = findViewById(R.id.rc);
        resultContainer = findViewById(R.id.ht);
        contentContainer = findViewById(R.id.e29);
        titleText = findViewById(R.id.eqh);
        subText = findViewById(R.id.eqe);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setSmallScale(boolean small) {
        isSmall = small;
        // When the dialog is hidden, only the flag changes; the next showResult applies it.
        if (isShowing()) {
            applyLayoutScale();
        }
    }

    public void showResult(boolean good, String money) {
        if (isShowing()) {
            dismiss();
        }
        // show must come first: on the first call it runs onCreate, which finds the views used
        // below.
        show();
        // Clearing the old timer first keeps an earlier call from closing this result early, so
        // each call gets a full 3000 ms.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 3000);

        applyLayoutScale();

        resultContainer.setSelected(good);
        titleText.setSelected(good);
        subText.setSelected(good);

        if (good) {
            subText.setText("领到" + DefaultV.orDefault(money) + "球钻");
        } else {
            subText.setText("下次一定有好运!");
        }
    }

    public void applyLayoutScale() {
        if (contentContainer != null) {
            // Posted so that it runs after the current layout pass. The cast requires the
            // container's parent to be a FrameLayout.
            contentContainer.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
                    if (params != null) {
                        int width = (int) AppUtils.getDimension(R.dimen.dp_375);
                        int height = (int) AppUtils.getDimension(R.dimen.dp_375);

                        params.width = width;
                        params.height = height;
                        params.gravity = Gravity.CENTER;

                        contentContainer.setLayoutParams(params);
                        // Scaling is applied after the 375dp size is set, so a small dialog draws
                        // at 0.7 of that square while keeping the same layout size.
                        contentContainer.setScaleY(isSmall ? 0.7f : 1);
                        contentContainer.setScaleX(isSmall ? 0.7f : 1);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yy);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        setCancelable(true);
        initViews();
    }
}
