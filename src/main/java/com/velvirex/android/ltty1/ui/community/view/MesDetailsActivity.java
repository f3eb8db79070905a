/*
 * Lists the block history of one user, passed in through start as a serializable
 * CommunityBlockBean. initData builds a title from the user's nickname, gives the user id to
 * CommunityBlockHistoryVM and starts a refresh. Refresh, load-more and the error-page retry all
 * call the view model, and the single liveResult observer merges each result into the adapter. It
 * also chooses between the list, the empty page, a toast and the error page.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.adapter.CommunityBlockHistoryAdapter;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.presenter.CommunityBlockHistoryVM;

import java.util.ArrayList;
import java.util.List;

public class MesDetailsActivity extends BaseRefreshActivity {
    private CommonTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private TextView titleView;
    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;

    private CommunityBlockHistoryAdapter adapter;
    private CommunityBlockHistoryVM viewModel;
    /**
     * Backing list given to the adapter in initView; results are added to the adapter's data.
     */
    private List<CommunityBlockBean> blockList = new ArrayList<>();
    public static void start(Context context, CommunityBlockBean bean) {
        Intent intent = new Intent(context, MesDetailsActivity.class);
        intent.putExtra("blockBean",bean);
        context.startActivity(intent);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bg;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            // With no bean, nothing is loaded and no loading page is shown.
            CommunityBlockBean bean = (CommunityBlockBean) intent.getSerializableExtra("blockBean");
            if(bean != null){
                // Only the "@nickname" part is coloured. For example, nickname "abc" gives "@abc",
                // so the span covers characters 0 to 4 and the text from R.string.cn after it
                // keeps the default colour.
                String nickName = "@"+bean.getNickName();
                String temp = getString(R.string.cn);

                SpannableString spannableString = new SpannableString(nickName+temp);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_cb9a66)),0,nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);

                // Needs titleView and viewModel, so initView and initVM must have run before
                // initData. The user id is set before refresh so the request is for this user.
                viewModel.setUserId(bean.getUserId());
                viewModel.refresh();

                showPageLoading();
            }
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CommunityBlockHistoryVM.class);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((v, action, extra) -> onTitleBarAction(v, action, extra));

        // Retry shows the loading page again and repeats the first-page request.
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            viewModel.refresh();
        });

        viewModel.liveResult.observe(this, new Observer<LiveDataResult<List<CommunityBlockBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityBlockBean>> result) {
                // Loading, refresh and load-more indicators are all stopped first, so they end
                // even when the result is null.
                hidePageLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(result == null){
                    return;
                }
                if(result.isSuccessed()) {
                    // Code 100 on success clears the current rows first, so a refresh replaces the
                    // list instead of adding to it; other success codes append the new page.
                    if(result.getErrorCode() == 100){
                        if(adapter.getData() != null) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if(result.getData() != null){
                        if (adapter.getData() == null) {
                            adapter.setNewData(result.getData());
                        } else {
                            adapter.getData().addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // An empty list after merging shows the empty page, and load-more is turned on
                    // only when rows exist.
                    if(adapter.getData() != null && adapter.getData().isEmpty()){
                        showPageEmpty(getString(R.string.cz));
                    }
                    refreshLayout.setEnableLoadMore(adapter.getData() != null && !adapter.getData().isEmpty());
                }else{
                    //无数据
                    if(result.getErrorCode() == 101){
                        if(adapter.getData() != null && adapter.getData().isEmpty()){
                            showPageEmpty(getString(R.string.cz));
                        }
                        refreshLayout.setEnableLoadMore(false);
                    }else if(result.getErrorCode() == 102){
                        showToastMsgShort(result.getErrorMsg());
                        refreshLayout.setEnableLoadMore(false);
                    }else{
                        showPageError(getString(R.string.xv));
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        refreshLayout = findViewById(R.id.r8);
        placeholderView = findViewById(R.id.r5);
        setRefreshEnabled(true);
        // Load-more is off at start even though onLoadMore is wired to the view model.
        setLoadMoreEnabled(false);
        initRefreshLayout();

        titleView = findViewById(R.id.ly);
        rootLayout = findViewById(R.id.rrv);
        recyclerView = findViewById(R.id.rr2);
        // The adapter wraps blockList, so rows added through adapter.getData() are the ones shown.
        adapter = new CommunityBlockHistoryAdapter(blockList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void processClick(View v) {
    }
    private void onTitleBarAction(View view, int action, String extra) {
        // 2：左侧返回
        if (action == 2) {
            finish();
        }
    }
    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }
    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

}
