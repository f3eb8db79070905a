/*
 * A RelativeLayout that inflates its fixed header layout into itself. All three constructors chain
 * to the three-argument one, so inflation happens once per instance. It has no other behavior.
 */
package com.velvirex.android.main.anchor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.velvirex.android.main.R;

public class AnchorFindHotItemHeader extends RelativeLayout {

    public AnchorFindHotItemHeader(Context context) {
        this(context,null);
    }

    public AnchorFindHotItemHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnchorFindHotItemHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.f8,this);
    }
}
