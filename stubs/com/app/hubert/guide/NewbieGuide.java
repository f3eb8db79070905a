/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, JitPack only; not served here): a
 * first-use guide drawn over an activity, dimming it except for highlighted areas, with guide
 * layouts placed next to them. Only the members the app calls, written from its callers.
 */
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
