/*
 * Shows a paged list of records loaded through InviteRecordVM, with two summary figures passed in
 * the launching intent. pageIndex and loadingMore are shared between the request methods and the
 * recordResult observer: refresh goes back to page 1, load-more advances a page, and the observer
 * uses them to replace or append rows, to stop loading past the last page and to step back after a
 * load-more that returns no data. initVM must run before initData, which uses viewModel, and
 * initView must set up the adapter and refresh layout before results arrive.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.VisitorRecord;
import com.velvirex.android.user.ui.account.activity.vm.InviteRecordVM;
import com.velvirex.android.user.ui.account.adapter.VisitorRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class StreamQualitySettingsActivity extends BaseRefreshActivity {
    private RecyclerView recyclerView;
    private VisitorRecordAdapter recordAdapter;
    private HomePlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private TextView visitView;
    private TextView awardView;
    private CommonTitleBar titleBar;
    private InviteRecordVM viewModel;
    /**
     * One-based page number of the last requested page.
     */
    private int pageIndex = 1;
    /**
     * True while a load-more request is outstanding; the observer then appends rows instead of
     * replacing them.
     */
    boolean loadingMore;
    private boolean hasData;

    /**
     * Requests pageIndex with loadingMore cleared, so the result replaces the list.
     */
    private void loadCurrentPage() {
        this.loadingMore = false;
        viewModel.loadInviteRecords(this.pageIndex, false);
    }

    protected SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    protected void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    protected void onRefresh() {
        super.onRefresh();
        this.pageIndex = 1;
        this.loadCurrentPage();
    }

    /**
     * The second argument is stored under "visit" and the third under "award"; "uid" is written
     * here but not read by this class.
     */
    public static void start(Context context, String currentNumber, String totalCompensation, String visits) {
        Intent startIntent = new Intent();
        startIntent.setClass(context, StreamQualitySettingsActivity.class);
        startIntent.putExtra("uid", currentNumber);
        startIntent.putExtra("visit", totalCompensation);
        startIntent.putExtra("award", visits);
        context.startActivity(startIntent);
    }

    public HomePlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    /**
     * The page is advanced before the request; if the result carries no data, the observer steps
     * it back.
     */
    public void loadNextPage() {
        ++this.pageIndex;
        this.loadingMore = true;
        this.viewModel.loadInviteRecords(this.pageIndex, true);
    }

    public int getLayoutId() {
        return R.layout.ek9;
    }

    public void initVM() {
        viewModel = getViewModel(InviteRecordVM.class);
    }

    protected void bindEvent() {
    }

    protected void initData() {
        String totalCompensation = this.getIntent().getStringExtra("visit");
        String visits = this.getIntent().getStringExtra("award");
        this.visitView.setText(totalCompensation);
        // The "award" figure is shown divided by 100.
        this.awardView.setText("" + StringUtils.parseNumber(visits) / 100);
        // The first load asks for page 1 while loadingMore is still false, so its rows replace the
        // empty list.
        viewModel.loadInviteRecords(this.pageIndex, true);
        viewModel.recordResult.observe(this, new Observer<LiveDataResult<VisitorRecord>>() {
            public void onChanged(LiveDataResult<VisitorRecord> data) {
                // A result without data touches only the refresh layout. The list is left as it
                // is; a failed load-more steps pageIndex back so that page is requested again.
                if (data.getData() == null) {
                    if (StreamQualitySettingsActivity.this.loadingMore) {
                        --StreamQualitySettingsActivity.this.pageIndex;
                        StreamQualitySettingsActivity.this.loadingMore = false;
                    }
                    StreamQualitySettingsActivity.this.getRefreshLayout().finishRefresh();
                    StreamQualitySettingsActivity.this.getRefreshLayout().finishLoadMore();
                } else {
                    StreamQualitySettingsActivity.this.hidePageLoading();
                    StreamQualitySettingsActivity.this.getRefreshLayout().finishRefresh();
                    List<VisitorRecord.RecordsBean> beans = data.getData().getRecords();
                    // An empty first page shows the empty placeholder and returns early, so the
                    // adapter is neither cleared nor filled.
                    if (StreamQualitySettingsActivity.this.pageIndex == 1) {
                        if (beans != null && beans.size() != 0) {
                            StreamQualitySettingsActivity.this.getRefreshLayout().setEnableLoadMore(true);
                        } else {
                            StreamQualitySettingsActivity.this.showPageEmpty(AppUtils.getString(R.string.wn));
                            return;
                        }
                    } else {
                        StreamQualitySettingsActivity.this.getRefreshLayout().setEnableLoadMore(true);
                    }

                    // Past the last page: no more data to load
                    if (StreamQualitySettingsActivity.this.pageIndex > Integer.parseInt(data.getData().getPages())) {
                        StreamQualitySettingsActivity.this.getRefreshLayout().finishLoadMoreWithNoMoreData();
                    } else {
                        StreamQualitySettingsActivity.this.getRefreshLayout().finishLoadMore();
                    }

                    // A refresh or first load drops the old rows before the new ones are added.
                    if (!StreamQualitySettingsActivity.this.loadingMore) {
                        StreamQualitySettingsActivity.this.recordAdapter.getData().clear();
                    }

                    if (beans != null) {
                        StreamQualitySettingsActivity.this.recordAdapter.addData(beans);
                        StreamQualitySettingsActivity.this.hasData = true;
                    }
                }

            }
        });
    }

    protected void initView() {
        this.placeholderView = (HomePlaceholderView) this.findViewById(R.id.r5);
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.r8);
        this.titleBar = (CommonTitleBar) this.findViewById(R.id.rm);
        TextView title = this.titleBar.getCenterTextView();
        title.setText(AppUtils.getString(R.string.wl));
        title.setTextColor(Color.parseColor("#555555"));
        this.titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        this.visitView = (TextView) this.findViewById(R.id.tua);
        this.awardView = (TextView) this.findViewById(R.id.tuu);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.tuy);
        ArrayList<VisitorRecord.RecordsBean> data = new ArrayList<>();
        this.recordAdapter = new VisitorRecordAdapter(data);
        this.recyclerView.setAdapter(this.recordAdapter);
        this.initRefreshLayout();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.getRefreshLayout().setEnableLoadMore(true);
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            public void onClicked(View view, int action, String extra) {
                // Title bar actions 1 and 2 both close the screen.
                if (action == 2 || action == 1) {
                    finish();
                }

            }
        });
    }

    protected void processClick(View v) {
    }
}
