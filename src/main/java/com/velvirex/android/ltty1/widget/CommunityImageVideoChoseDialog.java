/*
 * Bottom-sheet dialog with four text rows: take a photo, record a video, pick from the album, and
 * cancel. The first three forward the tap to listeners set through the setters, and only cancel
 * dismisses the dialog itself, so callers close it after handling a choice. The window gets a
 * transparent background, sits at the bottom and spans the full width.
 */
package com.velvirex.android.ltty1.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 发帖时添加图片/视频的底部菜单：拍照、拍视频、从相册选，最后一行取消。选择后菜单由调用方关闭。
 */
public class CommunityImageVideoChoseDialog extends Dialog {

    /**
     * Any of the three may stay null; dispatch then ignores the tap.
     */
    private View.OnClickListener captureImageClickListener;
    private View.OnClickListener captureVideoClickListener;
    private View.OnClickListener imageClickListener;

    public CommunityImageVideoChoseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = SimpleDialogViews.column(getContext());
        // The lambdas read the listener fields when tapped, so setters called after the dialog is
        // shown still take effect.
        root.addView(row("拍照", v -> dispatch(captureImageClickListener, v)));
        root.addView(row("拍视频", v -> dispatch(captureVideoClickListener, v)));
        root.addView(row("从相册选择", v -> dispatch(imageClickListener, v)));
        root.addView(row("取消", v -> dismiss()));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Replaces the default window background with a transparent one.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width, with height wrapping the rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView view = SimpleDialogViews.text(getContext(), text, 15);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Null-safe forwarder that passes the tapped row on as the view.
     */
    private static void dispatch(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setCaptureImageClickListener(View.OnClickListener listener) {
        this.captureImageClickListener = listener;
    }

    public void setCaptureVideoClickListener(View.OnClickListener listener) {
        this.captureVideoClickListener = listener;
    }

    public void setImageClickListener(View.OnClickListener listener) {
        this.imageClickListener = listener;
    }
}
