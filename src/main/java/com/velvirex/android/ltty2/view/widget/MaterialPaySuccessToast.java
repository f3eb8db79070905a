/*
 * Shows a toast centred on the screen whose content is an inflated layout instead of text.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velvirex.android.ltty1.R;

/**
 * <pre>
 *     desc   : 提示toast
 * </pre>
 */
public class MaterialPaySuccessToast {
    public static void show(Context context, int duration) {
        // The text is empty because setView replaces the standard content.
        Toast toast = Toast.makeText(context, "", duration);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.oo, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
