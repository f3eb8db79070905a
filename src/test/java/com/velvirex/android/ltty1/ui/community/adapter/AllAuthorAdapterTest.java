/*
 * Parses a one-author JSON string with Gson into AuthorBeanList and gives its list to
 * AllAuthorAdapter. Rows.bound then produces the bound holder for row 0 inside a plain activity,
 * and the row's views are read by their ids.
 */
package com.velvirex.android.ltty1.ui.community.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.bean.AuthorBeanList;

import host.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The all-authors list: an author's row is built and bound, and shows the nickname, fans and
 * whether the author is followed.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAuthorAdapterTest {

    @Test
    public void anAuthorRowShowsTheAuthor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // followerCount 35 is the value expected as 粉丝35 below, and isAttention true is the value
        // expected as the selected state.
        AuthorBeanList authors = new Gson().fromJson("{\"list\":[{\"userId\":\"7\",\"nickname\":\"小明\","
                + "\"popularity\":120,\"followerCount\":35,\"postCount\":8,\"isAttention\":true}]}", AuthorBeanList.class);
        AllAuthorAdapter adapter = new AllAuthorAdapter();
        adapter.setNewData(authors.getList());

        BaseViewHolder row = Rows.bound(activity, adapter, 0);
        assertEquals("小明", ((TextView) row.getView(R.id.lq)).getText().toString());
        // The count follows the prefix with no space, so 35 must read exactly 粉丝35.
        assertEquals("粉丝35", ((TextView) row.getView(R.id.rs9)).getText().toString());
        assertTrue("the follow button shows followed", row.getView(R.id.bn).isSelected());
    }
}
