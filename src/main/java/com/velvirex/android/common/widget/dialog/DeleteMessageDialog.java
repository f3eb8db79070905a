/*
 * Stacks three full-width buttons, each in its own row of the card. The two delete choices go
 * through choose, which closes the dialog and passes 0 for the single message or 1 for the user's
 * recent messages. Cancel only dismisses and never calls the listener.
 */
package com.velvirex.android.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

/**
 * The chat admin's delete choice: this message (0) or this user's recent messages (1), or cancel.
 * A choice closes the dialog and is passed to the listener.
 */
public class DeleteMessageDialog extends Dialog {

    private SureListener listener;

    public DeleteMessageDialog(Activity activity) {
        super(activity);
        LinearLayout card = DialogViews.card(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        // Each button gets its own row; being the only weight-1 child there, it fills the row's
        // width.
        LinearLayout single = DialogViews.row(activity);
        DialogViews.button(single, "删除该条消息", v -> choose(0));
        card.addView(single);
        LinearLayout batch = DialogViews.row(activity);
        DialogViews.button(batch, "删除该用户近期消息", v -> choose(1));
        card.addView(batch);
        LinearLayout cancel = DialogViews.row(activity);
        DialogViews.button(cancel, "取消", v -> dismiss());
        card.addView(cancel);
        DialogViews.setContent(this, card);
    }

    /**
     * Dismisses before the callback, so the listener runs with the dialog already closed; with no
     * listener the choice is dropped.
     */
    private void choose(int type) {
        dismiss();
        if (listener != null) {
            listener.onSure(type);
        }
    }

    public void setSureListener(SureListener listener) {
        this.listener = listener;
    }

    public interface SureListener {
        void onSure(int type);
    }
}
