/*
 * Shows a list of messages for a given type and user id. start passes the title, type and uid;
 * initView reads them, sets the title and picks an adapter by type over the shared items list.
 * initData shows the loading view and calls loadMessages, and pull-to-refresh calls it too.
 * loadMessages parses the JSON response into items, changing the list in place, and then tells the
 * adapter the data changed.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.JsonUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MesTypeListBeen;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.adapter.DianZaiAdapter;
import com.velvirex.android.user.ui.account.adapter.SystemMesListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 *
 */
public class PCLActivity extends BaseRefreshActivity {

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * This same list object is given to the adapter, so loadMessages clears and refills it rather
     * than replacing it.
     */
    private List<MesTypeListBeen> items = new ArrayList<>();
    private int type;
    private long uid;
    private UserHttpApi userApi = new UserHttpApi();

    /**
     * Stays null when the type matches no case in initView, which is why later uses check it.
     */
    BaseQuickAdapter adapter;
    boolean firstLoad = true;

    public static void start(Context context, String title, int type, long uid) {
        Intent intent = new Intent(context, PCLActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
    }

    protected void loadMessages(){
        // Sends the type and uid read from the intent in initView.
        userApi.getUserStatus(type, uid, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                placeholderView.hideLoading();
                // Stops the pull-to-refresh animation on failure as well as on success.
                refreshLayout.finishRefresh();
                placeholderView.showError(errorMsg);
            }

            @Override
            public void onSuccess(String o) {
                if (isFinishing()){
                    return;
                }
                placeholderView.hideLoading();
                refreshLayout.finishRefresh();
                // Cleared first, so a failed parse or an empty body leaves no old rows behind.
                items.clear();
                // A body of two characters or fewer, such as "[]", counts as empty. A body that
                // fails to parse leaves the list empty and shows the empty view.
                if (!TextUtils.isEmpty(o) && o.length() > 2){
                    try {
                        items.addAll(JsonUtils.INSTANCE.getGson().fromJson(o, new TypeToken<List<MesTypeListBeen>>(){}.getType()));
                    }catch (Exception e){
                        e.printStackTrace();
                        placeholderView.showEmpty(AppUtils.getString(R.string.o9));
                    }
                }else {
                    placeholderView.showEmpty(AppUtils.getString(R.string.o9));
                }
                // Checked because types with no adapter leave it null.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMessages();
            }
        });

        // Load-more ends up turned off, so only pull-to-refresh reloads the list.
        refreshLayout.setEnableLoadMore(false);

        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }

        placeholderView.setEmptyImage(R.drawable.ebf);

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying runs initData, which shows the loading view again before the request.
                initData();
            }
        });
    }

    @Override
    protected void processClick(View clickView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ep3;
    }

    @Override
    protected void initData() {
        placeholderView.showLoading();
        loadMessages();
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.rm);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        commonTitleBar.getCenterTextView().setText(title);
        // Defaults to type 1 and uid -1 when the extras are missing.
        type = intent.getIntExtra("type", 1);
        uid = intent.getLongExtra("uid", -1);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                if (action == 2){
                    finish();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.xc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Types 1, 3, 5, 9, 10, 11 and 12 use SystemMesListAdapter, and types 2 and 6 use
        // DianZaiAdapter; for example, type 6 gets a DianZaiAdapter. Any other type leaves adapter
        // null, so the RecyclerView gets a null adapter and shows no rows.
        switch (type){
            case 10:
            case 1:
            case 3:
            case 5:
            case 9:
            case 11:
            case 12:
                adapter = new SystemMesListAdapter(items);
                break;
            case 2:
            case 6:
                adapter = new DianZaiAdapter(this, items);
                break;
        }

        recyclerView.setAdapter(adapter);
    }
}
