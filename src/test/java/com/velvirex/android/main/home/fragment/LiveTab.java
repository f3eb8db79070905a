package com.velvirex.android.main.home.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvirex.android.main.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;

/** The live tab (主播) of the main screen as a user reaches it, for the live jobs' tests. */
public final class LiveTab {

    private LiveTab() {
    }

    /** The program started to its main screen and the live tab clicked, once its group tabs show. */
    public static AnchorHomeFragment open() throws InterruptedException {
        BBCaActivity main = App.mainScreen();
        App.withText(main.findViewById(com.velvirex.android1.R.id.k), "主播").performClick();
        AnchorHomeFragment[] home = new AnchorHomeFragment[1];
        MainLooper.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof AnchorHomeFragment && f.getView() != null) {
                    home[0] = (AnchorHomeFragment) f;
                }
            }
            return home[0] != null && !App.texts(home[0].getView().findViewById(R.id.egq)).isEmpty();
        }, 60);
        return home[0];
    }

    /** The clickable row of the current page that shows TEXT (waiting for it). */
    public static View row(AnchorHomeFragment home, String text) throws InterruptedException {
        MainLooper.idleUntil(() -> App.withText(home.getCurrentFragment().getView(), text) != null, 40);
        View v = App.withText(home.getCurrentFragment().getView(), text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }
}
