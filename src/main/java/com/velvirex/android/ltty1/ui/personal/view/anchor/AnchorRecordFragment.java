/*
 * Reads the zone params from the arguments, or uses empty defaults, then shows the anchor's
 * records in one RecyclerView built in code. bindEvent listens on the start key for the host's
 * hash code, and each event reloads page 1 through initData. Every load posts this page's index on
 * the end key, whether it succeeds or fails. Tapping a record packs the anchor, the user and the
 * record's details into LiveVideoParams for the player route.
 */
package com.velvirex.android.ltty1.ui.personal.view.anchor;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.anchor.AnchorRecordBean;
import com.velvirex.android.anchor.AnchorRecordGroup;
import com.velvirex.android.anchor.AnchorRecordResponse;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.ltty1.data.AnchorZoneParams;
import com.velvirex.android.ltty1.data.LiveVideoParams;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.personal.adapter.anchor.AnchorRecordNewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主播的直播回放：按日期分组的回放记录（第一页）；a tap on a record opens it in the replay player.
 * The host (AnchorInfoNewFragment) asks for a refresh and hears its end through the event keys
 * suffixed with its hash code, as for its other pages.
 */
@Route(path = "/LIVEzone/AnchorRecordFragment")
public class AnchorRecordFragment extends BaseFragment {

    /**
     * Never null after getIntentData, and supplies the anchor and user ids, the parent hash code
     * used in event keys, and the index posted when a load ends.
     */
    private AnchorZoneParams zoneParams;
    private RecyclerView recyclerView;
    private AnchorRecordNewAdapter adapter;

    /**
     * 视图在 viewBindRootView 里用代码搭建，不用布局文件
     */
    @Override
    protected int getLayoutId() {
        return View.NO_ID;
    }

    @Override
    public View viewBindRootView() {
        // The RecyclerView is the whole root view; initView and initData use this field.
        recyclerView = new RecyclerView(requireContext());
        return recyclerView;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        zoneParams = bundle == null ? null : (AnchorZoneParams) bundle.getSerializable("params");
        if (zoneParams == null) {
            // With no "params" argument an empty AnchorZoneParams stands in, so later calls on
            // zoneParams do not hit null.
            zoneParams = new AnchorZoneParams();
        }
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty group list, which initData replaces with the loaded records.
        adapter = new AnchorRecordNewAdapter(getContext(), new ArrayList<AnchorRecordGroup>());
        recyclerView.setAdapter(adapter);
        // The adapter hands a day's tapped record on with that day's adapter and its position there.
        adapter.setOnItemChildClickListener((dayAdapter, view, position) -> openPlayer((AnchorRecordBean) dayAdapter.getItem(position)));
    }

    private void openPlayer(AnchorRecordBean record) {
        // Stays an empty string when the record has no play address, so the player is still
        // opened.
        String canPlayUrl = "";
        AnchorRecordBean.RecordAddrBean playAddr = record.getPlayAddr();
        if (playAddr != null) {
            canPlayUrl = playAddr.getCanPlayUrl();
        }
        LiveVideoParams params = new LiveVideoParams();
        params.setAnchorId(zoneParams.getAnchorId());
        params.setUserId(zoneParams.getUserId());
        params.setPlayUrl(canPlayUrl);
        params.setTitle(record.getLiveTitle());
        params.setThumbUrl(record.getRecordImg());
        params.setRecordId(record.getRecordId());

        // Navigates with the hosting activity as the context, passing the params under the
        // "params" key.
        ARouter.getInstance().build("/LIVE/LiveVideoActivity")
                .withSerializable("params", params)
                .navigation(getActivity());
    }

    @Override
    protected void bindEvent() {
        // Only events posted with this host's hash code in the key reach this page, and each one
        // reloads page 1 regardless of its value; the observer follows this fragment's lifecycle.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + zoneParams.getParentHashCode(), Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> page = new HashMap<>();
        // Always asks for the first page of 20 records, and nothing here loads further pages.
        page.put("pageNum", "1");
        page.put("pageSize", "20");
        new PersonalHttpApi().getAnchorRecords(page, zoneParams.getAnchorId(), new ApiCallback<AnchorRecordResponse>() {
            @Override
            public void onSuccess(AnchorRecordResponse result) {
                // Replaces whatever groups were shown with the returned list.
                adapter.setNewData(result.list);
                refreshEnd();
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the current list is kept, but the host still hears that this page
                // finished.
                refreshEnd();
            }
        });
    }

    private void refreshEnd() {
        // Posts this page's index so the host can tell which of its pages ended its refresh.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
    }
}
