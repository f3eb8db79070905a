/*
 * A login prompt on BaseDialogFragment that back key, outside touch and cancel cannot close. The
 * login button and image report to OnLoginClickListener and leave the dialog open. The close
 * button dismisses and then reports to OnCloseClickListener, and onDismiss forwards each dismissal
 * to OnDialogDismissListener. updateLayout switches between a full, centered window and a narrow
 * window near the top. The first time it narrows, it saves the window size so full mode can
 * restore it.
 */
package com.velvirex.android.common.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.ltty3.util.DpUtil;

/**
 * 类描述：登录弹窗
 */
public class MatchLiveLoginDialog extends BaseDialogFragment {

    private Button loginButton;
    private Button closeButton;
    private ImageView loginImage;

    private OnLoginClickListener loginListener;
    private OnCloseClickListener closeListener;

    private OnDialogDismissListener dismissListener;
    private Handler handler = new LifecycleHandler(this);

    /**
     * Set by the first narrow layout. From then on, originalWidth and originalHeight hold the size
     * that full mode restores.
     */
    private boolean layoutSaved;
    private int originalWidth;
    private int originalHeight;

    private void onLoginClick(View view) {
        if (loginListener != null) {
            loginListener.onLogin();
        }
    }

    /**
     * Dismisses before calling onClose, so the callback runs with the dialog already closing.
     */
    private void onCloseClick(View view) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    protected void setupDialog() {
        if (getDialog() == null){
            return;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // 拦截返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consumes both the down and the up event of the back key, so back never reaches
                // the dialog.
                if(i==KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        loginButton.setOnClickListener(view -> onLoginClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
        // The image is a second login trigger that works like loginButton and also leaves the
        // dialog open.
        loginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginListener != null){
                    loginListener.onLogin();
                }
            }
        });
    }

    public void updateLayout(boolean isFull) {
        // Applied 200 ms later on the handler; if closeButton is still unbound when it runs,
        // nothing changes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closeButton != null) {
                    closeButton.setVisibility(isFull ? View.VISIBLE : View.GONE);
                    if (isFull) {
                        if (getDialog() == null || getDialog().getWindow() == null){
                            return;
                        }
                        WindowManager.LayoutParams fullParams = getDialog().getWindow().getAttributes();
                        // Puts back the size saved by the first narrow call; before any narrow
                        // call, the current size is kept.
                        if (layoutSaved) {
                            fullParams.width = originalWidth;
                            fullParams.height = originalHeight;
                        }
                        fullParams.y = 0;
                        getDialog().getWindow().setAttributes(fullParams);
                        getDialog().getWindow().setGravity(Gravity.CENTER);
                    }else {
                        if (getDialog() == null || getDialog().getWindow() == null){
                            return;
                        }
                        // Saved only once, so later narrow calls cannot overwrite it with the 311
                        // dp width. Example: full to narrow saves the current W by H, then sets
                        // 311 dp wide, wrap height, 44 dp from the top; narrow to full puts W by H
                        // back at y 0, centered.
                        if (!layoutSaved) {
                            WindowManager.LayoutParams current = getDialog().getWindow().getAttributes();
                            originalWidth = current.width;
                            originalHeight = current.height;
                            layoutSaved = true;
                        }
                        getDialog().getWindow().setLayout(DpUtil.dpToPx(311), WindowManager.LayoutParams.WRAP_CONTENT);
                        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                        params.y = DpUtil.dpToPx(44);
                        getDialog().getWindow().setAttributes(params);
                        getDialog().getWindow().setGravity(Gravity.TOP);
                    }
                }
            }
        },200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_match_live_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        loginButton = (Button) findView(R.id.xo);
        closeButton = (Button) findView(R.id.x6);
        loginImage = (ImageView) findView(R.id.x2);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null){
            dismissListener.dismiss();
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnLoginClickListener(OnLoginClickListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface OnLoginClickListener {
        void onLogin();
    }

    public interface OnCloseClickListener {
        void onClose();
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }

}
