/*
 * Keeps the message and builds the view only in onCreate: the message text and a centred confirm
 * label below it. With a listener set, the confirm label only calls it and leaves the dialog open.
 * Without one, the label dismisses the dialog. The window background is left unchanged.
 */
package com.velvirex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>视频提示弹窗</p>
 * A notice about the match video with one confirm button; the button tells the
 * onOnclickListener, which closes the dialog.
 */
public class VideoDialog extends Dialog {
    private final String message;
    /**
     * Read when the label is clicked, so it can be set any time before the click.
     */
    private onOnclickListener onclickListener;

    public VideoDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public void setOnclickListener(onOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels and truncated, used as the card padding and the gap above the
        // confirm label.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setTextColor(Color.BLACK);
        content.addView(messageView);
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        // Only top padding, which spaces the confirm label below the message.
        confirm.setPadding(0, padding, 0, 0);
        // A listener replaces the default dismiss, so it must close the dialog itself if that is
        // wanted.
        confirm.setOnClickListener(v -> {
            if (onclickListener != null) {
                onclickListener.onClick();
            } else {
                dismiss();
            }
        });
        content.addView(confirm);
        setContentView(content);
    }

    public interface onOnclickListener {
        void onClick();
    }
}
