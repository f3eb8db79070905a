/*
 * Binds the content and window settings collected by a builder to an AlertDialog. AlertParams
 * holds those choices. Its apply() inflates or adopts the content view, wraps it in a
 * DialogViewHelper and hands that helper to the controller, then writes texts, click listeners,
 * gravity, animation and size. After that, the controller's getView, setText and
 * setOnClickListener pass straight to the helper, so calling them before apply() meets a null
 * helper and throws.
 */
package com.velvirex.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class AlertController {

    private final AlertDialog dialog;
    private final Window window;
    /**
     * Set only by AlertParams.apply; null until then.
     */
    private DialogViewHelper viewHelper;

    public AlertController(AlertDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    private AlertDialog getDialog() {
        return dialog;
    }

    private Window getWindow() {
        return window;
    }

    public <T extends View> T getView(int viewId) {
        return viewHelper.getView(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        viewHelper.setOnClickListener(viewId, listener);
    }

    public void setText(int viewId, CharSequence text) {
        viewHelper.setText(viewId, text);
    }

    public void setViewHelper(DialogViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }


    static class AlertParams {

        public Context context;
        public int theme;

        public int layoutId;
        public View view;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;

        /**
         * Keyed by view id. Each entry is applied after the content view is set, and an id absent
         * from the layout is skipped silently.
         */
        public SparseArray<CharSequence> texts = new SparseArray<CharSequence>();
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<View.OnClickListener>();
        public CharSequence title;   //弹窗标题
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Zero keeps the theme's animation, because apply only sets a non-zero resource.
         */
        public int windowAnimations = 0;
        public int gravity = Gravity.CENTER;   //默认Gravity参数

        public AlertParams(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public void apply(AlertController alert) {
            DialogViewHelper viewHelper = null;
            // When both a layout id and a view are set, the view is checked second and replaces
            // the inflated helper, so the view wins.
            if (layoutId != 0) {
                viewHelper = new DialogViewHelper(context, layoutId);
            }
            if (view != null) {    //设置了view
                viewHelper = new DialogViewHelper();
                viewHelper.setRootView(view);
            }
            if (viewHelper == null) {   // 在所有的都没有设置。
                throw new IllegalArgumentException("请设置布局view或布局id");
            }
            //将布局设置给dialog
            alert.getDialog().setContentView(viewHelper.getRootView());
            // 把viewHelper绑定到alert里面
            alert.setViewHelper(viewHelper);
            // 设置文字
            int textSize = texts.size();
            for (int i = 0; i < textSize; i++) {
                alert.setText(texts.keyAt(i), texts.valueAt(i));
            }
            // 设置点击事件
            int listenerSize = clickListeners.size();
            for (int i = 0; i < listenerSize; i++) {
                alert.setOnClickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
            }
            // 设置window的显示位置
            Window window = alert.getWindow();
            window.setGravity(gravity);
            // 设置动画
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations);
            }
            // 设置宽度和高度，默认为WRAP_CONTENT
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height are always written, so an untouched builder gives WRAP_CONTENT in
            // both directions.
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }

}
