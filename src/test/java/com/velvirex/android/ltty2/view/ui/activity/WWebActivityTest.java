/*
 * Opens the expert search from the picks tab without logging in, and checks that the hot experts
 * from the server are listed. It then searches by part of a name, fired as the keyboard's search
 * key would fire it. The results are read from the result fragment's adapter data rather than from
 * bound rows. The tall screen gives the lists room to lay out their items.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.FocusListBean;
import com.velvirex.android.ltty2.view.ui.home.MaterialHomeFragmentTest;

import java.util.ArrayList;
import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The expert search, opened from the picks tab: the hot experts from the server, and an expert found by part of the name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class WWebActivityTest {

    /**
     * Serves the hot experts and search results the page asks for.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theExpertSearchShowsTheHotExpertsAndFindsOneByName() throws Exception {
        // Null phone and password open the picks tab with no user logged in.
        View home = MaterialHomeFragmentTest.picksTab(null, null);
        // tap climbs to the nearest ancestor with a click listener, so the tap lands even if the
        // found view is not clickable itself.
        MaterialHomeFragmentTest.tap(home.findViewById(R.id.r9u));
        Activity search = App.nextScreen(WWebActivity.class);
        View page = search.getWindow().getDecorView();
        // Waiting for one hot expert means the list has arrived; the other is then checked at
        // once.
        MainLooper.idleUntil(() -> App.withText(page, "篮坛观察") != null, 100);
        assertNotNull(App.withText(page, "老炮说球"));

        EditText box = search.findViewById(R.id.qt);
        box.setText("篮坛");
        // Fires the search the same way the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.idleUntil(() -> !found(search).isEmpty(), 100);
        // An exact one-item list shows the partial name matched only that expert and filtered out
        // 老炮说球.
        assertEquals(List.of("篮坛观察"), found(search));
    }

    /** The nicknames the search result page holds (its list binds no rows: the generated layout gives it no layout manager). */
    private static List<String> found(Activity search) {
        // Null until the search has added its result fragment; found then returns an empty list,
        // and the wait above keeps polling.
        Fragment results = ((FragmentActivity) search).getSupportFragmentManager().findFragmentByTag("TAG_02");
        List<String> names = new ArrayList<>();
        if (results != null && results.getView() != null) {
            RecyclerView list = results.getView().findViewById(R.id.xc);
            for (Object expert : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                // Each data item is cast to FocusListBean.FocusBean, so the adapter must hold only
                // that type.
                names.add(((FocusListBean.FocusBean) expert).nickname);
            }
        }
        return names;
    }
}
