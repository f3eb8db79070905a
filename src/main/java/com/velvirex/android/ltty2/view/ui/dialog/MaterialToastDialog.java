/*
 * Shows a ComInfoDialog whose title and button views are hidden unless showExtras is passed as
 * true. The two-argument constructor leaves the flag false, so only the content stays visible.
 */
package com.velvirex.android.ltty2.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.velvirex.android.ltty1.ui.home.widget.ComInfoDialog;

public class MaterialToastDialog extends ComInfoDialog {

    private boolean showExtras;

    public MaterialToastDialog(@NonNull Context context, String content) {
        super(context, content);
    }

    public MaterialToastDialog(@NonNull Context context, String content, boolean showExtras) {
        this(context, content);
        this.showExtras = showExtras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the superclass onCreate, so the visibility set here is the last one
        // applied to the title and button views.
        updateExtraVisibility();
    }

    private void updateExtraVisibility() {
        if (showExtras) {
            titleView.setVisibility(View.VISIBLE);
            buttonView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
        }
    }

}
