/*
 * Backs the anchor's post page by holding the picked media paths, mirroring them into the adapter
 * and sending the post. Pictures and a video exclude each other: selectedPaths holds up to nine
 * pictures or a single video, and isVideoMode says which, so every entry point checks both before
 * adding. Picker, camera and permission results come back through DoTActivity, which calls
 * openCamera, addCapturedPhoto, addVideoItem or the pickers, and every change to the list ends in
 * refreshMediaList so the adapter, hasMediaData and the page buttons stay in step. Publishing
 * uploads each file in turn and only then posts the text with the returned addresses; drafts live
 * in SpUtil under four keys.
 */
package com.velvirex.android.main.vm;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.AnchorPublish;
import com.velvirex.android.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.velvirex.android.baselib.utils.FileProvider7;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.activity.DoTActivity;
import com.velvirex.android.main.ui.adapter.AnchorPublishAdapter;
import com.velvirex.android.wrap.AlbumVideoCall;
import com.velvirex.android.wrap.AlbumVideoWrap;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The anchor's "发布动态" page: up to nine pictures or one video with the text, picked from the
 * album or taken with the camera, kept as a draft on leaving, and published by uploading the media
 * first and then posting the text with the uploaded addresses.
 */
public class AnchorPublishVM extends BaseViewModel {

    /** Request codes shared with DoTActivity: album pictures, camera photo, video album. */
    private static final int CODE_IMAGE_ALBUM = 8738;
    private static final int CODE_CAMERA = 4369;
    private static final int CODE_VIDEO_ALBUM = 273;
    /**
     * The two capture codes are only passed to startActivityForResult and are not handled by
     * checkPermissionsThen.
     */
    private static final int CODE_CAPTURE_PHOTO = 291;
    private static final int CODE_CAPTURE_VIDEO = 18;
    /**
     * Bounds the picker count, captured photos, album merges and whether the add tile is shown.
     */
    private static final int MAX_IMAGES = 9;
    /**
     * All three must be granted before checkPermissionsThen opens a picker or the camera.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final LiveHttpApi api = new LiveHttpApi();
    /** Whether any picture or video is picked; the send button listens to it. */
    public MutableLiveData<Boolean> hasMediaData = new MutableLiveData<>(false);

    private DoTActivity activity;
    private AnchorPublishAdapter adapter;
    private View.OnClickListener addImageListener;
    /**
     * Its order matches the adapter positions of the media tiles, so a delete tap's position
     * indexes it directly; the add tile always comes after them.
     */
    private final List<String> selectedPaths = new ArrayList<>();
    /**
     * True only while the list holds a video; every path that empties the list resets it.
     */
    private boolean isVideoMode;
    /**
     * Set by openCamera before the camera starts and read back through getCaptureFile when the
     * photo result arrives.
     */
    private File captureFile;
    /**
     * Set by publish and cleared only when the post succeeds or publishFailed runs.
     */
    private boolean publishing;

    public AnchorPublishVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Creates a new adapter on each call, so it must precede getAdapter; until it runs,
     * refreshMediaList returns without touching the page.
     */
    public void bindActivity(DoTActivity activity) {
        this.activity = activity;
        adapter = new AnchorPublishAdapter();
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    public AnchorPublishAdapter getAdapter() {
        return adapter;
    }

    public void setAddImageListener(View.OnClickListener listener) {
        this.addImageListener = listener;
    }

    /**
     * Empties the media list down to the add tile.
     */
    public void resetMedia() {
        selectedPaths.clear();
        isVideoMode = false;
        refreshMediaList();
    }

    /**
     * Puts the media of a saved draft back.
     */
    public void restoreDraft(List<String> paths, boolean isVideo, DoTActivity activity) {
        // The page instance is replaced too, so toasts and button updates reach the page now
        // showing.
        this.activity = activity;
        selectedPaths.clear();
        if (paths != null) {
            for (String path : paths) {
                // Drafts store paths only, so files deleted since saving are dropped without
                // notice.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    selectedPaths.add(path);
                }
            }
        }
        // For a video draft whose file was deleted the list ends empty and isVideoMode stays
        // false, which opens the pickers to pictures again.
        isVideoMode = isVideo && !selectedPaths.isEmpty();
        refreshMediaList();
    }

    /**
     * Whether leaving would lose something: text in the box or picked media.
     */
    public boolean hasContentOrMedia(DoTActivity activity) {
        // Whitespace-only text counts as empty, and the page passed in is read rather than the
        // stored field.
        return !selectedPaths.isEmpty() || activity.getInputText().trim().length() > 0;
    }

    /**
     * Asks whether to keep a draft; either way the page closes.
     */
    public void showExitDialog(DoTActivity activity) {
        ChoiceDialog dialog = new ChoiceDialog(activity, "是否保存草稿？");
        dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                dialog.dismiss();
                // The flag marks that a draft exists; the paths are stored as a Gson JSON array of
                // strings.
                SpUtil.putBoolean("anchordraftBoxHasData", true);
                SpUtil.putString("anchorInputTextContent", activity.getInputText());
                SpUtil.putString("anchorImageVideoItemsJson", new Gson().toJson(selectedPaths));
                SpUtil.putBoolean("AnchorisVideo", isVideoMode);
                activity.finish();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                // Declining also deletes any older draft, so a stale one is not restored next
                // time.
                clearDraft();
                activity.finish();
            }
        });
        dialog.show();
    }

    private void clearDraft() {
        SpUtil.putBoolean("anchordraftBoxHasData", false);
        SpUtil.remove("anchorInputTextContent");
        SpUtil.remove("anchorImageVideoItemsJson");
        SpUtil.remove("AnchorisVideo");
    }

    /**
     * False while a publish is on its way, so it cannot be sent twice.
     */
    public boolean canPublish() {
        return !publishing;
    }

    /**
     * Whether the soft keyboard covers part of the window: more than a quarter of the screen
     * height is hidden below the visible frame.
     */
    public boolean isKeyboardShown(View contentRoot) {
        Rect visible = new Rect();
        contentRoot.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentRoot.getRootView().getHeight();
        // Example: a 2000 px root view with the visible frame ending at 1400 hides 600 px, which
        // is more than 500, so the keyboard counts as shown.
        return screenHeight - visible.bottom > screenHeight / 4;
    }

    /**
     * Runs the picker or camera for the code once camera and storage may be used; otherwise asks
     * for them with the code, and DoTActivity calls back when they are granted.
     */
    public void checkPermissionsThen(int code) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only the permissions not yet granted are requested, and the code travels as the
            // request code so DoTActivity can call back with it.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
        } else if (code == CODE_VIDEO_ALBUM) {
            openVideoPicker();
        } else if (code == CODE_CAMERA) {
            openCamera();
        } else if (code == CODE_IMAGE_ALBUM) {
            openImagePicker();
        }
    }

    public void openImagePicker() {
        if (isVideoMode) {
            activity.showToastMsgShort("图片和视频不能同时发布");
            return;
        }
        // Example: with six pictures picked the album allows three more; at nine a toast is shown
        // instead.
        int left = MAX_IMAGES - selectedPaths.size();
        if (left <= 0) {
            activity.showToastMsgShort("最多选择" + MAX_IMAGES + "张图片");
            return;
        }
        AlbumVideoWrap.openImageAlbum(activity, left, new AlbumVideoCall() {
            @Override
            public void onResult(ArrayList<String> paths, ArrayList<Uri> uris, List<Item> items) {
                onAlbumSelected(items, paths, false);
            }

            @Override
            public void cancel() {
                // nothing picked: the list stays as it was
            }
        });
    }

    private void openVideoPicker() {
        // A video is refused once anything is picked, just as openImagePicker refuses pictures in
        // video mode.
        if (!selectedPaths.isEmpty()) {
            activity.showToastMsgShort("图片和视频不能同时发布");
            return;
        }
        AlbumVideoWrap.openVideoAlbum(activity, 1, new AlbumVideoCall() {
            @Override
            public void onResult(ArrayList<String> paths, ArrayList<Uri> uris, List<Item> items) {
                onAlbumSelected(items, paths, true);
            }

            @Override
            public void cancel() {
                // nothing picked: the list stays as it was
            }
        });
    }

    /**
     * Takes a photo into a new file of the app's pictures folder; the result comes back to
     * DoTActivity with code 291.
     */
    public void openCamera() {
        // Each call makes a new file and replaces the earlier captureFile.
        captureFile = createImageFile();
        if (captureFile == null) {
            activity.showToastMsgShort("无法创建图片文件");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The camera app writes into captureFile through a FileProvider7 content URI, and the
            // write-grant flag lets it do so.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(activity, captureFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, CODE_CAPTURE_PHOTO);
        }
    }

    /**
     * Records a video of at most 15 s and 50 MB; the result comes back with code 18.
     */
    public void openVideoCamera() {
        if (!selectedPaths.isEmpty()) {
            activity.showToastMsgShort("图片和视频不能同时发布");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 52428800L);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        activity.startActivityForResult(intent, CODE_CAPTURE_VIDEO);
    }

    public File getCaptureFile() {
        return captureFile;
    }

    public void addCapturedPhoto(String path, DoTActivity activity) {
        this.activity = activity;
        // A photo is ignored in video mode or once nine pictures are picked.
        if (TextUtils.isEmpty(path) || isVideoMode || selectedPaths.size() >= MAX_IMAGES) {
            return;
        }
        selectedPaths.add(path);
        refreshMediaList();
    }

    public void addVideoItem(String path) {
        if (TextUtils.isEmpty(path)) {
            activity.showToastMsgShort("视频获取失败");
            return;
        }
        // A video replaces whatever was picked before.
        selectedPaths.clear();
        selectedPaths.add(path);
        isVideoMode = true;
        refreshMediaList();
    }

    /**
     * Picked album media: a video replaces everything, pictures are added to those already picked.
     */
    public void onAlbumSelected(List<Item> items, List<String> paths, boolean hasVideo) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        if (hasVideo) {
            addVideoItem(paths.get(0));
            return;
        }
        for (String path : paths) {
            // Example: with seven picked and the album returning three paths, one of them already
            // present, two are added; anything past nine is dropped.
            if (selectedPaths.size() < MAX_IMAGES && !selectedPaths.contains(path)) {
                selectedPaths.add(path);
            }
        }
        isVideoMode = false;
        refreshMediaList();
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The add tile runs the page's listener first, then the permission check that opens the
        // image album.
        if (view.getId() == R.id.eow) {
            if (addImageListener != null) {
                addImageListener.onClick(view);
            }
            checkPermissionsThen(CODE_IMAGE_ALBUM);
        } else if (view.getId() == R.id.eke) {
            // The add tile's position equals the list size, so this range check keeps such a tap
            // from removing anything.
            if (position >= 0 && position < selectedPaths.size()) {
                selectedPaths.remove(position);
            }
            if (selectedPaths.isEmpty()) {
                isVideoMode = false;
            }
            refreshMediaList();
        }
    }

    /**
     * Rebuilds the list from the picked paths, with the add tile at the end while more pictures
     * fit.
     */
    private void refreshMediaList() {
        // Before binding or after release the paths still change, but nothing on screen is
        // updated.
        if (adapter == null) {
            return;
        }
        List<CommunityImageVideoItem> items = new ArrayList<>();
        for (String path : selectedPaths) {
            // Video entries carry no file size, while picture entries take the file's length on
            // disk.
            CommunityImageVideoItem item = isVideoMode
                    ? new CommunityImageVideoItem(0L, MimeType.MP4.toString(), 0L, 0L, 1002)
                    : new CommunityImageVideoItem(0L, MimeType.JPEG.toString(), new File(path).length(), 0L, 1001);
            item.filePath = path;
            items.add(item);
        }
        adapter.setNewData(items);
        // No add tile in video mode or at nine pictures, so nothing more can be tapped in.
        if (!isVideoMode && selectedPaths.size() < MAX_IMAGES) {
            adapter.addAddButton();
        }
        hasMediaData.setValue(!selectedPaths.isEmpty());
        if (activity != null) {
            activity.updateMediaButtons();
            activity.updateSendButton();
        }
    }

    /**
     * Uploads the media one by one, then posts. publishFlag is not used by the anchor post.
     */
    public void publish(long circleId, boolean publishFlag, String content, EditText editText) {
        if (publishing) {
            return;
        }
        UserInfo user = LoginManager.getUserInfo();
        if (user == null || user.getUid() == null) {
            activity.showToastMsgShort("请先登录");
            return;
        }
        publishing = true;
        activity.showDialogLoading(isVideoMode ? "视频上传中..." : "发布中...");
        AnchorPublish post = new AnchorPublish();
        post.content = content;
        post.userId = String.valueOf(user.getUid());
        post.circleId = (int) circleId;
        // The queue is a copy, so uploads consume it while the picked list stays intact for a
        // retry.
        uploadNext(post, new ArrayList<>(selectedPaths), new ArrayList<>());
    }

    private void uploadNext(AnchorPublish post, List<String> pending, List<String> uploaded) {
        // Example: pictures a, b and c give three uploads in order, postImgLists "u1,u2,u3" and
        // imgUrl u1; with nothing picked the post goes out at once with an empty list and no
        // imgUrl.
        if (pending.isEmpty()) {
            if (isVideoMode) {
                post.videoUrl = uploaded.isEmpty() ? null : uploaded.get(0);
            } else {
                post.postImgLists = TextUtils.join(",", uploaded);
                post.imgUrl = uploaded.isEmpty() ? null : uploaded.get(0);
            }
            submit(post);
            return;
        }
        // Taking the head of the queue and recursing from onSuccess keeps one upload in flight at
        // a time.
        File file = new File(pending.remove(0));
        onScopeStart(api.uploadFileScoped(file, isVideoMode ? "video" : "image", isVideoMode ? 0 : 1,
                new ScopeCallback<FileDataBean>(this) {
                    @Override
                    public void onSuccess(FileDataBean bean) {
                        // A reply without an address is treated as a failed upload.
                        if (bean == null || TextUtils.isEmpty(bean.getImgUrl())) {
                            onFailed(-1, "上传失败，请重试");
                            return;
                        }
                        uploaded.add(bean.getImgUrl());
                        uploadNext(post, pending, uploaded);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // A failure stops the chain; the next publish starts again from the first
                        // file because it copies the list afresh.
                        publishFailed(TextUtils.isEmpty(errorMsg) ? "上传失败，请重试" : errorMsg);
                    }
                }));
    }

    private void submit(AnchorPublish post) {
        onScopeStart(api.publishPost(post, new ScopeCallback<CommunityPost>(this) {
            @Override
            public void onSuccess(CommunityPost result) {
                publishing = false;
                // The draft is cleared only after the server accepts the post.
                clearDraft();
                if (activity != null) {
                    activity.hideDialogLoading();
                    activity.showToastMsgShort("发布成功");
                    activity.finish();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                publishFailed(TextUtils.isEmpty(errorMsg) ? "发布失败，请重试" : errorMsg);
            }
        }));
    }

    private void publishFailed(String message) {
        // Resetting the flag lets canPublish allow another attempt.
        publishing = false;
        if (activity != null) {
            activity.hideDialogLoading();
            activity.showToastMsgShort(message);
        }
    }

    /**
     * The page is gone: drop it and its adapter.
     */
    public void release() {
        // Later network callbacks check activity for null, and a null adapter turns
        // refreshMediaList into a no-op.
        activity = null;
        adapter = null;
    }

    private File createImageFile() {
        // createTempFile adds a unique part and the .jpg suffix after this time-based prefix.
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        try {
            // The file goes into the app's own external pictures folder; on IOException null is
            // returned and openCamera shows a toast.
            return File.createTempFile(name, ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
