/*
 * Backs the new-post screen. It keeps the picked images, or a single video, in three lists
 * (selectedPaths, matisseItems and mediaItems), mirrors them into a CommunityNewAdapter, and
 * publishes the text with the uploaded media. The bound WelcomeActivity supplies the input text,
 * the vote and the loading dialogs, so bindActivity must run before any method that touches
 * activity, adapter or choseDialog. Publishing runs a content inspection unless it is skipped. It
 * then uploads the images one at a time, or the video cover followed by the video, and sends the
 * post; isSubmitting blocks duplicate submits and is cleared on the failure paths. A draft is
 * split between SpUtil keys and a serialized media list kept in a file on external storage.
 */
package com.velvirex.android.ltty1.ui.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.FileProvider7;
import com.velvirex.android.baselib.utils.Utils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.InspectionType;
import com.velvirex.android.common.data.bean.Vote;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.velvirex.android.ltty1.ui.community.data.CommunityNew;
import com.velvirex.android.ltty1.ui.community.view.WelcomeActivity;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.ui.home.utils.MediaUtils;
import com.velvirex.android.ltty1.utils.CheckInspectionManager;
import com.velvirex.android.ltty1.widget.CommunityImageVideoChoseDialog;
import com.velvirex.android.wrap.AlbumVideoCall;
import com.velvirex.android.wrap.AlbumVideoWrap;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 社区新建帖子
 */
public class CommunityNewVM extends UpFileVM implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * A single file, not a directory. saveDraftItems overwrites it and loadDraftItems reads it
     * back; on save its parent folder is created if missing.
     */
    public static final String CACHE_FILE_PATH =
        Environment.getExternalStorageDirectory() + "/" + AppUtils.getPackageName() + "/community_imageVideo";

    /**
     * 上传结果回调
     */
    interface UpListener {
        /**
         * Receives the uploaded URL, or null when there was no file or the upload failed; every
         * caller treats null as failure.
         */
        void onUploaded(String imgUrl);
    }

    /**
     * RxJava retryWhen handler. Each upstream error increments retryCount, and while retryCount is
     * at most maxRetries it becomes a 3-second timer whose emission resubscribes the source; past
     * that, the error is passed on. retryCount lives for the instance, so it counts across all
     * retries of one subscription.
     */
    class RetryWithFunction implements io.reactivex.functions.Function<Observable<? extends Throwable>, Observable<?>> {
        private int maxRetries;
        private int retryCount;

        /**
         * Example: with maxRetries of 2, the first and second errors each wait 3000 ms and retry,
         * and the third error is re-emitted and ends the stream.
         */
        private ObservableSource retryDelay(Throwable throwable) throws Exception {
            retryCount++;
            if (retryCount <= maxRetries) {
                return Observable.timer(
                3000L, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        }

        @Override
        public Observable<?> apply(@io.reactivex.annotations.NonNull Observable<? extends Throwable> observable) throws Exception {
            // flatMap turns each error notification into either the delay or the terminal error.
            return observable.flatMap(throwable -> RetryWithFunction.this.retryDelay(throwable));
        }
    }

    /**
     * Set only in bindActivity and null until then; the permission checks, path resolution,
     * dialogs and toasts all go through it.
     */
    @SuppressLint("StaticFieldLeak")
    private WelcomeActivity activity;
    private CommunityNewAdapter adapter;
    private CommunityImageVideoChoseDialog choseDialog;
    private InfoHttpApi infoHttpApi = new InfoHttpApi();
    private CommunityHttpApi communityHttpApi = new CommunityHttpApi();
    PersonalHttpApi personalHttpApi = new PersonalHttpApi();
    /**
     * imageType and videoType are the mediaType values that openAlbum compares against;
     * openImagePicker and openVideoPicker pass them.
     */
    int imageType = 0;
    int videoType = 1;
    private List<String> deniedPermissions = new ArrayList<>();
    /**
     * Both permissions are checked together, and if either is missing both are requested together.
     */
    private String[] permissions = new String[]{// 要请求的权限
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,};
    /**
     * Chooses the video upload path over the image path in submitPost, and blocks adding images
     * while a video is already chosen.
     */
    private boolean isVideoMode;
    /**
     * 是否已经选取了图片或视频（给当前adpter是否显示一个add item使用的）
     */
    private boolean hasMedia = false;
    // 是否在提交投稿
    private boolean isSubmitting;
    // 视频 or 图片
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Collects image URLs in upload order. publishWithImages sends this list once selectedPaths
     * has been drained.
     */
    private List<String> imageUrls = new LinkedList<>();
    /**
     * The remove handler in onItemChildClick trims matisseItems and mediaItems at the same
     * position as selectedPaths so that entries stay aligned by index.
     */
    private List<Item> matisseItems = new ArrayList<>();
    private List<CommunityImageVideoItem> mediaItems = new ArrayList<>();
    private View.OnClickListener addImageClickListener = null;
    /**
     * Created by openCamera and handed to the camera app as the output target; addCapturedPhoto
     * reads it back.
     */
    private File captureFile;
    // 视频封面文件
    private File coverFile;
    private String videoPath;
    private String localVideoPath;
    /**
     * Derived in uploadVideoAndPublish by suffix replacement, e.g. "/a/clip.mp4" becomes
     * "/a/clip_compress.mp4".
     */
    private String compressedVideoPath;


    public CommunityNewVM(@NonNull Application application) {
        super(application);
    }

    public CommunityNewAdapter getAdapter() {
        return adapter;
    }

    public File getCaptureFile() {
        return captureFile;
    }

    /**
     * matisse的item转换成社区的item
     * @param items
     * @return
     */
    public List<CommunityImageVideoItem> toMediaItems(List<Item> items) {
        List<CommunityImageVideoItem> mediaItems = new ArrayList<>();
        if (items != null) {
            Item item;
            CommunityImageVideoItem mediaItem;
            // The loop's update clause adds each item after the body has filled in its filePath,
            // so each input Item yields exactly one entry, in the same order.
            for (Iterator iterator = items.iterator(); iterator.hasNext(); mediaItems.add(mediaItem)) {
                item = (Item) iterator.next();
                // Album picks are tagged with 1001; addVideoItem uses 1002 for videos built from a
                // raw path.
                mediaItem = new CommunityImageVideoItem(item.id, item.mimeType, item.size, item.duration, 1001);
                // Resolves the content URI to a file path through the bound activity, so
                // bindActivity must have run.
                mediaItem.filePath = PathUtils.getPath(activity, item.getContentUri());
            }
        }

        return mediaItems;
    }
    /**
     * 社区的item转换成matisse的item
     * @param list
     * @return
     */
    public List<Item> toMatisseItems(List<CommunityImageVideoItem> list) {
        List<Item> items = new ArrayList<>();
        // Entries that are not CommunityImageVideoItem are skipped. The list can come from the
        // unchecked cast in loadDraftItems, so its contents are not guaranteed.
        for (Object object : list) {
            if (object instanceof CommunityImageVideoItem) {
                items.add(((CommunityImageVideoItem) object).getItem());
            }
        }
        return items;
    }

    /***
     * 发布
     */
    public void publish(long circleId, boolean skipInspection, String content, EditText editText, AppCompatActivity activity) {
        // Both branches use the CMS_POST inspection type; skipInspection only bypasses
        // CheckInspectionManager.
        if (skipInspection) {
            submitPost(circleId, content, InspectionType.CMS_POST);
        } else {
            checkInspectionAndPost(circleId, content, InspectionType.CMS_POST, editText, activity);
        }
    }
    public void addVideoItem(String str) {
        // Both flags are set before the null check, so a null path still leaves hasMedia and
        // isVideoMode true.
        isVideoMode = true;
        hasMedia = true;
        if (str == null) {
            coverFile = null;
            activity.showToastMsgShort(AppUtils.getString(R.string.yn));
            return;
        }
        selectedPaths.add(str);
        // id, size and duration are placeholders of 0; later steps read only filePath and the
        // frame file.
        CommunityImageVideoItem imageVideoItem = new CommunityImageVideoItem(0L, MimeType.MP4.toString(), 0L, 0L, 1002);
        imageVideoItem.filePath = str;
        mediaItems.add(imageVideoItem);
        // Starts the asynchronous frame grab; onFaceFrameReady later records videoPath and
        // coverFile and refreshes the list.
        onMediaItemSelected(imageVideoItem);
    }
    /*
    清空列表，只保留添加项
     */
    public void clearAdapter() {
        // Clears only the adapter's own list and re-adds the add item; the view model's lists are
        // untouched, so the next refreshMediaList shows them again.
        List<CommunityImageVideoItem> data = this.adapter.getData();
        data.clear();
        this.adapter.addAddItem();
    }
    public void checkIsEditor(LiveDataResult<Boolean> result) {
        if (!LoginManager.isLogin()) {
            return;
        }
        // A uid of 0 counts as no user, and in that case, as when not logged in, the result is
        // never set.
        long uid = LoginManager.getUid2();
        if (uid == 0L) {
            return;
        }
        onScopeStart(this.personalHttpApi.getAuthorInfo("" + uid, new LifecycleCallback<PersonalInfo>(this.activity) {
            @Override
            public void onSuccess(PersonalInfo info) {
                boolean isEditor = false;
                // Only an isEditor value of exactly 1 counts as an editor; a null info gives
                // false.
                if (info != null && info.getIsEditor() == 1) {
                    isEditor = true;
                }
                if (result != null) {
                    result.setSuccessData(isEditor);
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                // A request failure is reported as a successful false, so the observer handles a
                // single path.
                if (result != null) {
                    result.setSuccessData(Boolean.FALSE);
                }
            }
        }));
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int viewId = view.getId();
        // The eow child first runs the optional external listener, then the permission flow with
        // code 8738, which opens the image picker.
        if (R.id.eow == viewId) {
            if (this.addImageClickListener != null) {
                this.addImageClickListener.onClick(view);
            }
            this.checkPermissionsThen(8738);
        } else if (R.id.eke == viewId) {
            // Each list is size-checked on its own because they are not always filled together;
            // for example, addVideoItem adds nothing to matisseItems.
            if (this.selectedPaths.size() > position) {
                this.selectedPaths.remove(position);
            }
            if (this.matisseItems.size() > position) {
                this.matisseItems.remove(position);
            }
            if (this.mediaItems.size() > position) {
                this.mediaItems.remove(position);
            }
            this.refreshMediaList();
        }
    }
    /**
     * 判断这种要不要发布
     * @return
     */
    public boolean hasContentOrMedia() {
        try {
            // Any exception, such as an unbound activity, counts as having content, so the caller
            // treats the post as non-empty.
            return this.hasMedia || this.activity.getInputContent().trim().length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
    /**
     * 更新adapter数据集合
     */
    private void refreshMediaList() {
       // After replacing the data there are three cases. With no rows, all media state is reset
       // and the add item is shown. With only the add item, the state is reset. With fewer than 9
       // image rows and no trailing add item, one add item is appended. Example: 3 images give 3
       // rows, which is under 9, so the add item makes 4. Nine images or a video leave no add
       // item.
       adapter.replaceData(mediaItems);
        if (adapter.getItemCount() == 0) {
            isVideoMode = false;
            coverFile = null;
            videoPath = null;
            captureFile = null;
            hasMedia = false;
            adapter.addAddItem();
        } else if (adapter.getItemCount() == 1 && adapter.hasAddItemAtEnd()) {
            isVideoMode = false;
            coverFile = null;
            videoPath = null;
            captureFile = null;
            hasMedia = false;
        } else if (adapter.getItemCount() < 9 && !isVideoMode && !adapter.hasAddItemAtEnd()) {
            hasMedia = true;
            isVideoMode = false;
            adapter.addAddItem();
        }

        // Called last so that the activity redraws and re-checks the publish button against the
        // final flags.
        activity.onMediaListRefreshed();
        activity.updatePublishState();
    }
    /**
     * 检查内容有没有问题，有的话就发布不了，提示内容有误
     * @param circleId
     * @param content
     * @param inspectionType
     * @param editText
     * @param activity
     */
    private void checkInspectionAndPost(long circleId, String content, String inspectionType, EditText editText, AppCompatActivity activity) {
    // In the callback, onHighlighted swaps the editor text for the highlighted version. onError
    // with code 200 is the pass case and submits; any other code shows a toast and stops.
    CheckInspectionManager.getInstance().checkInspection(2, content, inspectionType, activity, new CheckInspectionManager.InsCallBack() {
      @Override
     public void onHighlighted(SpannableString highlighted) {
        try {
            CommunityNewVM.this.setEditText(editText, highlighted);
        } catch (Exception e) {
            e.printStackTrace();
        }
     }
     @Override
    public void onError(int code) {
       if (code == 200) {
            CommunityNewVM.this.submitPost(circleId, content, inspectionType);
            } else {
          ToastUtils.showToast("您发布的内容有广告嫌疑，请重新编辑");
       }
     }
    });
    }
    /*
         存草稿
          */
    public void saveDraftItems() {

    ObjectOutputStream draftObjectOutputStream = null;

        try {
        // Only mediaItems is written. Java serialization needs CommunityImageVideoItem and its
        // fields to be Serializable; otherwise the resulting IOException is logged.
        File draftCacheFile = new File(CACHE_FILE_PATH);
        File draftCacheDir = draftCacheFile.getParentFile();
        if (draftCacheDir != null && !draftCacheDir.exists()) {
            draftCacheDir.mkdirs();
        }
     draftObjectOutputStream = new ObjectOutputStream(new FileOutputStream(draftCacheFile));
     draftObjectOutputStream.writeObject(this.mediaItems);
    } catch (IOException e) {
     e.printStackTrace();
    } finally {
        try {
           if (draftObjectOutputStream != null) {
           draftObjectOutputStream.close();
          }

         } catch (IOException e) {
        e.printStackTrace();
            }

         }

        }
    /**
     * 恢复草稿
     * @param paths
     * @param isVideo
     */
    public void restoreDraft(List<String> paths, boolean isVideo) {
        // The given list is used as the field itself, not copied; null becomes a new empty list.
        this.selectedPaths = paths != null ? paths : new ArrayList();
      isVideoMode = isVideo;
       adapter.getData().clear();
        this.mediaItems = this.loadDraftItems();
        this.matisseItems = this.toMatisseItems(this.mediaItems);
        // In video mode only the first draft item is used. It goes back through frame extraction,
        // which refreshes the list when done, so the early return skips the immediate refresh.
        if (isVideo && !this.mediaItems.isEmpty()) {
            Iterator iterator = this.mediaItems.iterator();
            if (iterator.hasNext()) {
                CommunityImageVideoItem item = (CommunityImageVideoItem) iterator.next();
                hasMedia = true;
                this.onMediaItemSelected(item);
                return;
            }
        }

        this.refreshMediaList();
    }
    /**
     * 添加项目
     * @param path
     */
    public void addCapturedPhoto(String path) {
        // The add item is removed first. The captured file is inserted through PhotoMetadataUtils
        // to get an id, wrapped as a JPEG Item, and mediaItems is rebuilt from matisseItems, so an
        // entry present only in mediaItems is dropped.
        hasMedia = true;
        isVideoMode = false;
        selectedPaths.add(path);
       adapter.removeAddItem();
        // Relies on captureFile set by openCamera before the camera app returned.
        Item item = new Item(PhotoMetadataUtils.insertImage(activity, captureFile), MimeType.JPEG.toString(), captureFile.length(), 0L);
        matisseItems.add(item);
        mediaItems = this.toMediaItems(matisseItems);
        refreshMediaList();
    }
    /**
     * 检查权限
     * @param code
     */
    public void checkPermissionsThen(int code) {
       // The dialog is dismissed even when this is triggered from the adapter's add item;
       // choseDialog must already be bound.
       choseDialog.dismiss();
        deniedPermissions.clear();
        boolean hasDenied = false;

        for (String permission2 : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other result marks the permission as
            // denied.
            if (ContextCompat.checkSelfPermission(activity, permission2) != 0) {
                deniedPermissions.add(permission2);
                hasDenied = true;
            }
        }

        if (hasDenied) {
          // Requests the full set, not just the denied ones; the result goes to the activity under
          // the same code, and no picker opens here.
          ActivityCompat.requestPermissions(activity, permissions, code);
        } else if (code == 273) {
         this.openVideoPicker();
        } else if (code == 4369) {
         this.openCamera();
        } else if (code == 8738) {
          this.openImagePicker();
       }
    }

    public void onAlbumSelected(List<Item> list, List<String> paths, boolean isVideo) {
        this.isVideoMode = isVideo;
        this.hasMedia = true;
        if (list == null) {
            list = new ArrayList();
        }
        // Replaces rather than appends, so a new album pick discards the earlier selection in
        // these two lists.
        this.matisseItems.clear();
        this.mediaItems.clear();
        this.matisseItems.addAll(list);
        if (isVideo) {
            // Each video path goes through addVideoItem, which appends to selectedPaths without
            // clearing it first.
            for (String item : paths) {
                this.addVideoItem(item);
            }
            return;
        }
        this.selectedPaths.clear();
        if (paths != null) {
            this.selectedPaths.addAll(paths);
        }
        // A fresh mediaItems list is built from the picked Items, with paths resolved through the
        // activity.
        this.mediaItems = this.toMediaItems(list);
        this.refreshMediaList();
    }

    /**
     * Dispatches on mediaType: the image album allows up to 9 items and the video album 1; any
     * other value opens nothing. cancel leaves all state unchanged.
     */
    public void openAlbum(Set<MimeType> mimeTypes, int maxCount, int mediaType) {
        if (mediaType == this.imageType) {
            AlbumVideoWrap.openImageAlbum(this.activity, 9, new AlbumVideoCall() {
                @Override
                public void onResult(ArrayList<String> arrayList, ArrayList<Uri> arrayList2, List<Item> list) {
                    CommunityNewVM.this.onAlbumSelected(list, arrayList, false);
                }

                @Override
                public void cancel() {

                }
            });
        } else if (mediaType == this.videoType) {
            AlbumVideoWrap.openVideoAlbum(this.activity, 1, new AlbumVideoCall() {
                @Override
                public void onResult(ArrayList<String> arrayList, ArrayList<Uri> arrayList2, List<Item> list) {
                    CommunityNewVM.this.onAlbumSelected(list, arrayList, true);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    public void bindActivity(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
        // Each bind creates a new adapter and dialog. The view model registers itself for child
        // clicks, and the dialog's three buttons are routed to the click handlers below.
        this.adapter = new CommunityNewAdapter();
        this.adapter.setOnItemChildClickListener(this);
        CommunityImageVideoChoseDialog choseDialog = new CommunityImageVideoChoseDialog(this.activity);
        this.choseDialog = choseDialog;
        choseDialog.setCaptureVideoClickListener(view -> CommunityNewVM.this.onCaptureVideoClick(view));
        this.choseDialog.setCaptureImageClickListener(view -> CommunityNewVM.this.onCaptureImageClick(view));
        this.choseDialog.setImageClickListener(view -> CommunityNewVM.this.onImagePickClick(view));
    }



    public void openCamera() {
        // The file sits in the app's external pictures folder and is exposed through a
        // FileProvider URI so that the camera app can write to it. The result returns with request
        // code 291. If no camera app resolves, nothing starts but captureFile stays set.
        captureFile = createImageFile();
        Uri uri = FileProvider7.Companion.getUriForFile(activity, captureFile);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            intent.putExtra("output", uri);
            activity.startActivityForResult(intent, 291);
        }
    }

    public void showExitDialog() {
        // cancel discards the draft and closes the screen; sure saves the draft and then closes.
        final CommonDialog dialog = new CommonDialog(this.activity, "", AppUtils.getString(R.string.y1));
       dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if ( dialog != null) {
                    dialog.dismiss();
                    CommunityNewVM.this.clearDraft();
                    CommunityNewVM.this.activity.finish();
                }
            }
            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                    // The text, the path list as JSON, the vote as JSON (or an empty string when
                    // absent or unserializable), the media file and the video flag are saved
                    // separately, so restoring needs both the SpUtil entries and the file.
                    SpUtil.putBoolean("draftBoxHasData", true);
                    String content = CommunityNewVM.this.activity.getInputContent();
                    SpUtil.putString("communityInputTextContent", content);
                    SpUtil.putString("communityImageVideoItemsJson", (new Gson()).toJson(CommunityNewVM.this.selectedPaths));
                    Vote vote = CommunityNewVM.this.activity.getVote();
                    String voteJson = "";
                    if (vote != null) {
                        try {
                            String voteStr = (new Gson()).toJson(vote);
                            if (voteStr != null) {
                                voteJson = voteStr;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SpUtil.putString("communityVoteJson", voteJson);
                   CommunityNewVM.this.saveDraftItems();
                   SpUtil.putBoolean("isVideo", CommunityNewVM.this.isVideoMode);
                   CommunityNewVM.this.activity.finish();
                }

            }
        });
       dialog.show();
       dialog.setSureText(AppUtils.getString(R.string.yv));
    }

    /**
     * Clears the SpUtil keys and matisseItems only; the file at CACHE_FILE_PATH and the other
     * lists stay as they are.
     */
    public void clearDraft() {
        SpUtil.putBoolean("draftBoxHasData", false);
        SpUtil.remove("communityInputTextContent");
        SpUtil.remove("communityImageVideoItemsJson");
        SpUtil.remove("communityVoteJson");
        SpUtil.remove("isVideo");
        this.matisseItems.clear();
    }

    /**
     * 点击悬浮窗相机摄像头
     */
    private void onCaptureVideoClick(View view) {
        // Allowed only before any media is chosen; code 273 leads to the video album picker.
        if (!this.hasMedia) {
            this.checkPermissionsThen(273);
        } else {
            this.activity.showToastMsgShort(AppUtils.getString(R.string.k2));
        }
    }
    /**
     * 点击悬浮窗相机摄像头
     */
    private void onCaptureImageClick(View view) {
        // Allowed when nothing is chosen yet or when the current media are images; refused only
        // when a video is already chosen.
        if (!this.hasMedia || !this.isVideoMode) {
            this.checkPermissionsThen(4369);
        } else {
            this.activity.showToastMsgShort(AppUtils.getString(R.string.k2));
        }
    }
    /**
     * 点击相册选图
     */
    private void onImagePickClick(View view) {
        if (!this.hasMedia || !this.isVideoMode) {
            this.checkPermissionsThen(8738);
        } else {
            this.activity.showToastMsgShort(AppUtils.getString(R.string.k2));
        }
    }

    public void openVideoCamera() {
        Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
        // These are MediaStore.EXTRA_SIZE_LIMIT, in bytes, and EXTRA_DURATION_LIMIT, in seconds;
        // the result returns with request code 18.
        intent.putExtra("android.intent.extra.sizeLimit", 52428800);
        intent.putExtra("android.intent.extra.durationLimit", 15);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * 点击视频
     */
    public void openVideoPicker() {
        this.openAlbum(MimeType.ofVideo(), 1, videoType);
    }

    /**
     * 点击图片
     */
    public void openImagePicker() {
        this.openAlbum(MimeType.ofImage(), 9, imageType);
    }

    /**
     * 上传文件
     * @param file
     * @param imageVideoType
     * @param typeSub
     * @param upl
     */
    private void uploadFile(File file, String imageVideoType, int typeSub, UpListener upl) {
      // A null file short-circuits with a null result, which callers such as uploadVideoThenCall
      // treat as failure.
      if (file == null) {
          upl.onUploaded(null);
       return;
    }
       this.onScopeStart(infoHttpApi.uploadFile(file, imageVideoType, typeSub, new LifecycleCallback<FileDataBean>(this.activity) {
          @Override
          public void onSuccess(FileDataBean bean) {
             if (bean != null) {
                // Both images and videos take their URL from getImgUrl.
                upl.onUploaded(bean.getImgUrl());
             }

          }
           @Override
           public void onFailed(int code, String msg) {
                upl.onUploaded(null);
              }
         }));

         }
    /**
     * Uploads one path at a time: onImageUploaded adds the URL, removes index 0 and calls back
     * here, and once selectedPaths is empty the post is sent. Example: paths [p0, p1] upload p0,
     * then p1, and publish with [url0, url1].
     */
    private void publishWithImages(long circleId, String content, String inspectionType) {
     if (this.selectedPaths != null && !this.selectedPaths.isEmpty()) {
          File file = new File(this.selectedPaths.get(0));
        String fileType = "image";
          this.uploadFile(file, fileType, 1, imageUrl -> CommunityNewVM.this.onImageUploaded(circleId, content, inspectionType, imageUrl));
       } else {
          CommunityNew communityNew = new CommunityNew();
           communityNew.content = content;
          communityNew.postImgLists = this.imageUrls;
           communityNew.circleId = circleId;
          this.publishPost(communityNew);
     }
    }
    private void publishPost(CommunityNew communityNew) {
      // Hides any earlier loading dialog first so that only the publish dialog shows.
      this.activity.hideDialogLoading();
        this.activity.showDialogLoading(AppUtils.getString(R.string.yp));
        UserInfo user = LoginManager.getUserInfo();
        if (user != null) {
           // userId is filled only when logged-in user info exists.
           communityNew.userId = "" + user.getUid();
       }
       this.onScopeStart(communityHttpApi.publishPostV2(communityNew, this.activity.getVote(), new LifecycleCallback<CommunityPost>(this.activity) {

          @Override
          public void onSuccess(CommunityPost post) {
          // On success the draft keys are cleared and the screen finishes; isSubmitting stays set
          // because the screen is closing.
          CommunityNewVM.this.clearDraft();
           CommunityNewVM.this.activity.finish();
              CommunityNewVM.this.activity.hideDialogLoading();
               CommunityNewVM.this.activity.showToastMsgShort(AppUtils.getString(R.string.ys));
            }
             @Override
             public void onFailed(int code, String msg) {
                       // Clearing the flag lets the user tap publish again.
                       CommunityNewVM.this.isSubmitting = false;
                      CommunityNewVM.this.activity.hideDialogLoading();
                 CommunityNewVM.this.activity.showToastMsgShort(msg);
                     }
        }));
     }
    //视频的话加载Loading
    private void submitPost(long circleId, String content, String inspectionType) {
        // A second tap while an upload is running returns at once; the downstream failure
        // callbacks clear the flag.
        if (isSubmitting) {
            return;
        } else {
         isSubmitting = true;
        }
        if (isVideoMode) {
          this.activity.showDialogLoading(AppUtils.getString(R.string.y2));
          // videoPath is set by onMediaItemSelected or onFaceFrameReady. An existing file smaller
          // than 157286400 bytes takes useOriginal false; otherwise videoPath is copied into
          // localVideoPath and true is passed, so the same file is read either way.
          File videoFile = new File(videoPath);
            if (videoFile.exists() && videoFile.length() < 157286400L) {
              this.uploadVideoAndPublish(circleId, content, false);
           } else {
             this.localVideoPath = this.videoPath;
             this.uploadVideoAndPublish(circleId, content, true);
           }
       } else {
            this.activity.showDialogLoading(AppUtils.getString(R.string.yo));
           this.publishWithImages(circleId, content, inspectionType);
           }
     }
    private void uploadVideoAndPublish(long circleId, String content, boolean useOriginal) {
      // The size is measured before the cover upload and used only after the cover succeeds, to
      // choose an upload route.
      long videoSize = MediaUtils.getFileSize(new File(useOriginal ? this.localVideoPath : this.videoPath));
       this.uploadVideoThenCall(circleId, content, useOriginal, new Utils.Callback<CommunityNew>() {
           @Override
           public void onCall(CommunityNew communityNew) {
                   if (communityNew != null) {
                    // When MediaUtils.checkFileSize(videoSize, 3.0, "M") is true, the file is sent
                    // through uploadFile as "video" with typeSub 0; otherwise it goes through
                    // startUpload from UpFileVM.
                    if (MediaUtils.checkFileSize(videoSize, 3.0D, "M")) {
                       CommunityNewVM.this.compressedVideoPath = CommunityNewVM.this.videoPath.replace(".mp4", "_compress.mp4");



                           uploadFile(new File(CommunityNewVM.this.videoPath), "video", 0, videoUrl -> finishWithVideo(communityNew, videoUrl));
                  } else {
                          CommunityNewVM.this.startUpload(CommunityNewVM.this.videoPath, useOriginal, CommunityNewVM.this.activity, new LiveDataObserver<String>() {

                             @Override
                              public void onError(int code, String msg) {
                                   super.onError(code, msg);
                                       CommunityNewVM.this.activity.showToastMsgShort(AppUtils.getString(R.string.y6));
                                   CommunityNewVM.this.activity.hideDialogLoading();
                                  CommunityNewVM.this.isSubmitting = false;
                            }
                         @Override
                         public void onSuccess(String videoUrl) {
                                     // An empty URL is handled the same way as an error: toast,
                                     // hide loading and clear isSubmitting.
                                     if (TextUtils.isEmpty(videoUrl)) {
                                    CommunityNewVM.this.activity.showToastMsgShort(AppUtils.getString(R.string.y6));
                                 CommunityNewVM.this.activity.hideDialogLoading();
                              CommunityNewVM.this.isSubmitting = false;
                            } else {
                              communityNew.videoUrl = videoUrl;
                                 CommunityNewVM.this.publishPost(communityNew);
                                  }
                              }
                          });
                        }
                      }
        }
             // Applies the same empty-URL rule to the direct upload. On success it sets videoUrl
             // on a post that already carries the content, the circle and the cover URL.
             private void finishWithVideo(CommunityNew cm, String videoUrl) {
                    if (TextUtils.isEmpty(videoUrl)) {
                          CommunityNewVM.this.activity.showToastMsgShort(AppUtils.getString(R.string.y6));
                       CommunityNewVM.this.activity.hideDialogLoading();
                    CommunityNewVM.this.isSubmitting = false;
                     } else {
                   cm.videoUrl = videoUrl;
                     CommunityNewVM.this.publishPost(cm);
                   }
               }
           });
        }
    /**
     * 用审核返回的高亮内容替换输入框文本
     * @param editText
     * @param s
     */
    private void setEditText(EditText editText, SpannableString s) {
        // Setting a SpannableString keeps the inspection highlight spans in the editor.
        editText.setText(s);
    }

    /**
     * 获取视频图片
     * @param item
     */
    private void onFaceFrameReady(CommunityImageVideoItem item, File frameFile) {
        // Ends the asynchronous chain from onMediaItemSelected. Storing the frame on item.faceFile
        // means it is serialized with the draft.
        this.activity.hideDialogLoading();
        this.hasMedia = true;
        this.isVideoMode = true;
        this.videoPath = item.filePath;
        this.coverFile = frameFile;
        item.faceFile = frameFile;
        refreshMediaList();
    }
    private void onMediaItemSelected(CommunityImageVideoItem item) {
        if (item == null) {
            coverFile = null;
        } else {
            // An existing faceFile, such as one restored from a draft, sets the cover at once, but
            // a new frame is still extracted and replaces it.
            if (item.filePath != null && item.faceFile != null) {
                coverFile = item.faceFile;
                videoPath = item.filePath;
            }
            activity.showDialogLoading(AppUtils.getString(R.string.yr));
            MediaUtils.getVideoFrame(item.filePath, file -> CommunityNewVM.this.onFaceFrameReady(item, file));
        }
    }
    private void uploadVideoThenCall(long circleId, String content, boolean isCompressed, Utils.Callback<CommunityNew> callback) {
        // Uploads coverFile as "video" with typeSub 1. A null URL, including one caused by a null
        // coverFile, stops with a toast and clears isSubmitting; otherwise imgUrl is set and the
        // callback continues.
        CommunityNew newPost = new CommunityNew();
        newPost.content = content;
        newPost.circleId = circleId;
        this.uploadFile(this.coverFile, "video", 1, new UpListener() {
            @Override
            public void onUploaded(String imgUrl) {
                if (imgUrl == null) {
                    CommunityNewVM.this.activity.showToastMsgShort(AppUtils.getString(R.string.yk));
                    CommunityNewVM.this.activity.hideDialogLoading();
                    CommunityNewVM.this.isSubmitting = false;
                } else {
                    newPost.imgUrl = imgUrl;
                    callback.onCall(newPost);
                }

            }
        });
    }

    /**
     * 图片链接
     * @param circleId
     * @param content
     * @param inspectionType
     * @param imageUrl
     */
    private void onImageUploaded(long circleId, String content, String inspectionType, String imageUrl) {
        // A failure stops the chain, leaving the failed path at index 0 of selectedPaths and the
        // URLs uploaded so far in imageUrls.
        if (imageUrl == null) {
            activity.showToastMsgShort(AppUtils.getString(R.string.dv));
            activity.hideDialogLoading();
            isSubmitting = false;
        } else {
            imageUrls.add(imageUrl);
            selectedPaths.remove(0);
            publishWithImages(circleId, content, inspectionType);
        }
    }
    /**
     * 加载草稿中的图片视频集合
     */
    @NotNull
    public List<CommunityImageVideoItem> loadDraftItems() {
        // A missing file, a read or class error, or a null object all yield an empty list, so the
        // result is never null. The cast is unchecked and the element types are not verified.
        List<CommunityImageVideoItem> list = null;
        ObjectInputStream draftObjectInputStream = null;
        List draftVideoList = null;
        try {
            File draftCacheFile = new File(CACHE_FILE_PATH);
            draftObjectInputStream = new ObjectInputStream(new FileInputStream(draftCacheFile));
            draftVideoList = (List) draftObjectInputStream.readObject();
            if (draftVideoList == null) {
                list = new ArrayList<>();
            } else {
                list = draftVideoList;
            }
        } catch (IOException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        } finally {
            try {
                if (draftObjectInputStream != null) {
                    draftObjectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /*
    创建图片
     */
    private File createImageFile() {
        File newFile = null;
        // The prefix is "JPEG_" plus a timestamp; createTempFile appends a unique part and ".jpg",
        // so two captures in the same second still get distinct files. On IOException null is
        // returned.
        String str = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File externalFilesDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            newFile = File.createTempFile(str, ".jpg", externalFilesDir);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return newFile;
    }
    /*
    设置添加图片的点击监听
     */
    public void setAddImageListener(View.OnClickListener addImageListener) {
        // The listener runs just before the image-picker permission flow whenever the add item is
        // clicked; with null, only the flow runs.
        this.addImageClickListener = addImageListener;
    }
}
