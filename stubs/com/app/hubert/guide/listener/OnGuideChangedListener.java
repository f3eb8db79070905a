/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, JitPack only; not served here): a
 * first-use guide drawn over an activity, dimming it except for highlighted areas, with guide
 * layouts placed next to them. Only the members the app calls, written from its callers.
 */
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
