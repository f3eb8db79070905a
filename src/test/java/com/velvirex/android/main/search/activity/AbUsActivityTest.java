/*
 * Drives the search screen the way a user would, with the StandInServer rule answering the app's
 * requests. The live tab's R.id.egv view opens the screen. A keyword typed into R.id.qt is
 * submitted through the editor's IME_ACTION_SEARCH action rather than a button. The blank keyword
 * is tried first, on the same screen, so the second search also shows that the screen still works
 * after a refused one.
 */
package com.velvirex.android.main.search.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velvirex.android.main.R;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;

import java.util.Collections;
import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The live search, opened from the live tab's search bar: an empty keyword opens no result page; a
 * name finds that anchor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AbUsActivityTest {

    /**
     * An instance-field rule: JUnit makes a new test object for each test method, so each test
     * gets its own server.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aNameFindsItsAnchorAndAnEmptyQueryIsRefused() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        home.getView().findViewById(R.id.egv).performClick();
        Activity search = App.nextScreen();
        EditText input = search.findViewById(R.id.qt);

        // Only spaces, so the keyword is empty once the blanks are left out.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The condition never holds, so this only lets queued main-thread work run before the test
        // checks that nothing was started.
        MainLooper.idleUntil(() -> false, 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        input.setText("主播丁");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = App.nextScreen();
        MainLooper.idleUntil(() -> App.texts(results.getWindow().getDecorView()).contains("篮球闲聊")
                && Collections.frequency(App.texts(results.getWindow().getDecorView()), "主播丁") >= 2, 100);
        List<String> shown = App.texts(results.getWindow().getDecorView());
        // the keyword in the search box, then the anchor found and its live room
        assertTrue(shown.toString(), Collections.frequency(shown, "主播丁") >= 2 && shown.contains("篮球闲聊"));
        assertFalse(shown.toString(), shown.contains("主播甲"));
    }
}
