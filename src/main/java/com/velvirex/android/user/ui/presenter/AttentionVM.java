/*
 * Paged list model for attention entries, built on LoadMoreVM. Filter values set through
 * setFilterParams are kept in a map. On every page load they are merged into the base class's
 * paging parameters. toggleFocus sends a single request, picking one of two API calls, and reports
 * the result to the caller's callback.
 */
package com.velvirex.android.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.user.data.AttentionItemData;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

public class AttentionVM extends LoadMoreVM<AttentionItemData> {
    private UserHttpApi api = new UserHttpApi();
    /**
     * Holds the filter keys focusUserId and type. They persist across loads until setFilterParams
     * overwrites them.
     */
    private Map<String, String> extraParams = new HashMap<>();

    public AttentionVM(@NonNull Application application) {
        super(application);
    }

    /**
     * When follow is true, the request goes through getFollowStatus. Otherwise it goes through
     * getAttentionResult. Either request is registered with onScopeStart.
     */
    public void toggleFocus(String userId, boolean follow, ApiCallback callback) {
        if (follow)
            onScopeStart(api.getFollowStatus(userId, callback));
        else
            onScopeStart(api.getAttentionResult(userId, callback));
    }

    /**
     * This should be called before the next load for the filter to apply. A second call replaces
     * both keys.
     */
    public void setFilterParams(int type, String focusId) {
        extraParams.put("focusUserId", focusId);
        extraParams.put("type", String.valueOf(type));
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        // putAll lets the filter keys overwrite any key of the same name in the paging parameters.
        params.putAll(extraParams);
        onScopeStart(api.getAttentionList(params, getScopeCallback()));
    }
}
