/*
 * Follow feed view model whose load() requests followed content using LoadMoreVM's parameters and
 * callback.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

public class CommunityFollowVM extends CommunityBaseVM {

    public CommunityFollowVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        api.getFollowContent(getParams(),getScopeCallback());
    }
}
