/*
 * Builds a card from DialogViews in the constructor, holding the message and a row with cancel and
 * confirm buttons. When a listener is set, a button only calls sure or cancel and leaves the
 * dialog open for the listener to close. Without a listener, either button simply dismisses.
 */
package com.velvirex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * A yes/no question: the message with cancel and confirm buttons. A button tells the listener;
 * closing the dialog is the listener's call.
 */
public class ChoiceDialog extends Dialog {

    /**
     * Read at click time, so a listener set after construction still takes effect; while it is
     * null, both buttons only dismiss.
     */
    private SureOrCancelListener listener;

    public ChoiceDialog(Context context, CharSequence message) {
        super(context);
        LinearLayout card = DialogViews.card(context);
        card.addView(DialogViews.message(context, message));
        LinearLayout row = DialogViews.row(context);
        // Buttons appear in the order they are added, so cancel sits on the left and confirm on
        // the right, each half the row.
        DialogViews.button(row, "取消", v -> {
            if (listener != null) {
                listener.cancel();
            } else {
                dismiss();
            }
        });
        DialogViews.button(row, "确定", v -> {
            if (listener != null) {
                listener.sure();
            } else {
                dismiss();
            }
        });
        card.addView(row);
        DialogViews.setContent(this, card);
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }
}
