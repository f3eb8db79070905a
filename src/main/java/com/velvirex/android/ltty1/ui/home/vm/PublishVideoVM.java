/*
 * Drives publishing a video news post: picking a video, keeping a draft, building the post and
 * then uploading and publishing it. The steps run in a set order. handleVideoResult fills
 * selectedVideo after selectVideo. submit stores the extra parameters and emits a VideoUpBean on
 * videoUpData. The page then calls publishVideo, which uploads the cover if there is one, then the
 * video through startUpload from UpFileVM, and finally calls publish. publishExtra and navId are
 * set earlier and read only in that last step. loading is switched off on each failure and on the
 * final publish answer.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.player.util.ToastUtils;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.community.UpFileVM;
import com.velvirex.android.ltty1.ui.home.bean.FileVideoUriPathBean;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableLetterBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoPublishCategoryBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoUpVideoFileBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishVideoDataBean;
import com.velvirex.android.ltty1.ui.home.bean.VideoUpBean;
import com.velvirex.android.ltty1.ui.home.utils.MediaUtils;
import com.velvirex.android.ltty1.ui.home.utils.cache.OutputUtil;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频资讯的发布：选视频、草稿的存取、上传封面和视频（分片上传，见 UpFileVM）、发布。
 * 提交后先把要发布的内容交给发布页选分区，选好后 publishVideo 才开始上传。
 */
public class PublishVideoVM extends UpFileVM {
    /**
     * All three draft methods use this one file name.
     */
    private static final String DRAFT_FILE = "info_publish_video_draft";
    /**
     * 选视频的请求码，发布页把这个请求的结果交给 handleVideoResult
     */
    private static final int REQUEST_SELECT_VIDEO = 5091;

    /**
     * Used for the cover upload and the publish call; the video itself goes through the inherited
     * startUpload.
     */
    private final InfoHttpApi infoHttpApi = new InfoHttpApi();
    /**
     * 开始上传时为 true，发布页据此进入上传中的状态
     */
    public final MutableLiveData<Boolean> uploadingState = new MutableLiveData<>();
    /**
     * True from publishVideo until an upload fails or the publish call answers.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<FileVideoUriPathBean> selectedVideo = new MutableLiveData<>();
    private final MutableLiveData<VideoUpBean> videoUpData = new MutableLiveData<>();
    private final MutableLiveData<InfoUpVideoFileBean> uploadFileResult = new MutableLiveData<>();
    /**
     * True only when publishNews succeeds; false when it fails.
     */
    private final MutableLiveData<Boolean> publishResult = new MutableLiveData<>();
    private String navId;
    private Map<String, Object> publishExtra;
    /**
     * Set on a successful publish and never reset in this class.
     */
    private boolean published;

    public PublishVideoVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<FileVideoUriPathBean> getSelectedVideo() {
        return selectedVideo;
    }

    /**
     * 待发布的内容；发布页收到后让用户选分区
     */
    public MutableLiveData<VideoUpBean> getVideoUpData() {
        return videoUpData;
    }

    /**
     * 上传的结果：state 0 为成功（data 为视频地址），其他为失败（data 为原因）
     */
    public MutableLiveData<InfoUpVideoFileBean> getUploadFileResult() {
        return uploadFileResult;
    }

    public MutableLiveData<Boolean> getPublishResult() {
        return publishResult;
    }

    public boolean isPublished() {
        return published;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    /**
     * Requires both values to be non-empty. submit also checks that the file exists, because a
     * draft can carry a path whose file is gone.
     */
    public boolean hasVideo(String path, String uri) {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(uri);
    }

    /**
     * 打开系统的视频选择，结果回到发布页的 onActivityResult（REQUEST_SELECT_VIDEO）
     */
    public void selectVideo(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_SELECT_VIDEO);
    }

    public void handleVideoResult(int resultCode, Intent data) {
        // A cancelled pick, or a result with no intent or uri, is ignored and the previous
        // selection stays.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String path = PathUtils.getPath(getApplication(), uri);
        // Keeps both the uri string and the resolved path; submit later needs the path to exist on
        // disk.
        selectedVideo.setValue(new FileVideoUriPathBean(uri.toString(), path));
    }

    /**
     * 草稿；没有时为 null
     */
    public PublishVideoDataBean getDraft() {
        Object draft = OutputUtil.readObjectFromFile(DRAFT_FILE);
        // An object of any other type, or null, gives null.
        return draft instanceof PublishVideoDataBean ? (PublishVideoDataBean) draft : null;
    }

    /**
     * Stores the values as given without checking them, so a draft can point to a video that no
     * longer exists. submit catches that case.
     */
    public void saveDraft(String title, String content, String path, String uri,
                          ArrayList<IndexLableLetterBean> labels, InfoPublishCategoryBean category) {
        PublishVideoDataBean draft = new PublishVideoDataBean();
        draft.setTitle(title);
        draft.setContent(content);
        draft.setPath(path);
        draft.setUri(uri);
        draft.setLabels(labels);
        draft.setCategory(category);
        OutputUtil.writeObjectToFile(DRAFT_FILE, draft);
    }

    public void clearDraft() {
        OutputUtil.deleteFile(DRAFT_FILE);
    }

    /**
     * 提交：没有视频时提示；有视频时封面用选的封面，没选就取视频的一帧，然后把内容交给发布页选分区
     */
    public void submit(File cover, EditText titleEdit, EditText contentEdit, Activity activity, String title, String content,
                       String path, String uri, ArrayList<IndexLableLetterBean> labels, Map<String, Object> extra) {
        // hasVideo runs first, so new File(path) is reached only with a non-empty path.
        if (!hasVideo(path, uri) || !new File(path).exists()) {
            ToastUtils.show("请先选择视频");
            return;
        }
        // Kept until publish reads it; each submit replaces it.
        this.publishExtra = extra;
        // Label ids keep the label order. Null labels give an empty list, so labelIds is still
        // sent.
        List<String> tags = new ArrayList<>();
        if (labels != null) {
            for (IndexLableLetterBean label : labels) {
                tags.add(label.getId());
            }
        }
        VideoUpBean bean = new VideoUpBean();
        bean.setTitle(title);
        bean.setContent(content);
        bean.setVideoFile(new File(path));
        bean.setType("video");
        bean.setParamTagsList(tags);
        // With a chosen cover, videoUpData is emitted at once. Without one, it is emitted later
        // from the frame callback, after the other fields are already set.
        if (cover != null) {
            bean.setVideoFaceFile(cover);
            videoUpData.setValue(bean);
        } else {
            MediaUtils.getVideoFrame(path, file -> {
                bean.setVideoFaceFile(file);
                videoUpData.setValue(bean);
            });
        }
    }

    /**
     * 上传封面和视频后发布；summary 为简介，空时不带
     */
    public void publishVideo(String title, String content, File faceFile, File videoFile, String type,
                             List<String> tags, String summary) {
        // Both flags are set before any upload starts, so the page enters the uploading state even
        // when the cover step is skipped.
        uploadingState.setValue(true);
        loading.setValue(true);
        // With no cover, the publish step sends no coverUrl.
        if (faceFile == null) {
            uploadVideo(title, content, null, videoFile, type, tags, summary);
            return;
        }
        onScopeStart(infoHttpApi.uploadFile(faceFile, "image", new ApiCallback<FileDataBean>() {
            @Override
            public void onSuccess(FileDataBean result) {
                // A null result gives a null cover address, so coverUrl is left out of the publish
                // parameters.
                uploadVideo(title, content, result == null ? null : result.getImgUrl(), videoFile, type, tags, summary);
            }

            @Override
            public void onFailed(int code, String msg) {
                loading.setValue(false);
                // Code 0 is mapped to -1 because state 0 means success on uploadFileResult. For
                // example, onFailed(0, "x") reports state -1.
                uploadFileResult.setValue(new InfoUpVideoFileBean(code == 0 ? -1 : code, msg));
            }
        }));
    }

    private void uploadVideo(String title, String content, String faceUrl, File videoFile, String type,
                             List<String> tags, String summary) {
        // Videos over 3 MB are compressed before the upload.
        boolean compress = MediaUtils.checkFileSize(MediaUtils.getFileSize(videoFile), 3.0D, "M");
        // Success is posted as state 0 before publish is called, so the page sees the upload
        // succeed even if publishing fails afterwards.
        startUpload(videoFile.getPath(), compress, getOwner(), new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String videoUrl) {
                uploadFileResult.setValue(new InfoUpVideoFileBean(0, videoUrl));
                publish(title, content, faceUrl, videoUrl, type, tags, summary);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loading.setValue(false);
                // Same remapping as the cover failure: an error code of 0 must not read as
                // success.
                uploadFileResult.setValue(new InfoUpVideoFileBean(errorCode == 0 ? -1 : errorCode, errorMsg));
            }
        });
    }

    private void publish(String title, String content, String faceUrl, String videoUrl, String type,
                         List<String> tags, String summary) {
        // publishExtra goes in first. title, content, type, videoUrl and labelIds therefore always
        // replace any same-named extra keys, while coverUrl, navId and summary replace them only
        // when present.
        Map<String, Object> params = new HashMap<>();
        if (publishExtra != null) {
            params.putAll(publishExtra);
        }
        params.put("title", title);
        params.put("content", content);
        params.put("type", type);
        params.put("videoUrl", videoUrl);
        if (faceUrl != null) {
            params.put("coverUrl", faceUrl);
        }
        if (!TextUtils.isEmpty(navId)) {
            params.put("navId", navId);
        }
        if (!TextUtils.isEmpty(summary)) {
            params.put("summary", summary);
        }
        // Sent as the list itself, which is empty when no labels were chosen.
        params.put("labelIds", tags);
        onScopeStart(infoHttpApi.publishNews(params, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Set before the LiveData update, so an observer that calls isPublished already
                // sees true.
                published = true;
                loading.setValue(false);
                publishResult.setValue(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only false is reported; the code and message are dropped, and uploadFileResult
                // has already reported success.
                loading.setValue(false);
                publishResult.setValue(false);
            }
        }));
    }
}
