/*
 * Runs a rich-text article publish screen. The publish base class supplies the title, labels,
 * cover and category, and this class connects the editor to PublishArticleVM and reacts to its
 * live data. Picked images go through insertImages and come back as insert states that place them
 * in the editor. When the view model's upload-image list arrives, a category is picked and the
 * files are uploaded. A successful upload rewrites the content with the returned URLs and calls
 * publishWithImages, and a successful result clears the draft and closes the screen.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.widget.chat.EmojiLayout;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.dialog.StringSelectDialog;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableLetterBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoPublishCategoryBean;
import com.velvirex.android.ltty1.ui.home.bean.InsertImageBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishArticleUpFilePostBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishVideoDataBean;
import com.velvirex.android.ltty1.ui.home.utils.EditDataUtil;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.utils.ProgressDialogUtil;
import com.velvirex.android.ltty1.ui.home.vm.PublishArticleVM;
import com.velvirex.android.ltty1.ui.home.widget.bfrich.RichTextEditor;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rich-text publish screen. It keeps a running character count for the editor and enables publish
 * only while the title is valid and the count is at most 5000. Unless publishing has finished or
 * the draft was discarded, a draft is saved when the screen pauses or the user confirms on exit.
 */
@Route(path = "/INFORMATION/STenBSetPsActivity")
public class STenBSetPsActivity extends PublishBaseActivity {
    /**
     * Holds the running character count that the shared watcher changes step by step, instead of
     * recounting the whole text.
     */
    private RichTextEditor editor;
    private ProgressDialog progressDialog;
    /**
     * Received in insert state 4 and disposed in onDestroy.
     */
    private Disposable disposable;
    private PublishArticleVM viewModel;
    /**
     * Rebuilt for each category list in showCategoryDialog, and showSelectDialog does nothing
     * while it is still null.
     */
    private StringSelectDialog stringSelectDialog;
    /**
     * Set only when the user discards on the exit dialog, because finish() then triggers onPause,
     * which would otherwise save the discarded draft again.
     */
    private boolean draftDiscarded;

    @Override
    public void initContentView() {
        this.editor = (RichTextEditor) findView(R.id.rme);
        // Needs viewModel to exist already, so initVM must run before this method.
        viewModel.bindEditor(editor);
        // Publish starts disabled until setupListeners or the watchers check the title and the
        // count.
        setPublishEnabled(false);
        bindEditTexts();
    }

    @Override
    public void onPreview() {
        // The preview is built from the editor's current serialized data, not from a saved draft.
        viewModel.preview(this, EditDataUtil.getEditData(editor));
    }

    @Override
    protected void onPublish() {
        viewModel.publish(getCoverInfo(), getTitleEditText(), editor, this, getTitleText(),
                EditDataUtil.getEditData(editor), getSelectedLabels(), getPublishExtra());
    }

    @Override
    protected void initEmojiLayout(EmojiLayout emoji) {
        EditText editText = getTitleEditText();
        // Delete acts on the title when it has focus and on the editor's field otherwise.
        emoji.setOnEmojiDeleteClickListener(v -> {
            if (!editText.hasFocus()) {
                deleteEmoji(editor.getEditText());
            } else {
                deleteEmoji(editText);
            }
        });
        // insertEmoji makes the same title-focus check to choose where the emoji goes.
        emoji.setOnEmojiClickListener(s -> insertEmoji(editText, s));
    }

    @Override
    public void initActionIcon(ImageView iv) {
        iv.setImageResource(R.drawable.e8m);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.wy;
    }

    /**
     * Does nothing when the subscription is null or already disposed, so calling it twice is
     * harmless.
     */
    private void dispose(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Removing before adding keeps at most one copy of the watcher on each field, so calling
     * bindEditTexts again does not count each keystroke twice.
     */
    private void bindTextWatcher(EditText editText) {
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
        }
    }

    private void observeSaveResult() {
        viewModel.getPublishResult().observe(this, data -> handleSaveResult(data));
    }

    private void observeInsertImage() {
        // Observes without a lifecycle owner, so callbacks can still arrive after the screen
        // closes, and handleInsertImage returns early in that case.
        viewModel.getInsertImageData().observeForever(this::handleInsertImage);
    }

    private void observeLoading() {
        // Only a true value shows the loading dialog; the result and error handlers hide it.
        viewModel.getLoading().observe(this, data -> handleLoading(data));
    }

    private void observeUpload() {
        // Publish stays unclickable while uploading is true.
        viewModel.uploading.observe(this, data -> handleUploadingChanged(data));
        // A non-empty image list opens the category dialog, whose selection starts the upload
        // whose result is handled below.
        viewModel.getUploadImages().observe(this, data -> handleCategories(data));
        viewModel.getUploadResult().observe(this, new LiveDataObserver<PublishArticleUpFilePostBean>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(getString(R.string.yf));
                hideDialogLoading();
            }

            @Override
            public void onSuccess(PublishArticleUpFilePostBean data) {
                // Only a successful upload goes on to publishing.
                if (data.isUpSuccess()) {
                    Map<String, String> map = data.getImgUrlMap();
                    Map<String, String> previewMap = data.getPreImgUrlMap();
                    // The content is rebuilt with the uploaded URLs from map, and the preview URL
                    // map goes along to publishWithImages.
                    String content = EditDataUtil.replaceImageUrls(editor, map);
                    viewModel.publishWithImages(getTitleText(), content,
                            getSelectedLabels(), getPublishExtra(), previewMap, map);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onBackClick() {
        showExitDialog();
    }

    /**
     * Both back paths reach this method, so leaving an edited screen always asks first.
     */
    private void showExitDialog() {
        String title = getTitleText();
        String content = EditDataUtil.getContent(editor);
        boolean isContentOk = EditDataUtil.hasContent(content);
        ArrayList<IndexLableLetterBean> banList = getSelectedLabels();
        // With no title, no content and no labels, the screen closes without a dialog and without
        // a draft.
        if (TextUtils.isEmpty(title) && !isContentOk && (banList == null || banList.size() == 0)) {
            finish();
            return;
        }
        CommonDialog dialog = new CommonDialog(this, "", getString(R.string.y1));
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                    // The flag must be set before finish() so that onPause skips saving.
                    draftDiscarded = true;
                    viewModel.clearDraft();
                    finish();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                    // The content was captured when the dialog opened, while the title, labels and
                    // category are read again at confirm time.
                    viewModel.saveDraft(getTitleText(), content,
                            "", "", getSelectedLabels(), getSelectedCategory());
                    finish();
                }
            }
        });
        dialog.show();
        // The confirm text is set after show().
        dialog.setSureText(getString(R.string.yv));
    }

    /**
     * Walks every descendant of rootLayout, gives each EditText the custom cursor and the shared
     * counting watcher, and is called again after images are inserted.
     */
    private void bindEditTexts() {
        // 找到所有子View,其中EditText添加文本监听
        // 获取所有子View
        List<View> allChildView = NavigateToDetailUtil.getAllChildViews(rootLayout);
        if (allChildView != null) {
            for (View mView : allChildView) {
                if (mView instanceof EditText) {
                    Log.e("===z", "allChildView = " + mView);
                    // 添加文本监听处理
                    EditText editText = (EditText) mView;
                    NavigateToDetailUtil.setCursorDrawable(editText,
                            R.drawable.ps);
                    bindTextWatcher(editText);
                }
            }
        }
    }

    private void showSelectDialog() {
        if (stringSelectDialog != null) {
            hideSoftInput();
            stringSelectDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * The selected position indexes both the name list and the id list, so it relies on
     * getCategoryNames and getCategoryIds returning the same order.
     */
    private void showCategoryDialog(List<InfoPublishCategoryBean> categoryList,
                                    final List<File> images) {
        List<String> mNameList = getCategoryNames(categoryList);
        List<String> mIdList = getCategoryIds(categoryList);
        stringSelectDialog = new StringSelectDialog();
        stringSelectDialog.setOptions(mNameList)
                .setTitle(getResources().getString(R.string.kk)).setOnSelectListener(new StringSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String option, int position) {
                viewModel.setCategoryId(mIdList.get(position));
                // Choosing a category uploads the images under the "image" type, and the result
                // arrives in the upload observer.
                viewModel.uploadFiles(images, "image");
            }
        });
        showSelectDialog();
    }

    private TextWatcher textWatcher;

    {
        // Built in an instance initializer, so it exists before any field is bound, while editor
        // is only read when a callback fires.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The count characters about to be replaced leave the tracked length, so
                // deleting 3 characters drops it by 3.
                if (count > 0) {
                    editor.setLength(editor.getLength() - count);
                    showContentLength(editor.getLength());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count new characters join the tracked length, so typing 2 characters adds
                // 2.
                if (count > 0) {
                    editor.setLength(editor.getLength() + count);
                    showContentLength(editor.getLength());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    boolean isTitleOk = isTitleValid();
                    s.toString();
                    // For example, a count of 5001 fails this check and disables publish even when
                    // the title is valid.
                    boolean isContentOk = editor.getLength() <= 5000;
                    if (isTitleOk && isContentOk) {
                        setPublishEnabled(true);
                    } else {
                        setPublishEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // Sets the starting counter and button state from the text the editor already holds, and
        // an empty editor keeps publish disabled.
        boolean isTitleOk = isTitleValid();
        String content = EditDataUtil.getText(editor);
        if (!TextUtils.isEmpty(content)) {
            // This uses the plain string length, while later updates come from the watcher's
            // step-by-step changes to the editor's length.
            int length = content.length();
            showContentLength(length);
            boolean isContentOk = length <= 5000;
            if (isTitleOk && isContentOk) {
                setPublishEnabled(true);
            } else {
                setPublishEnabled(false);
            }
        } else {
            setPublishEnabled(false);
        }
        if (titleView != null) {
            titleView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once the title reaches 5 characters, a visible title tip is hidden.
                    if (s.toString().length() >= 5 && titleTipView.getVisibility() == View.VISIBLE) {
                        titleTipView.setVisibility(View.GONE);
                    }
                    showContentLength(editor.getLength());
                    boolean isTitleOk = isTitleValid();
                    boolean isContentOk = editor.getLength() <= 5000;
                    // Unlike the content watcher, this also requires the title text to be
                    // non-empty.
                    if (!TextUtils.isEmpty(s.toString()) && isTitleOk && isContentOk) {
                        setPublishEnabled(true);
                    } else {
                        setPublishEnabled(false);
                    }
                }
            });
        }
        if (editor.getEditText() != null) {
            // Taps on the editor's field go to onContentEditClick.
            editor.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentEditClick();
                }
            });
        }
    }

    @Override
    public PublishVideoDataBean getPublishVideoData() {
        return viewModel.getPublishVideoData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 23 with an OK result and non-null data is handled.
        if (resultCode == Activity.RESULT_OK){

            if (data != null) {

                if (requestCode == 23) {

                    handleSelectedImage(data);
                }
            }
        }
    }

    private void handleSelectedImage(Intent data) {
        // The progress dialog stays up until insert state 3 or 4 dismisses it.
        progressDialog = ProgressDialogUtil.show(this, getString(R.string.yy));
        viewModel.insertImages(data);
    }

    private void handleSaveResult(LiveDataResult data) {
        hideDialogLoading();
        // Success clears the draft, posts true on the refresh event key for other screens, and
        // closes; failure shows the server message.
        if (data.isSuccess()) {
            ToastUtils.show(getString(R.string.ys));
            viewModel.clearDraft();
            LiveEventBus.get("REFRESH_MISSION_AUTHOR_LIST", Boolean.class).post(true);
            finish();
        } else {
            ToastUtils.show(data.getMessage());
        }
    }

    private void handleInsertImage(InsertImageBean bean) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // State 1 measures the editor, 2 inserts one image URL, 3 ends the batch, 4 stores the
        // disposable, and any other state is reported as an error.
        switch(bean.getState()) {
            case 1:
                // A spec of 0 means unspecified mode, which gives the editor a measured width that
                // state 2 uses as the image width.
                editor.measure(0, 0);
                break;
            case 2:
                String url = (String)bean.getData();
                editor.insertImage(url,editor.getMeasuredWidth(),false);

                break;
            case 3:
                ProgressDialogUtil.dismiss(progressDialog);
                // Focus moves to the editor's second field, and watchers are bound again for any
                // fields now in the layout.
                focusEditText(editor.getEditText2());
                bindEditTexts();
                break;
            case 4:
                disposable = (Disposable) bean.getData();
                ProgressDialogUtil.dismiss(progressDialog);
                break;
            default:
                ToastUtils.show(getString(R.string.yd));
                Throwable error = (Throwable) bean.getData();
                break;
        }
    }

    private void handleLoading(Boolean data) {
        if (data) {
            showDialogLoading();
        }
    }

    private void handleUploadingChanged(Boolean data) {
        if (data) {
            setPublishClickable(false);
        } else {
            setPublishClickable(true);
        }
    }

    /**
     * The raw list is cast to files, and nothing happens if there are no images or no categories.
     */
    private void handleCategories(List data) {
        if (data == null || data.size() == 0) {
            return;
        }
        final List<InfoPublishCategoryBean> categoryList = getCategoryList();
        if (categoryList == null || categoryList.size() == 0) {
            return;
        }
        showCategoryDialog(categoryList, (List<File>) data);
    }

    /**
     * When the title is not focused, the emoji goes into the editor's field at that field's
     * cursor.
     */
    private void insertEmoji(EditText editText, String emoji) {
        if (!editText.hasFocus()) {
            int selectionStart = editor.getEditText().getSelectionStart();
            //获取光标所在位置
            Editable edit = editor.getEditText().getEditableText();//获取EditText的文字
            if (edit != null){
                edit.insert(selectionStart, emoji);
            }
            return;
        }
        int selectionStart = editText.getSelectionStart();
        //获取光标所在位置
        Editable edit = editText.getEditableText();
        if (edit != null){
            edit.insert(selectionStart, emoji);
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Must run before initContentView, which calls bindEditor on this view model.
        viewModel = getViewModel(PublishArticleVM.class);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // setupListeners reads the editor, so the view must already be bound.
        setupListeners();
        observeInsertImage();
        observeLoading();
        observeUpload();
        observeSaveResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any image-insert work that is still running.
        dispose(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving is skipped after publishing, after a discard, or when title, content and labels
        // are all empty.
        if (!viewModel.isPublished() && !draftDiscarded) {
            // 缓存数据
            String title = getTitleText();
            String content = EditDataUtil.getContent(editor);
            boolean isContentOk = EditDataUtil.hasContent(content);
            ArrayList<IndexLableLetterBean> banList = getSelectedLabels();
            if (TextUtils.isEmpty(title) && !isContentOk && (banList == null || banList.size() == 0)) {
                return;
            }
            viewModel.saveDraft(getTitleText(), content, "",
                    "", getSelectedLabels(), getSelectedCategory());
        }
    }

    @Override
    public EditText getContentEditText() {
        // Returns null until initContentView has bound the editor.
        if (editor != null) {
            return editor.getEditText();
        }
        return null;
    }
}
