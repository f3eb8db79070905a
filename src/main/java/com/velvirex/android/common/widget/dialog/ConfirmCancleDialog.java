package com.velvirex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm/cancel question about someone (e.g. unfollowing): the name in bold above the
 * question, then cancel and confirm. Either button closes the dialog and tells the listener which
 * one was chosen.
 */
public class ConfirmCancleDialog extends Dialog {

    public ConfirmCancleDialog(Context context, String name, String content, OnCloseListener listener) {
        super(context);
        LinearLayout card = DialogViews.card(context);
        TextView nameView = DialogViews.message(context, name);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(nameView);
        card.addView(DialogViews.message(context, content));
        LinearLayout row = DialogViews.row(context);
        DialogViews.button(row, "取消", v -> close(listener, false));
        DialogViews.button(row, "确定", v -> close(listener, true));
        card.addView(row);
        DialogViews.setContent(this, card);
    }

    private void close(OnCloseListener listener, boolean confirm) {
        dismiss();
        if (listener != null) {
            listener.onClose(this, confirm);
        }
    }

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }
}
