package com.velvirex.android.main.home.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.main.R;
import com.velvirex.android.user.ui.login.UserLoginPresenter;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.lang.reflect.Field;
import java.util.Map;

import host.App;
import host.MainLooper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The live tab (主播) of the main screen as a user reaches it, for the live tab's tests. */
public final class LiveTab {

    private LiveTab() {
    }

    /** The program started to its main screen and the live tab clicked, once its group tabs show. */
    public static AnchorHomeFragment open() throws Exception {
        // A first start: nobody logged in, no router provider made yet, the router on this
        // application (the login manager's and ARouter's statics outlive an earlier test's
        // application in the same JVM, and ARouter inits once).
        LoginManager.logout();
        Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        ((Map<?, ?>) providers.get(null)).clear();
        for (String router : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(router).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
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
        }, 100);
        assertNotNull("no live tab", home[0]);
        return home[0];
    }

    /** Logs the sample user (users.json) in by password and stores it, as the login screen does. */
    public static UserInfo logIn() throws InterruptedException {
        UserLoginPresenter presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
        presenter.loginByPassword("13800000001", "secret1", "86");
        MainLooper.idleUntil(() -> presenter.usernameLoginResult.getValue() != null, 100);
        assertNotNull("no login answer", presenter.usernameLoginResult.getValue());
        UserInfo user = presenter.usernameLoginResult.getValue().getData();
        LoginManager.saveUserInfo(user);
        return user;
    }

    /**
     * The screen of class CLS that the app started (waiting for it), built from the app's own
     * intent; screens it started before that one (a check-in pop-up after a login) are passed over.
     */
    public static <T extends Activity> T screen(Class<T> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        MainLooper.idleUntil(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 100);
        assertNotNull(cls.getSimpleName() + " was not started", found[0]);
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /**
     * As App.mainScreen, but the agreement is the shown dialog that holds its buttons: after an
     * earlier test in the same JVM the splash also shows a plain dialog, which App.mainScreen would
     * take for the agreement.
     */
    private static BBCaActivity mainScreen() throws InterruptedException {
        App.splash();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(com.velvirex.android1.R.id.er) != null) {
                d.findViewById(com.velvirex.android1.R.id.er).performClick();
                d.findViewById(com.velvirex.android1.R.id.et).performClick();
            }
        }
        return (BBCaActivity) App.nextScreen();
    }

    /** The clickable row of the current page that shows TEXT (waiting until the page has loaded it). */
    public static View row(AnchorHomeFragment home, String text) throws InterruptedException {
        View[] row = new View[1];
        MainLooper.idleUntil(() -> (row[0] = clickableRow(home, text)) != null, 100);
        assertNotNull("no row " + text, row[0]);
        return row[0];
    }

    private static View clickableRow(AnchorHomeFragment home, String text) {
        Fragment page = home.getCurrentFragment();
        View v = page == null || page.getView() == null ? null : App.withText(page.getView(), text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }
}
