/*
 * Compound view that inflates a FourTextBinding layout into itself and hands the binding to
 * callers. The shorter constructors chain to the three-argument one, which inflates only when the
 * context is an Activity.
 */
package com.velvirex.android.main.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvirex.android.main.databinding.FourTextBinding;

public class AmountView extends ConstraintLayout{
    private FourTextBinding binding;

    public AmountView(@NonNull Context context) {
        this(context,null);
    }

    /**
     * Returns null when the view was built with a non-Activity context, so callers must check
     * before touching the binding.
     */
    public FourTextBinding getBinding(){
         return binding;
    }

    public AmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }

    public AmountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 仅在 Activity 上下文中加载布局
        if(context instanceof Activity){
            binding = FourTextBinding.inflate(((Activity)context).getLayoutInflater(),this,true);
        }

    }
}
