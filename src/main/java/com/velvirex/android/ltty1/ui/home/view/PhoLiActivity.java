/*
 * Screen for writing a comment or post with text, emoji, up to a grid of picked images or one
 * compressed video, and publishing it through a view model picked by the intent's "type" extra.
 * Intent extras fill the request fields, and each media button checks permissions before opening
 * an AlbumVideoWrap picker. The selectImages result fills imageBeans for the grid, and the
 * selectVideo result compresses into videoFiles with a preview; each result clears the other kind.
 * Send debounces clicks, checks non-empty text through the view model, then submitComment and
 * sendComment choose one of three publish calls. LiveData results either finish with result code
 * 1001 or reset the submitting flag.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.SoftKeyBoardListener2;
import com.velvirex.android.baselib.data.EmojiDataProvider;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SoftInputUtils;
import com.velvirex.android.baselib.widget.chat.EmojiLayout;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.home.adapter.ChoiceImgAdapter;
import com.velvirex.android.ltty1.ui.home.bean.InfoPublishImgBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentReqBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentResBean;
import com.velvirex.android.ltty1.ui.home.utils.MediaUtils;
import com.velvirex.android.ltty1.ui.home.vm.PublishCommentVM;
import com.velvirex.android.ltty1.ui.home.vm.TopicPublishCommentVM;
import com.velvirex.android.ltty1.ui.home.widget.DeleteImgDialog;
import com.velvirex.android.ltty1.utils.CheckInspectionManager;
import com.velvirex.android.wrap.AlbumVideoCall;
import com.velvirex.android.wrap.AlbumVideoWrap;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;
import com.velvirex.android7.loglib.Logan;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoLiActivity extends BaseRefreshActivity {
    private EditText editText;
    private TextView sendView;
    private LinearLayout inputLayout;
    private ImageView emojiToggle;
    private EmojiLayout emojiLayout;
    /**
     * Int "type" extra read in initView; it is passed to checkContent, and a value of 1 selects
     * PublishCommentVM over TopicPublishCommentVM.
     */
    private int type;
    private PublishCommentVM viewModel;
    private PublishCommentReqBean commentReqBean;

    private String newsId;
    private String replyId;
    private String id;
    private String commentType;
    private String createdBy;
    private String createdDate;
    private String lastModifiedBy;
    private String lastModifiedDate;
    private String likeCount;
    private String mainCommentId;
    private String nickName;
    private String userId;
    private String resourceType;

    private ViewGroup rootLayout;

    private ImageView videoButton;
    private ImageView photoButton;
    /**
     * Both permissions are requested together for either media button, under request code 222 or
     * 299.
     */
    private String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Refilled on each permission check; only its size is read, and requestPermissions is still
     * given the whole permissions array.
     */
    private List<String> deniedPermissions = new ArrayList<>();

    /**
     * Picker items from the selectImages path; indexes line up with imageBeans so removeImage can
     * drop the same position from both.
     */
    private List<Item> videoItems = new ArrayList<>();
    private List<Item> photoItems = new ArrayList<>();
    /**
     * Backing list for the grid adapter; non-empty means the image path is in use, and pickPhoto
     * refuses while it is.
     */
    private List<InfoPublishImgBean> imageBeans = new ArrayList<>();
    private ChoiceImgAdapter photoAdapter;
    private RecyclerView photoRecycler;

    private RelativeLayout mediaLayout;
    private ImageView previewImage;
    private ImageView clearAllButton;
    /**
     * Filled only by addVideoFile: index 0 is the compressed file and index 1 is the picked
     * source, so a size of 2 means a video is ready to send.
     */
    private List<File> videoFiles = new ArrayList<>();
    private List<String> pendingPaths = new ArrayList<>();
    /**
     * Generation counter bumped whenever the video selection is cleared or replaced. A compression
     * callback captures the value at start and only adds its file if the counter is unchanged. For
     * example, picking sets it to 1 and the callback keeps 1; clearing before compression ends
     * makes it 2, so the late result is dropped.
     */
    private int videoRequestId = 0;

    /**
     * Collects the permissions not yet granted; if any are missing it asks under code 222, and the
     * answer comes back through onRequestPermissionsResult. Otherwise it opens the picker at once.
     */
    private void requestVideoPermissions() {
        deniedPermissions.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, 222);
            return;
        }
        pickVideo();
    }

    /**
     * Same check as requestVideoPermissions but under code 299, leading to pickPhoto.
     */
    private void requestPhotoPermissions() {
        deniedPermissions.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, 299);
            return;
        }
        pickPhoto();
    }

    /**
     * The margin lifts the input bar above the keyboard, and it is applied only while
     * keyboardShown is true. Callers must update that flag first, as onKeyboardChanged does;
     * otherwise the margin is forced to 0.
     */
    private void setInputBottomMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
        if (keyboardShown) {
            params.bottomMargin = margin;
        } else {
            params.bottomMargin = 0;
        }
        inputLayout.setLayoutParams(params);
    }

    private void hideSoftInput() {
        // Delegates to SoftInputUtils.showSoftInput with the edit text.
        SoftInputUtils.showSoftInput(editText);
    }

    /**
     * Drops the grid entry and the picker item at the same position, then rebinds the adapter and
     * hides the grid once it is empty. An out-of-range index throws IndexOutOfBoundsException,
     * which is caught and printed; if imageBeans was already shortened, the lists stay shifted.
     */
    final void removeImage(BaseQuickAdapter adapter, int position) {
        if (imageBeans.size() == 0) {
            return;
        }
        try {
            imageBeans.remove(position);
            videoItems.remove(position);
            adapter.replaceData(imageBeans);
            if (imageBeans.size() == 0) {
                photoRecycler.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void clearVideo() {
        // Nothing to clear when there is no file and no visible preview, so the counter is left
        // alone.
        if (videoFiles.size() == 0 && mediaLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Bumping the counter makes a compression still running discard its result.
        videoRequestId++;
        try {
            videoFiles.clear();
            photoItems.clear();
            mediaLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures how tall the text box should be. Under four lines it returns the full text height;
     * otherwise it returns the height of the last three lines, lineTop(lineCount) minus
     * lineTop(lineCount - 3). Compound padding is added in both cases. For example, 5 lines of
     * 40px each give 200 - 80 = 120px plus padding.
     */
    private int getEditTextHeight(TextView textView) {
        int lineCount = textView.getLineCount();
        int textHeight;
        int paddingPx;
        if (lineCount < 4) {
            textHeight = textView.getLayout().getLineTop(lineCount);
            paddingPx = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        } else {
            Layout layout = textView.getLayout();
            int previousLine = layout.getLineTop(lineCount - 3);
            int currentLine = layout.getLineTop(lineCount);
            textHeight = currentLine - previousLine;
            paddingPx = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        }
        return textHeight + paddingPx;
    }

    /**
     * Hides the keyboard but leaves keyboardShown unchanged, so the margin reset only takes effect
     * once a caller has already set the flag to false.
     */
    private void hideKeyboardAndReset() {
        SoftInputUtils.hideSoftInput(mContext);
        setInputBottomMargin(0);
    }

    private void onPhotoButtonClick(View view) {
        requestPhotoPermissions();
    }

    /**
     * Stores the flag before adjusting the margin because setInputBottomMargin reads it.
     */
    private void onKeyboardChanged(boolean visible, int height) {
        this.keyboardShown = visible;
        if (visible) {
            setInputBottomMargin(height);
        } else {
            hideKeyboardAndReset();
        }
    }

    /**
     * Reacts only to the child view with id rl5 and asks for confirmation before removing that
     * position. The listener is set after show(), so it is in place before any button can be
     * tapped.
     */
    private void onDeleteImageClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.rl5) {
            try {
                DeleteImgDialog dialog = new DeleteImgDialog(this, getResources().getString(R.string.kr));
                dialog.show();
                dialog.setListener(new DeleteImgDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        dialog.dismiss();
                        PhoLiActivity.this.removeImage(baseQuickAdapter, position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirmation dialog for dropping the whole video selection through clearVideo.
     */
    private void onClearAllClick(View view) {
        DeleteImgDialog dialog = new DeleteImgDialog(this, getResources().getString(R.string.k1));
        dialog.show();
        dialog.setListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void sure() {
                dialog.dismiss();
                PhoLiActivity.this.clearVideo();
            }
        });
    }

    private void onVideoPermissionRetry(View view) {
        requestVideoPermissions();
    }

    private void onPhotoPermissionRetry(View view) {
        requestPhotoPermissions();
    }

    /**
     * A null compression result adds nothing, so videoFiles stays empty and sendComment takes
     * neither the video branch nor the two-file branch. Otherwise the compressed file goes first,
     * then the first picked path, which is the order sendComment relies on.
     */
    private void addVideoFile(ArrayList<String> paths, File compressedVideo) {
        if (compressedVideo == null) {
            return;
        }
        videoFiles.add(compressedVideo);
        videoFiles.add(new File(paths.get(0)));
    }

    /**
     * Refused while a video is attached, keeping media kinds exclusive. It opens selectImages with
     * a count of 3, and the result goes to onVideoSelected.
     */
    private void pickVideo() {
        if (videoFiles.size() != 0) {
            ToastUtils.show(getResources().getString(R.string.k2));
            return;
        }
        AlbumVideoWrap.selectImages(this, 3, new AlbumVideoCall() {
            @Override
            public void cancel() {
            }

            @Override
            public void onResult(ArrayList<String> paths, ArrayList<Uri> uris, List<Item> items) {
                PhoLiActivity.this.onVideoSelected(paths, uris, items);
            }
        });
    }

    /**
     * Switches to the grid: it clears any video, bumps the counter, shows the recycler and hides
     * the preview. It then pairs paths[i] with uris[i] for every uri, so paths must be at least as
     * long as uris. videoItems now refers to the picker's own list.
     */
    private void onVideoSelected(ArrayList<String> paths, ArrayList<Uri> uris, List<Item> items) {
        if (photoItems != null) {
            photoItems.clear();
        }
        videoFiles.clear();
        videoRequestId++;
        imageBeans.clear();
        photoRecycler.setVisibility(View.VISIBLE);
        mediaLayout.setVisibility(View.GONE);
        videoItems = items;
        if (uris != null && uris.size() != 0 && paths != null && paths.size() != 0) {
            for (int i = 0; i < uris.size(); i++) {
                imageBeans.add(new InfoPublishImgBean(paths.get(i), uris.get(i)));
            }
            photoAdapter.replaceData(imageBeans);
        }
    }

    /**
     * Refused while grid images exist. It opens selectVideo with a count of 1, and the result goes
     * to onPhotoSelected.
     */
    private void pickPhoto() {
        if (imageBeans.size() != 0) {
            ToastUtils.show(getResources().getString(R.string.k2));
            return;
        }
        AlbumVideoWrap.selectVideo(this, 1, new AlbumVideoCall() {
            @Override
            public void cancel() {
            }

            @Override
            public void onResult(ArrayList<String> paths, ArrayList<Uri> uris, List<Item> items) {
                PhoLiActivity.this.onPhotoSelected(paths, uris, items);
            }
        });
    }

    /**
     * Switches to the single-preview layout and clears the grid state even when the result is
     * empty, which then leaves an empty visible preview.
     */
    private void onPhotoSelected(ArrayList<String> paths, ArrayList<Uri> uris, List<Item> items) {
        photoRecycler.setVisibility(View.GONE);
        imageBeans.clear();
        videoFiles.clear();
        videoRequestId++;
        mediaLayout.setVisibility(View.VISIBLE);
        if (videoItems != null) {
            videoItems.clear();
        }
        photoItems = items;
        if (uris == null || uris.size() == 0 || paths == null || paths.size() == 0) {
            return;
        }
        PhoLiActivity activity = this;
        // Captured after the bump above, so only this newest request can fill videoFiles.
        int requestId = videoRequestId;
        MediaUtils.compressVideo(paths.get(0), compressedVideo -> {
            if (requestId == activity.videoRequestId) {
                activity.addVideoFile(paths, compressedVideo);
            }
        });
        // The preview is loaded from the first uri right away; it does not wait for compression.
        ImgLoadUtil.loadImage(this, uris.get(0).toString(), previewImage);
    }

    /**
     * Set when a publish starts and cleared on each early exit and failure path, so repeated taps
     * cannot publish twice. On success the activity finishes instead.
     */
    private boolean submitting = false;

    /**
     * The content is trimmed for the emptiness test, but the 5000 limit is checked on the
     * untrimmed text. Text takes priority and goes out with any attached media. Media alone is
     * sent with empty content, and if there is neither text nor media a prompt is shown.
     */
    private void submitComment() {
        if (submitting) {
            return;
        }
        String content = editText.getText().toString().trim();
        int imageCount = imageBeans.size();
        if (!TextUtils.isEmpty(content)) {
            if (editText.getText().length() > 5000) {
                ToastUtils.show(getString(R.string.xn));
                return;
            }
            submitting = true;
            sendComment(content);
            return;
        }
        if (imageCount > 0 || videoFiles.size() > 0) {
            submitting = true;
            sendComment("");
            return;
        }
        ToastUtils.show(AppUtils.getString(R.string.ic));
    }

    /**
     * Copies every intent-derived field into the shared request bean and hands it to the view
     * model before choosing a publish call. A two-entry videoFiles list wins, then grid images,
     * then plain text. Results arrive through the LiveData observers set up in bindEvent.
     */
    private void sendComment(String content) {
        commentReqBean.setId(id);
        commentReqBean.setCommentType(commentType);
        commentReqBean.setContent(content);
        commentReqBean.setCreatedBy(createdBy);
        commentReqBean.setCreatedDate(createdDate);
        commentReqBean.setLastModifiedBy(lastModifiedBy);
        commentReqBean.setLastModifiedDate(lastModifiedDate);
        commentReqBean.setLikeCount(likeCount);
        commentReqBean.setMainCommentId(mainCommentId);
        commentReqBean.setNickName(nickName);
        commentReqBean.setUserId(userId);
        commentReqBean.setNewsId(newsId);
        commentReqBean.setReplyId(replyId);
        commentReqBean.setType(resourceType);

        viewModel.prepareRequest(commentReqBean);

        if (videoFiles != null && videoFiles.size() > 1) {
            File videoFile = videoFiles.get(1);
            // The size limit is checked on the source file at index 1: 50 * 1024 * 1024 =
            // 52,428,800 bytes. A missing file skips the check.
            if (videoFile != null && videoFile.exists() && videoFile.length() > 50 * 1024 * 1024) {
                ToastUtils.show(getString(R.string.yt));
                submitting = false;
                return;
            }
            showLoading();
            viewModel.publishWithImage(videoFiles.get(0), videoFiles.get(1), "image");
        } else if (imageBeans.size() > 0) {
            List<File> files = new ArrayList<>();
            for (InfoPublishImgBean bean : imageBeans) {
                String path = bean.getPath();
                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
            // Every bean had an empty path, so nothing is uploaded and the guard is released.
            if (files.size() == 0) {
                submitting = false;
                return;
            }
            showLoading();
            viewModel.publishWithImages(files, "image");
        } else {
            // Here no loading dialog is shown and submitting stays true.
            if (commentReqBean == null) {
                return;
            }
            showLoading();
            viewModel.publishComment(commentReqBean, null);
        }
        if (imageBeans != null && imageBeans.size() != 0) {
            for (InfoPublishImgBean bean : imageBeans) {
                Logan.log("===z", "mListPhotoData path = " + bean.getPath());
            }
        }
    }

    public void showLoading() {
        showDialogLoading();
    }

    /**
     * Code 0 shows the server message and code 1 shows a fixed string; other codes only hide the
     * loader. The guard is reset in all cases so the user can retry.
     */
    public void onCommentFailed(int code, String message) {
        hideDialogLoading();
        switch (code) {
            case 0:
                ToastUtils.show(message);
                break;
            case 1:
                ToastUtils.show(getString(R.string.iz));
                break;
        }
        submitting = false;
    }

    /**
     * Returns the created post to the caller under "return_data" with result code 1001.
     */
    public void onPostSucceeded(CommunityPost post) {
        hideDialogLoading();
        ToastUtils.show(getString(R.string.ys));
        Intent intent = new Intent();
        intent.putExtra("return_data", post);
        setResult(1001, intent);
        finish();
    }

    public void onCommentSucceeded(PublishCommentResBean response) {
        // Notifies listeners on "KEY_NEWS_COLLECTION" with this news id before returning the
        // response the same way as onPostSucceeded.
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).post(newsId);
        hideDialogLoading();
        ToastUtils.show(getString(R.string.ys));
        Intent intent = new Intent();
        intent.putExtra("return_data", response);
        setResult(1001, intent);
        finish();
    }

    @Override
    protected void bindEvent() {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text box closes the emoji panel so it does not compete with the
                // keyboard.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    emojiToggle.setSelected(false);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            // Extra 6dp added to the three-line height cap.
            int paddingPx = DensityUtil.dp2px(PhoLiActivity.this, 6f);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only for non-blank text.
                Editable editable = editText.getText();
                if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
                    sendView.setEnabled(true);
                } else {
                    sendView.setEnabled(false);
                }
                // From the fourth line on, the box's maximum height is pinned to the last three
                // lines plus padding, so it stops growing and scrolls instead; setMaxHeight is
                // skipped when the value is unchanged.
                if (editText.getLineCount() > 3) {
                    int maxHeight = getEditTextHeight(editText) + paddingPx;
                    if (editText.getMaxHeight() != maxHeight) {
                        editText.setMaxHeight(maxHeight);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        PhoLiActivity activity = this;
        photoButton.setOnClickListener(view -> {
            activity.onPhotoButtonClick(view);
        });

        // Tapping outside the input area, on the root, closes the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SoftKeyBoardListener2 softKeyBoardListener = new SoftKeyBoardListener2(this);
        softKeyBoardListener.addKeyBoardChangeListener((visible, height) -> {
            activity.onKeyboardChanged(visible, height);
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // Taps less than 1000 ms after the last accepted one are ignored.
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = now;
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // Non-empty text is first inspected; the callback's onError with code 200
                    // means the text passed and submission continues. Any other code shows a
                    // rejection toast.
                    viewModel.checkContent(type, content, PhoLiActivity.this, new CheckInspectionManager.InsCallBack() {
                        @Override
                        public void onError(int code) {
                            if (code == 200) {
                                submitComment();
                            } else {
                                ToastUtils.show("您发布的内容有广告嫌疑，请重新编辑");
                            }
                        }

                        @Override
                        public void onHighlighted(SpannableString string) {
                        }
                    });
                    return;
                }
                // Without text there is nothing to inspect, so it goes straight to the media-only
                // or empty checks in submitComment.
                submitComment();
            }
        });

        photoAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            activity.onDeleteImageClick(baseQuickAdapter, view, position);
        });

        clearAllButton.setOnClickListener(view -> {
            activity.onClearAllClick(view);
        });

        videoButton.setOnClickListener(view -> {
            requestVideoPermissions();
        });

        emojiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the keyboard up, hideKeyboardAndReset leaves keyboardShown true, so the
                // toggle becomes selected and the panel opens. With the panel open, it closes and
                // the soft input helper is called. Otherwise the panel opens.
                if (keyboardShown) {
                    hideKeyboardAndReset();
                    emojiToggle.setSelected(keyboardShown);
                    emojiLayout.setVisibility(emojiToggle.isSelected() ? View.VISIBLE : View.GONE);
                } else if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    emojiToggle.setSelected(false);
                    hideSoftInput();
                } else {
                    hideKeyboardAndReset();
                    emojiLayout.setVisibility(View.VISIBLE);
                    emojiToggle.setSelected(true);
                }
            }
        });

        // Both publish results share the failure handler; a comment result finishes with the
        // response, and a community post result finishes with the post.
        viewModel.publishCommentResult.observe(this, new LiveDataObserver<PublishCommentResBean>() {
            @Override
            public void onError(int code, String message) {
                onCommentFailed(code, message);
            }

            @Override
            public void onSuccess(PublishCommentResBean response) {
                onCommentSucceeded(response);
            }
        });
        viewModel.communityPostResult.observe(this, new LiveDataObserver<CommunityPost>() {
            @Override
            public void onError(int code, String message) {
                onCommentFailed(code, message);
            }

            @Override
            public void onSuccess(CommunityPost response) {
                onPostSucceeded(response);
            }
        });
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            // Forces portrait; a failure to set it is caught and printed.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Transparent window plus bottom dialog animations make the activity appear as a sheet
        // over the previous screen.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setWindowAnimations(R.style.dialog_bottom);
    }

    @Override
    public void finish() {
        // The root background is cleared before the exit animation so it does not linger while the
        // sheet slides out.
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        super.finish();
        // No enter animation for the next screen; this one leaves with info_dialog_exit.
        overridePendingTransition(0, R.anim.info_dialog_exit);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Without an intent every field stays null and is sent as null in the request bean.
        if (intent == null) {
            return;
        }
        newsId = intent.getStringExtra("news_id");
        replyId = intent.getStringExtra("reply_id");
        id = intent.getStringExtra("id");
        commentType = intent.getStringExtra("comment_type");
        createdBy = intent.getStringExtra("created_by");
        createdDate = intent.getStringExtra("created_date");
        lastModifiedBy = intent.getStringExtra("last_modified_by");
        lastModifiedDate = intent.getStringExtra("last_modified_date");
        likeCount = intent.getStringExtra("like_count");
        mainCommentId = intent.getStringExtra("main_comment_id");
        nickName = intent.getStringExtra("nick_name");
        userId = intent.getStringExtra("user_id");
        resourceType = intent.getStringExtra("RESOURCE_TYPE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs;
    }

    @Override
    protected void initData() {
        hideSoftInput();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initView() {
        editText = findView(R.id.r6g);
        sendView = findView(R.id.r64);
        inputLayout = findViewById(R.id.r6m);
        emojiToggle = findView(R.id.r2b);
        emojiLayout = findView(R.id.ent);
        emojiLayout.bindEditText(editText);
        videoButton = findView(R.id.r2j);
        photoButton = findView(R.id.r63);
        photoRecycler = findView(R.id.r6w);
        mediaLayout = findView(R.id.r6l);
        previewImage = findView(R.id.rlx);
        clearAllButton = findView(R.id.rl5);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new ChoiceImgAdapter(imageBeans);
        photoRecycler.setAdapter(photoAdapter);
        // Any value other than 1, including the default 0 when the extra is absent, selects
        // TopicPublishCommentVM.
        int commentType = getIntent().getIntExtra("type", 0);
        type = commentType;
        if (commentType != 1) {
            viewModel = getViewModel(TopicPublishCommentVM.class);
        } else {
            viewModel = getViewModel(PublishCommentVM.class);
        }
        // One bean is reused for every send; sendComment overwrites all its fields each time.
        commentReqBean = new PublishCommentReqBean();
        SoftInputUtils.attach(emojiToggle);
        rootLayout = findViewById(R.id.r4);
        findViewById(R.id.en6).setVisibility(View.VISIBLE);
    }

    /**
     * Set only by onKeyboardChanged and cleared in onPause. It decides whether
     * setInputBottomMargin keeps a margin and which branch the emoji toggle takes.
     */
    private boolean keyboardShown = false;
    private List<String> emojis = EmojiDataProvider.providerEmoji();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboardAndReset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes the emoji panel and clears the keyboard flag first, so
        // hideKeyboardAndReset drops the margin to 0.
        emojiLayout.setVisibility(View.GONE);
        emojiToggle.setSelected(false);
        keyboardShown = false;
        hideKeyboardAndReset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean denied = false;
        if (requestCode == 222) {
            for (int value : grantResults) {
                if (value == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                    break;
                }
            }
            if (denied) {
                PhoLiActivity activity = this;
                Snackbar.make(emojiLayout, "需要打开权限", Snackbar.LENGTH_LONG)
                        .setAction("打开", view -> {
                            activity.onVideoPermissionRetry(view);
                        }).show();
            } else {
                pickVideo();
            }
        } else if (requestCode == 299) {
            for (int value : grantResults) {
                if (value == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                    break;
                }
            }
            if (denied) {
                PhoLiActivity activity = this;
                Snackbar.make(emojiLayout, "需要打开权限", Snackbar.LENGTH_LONG)
                        .setAction("打开", view -> {
                            activity.onPhotoPermissionRetry(view);
                        }).show();
            } else {
                pickPhoto();
            }
        }
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    @Override
    protected void processClick(View v) {

    }
}
