/*
 * Shows a two-button tip dialog with a title and an optional message. Chained setters store the
 * button texts and the message visibility, and initView applies them once during onCreate. The
 * cancel button reports false to the OnCloseListener and dismisses the dialog. The confirm button
 * reports true and leaves closing to the listener, which receives the dialog. Dismissal also
 * releases blurScreenUtils when it is set.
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

public class CommonTipDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String cancelText;
    private String confirmText;
    private String contentText;
    /**
     * Applied as a color resource id only when positive. 0 keeps the layout's color.
     */
    private int cancelColor = 0;//取消按钮颜色
    private int confirmColor = 0;//确定按钮颜色
    private BlurScreenUtils blurScreenUtils;

    /**
     * Defaults to showing the message view.
     */
    private boolean showContent = true;

    private Context context;
    private OnCloseListener closeListener;

    /**
     * closeListener may be null. Cancel then just dismisses, and confirm does nothing.
     */
    public CommonTipDialog(Context context, String title, OnCloseListener closeListener) {
        super(context, R.style.dialogWithBg);

        this.context = context;
        this.title = title;
        this.closeListener = closeListener;
    }


    private void initView() {
        TextView titleView = (TextView) this.findViewById(R.id.l2);
        TextView contentView = (TextView) this.findViewById(R.id.l1);
        TextView sureBtn = (TextView) this.findViewById(R.id.lo);
        TextView cancelBtn = (TextView) this.findViewById(R.id.l6);

        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        if (showContent) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        titleView.setText(title);
        // Null or empty texts keep the layout's default wording.
        if (!TextUtils.isEmpty(confirmText)) {
            sureBtn.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        setCanceledOnTouchOutside(true);

        if (cancelColor > 0) {
            cancelBtn.setTextColor(context.getResources().getColor(cancelColor));
        }

        if (confirmColor > 0) {
            sureBtn.setTextColor(context.getResources().getColor(confirmColor));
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
     * 设定按钮文字
     */
    public CommonTipDialog setCancelText(String btnText) {
        // These setters only store values. initView reads them once in onCreate, so calls made
        // after the first show are not applied.
        this.cancelText = btnText;
        return this;
    }

    public CommonTipDialog setConfirmText(String btnText) {
        this.confirmText = btnText;
        return this;
    }

    public CommonTipDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public CommonTipDialog setShowContent(boolean showContent) {
        this.showContent = showContent;
        return this;
    }

    /**
     * 设定布局
     */
    private int layoutId = 0;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Cancel reports false before dismissing, so the listener sees the dialog still showing.
        if (i == R.id.l6) {
            if (closeListener != null)
                closeListener.onClose(this, false);
            dismiss();
        } else if (i == R.id.lo) {
            if (closeListener != null)
                closeListener.onClose(this, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutId of 0 selects the default r0 layout.
        setContentView(layoutId == 0 ? R.layout.r0 : layoutId);
        // initView runs next and calls setCanceledOnTouchOutside(true), so outside touches do
        // close this dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }
}
