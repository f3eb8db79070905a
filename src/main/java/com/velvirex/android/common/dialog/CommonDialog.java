/*
 * Shows a centered confirm dialog with an optional title, a message, a cancel button that can be
 * hidden and a confirm button. Taps on either button vibrate and then forward to the
 * SureOrCancelListener. Neither button dismisses the dialog on its own, so the listener has to do
 * that. onCreate sets the layout and the window attributes, then initView binds the texts and
 * buttons. Any exception during that setup is printed instead of thrown.
 */
package com.velvirex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.R;
import com.velvirex.android.manager.VibratorManager;

public class CommonDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView sureButton;
    private String title;
    private String content;
    private SureOrCancelListener listener;
    /**
     * When true, the cancel button is hidden and gets no click handler.
     */
    private boolean hideCancel;

    public CommonDialog(@NonNull Context context, String title, String content) {
        // Keeps the cancel button visible.
        this(context, title, content, false);
    }

    public CommonDialog(@NonNull Context context, String title, String content, boolean hideCancel) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.hideCancel = hideCancel;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.ly);
        TextPaint tp = titleView.getPaint();
        // Fake bold thickens the title's strokes in its paint without needing a bold typeface.
        tp.setFakeBoldText(true);
        contentView = (TextView) findViewById(R.id.lf);
        cancelButton = (TextView) findViewById(R.id.ld);
        sureButton = (TextView) findViewById(R.id.lj);
        // With no title, the message moves up with a 25dp top margin, a fixed 56dp height and 16sp
        // text. The cast requires the content view's params to be LinearLayout params.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // getDimension returns pixels as a float, and the cast truncates it. For example, 25dp
            // at density 2.75 gives 68.75, which becomes 68.
            layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_25);
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.dp_56);
            contentView.setLayoutParams(layoutParams);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setOnClickListener(this::onCancelClick);
        }
        sureButton.setOnClickListener(this::onSureClick);
    }

    private void onCancelClick(View view) {
        // The vibration happens even when no listener is set.
        VibratorManager.INSTANCE.vibrate();
        if (listener != null) {
            listener.cancel();
        }
    }

    private void onSureClick(View view) {
        VibratorManager.INSTANCE.vibrate();
        if (listener != null) {
            listener.sure();
        }
    }

    /**
     * This works only after onCreate has found the button. A call made before the dialog is first
     * shown is dropped, not stored.
     */
    public void setCancelText(String text) {
        if (null != cancelButton) {
            cancelButton.setText(text);
        }
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    /**
     * As with the cancel text, this only takes effect after onCreate and is not kept if called
     * earlier.
     */
    public void setSureText(String text) {
        if (null != sureButton) {
            sureButton.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ej);

        try {
            // Touching outside does not close the dialog.
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);

            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }
}
