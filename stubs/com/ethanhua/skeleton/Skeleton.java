/*
 * Stand-in for Skeleton (com.ethanhua:skeleton), which no registry here serves (JitPack only):
 * a placeholder layout shown in place of a view while its content loads. Written from the app's
 * callers.
 */
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    /** Starts a skeleton for {@code view}: configure it, then show() it. */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
