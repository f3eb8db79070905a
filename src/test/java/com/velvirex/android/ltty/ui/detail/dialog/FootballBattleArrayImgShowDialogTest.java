/*
 * Shows the line-up picture dialog over a bare FragmentActivity with a 40×60 bitmap. It checks
 * that the rh7 image view draws that very bitmap, and that clicking the parent of the vz view
 * dismisses the dialog.
 */
package com.velvirex.android.ltty.ui.detail.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.ltty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The football line-up picture dialog shows the picture it is given, and a tap on its background
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FootballBattleArrayImgShowDialogTest {

    @Test
    public void theLineupPictureShowsAndATapOnItsBackgroundClosesIt() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        FootballBattleArrayImgShowDialog dialog = new FootballBattleArrayImgShowDialog(activity, picture);
        dialog.show();
        // assertSame compares identity, so the drawable must hold the Bitmap object that was
        // passed in, not an equal copy.
        assertSame(picture, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.rh7)).getDrawable()).getBitmap());
        ((View) dialog.findViewById(R.id.vz).getParent()).performClick();
        // The click on the background container alone must close the dialog; no other call is made
        // in between.
        assertFalse(dialog.isShowing());
    }
}
