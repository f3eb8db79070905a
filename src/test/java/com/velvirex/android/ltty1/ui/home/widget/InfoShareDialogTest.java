/*
 * Shows the share dialog over a bare Activity and checks that its grid has five items. It then
 * taps the first item's clickable view and expects a toast with the text of R.string.iv.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The news share sheet, shown over a screen, lays out its five share items; a tap on the first shows
 * its message.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoShareDialogTest {

    @Test
    public void aTapOnTheFirstShareItemShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfoShareDialog dialog = new InfoShareDialog(activity);
        dialog.show();
        // Idling the main looper runs the posted layout and adapter work before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = dialog.findViewById(R.id.xi);
        assertEquals(5, grid.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out item, which exists only after the idle above.
        grid.getChildAt(0).findViewById(R.id.vl).performClick();
        assertEquals(AppUtils.getString(R.string.iv), ShadowToast.getTextOfLatestToast());
    }
}
