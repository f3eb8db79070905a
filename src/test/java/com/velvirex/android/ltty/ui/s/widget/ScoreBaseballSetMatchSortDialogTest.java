package com.velvirex.android.ltty.ui.s.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The baseball match-sort dialog, shown over a screen: a tap on 按时间 turns sorting on, saves it and
 * closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreBaseballSetMatchSortDialogTest {

    @Test
    public void aTapOnTheEnabledOptionSavesSortingOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreBaseballSetMatchSortDialog dialog = new ScoreBaseballSetMatchSortDialog(activity);
        dialog.show();
        assertFalse(SpUtil.getBoolean("base_t_matchSort_Base", false));
        dialog.findViewById(R.id.ct_sort_enabled).performClick();
        assertTrue(SpUtil.getBoolean("base_t_matchSort_Base", false));
        assertFalse(dialog.isShowing());
    }
}
