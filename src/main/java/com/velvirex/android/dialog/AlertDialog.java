/*
 * A dialog whose content and window are configured through its Builder. The builder fills an
 * AlertParams, and create() builds the dialog, applies those params through the dialog's
 * AlertController, then sets cancel behavior, listeners and title. Afterwards getView and
 * setButtonClickListener reach the laid-out views through the same controller.
 */
package com.velvirex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 *     ## AlertDialog
 *     - 对话框接口设计
 *     - 构建View
 *     - 对View进行修改
 *     - 添加点击事件
 *     - 设置Dialog本身的样式
 */
public class AlertDialog extends Dialog {

    private final AlertController controller;

    /**
     * Protected, so code outside this package gets an instance only through the Builder or a
     * subclass; the controller captures getWindow() here, before any content is set.
     */
    protected AlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        controller = new AlertController(this, getWindow());
    }

    public <T extends View> T getView(int viewId) {
        return controller.getView(viewId);
    }

    public void setButtonClickListener(int viewId, View.OnClickListener listener) {
        controller.setOnClickListener(viewId, listener);
    }

    public static class Builder {

        private final AlertController.AlertParams params;

        public Builder(Context context, int themeResId) {
            params = new AlertController.AlertParams(context, themeResId);
        }

        /**
         * apply() throws IllegalArgumentException when neither a layout id nor a view was given.
         */
        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(params.context, params.theme);
            // 应用
            this.params.apply(dialog.controller);
            // 设置点击是否可以取消
            dialog.setCancelable(params.cancelable);
            // A cancelable dialog also closes on an outside touch; a non-cancelable one only gets
            // setCancelable(false).
            if (params.cancelable) {
                // 可取消时，点击外部消失
                dialog.setCanceledOnTouchOutside(true);
            }
            // 设置cancel 和 dismiss监听接口
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            if (this.params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            dialog.setTitle(this.params.title);    // 设置标题
            return dialog;
        }

        /**
         * Same as create() followed by show(). It returns the showing dialog so callers can
         * dismiss it or look up its views.
         */
        public AlertDialog show() {
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * 设置宽度铺满
         */
        public Builder setFullWidth() {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 设置窗口动画
         */
        public Builder setAnimation(int resId) {
            params.windowAnimations = resId;
            return this;
        }

        /**
         * 设置点击是否能取消
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * 设置布局文件
         */
        public Builder setLayoutId(int layoutId) {
            // Clearing the view makes the layout id the content source, since apply() lets a set
            // view override the layout id.
            params.view = null;
            params.layoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            // A second call for the same view id replaces the earlier text.
            params.texts.put(viewId, text);
            return this;
        }

    }

}
