/*
 * A clickable text span that, when tapped, asks ChannelListActivity's view model to load configs,
 * drawn in a set colour without underline.
 */
package com.velvirex.android.user.ui.tk;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class LoadConfigsSpan extends ClickableSpan {
    /**
     * Must be set before a tap, since onClick reads viewModel from it.
     */
    ChannelListActivity activity;
    int color;

    @Override
    public void onClick(@NonNull View widget) {
        activity.viewModel.loadConfigs();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (ds != null) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
