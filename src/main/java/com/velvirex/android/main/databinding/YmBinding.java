/*
 * Binds a layout with a ConstraintLayout root to three typed view fields. The inflate methods
 * create the root and delegate to bind. bind checks the three IDs in order and throws on the first
 * missing one, naming it by resource name. Only bind reaches the private constructor, so every
 * field of a returned instance is non-null.
 */
package com.velvirex.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.main.R;
import com.velvirex.android.widget.PowerTextView;

public final class YmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final PowerTextView powerText;

    private YmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textOne,
            @NonNull TextView textTwo, @NonNull PowerTextView powerText) {
        this.rootView = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.powerText = powerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The root is returned as ConstraintLayout, the same type bind casts it to, so callers
        // need no cast of their own.
        return rootView;
    }

    @NonNull
    public static YmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and adding the root afterwards lets parent supply layout parameters
        // while bind still receives the layout's own root; attachToParent true therefore requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.ym, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YmBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it names the first ID not found, for
        // example R.id.eps when only the first view exists.
        missingId: {
            id = R.id.epq;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.eps;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.epw;
            PowerTextView powerText = ViewBindings.findChildViewById(rootView, id);
            if (powerText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException even
            // when all three children exist.
            return new YmBinding((ConstraintLayout) rootView, textOne, textTwo, powerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported with an exception rather than null, so callers never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
