/*
 * Bottom-anchored, full-width dialog that shows a match's anchor list in a RecyclerView.
 * setMatchInfo saves the match and its anchors in protected fields shared with subclasses, updates
 * the adapter when one exists, and shows the dialog. The first show triggers onCreate, which sets
 * the window layout and calls initView to build the adapter from those fields. Subclasses override
 * initView and setMatchInfo to use another adapter.
 */
package com.velvirex.android.main.anchor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnchorSelectDialog extends Dialog {
    private Context context;
    protected BaseQuickAdapter.OnItemClickListener listener;
    protected MatchInfo matchInfo;
    protected List<AnchorInfo2> anchors;
    private AnchorSelectAdapter adapter;

    public AnchorSelectDialog(@NonNull Context context, BaseQuickAdapter.OnItemClickListener listener) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.listener = listener;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    /**
     * Falls back to an empty list and an empty status when setMatchInfo has not supplied data, so
     * the adapter is never built from a null list.
     */
    protected void initView() {
        RecyclerView rvList = findViewById(R.id.xc);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (anchors == null) {
            anchors = new ArrayList<>();
        }
        adapter = new AnchorSelectAdapter(anchors, matchInfo != null ? matchInfo.getStatus() : "");
        rvList.setAdapter(adapter);
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    /**
     * A null match is ignored, which keeps the previous data and does not show the dialog. Before
     * the first show the adapter is null, so only the fields change, and initView picks them up
     * later.
     */
    public void setMatchInfo(MatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        if (matchInfo.getAnchors() == null) {
            anchors = new ArrayList<>();
        } else {
            anchors = matchInfo.getAnchors();
        }
        this.matchInfo = matchInfo;
        if (adapter != null) {
            adapter.setMode(matchInfo.getStatus());
            adapter.setNewData(anchors);
            adapter.notifyDataSetChanged();
        }
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl);
        // Window attributes are changed after setContentView. Any exception here, including one
        // from initView, is printed and not rethrown, so onCreate still returns.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
