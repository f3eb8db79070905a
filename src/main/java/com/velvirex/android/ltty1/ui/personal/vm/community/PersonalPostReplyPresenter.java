/*
 * Loads one user's replies page by page through getPostReplies, and also sends a single-post
 * likePost request whose outcome is published on replyResult. The list path uses the base class's
 * scope callback. The single-post path uses its own ApiCallback, which tags the success data with
 * the post and its list position so an observer can update that one row. As in the sibling
 * presenters, the user id is read from ZoneParams when load runs and is 0 while it is unset.
 */
package com.velvirex.android.ltty1.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

import java.util.HashMap;
import java.util.Map;

public class PersonalPostReplyPresenter extends LoadMoreVM<CommunityPost> {

    private PersonalHttpApi httpApi = new PersonalHttpApi();
    /**
     * Public so a view can observe it: on success it carries the server string plus a tag map, and
     * on failure the code and message.
     */
    public LiveDataWrap<String> replyResult = new LiveDataWrap<>();
    private ZoneParams zoneParams;

    public PersonalPostReplyPresenter(@NonNull Application application) {
        super(application);
    }

    public void replyToPost(CommunityPost post, int position) {
        onScopeStart(this.httpApi.likePost(StringParser.toInt(post.getId()), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Map<String, Object> mapData = new HashMap<>();
                // An observer reads the post and its position back from the tag under these two
                // keys. The position is the caller's list index and is not checked here.
                mapData.put("KEY_BEAN", post);
                mapData.put("KEY_POSITION", position);
                PersonalPostReplyPresenter.this.replyResult.setDataWithTag(data, mapData);
            }

            @Override
            public void onFailed(int code, String msg) {
                PersonalPostReplyPresenter.this.replyResult.setError(code, msg);
            }
        }));
    }

    public void setZoneParams(ZoneParams zoneParams) {
        this.zoneParams = zoneParams;
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getPostReplies(currentUserId(), getParams(), getScopeCallback()));
    }

    private int currentUserId() {
        if (zoneParams == null) {
            return 0;
        }
        return StringParser.toInt(zoneParams.getUserId());
    }
}
