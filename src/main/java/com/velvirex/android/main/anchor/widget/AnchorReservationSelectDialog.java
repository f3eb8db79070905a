/*
 * Bottom dialog that lists a match's anchors with a reservation adapter and a heading label, built
 * on the parent dialog's window setup and its shared matchInfo/anchors fields. setMatchInfo stores
 * the match, refreshes the adapter if it exists, then shows the dialog. The first show runs
 * initView, which builds the adapter from that stored state. A status of "1" picks the
 * reserved-anchors heading; any other status shows the choose-an-anchor prompt.
 */
package com.velvirex.android.main.anchor.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorReservationSelectAdapter;

import java.util.ArrayList;

/**
 * 主播预约中对话框
 */
public class AnchorReservationSelectDialog extends AnchorSelectDialog {
    /**
     * Created in initView, so it is null until the dialog is first shown, and setMatchInfo skips
     * the adapter refresh while it is null.
     */
    private AnchorReservationSelectAdapter reservationAdapter;
    private TextView listLabelTxt;

    public AnchorReservationSelectDialog(@NonNull Context context, BaseQuickAdapter.OnItemClickListener listener) {
        super(context, listener);

    }

    @Override
    protected void initView() {
        listLabelTxt = findViewById(R.id.g);
        RecyclerView rvList = findViewById(R.id.xc);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        String status = matchInfo != null ? matchInfo.getStatus() : "";
        if (anchors == null) {
            anchors = new ArrayList<>();
        }
        reservationAdapter = new AnchorReservationSelectAdapter(anchors, status);
        rvList.setAdapter(reservationAdapter);
        if (listener != null) {
            reservationAdapter.setOnItemClickListener(listener);
        }
    }

    @Override
    public void setMatchInfo(MatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        this.matchInfo = matchInfo;
        String status = matchInfo.getStatus();
        if (matchInfo.getAnchors() == null) {
            anchors = new ArrayList<>();
        } else {
            anchors = matchInfo.getAnchors();
        }
        if (reservationAdapter != null) {
            reservationAdapter.setMode(status);
            reservationAdapter.setNewData(anchors);
            reservationAdapter.notifyDataSetChanged();
        }
        // Must come before the label text is set, because listLabelTxt is only assigned in
        // initView, which is reached through onCreate on the first show.
        show();
        if("1".equals(status)){
            listLabelTxt.setText("已预约开播主播");
        } else {
            listLabelTxt.setText("请选择一个你喜欢的主播");
        }
    }
}
