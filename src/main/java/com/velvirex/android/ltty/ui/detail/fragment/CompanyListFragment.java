/*
 * Shows the company list from CompanyVM.loadIndexList and lets the user pick up to 30 entries by
 * tapping each row's yh view. Picks go to the ICompanyController of the host activity when it is a
 * TSetActivity; otherwise they go to a new DefaultCompanyController, which ignores them. The
 * fragment is itself an ICompanyController: its clear and remove let the host reload the list or
 * uncheck a row, and both do nothing until initData has run. Loaded rows are marked selected from
 * the controller's data before they reach the adapter.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.CusDataBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.activity.TSetActivity;
import com.velvirex.android.ltty.ui.detail.adapter.CompanyAdapter;
import com.velvirex.android.ltty.ui.detail.vm.CompanyVM;

import java.util.ArrayList;
import java.util.List;

public class CompanyListFragment extends BaseRefreshFragment implements ICompanyController {

    private RecyclerView recyclerView;

    private HomePlaceholderView placeholderView;
    /**
     * Turns true once initData has started the first load; clear and remove check it and do
     * nothing before then.
     */
    private boolean dataLoaded;
    private CompanyVM viewModel;
    private List<CusDataBean> selectedList = new ArrayList<>();
    private CompanyAdapter companyAdapter;
    private TextView headerTextView;
    private SmartRefreshLayout refreshLayout;

    //region 公司列表frgament管理，TSetActivity为host
    private ICompanyController getController() {
        // Any other host, or no host, gets a fresh DefaultCompanyController on each call, so
        // nothing added through it is kept.
        if (getActivity() != null && getActivity() instanceof TSetActivity) {
            return ((TSetActivity) getActivity()).getMyCompanyController();
        } else {
            return new DefaultCompanyController();
        }
    }

    public static CompanyListFragment newInstance() {
        CompanyListFragment fragment = new CompanyListFragment();
        return fragment;
    }

    //endregion
    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CompanyVM.class);
    }

    @Override
    protected void initData() {

        showPageLoading();
        viewModel.loadIndexList();
        dataLoaded = true;
    }

    @Override
    protected void bindEvent() {
        // Retry from the error page goes through reloadData.
        placeholderView.setPageErrorRetryListener(v -> reloadData(v));

        viewModel.indexListResult.observe(this, new androidx.lifecycle.Observer<LiveDataResult<List<CusDataBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CusDataBean>> listLiveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (listLiveDataResult.isSuccessed()) {
                    List<CusDataBean> data = listLiveDataResult.getData();
                    if (data == null || data.isEmpty()) {
                        showPageEmpty(AppUtils.getString(R.string.jg));
                    } else {
                        // Rows the controller already holds are flagged selected before display;
                        // with the default controller, the data passed here is null.
                        viewModel.markSelected(getController().getData(), data);
                        companyAdapter.setNewData(data);
                    }
                } else {
                    showPageError(listLiveDataResult.getErrorMsg());
                }
            }
        });
        companyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view != null && view.getId() == R.id.yh) {
                    CusDataBean itemData = (CusDataBean) adapter.getItem(position);
                    if (itemData != null) {
                        if (!itemData.isSelected()) {
                            // A new pick is refused with a toast once 30 rows in the adapter's
                            // data are selected, so the 31st tap is rejected.
                            if (viewModel.countSelected(adapter.getData()) >= 30) {
                                showToast(AppUtils.getString(R.string.aj));
                                return;
                            }
                            itemData.setSelected(!itemData.isSelected());
                            adapter.notifyItemChanged(position);
                            getController().add(itemData);
                        } else {
                            // A selected row whose isBan is true stays selected, and the tap is
                            // ignored.
                            if (!itemData.isBan()) {
                                itemData.setSelected(!itemData.isSelected());
                                adapter.notifyItemChanged(position);
                                getController().remove(itemData);
                            }

                        }

                    }
                }
            }
        });
    }

    /**
     * Unlike initData, this does not set dataLoaded; it only shows the loading page and requests
     * the list again.
     */
    private void reloadData(View v) {
        showPageLoading();
        viewModel.loadIndexList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enn;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        headerTextView = (TextView) findView(R.id.dv);
        // Pull-to-refresh and load-more are both off, so reloading goes through the retry listener
        // or clear.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = (RecyclerView) findView(R.id.xc);
        placeholderView = (HomePlaceholderView) findView(R.id.r5);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        companyAdapter = new CompanyAdapter(selectedList);
        recyclerView.setAdapter(companyAdapter);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The header line joins resource strings, tints two of them in one color, and ends with
        // the institution count.
        headerTextView.setText(ssb.append(AppUtils.getString(R.string.ai))
                .append(TextTinter.tint(AppUtils.getString(R.string.ay), 0xFFE3AC72))
                .append(StringChartConstant.TEXT_CONNECTOR)
                .append(TextTinter.tint(AppUtils.getString(R.string.af), 0xFFE3AC72))
                .append("为" + StringChartConstant.INSTITUTION_COUNT + "所机构"));
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
    //region 实现接口方法

    @Override
    public boolean isEmpty() {
        // As a controller, this fragment always reports non-empty, ignores add and returns no
        // data.
        return false;
    }

    @Override
    public void add(CusDataBean companyModel) {

    }

    @Override
    public List<CusDataBean> getData() {
        return null;
    }

    @Override
    public void clear() {
        // Before the first load this does nothing; after it, clear reloads the whole list with the
        // loading page shown.
        if (!dataLoaded) {
            return;
        }
        showPageLoading();
        viewModel.loadIndexList();
    }

    @Override
    public void remove(CusDataBean companyModel) {
        if (!dataLoaded) return;

        if (companyModel != null) {
            // The row is found by bookId in the adapter's current data; -1 means it is not in the
            // list and nothing changes.
            int index = viewModel.indexOfBookId(companyModel.getBookId(), companyAdapter.getData());
            if (index > -1) {
                CusDataBean itemData = companyAdapter.getItem(index);
                if (itemData != null) {
                    itemData.setSelected(false);
                    companyAdapter.notifyItemChanged(index);
                }
            }
        }
    }
    //endregion

    @Override
    protected void processClick(View v) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

}
