/*
 * Shows a centered, full-width tip dialog that back presses and outside touches cannot cancel.
 * onCreate sets the layout and window first, then initViews fades in the update button, sizes the
 * image to the screen width and wires both clicks. Each click goes to an optional
 * SureOrCancelListener, and the dialog never dismisses itself, so the listener has to do it.
 */
package com.velvirex.android.config.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.ScreenUtils;

/**
 * 版本大更新提示弹窗
 */
public class MajorVersionTipDialog extends Dialog {

    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }

    /**
     * The listener is read at click time, so it may be set before or after show(); while it is
     * null, clicks do nothing.
     */
    private SureOrCancelListener listener;

    public MajorVersionTipDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void initViews() {
        ImageView mClose = findViewById(R.id.rc);
        TextView mGoUpdate = findViewById(R.id.xv);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        mGoUpdate.startAnimation(animation);
        ImageView mVersionUpdateTikTokIv = findViewById(R.id.l);

        // Keeps the image's 750:866 ratio at full screen width: on a 1080 px screen the height is
        // 866 * 1080 / 750 = 1247 after integer division.
        int imageWidth = 750;
        int imageHeight = 866;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int imageScaleWidth = screenWidth;
        int imageScaleHeight = imageHeight * imageScaleWidth / imageWidth;
        ViewGroup.LayoutParams layoutParams = mVersionUpdateTikTokIv.getLayoutParams();
        layoutParams.height = imageScaleHeight;
        layoutParams.width = imageScaleWidth;
        mVersionUpdateTikTokIv.setLayoutParams(layoutParams);
        ImgLoadUtil.loadResourceImage(getContext(), R.drawable.eci, mVersionUpdateTikTokIv);

        mGoUpdate.setOnClickListener(this::onSureClicked);
        mClose.setOnClickListener(this::onCancelClicked);
    }

    private void onSureClicked(View view) {
        if (listener != null) {
            listener.sure();
        }
    }

    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.cancel();
        }
    }

    // 确认/取消按钮监听
    public void setListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs);
        // Any exception in window setup or view binding is only printed, so the dialog can still
        // show with some parts left unset.
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            setCancelable(false);
            window.setAttributes(layoutParams);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
