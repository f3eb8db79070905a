package com.velvirex.android.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The notice that this version is out of service: a message (the download address once known)
 * and one button that leads to the download. It cannot be dismissed; the button only tells its
 * listener, which decides what happens.
 */
public class DepretedAlertDialog extends Dialog {

    private final TextView messageView;
    private View.OnClickListener listener;

    public DepretedAlertDialog(Activity activity) {
        super(activity);
        LinearLayout card = DialogViews.card(activity);
        messageView = DialogViews.message(activity, "当前版本已停止使用，请下载新版本");
        card.addView(messageView);
        LinearLayout row = DialogViews.row(activity);
        DialogViews.button(row, "前往下载", v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        card.addView(row);
        DialogViews.setContent(this, card);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setSureOrCancelListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
