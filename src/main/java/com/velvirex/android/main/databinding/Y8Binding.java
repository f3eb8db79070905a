/*
 * Binds the views of one inflated layout to typed fields so callers reach them without repeated
 * lookups. Either inflate method creates the root view and hands it to bind. bind looks up
 * twenty-seven required children by ID in a fixed order and stops at the first one it cannot find.
 * When all are present, it passes them, with the root cast to ScrollView, to the private
 * constructor. Every field is a final reference set once, so the object keeps the views found at
 * bind time and does not follow later changes to the hierarchy.
 */
package com.velvirex.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.main.R;
import com.velvirex.android.main.widget.BtTypeSelector;
import com.velvirex.android.widget.PowerTextView;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * the null checks there and every field is non-null.
 */
public final class Y8Binding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot, which returns it with the narrower
     * ScrollView type rather than plain View.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The public view fields are declared, assigned and looked up in the same order, so adding a
     * view means touching the field list, the constructor, the lookup sequence and the final
     * constructor call together.
     */
    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final PowerTextView powerTextOne;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final PowerTextView powerTextTwo;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final BtTypeSelector typeSelector;

    @NonNull
    public final TextView textEight;

    @NonNull
    public final TextView textNine;

    @NonNull
    public final PowerTextView powerTextThree;

    @NonNull
    public final BtTypeSelector typeSelectorTwo;

    @NonNull
    public final PowerTextView powerTextFour;

    @NonNull
    public final PowerTextView powerTextFive;

    @NonNull
    public final TextView textTen;

    @NonNull
    public final TextView textEleven;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final TextView textTwelve;

    @NonNull
    public final View separatorView;

    @NonNull
    public final PowerTextView powerTextSix;

    @NonNull
    public final TextView textThirteen;

    /**
     * The constructor only stores its arguments and does no checks of its own; it relies on bind
     * having already rejected any missing view.
     */
    private Y8Binding(@NonNull ScrollView rootView, @NonNull TextView textOne,
            @NonNull TextView textTwo, @NonNull PowerTextView powerTextOne,
            @NonNull View dividerView, @NonNull TextView textThree,
            @NonNull PowerTextView powerTextTwo, @NonNull TextView textFour,
            @NonNull TextView textFive, @NonNull TextView textSix, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull LinearLayout contentLayout,
            @NonNull TextView textSeven, @NonNull BtTypeSelector typeSelector,
            @NonNull TextView textEight, @NonNull TextView textNine,
            @NonNull PowerTextView powerTextThree, @NonNull BtTypeSelector typeSelectorTwo,
            @NonNull PowerTextView powerTextFour, @NonNull PowerTextView powerTextFive,
            @NonNull TextView textTen, @NonNull TextView textEleven, @NonNull EditText inputEdit,
            @NonNull TextView textTwelve, @NonNull View separatorView,
            @NonNull PowerTextView powerTextSix, @NonNull TextView textThirteen) {
        this.rootView = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.powerTextOne = powerTextOne;
        this.dividerView = dividerView;
        this.textThree = textThree;
        this.powerTextTwo = powerTextTwo;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.textSeven = textSeven;
        this.typeSelector = typeSelector;
        this.textEight = textEight;
        this.textNine = textNine;
        this.powerTextThree = powerTextThree;
        this.typeSelectorTwo = typeSelectorTwo;
        this.powerTextFour = powerTextFour;
        this.powerTextFive = powerTextFive;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.inputEdit = inputEdit;
        this.textTwelve = textTwelve;
        this.separatorView = separatorView;
        this.powerTextSix = powerTextSix;
        this.textThirteen = textThirteen;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent means the root gets no layout parameters from a container, and it
     * stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static Y8Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Y8Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true, so that
        // parent only supplies layout parameters and the root returned here is the layout's own
        // root, which bind needs.
        View root = inflater.inflate(R.layout.y8, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind works on any already inflated view, such as a list item or fragment view, as long as
     * that view is a ScrollView and contains every required ID.
     */
    @NonNull
    public static Y8Binding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the ID
        // whose lookup failed, for the error message below.
        int id;
        // The labeled block gives one shared exit for every failed lookup: each check breaks out
        // to the single throw instead of repeating it twenty-seven times.
        missingId: {
            id = R.id.e27;
            // The search covers views below rootView, and the result is cast to the declared type
            // by the generic return, so a view with this ID but an unrelated class fails at this
            // assignment rather than later.
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.ep0;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.ep3;
            // Worked case: if the layout lacks the view for R.id.ep3, the first two lookups
            // succeed, id is set to R.id.ep3, this check breaks, and the exception names ep3's
            // resource entry; no later IDs are checked.
            PowerTextView powerTextOne = ViewBindings.findChildViewById(rootView, id);
            if (powerTextOne == null) {
                break missingId;
            }

            id = R.id.ep5;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.ep7;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.ep8;
            PowerTextView powerTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (powerTextTwo == null) {
                break missingId;
            }

            id = R.id.ep9;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.epa;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.epb;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.epd;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.epe;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.epf;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.eph;
            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = R.id.epi;
            BtTypeSelector typeSelector = ViewBindings.findChildViewById(rootView, id);
            if (typeSelector == null) {
                break missingId;
            }

            id = R.id.epj;
            TextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = R.id.epu;
            TextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            id = R.id.epx;
            PowerTextView powerTextThree = ViewBindings.findChildViewById(rootView, id);
            if (powerTextThree == null) {
                break missingId;
            }

            id = R.id.epy;
            BtTypeSelector typeSelectorTwo = ViewBindings.findChildViewById(rootView, id);
            if (typeSelectorTwo == null) {
                break missingId;
            }

            id = R.id.esc;
            PowerTextView powerTextFour = ViewBindings.findChildViewById(rootView, id);
            if (powerTextFour == null) {
                break missingId;
            }

            id = R.id.esz;
            PowerTextView powerTextFive = ViewBindings.findChildViewById(rootView, id);
            if (powerTextFive == null) {
                break missingId;
            }

            id = R.id.evb;
            TextView textTen = ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            id = R.id.evd;
            TextView textEleven = ViewBindings.findChildViewById(rootView, id);
            if (textEleven == null) {
                break missingId;
            }

            id = R.id.evf;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.evj;
            TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
            if (textTwelve == null) {
                break missingId;
            }

            id = R.id.evm;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.ly;
            PowerTextView powerTextSix = ViewBindings.findChildViewById(rootView, id);
            if (powerTextSix == null) {
                break missingId;
            }

            id = R.id.px;
            TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
            if (textThirteen == null) {
                break missingId;
            }

            // Reaching this line means all twenty-seven lookups returned views; the cast throws
            // ClassCastException if the bound root is not a ScrollView.
            return new Y8Binding((ScrollView) rootView, textOne, textTwo, powerTextOne, dividerView,
                    textThree, powerTextTwo, textFour, textFive, textSix, firstImage, secondImage,
                    contentLayout, textSeven, typeSelector, textEight, textNine, powerTextThree,
                    typeSelectorTwo, powerTextFour, powerTextFive, textTen, textEleven, inputEdit,
                    textTwelve, separatorView, powerTextSix, textThirteen);
        }
        // The numeric ID is turned into its full resource name so that the message identifies the
        // missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers of bind and both
        // inflate methods always receive a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
