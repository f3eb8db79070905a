/*
 * Shows a single-button message dialog. The constructor stores the message, and an optional
 * OnCloseListener can be chained in through setOnCloseListener. onCreate sets the layout and calls
 * initView, which binds the message, the optional button text and color, and a dismiss hook that
 * releases blurScreenUtils when it is set. A tap on the wired button reports confirm and then
 * closes the dialog.
 */
package com.velvirex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.BlurScreenUtils;

public class CommonTipSingleDialog extends Dialog implements View.OnClickListener {

    private String message;
    private String confirmText;
    /**
     * Applied as a color resource id only when positive. 0 keeps the layout's color.
     */
    private int confirmColor = 0;//确定按钮颜色
    private BlurScreenUtils blurScreenUtils;
    private Context context;
    private OnCloseListener closeListener;
    private int spareColor = 0;
    private boolean cancelable = true;

    public CommonTipSingleDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }

    private void initView() {
        TextView contentView = (TextView) this.findViewById(R.id.l2);
        TextView confirmBtn = (TextView) this.findViewById(R.id.l6);
        confirmBtn.setOnClickListener(this);
        contentView.setText(message);
        // A null or empty confirmText keeps the layout's button wording.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmBtn.setText(confirmText);
        }

        // This runs after onCreate's call with false, so outside touches do close the dialog.
        setCanceledOnTouchOutside(true);
        if (confirmColor > 0) {
            confirmBtn.setTextColor(context.getResources().getColor(confirmColor));
        }
        // A Dialog holds one dismiss listener, so setting another later would replace releaseBlur.
        setOnDismissListener(this::releaseBlur);
    }

    private void releaseBlur(DialogInterface d) {
        if (blurScreenUtils != null) {
            blurScreenUtils.dismiss();
        }
    }


    /**
     * onClick reads the listener at tap time, so it can be set before or after the dialog is
     * shown.
     */
    public CommonTipSingleDialog setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The button wired in initView has id l6. Its click therefore reports confirm=true and
        // then dismisses.
        if (i == R.id.l6) {
            if (closeListener != null)
                closeListener.onClose(this, true);
            dismiss();
        } else if (i == R.id.lo) {
            if (closeListener != null)
                closeListener.onClose(this, true);
        }
    }

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }

    private int layoutId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutId of 0 selects the default ru layout.
        setContentView(layoutId == 0 ? R.layout.ru : layoutId);
        setCanceledOnTouchOutside(false);
        initView();
    }
}
