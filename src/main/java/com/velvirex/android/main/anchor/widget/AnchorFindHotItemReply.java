/*
 * A LinearLayout that inflates its fixed reply layout into itself when built. Every constructor
 * chains to the three-argument one, so the layout is added once per instance. It has no other
 * state or behavior.
 */
package com.velvirex.android.main.anchor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velvirex.android.main.R;

public class AnchorFindHotItemReply extends LinearLayout {

    public AnchorFindHotItemReply(Context context) {
        this(context, null);
    }

    public AnchorFindHotItemReply(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorFindHotItemReply(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.fx,this);
    }
}
