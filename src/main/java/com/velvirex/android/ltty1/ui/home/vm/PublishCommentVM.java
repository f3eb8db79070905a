/*
 * Uploads a comment's media through InfoHttpApi and then posts the comment, reporting the outcome
 * through LiveDataWrap fields. The caller sets the request body with prepareRequest first, because
 * both upload paths end by calling publishComment on the shared request field. publishWithImages
 * uploads the files one after another through uploadNext and collects the returned addresses.
 * publishWithImage uploads the cover, then the video, and writes both addresses onto the request.
 * A failure at any step goes through onPublishFailed, which a subclass can override to report
 * somewhere else.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.InspectionType;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentReqBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentResBean;
import com.velvirex.android.ltty1.utils.CheckInspectionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 写资讯评论：先把图片（最多三张）或视频（封面 + 视频）上传，再带上地址发表评论。
 * 结果在 publishCommentResult；帖子回复（TopicPublishCommentVM）的结果在 communityPostResult。
 */
public class PublishCommentVM extends BaseViewModel {

    protected final InfoHttpApi infoApi = new InfoHttpApi();
    /**
     * Starts as an empty body, so the upload paths never meet null before prepareRequest runs.
     * prepareRequest replaces the reference rather than copying it, so later changes the caller
     * makes to that same object also show up here.
     */
    protected PublishCommentReqBean request = new PublishCommentReqBean();

    public LiveDataWrap<PublishCommentResBean> publishCommentResult = new LiveDataWrap<>();
    /**
     * This class never writes this field; the subclass that posts replies fills it.
     */
    public LiveDataWrap<CommunityPost> communityPostResult = new LiveDataWrap<>();

    public PublishCommentVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 发表前先设好请求体（评论的资讯、回复的评论、正文等）
     */
    public void prepareRequest(PublishCommentReqBean request) {
        this.request = request;
    }

    /**
     * 文字先过敏感词检查，结果交给 callBack（onError(200) 表示通过）
     */
    public void checkContent(int type, String content, AppCompatActivity activity, CheckInspectionManager.InsCallBack callBack) {
        CheckInspectionManager.getInstance().checkInspection(type, content, InspectionType.CMS_POST, activity, callBack);
    }

    /**
     * 带视频的评论：先传封面再传视频，都成功后发表
     */
    public void publishWithImage(File cover, File video, String type) {
        // The video upload starts only inside the cover's success callback. The two uploads
        // therefore never run side by side, and a failed cover stops the chain before the video is
        // sent.
        onScopeStart(infoApi.uploadFile(cover, type, new ApiCallback<FileDataBean>() {
            @Override
            public void onSuccess(FileDataBean coverData) {
                // The video always goes up with the fixed type "video", while the cover uses the
                // type the caller passed.
                onScopeStart(infoApi.uploadFile(video, "video", new ApiCallback<FileDataBean>() {
                    @Override
                    public void onSuccess(FileDataBean videoData) {
                        // A null upload result leaves that address null instead of failing the
                        // publish.
                        request.setVideoCoverUrl(coverData == null ? null : coverData.getImgUrl());
                        request.setVideoUrl(videoData == null ? null : videoData.getImgUrl());
                        // Passing null keeps imgUrl1~3 on the request exactly as they were.
                        publishComment(request, null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        onPublishFailed(code, msg);
                    }
                }));
            }

            @Override
            public void onFailed(int code, String msg) {
                onPublishFailed(code, msg);
            }
        }));
    }

    /**
     * 带图片的评论：按顺序逐张上传，全部成功后带上地址发表
     */
    public void publishWithImages(List<File> files, String type) {
        // Each call starts at index 0 with a fresh address list, so nothing carries over from an
        // earlier attempt.
        uploadNext(files, type, 0, new ArrayList<>());
    }

    /**
     * Each success calls this again with index + 1. For three files, uploads run at indexes 0, 1
     * and 2, and index 3 triggers the publish. An empty list publishes at once with an empty list,
     * which clears all three image slots.
     */
    private void uploadNext(List<File> files, String type, int index, List<String> urls) {
        if (index >= files.size()) {
            publishComment(request, urls);
            return;
        }
        onScopeStart(infoApi.uploadFile(files.get(index), type, new ApiCallback<FileDataBean>() {
            @Override
            public void onSuccess(FileDataBean data) {
                // A null result is skipped, so later addresses move up. If the second upload
                // returns null, the third file's address lands in imgUrl2.
                if (data != null) {
                    urls.add(data.getImgUrl());
                }
                uploadNext(files, type, index + 1, urls);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure ends the chain: the remaining files are not uploaded and no comment is
                // posted.
                onPublishFailed(code, msg);
            }
        }));
    }

    /**
     * 发表评论；imageUrls 为已上传图片的地址（按顺序填入 imgUrl1~3），没有图片时为 null
     */
    public void publishComment(PublishCommentReqBean req, @Nullable List<String> imageUrls) {
        // A non-null list always overwrites all three slots. With one address, imgUrl2 and imgUrl3
        // become null. Addresses beyond the third are ignored.
        if (imageUrls != null) {
            req.setImgUrl1(imageUrls.size() > 0 ? imageUrls.get(0) : null);
            req.setImgUrl2(imageUrls.size() > 1 ? imageUrls.get(1) : null);
            req.setImgUrl3(imageUrls.size() > 2 ? imageUrls.get(2) : null);
        }
        onScopeStart(infoApi.publishComment(req, new ApiCallback<PublishCommentResBean>() {
            @Override
            public void onSuccess(PublishCommentResBean data) {
                publishCommentResult.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                onPublishFailed(code, msg);
            }
        }));
    }

    /**
     * The single place failures are reported, both from the uploads and from the publish call.
     */
    protected void onPublishFailed(int code, String msg) {
        publishCommentResult.setError(code, msg);
    }
}
