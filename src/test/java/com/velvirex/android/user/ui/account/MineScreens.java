package com.velvirex.android.user.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvirex.android.baselib.widget.AnimationEditText;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import host.App;
import host.MainLooper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 我的 tab as a user reaches it in the user-account tests: the program started to its main
 * screen, the tab opened, the login screen filled in and sent past its captcha.
 */
public final class MineScreens {

    private MineScreens() {
    }

    /** Taps V once the app's 500 ms guard against double taps (on the wall clock) has passed. */
    public static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    public static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof AnimationEditText) {
            ((AnimationEditText) field).setText(text);
        } else {
            ((EditText) field).setText(text);
        }
    }

    /** What the views IDS of SCREEN tell a user, each its text or, where it has none, its hint, joined by spaces. */
    public static String labels(Activity screen, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            TextView v = screen.findViewById(id);
            out.append(out.length() > 0 ? " " : "").append(v.getText().length() > 0 ? v.getText() : v.getHint());
        }
        return out.toString();
    }

    /** The main screen's controller, to pause and resume it as the screens opened over it come and go. */
    private static ActivityController<BBCaActivity> mainController;

    /** The program at its main screen with the 我的 tab open. */
    public static BBCaActivity mineTab() throws InterruptedException {
        // a fresh start has no stored user; LoginManager's cache is static and outlives an earlier test
        LoginManager.logout();
        App.splash();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // the first-start agreement (an earlier test of the class may have accepted it already)
        if (agreement != null && agreement.findViewById(R.id.er) != null) {
            agreement.findViewById(R.id.er).performClick();
            agreement.findViewById(R.id.et).performClick();
        }
        MainLooper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 60);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mainController = Robolectric.buildActivity(BBCaActivity.class, next).setup();
        BBCaActivity main = mainController.get();
        View tab = App.withText(main.findViewById(R.id.k), "我的");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        click(tab);
        MainLooper.idleUntil(() -> mine(main) != null && mine(main).getUserVisibleHint(), 20);
        return main;
    }

    public static MineFragment mine(BBCaActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }

    /** The login screen the tab opens for a logged-out user (a tap on the nickname). */
    public static Activity loginScreen(BBCaActivity main) throws InterruptedException {
        forgetStartedScreens();
        click(main.findViewById(R.id.ucq));
        return App.nextScreen();
    }

    /**
     * Checks that the screen started its captcha. The captcha stand-in passes by itself on the main
     * looper (the callers' idleUntil runs it), so reporting a pass here too would run the screen's
     * success branch twice.
     */
    public static void passCaptcha(Activity screen) throws Exception {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == Gee4Utils.class) {
                    f.setAccessible(true);
                    assertTrue("the captcha was not started", field(f.get(screen), "captchaClient") != null);
                    return;
                }
            }
        }
        throw new AssertionError("no captcha on " + screen);
    }

    /** Logs in by password on the login screen and waits until the screen closes. */
    public static void logInByPassword(Activity login, String phone, String password) throws Exception {
        click(login.findViewById(R.id.tj7));
        type(login, R.id.r18, phone);
        type(login, R.id.tj5, password);
        ((CheckBox) login.findViewById(R.id.e1)).setChecked(true);
        click(login.findViewById(R.id.tjd));
        passCaptcha(login);
        MainLooper.idleUntil(login::isFinishing, 100);
        assertTrue("the login screen stays open", login.isFinishing());
    }

    /** The main screen's 我的 tab with the sample user logged in through the login screen. */
    public static BBCaActivity loggedIn() throws Exception {
        BBCaActivity main = mineTab();
        logInByPassword(loginScreen(main), "13800000001", "secret1");
        backToMain();
        MainLooper.idleUntil(() -> App.texts(mine(main).getView()).contains("测试用户"), 100);
        return main;
    }

    /** Drops the screens started so far (side screens a start opens), so the next one is what the next tap opens. */
    public static void forgetStartedScreens() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Brings the main screen back to the front, as when the screen opened over it closes. */
    public static void backToMain() {
        mainController.pause().stop().restart().start().resume();
    }

    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // the field is declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
