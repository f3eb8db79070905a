/*
 * Posts the comment as a reply to a community post instead of a news comment. It reuses the
 * inherited upload chains, which end in the overridden publishComment. The shared request body is
 * copied field by field into a CommunityNew and sent through CommunityHttpApi. Success goes to
 * communityPostResult, and so does every failure, including upload failures raised in the parent,
 * because onPublishFailed is overridden.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.ui.community.data.CommunityNew;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentReqBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复帖子：图片/视频的上传与资讯评论相同，发表时作为帖子的回复，结果在 communityPostResult
 */
public class TopicPublishCommentVM extends PublishCommentVM {

    private final CommunityHttpApi communityApi = new CommunityHttpApi();

    public TopicPublishCommentVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void publishComment(PublishCommentReqBean req, @Nullable List<String> imageUrls) {
        // Only the content, reply id and video fields come from the request; image addresses come
        // from the imageUrls argument, not from imgUrl1~3.
        CommunityNew reply = new CommunityNew();
        reply.content = req.getContent();
        reply.userId = LoginManager.getUserId();
        reply.replyId = StringParser.toInt(req.getReplyId());
        reply.videoUrl = req.getVideoUrl();
        // The video cover address is sent as the reply's imgUrl.
        reply.imgUrl = req.getVideoCoverUrl();
        List<String> images = new ArrayList<>();
        // A null list, as on the video path, gives an empty image list. Empty addresses are
        // dropped and the rest keep their order.
        if (imageUrls != null) {
            for (String url : imageUrls) {
                if (!TextUtils.isEmpty(url)) {
                    images.add(url);
                }
            }
        }
        reply.postImgLists = images;
        onScopeStart(communityApi.publishPost(reply, new ScopeCallback<CommunityPost>(this) {
            @Override
            public void onSuccess(CommunityPost data) {
                communityPostResult.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                onPublishFailed(code, msg);
            }
        }));
    }

    @Override
    protected void onPublishFailed(int code, String msg) {
        communityPostResult.setError(code, msg);
    }
}
