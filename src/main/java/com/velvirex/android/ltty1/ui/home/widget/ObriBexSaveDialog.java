/*
 * A centered, full-width progress dialog that touches outside it do not dismiss. Callers push
 * values in through setProgress. The progress bar is only looked up during onCreate, so
 * setProgress works only after the dialog has been created by showing it.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velvirex.android.ltty1.R;
import com.velvirex.android.micro_video.widget.CircleProgressBar;

public class ObriBexSaveDialog extends Dialog {
    private CircleProgressBar progressBar;
    public Context context;

    public ObriBexSaveDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    private void initViews() {
        progressBar = findViewById(R.id.rk4);
    }

    /**
     * Before onCreate has run, progressBar is null and this call throws a NullPointerException.
     */
    public void setProgress(int progress){
        progressBar.setCurrentProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        try {
            // Outside touches are ignored, so only code or the back key can close it.
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
