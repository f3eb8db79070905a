/*
 * Binds a layout whose root is a LinearLayout to two TextView fields. Inflation creates the root
 * and passes it to bind, which finds both children by ID and builds the binding only when both
 * exist, throwing otherwise.
 */
package com.velvirex.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.main.R;

public final class YxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    private YxBinding(@NonNull LinearLayout rootView, @NonNull TextView textOne,
            @NonNull TextView textTwo) {
        this.rootView = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated without attaching and added to parent only on request, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.yx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If this first lookup fails, id still holds R.id.esn when the block exits, and the
            // second ID is never checked.
            id = R.id.esn;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.esr;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other view class makes this cast throw
            // ClassCastException.
            return new YxBinding((LinearLayout) rootView, textOne, textTwo);
        }
        // The ID left in id is converted to its resource name so that the exception message
        // identifies exactly which required view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
