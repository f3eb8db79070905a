package host;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.FirstInfoDialog;
import com.velvirex.android1.app.ui.main.BBCaActivity;
import com.velvirex.android1.app.ui.splash.SplashActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program as a user meets it in a test: started from its launcher activity to the main screen, and
 * the screens it opens, built from the intents the app itself starts them with.
 */
public final class App {

    /** The screens this test built, closed after it (see {@link #closeScreens}). */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    /** The services the app started in this test, by class, destroyed after it (see {@link #startServices}). */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new LinkedHashMap<>();

    private App() {
    }

    /**
     * Destroys the screens the test built, so that their observers of the app's static event bus do
     * not act in the next test (StandInServer calls this after each test).
     */
    public static void closeScreens() {
        for (ActivityController<?> screen : SCREENS) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself or failed to build: nothing to close
            }
        }
        SCREENS.clear();
        for (ServiceController<? extends Service> service : SERVICES.values()) {
            try {
                service.destroy();
            } catch (RuntimeException e) {
                // a service that failed to start: nothing to stop
            }
        }
        SERVICES.clear();
    }

    /**
     * Runs the services the app has started so far, as Android does (Robolectric only records a
     * start): the first start of a class creates it, every start hands it the intent.
     */
    private static void startServices() {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent started;
        while ((started = app.getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            try {
                ServiceController<? extends Service> service = SERVICES.get(name);
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create();
                    SERVICES.put(name, service);
                }
                service.get().onStartCommand(started, 0, 0);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The splash, started as the launcher starts it, and closed with the test's other screens: left open, it
     * would still watch the app's static menu-config status in a later test and start the app's preloads again.
     */
    public static void splash() {
        SCREENS.add(Robolectric.buildActivity(SplashActivity.class).setup());
    }

    /**
     * The splash, its agreement ticked and accepted, then the main screen it opens. The agreement is the splash's
     * last FirstInfoDialog: in a later test of the same run another dialog may show after it.
     */
    public static BBCaActivity mainScreen() throws InterruptedException {
        splash();
        Dialog agreement = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            agreement = d instanceof FirstInfoDialog ? d : agreement;
        }
        agreement.findViewById(R.id.er).performClick();
        agreement.findViewById(R.id.et).performClick();
        return (BBCaActivity) nextScreen();
    }

    /** The activity the app started last (waiting for it), created and resumed from the app's own intent, once the services the app started run. */
    public static Activity nextScreen() throws InterruptedException {
        MainLooper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 100);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        startServices();
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, next).setup();
            SCREENS.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Back to SCREEN from a screen the app opened over it: SCREEN (built here) is paused and resumed,
     * as Android does when the screen over it closes.
     */
    public static void backTo(Activity screen) {
        for (ActivityController<?> c : SCREENS) {
            if (c.get() == screen) {
                c.pause().resume();
                return;
            }
        }
        throw new AssertionError(screen + " was not built here");
    }

    /** The next activity of class CLS the app started (waiting for it; screens started before it are passed over), created and resumed. */
    public static <T extends Activity> T nextScreen(Class<T> cls) throws InterruptedException {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainLooper.idleUntil(() -> {
            while (app.peekNextStartedActivity() != null && !cls.getName().equals(app.peekNextStartedActivity().getComponent().getClassName())) {
                app.getNextStartedActivity();
            }
            return app.peekNextStartedActivity() != null;
        }, 100);
        Intent next = app.getNextStartedActivity();
        assertNotNull("no " + cls.getSimpleName() + " was started", next);
        startServices();
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The texts of the shown text views under VIEW, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown view under ROOT whose text is TEXT, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
