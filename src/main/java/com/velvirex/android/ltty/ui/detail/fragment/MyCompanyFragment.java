/*
 * Shows the user's saved list of CusDataBean items in a drag-reorderable RecyclerView and lets
 * them delete, add and save the order. initData asks CompanyVM for the saved list, and the
 * bookListResult observer fills the adapter, while the save button sends the adapter's current
 * order to commitBooks and the commitResult observer finishes the activity on success. As an
 * ICompanyController, the fragment takes add and remove calls from outside, but only once
 * dataLoaded is set. Local deletes are forwarded to the controller from getController(), and every
 * change re-renders the count text through updateCount. bindEvent needs viewModel and adapter to
 * exist already, so initVM and initView must run before it.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.CusDataBean;
import com.velvirex.android.baselib.api.entity.RefreshIndexListEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.drag.ItemDragHelperCallback;
import com.velvirex.android.baselib.widget.drag.OnDragAdapterListener;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.activity.TSetActivity;
import com.velvirex.android.ltty.ui.detail.adapter.MyCompanyAdapter;
import com.velvirex.android.ltty.ui.detail.vm.CompanyVM;

import java.util.ArrayList;
import java.util.List;

public class MyCompanyFragment extends BaseRefreshFragment
        implements ICompanyController {

    /**
     * SpUtil key for a boolean that records whether the one-time hint toast has already been
     * shown.
     */
    private static String switchIndexKey = "company_switch_index";

    private HomePlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private TextView countText;
    private TextView saveView;

    private CompanyVM viewModel;
    private MyCompanyAdapter adapter;
    private ItemTouchHelper touchHelper;

    /**
     * Set in initData right after the load is requested, not when data arrives, so the controller
     * methods may act on a still-empty adapter.
     */
    private boolean dataLoaded;
    private ChoiceDialog choiceDialog;

    @Override
    public void remove(CusDataBean cusDataBean) {
        if (!dataLoaded) {
            return;
        }
        if (cusDataBean != null) {
            // Items are matched by book id, not by reference; the -1 result for no match leaves
            // the list unchanged.
            int index = viewModel.indexOfBookId(cusDataBean.getBookId(), adapter.getData());
            if (index > -1) {
                adapter.remove(index);
                updateCount();
            }
        }
    }

    /**
     * Empty body: clearing through this controller leaves the list as it is.
     */
    @Override
    public void clear() {
    }

    @Override
    public void add(CusDataBean cusDataBean) {
        if (!dataLoaded) {
            return;
        }
        if (cusDataBean != null) {
            // copyBean delivers a copy on the main thread, and that copy is what gets added, not
            // the passed bean. The activity check covers a callback that arrives after the screen
            // has closed.
            viewModel.copyBean(cusDataBean, new OnRxMainListener<CusDataBean>() {
                @Override
                public void onMainThread(@NonNull CusDataBean result) {
                    if (result == null) {
                        return;
                    }
                    if (adapter == null) {
                        return;
                    }
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // The add time is stamped when the copy is inserted, not when add was
                        // called.
                        result.setAddTime(System.currentTimeMillis());
                        adapter.addData(result);
                        updateCount();
                    }
                }
            });
        }
    }

    @Override
    public List<CusDataBean> getData() {
        if (dataLoaded && adapter != null) {
            return adapter.getData();
        }
        // Callers get null, not an empty list, until the load has been requested.
        return null;
    }

    // Returns true when unsaved changes exist and the confirm dialog has been shown.
    @Override
    public boolean isEmpty() {
        if (!dataLoaded) {
            return false;
        }
        // CompanyVM compares the adapter's current list, including any drag reordering, with the
        // state it loaded.
        boolean modify = viewModel.isListChanged(adapter.getData());
        if (modify) {
            // The dialog is built once and reused, and its listener is replaced on every call.
            if (choiceDialog == null) {
                choiceDialog = new ChoiceDialog(getActivity(), AppUtils.getString(R.string.zq));
            }
            choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    // Cancel discards the changes and closes the screen; an exception such as a
                    // null activity is swallowed.
                    try {
                        choiceDialog.dismiss();
                        getActivity().finish();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void sure() {
                    try {
                        // On success, the commitResult observer finishes the activity; if
                        // commitBooks throws, the activity is closed without saving.
                        viewModel.commitBooks(adapter.getData());
                        choiceDialog.dismiss();
                    } catch (Exception exception) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                }
            });
            choiceDialog.show();
        }
        return modify;
    }

    /**
     * Resolved anew on each call: the hosting TSetActivity's controller if there is one, otherwise
     * a fresh DefaultCompanyController that keeps no state between calls.
     */
    private ICompanyController getController() {
        if (getActivity() != null && getActivity() instanceof TSetActivity) {
            return ((TSetActivity) getActivity()).getListController();
        }
        return new DefaultCompanyController();
    }

    /**
     * The view argument is ignored; it exists only to fit the retry-listener signature.
     */
    private void reload(View view) {
        showPageLoading();
        viewModel.loadSavedBookList();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.erz;
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void bindEvent() {

        placeholderView.setPageErrorRetryListener(this::reload);

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is hidden again by the commitResult observer.
                showDialogLoading();
                viewModel.commitBooks(adapter.getData());
            }
        });

        viewModel.bookListResult.observe(this, new Observer<LiveDataResult<List<CusDataBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CusDataBean>> listLiveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (listLiveDataResult.isSuccessed()) {
                    List<CusDataBean> datas = listLiveDataResult.getData();
                    // A null or empty result shows the empty page, and the adapter gets a new
                    // empty list rather than null so getData and updateCount still work.
                    if (datas == null || datas.isEmpty()) {
                        showPageEmpty(AppUtils.getString(R.string.jg));
                        adapter.setNewData(new ArrayList<>());
                    } else {
                        adapter.setNewData(datas);
                        // The hint toast appears only on the first non-empty load ever, because
                        // the flag is persisted right away.
                        if (!SpUtil.getBoolean(switchIndexKey)) {
                            SpUtil.putBoolean(switchIndexKey, true);
                            showToast(AppUtils.getString(R.string.zp));
                        }

                    }

                    Object obj = listLiveDataResult.getTag();
                    // A Boolean true tag on the result also triggers a refresh event for the index
                    // list.
                    if (obj != null && obj instanceof Boolean && (Boolean) obj) {
                        LiveEventBus.get("KEY_INDEX_REFRESH_INDEX_LIST", RefreshIndexListEvent.class).post(new RefreshIndexListEvent());
                    }

                } else {
                    showPageError(listLiveDataResult.getErrorMsg());
                    adapter.setNewData(new ArrayList<>());
                }
                // Runs after every result, success or failure, so the controller is cleared and
                // the count stays in step with the adapter.
                getController().clear();
                updateCount();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter named adapter shadows the field, so the field is reached through
                // MyCompanyFragment.this. The controller is told first because getItem(position)
                // must read the item before it is removed.
                if (view != null
                        && view.getId() == R.id.tsc) {
                    getController().remove((CusDataBean) adapter.getItem(position));
                    MyCompanyFragment.this.adapter.remove(position);
                    updateCount();
                }
            }
        });

        viewModel.commitResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> listLiveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (listLiveDataResult.isSuccessed()) {
                    showToastMsgLong(AppUtils.getString(R.string.gx));
                    // The refresh event is posted after finish(), so other screens reload the
                    // saved order.
                    getActivity().finish();
                    LiveEventBus.get("KEY_INDEX_REFRESH_INDEX_LIST", RefreshIndexListEvent.class).post(new RefreshIndexListEvent());
                } else {
                    showToastMsgLong(listLiveDataResult.getErrorMsg());
                }
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadSavedBookList();
        // The flag is set without waiting for the result, so add and remove work once the request
        // is sent.
        dataLoaded = true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CompanyVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.r8);
        countText = findView(R.id.enz);
        saveView = findView(R.id.t1m);
        initRefreshLayout();
        // Pull-to-refresh and load-more are both off; reloading happens only through the
        // placeholder's retry.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = findView(R.id.xc);
        placeholderView = findView(R.id.r5);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Dragging is not started by default gestures; the adapter's long-press callback below
        // calls startDrag explicitly.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        adapter = new MyCompanyAdapter();

        adapter.setDragAdapterListener(new OnDragAdapterListener() {
            @Override
            public void onLongPress(BaseViewHolder holder, int position) {
                if (touchHelper != null) {
                    if (holder != null)
                        touchHelper.startDrag(holder);
                }
            }

            @Override
            public void onPress(BaseViewHolder holder, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    public static MyCompanyFragment newInstance() {
        return new MyCompanyFragment();
    }

    /**
     * Builds the prefix, then the count tinted in a fixed colour, then the unit; with three items
     * the middle part is "3", and a null list counts as 0.
     */
    private void updateCount() {
        List<CusDataBean> data = adapter.getData();
        int count = data != null ? data.size() : 0;
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(AppUtils.getString(R.string.zs))
                .append(TextTinter.tint(count + "", -1856398))
                .append(StringChartConstant.COUNT_UNIT);
        countText.setText(style);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the fragment.
        if (choiceDialog != null) {
            choiceDialog.dismiss();
        }
    }
}
