/*
 * Shows the list of other chat rooms, loaded through TopicChatConversationManager, and reports a
 * picked room to a listener set by the host. initView creates the adapter and the LiveDataWrap,
 * bindEvent wires clicks and result handling, and initData registers the wrap with the manager, so
 * initView has to run before the other two. A null or empty result shows the empty page and an
 * error shows the error page with its message. Otherwise the manager turns the groups into the
 * adapter's rows.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;
import com.velvirex.android.ltty2.model.entity.TopicChatConversationWrap;
import com.velvirex.android.ltty2.model.vm.TopicChatConversationManager;
import com.velvirex.android.ltty2.view.ui.adapter.TopicMoreRoomAdapter;

import java.util.List;

/**
 * 查看其他聊天室
 */
public class TopicMoreRoomFragment extends BaseRefreshFragment {
    private TopicMoreRoomAdapter adapter;
    private LiveDataWrap<List<TopicChatConversationWrap>> dataWrap;

    private OnItemClickListener itemClickListener;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is taken from the field adapter, not the parameter, and a null row ends the
        // click.
        TopicChatConversation conversation = this.adapter.getItem(position);
        if (conversation == null) return;
        // 需要屏蔽标题
        if (conversation.getItemType() == 1) return;

        // Clicks that arrive before a listener is set are dropped.
        if (itemClickListener != null) {
            itemClickListener.onConversationClick(conversation);
        }
    }

    @Override
    protected void bindEvent() {
        adapter.setOnItemClickListener(this::onItemClick);

        dataWrap.observe(this, new LiveDataObserver<List<TopicChatConversationWrap>>() {
            @Override
            public void onSuccess(List<TopicChatConversationWrap> datas) {
                if (datas == null || datas.isEmpty()) {
                    showPageEmpty(getString(R.string.k6));
                } else {
                    adapter.setNewData(TopicChatConversationManager.getInstance().adaptRecyclerViewList(datas));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showPageError(errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z3;
    }

    @Override
    protected void initData() {
        TopicChatConversationManager.getInstance().registerDataObserver(this, dataWrap);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rp7);
        adapter = new TopicMoreRoomAdapter();
        recyclerView.setAdapter(adapter);
        dataWrap = new LiveDataWrap<>();
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onConversationClick(TopicChatConversation conversation);
    }
}
