/*
 * Builds a full-width sheet pinned to the bottom of the screen, all in the constructor. Each
 * choice becomes a centred row whose click lambda captures that row's text and index. The listener
 * field is read only when a row is clicked, so setOnItemClickListener may be called after
 * construction. The choice rows are also kept in itemViews so setItemTextColor can recolour them.
 * The cancel row is added last and is not in that list.
 */
package com.velvirex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirex.android.common.widget.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices at the bottom of the screen (camera / album, report, ...) with a cancel row
 * below. Tapping a choice tells the listener the item and its position; closing is the listener's
 * call. Cancel closes the dialog.
 */
public class RecyclerViewDialog extends Dialog {

    /**
     * Only the choice rows are kept here, not the cancel row, so recolouring never touches cancel.
     */
    private final List<TextView> itemViews = new ArrayList<>();
    private DialogInterface<String> listener;

    public RecyclerViewDialog(Context context, List<String> items) {
        super(context);
        // Window features must be requested before content is set, so this has to stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // With null items, only the cancel row is built.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                final String item = items.get(i);
                // A final copy of the index is needed for the lambda to capture; with items "拍照",
                // "相册", a tap on the second reports ("相册", 1).
                final int position = i;
                TextView view = row(context, item, density);
                view.setOnClickListener(v -> {
                    // With no listener set, a tap does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                });
                itemViews.add(view);
                root.addView(view);
            }
        }
        TextView cancel = row(context, "取消", density);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        // The transparent background lets the white column's own edges show; the width and gravity
        // make the sheet span the screen and sit at the bottom.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private static TextView row(Context context, String text, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (14 * density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setOnItemClickListener(DialogInterface<String> listener) {
        this.listener = listener;
    }

    /** Colour of the choice rows. */
    public void setItemTextColor(int colorResId) {
        // Takes a colour resource id, not a colour value; ContextCompat resolves it against the
        // dialog's context.
        int color = ContextCompat.getColor(getContext(), colorResId);
        for (TextView view : itemViews) {
            view.setTextColor(color);
        }
    }
}
