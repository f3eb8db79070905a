/*
 * Shows a paged list of VIP seat entries for the anchor whose id comes from the "anchorId"
 * argument. Refresh and load-more requests go to the view model, and their results come back on
 * two separate LiveData streams. Those results decide what the adapter holds, whether load-more
 * stays enabled, and whether an empty or error page is shown.
 */
package com.velvirex.android.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.main.ui.adapter.AnchorVipSeatAdapter;
import com.velvirex.android.main.vm.AnchorVipSeatVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 贵宾席
 */
public class AnchorVipSeatFragment extends BaseRcvFragment {

    private AnchorVipSeatVM anchorVipSeatVM;
    private AnchorVipSeatAdapter vipSeatAdapter = new AnchorVipSeatAdapter(new ArrayList<>());
    private String anchorId;


    @Override
    protected BaseQuickAdapter getAdapter() {
        return vipSeatAdapter;
    }

    @Override
    protected void refreshData() {
        anchorVipSeatVM.refresh();
    }

    @Override
    protected void loadMoreData() {
        anchorVipSeatVM.loadMore();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        anchorVipSeatVM = getViewModel(AnchorVipSeatVM.class);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // An absent key yields an empty string. With no bundle at all, anchorId stays null and
            // is passed to the view model as null.
            anchorId = bundle.getString("anchorId", "");
        }

        anchorVipSeatVM.setAnchorId(anchorId);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        anchorVipSeatVM.refreshData.observe(this, (liveDataResult) ->{
            onRefreshResult(liveDataResult);
        });

        anchorVipSeatVM.loadMoreData.observe(this,(liveDataResult -> {
            onLoadMoreResult(liveDataResult);
        }));
    }

    /**
     * A success with rows replaces the list and enables load-more, while a success with no rows
     * only disables load-more and keeps the old rows. A failure with code Integer.MIN_VALUE, or
     * any failure while the network is connected, clears the rows and shows an empty page. An
     * offline failure shows the error page and keeps the rows.
     */
    private void onRefreshResult(LiveDataResult result){
        finishLoading();
        if(result ==null){
            return ;
        }

        if(result.isSuccess()){
            List list = (List)result.getData();
            if(list !=null && list.size()>0){
                vipSeatAdapter.setNewData(list);
                setLoadMoreEnabled(true);
            }else {
                setLoadMoreEnabled(false);
            }
        }else {
            if (result.getCode() == Integer.MIN_VALUE) {
                vipSeatAdapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty("");
            } else {
                if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                    vipSeatAdapter.setNewData(new ArrayList<>());
                    setLoadMoreEnabled(false);
                    showPageEmpty("");
                } else {
                    showPageError(result.getMessage());
                }
            }
        }

    }

    /**
     * New rows are appended to the adapter's own list in place, followed by a full rebind;
     * replaceData is used only when that list is null. An empty success adds nothing. Only a
     * failure with code Integer.MAX_VALUE marks the end of paging; any other failure just stops
     * the loading state.
     */
    private void onLoadMoreResult(LiveDataResult result){
        finishLoading();
        if(result ==null){
            return ;
        }

        if(result.isSuccess()){
            List list = (List)result.getData();
            if(list !=null && list.size()>0){
                if(vipSeatAdapter.getData()==null){
                    vipSeatAdapter.replaceData(list);
                }else {
                    vipSeatAdapter.getData().addAll(list);
                    vipSeatAdapter.notifyDataSetChanged();
                }
            }
        }else {
            if (result.getCode() == Integer.MAX_VALUE) {
                // 无更多
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
