/*
 * Drives a compose screen for a post made of text (capped at 5000 characters) plus either images
 * or a video, with an emoji panel below the input. initVM creates the AnchorPublishVM and binds it
 * to this activity. initView, initData and bindEvent all read viewModel, so initVM has to run
 * before them. initView finds the views and takes the media adapter from the view model. initData
 * restores any draft saved through SpUtil. bindEvent wires touches, clicks and text changes to
 * panel visibility and the send button state. A global layout listener tracks keyboard visibility
 * in keyboardVisible, which the emoji button and hideKeyboard both read; it is attached in
 * onResume and removed in onPause and onDestroy.
 */
package com.velvirex.android.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.data.EmojiDataProvider;
import com.velvirex.android.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.velvirex.android.baselib.utils.SoftInputUtils;
import com.velvirex.android.baselib.utils.utils.softkey.KPSwitchFSPanelLinearLayout;
import com.velvirex.android.baselib.utils.utils.softkey.KeyboardUtil;
import com.velvirex.android.baselib.utils.utils.softkey.StatusBarHeightUtil;
import com.velvirex.android.baselib.widget.chat.EmojiLayout;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.UriUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.adapter.AnchorPublishAdapter;
import com.velvirex.android.main.vm.AnchorPublishVM;
import com.velvirex.android.main.widget.GridSpacingItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发布DoT页面
 */
@Route(path = "/LIVE/DoTActivity")
public class DoTActivity extends BaseRefreshActivity {
    private AnchorPublishVM viewModel;
    private RecyclerView mediaList;
    private EditText contentInput;
    private AnchorPublishAdapter mediaAdapter;
    private View headerView;
    private TextView wordCountView;
    private ImageView emojiToggleButton;
    private View contentRoot;
    private ImageView videoButton;
    private ImageView imageButton;
    private KPSwitchFSPanelLinearLayout panelLayout;
    private ConstraintLayout rootLayout;
    private EmojiLayout emojiLayout;
    private int emojiLayoutHeight;
    private TextView sendButton;
    private List<String> emojiList = EmojiDataProvider.providerEmoji();
    /**
     * Created in initData, attached to contentRoot in onResume and removed in hideKeyboard; it
     * stays null until initData runs, which is why hideKeyboard checks it.
     */
    private KeyboardOnGlobalChangeListener keyboardListener;
    /**
     * Read from the launching intent's "circleId" extra (-1 when absent) and passed unchanged to
     * publish.
     */
    private long circleId;
    private boolean publishFlag = false;
    /**
     * Last keyboard state the layout listener saw; it starts false and changes only when the
     * listener detects a transition.
     */
    private boolean keyboardVisible;

    /**
     * Registered in initView for the "event_start_capture_video" action and unregistered in
     * onDestroy; each such broadcast asks the view model to open the video camera.
     */
    private BroadcastReceiver captureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            viewModel.openVideoCamera();
        }
    };

    private void focusInputAndShowKeyboard() {
        contentInput.setFocusable(true);
        contentInput.requestFocus();
        // The Timer fires once after 200 ms on its own thread and cancels itself first so that
        // thread ends; it skips showing the keyboard if the activity is already finishing.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (isFinishing()) {
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(contentInput, 0);
            }
        }, 200);
    }

    /**
     * Gives the view model the click listener it uses for adding images; each such click hides the
     * bottom panel.
     */
    private void bindAddImageListener() {
        //照片的点击事件处理 添加+加号按钮
        viewModel.setAddImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanelOnClick(v);
            }
        });
    }

    private void hidePanelOnClick(View v) {
        if (panelLayout.getVisibility() == View.VISIBLE) panelLayout.setVisibility(View.GONE);
    }


    @SuppressLint("ClickableViewAccessibility")
    private boolean showPanelOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && panelLayout.getVisibility() == View.GONE)
            panelLayout.setVisibility(View.VISIBLE);
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean hidePanelOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && panelLayout.getVisibility() == View.VISIBLE)
            panelLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * Same branch as onBackPressed. When viewModel.hasContentOrMedia is true it calls showExitDialog instead of finishing, so
     * keep the two paths in step.
     */
    private void handleCloseClick(View v) {
        if (viewModel.hasContentOrMedia(this)) {
            viewModel.showExitDialog(this);
        } else {
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindEvent() {
        // This rule counts any text, whitespace included, and ignores canPublish, unlike
        // updateSendButton; whichever runs last decides the button state.
        viewModel.hasMediaData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean value) {
                sendButton.setEnabled(((value || getInputText().length() > 0)));
            }
        });
        bindAddImageListener();
        //编辑框点击事件
        contentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return showPanelOnTouch(v, event);
            }
        });
        mediaList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return hidePanelOnTouch(v, event);
            }
        });
        findViewById(R.id.ewg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCloseClick(v);
            }
        });
        sendButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Exactly 5000 characters is still allowed; anything longer shows a toast and does
                // not publish.
                if (contentInput.getText().length() > 5000) {
                    showToastMsgShort("字数超5000，请调整后重试");
                    return;
                } else {
                    viewModel.publish(circleId, publishFlag, getInputText(), contentInput);
                }
            }
        });
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows 5000 minus the length, so it only appears as a negative
                // number, e.g. 5003 characters shows "-3"; INVISIBLE keeps its layout space when
                // hidden.
                if (s.length() > 5000) {
                    wordCountView.setVisibility(View.VISIBLE);
                    wordCountView.setText((5000 - s.length()) + "");
                } else {
                    wordCountView.setVisibility(View.INVISIBLE);
                }
                // Every text change re-checks the send button, so clearing the text can disable it
                // again.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Lets emoji taps from the emoji layout go into contentInput.
        emojiLayout.bindEditText(contentInput);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    @Override
    public int getLayoutId() {
        return R.layout.xf;
    }


    /**
     * 设置图片或者视频的alpha
     */
    public void updateMediaButtons() {
        // Decided by the first item's type. 1002 disables both buttons. 1001 disables video, and
        // image stays enabled while there are fewer than 9 items; at exactly 9 it stays enabled
        // only if the last item has type 1003. Above 9, image is disabled. Any other first type
        // enables both. For example, 9 items ending in a 1003 item keep image enabled, and 9 items
        // of type 1001 disable it.
        try {
            if (mediaAdapter.getData() == null || mediaAdapter.getData().isEmpty()) {
                videoButton.setEnabled(true);
                imageButton.setEnabled(true);
            } else {
                CommunityImageVideoItem item = mediaAdapter.getItem(0);
                if (item == null) {
                    videoButton.setEnabled(true);
                    imageButton.setEnabled(true);
                } else {
                    if (item.getItemType() == 1002) {
                        //如果有视频,即禁用视频和图片按钮
                        videoButton.setEnabled(false);
                        imageButton.setEnabled(false);
                    } else if (item.getItemType() == 1001) {
                        //如果添加的是图片
                        videoButton.setEnabled(false);
                        if (mediaAdapter.getData().size() < 9) {
                            //添加图片的数量没有超过最大的9个，即打开图片按钮
                            imageButton.setEnabled(true);
                        } else if (mediaAdapter.getData().size() == 9) {
                            //如果添加的图片刚刚满9个，判断最后一个是否是加号按钮，如果是就打开图片按钮，否则不能添加图片
                            CommunityImageVideoItem lastItem = mediaAdapter.getItem(mediaAdapter.getData().size() - 1);
                            if (lastItem.getItemType() == 1003) {
                                imageButton.setEnabled(true);
                            } else {
                                imageButton.setEnabled(false);
                            }
                        } else {
                            imageButton.setEnabled(false);
                        }


                    } else {
                        videoButton.setEnabled(true);
                        imageButton.setEnabled(true);
                    }
                }
            }
            // Alpha then mirrors the enabled state; exceptions are caught and printed, so a
            // failure leaves the buttons as they were.
            updateImageAlpha(videoButton);
            updateImageAlpha(imageButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片alpha不同
     */
    private void updateImageAlpha(ImageView imageView) {
        if (imageView.isEnabled()) {
            imageView.setImageAlpha(255);
        } else {
            // 76 out of 255 draws a disabled button at about 30% opacity.
            imageView.setImageAlpha(76);
        }
    }

    /**
     * Enabled when the trimmed text is non-empty or viewModel.hasContentOrMedia is true, and viewModel.canPublish is also
     * true. Text that is only whitespace does not count.
     */
    public void updateSendButton() {
        try {
            // Exceptions are printed and swallowed, so if this throws the button keeps its
            // previous state.
            boolean enableFlag = contentInput.getText().toString().trim().length() > 0 || viewModel.hasContentOrMedia(this);
            enableFlag = enableFlag && viewModel.canPublish();
            sendButton.setEnabled(enableFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {
        // -1 is the fallback when the launching intent has no "circleId" extra.
        if (getIntent() != null) circleId = getIntent().getLongExtra("circleId", -1);
        // resetMedia runs before any draft is restored, so restored items are added after the
        // reset rather than being cleared by it.
        viewModel.resetMedia();
        //判断是否有草稿
        boolean hasDraft = SpUtil.getBoolean("anchordraftBoxHasData");
        // The draft text is applied only when non-empty, with the cursor placed at its end. Media
        // paths are stored as a JSON list of strings and parsed with Gson. restoreDraft runs only
        // for a non-empty list, and it is given the stored "AnchorisVideo" flag.
        if (hasDraft) {
            String text = SpUtil.getString("anchorInputTextContent", "");
            if (!TextUtils.isEmpty(text)) {
                contentInput.setText(text);
                contentInput.setSelection(text.length());
            }
            boolean isVideo = SpUtil.getBoolean("AnchorisVideo");
            String imagePath = SpUtil.getString("anchorImageVideoItemsJson", "");
            if (!TextUtils.isEmpty(imagePath)) {
                List<String> dates = new Gson().fromJson(imagePath, new TypeToken<List<String>>() {
                }.getType());
                if (dates != null && !dates.isEmpty()) {
                    viewModel.restoreDraft(dates, isVideo, this);
                }
            }
        }
        // Only created here; onResume is what attaches it, so keyboard tracking starts once the
        // activity resumes.
        keyboardListener = new KeyboardOnGlobalChangeListener();
        // Called last so that restored draft text or media can enable the send button.
        updateSendButton();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(getStatusBarColor()).navigationBarColor(R.color.white).init();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorPublishVM.class);
        viewModel.bindActivity(this);
    }

    @Override
    protected void initView() {
        // Paired with unregisterReceiver in onDestroy.
        IntentFilter captureVideoFilter = new IntentFilter("event_start_capture_video");
        registerReceiver(captureReceiver, captureVideoFilter);
        StatusBarHeightUtil.fitStatusBar(findViewById(R.id.q8), getStatusHeight());
        rootLayout = findViewById(R.id.ezj);
        rootLayout.setOnClickListener(this);
        headerView = findViewById(R.id.qx);
        wordCountView = findViewById(R.id.enz);
        contentInput = findViewById(R.id.enc);
        mediaList = findViewById(R.id.enr);
        // A three-column grid; the decoration is given the same span count of 3.
        mediaList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mediaList.addItemDecoration(new GridSpacingItemDecoration(3, 6, false));
        mediaAdapter = viewModel.getAdapter();
        mediaList.setAdapter(mediaAdapter);
        // The window's content view; the keyboard listener watches its layout passes and hands it
        // to isKeyboardShown.
        contentRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        //点击的表情按钮
        emojiToggleButton = findViewById(R.id.oc);
        imageButton = findViewById(R.id.en2);
        videoButton = findViewById(R.id.en6);
        emojiToggleButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        panelLayout = findViewById(R.id.eno);
        emojiLayout = findViewById(R.id.ent);
        // Posting defers the read until after layout, so getHeight returns the measured height
        // rather than 0; that height is restored whenever the keyboard goes away.
        emojiLayout.post(new Runnable() {
            @Override
            public void run() {
                recordEmojiLayoutHeight();
            }
        });
        TextView f_title = findViewById(R.id.ew4);
        f_title.setText("发布动态");
        //发布按钮
        sendButton = findViewById(R.id.ewm);
        SoftInputUtils.attach(emojiToggleButton);
        // Runs at the end of initView, once contentInput has been found.
        focusInputAndShowKeyboard();
    }

    private void recordEmojiLayoutHeight() {
        emojiLayoutHeight = emojiLayout.getHeight();
    }

    public String getInputText() {
        return contentInput.getText().toString();
    }


    public void hidePanel() {
        panelLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only when the result of viewModel.isKeyboardShown differs from keyboardVisible, so repeated layout
     * passes do nothing. While that result is true, the emoji layout is sized from KeyboardUtil.
     * Otherwise it gets back its measured height.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            boolean displayEmojiLayout = viewModel.isKeyboardShown(contentRoot);
            if (displayEmojiLayout != keyboardVisible) {
                // The emoji button is selected exactly when the keyboard is not shown.
                emojiToggleButton.setSelected(!displayEmojiLayout);
                if (displayEmojiLayout) {
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                    }
                    keyboardVisible = true;
                } else {
                    keyboardVisible = false;
                }
                // The height is set before the layout is made visible again. When the keyboard is
                // shown, the panel is first synced and then the layout takes the keyboard-based
                // height; otherwise it takes the height recorded after first layout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                if (displayEmojiLayout) {
                    KeyboardUtil.syncPanelHeight(DoTActivity.this, panelLayout);
                    params.height = KeyboardUtil.getValidPanelHeight(DoTActivity.this);
                } else {
                    params.height = emojiLayoutHeight;
                }
                emojiLayout.setLayoutParams(params);
                emojiLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return true;
    }


    @Override
    protected void processClick(View v) {
        // The emoji button shows the keyboard when keyboardVisible is false and hides it
        // otherwise, then flips its own selected state and always makes the panel visible. The
        // layout listener later sets the selected state from the real keyboard state.
        if (v.getId() == R.id.oc) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            if (!keyboardVisible) {
                imm.showSoftInput(contentInput, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
            }
            emojiToggleButton.setSelected(!emojiToggleButton.isSelected());
            panelLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.en2) {
            // 8738 is also the request code for which onRequestPermissionsResult opens the image
            // picker once every permission is granted.
            viewModel.checkPermissionsThen(8738);
        } else if (v.getId() == R.id.en6) {
            viewModel.checkPermissionsThen(273);
        }
    }

    private void requestInputFocusDelayed(final EditText editText) {
        // Waits 500 ms before focusing and toggling the keyboard.
        editText.postDelayed(new Runnable() {

            @Override
            public void run() {
                showKeyboardForInput(editText);
            }
        }, 500);
    }

    private void showKeyboardForInput(EditText editText) {
        // 设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // 请求获得焦点
        editText.requestFocus();
        // 调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state instead of forcing it open, and the
        // panel is shown in either case.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        panelLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, cancelled ones included, so focus always comes back to the input.
        requestInputFocusDelayed(contentInput);
        if (resultCode == RESULT_OK) { //操作成功
            switch (requestCode) {
                // The album result gives both the selected items and their paths. The send button
                // is enabled when at least one path was returned or there is any text. Whether any
                // item is a video goes to onAlbumSelected along with both lists.
                case 4660:
                    if (data != null) {
                        List<Item> mSelectedItems = Matisse.obtainItemResult(data);
                        List<String> otherFileList = Matisse.obtainPathResult(data);
                        boolean hasVideo = false;
                        // hasVideo becomes true as soon as any selected item's isVideo() returns true.
                        for (Item item : mSelectedItems) {
                            if (item.isVideo()) {
                                hasVideo = true;
                                break;
                            }
                        }
                        sendButton.setEnabled(otherFileList.size() > 0 || getInputText().length() > 0);

                        viewModel.onAlbumSelected(mSelectedItems, otherFileList, hasVideo);
                    }
                    break;
                // The returned Uri is turned into a file path through UriUtils and added as a
                // video item.
                case 18:
                    if (data != null) {
                        Uri resultUri = data.getData();
                        String Path = UriUtils.getPath(mContext, resultUri);
                        viewModel.addVideoItem(Path);
                    }
                    break;
                // Does not read data; it takes the capture file the view model holds and adds its
                // absolute path as a photo.
                case 291:
                    File compressedFile = viewModel.getCaptureFile();
                    viewModel.addCapturedPhoto(compressedFile.getAbsolutePath(), this);
                    break;
                default:
                    break;
            }
        }
        // Runs after every result, so the state set in the album branch is replaced by the
        // trimmed-text and canPublish rule.
        updateSendButton();
    }


    @Override
    public void onBackPressed() {
        // The panel is hidden first, whether or not the exit dialog follows.
        hidePanel();//先隐藏底部面板
        boolean hasDraft = viewModel.hasContentOrMedia(this);
        if (hasDraft) {
            viewModel.showExitDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where initVM never assigned the view model.
        if (viewModel != null) {
            viewModel.release();
        }
        // Removes the keyboard listener as well as closing the keyboard.
        hideKeyboard();
        unregisterReceiver(captureReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }


    /**
     * Called from both onPause and onDestroy. Removing the listener stops keyboard tracking while
     * the activity is paused, and onResume adds it back. The keyboard is closed only if the
     * listener last saw it shown.
     */
    private void hideKeyboard() {
        if (keyboardListener != null) {
            contentRoot.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        if (keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // flag becomes true on the first denied permission. An empty grantResults array leaves it
        // false, so nothing opens and no toast is shown.
        boolean flag = false;
        if (grantResults.length > 0) {
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    flag = true;
                    break;
                }
            }
            // 8738 opens the image picker and 4369 opens the camera, each only when nothing was
            // denied; other request codes only lead to the toast on denial.
            if (requestCode == 8738) {
                if (!flag) viewModel.openImagePicker();
            } else if (requestCode == 4369) {
                if (!flag) viewModel.openCamera();
            }
        }
        if (flag) {
            showToastMsgShort("未成功授权");
        }
    }


}
