package com.velvirex.android.ltty1.ui.home.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The news share sheet, built over a screen, lists its five share items; a tap on the first shows
 * its message.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoShareDialogTest {

    @Test
    public void aTapOnTheFirstShareItemShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfoShareDialog dialog = new InfoShareDialog(activity);
        // created, not shown: the grid's rows are not laid out here
        dialog.create();
        RecyclerView grid = dialog.findViewById(R.id.xi);
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        assertEquals(5, items.getItemCount());
        // the first item's tap, as its row reports it
        View tapped = new View(activity);
        tapped.setId(R.id.vl);
        items.getOnItemChildClickListener().onItemChildClick(items, tapped, 0);
        assertEquals(AppUtils.getString(R.string.iv), ShadowToast.getTextOfLatestToast());
    }
}
