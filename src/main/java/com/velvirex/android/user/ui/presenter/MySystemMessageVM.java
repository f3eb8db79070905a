/*
 * Paged message list model on LoadMoreVM. It has the same two-endpoint load as the per-user
 * message model, chosen by the type field.
 */
package com.velvirex.android.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.user.data.MessageInfo;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.Map;

public class MySystemMessageVM extends LoadMoreVM<MessageInfo.MessageBean> {

    private UserHttpApi api = new UserHttpApi();
    private int type;
    private String userId;
    private boolean refreshing = false;

    public MySystemMessageVM(@NonNull Application application) {
        super(application);
    }



    @Override
    protected void load() {
        // type keeps its default of 0 unless changed. With that default, load calls getMessages
        // with the flag true. A type of 2 or higher would send userId to getMessageList instead.
        if (type < 2)
            onScopeStart(api.getMessages(getParams(), type == 0, getScopeCallback()));
        else {
            Map<String, String> params = getParams();
            params.put("userId", userId);
            onScopeStart(api.getMessageList(params, getScopeCallback()));
        }
    }
}
