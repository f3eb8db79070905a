/*
 * Hangs a ViewPager on a real FragmentActivity, gives it a UserSpacePagerAdapter over two
 * fragments and two titles, runs the main looper, then checks the page count, that the first page
 * was added and the second title.
 */
package com.velvirex.android.ltty1.ui.personal.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A user space's pager: its pages are the fragments given, each under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSpacePagerAdapterTest {

    @Test
    public void thePagerShowsTheGivenPagesUnderTheirTitles() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager's adapter places fragment pages into a container found by the pager's id, so
        // the pager needs an id before its adapter is set.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Fragment posts = new Fragment();
        Fragment news = new Fragment();
        pager.setAdapter(new UserSpacePagerAdapter(activity.getSupportFragmentManager(), List.of(posts, news), List.of("动态", "资讯")));
        // Runs queued main-thread work so the pager has populated its first page before isAdded is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(posts.isAdded());
        // Index 1 is the second page, so it gets the second title.
        assertEquals("资讯", pager.getAdapter().getPageTitle(1));
    }
}
