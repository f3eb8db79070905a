/*
 * Lists a player's match records and hides itself when there are none. The adapter is created on
 * the first setData and reused afterwards, with its rows replaced on each call.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.PlayerDetailInfoData;
import com.velvirex.android.ltty3.model.PlayerDetailMatchRecord;
import com.velvirex.android.ltty3.ui.adapter.PlayerMatchRecordAdapter;

import java.util.List;

public class PlayerMatchHistoryLayout extends RelativeLayout {


    private RecyclerView recyclerView;
    private PlayerMatchRecordAdapter adapter;

    public PlayerMatchHistoryLayout(Context context) {
        super(context);
        initView();
    }

    public PlayerMatchHistoryLayout(Context context, AttributeSet set) {
        super(context, set);
        initView();
    }

    public PlayerMatchHistoryLayout(Context context, AttributeSet set, int i) {
        super(context, set, i);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sd, this);
        recyclerView = findViewById(R.id.eug);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * A null argument is treated like an empty record list, so the view ends up hidden.
     */
    public void setData(PlayerDetailInfoData playerDetailInfoData) {
        if (null == playerDetailInfoData) {
            playerDetailInfoData = new PlayerDetailInfoData();
        }

        List<PlayerDetailMatchRecord> matchRecord = playerDetailInfoData.matchRecord;
        if (null == adapter) {
            adapter = new PlayerMatchRecordAdapter();
            recyclerView.setAdapter(adapter);
        }
        // The list is cleared in place so stale records never mix with the new ones.
        adapter.getData().clear();

        if (matchRecord == null || matchRecord.isEmpty()) {
            // Only the empty path notifies here; the non-empty path relies on addData to refresh
            // the list.
            adapter.notifyDataSetChanged();
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            adapter.addData(matchRecord);
        }
    }
}
