/*
 * Header view with no logic of its own: each constructor chains to the three-argument one, which
 * inflates a fixed layout as this LinearLayout's children. It exposes no accessors, so callers
 * reach its children through findViewById.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velvirex.android.main.R;

public class AnchorInfoHeader extends LinearLayout {


    public AnchorInfoHeader(Context context) {
        this(context,null);
    }

    public AnchorInfoHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnchorInfoHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.f2,this);
    }
}
