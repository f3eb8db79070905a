/*
 * Shows the signed-in user's messages in a pull-to-refresh list whose rows can be swiped open to
 * delete them. loadMessages fetches the whole list for userId as a raw JSON string and parses it,
 * and showMessages then refills messageList in place. The adapter renders that same list, and
 * loadNextPage appends paged records to it. A bus event carrying an int type calls markAsRead,
 * which reloads the list when the reply code is 200. The swipe menu opens a confirm dialog, and
 * confirming it calls deleteMessage with that row's id and position. bindEvent and initData use
 * the views and userId that initView sets, so initView must run first.
 */
package com.velvirex.android.user.ui.account.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.swiperecyclerview.SwipeMenu;
import com.velvirex.android.common.widget.swiperecyclerview.SwipeMenuBridge;
import com.velvirex.android.common.widget.swiperecyclerview.SwipeMenuCreator;
import com.velvirex.android.common.widget.swiperecyclerview.SwipeMenuItem;
import com.velvirex.android.common.widget.swiperecyclerview.SwipeRecyclerView;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UserMessageListBeen;
import com.velvirex.android.user.data.UserMessagerBean;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.adapter.UserMessageNewAdapter;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Response;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 消息相关
 */
public class InGalActivity extends BaseRefreshActivity {

    private CommonTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private UserMessageNewAdapter adapter;
    private long userId;
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * The adapter is given this exact list instance in bindEvent. It is only changed with clear
     * and addAll, so the adapter sees each change after notifyDataSetChanged. Assigning a new list
     * here would detach the adapter from the data.
     */
    List<UserMessageListBeen> messageList = new ArrayList<>();
    /**
     * This starts at 0 and is incremented before each request, so the first loadNextPage asks for
     * page 1. loadMessages does not reset it.
     */
    private int pageIndex = 0;

    /**
     * The payload is unboxed to an int. A null or non-Integer payload throws, the exception is
     * caught and printed, and no read request is sent.
     */
    private void onReadEvent(Object object) {
        try {
            int type = (int) object;
            markAsRead(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This holds the most recent confirm dialog so the listener callbacks can dismiss it. Each
     * call to showDeleteDialog overwrites it.
     */
    CommonDialog dialog;

    /**
     * position is the row index at the time of the menu click. sure() reads messageList at that
     * index only when the user confirms, and then deletes by that item's id.
     */
    private void showDeleteDialog(SwipeMenuBridge menuBridge, final int position) {
        dialog = new CommonDialog(this, "", AppUtils.getString(R.string.oi));
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {

            @Override
            public void cancel() {
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                    deleteMessage(messageList.get(position).getId(), position);
                }
            }
        });
        dialog.show();
        dialog.setSureText(AppUtils.getString(R.string.mj));
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * This appends the next page of records instead of replacing the list. Both callbacks end the
     * load-more animation.
     */
    protected void loadNextPage(){
        pageIndex++;
        httpApi.getUserMessages(pageIndex, new LifecycleCallback<UserMessagerBean>(this) {
            @Override
            public void onSuccess(UserMessagerBean messagerBean) {
                // The reply can arrive after the activity has started finishing, so the UI is not
                // touched then.
                if (isFinishing()) {
                    return;
                }
                placeholderView.showContent();
                refreshLayout.finishLoadMore();
                // If records is null the list is left unchanged, but the adapter is still
                // notified.
                if(messagerBean.getRecords()!=null){
                    messageList.addAll(messagerBean.getRecords());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                placeholderView.showContent();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 加载消息列表
     */
    public void loadMessages() {
        // Unlike loadNextPage, this takes the body as a String and parses it itself, so a
        // malformed body can be handled in the catch below.
        httpApi.getUserTextById(userId, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                placeholderView.showContent();
                refreshLayout.finishRefresh();
                // showContent runs first to clear the loading state, and then the error view is
                // shown with the server message.
                placeholderView.showError(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                List<UserMessageListBeen> messageListBeen = null;
                try {
                    if (!TextUtils.isEmpty(result)) {
                        // The generic type Response<List<UserMessageListBeen>> is built explicitly
                        // so Gson turns each element into a bean. An empty result or a null
                        // response leaves messageListBeen null, and showMessages treats that as
                        // empty.
                        Response<List<UserMessageListBeen>> listResponse = GsonUtil.fromJson(result, ParameterizedTypeImpl.get(Response.class, List.class, UserMessageListBeen.class));
                        if (listResponse != null) {
                            messageListBeen = listResponse.getData();
                        }
                    }
                    showMessages(messageListBeen);
                } catch (Exception e) {
                    // A parse failure, or any exception thrown inside showMessages, shows the
                    // empty view with a fixed string instead of the error view.
                    String errorMsg = AppUtils.getString(R.string.w1);
                    refreshLayout.finishRefresh();
                    placeholderView.showEmpty(errorMsg);
                }
            }
        });
    }

    public void showMessages(List<UserMessageListBeen> messageBeanLists) {
        if (isFinishing()) {
            return;
        }
        placeholderView.showContent();
        refreshLayout.finishRefresh();
        // The list is cleared before the null/size check. With no data, the old rows still
        // disappear once notifyDataSetChanged runs.
        messageList.clear();
        if (null != messageBeanLists && messageBeanLists.size() > 0) {
            messageList.addAll(messageBeanLists);
        } else {
            placeholderView.showEmpty(AppUtils.getString(R.string.o9));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除单条消息
     */
    public void deleteMessage(int id, int position) {
        // A loading dialog is shown here, and both callbacks hide it. Success requires the body to
        // parse and to carry code 200. Only then is the row at position removed through the
        // adapter.
        showDialogLoading();
        httpApi.getNoticeContent(id, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(AppUtils.getString(R.string.of));
                hideDialogLoading();
            }

            @Override
            public void onSuccess(String result) {
                Response response = GsonUtil.fromJson(result, Response.class);
                if (response != null && response.getCode() == 200) {
                    adapter.remove(position);
                    ToastUtils.show(AppUtils.getString(R.string.oy));
                } else {
                    ToastUtils.show(AppUtils.getString(R.string.of));
                }
                hideDialogLoading();
            }
        });
    }


    /**
     * 根据消息类型进行已读
     */
    public void markAsRead(int type) {
        httpApi.getMessageByType(type, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                try {
                    Response<String> response = GsonUtil.fromJson(s, ParameterizedTypeImpl.get(Response.class, String.class));
                    // If fromJson returns null, this line throws a NullPointerException that the
                    // catch absorbs. Only code 200 triggers a reload, and failures from onFailed
                    // are ignored.
                    if (response.getCode() == 200) {
                        loadMessages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

        });

    }

    @Override
    protected void bindEvent() {
        adapter = new UserMessageNewAdapter(this, messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Load more is turned off, so the footer listener registered below does not fire unless
        // this is switched back on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMessages();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        placeholderView.setEmptyImage(R.drawable.ebd);
        // Retry shows loading and reloads the list. The bus observer registered in initData is
        // kept as it is.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeholderView.showLoading();
                loadMessages();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ep3;
    }

    @Override
    protected void initData() {
        placeholderView.showLoading();
        loadMessages();
        // The observer is bound to this activity's lifecycle, and LiveEventBus drops it when the
        // activity is destroyed. Each event's payload goes to onReadEvent.
        LiveEventBus.get("KEY_USER_MESSAGE_READ")
                .observe(this, o -> onReadEvent(o));
    }

    @Override
    protected void initView() {
        // getUserInfo() must return a user here. The uid is fixed for the lifetime of the
        // activity.
        userId = LoginManager.getUserInfo().getUid();
        placeholderView = findViewById(R.id.r5);
        refreshLayout = findViewById(R.id.r8);
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());
        recyclerView = findViewById(R.id.xc);
        titleBar = findViewById(R.id.rm);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int i, String s) {
                // Only action code 2 from the title bar closes the screen.
                if (i == 2) {
                    finish();
                }
            }
        });
        // Every row gets the same single right-side delete item. Its sizes come from dimension
        // resources cast to int, which truncates fractional pixels.
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                SwipeMenuItem closeItem = new SwipeMenuItem(mContext);
                closeItem.setWidth(
                        (int) getResources().getDimension(R.dimen.dp_76));
                closeItem.setHeight((int) getResources().getDimension(R.dimen.dp_100));
                closeItem.setBackgroundColor(getResources().getColor(R.color.color_ff5d5d));
                closeItem.setTextColor(getResources().getColor(R.color.white));
                closeItem.setText(AppUtils.getString(R.string.oe));
                swipeRightMenu.addMenuItem(closeItem);
            }
        });
        recyclerView.setOnItemMenuClickListener((menuBridge, position) -> showDeleteDialog(menuBridge, position));
        recyclerView.setSwipeItemMenuEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void processClick(View v) {

    }
}
