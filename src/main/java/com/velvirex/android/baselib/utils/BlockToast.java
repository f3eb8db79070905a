/*
 * Shows a toast centered on screen whose content is the toast_block layout instead of text, for
 * the given Toast duration.
 */
package com.velvirex.android.baselib.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velvirex.android.baselib.R;

public class BlockToast {

    public static void show(Context context, int duration) {
        Toast toast = Toast.makeText(context, "", duration);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.toast_block, null);
        // The inflated view replaces the empty text given to makeText.
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
