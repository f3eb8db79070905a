/*
 * Centred, full-width confirm dialog for anchor registration with a tip text, cancel and confirm
 * buttons, and an SVGA animation decoded from assets. The constructor only applies the dialog
 * style. onCreate sets the layout and window, then initViews wires both buttons to the
 * SureOrCancelListener, fills the tip and starts loading the animation.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.main.R;
import com.velvirex.android7.svgalib.SVGADrawable;
import com.velvirex.android7.svgalib.SVGAImageView;
import com.velvirex.android7.svgalib.SVGAParser;
import com.velvirex.android7.svgalib.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * @svga ez1.svga
 */

public class AnchorRegisterDialog extends Dialog{

    private View cancelView;
    private View sureView;
    private SVGAImageView svgaImage;
    private SVGAParser svgaParser;


    public AnchorRegisterDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);

    }
    /**
     * May be null; taps then do nothing. The buttons never dismiss the dialog themselves, so
     * closing is left to the listener.
     */
    private AnchorRegisterDialog.SureOrCancelListener listener ;


    /**
     * 设置事件回调
     */
    public void setListener (AnchorRegisterDialog.SureOrCancelListener listener){
        this.listener = listener;
    }

    /**
     * 弹出框确定取消回调
     */
    public interface SureOrCancelListener {

        void cancel();

        void sure();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw);

        try {
            setCanceledOnTouchOutside(false);
            //dialog弹出后会点击屏幕，dialog不消失；点击物理back按钮，dialog消失
            //设置弹框位置、宽度
            Window dialogWindow = getWindow();
            // Any exception from these steps skips initViews, leaving the buttons unwired and no
            // animation loaded.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            //初始化控件相关回调
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化控件相关事件
     */
    private void initViews(){

        cancelView = this.findViewById(R.id.e12);
        sureView = this.findViewById(R.id.e1v);
        svgaImage = this.findViewById(R.id.eri);
        cancelView.setOnClickListener(view -> { onCancelClicked(view);});
        sureView.setOnClickListener(view -> { onSureClicked(view);});
        TextView tipView =  this.findViewById(R.id.e11);
        tipView.setText(StringChartConstant.ANCHOR_REGISTER_TIP);

        // Takes the shared parser and initialises it with the application context; loadSvga runs
        // only after this so decoding uses the initialised parser.
        svgaParser = SVGAParser.Companion.shareParser();
        SVGAParser.Companion.shareParser().init(AppContext.getInstance());

        loadSvga();

    }

    private void onCancelClicked(View view){
        if(listener!=null){
            listener.cancel();
        }
    }

    private void onSureClicked(View view){
        if(listener!=null){
            listener.sure();
        }
    }


    /**
     * 加载svga
     */
    private void loadSvga() {
        // Returns early when no parser was obtained.
        if(svgaParser==null){
            return;
        }
        try {
            // On success the decoded entity is wrapped in a drawable and playback starts; decode
            // errors are ignored, so the dialog simply shows no animation.
            svgaParser.decodeFromAssets("ez1.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // Skips drawing when the image view was not found in the layout.
                    if(svgaImage==null){
                        return;
                    }
                    svgaImage.setImageDrawable(drawable);
                    svgaImage.startAnimation();
                    return;
                }
                @Override public void onError() {
                }});
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
