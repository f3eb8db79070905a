package host;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;
import com.velvirex.android1.app.ui.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program as a user meets it in a test: started from its launcher activity to the main screen, and
 * the screens it opens, built from the intents the app itself starts them with.
 */
public final class App {

    private App() {
    }

    /** The splash, its agreement ticked and accepted, then the main screen it opens. */
    public static BBCaActivity mainScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the agreement: the last shown dialog that holds its tick box (a dialog of an earlier
        // test's late answers may be shown after it)
        Dialog agreement = ShadowDialog.getLatestDialog();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.er) != null) {
                agreement = d;
            }
        }
        agreement.findViewById(R.id.er).performClick();
        agreement.findViewById(R.id.et).performClick();
        return (BBCaActivity) nextScreen();
    }

    /** The activity the app started last (waiting for it), created and resumed from the app's own intent. */
    public static Activity nextScreen() throws InterruptedException {
        MainLooper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 60);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
