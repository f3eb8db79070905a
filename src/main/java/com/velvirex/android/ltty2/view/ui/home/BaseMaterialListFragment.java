/*
 * Base for paged material lists. A subclass supplies the LoadMoreVM, the adapter and the refresh
 * layout, and this class routes pull-to-refresh and load-more calls to the VM and feeds the VM's
 * two LiveData results back into the list. bindEvent subscribes refreshData to onRefreshResult and
 * loadMoreData to onLoadMoreResult. It also wires row and child clicks to overridable handlers and
 * turns material purchase and publish events into onDataChanged calls, which do nothing here.
 * bindEvent checks the VM and adapter for null, so a subclass must create both before it runs or
 * those bindings are skipped.
 */
package com.velvirex.android.ltty2.view.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty2.model.entity.EventMtlBuyBean;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.entity.MaterialPublishSuccessEvent;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMaterialListFragment extends BaseRefreshFragment {
    /**
     * Not null after initVM: a missing or wrongly typed argument is replaced with a new
     * MaterialParams.
     */
    protected MaterialParams params;

    /**
     * Stays the empty string unless the params carry a non-empty anchor user id.
     */
    protected String anchorUserId = "";
    protected MaterialAdapter adapter;

    /**
     * 获取 VM
     *
     * @return vm
     */
    public abstract LoadMoreVM<MaterialData> getLoadMoreVM();

    @Override
    protected void onLoadMore() {
        // getLoadMoreVM may return null, for example before the subclass creates its VM; the
        // request is then dropped.
        if (getLoadMoreVM() != null) {
            getLoadMoreVM().loadMore();
        }
    }

    @Override
    protected void onRefresh() {
        if (getLoadMoreVM() != null) {
            getLoadMoreVM().refresh();
        }
    }

    protected String getEmptyText() {
        return getString(R.string.k6);
    }

    protected void onLoadMoreResult(LiveDataResult<List<MaterialData>> result) {
        // Both spinners are finished first, so the layout stops loading even when the result is
        // then ignored.
        hidePageLoading();

        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();

        if (result == null) return;
        if (adapter == null) return;

        // A successful page is appended to the current list; if there is no list yet, the page
        // becomes the list.
        if (result.isSuccessed()) {
            if (adapter.getData() == null) {
                adapter.setNewData(result.getData());
            } else {
                adapter.getData().addAll(result.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            //无数据了
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                // An error code of Integer.MAX_VALUE is the end-of-data signal and switches the
                // footer to its no-more-data state. Other load-more errors leave the list and
                // footer as they are.
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
        }
    }

    protected void onRefreshResult(LiveDataResult<List<MaterialData>> result) {
        hidePageLoading();
        hideDialogLoading();

        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        // Clears any no-more-data footer left by an earlier load-more, because a refresh starts
        // paging from the first page.
        getRefreshLayout().resetNoMoreData();

        if (result == null) return;
        if (adapter == null) return;

        if (result.isSuccessed()) {
            // 刷新成功
            List<MaterialData> datas = adapter.getData();
            // The adapter's own list is cleared and refilled in place, so the adapter shows the
            // new page without a new list being set.
            if (datas != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                datas = new ArrayList<>();
            }

            datas.addAll(result.getData());
            // An empty page is reported by a toast when the list has a header and by the empty
            // placeholder otherwise. For example, a header count of 1 gives the toast and 0 gives
            // the placeholder.
            if (!datas.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                // 如果存在 header, 就 toast, 否则显示占位图
                if (adapter.getHeaderLayoutCount() > 0) {
                    showToastMsgShort("暂无数据");
                } else {
                    showPageEmpty(getEmptyText());
                }
            }

            // 当无数据的时候, 隐藏加载更多回调
            getRefreshLayout().setEnableLoadMore(!datas.isEmpty());
        } else {
            // A failed refresh empties the list and disables load-more, so no next page is
            // requested after a failed first page.
            adapter.setNewData(new ArrayList<>());
            // 不执行加载后后续刷新
            getRefreshLayout().setEnableLoadMore(false);


            // Integer.MIN_VALUE is treated as no data and shown like an empty success; any other
            // code shows the error page.
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                if (adapter.getHeaderLayoutCount() > 0) {
                    showToastMsgShort("暂无数据");
                } else {
                    showPageEmpty(getEmptyText());
                }
            } else {
                showPageError(getString(R.string.x7));
            }
        }
    }

    /**
     * 子类监听item子控件被点击的回调
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemChildClick(MaterialAdapter adapter, View view, int position) {
        MaterialData bean;
        try {
            // getData may be null, or the position out of range after the list changed. Either
            // case throws and is handled as a missing row.
            bean = adapter.getData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }

        if (bean == null) {
            return;
        }

        switch (view.getId()) {
            // Only the view with this id acts: it opens the following list for the row's user id
            // as a string, with the fixed value 3.
            case R.id.rgn:
                FollowingFeedActivity.openFollowingList(getContext(), bean.getUserId() + "", 3);
                break;
            default:
                break;
        }
    }

    /**
     * 子类监听item被点击的回调
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClick(MaterialAdapter adapter, View view, int position) {
        MaterialData bean;
        try {

            bean = adapter.getData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }

        if (bean == null) {
            return;
        }

        // Opens the material detail by the row id as a string. mContext is cast to Activity, so
        // the fragment must be attached to an Activity.
        NavigateToDetailUtil.navigateToMaterialDetail((Activity) mContext, bean.getId()+"");

    }

    /**
     * Called with type 1 and the product id after a purchase event, and with type 0 and an empty
     * id after a publish event. The base does nothing, so subclasses decide how to reload.
     */
    protected void onDataChanged(String proId, int type) {
    }

    @Override
    protected void bindEvent() {
        // Without a VM neither result stream is observed, so refresh and load-more results never
        // reach the list.
        if (getLoadMoreVM() != null) {
            // 刷新绑定
            getLoadMoreVM().refreshData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MaterialData>> result) {
                    onRefreshResult(result);
                }
            });

            // 加载更多绑定
            getLoadMoreVM().loadMoreData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MaterialData>> result) {
                    onLoadMoreResult(result);
                }
            });
        }

        if (adapter != null) {
            // Both listeners pass this class's adapter field to the overridable handlers rather
            // than the adapter argument.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    BaseMaterialListFragment.this.onItemChildClick(BaseMaterialListFragment.this.adapter, view, position);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BaseMaterialListFragment.this.onItemClick(BaseMaterialListFragment.this.adapter, view, position);
                }
            });
        }

        // 素材购买成功广播
        LiveEventBus.get("KEY_MATERIAL_BUY_SUCCESS", EventMtlBuyBean.class).observe(this, new Observer<EventMtlBuyBean>() {
            @Override
            public void onChanged(EventMtlBuyBean eventMtlBuyBean) {
                // A null event still triggers onDataChanged, with an empty product id.
                onDataChanged(eventMtlBuyBean != null ? eventMtlBuyBean.getProId() : "", 1);
            }
        });
        
        // 上传素材成功，刷新列表
        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class)
                .observe(this, new Observer<MaterialPublishSuccessEvent>() {
                    @Override
                    public void onChanged(MaterialPublishSuccessEvent eventPublish) {
                        // 刷新页面
                        onDataChanged("", 0);
                    }
                });
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void initVM() {
        // 接受传递的参数
        Bundle params = getArguments();
        if (params != null) {
            Serializable serializable = params.getSerializable("params");
            // Only a MaterialParams under "params" is accepted; anything else leaves params null
            // until the fallback below.
            if (serializable != null && serializable instanceof MaterialParams) {
                this.params = (MaterialParams) serializable;
            }
        }

        if (this.params == null) {
            this.params = new MaterialParams();
        }

        if (!StringUtils.isEmpty(this.params.getAnchorUserId())) {
            anchorUserId = this.params.getAnchorUserId();
        }
    }
}
