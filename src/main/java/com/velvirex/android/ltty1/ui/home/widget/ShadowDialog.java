/*
 * A bottom-anchored, full-width dialog that shows one of two message and icon pairs, chosen by
 * useAltContent, plus a close view that dismisses it. The content block gets fixed left and bottom
 * margins. Those margins are computed from dimension resources in the constructor and applied
 * during onCreate.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;

public class ShadowDialog extends Dialog {
    public Context context;
    private View contentLayout;
    public TextView messageView;
    private ImageView iconView;
    /**
     * The margins are pixel values computed once at construction, with fractional pixels
     * truncated.
     */
    private int type,leftMarginPx,bottomMarginPx;
    private boolean useAltContent;

    public ShadowDialog(@NonNull Context context, int userCount, int beautyLevel, int type, boolean useAltContent) {
        super(context, R.style.common_dialog);
        this.context = context;
        leftMarginPx = (int) AppUtils.getDimension(R.dimen.dp_83);
        bottomMarginPx = (int) AppUtils.getDimension(R.dimen.dp_14);
        this.type = type;
        this.useAltContent = useAltContent;
    }

    private void initViews() {
        try {
            contentLayout = findViewById(R.id.e5l);
            View closeView = findViewById(R.id.rkm);
            closeView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try {
                        // A dismiss failure is printed rather than thrown out of the click
                        // handler.
                        ShadowDialog.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            messageView = findViewById(R.id.rk3);
            iconView = findViewById(R.id.en2);
            // The alternate content uses the x6 string and the ew8 icon. Otherwise x2 and ety are
            // shown.
            if (this.useAltContent) {
                messageView.setText(context.getResources().getString(R.string.x6));
                iconView.setImageResource(R.drawable.ew8);
            }else {
                messageView.setText(context.getResources().getString(R.string.x2));
                iconView.setImageResource(R.drawable.ety);
            }
            // The cast requires contentLayout's parent to be a RelativeLayout. If it is not, the
            // exception is caught below and the margins are left unchanged.
            RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            marginParams.leftMargin = leftMarginPx;
            marginParams.bottomMargin = bottomMarginPx;
            // Setting the params again makes the view re-lay out with the new margins.
            contentLayout.setLayoutParams(marginParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            // With no window, initViews is skipped, so the close view is not bound and no message
            // is set.
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
