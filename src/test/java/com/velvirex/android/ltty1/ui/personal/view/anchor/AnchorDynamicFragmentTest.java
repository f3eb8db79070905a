/*
 * Routes to the anchor moments fragment through ARouter with the home-page flag and params for
 * anchor 501. It attaches the fragment to a bare FragmentActivity and waits until its list has
 * rows. It then lays the list out at a fixed size and counts the rows both shown and held. The
 * recursive find locates the fragment's list.
 */
package com.velvirex.android.ltty1.ui.personal.view.anchor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.ltty1.data.AnchorZoneParams;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Anchor moments: an anchor's profile tab, routed as the personal home page routes it, lists
 * that anchor's posts and no one else's.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorDynamicFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theTabListsTheAnchorsOwnPosts() throws Exception {
        App.mainScreen();
        // The chained setters do not return AnchorZoneParams as their static type, hence the cast
        // back.
        AnchorZoneParams params = (AnchorZoneParams) new AnchorZoneParams().setAnchorId("501").setUserId("501").setIndex(0);
        Fragment tab = (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment")
                .withBoolean("isHomePageJump", true)
                .withSerializable("params", params)
                .navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView on the next line already has
        // the fragment's views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        RecyclerView list = find(tab.getView());
        // Rows arrive from an asynchronous answer, so this loops the main looper until the adapter
        // exists and holds at least one item, with 100 as the limit.
        MainLooper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 100);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildCount would be 0 without this. The 1080 by 1920 exact size leaves room for
        // several rows, so a count of 1 comes from the data and not from the screen size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the sample data's anchor 501 has one post; 502 and 503 have the others
        assertEquals(1, list.getChildCount());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Depth first: the view itself is checked before its children, and children are checked in
     * index order. The first RecyclerView met is returned, or null when the tree holds none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
