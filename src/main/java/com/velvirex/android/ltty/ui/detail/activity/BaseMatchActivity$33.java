package com.velvirex.android.ltty.ui.detail.activity;

import com.velvirex.android.common.widget.dialog.VideoDialog;

class BaseMatchActivity$33 implements VideoDialog.onOnclickListener {

    VideoDialog dialog;

    @Override
    public void onClick() {
        // dialog must be assigned before any click, or this throws NullPointerException.
        dialog.dismiss();
    }
}
