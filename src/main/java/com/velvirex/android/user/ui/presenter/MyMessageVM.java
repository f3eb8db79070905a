/*
 * Paged message list model on LoadMoreVM. setQuery stores a type and a user id. load() then uses
 * the type to pick between two message endpoints.
 */
package com.velvirex.android.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.user.data.MessageInfo;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.Map;

public class MyMessageVM extends LoadMoreVM<MessageInfo.MessageBean> {

    private UserHttpApi api = new UserHttpApi();
    private int type;
    private String userId;
    private boolean refreshing = false;

    /**
     * This must be called before load, because load reads both values on every page.
     */
    public void setQuery(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    public MyMessageVM(@NonNull Application application) {
        super(application);
    }



    @Override
    protected void load() {
        // The type decides the request. Type 0 calls getMessages with the flag true, type 1 calls
        // it with false, and type 2 or higher calls getMessageList with userId added to the paging
        // parameters.
        if (type < 2)
            onScopeStart(api.getMessages(getParams(), type == 0, getScopeCallback()));
        else {
            Map<String, String> params = getParams();
            params.put("userId", userId);
            onScopeStart(api.getMessageList(params, getScopeCallback()));
        }
    }
}
