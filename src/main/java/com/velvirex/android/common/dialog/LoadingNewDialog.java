/*
 * A plain Dialog spinner created on ActivityHelper.getTopActivity(), with a transparent, undimmed
 * window. onCreate inflates the layout, binds the views and starts the rotation. onStop cancels
 * the animator and onStart restarts it, so hiding and reshowing the same instance resumes the
 * spin. showDialog forces that cycle when the dialog is already showing.
 */
package com.velvirex.android.common.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.ActivityHelper;

public class LoadingNewDialog extends Dialog {

    private ImageView loadingImage;
    private String message;
    private int imageRes;
    private TextView messageText;
    private ObjectAnimator rotateAnimator;

    /**
     * An Activity must be on top at construction, because it becomes the dialog's context.
     */
    public LoadingNewDialog() {
        super(ActivityHelper.getTopActivity());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on the first show of an instance, so the views and animator are created
        // once.
        setContentView(R.layout.e6);
        initViews();
        bindData();
    }

    private void startRotation(ImageView loadingImage) {
        if(loadingImage==null){
            return;
        }
        // The animator is kept so the spin can be stopped when the dialog stops and restarted when it starts.
        rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 359f).setDuration(1200);
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    protected void bindData() {
        if(!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        if(imageRes>0){
            loadingImage.setImageResource(imageRes);
        }
        startRotation(loadingImage);
    }

    protected void initViews() {
        loadingImage = (ImageView) findViewById(R.id.tt);
        messageText = (TextView) findViewById(R.id.tk);
    }

    public void showDialog(){
        // Dismissing and then showing runs onStop and onStart, which cancels the rotation and
        // starts it again.
        if(isShowing()){
            dismiss();
        }
        show();
    }

    public void dismissDialog(){
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show the animator is already running from bindData, and isStarted keeps it
        // from being started twice.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onStop();
    }

}
