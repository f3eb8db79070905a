/*
 * View model for publishing text-and-image articles. publish chains the checks: the title is
 * inspected first, then the body text, then either local images (and the cover) are listed for the
 * page, or the article is published at once. For images, the page calls uploadFiles, which uploads
 * them one by one and posts a map from local path to URL. The page then calls publishWithImages,
 * which builds the request. coverFile is shared state between these steps, set by publish and read
 * by the later ones. bindEditor must run before publish, because the no-image path reads the body
 * from the bound editor.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.InspectionType;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableLetterBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoPublishCategoryBean;
import com.velvirex.android.ltty1.ui.home.bean.InsertImageBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishArticleUpFilePostBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishVideoDataBean;
import com.velvirex.android.ltty1.ui.home.utils.EditDataUtil;
import com.velvirex.android.ltty1.ui.home.utils.cache.OutputUtil;
import com.velvirex.android.ltty1.ui.home.widget.bfrich.RichTextEditor;
import com.velvirex.android.ltty1.utils.CheckInspectionManager;
import com.velvirex.android7.loglib.Logan;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 图文资讯的发布：正文插图、内容审核、上传正文图片（和封面）、发布，以及草稿的存取。
 * 草稿存在外部存储的 DRAFT_FILE 里，正文为 EditDataUtil.getContent 的 html。
 */
public class PublishArticleVM extends BaseViewModel {
    /**
     * File name handed to OutputUtil for reading, writing and deleting the single draft.
     */
    private static final String DRAFT_FILE = "info_publish_article_draft";

    private final InfoHttpApi infoHttpApi = new InfoHttpApi();
    /**
     * 正文图片开始上传时为 true，发布页据此禁止再点发布
     */
    public final MutableLiveData<Boolean> uploading = new MutableLiveData<>();
    /**
     * Set true while uploading and publishing; set false on any failure and after a successful
     * publish.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Carries the image-insertion stages from insertImages to the page, one value per stage.
     */
    private final MutableLiveData<InsertImageBean> insertImageData = new MutableLiveData<>();
    private final MutableLiveData<List<File>> uploadImages = new MutableLiveData<>();
    /**
     * Posts the path-to-URL maps when every upload succeeds, or an error with the failing code and
     * message.
     */
    private final LiveDataWrap<PublishArticleUpFilePostBean> uploadResult = new LiveDataWrap<>();
    private final LiveDataWrap<String> publishResult = new LiveDataWrap<>();
    /**
     * Set by bindEditor; uploadOrPublish reads the body HTML from it when there is nothing to
     * upload.
     */
    private RichTextEditor editor;
    /**
     * Added as categoryId only when non-empty. Because it is put after extra, it overrides a
     * categoryId that came through extra.
     */
    private String categoryId;
    private File coverFile;
    /**
     * Becomes true only in the publish success callback and is never reset afterwards.
     */
    private boolean published;

    public PublishArticleVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<InsertImageBean> getInsertImageData() {
        return insertImageData;
    }

    /**
     * 发布前要上传的本地图片；发布页先让用户选分区，再调 uploadFiles
     */
    public MutableLiveData<List<File>> getUploadImages() {
        return uploadImages;
    }

    public LiveDataWrap<PublishArticleUpFilePostBean> getUploadResult() {
        return uploadResult;
    }

    public LiveDataWrap<String> getPublishResult() {
        return publishResult;
    }

    public boolean isPublished() {
        return published;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 绑定编辑器；有草稿时把草稿正文放回编辑器
     */
    public void bindEditor(RichTextEditor editor) {
        this.editor = editor;
        PublishVideoDataBean draft = getPublishVideoData();
        if (draft != null && !TextUtils.isEmpty(draft.getContent())) {
            // The screen width in pixels is passed so fillEditor can size the restored images.
            int width = getApplication().getResources().getDisplayMetrics().widthPixels;
            EditDataUtil.fillEditor(editor, draft.getContent(), width);
        }
    }

    /**
     * 草稿；没有时为 null
     */
    public PublishVideoDataBean getPublishVideoData() {
        // Any stored object that is not a PublishVideoDataBean, including a null read, counts as
        // having no draft.
        Object draft = OutputUtil.readObjectFromFile(DRAFT_FILE);
        return draft instanceof PublishVideoDataBean ? (PublishVideoDataBean) draft : null;
    }

    public void saveDraft(String title, String content, String path, String uri,
                          ArrayList<IndexLableLetterBean> labels, InfoPublishCategoryBean category) {
        // Each save writes a new bean to the same file, replacing the previous draft.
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
     * 预览：把正文按发布后的样子显示在一个全屏的网页弹窗里
     */
    public void preview(Activity activity, List<RichTextEditor.EditData> editData) {
        // The viewport tag and the max-width rule scale images down to the screen width.
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style>img{max-width:100%;}</style></head><body>");
        for (RichTextEditor.EditData data : editData) {
            if (data.getInputStr() != null) {
                for (String line : data.getInputStr().split("\n")) {
                    // Each text block is split on newlines, and every line is escaped into its own
                    // paragraph. For example, "a<b\nc" becomes <p>a&lt;b</p><p>c</p>.
                    html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
                }
            } else if (data.getImagePath() != null) {
                String src = data.getImagePath().startsWith("http") ? data.getImagePath() : "file://" + data.getImagePath();
                html.append("<img src=\"").append(src).append("\"/>");
            }
        }
        html.append("</body></html>");
        WebView webView = new WebView(activity);
        // File access and the file base URL are what let those local file-scheme images load in
        // the WebView.
        webView.getSettings().setAllowFileAccess(true);
        webView.loadDataWithBaseURL("file:///", html.toString(), "text/html", "utf-8", null);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        dialog.show();
    }

    /**
     * 相册选图的结果插进正文：先发状态 4（可取消的订阅），再 1（量编辑器宽度），每张图一个 2，最后 3；出错为 -1
     */
    public void insertImages(Intent data) {
        List<String> paths = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Several picked images arrive in ClipData; a single pick may come only through getData.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                // getPath may return null for a URI it cannot resolve; such entries are dropped by
                // the filter below.
                paths.add(PathUtils.getPath(getApplication(), clipData.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            paths.add(PathUtils.getPath(getApplication(), data.getData()));
        }
        Disposable disposable = Observable.fromIterable(paths)
                .filter(path -> path != null && new File(path).exists())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> insertImageData.setValue(new InsertImageBean(1, null)))
                .subscribe(path -> insertImageData.setValue(new InsertImageBean(2, path)),
                        throwable -> insertImageData.setValue(new InsertImageBean(-1, throwable)),
                        () -> insertImageData.setValue(new InsertImageBean(3, null)));
        insertImageData.setValue(new InsertImageBean(4, disposable));
        onScopeStart(disposable);
    }

    /**
     * 发布：先审核标题，再审核正文文字，都通过后有本地图片（或封面）就交给发布页去选分区再上传，没有就直接发布。
     * 审核出的词标红显示在标题框里；正文只有一个输入框时也标在正文里。
     */
    public void publish(File cover, EditText titleEdit, RichTextEditor editor, AppCompatActivity activity, String title,
                        List<RichTextEditor.EditData> editData, ArrayList<IndexLableLetterBean> labels, Map<String, Object> extra) {
        // Kept in a field because the upload step and the publish step run in later callbacks.
        this.coverFile = cover;
        // The title is checked as check type 1 and the body as type 2; in both, code 200 means the
        // content passed.
        CheckInspectionManager.getInstance().checkInspection(1, title, InspectionType.HEADLINE_POST, activity,
                new CheckInspectionManager.InsCallBack() {
                    @Override
                    public void onHighlighted(SpannableString searchContent) {
                        titleEdit.setText(searchContent);
                    }

                    @Override
                    public void onError(int code) {
                        // The manager has already shown why a failed check stopped the publish.
                        if (code == 200) {
                            checkContent(editor, activity, title, editData, labels, extra);
                        } else {
                            Logan.log("PublishArticleVM", "title inspection failed, code " + code);
                        }
                    }
                });
    }

    private void checkContent(RichTextEditor editor, AppCompatActivity activity, String title,
                              List<RichTextEditor.EditData> editData, ArrayList<IndexLableLetterBean> labels, Map<String, Object> extra) {
        String text = EditDataUtil.getText(editor);
        CheckInspectionManager.getInstance().checkInspection(2, text, InspectionType.HEADLINE_POST, activity,
                new CheckInspectionManager.InsCallBack() {
                    @Override
                    public void onHighlighted(SpannableString searchContent) {
                        EditText contentEdit = editor.getEditText();
                        // The highlight is applied only when the single edit text holds exactly
                        // the checked text, so it never overwrites a body that has more than one
                        // block.
                        if (contentEdit != null && contentEdit.getText().toString().equals(searchContent.toString())) {
                            contentEdit.setText(searchContent);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (code == 200) {
                            uploadOrPublish(title, editData, labels, extra);
                        } else {
                            Logan.log("PublishArticleVM", "content inspection failed, code " + code);
                        }
                    }
                });
    }

    private void uploadOrPublish(String title, List<RichTextEditor.EditData> editData,
                                 ArrayList<IndexLableLetterBean> labels, Map<String, Object> extra) {
        List<File> files = new ArrayList<>();
        for (RichTextEditor.EditData data : editData) {
            // Images already on http URLs are not uploaded again. For example, two local images,
            // one remote image and a cover give three files.
            if (data.getImagePath() != null && !data.getImagePath().startsWith("http")) {
                files.add(new File(data.getImagePath()));
            }
        }
        if (coverFile != null) {
            // The cover is added last, after the body images.
            files.add(coverFile);
        }
        if (!files.isEmpty()) {
            // The flow stops here; the page is expected to call uploadFiles and then
            // publishWithImages.
            uploadImages.setValue(files);
            return;
        }
        // With nothing to upload, empty maps are passed, so neither coverUrl nor any image URLs
        // are sent.
        publishWithImages(title, EditDataUtil.getContent(editor), labels, extra,
                new HashMap<>(), new HashMap<>());
    }

    /**
     * 依次上传图片；全部成功后发 upSuccess 为 true 的结果（本地路径到地址的对应），任一失败即报错
     */
    public void uploadFiles(List<File> images, String type) {
        uploading.setValue(true);
        loading.setValue(true);
        // The list is copied so that later caller changes do not shift the index walk.
        // LinkedHashMap keeps the URLs in upload order.
        uploadNext(new ArrayList<>(images), 0, type, new LinkedHashMap<>());
    }

    private void uploadNext(List<File> images, int index, String type, Map<String, String> urlMap) {
        // This is the end of the recursion. With 3 files, uploads run at index 0, 1 and 2, and
        // index 3 posts the result.
        if (index >= images.size()) {
            PublishArticleUpFilePostBean bean = new PublishArticleUpFilePostBean();
            bean.setUpSuccess(true);
            bean.setImgUrlMap(urlMap);
            // The second map is a separate copy, so edits to one map do not show in the other.
            bean.setPreImgUrlMap(new LinkedHashMap<>(urlMap));
            uploadResult.setData(bean);
            return;
        }
        File file = images.get(index);
        onScopeStart(infoHttpApi.uploadFile(file, type, new ApiCallback<FileDataBean>() {
            @Override
            public void onSuccess(FileDataBean result) {
                // A null result still moves on to the next file, but that file then has no entry
                // in the map.
                if (result != null) {
                    urlMap.put(file.getPath(), result.getImgUrl());
                }
                uploadNext(images, index + 1, type, urlMap);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The first failure ends the chain; later files are not uploaded and both flags
                // are reset.
                uploading.setValue(false);
                loading.setValue(false);
                uploadResult.setError(code, msg);
            }
        }));
    }

    /**
     * 发布图文资讯。content 里的图片已换成地址；previewMap 里封面的地址作为封面
     */
    public void publishWithImages(String title, String content, ArrayList<IndexLableLetterBean> labels,
                                  Map<String, Object> extra, Map<String, String> previewMap, Map<String, String> map) {
        loading.setValue(true);
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            // extra goes in first so the fixed keys below override it. For example, extra "title"
            // is replaced by the title argument.
            params.putAll(extra);
        }
        params.put("title", title);
        params.put("content", content);
        params.put("type", "article");
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        List<String> labelIds = new ArrayList<>();
        if (labels != null) {
            for (IndexLableLetterBean label : labels) {
                labelIds.add(label.getId());
            }
        }
        params.put("labelIds", labelIds);
        // coverUrl is sent only when the cover's local path has a URL in previewMap.
        if (coverFile != null && previewMap != null && previewMap.get(coverFile.getPath()) != null) {
            params.put("coverUrl", previewMap.get(coverFile.getPath()));
        }
        List<String> imgUrls = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The cover's own entry is left out, so imgUrls holds only body images, in the
                // map's order.
                if (coverFile == null || !entry.getKey().equals(coverFile.getPath())) {
                    imgUrls.add(entry.getValue());
                }
            }
        }
        params.put("imgUrls", imgUrls);
        onScopeStart(infoHttpApi.publishNews(params, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // published is set before the result is posted, so observers that call isPublished
                // see true.
                published = true;
                loading.setValue(false);
                publishResult.setData(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Both flags are reset so the page can allow another publish attempt.
                uploading.setValue(false);
                loading.setValue(false);
                publishResult.setError(code, msg);
            }
        }));
    }
}
