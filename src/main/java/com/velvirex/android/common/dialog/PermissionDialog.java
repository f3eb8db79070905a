/*
 * A centered sure/cancel dialog that only reports the choice to its SureOrCancelListener and never
 * dismisses itself, so the caller has to close it. Outside taps and the back key are ignored,
 * leaving the bound views as the only way to act. The e3 view maps to sure, while ep and em both
 * map to cancel.
 */
package com.velvirex.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.R;

public class PermissionDialog extends Dialog {

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    private SureOrCancelListener listener;

    public void setSureOrCancelListener(SureOrCancelListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup and button binding share one try; a failure before bindButtons is printed
        // and leaves the buttons without listeners.
        setContentView(R.layout.rm);
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // With a transparent background and wrap-content width, the layout alone defines the
            // visible box.
            window.setBackgroundDrawableResource(R.color.transparent);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            bindButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindButtons(){
        TextView sure = findViewById(R.id.e3);
        ImageView cancel1 = findViewById(R.id.ep);
        TextView cancel2 = findViewById(R.id.em);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the clicks do nothing, and the dialog stays up because back
                // and outside taps are blocked.
                if(listener!=null){
                    listener.sure();
                }
            }
        });
        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.cancel();
                }
            }
        });
        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.cancel();
                }
            }
        });
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    public interface SureOrCancelListener{
        void sure();
        void cancel();
    }

}
