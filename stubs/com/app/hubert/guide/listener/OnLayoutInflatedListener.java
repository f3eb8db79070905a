/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, JitPack only; not served here): a
 * first-use guide drawn over an activity, dimming it except for highlighted areas, with guide
 * layouts placed next to them. Only the members the app calls, written from its callers.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** Called with a page's own layout (GuidePage.setLayoutRes) once it is inflated. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
