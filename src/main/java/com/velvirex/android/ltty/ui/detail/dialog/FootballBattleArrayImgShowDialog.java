/*
 * Shows an already rendered bitmap in a transparent dialog that opens with a bottom animation and
 * closes on a tap outside or on its content's parent. The bitmap comes from the constructor and is
 * put into the image view only once onCreate runs.
 */
package com.velvirex.android.ltty.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.velvirex.android.ltty.R;

/**
 * 足球阵容的弹窗
 */
public class FootballBattleArrayImgShowDialog extends Dialog {

    private Bitmap bitmap;

    /**
     * 展示图片
     */
    private void showBitmap() {
        ImageView imageView = findViewById(R.id.rh7);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Wired in onCreate to the parent of the content view, so a tap anywhere on that parent closes
     * the dialog.
     */
    private void onBackgroundClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because showBitmap and the click wiring look up their
        // views in it.
        setContentView(R.layout.ezn);
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            showBitmap();
            ((View) findViewById(R.id.vz).getParent()).setOnClickListener(this::onBackgroundClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected FootballBattleArrayImgShowDialog(Context context, Bitmap bitmap) {
        super(context, R.style.common_dialog);
        this.bitmap = bitmap;
    }
}
