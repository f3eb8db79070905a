/*
 * A wheel callback that dismisses its wheel dialog when one is set and returns false, without
 * using the picked item.
 */
package com.velvirex.android.main.manager;

import android.view.View;

import com.velvirex.android.baselib.entity.StringWheel;
import com.velvirex.android.baselib.widget.ColumnWheelDialog;

class MatchWheelDismissCallback implements ColumnWheelDialog.OnClickCallBack<StringWheel> {
    ColumnWheelDialog wheelDialog;

    @Override
    public boolean onClick(View view, StringWheel wheel) {
        if (this.wheelDialog != null) {
            this.wheelDialog.dismiss();
        }

        return false;
    }
}
