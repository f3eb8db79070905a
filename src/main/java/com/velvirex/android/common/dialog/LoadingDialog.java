/*
 * A BaseDialogFragment loading spinner: an image that rotates without end above an optional
 * message. setMessage and setImageRes are chained before showing and applied only in initData,
 * where an empty message or a 0 id keeps what the layout defines. The rotation animator is stopped
 * through stopAnimation from dismiss, dismissAllowingStateLoss and the dismiss listener.
 */
package com.velvirex.android.common.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {

    private ImageView loadingImage;
    private String message;
    private int imageRes;
    private ObjectAnimator rotateAnimator;
    private TextView messageText;
    /**
     * A color resource id; 0 keeps the layout's text color.
     */
    private int textColor;
    private View rootView;

    private void onDismissStopAnimation(){
        stopAnimation();
    }

    /**
     * Makes one turn from 0 to 359 degrees every 1200 ms, repeated forever at constant speed;
     * stopping short of 360 avoids drawing the same angle twice at the wrap. It also sets the root
     * background to the skinned edf drawable.
     */
    private void startRotation(ImageView view) {
        if(view==null){
            return;
        }
        rootView.setBackground(SkinCompatResources.getDrawable(getContext(),R.drawable.edf));
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 359f).setDuration(1200);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public TextView getMessageView(){
        return messageText;
    }

    public ImageView getLoadingImage(){
        return loadingImage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e2;
    }

    public LoadingDialog setMessage(String message){
        this.message = message;
        return this;
    }

    public LoadingDialog setImageRes(@DrawableRes int resId){
        this.imageRes = resId;
        return this;
    }

    @Override
    protected void initData() {
        if(!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        if(textColor>0){
            messageText.setTextColor(SkinCompatResources.getColor(getContext(),textColor));
        }
        getDialog().setCanceledOnTouchOutside(false);
        if(imageRes>0){
            loadingImage.setImageResource(imageRes);
        }
        startRotation(loadingImage);
        // Adds a stop from the dismiss listener on top of the overridden dismiss methods below.
        setOnDismissListener(() -> LoadingDialog.this.onDismissStopAnimation());
    }

    @Override
    protected void initView() {
        loadingImage = (ImageView) findView(R.id.tt);
        messageText = (TextView) findView(R.id.tk);
        rootView = findView(R.id.to);
    }

    public void stopAnimation(){
        if(rotateAnimator!=null){
            // end() sets the rotation to its end value before cancel(), and nulling the field
            // makes a second call do nothing.
            rotateAnimator.end();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void dismiss() {
        stopAnimation();
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        stopAnimation();
        super.dismissAllowingStateLoss();
    }

    @Override
    protected void initListener() {

    }
}
