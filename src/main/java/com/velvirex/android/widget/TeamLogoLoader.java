package com.velvirex.android.widget;

/**
 * Loads team logos for {@link PowerTextView}, with the default team logo (er1) as placeholder,
 * the same placeholder the team-name lists use.
 */
public class TeamLogoLoader extends PowerImageLoader {

    public TeamLogoLoader() {
        setPlaceholder(com.velvirex.android.baselib.R.drawable.er1);
    }
}
