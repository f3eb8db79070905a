/*
 * Drives a publish screen for a video post: a video picked through the view model, or a restored
 * draft, plays in a card, and the user types body text next to the title, labels and category held
 * by the base class. initVM must run before initContentView, because initContentView uses the view
 * model and presenter it creates. Publishing goes through PublishVideoVM.submit; when it posts an
 * upload bean, a category dialog picks a nav id and calls publishVideo, and a successful save
 * result clears the draft, posts a refresh event and closes the screen. Leaving by back or pause
 * saves a draft unless every input is empty, the user discarded it, or the post was published.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.widget.chat.EmojiLayout;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.presenter.PlayPresenter;
import com.velvirex.android.ltty1.ui.dialog.StringSelectDialog;
import com.velvirex.android.ltty1.ui.home.bean.FileVideoUriPathBean;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableLetterBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoPublishCategoryBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoUpVideoFileBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishVideoDataBean;
import com.velvirex.android.ltty1.ui.home.bean.VideoUpBean;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.vm.PublishVideoVM;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

// 发布页，包括视频、标题、正文、分区等输入区域。
@Route(path = "/INFORMATION/ColActivity")
public class ColActivity extends PublishBaseActivity {

    private CardView playerCard;
    private ImageView clearButton;
    private DKVideoView videoView;
    private EditText contentEditText;
    private TextView counterView;
    private PlayPresenter playPresenter;
    private StringSelectDialog categoryDialog;
    private View emptyView;
    private PublishVideoVM publishViewModel;
    /**
     * Together with videoUri, this holds the current video; both are set to "" when the clear
     * button is tapped, and they are what hasVideo and saveDraft receive.
     */
    private String videoPath;
    private String videoUri;
    /**
     * Set only by the exit dialog's cancel branch, so that the onPause that follows finish() does
     * not save again the draft that was just cleared.
     */
    private boolean draftDiscarded;

    @Override
    public int getContentLayoutId() {
        return R.layout.gk;
    }

    @Override
    public void initContentView() {
        this.clearButton = (ImageView) findView(R.id.r6s);
        this.playerCard = (CardView) findView(R.id.r6k);
        this.videoView = (DKVideoView) findView(R.id.r6p);
        this.contentEditText = (EditText) findView(R.id.r6q);
        this.emptyView = findView(R.id.ri);
        // Publish starts disabled; bindTextWatchers and its watchers recompute it from the title
        // and content.
        setPublishEnabled(false);
        this.counterView = getWordCountView();
        // Relies on initVM having already created playPresenter; a null presenter here would
        // throw.
        this.playPresenter.setup(this, videoView, true);
        // Runs last so the player card and content field exist before a saved video and text are
        // put back into them.
        restoreDraft();
    }

    /**
     * Creates the view model and the presenter that initContentView and the observers in bindEvent
     * depend on.
     */
    @Override
    protected void initVM() {
        super.initVM();
        this.publishViewModel = getViewModel(PublishVideoVM.class);
        this.publishViewModel.setOwner(this);
        this.playPresenter = new PlayPresenter();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        bindClearButton();
        // Each observer reacts to one LiveData from the view model; they are bound to this
        // activity as lifecycle owner, so callbacks stop when it is destroyed.
        observeVideoFile();
        observeLoading();
        observeViewModel();
        observeSaveResult();
        bindTextWatchers();
        if (contentEditText != null) {
            contentEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentEditClick();
                }
            });
        }
    }

    private void observeSaveResult() {
        publishViewModel.getPublishResult().observe(this, this::onSaveResult);
    }

    private void observeViewModel() {
        publishViewModel.uploadingState.observe(this, this::onProgressChanged);
        publishViewModel.getVideoUpData().observe(this, this::onUploadBeanChanged);
        publishViewModel.getUploadFileResult().observe(this, this::onUploadStateChanged);
    }

    private void observeLoading() {
        publishViewModel.getLoading().observe(this, this::handleLoading);
    }

    /**
     * Only shows the loading dialog; it is hidden again in onUploadStateChanged on a non-zero
     * state and in onSaveResult.
     */
    private void handleLoading(Boolean loading) {
        if (loading) {
            showDialogLoading();
        }
    }

    private void observeVideoFile() {
        publishViewModel.getSelectedVideo().observe(this, this::onVideoFileSelected);
    }

    private void onVideoFileSelected(FileVideoUriPathBean event) {
        if (event == null) {
            return;
        }
        // The path and uri are stored even when loadVideo declines to play them (empty path or
        // null uri), so hasVideo and drafts still see them.
        videoPath = event.getPath();
        String uri = event.getUri();
        videoUri = uri;
        loadVideo(uri, videoPath);
        focusEditText(contentEditText);
    }

    private void bindClearButton() {
        clearButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hides the player without stopping the presenter; emptying both fields is what
                // makes exit and autosave treat the post as having no video.
                setCardVisible(false);
                videoUri = "";
                videoPath = "";
            }
        });
    }

    @Override
    public void openMediaSelector() {
        publishViewModel.selectVideo(this);
    }

    private void confirmExit() {
        // The values read here are captured by the dialog callbacks, so sure() saves exactly what
        // was on screen when the dialog opened.
        String content = contentEditText.getText().toString().trim();
        String title = getTitleText();
        ArrayList<IndexLableLetterBean> labels = getSelectedLabels();
        InfoPublishCategoryBean category = getSelectedCategory();
        // With nothing entered the screen closes at once, with no dialog and no draft write.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && !publishViewModel.hasVideo(videoPath, videoUri) && (labels == null || labels.size() == 0) && category == null) {
            finish();
            return;
        }
        CommonDialog confirmDialog = new CommonDialog(this, "", getString(R.string.y1));
        confirmDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    // Sure keeps the draft and leaves; the onPause that finish() triggers may then
                    // save it a second time with the same values.
                    publishViewModel.saveDraft(title, content, videoPath, videoUri, labels, category);
                    finish();
                }
            }

            @Override
            public void cancel() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    draftDiscarded = true;
                    // Cancel discards: the flag blocks the autosave in onPause and clearDraft
                    // removes any draft saved earlier.
                    publishViewModel.clearDraft();
                    finish();
                }
            }
        });
        confirmDialog.show();
        // The sure button text is set after show().
        confirmDialog.setSureText(getString(R.string.yv));
    }

    @Override
    public void onBackClick() {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void initEmojiLayout(EmojiLayout emojiLayout) {
        // Delete targets the title while it has focus and the body otherwise, matching how
        // insertEmojiText picks its target.
        final EditText emojiInput = getTitleEditText();
        emojiLayout.setOnEmojiDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!emojiInput.hasFocus()) {
                    deleteEmoji(contentEditText);
                } else {
                    deleteEmoji(emojiInput);
                }
            }
        });
        emojiLayout.setOnEmojiClickListener(emoji -> insertEmojiText(emojiInput, emoji));
    }

    // 插入到有焦点的输入框，否则插入正文
    private void insertEmojiText(EditText emojiInput, String emoji) {
        int selectionStart;
        Editable editableText;
        if (!emojiInput.hasFocus()) {
            selectionStart = contentEditText.getSelectionStart();
            editableText = contentEditText.getEditableText();
            if (editableText != null) {
                editableText.insert(selectionStart, emoji);
            }
        } else {
            selectionStart = emojiInput.getSelectionStart();
            editableText = emojiInput.getEditableText();
            if (editableText != null) {
                editableText.insert(selectionStart, emoji);
            }
        }
    }

    @Override
    protected void onPublish() {
        // Sends the trimmed body, not the raw text, with the current video path and uri; a cleared
        // video goes out as two empty strings.
        publishViewModel.submit(getCoverInfo(), getTitleEditText(), contentEditText, this, getTitleText(), contentEditText.getText().toString().trim(), videoPath, videoUri, getSelectedLabels(), getPublishExtra());
    }

    private void onProgressChanged(Boolean uploading) {
        // A false value does nothing here; publish is not made clickable again by this observer.
        if (uploading) {
            setPublishClickable(false);
        }
    }

    private void onUploadBeanChanged(VideoUpBean bean) {
        List<InfoPublishCategoryBean> categories;
        // The category dialog opens only when the bean is present and the category list has at
        // least one entry; otherwise nothing is published from here.
        if (bean != null && (categories = getCategoryList()) != null && categories.size() != 0) {
            showCategorySelect(categories, bean);
        }
    }

    private void onUploadStateChanged(InfoUpVideoFileBean event) {
        if (event != null) {
            Logan.log("tester2", "infoUpVideoFileBean.getState():" + event.getState());
            // State 0 counts as no error; any other state hides the loading dialog and shows a
            // toast with the event data appended to the message.
            if (event.getState() != 0) {
                hideDialogLoading();
                ToastUtils.show(getString(R.string.ir) + event.getData().toString());
            }
        }
    }

    private void onSaveResult(Boolean success) {
        hideDialogLoading();
        // On success the draft is cleared before finish(), and a refresh flag is posted on the
        // bus; on failure the screen stays open with a toast.
        if (success) {
            ToastUtils.show(getString(R.string.ys));
            publishViewModel.clearDraft();
            LiveEventBus.get("REFRESH_MISSION_AUTHOR_LIST", Boolean.class).post(true);
            finish();
            return;
        }
        ToastUtils.show(getString(R.string.yf));
    }

    @Override
    public void initActionIcon(ImageView coverView) {
        coverView.setImageResource(R.drawable.e83);
    }

    // 仅在路径非空且 uri 不为 null 时播放并记录
    private void loadVideo(String videoUri, String videoPath) {
        // Example: path "/a.mp4" with a null uri plays nothing and leaves the card as it was.
        if (!TextUtils.isEmpty(videoPath) && videoUri != null) {
            setCardVisible(true);
            if (playPresenter != null) {
                playPresenter.play(videoPath, videoUri, "");
            }
            this.videoUri = videoUri;
            this.videoPath = videoPath;
        }
    }

    /**
     * Only the video and the body text are restored here; a null draft leaves the screen empty.
     */
    private void restoreDraft() {
        PublishVideoDataBean draft = publishViewModel.getDraft();
        if (draft == null) {
            return;
        }
        String uri = draft.getUri();
        String path = draft.getPath();
        loadVideo(uri, path);
        contentEditText.setText(draft.getContent());
    }

    @Override
    public EditText getContentEditText() {
        return contentEditText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are left to the base class.
        if (requestCode == 5091) {
            publishViewModel.handleVideoResult(resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playPresenter != null) {
            // Playback is paused on every pause, before the autosave check.
            playPresenter.pause();
        }
        // Autosave is skipped once published or discarded, or when title, content, video, labels
        // and category are all empty.
        if (!publishViewModel.isPublished() && !draftDiscarded) {
            String content = contentEditText.getText().toString().trim();
            String title = getTitleText();
            ArrayList<IndexLableLetterBean> labels = getSelectedLabels();
            InfoPublishCategoryBean category = getSelectedCategory();
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && !publishViewModel.hasVideo(videoPath, videoUri) && (labels == null || labels.size() == 0) && category == null) {
                return;
            }
            publishViewModel.saveDraft(title, content, videoPath, videoUri, labels, category);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playPresenter != null) {
            playPresenter.release();
        }
    }

    /**
     * Names and nav ids are both built from the same list, so a selected position indexes the
     * matching nav id; the upload bean is captured for the callback.
     */
    private void showCategorySelect(List<InfoPublishCategoryBean> categories, VideoUpBean upBean) {
        List<String> options = getCategoryNames(categories);
        List<String> navIds = getNavIds(categories);
        categoryDialog = new StringSelectDialog();
        categoryDialog.setOptions(options)
                .setTitle(getResources().getString(R.string.kk))
                .setOnSelectListener(new StringSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String selectText, int position) {
                        String navId = navIds.get(position);
                        // The nav id is set on the view model before publishVideo runs, so the
                        // publish uses the chosen category.
                        publishViewModel.setNavId(navId);
                        publishViewModel.publishVideo(upBean.getTitle(), upBean.getContent(), upBean.getVideoFaceFile(), upBean.getVideoFile(), upBean.getType(), upBean.getParamTagsList(), "");
                    }
                });
        showCategoryDialog();
    }

    private void showCategoryDialog() {
        if (categoryDialog != null) {
            // The soft keyboard is closed first so it does not stay over the dialog.
            hideSoftInput();
            categoryDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public PublishVideoDataBean getPublishVideoData() {
        return publishViewModel.getDraft();
    }

    private void setCardVisible(boolean visible) {
        if (visible) {
            playerCard.setVisibility(View.VISIBLE);
        } else {
            playerCard.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void bindTextWatchers() {
        // The initial state is computed once from the trimmed content: publish needs non-empty
        // content of at most 5000 characters and isTitleValid().
        boolean hasResource = isTitleValid();
        String content = contentEditText.getText().toString().trim();
        boolean enabled = true;
        if (!TextUtils.isEmpty(content)) {
            // Example: a body trimmed to 5000 characters keeps publish enabled when the title is
            // valid; 5001 disables it.
            showContentLength(content.length());
            if (!(content.length() <= 5000)) {
                enabled = false;
            }
            if (hasResource && enabled) {
                setPublishEnabled(true);
            } else {
                setPublishEnabled(false);
            }
        } else {
            setPublishEnabled(false);
        }
        TextView textView = titleView;
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The title tip is hidden once the title reaches 5 characters, and it is not
                    // shown again here.
                    if (s.toString().length() >= 5 && titleTipView.getVisibility() == View.VISIBLE) {
                        titleTipView.setVisibility(View.GONE);
                    }
                    // The watchers measure the untrimmed body, unlike the initial check, so a body
                    // made only of spaces counts as non-empty once edited.
                    String currentContent = contentEditText.getText().toString();
                    showContentLength(currentContent.length());
                    boolean titleEnabled = isTitleValid();
                    boolean contentEnabled = currentContent.length() <= 5000;
                    if (!TextUtils.isEmpty(currentContent) && titleEnabled && contentEnabled) {
                        setPublishEnabled(true);
                    } else {
                        setPublishEnabled(false);
                    }
                }
            });
        }
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter updates on every change, before afterTextChanged recomputes the
                // publish state.
                String value = s.toString();
                showContentLength(value.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the title watcher: non-empty, at most 5000 characters, and a valid
                // title.
                boolean contentEnabled = s.toString().length() <= 5000;
                boolean titleEnabled = isTitleValid();
                if (!TextUtils.isEmpty(s.toString()) && contentEnabled && titleEnabled) {
                    setPublishEnabled(true);
                } else {
                    setPublishEnabled(false);
                }
            }
        });
    }
}
