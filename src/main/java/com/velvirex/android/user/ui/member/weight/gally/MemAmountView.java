/*
 * Compound view that inflates its view binding into itself, attached as its child, when it is
 * built. The two shorter constructors chain into the three-argument one, so inflation happens in
 * one place.
 */
package com.velvirex.android.user.ui.member.weight.gally;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvirex.android.user.databinding.MemAmountViewBinding;

public class MemAmountView extends ConstraintLayout {

    private MemAmountViewBinding binding;

    public MemAmountView(@NonNull Context context) {
        this(context,null);
    }

    public MemAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MemAmountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation uses the Activity's layout inflater, so it only happens when the context is an
        // Activity. With any other context, no child views are added and binding stays null.
        if (context instanceof Activity ) {
            binding = MemAmountViewBinding.inflate(((Activity)context).getLayoutInflater(),this,true);
        }
    }

    /**
     * Returns null when the view was built with a context that is not an Activity.
     */
    public MemAmountViewBinding getBinding() {
        return binding;
    }


}
