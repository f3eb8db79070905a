/*
 * Likes a news item or a comment, favorites news, or removes a favorite through PersonalHttpApi.
 * Each action wraps the caller's listener in an OnUICallback that hands over the response on
 * success and only the message on failure.
 */
package com.velvirex.android.ltty1.ui.personal.vm;

import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.personal.constant.CollectInfoCallbackListener;
import com.velvirex.android.ltty1.ui.personal.constant.PraiseCallbackListener;
import com.velvirex.android.ltty1.ui.personal.constant.RemoveCollectInfoCallBackListener;

import rxhttp.wrapper.entity.Response;

/**
 * 个人主页资讯栏目里的点赞与收藏：commentId 大于 0 时点赞评论，否则点赞资讯。结果在主线程回调。
 */
public class ItemPraisePresenter {

    private final PersonalHttpApi personalApi = new PersonalHttpApi();

    public void praise(String infoId, int commentId, PraiseCallbackListener listener) {
        // One callback serves both the comment like and the news like, so the listener cannot tell
        // which request ran.
        OnUICallback<Response> callback = new OnUICallback<Response>() {
            @Override
            public void onUISuccess(Response result) {
                listener.onSuccess(result);
            }

            @Override
            public void onUIFailed(int code, String msg) {
                // The failure code is dropped; the listener gets only the message.
                listener.onFailure(msg);
            }
        };
        // E.g. commentId 0 likes the news with infoId, while commentId 42 likes that comment and
        // ignores infoId.
        if (commentId > 0) {
            personalApi.likeComment(commentId, callback);
        } else {
            personalApi.likeNews(infoId, callback);
        }
    }

    public void collect(String infoId, CollectInfoCallbackListener listener) {
        // Success passes the raw Response on, with no check of its code here.
        personalApi.favoriteNews(infoId, new OnUICallback<Response>() {
            @Override
            public void onUISuccess(Response result) {
                listener.onSuccess(result);
            }

            @Override
            public void onUIFailed(int code, String msg) {
                listener.onFailure(msg);
            }
        });
    }

    public void removeCollect(String infoId, RemoveCollectInfoCallBackListener listener) {
        // Uses the favorite-removal call that returns a Response, passed to the listener
        // unchanged.
        personalApi.removeNewsFavoriteWithResponse(infoId, new OnUICallback<Response>() {
            @Override
            public void onUISuccess(Response result) {
                listener.onSuccess(result);
            }

            @Override
            public void onUIFailed(int code, String msg) {
                listener.onFailure(msg);
            }
        });
    }
}
