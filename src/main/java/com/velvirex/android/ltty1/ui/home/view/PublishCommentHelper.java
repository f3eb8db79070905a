/*
 * Sends the text from a detail page's bottom input. Callers set the target ids, the resource type
 * and the listener, then call publish. publish rejects blank text, runs the content inspection,
 * and on a pass routes by commentType either to the info API as a news comment or to the community
 * API as a post reply. Both paths end in deliver, which passes the stored publishType back to the
 * listener with the result.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.player.util.ToastUtils;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.InspectionType;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.ui.community.data.CommunityNew;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentReqBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentResBean;
import com.velvirex.android.ltty1.utils.CheckInspectionManager;

/**
 * 详情页底部输入框的发布：评论类型 1 是资讯评论，其它是帖子回复。
 * 发布完成后把页面类型（请求码）、结果码（成功为 200）和结果（资讯评论为 PublishCommentResBean，帖子回复为 CommunityPost，失败为 null）交给监听。
 */
public class PublishCommentHelper {

    /**
     * This is the server success code, not Activity.RESULT_OK (which is -1), so listeners must
     * compare against this constant.
     */
    public static final int RESULT_OK = 200;

    /**
     * 发布结果
     */
    public interface OnPublishResultListener {
        /**
         * resultCode is RESULT_OK on success; on failure it is the code from the failed callback,
         * and data is then null.
         */
        void onPublishResult(int publishType, int resultCode, Object data);
    }

    private final AppCompatActivity activity;
    private final int commentType;
    private final InfoHttpApi infoApi = new InfoHttpApi();
    private final CommunityHttpApi communityApi = new CommunityHttpApi();

    private String newsId;
    private String replyId;
    private String commentId;
    /**
     * Sent as the request type only for news comments; post replies do not use it.
     */
    private String code;
    private int publishType;
    /**
     * Optional. Without it, results are dropped and only the failure toast is shown.
     */
    private OnPublishResultListener onPublishResultListener;

    public PublishCommentHelper(AppCompatActivity activity, int commentType) {
        this.activity = activity;
        this.commentType = commentType;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * 回复的评论 id；直接评论时为空
     */
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * 所在的主评论 id；没有回复 id 时按它回复
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * 资源类型
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 发布完成时带回给监听的页面类型
     */
    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setRequestCode(int requestCode) {
        // Another name for setPublishType; both write the same field.
        setPublishType(requestCode);
    }

    public void setOnPublishResultListener(OnPublishResultListener listener) {
        this.onPublishResultListener = listener;
    }

    private String targetReplyId() {
        // A non-empty replyId takes priority. For example, replyId "" with commentId "12" gives
        // "12", and replyId "30" gives "30".
        return TextUtils.isEmpty(replyId) ? commentId : replyId;
    }

    /**
     * 发布文字内容；空内容不发。和评论页一样先过内容检查，通过（200）才发
     */
    public void publish(String content) {
        // The trim check also rejects whitespace-only text, such as "   ".
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtils.show("请输入内容");
            return;
        }
        // The manager reports its outcome through onError. 200 means the content passed, and any
        // other code stops the publish here.
        CheckInspectionManager.getInstance().checkInspection(commentType, content, InspectionType.CMS_POST, activity, new CheckInspectionManager.InsCallBack() {
            @Override
            public void onError(int code) {
                if (code != 200) {
                    ToastUtils.show("您发布的内容有广告嫌疑，请重新编辑");
                } else if (commentType == 1) {
                    publishNewsComment(content);
                } else {
                    publishPostReply(content);
                }
            }

            @Override
            public void onHighlighted(SpannableString string) {
            }
        });
    }

    private void publishNewsComment(String content) {
        PublishCommentReqBean req = new PublishCommentReqBean();
        req.setNewsId(newsId);
        req.setReplyId(targetReplyId());
        req.setType(code);
        req.setContent(content);
        req.setUserId(LoginManager.getUserId());
        // The request carries the news id, the target reply id, the resource type and the current
        // user id alongside the text.
        infoApi.publishComment(req, new ApiCallback<PublishCommentResBean>() {
            @Override
            public void onSuccess(PublishCommentResBean data) {
                deliver(RESULT_OK, data);
            }

            @Override
            public void onFailed(int code, String msg) {
                onPublishFailed(code, msg);
            }
        });
    }

    private void publishPostReply(String content) {
        CommunityNew post = new CommunityNew();
        post.content = content;
        post.userId = LoginManager.getUserId();
        // The reply target is converted to a number because the community request takes replyId as
        // an int.
        post.replyId = StringParser.toInt(targetReplyId());
        // Only the text, the user and the reply target are sent. The news id and resource type
        // play no part in post replies.
        communityApi.publishPostV2(post, null, new LifecycleCallback<CommunityPost>(activity) {
            @Override
            public void onSuccess(CommunityPost data) {
                deliver(RESULT_OK, data);
            }

            @Override
            public void onFailed(int code, String msg) {
                onPublishFailed(code, msg);
            }
        });
    }

    private void onPublishFailed(int code, String msg) {
        // Falls back to a fixed failure text when the server gives no message.
        ToastUtils.show(TextUtils.isEmpty(msg) ? "发布失败" : msg);
        deliver(code, null);
    }

    private void deliver(int resultCode, Object data) {
        if (onPublishResultListener != null) {
            onPublishResultListener.onPublishResult(publishType, resultCode, data);
        }
    }
}
