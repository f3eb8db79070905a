/*
 * Fetches a list of system messages in a single request and shows it, with pull-to-refresh and
 * paging both turned off. loadData calls httpApi.getServerTime, parses the raw string response as
 * a Response holding a List of MySystemMessageInfo, and hands the list to showList. showList
 * replaces the adapter rows or shows the empty placeholder. The adapter field is set in getAdapter
 * and must exist before showList runs. Tapping a row opens AdvancedSearchActivity with that item.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MySystemMessageInfo;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.activity.AdvancedSearchActivity;
import com.velvirex.android.user.ui.account.adapter.MySystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class MySystemMessageFragment extends BaseRcvFragment {

    private UserHttpApi httpApi = new UserHttpApi();
    private MySystemMessageAdapter adapter;
    private PlaceholderView placeholderView;

    private void loadData() {
        // On failure the placeholder is hidden, then shown again with the error message, and the
        // refresh is ended.
        httpApi.getServerTime(new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String msg) {
                hideDialogLoading();
                placeholderView.hide();
                refreshLayout.finishRefresh();
                placeholderView.showError(msg);
            }

            @Override
            public void onSuccess(String response) {
                hideDialogLoading();
                List<MySystemMessageInfo> data = null;
                try {
                    // An empty response leaves data null, so showList shows the empty placeholder.
                    // A parse exception shows string w1 instead and leaves the current rows in
                    // place.
                    if (!TextUtils.isEmpty(response)) {
                        Response t = (Response) GsonUtil.fromJson(response, ParameterizedTypeImpl.get(Response.class, List.class, MySystemMessageInfo.class));
                        if (t != null) {
                            data = (List) t.getData();
                        }
                    }
                    showList(data);
                } catch (Exception e) {
                    String msg = AppUtils.getString(R.string.w1);
                    placeholderView.showEmpty(msg);
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Keeps a typed reference so showList can change the rows directly.
        adapter = new MySystemMessageAdapter(new ArrayList<>());
        return adapter;
    }

    @Override
    protected void refreshData() {
        loadData();
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        MySystemMessageInfo item = (MySystemMessageInfo) adapter.getItem(i);
        AdvancedSearchActivity.start(getActivity(), item);
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

    }

    /**
     * Rows are cleared first, so a null or empty list leaves the adapter empty behind the
     * placeholder. The notify runs in both cases.
     */
    public void showList(List<MySystemMessageInfo> list) {
        placeholderView.hide();
        refreshLayout.finishRefresh();
        adapter.getData().clear();
        if (list != null && list.size() > 0) {
            adapter.getData().addAll(list);
        } else {
            placeholderView.showEmpty(AppUtils.getString(R.string.o9));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        super.initView();
        placeholderView = (PlaceholderView) findView(R.id.r5);
        // With both switched off, loadMoreData is left empty and refreshData is reached only
        // through the base class.
        setLoadMoreEnabled(false);
        setRefreshEnabled(false);
    }
}
