/*
 * An empty, final implementation of PenetrateFrameLayout's touch event listener interface.
 */
package com.velvirex.android.ltty.ui.p.ui.anima;

import com.velvirex.android.ltty.ui.s.widget.PenetrateFrameLayout;

public final class AnimaTouchEventListener implements PenetrateFrameLayout.TouchEventListener {
}
