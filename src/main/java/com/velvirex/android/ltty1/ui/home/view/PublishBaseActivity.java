/*
 * Shared frame for the publish screens. initView loads the common layout and puts the subclass
 * body into the middle frame. It then sets up the label row and emoji panel, lets the subclass
 * find its views, and restores the draft, in that order. bindEvent wires every button. initData
 * fetches the category and label options that the two picker dialogs read. The chosen labels,
 * category and cover stay in this activity, and subclasses read them through the getters when they
 * publish. Preview, back and media picking have default behaviour that subclasses may override.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirex.android.baselib.widget.chat.EmojiLayout;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.dialog.StringSelectDialog;
import com.velvirex.android.ltty1.ui.home.adapter.TagCommitAdapter;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableLetterBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoPublishCategoryBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishVideoDataBean;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 资讯发布页（图文、视频）的公共部分：标题和标题提示、正文字数、封面、标签、分区、表情面板、
 * 预览和发布按钮。子类把自己的正文布局放进页面中间，并决定发布做什么。
 * 草稿里的标题、标签和分区在这里恢复，正文和视频由子类恢复。
 */
public abstract class PublishBaseActivity extends SystemBarActivity {
    /**
     * 正文插图的请求码，结果由图文发布页处理
     */
    protected static final int REQUEST_INSERT_IMAGE = 23;
    /**
     * Request code for the cover picker. onActivityResult here reacts only to this code; other
     * results just go to super.
     */
    private static final int REQUEST_COVER = 4097;
    /**
     * 标题至少 5 个字才能发布
     */
    private static final int TITLE_MIN_LENGTH = 5;
    /**
     * Used only as the bound shown in the word counter, for example length 120 shows "120/5000".
     */
    private static final int CONTENT_MAX_LENGTH = 5000;
    /**
     * showLabelDialog will not open once this many labels are selected, so the picker alone can
     * add at most 3.
     */
    private static final int LABEL_MAX_COUNT = 3;

    /**
     * 放子类正文布局的容器
     */
    protected ViewGroup rootLayout;
    protected EditText titleView;
    protected TextView titleTipView;
    private TextView wordCountView;
    private TextView publishView;
    private TextView previewView;
    private ImageView backView;
    private ImageView actionIcon;
    private ImageView mediaView;
    private ImageView emojiToggle;
    private EmojiLayout emojiLayout;
    private TextView categoryView;
    private TextView labelAddView;
    private RecyclerView labelRecycler;
    /**
     * Built on the selectedLabels list itself, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private TagCommitAdapter labelAdapter;

    /**
     * Both option loads from initData are added to disposables so onDestroy can drop them
     * together.
     */
    private final InfoHttpApi infoHttpApi = new InfoHttpApi();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The same instance is shown by labelAdapter and returned by getSelectedLabels, so outside
     * changes appear after a notify.
     */
    private final ArrayList<IndexLableLetterBean> selectedLabels = new ArrayList<>();
    /**
     * labelOptions and categoryList stay empty until their loads succeed, and the matching dialog
     * does nothing while its list is empty.
     */
    private final List<IndexLableLetterBean> labelOptions = new ArrayList<>();
    private final List<InfoPublishCategoryBean> categoryList = new ArrayList<>();
    /**
     * Changed only through setSelectedCategory, which keeps it and the category text in step; null
     * means nothing is chosen.
     */
    private InfoPublishCategoryBean selectedCategory;
    /**
     * Stays null until a cover is picked in onActivityResult.
     */
    private File coverFile;

    /**
     * 子类正文的布局，放在标题下面
     */
    public abstract int getContentLayoutId();

    /**
     * 正文布局已放进页面，子类在这里找自己的控件
     */
    public abstract void initContentView();

    /**
     * 正文的输入框；表情、焦点都用它
     */
    public abstract EditText getContentEditText();

    /**
     * 草稿；没有时为 null
     */
    public abstract PublishVideoDataBean getPublishVideoData();

    /**
     * 点发布且按钮可用时调用
     */
    protected abstract void onPublish();

    /**
     * 表情面板的点击和删除交给子类，决定插进标题还是正文
     */
    protected abstract void initEmojiLayout(EmojiLayout emoji);

    /**
     * 封面图的默认图
     */
    public abstract void initActionIcon(ImageView iv);

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_base;
    }

    @Override
    protected void initView() {
        backView = findView(R.id.publish_back);
        previewView = findView(R.id.publish_preview);
        publishView = findView(R.id.publish_submit);
        titleView = findView(R.id.publish_title);
        titleTipView = findView(R.id.publish_title_tip);
        wordCountView = findView(R.id.publish_word_count);
        actionIcon = findView(R.id.publish_cover);
        mediaView = findView(R.id.publish_media);
        emojiToggle = findView(R.id.publish_emoji);
        emojiLayout = findView(R.id.publish_emoji_layout);
        categoryView = findView(R.id.publish_category);
        labelAddView = findView(R.id.publish_label_add);
        labelRecycler = findView(R.id.publish_labels);
        FrameLayout contentLayout = findView(R.id.publish_content);
        // attachToRoot true adds the inflated body directly into the frame; rootLayout then points
        // at that frame.
        LayoutInflater.from(this).inflate(getContentLayoutId(), contentLayout, true);
        rootLayout = contentLayout;

        labelAdapter = new TagCommitAdapter(selectedLabels, true);
        labelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        labelRecycler.setAdapter(labelAdapter);
        // The emoji panel starts hidden; toggleEmojiLayout and onContentEditClick change it later.
        emojiLayout.setVisibility(View.GONE);
        // The default icon set here is replaced by the chosen image once a cover is picked.
        initActionIcon(actionIcon);
        initEmojiLayout(emojiLayout);
        initContentView();
        restoreDraft();
    }

    /**
     * 草稿里的标题、标签和分区放回页面
     */
    private void restoreDraft() {
        PublishVideoDataBean draft = getPublishVideoData();
        if (draft == null) {
            return;
        }
        if (!TextUtils.isEmpty(draft.getTitle())) {
            titleView.setText(draft.getTitle());
        }
        if (draft.getLabels() != null) {
            // Draft labels are appended as they are, without the duplicate or count checks that
            // showLabelDialog applies.
            selectedLabels.addAll(draft.getLabels());
            labelAdapter.notifyDataSetChanged();
        }
        if (draft.getCategory() != null) {
            // The draft category is shown even before categoryList has loaded, because it is not
            // looked up in that list.
            setSelectedCategory(draft.getCategory());
        }
    }

    @Override
    protected void bindEvent() {
        backView.setOnClickListener(v -> onBackClick());
        previewView.setOnClickListener(v -> onPreview());
        publishView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The keyboard is hidden before the subclass publish starts, so it does not cover
                // any dialog or progress that follows.
                hideSoftInput();
                onPublish();
            }
        });
        actionIcon.setOnClickListener(v -> openCoverSelector());
        mediaView.setOnClickListener(v -> openMediaSelector());
        emojiToggle.setOnClickListener(v -> toggleEmojiLayout());
        categoryView.setOnClickListener(v -> showSectionDialog());
        labelAddView.setOnClickListener(v -> showLabelDialog());
        // Tapping a child view of a label removes that label. The bounds check ignores positions
        // that no longer exist in the list.
        labelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position >= 0 && position < selectedLabels.size()) {
                selectedLabels.remove(position);
                labelAdapter.notifyDataSetChanged();
            }
        });
        titleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip shows while a started title is still too short.
                if (s.length() > 0 && s.length() < TITLE_MIN_LENGTH) {
                    titleTipView.setVisibility(View.VISIBLE);
                } else {
                    titleTipView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Categories and labels load in parallel. On failure only a toast appears and the list
        // keeps its previous content.
        disposables.add(infoHttpApi.loadPublishCategories(new ApiCallback<List<InfoPublishCategoryBean>>() {
            @Override
            public void onSuccess(List<InfoPublishCategoryBean> result) {
                // The list is cleared first so that a repeated load replaces it instead of
                // appending; a null result leaves it empty.
                categoryList.clear();
                if (result != null) {
                    categoryList.addAll(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                showToastMsgShort(msg);
            }
        }));
        disposables.add(infoHttpApi.loadPublishLabels(new ApiCallback<List<IndexLableLetterBean>>() {
            @Override
            public void onSuccess(List<IndexLableLetterBean> result) {
                labelOptions.clear();
                if (result != null) {
                    labelOptions.addAll(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                showToastMsgShort(msg);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending loads, so their callbacks do not fill the lists of a finished
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * 返回键和左上角返回；默认直接关闭
     */
    public void onBackClick() {
        finish();
    }

    /**
     * 预览：默认把标题和正文文字显示在弹窗里
     */
    public void onPreview() {
        // A subclass may return no edit text; the preview then shows an empty body under the
        // trimmed title.
        EditText content = getContentEditText();
        CommonDialog dialog = new CommonDialog(this, getTitleText(),
                content == null ? "" : content.getText().toString(), true);
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 底栏的媒体按钮；默认从相册选图插进正文（REQUEST_INSERT_IMAGE），视频发布页改为选视频
     */
    public void openMediaSelector() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // When several images are chosen, the result usually comes back as ClipData rather than a
        // single data URI.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_INSERT_IMAGE);
    }

    private void openCoverSelector() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every condition must hold. A cancel, a null intent or a missing URI leaves the previous
        // cover in place.
        if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // If the URI cannot be turned into a file path, the result is ignored and coverFile
            // keeps its old value.
            String path = PathUtils.getPath(this, uri);
            if (path != null) {
                coverFile = new File(path);
                Glide.with(this).load(coverFile).into(actionIcon);
            }
        }
    }

    /**
     * 点正文输入框时收起表情面板
     */
    protected void onContentEditClick() {
        emojiLayout.setVisibility(View.GONE);
    }

    private void toggleEmojiLayout() {
        // Opening the panel hides the keyboard first so the two do not stack. Closing the panel
        // does not bring the keyboard back.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
        } else {
            hideSoftInput();
            emojiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删掉输入框光标前的一个字符（表情按一个字符处理）
     */
    protected void deleteEmoji(EditText editText) {
        if (editText == null) {
            return;
        }
        // Sending both the down and the up event forms one full Delete press, handled by the edit
        // text like a backspace from the keyboard.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * 让输入框获得焦点、光标放到最后并弹出键盘
     */
    protected void focusEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        // The cursor is placed after the last character so that typing continues at the end.
        editText.setSelection(editText.length());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A window token from the focused view is needed. When nothing has focus, the keyboard is
        // left as it is.
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public EditText getTitleEditText() {
        return titleView;
    }

    public String getTitleText() {
        // Leading and trailing spaces are removed. For example, "  goal " becomes "goal", whose
        // length of 4 is below 5.
        return titleView.getText().toString().trim();
    }

    /**
     * 标题够长（至少 5 个字）才能发布
     */
    protected boolean isTitleValid() {
        return getTitleText().length() >= TITLE_MIN_LENGTH;
    }

    public TextView getWordCountView() {
        return wordCountView;
    }

    /**
     * 显示正文字数和上限
     */
    protected void showContentLength(int length) {
        // For example, 37 gives "37/5000"; the number is not limited here.
        wordCountView.setText(length + "/" + CONTENT_MAX_LENGTH);
    }

    protected void setPublishEnabled(boolean enabled) {
        // Disabling changes the button's enabled state; onMultiClick can still run the subclass
        // publish only when the button accepts clicks.
        publishView.setEnabled(enabled);
    }

    /**
     * 上传中时设为 false，避免重复发布
     */
    protected void setPublishClickable(boolean clickable) {
        // Unlike setPublishEnabled, this only stops the button from taking taps; its enabled state
        // stays as it is.
        publishView.setClickable(clickable);
    }

    /**
     * 选的封面图；没选时为 null
     */
    public File getCoverInfo() {
        return coverFile;
    }

    public ArrayList<IndexLableLetterBean> getSelectedLabels() {
        // Returns the live list rather than a copy, so callers see later edits and their own edits
        // reach the adapter.
        return selectedLabels;
    }

    /**
     * 页面上选的分区；没选时为 null
     */
    public InfoPublishCategoryBean getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * 公共部分随发布一起提交的字段：页面上选的分区
     */
    public Map<String, Object> getPublishExtra() {
        // A new map is made on each call. It is empty when no category is chosen, otherwise it
        // holds the keys categoryId and navId.
        Map<String, Object> extra = new HashMap<>();
        if (selectedCategory != null) {
            extra.put("categoryId", selectedCategory.getId());
            extra.put("navId", selectedCategory.getNavId());
        }
        return extra;
    }

    public List<InfoPublishCategoryBean> getCategoryList() {
        return categoryList;
    }

    /**
     * This method and the two below keep the input order, so index i refers to the same category
     * in all three lists.
     */
    public List<String> getCategoryNames(List<InfoPublishCategoryBean> categories) {
        List<String> names = new ArrayList<>();
        for (InfoPublishCategoryBean category : categories) {
            names.add(category.getName());
        }
        return names;
    }

    public List<String> getCategoryIds(List<InfoPublishCategoryBean> categories) {
        List<String> ids = new ArrayList<>();
        for (InfoPublishCategoryBean category : categories) {
            ids.add(category.getId());
        }
        return ids;
    }

    public List<String> getNavIds(List<InfoPublishCategoryBean> categories) {
        List<String> navIds = new ArrayList<>();
        for (InfoPublishCategoryBean category : categories) {
            navIds.add(category.getNavId());
        }
        return navIds;
    }

    private void setSelectedCategory(InfoPublishCategoryBean category) {
        selectedCategory = category;
        categoryView.setText(category.getName());
    }

    private void showSectionDialog() {
        // The dialog is not shown until categories have loaded.
        if (categoryList.isEmpty()) {
            return;
        }
        hideSoftInput();
        new StringSelectDialog().setOptions(getCategoryNames(categoryList))
                .setTitle(getResources().getString(R.string.kk))
                .setSelectedValue(selectedCategory == null ? null : selectedCategory.getName())
                .setOnSelectListener((value, position) -> setSelectedCategory(categoryList.get(position)))
                .show(getSupportFragmentManager());
    }

    /**
     * 选一个标签加进已选；已选过的不重复加，最多 LABEL_MAX_COUNT 个
     */
    private void showLabelDialog() {
        // Returns silently when there are no options yet, or when 3 labels are already chosen.
        if (labelOptions.isEmpty() || selectedLabels.size() >= LABEL_MAX_COUNT) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (IndexLableLetterBean label : labelOptions) {
            names.add(label.getLable());
        }
        hideSoftInput();
        new StringSelectDialog().setOptions(names)
                .setTitle(getResources().getString(R.string.kk))
                .setOnSelectListener((value, position) -> {
                    // The names were built from labelOptions in order, so position maps straight
                    // back to the label.
                    IndexLableLetterBean label = labelOptions.get(position);
                    for (IndexLableLetterBean selected : selectedLabels) {
                        // Labels are compared by id with a null-tolerant equals; a match returns
                        // early, so a duplicate is never added.
                        if (TextUtils.equals(selected.getId(), label.getId())) {
                            return;
                        }
                    }
                    selectedLabels.add(label);
                    labelAdapter.notifyDataSetChanged();
                })
                .show(getSupportFragmentManager());
    }
}
