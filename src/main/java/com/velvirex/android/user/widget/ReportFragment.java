/*
 * Builds a report form from three inputs: a grid of report categories whose taps toggle ids in
 * selectedIds, a length-filtered text box, and a three-column photo grid that ends with an empty
 * add tile which opens the album. On submit the input is validated first, and then each picked
 * photo file is uploaded. The upload callbacks share the counters uploadedCount, successCount and
 * errorMessage. Only when every upload in the round succeeds are the returned URLs sent, along
 * with the category ids and the trimmed text, in one report request. A successful report resets
 * the photos, selections, text and counters.
 */
package com.velvirex.android.user.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.player.util.ToastUtils;
import com.velvirex.android.base.utils.SizeFilterWithTextAndLetter;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.glide.utils.ImageUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.RecyclerViewLayoutManagerUtil;
import com.velvirex.android.user.R;
import com.velvirex.android.user.base.KeyboardChangeListener;
import com.velvirex.android.user.data.CatalogListBean;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.user.data.ReportPhotoBean;
import com.velvirex.android.user.data.SendReportBean;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.adapter.ReportPhotoAdapter;
import com.velvirex.android.user.ui.report.ReportTypeAdapter;
import com.velvirex.android.wrap.AlbumVideoCall;
import com.velvirex.android.wrap.AlbumVideoWrap;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportFragment extends BaseRefreshFragment implements KeyboardChangeListener.KeyboardListener {

    private ScrollView scrollView;
    private LinearLayout catalogContainer;
    private PlaceholderView placeholderView;
    private RecyclerView catalogList;
    private KeyboardChangeListener keyboardListener;
    private ViewGroup hintLayout;
    private RecyclerView photoList;
    private Button submitButton;
    private EditText contentEdit;
    private TextView counterText;
    private TextView tipText;
    private RelativeLayout tipLayout;

    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * Backing list for the photo grid. Picked photos come first, and after initPhotoGrid the last
     * entry is a placeholder with an empty path and a null Uri that acts as the add tile, so its
     * size is the photo count plus one.
     */
    private List<ReportPhotoBean> photoBeans = new ArrayList<>();
    /**
     * URLs returned by successful uploads, added in callback order and sent as the report's image
     * list; submitReport clears it before each upload round and resetForm clears it again.
     */
    private List<String> imageUrls = new ArrayList<>();
    private ReportTypeAdapter typeAdapter = new ReportTypeAdapter();
    private ReportPhotoAdapter photoAdapter = new ReportPhotoAdapter();
    private boolean isSubmitting = false;
    /**
     * Ids of the categories currently toggled on; it is filled by catalog item taps and emptied by
     * resetForm, and while it is empty the submit button stays disabled.
     */
    private List<Long> selectedIds = new ArrayList<>();
    /**
     * Round counters shared by the upload callbacks: finished uploads whether they succeed or
     * fail, successful uploads, and the most recent failure message. All three are reset at the
     * start and at the end of each round.
     */
    private int uploadedCount = 0;
    private int successCount = 0;
    private String errorMessage = "";
    private int selectedIndex = 0;
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.ep8;
    }

    @Override
    protected void initView() {
        scrollView = (ScrollView) findViewById(R.id.tiq);
        catalogContainer = (LinearLayout) findViewById(R.id.tiw);
        placeholderView = (PlaceholderView) findViewById(R.id.ti9);
        catalogList = (RecyclerView) findViewById(R.id.tig);
        submitButton = (Button) findViewById(R.id.ti5);
        photoList = (RecyclerView) findViewById(R.id.tix);
        contentEdit = (EditText) findViewById(R.id.ti3);
        counterText = (TextView) findViewById(R.id.ti4);
        tipLayout = (RelativeLayout) findViewById(R.id.tim);
        tipText = (TextView) findViewById(R.id.til);
        hintLayout = (ViewGroup) findViewById(R.id.ti8);
        contentEdit.setFilters(new InputFilter[]{
                new SizeFilterWithTextAndLetter(400, 200)
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, and shows the hint overlay only while the
                // content is empty, so it works like a placeholder laid over the box.
                Editable editable = contentEdit.getText();
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    hintLayout.setVisibility(View.VISIBLE);
                } else {
                    hintLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the enabled state of the submit button after every edit, including
                // the clear done by resetForm.
                ReportFragment.this.updateSubmitState();
            }
        });
    }

    @Override
    protected void bindEvent() {
        contentEdit.setFilters(new InputFilter[]{
                new SizeFilterWithTextAndLetter(400, 200)
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportFragment.this.placeholderView.showLoading();
                ReportFragment.this.loadCatalog();
            }
        });
        submitButton.setOnClickListener(this);
        keyboardListener = KeyboardChangeListener.create(getActivity());
        keyboardListener.setKeyboardListener(this);
        // On press, asks the parent not to intercept touches so the multi-line box can scroll its
        // own text inside the ScrollView, and hands interception back on release or cancel.
        // Returning false lets the EditText still handle focus and cursor placement.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Starts the catalog request, which shows the loading placeholder, and then sets up the
        // photo grid with its single add tile.
        loadCatalog();
        initPhotoGrid();
    }

    /**
     * The button calls this with uploadPhotos true. onUploadFinished calls it with false once
     * every upload has succeeded, so that second call skips straight to sendReport without
     * uploading again.
     */
    private void submitReport(boolean uploadPhotos) {
        showDialogLoading("提交中…");
        // A size of at least 2 means at least one real photo besides the add tile; for example,
        // two picked photos give size 3, which yields two Files and one upload round.
        if (uploadPhotos && photoBeans.size() >= 2) {
            // Drops the URLs from any earlier round, for example one that partly failed, so they
            // are not sent twice.
            getImagePaths().clear();
            List<File> arrayList = new ArrayList<>();
            Iterator it = photoBeans.iterator();
            // Walks every bean and only decides on exhaustion: if there are files, it uploads
            // them, otherwise it sends the report directly. Both branches return.
            while (true) {
                if (!it.hasNext()) {
                    if (arrayList.size() > 0) {
                        uploadImages(arrayList);
                        return;
                    } else {
                        sendReport();
                        return;
                    }
                }
                ReportPhotoBean bean = (ReportPhotoBean) it.next();
                // 跳过末尾的"添加"占位项（路径为空）
                if (!TextUtils.isEmpty(bean.getReportPhotoPaths())) {
                    arrayList.add(new File(bean.getReportPhotoPaths()));
                }
            }
        }
        sendReport();
    }

    /**
     * Checks, in this order, that at least one category is chosen, that the trimmed text is not
     * blank, and that the untrimmed length is at most 400. The first check that fails shows a
     * toast and returns false; for example, 401 characters pass the first two checks and fail the
     * third.
     */
    private boolean validateInput() {
        List<Long> list = selectedIds;
        if (list == null || list.size() == 0) {
            showToastMsgShort("请选择问题类型");
            return false;
        } else if (contentEdit == null || contentEdit.getText() == null || TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToastMsgShort("请填写反馈内容");
            return false;
        } else if (contentEdit != null && contentEdit.getText().length() <= 400) {
            return true;
        } else {
            showToastMsgShort("反馈内容过长");
            return false;
        }
    }

    /**
     * Runs after a report is posted successfully. It rebuilds the photo grid as a single add tile
     * and clears the category selection only if the catalog has loaded. Emptying the text triggers
     * the watcher, which shows the hint and disables submit.
     */
    private void resetForm() {
        List<String> list = imageUrls;
        if (list != null) {
            list.clear();
        }
        List<ReportPhotoBean> list2 = photoBeans;
        if (list2 != null) {
            list2.clear();
            photoBeans.add(new ReportPhotoBean("", (Uri) null, false));
            photoAdapter.setDataAndSelection(photoBeans, selectedItems);
        }
        if (typeAdapter.getData() != null && typeAdapter.getData().size() > 0) {
            typeAdapter.clearSelection();
            selectedIds.clear();
            updateSubmitState();
        }
        contentEdit.setText("");
        uploadedCount = 0;
        errorMessage = "";
        successCount = 0;
    }

    /**
     * i is the number of files in the round. When the finished count reaches i, the report is sent
     * only if every upload succeeded; otherwise the last failure message is shown. For example,
     * with 3 files, 2 successes and 1 failure, the third callback sees a successCount of 2, which
     * is less than 3, so it shows the toast.
     */
    private void onUploadFinished(int i, boolean isSuccess) {
        uploadedCount++;
        if (isSuccess) {
            this.successCount++;
        }
        if (uploadedCount >= i) {
            if (this.successCount >= i) {
                submitReport(false);
            } else {
                hideDialogLoading();
                ToastUtils.show(errorMessage);
            }
            // Resets the counters once the round ends, so the next tap on submit starts from zero.
            uploadedCount = 0;
            errorMessage = "";
            successCount = 0;
        }
    }

    /**
     * Shows the loading placeholder, and then routes the result either to showCatalog or to
     * onCatalogFailed; both callbacks also hide the loading dialog.
     */
    private void loadCatalog() {
        placeholderView.showLoading();
        httpApi.getCatalogList(new LifecycleCallback<CatalogListBean>(this) {
            @Override
            public void onSuccess(CatalogListBean bean) {
                ReportFragment.this.hideDialogLoading();
                ReportFragment.this.showCatalog(bean);
            }

            @Override
            public void onFailed(int i, String str) {
                ReportFragment.this.hideDialogLoading();
                ReportFragment.this.onCatalogFailed(i, str);
            }
        });
    }

    private List<String> getImagePaths() {
        return imageUrls;
    }

    /**
     * Enabled only when the raw text is non-empty and at least one category is selected;
     * whitespace-only text enables the button but is rejected by validateInput's trim.
     */
    public void updateSubmitState() {
        if (TextUtils.isEmpty(contentEdit.getText().toString()) || selectedIds.size() == 0) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    protected void processClick(View view) {
        // Only the submit button is handled, and it starts a submission that includes the photo
        // upload step.
        if (view.getId() == R.id.ti5 && validateInput()) {
            submitReport(true);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onKeyboardChange(boolean keyboardShown, int keyboardHeight) {
        adjustPadding(keyboardShown, keyboardHeight);
    }

    /**
     * When the keyboard is hidden, the scroll view's padding is reset to zero; while it is shown,
     * nothing changes here.
     */
    private void adjustPadding(boolean keyboardShown, int i) {
        if (!keyboardShown) {
            scrollView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener created in bindEvent.
        keyboardListener.destroy();
    }

    private List<Item> selectedItems = new ArrayList<>();

    /**
     * Replaces the photo list rather than appending to it, pairing list.get(i) with uris.get(i) by
     * index for each Uri, so the path list must be at least as long as the Uri list. The add tile
     * is then put back at the end.
     */
    private void onAlbumResult(ArrayList<String> list, ArrayList<Uri> uris, List<Item> list2) {
        selectedItems = list2;
        photoBeans.clear();
        int i = 0;
        while (i < uris.size()) {
            photoBeans.add(new ReportPhotoBean(list.get(i), uris.get(i), false));
            i++;
        }
        photoBeans.add(new ReportPhotoBean("", (Uri) null, false));
        photoAdapter.setDataAndSelection(photoBeans, this.selectedItems);
    }

    private void sendReport() {
        // Builds the request from the user id, the selected category ids, the trimmed text and the
        // uploaded URLs, which is an empty list when no photos were picked.
        postReport(new SendReportBean(LoginManager.getUid2(), selectedIds, contentEdit.getText().toString().trim(), getImagePaths()));
    }

    private void postReport(SendReportBean sendReportBean) {
        // On failure, shows the server message, or a string resource when that message is empty;
        // on success, shows a toast and resets the form.
        httpApi.sendReport(sendReportBean, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int i, String str) {
                ReportFragment.this.hideDialogLoading();
                if (TextUtils.isEmpty(str)) {
                    ReportFragment.this.showToastMsgShort(ReportFragment.this.getString(R.string.me));
                } else {
                    ReportFragment.this.showToastMsgShort(str);
                }
            }

            @Override
            public void onSuccess(String str) {
                ReportFragment.this.hideDialogLoading();
                ReportFragment.this.showToastMsgShort(ReportFragment.this.getString(R.string.mh));
                ReportFragment.this.resetForm();
            }
        });
    }

    private void initPhotoGrid() {
        photoList.setLayoutManager(RecyclerViewLayoutManagerUtil.createGridLayoutManager(getContext(), 3));
        photoList.setAdapter(this.photoAdapter);
        photoBeans.add(new ReportPhotoBean("", (Uri) null, false));
        photoAdapter.setDataAndSelection(photoBeans, selectedItems);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Every tap first needs read-storage permission; without it, only a toast is
                // shown.
                boolean hasPermission = ImageUtils.hasPermission(ReportFragment.this.getContext(), "android.permission.READ_EXTERNAL_STORAGE");
                if (!hasPermission) {
                    ReportFragment.this.showToastMsgShort("请检测权限");
                } else if (i == ReportFragment.this.photoBeans.size() - 1 && ReportFragment.this.photoBeans.size() < 6) {
                    AlbumVideoWrap.openAlbum(ReportFragment.this.getActivity(), 5, new AlbumVideoCall() {

                        @Override
                        public void onResult(ArrayList<String> paths, ArrayList<Uri> uris, List<Item> list) {
                            ReportFragment.this.onAlbumResult(paths, uris, list);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }
        });
    }

    private void onCatalogFailed(int i, String str) {
        // Codes 200 and 100200 show the empty state with blank text; every other code shows the
        // error state with the server message, whose retry reloads the catalog.
        if (i == 200 || i == 100200) {
            placeholderView.showEmpty("");
        } else {
            placeholderView.showError(str);
        }
    }

    protected void showCatalog(CatalogListBean result) {
        try {
            // A null or empty record list is shown as an error, which keeps the retry button
            // available instead of revealing an empty grid.
            if (result == null || result.getRecords() == null || result.getRecords().size() == 0) {
                placeholderView.showError("数据请求异常");
                return;
            }
            catalogContainer.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            catalogList.setLayoutManager(RecyclerViewLayoutManagerUtil.createGridLayoutManager(getContext(), 3));
            catalogList.setAdapter(typeAdapter);
            typeAdapter.addData(result.getRecords());
            typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Toggles the bean's own status flag and mirrors it into selectedIds.
                    // Long.valueOf makes remove take an object and remove by value, rather than by
                    // index.
                    CatalogListBean.CatalogListItemBean bean = result.getRecords().get(i);
                    bean.setStatus(!bean.isStatus());
                    if (bean.isStatus()) {
                        selectedIds.add(Long.valueOf(bean.getId()));
                    } else {
                        selectedIds.remove(Long.valueOf(bean.getId()));
                    }
                    typeAdapter.notifyItemChanged(i);
                    updateSubmitState();
                }
            });
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the screen keeps whatever state it had
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * Resets the round counters, captures the file count, and starts one upload for each file in a
     * loop without waiting between them. A success adds the returned URL and a failure records its
     * message, or a fallback text when the message is empty; both then report to onUploadFinished
     * with the total count.
     */
    void uploadImages(List<File> list) {
        uploadedCount = 0;
        errorMessage = "";
        successCount = 0;
        int size = list.size();
        for (File file : list) {
            httpApi.uploadFile(file, "image", new LifecycleCallback<FileDataBean>(this) {
                @Override
                public void onSuccess(FileDataBean fileDataBean) {
                    ReportFragment.this.imageUrls.add(fileDataBean.getImgUrl());
                    ReportFragment.this.onUploadFinished(size, true);
                }

                @Override
                public void onFailed(int i, String str) {
                    ReportFragment.this.errorMessage = TextUtils.isEmpty(str) ? "请求服务失败" : str;
                    ReportFragment.this.onUploadFinished(size, false);
                }
            });
        }
    }
}
