/*
 * Contract for showing a score view from a given Activity.
 */
package com.velvirex.android.ltty;

import android.app.Activity;

public interface IScoreHelper {

    void showScore(Activity activity);

}
