/*
 * A two-button prompt on BaseDialogFragment, set up with chained setters before it is shown.
 * initData copies only non-empty strings into the views, so null or empty values keep the layout's
 * text. The detail line is shown only when detailText is non-empty and removed from the layout
 * otherwise. Each button calls its listener, if one is set, and then dismisses the dialog.
 */
package com.velvirex.android.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.BaseDialogFragment;

/**
 * 类描述：操作弹窗
 */
public class PromptDialog extends BaseDialogFragment {

    private String confirmText;
    private String cancelText;
    private OnPromptConfirmClickListener confirmListener;
    private OnPromptCancelClickListener cancelListener;
    private String contentText;
    private String detailText;

    private TextView contentView;
    private TextView detailView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * The listener runs while the dialog is still showing; dismiss follows even when no listener
     * is set.
     */
    private void onConfirmClick(View view) {
        if(confirmListener!=null) {
            confirmListener.onConfirm();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if(cancelListener!=null) {
            cancelListener.onCancel();
        }
        dismiss();
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(view -> PromptDialog.this.onConfirmClick(view));
        cancelButton.setOnClickListener(view -> PromptDialog.this.onCancelClick(view));
    }

    /**
     * Each setter returns this so the calls can be chained.
     */
    public PromptDialog setCancelText(String cancelText){
        this.cancelText = cancelText;
        return this;
    }

    public PromptDialog setCancelListener(OnPromptCancelClickListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
    }

    public PromptDialog setConfirmListener(OnPromptConfirmClickListener confirmListener){
        this.confirmListener = confirmListener;
        return this;
    }

    public PromptDialog setConfirmText(String confirmText){
        this.confirmText = confirmText;
        return this;
    }

    public PromptDialog setContentText(String contentText){
        this.contentText = contentText;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.r3;
    }

    @Override
    protected void initData() {
        if(!TextUtils.isEmpty(confirmText)){
            confirmButton.setText(confirmText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }
        if(!TextUtils.isEmpty(contentText)){
            contentView.setText(contentText);
        }
        // GONE rather than INVISIBLE, so a missing detail takes no space.
        if(!TextUtils.isEmpty(detailText)){
            detailView.setText(detailText);
            detailView.setVisibility(View.VISIBLE);
        }else{
            detailView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        contentView = (TextView) findView(R.id.x7);
        detailView = (TextView) findView(R.id.xz);
        confirmButton = (Button) findView(R.id.xe);
        cancelButton = (Button) findView(R.id.xh);
    }

    public interface OnPromptConfirmClickListener {
        void onConfirm();
    }

    public interface OnPromptCancelClickListener {
        void onCancel();
    }

}
