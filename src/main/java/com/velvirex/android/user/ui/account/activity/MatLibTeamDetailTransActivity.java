/*
 * Shows the commission withdrawal records as a paged list, headed by the total-commission and
 * already-withdrawn amounts that the launching screen passes in as cents. launch puts both amounts
 * in the intent, and initData shows them and requests the first page. The base refresh activity
 * then routes pull-to-refresh to onRefresh and scroll-to-end to onLoadMore, and both go through
 * loadRecords. The single page counter is shared by the refresh path, the load-more path and the
 * response callback. A full refresh also re-reads the invite info and broadcasts the updated
 * withdrawn amount on the event bus.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.InviteBean;
import com.velvirex.android.user.data.RemittanceRecord;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.adapter.WdRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatLibTeamDetailTransActivity extends BaseRefreshActivity {

    private CommonTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private HomePlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private TextView totalCommissView, alreadyMoneyView;
    private WdRecordAdapter adapter;
    boolean loadingMore;

    private UserHttpApi userApi = new UserHttpApi();
    /**
     * page is 1-based and is changed before each request; pageSize stays at 10 rows per request.
     */
    private int page = 1, pageSize = 10;

    private boolean hasData;

    private void refresh() {
        loadingMore = false;
        loadRecords(false);
    }

    /**
     * Starts the screen with request code 1100; both amounts are in cents and are shown as whole
     * units by integer division.
     */
    public static void launch(Activity activity, int totalCommiss, int alreadyMoney) {
        Intent intent = new Intent();
        intent.setClass(activity, MatLibTeamDetailTransActivity.class);
        intent.putExtra("totalCommiss", totalCommiss);
        intent.putExtra("alreadyMoney", alreadyMoney);
        activity.startActivityForResult(intent, 1100);
    }

    /**
     * 获取 SmartRefreshLayout 对象(由子类实现)
     */
    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        loadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Resetting to page 1 makes refresh() request the first page, and its false flag makes the
        // callback replace the list instead of appending.
        page = 1;
        refresh();
    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * The caller sets page beforehand; isLoadMore chooses between appending and replacing rows,
     * and whether page is stepped back when a request fails.
     */
    public void loadRecords(boolean isLoadMore) {
        userApi.getRemittanceRecords(pageSize, page, new LifecycleCallback<RemittanceRecord>(this) {
            @Override
            public void onSuccess(RemittanceRecord remittanceRecord) {
                // A null body leaves the list and placeholder untouched; a load-more steps the page back.
                if (remittanceRecord == null) {
                    if (isLoadMore && page > 1) {
                        page--;
                    }
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadMore();
                    return;
                }
                hidePageLoading();
                getRefreshLayout().finishRefresh();
                List<RemittanceRecord.RecordsBean> listBB = remittanceRecord.getRecords();
                // On the first page, a null or empty list clears the adapter, shows the empty
                // placeholder and returns before the load-more state is set.
                if (page == 1) {
                    if (listBB == null || listBB.size() == 0) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        showPageEmpty("没有数据");
                        return;
                    } else {
                        getRefreshLayout().setEnableLoadMore(true);
                    }
                } else {
                    getRefreshLayout().setEnableLoadMore(true);
                }
                // 当前页超过总页数时不再加载更多
                if (page > Integer.parseInt(remittanceRecord.getPages())) {
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                } else {
                    getRefreshLayout().finishLoadMore();
                }
                // When replacing, the old rows are cleared, and the withdrawn figure is fetched
                // again so that it matches the refreshed list.
                if (!isLoadMore) {
                    adapter.getData().clear();
                    userApi.getInviteInfo(new LifecycleCallback<InviteBean>(MatLibTeamDetailTransActivity.this) {
                        @Override
                        public void onSuccess(InviteBean inviteBean) {
                            if (inviteBean != null) {
                                try {
                                    // Integer division turns cents into whole units, so 12345
                                    // shows as "123"; the raw cents are posted under
                                    // KEY_WD_ALREADYMONEY, which the commission screen observes.
                                    alreadyMoneyView.setText(inviteBean.getAlreadyMoney() / 100 + "");
                                    LiveEventBus.get("KEY_WD_ALREADYMONEY", Integer.class).post(inviteBean.getAlreadyMoney());
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                        }
                    });
                }
                // A null list appends nothing, so the rows loaded earlier stay on screen.
                if (listBB != null) {
                    adapter.addData(listBB);
                    hasData = true;
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Stepping back keeps page on the last page loaded, so the next loadMore asks for
                // the same page again; for example, a failure on page 3 leaves page at 2.
                if (isLoadMore && page > 1) {
                    page--;
                }
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadMore();
            }
        });
    }

    public void loadMore() {
        // The page advances before the request; the callback steps it back if the body is null or
        // the request fails.
        page++;
        loadingMore = true;
        loadRecords(true);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title-bar actions 1 and 2 close the screen; the other actions are ignored.
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ep0;
    }

    @Override
    protected void initData() {
        int totalCommiss = getIntent().getIntExtra("totalCommiss", 0);
        int alreadyMoney = getIntent().getIntExtra("alreadyMoney", 0);
        totalCommissView.setText(totalCommiss / 100 + "");
        alreadyMoneyView.setText(alreadyMoney / 100 + "");
        // The first load passes true while page is 1, so its rows are appended to the empty
        // adapter, the invite-info request is skipped, and the withdrawn text keeps the value from
        // launch.
        loadRecords(true);
    }

    @Override
    public void initVM() {

    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        totalCommissView = findViewById(R.id.tyz);
        alreadyMoneyView = findViewById(R.id.tyr);
        placeholderView = findViewById(R.id.r5);
        refreshLayout = findViewById(R.id.r8);
        recyclerView = findViewById(R.id.tuy);
        // The adapter starts with an empty list, which loadRecords fills later.
        ArrayList<RemittanceRecord.RecordsBean> listBB = new ArrayList<>();
        adapter = new WdRecordAdapter(listBB);
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getRefreshLayout().setEnableLoadMore(true);
        titleBar.setCenterTitle(StringChartConstant.WITHDRAW + "记录");
        ((TextView) findViewById(R.id.tyn)).setText("已" + StringChartConstant.WITHDRAW);
    }

    @Override
    protected void processClick(View view) {
    }
}
