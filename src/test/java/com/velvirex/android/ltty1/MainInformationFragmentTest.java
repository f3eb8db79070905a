package com.velvirex.android.ltty1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 资讯 tab of the main screen: its 资讯 page lists the labels the server names and, under the first
 * label, the label's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class MainInformationFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The news tab of the main screen, opened as a user opens it. */
    public static HomeInformationFragment newsTab() throws Exception {
        BBCaActivity main = App.mainScreen();
        App.withText(main.findViewById(com.velvirex.android1.R.id.k), "资讯").performClick();
        HomeInformationFragment[] tab = new HomeInformationFragment[1];
        MainLooper.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeInformationFragment && f.getView() != null) {
                    tab[0] = (HomeInformationFragment) f;
                }
            }
            return tab[0] != null;
        }, 60);
        assertNotNull("no news tab", tab[0]);
        return tab[0];
    }

    /** A user's tap on VIEW: the click goes to VIEW or the nearest ancestor that takes clicks. */
    public static void tap(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Whether TEXT shows in LIST once the user has scrolled through it (waiting for its rows first). */
    public static boolean scrollsTo(RecyclerView list, String text) throws InterruptedException {
        int[] at = {0};
        MainLooper.idleUntil(() -> {
            if (App.withText(list, text) == null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(at[0]++ % list.getAdapter().getItemCount());
            }
            return App.withText(list, text) != null;
        }, 100);
        return App.withText(list, text) != null;
    }

    /** The first list under VIEW (waiting until the screen has built one). */
    public static RecyclerView listIn(View view) throws InterruptedException {
        MainLooper.idleUntil(() -> firstList(view) != null, 100);
        RecyclerView list = firstList(view);
        assertNotNull("no list under " + view, list);
        return list;
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theNewsPageListsTheFirstLabelsArticles() throws Exception {
        HomeInformationFragment tab = newsTab();
        tap(App.withText(tab.getView().findViewById(R.id.egq), "资讯"));
        View page = tab.getView();
        MainLooper.idleUntil(() -> App.withText(page, "红队主场取胜") != null, 100);
        assertTrue(App.texts(page).containsAll(List.of("头条", "视频", "热门", "活动", "小视频", "红队主场取胜")));
        RecyclerView list = page.findViewById(R.id.egw).findViewById(R.id.xc);
        list.scrollToPosition(1);
        MainLooper.idleUntil(() -> App.withText(list, "东队加时惜败") != null, 100);
        assertNotNull(App.withText(list, "东队加时惜败"));
    }
}
