package com.velvirex.android.common.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * <p>AppBar展开/折叠状态</p>
 * Turns an AppBarLayout's offsets into three states and calls onStateChanged once per change.
 * A subclass overriding onOffsetChanged calls super to keep the states.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        // hook: pages that only follow the offset ignore the state
    }
}
