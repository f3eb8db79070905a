package com.velvirex.android.main.home.fragment;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.main.R;
import com.velvirex.android.user.ui.login.UserLoginPresenter;
import com.velvirex.android1.app.ui.main.BBCaActivity;
import com.velvirex.android1.app.ui.splash.SplashActivity;

import host.App;
import host.MainLooper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The live tab (主播) of the main screen as a user reaches it, for the live jobs' tests. */
public final class LiveTab {

    private LiveTab() {
    }

    /** The program started to its main screen and the live tab clicked, once its group tabs show. */
    public static AnchorHomeFragment open() throws InterruptedException {
        BBCaActivity main = mainScreen();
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

    /** Logs the sample user (users.json) in by password and stores it, as the login screen does. */
    public static UserInfo logIn() throws InterruptedException {
        UserLoginPresenter presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
        presenter.loginByPassword("13800000001", "secret1", "86");
        MainLooper.idleUntil(() -> presenter.usernameLoginResult.getValue() != null, 60);
        UserInfo user = presenter.usernameLoginResult.getValue().getData();
        LoginManager.saveUserInfo(user);
        return user;
    }

    /**
     * As App.mainScreen, but the agreement is the shown dialog that holds its buttons: after an
     * earlier test in the same JVM the splash also shows a plain dialog, which App.mainScreen would
     * take for the agreement.
     */
    private static BBCaActivity mainScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(com.velvirex.android1.R.id.er) != null) {
                d.findViewById(com.velvirex.android1.R.id.er).performClick();
                d.findViewById(com.velvirex.android1.R.id.et).performClick();
            }
        }
        return (BBCaActivity) App.nextScreen();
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
