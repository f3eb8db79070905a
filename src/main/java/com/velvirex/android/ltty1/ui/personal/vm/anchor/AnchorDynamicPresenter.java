/*
 * Pages an anchor's posts through LoadMoreVM and deletes single posts. setParams must come before
 * the first load, because load reads the user id and source from the stored params. getParams and
 * getScopeCallback come from LoadMoreVM, which supplies the paging values and receives each page.
 * deletePost reports through deleteResult, and the view can then use indexOfPost to find the
 * deleted item in its current list.
 */
package com.velvirex.android.ltty1.ui.personal.vm.anchor;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.AnchorZoneParams;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

import java.util.List;

/**
 * 主播空间的动态：主播发的帖子，新的在前，分页加载；可删除自己的动态
 */
public class AnchorDynamicPresenter extends LoadMoreVM<CommunityPost> {

    private final PersonalHttpApi personalApi = new PersonalHttpApi();
    private final InforMationHttpApi informationApi = new InforMationHttpApi();
    /**
     * Null until setParams is called; load then sends a null user id and a null source.
     */
    private AnchorZoneParams params;

    /**
     * 删除成功时带回被删帖子的 id
     */
    public LiveDataWrap<String> deleteResult = new LiveDataWrap<>();

    public AnchorDynamicPresenter(@NonNull Application application) {
        super(application);
    }

    public void setParams(AnchorZoneParams params) {
        this.params = params;
    }

    @Override
    protected void load() {
        String userId = params == null ? null : params.getUserId();
        String from = params == null ? null : params.getFrom();
        // The sort is fixed to created_date in "desc" order, so the newest posts come first on
        // every page.
        onScopeStart(personalApi.getUserPostList(getParams(), userId, from, "desc", "created_date", getScopeCallback()));
    }

    public void deletePost(String postId) {
        onScopeStart(informationApi.deletePost(postId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Posts the id that was passed in, not the server's data string, so the view can
                // look the post up with indexOfPost.
                deleteResult.setData(postId);
            }

            @Override
            public void onFailed(int code, String msg) {
                deleteResult.setError(code, msg);
            }
        }));
    }

    /**
     * id 对应的帖子在列表里的位置，没有时为 -1
     */
    public int indexOfPost(String postId, List<CommunityPost> posts) {
        if (postId == null || posts == null) {
            return -1;
        }
        // Linear scan where the first match wins and null entries are skipped. For example, ids
        // [a, null, b] with "b" returns 2.
        for (int i = 0; i < posts.size(); i++) {
            CommunityPost post = posts.get(i);
            if (post != null && postId.equals(post.getId())) {
                return i;
            }
        }
        return -1;
    }
}
