/*
 * Shows a bottom sheet dialog listing LuckyBox items in a four-column grid above a fixed caption.
 * Data and an item click listener may be supplied before the dialog is created. Until then they
 * are held in fields and handed to the adapter when onCreate builds the views; after that they go
 * straight to the adapter. updateCountdown refreshes the time text of one laid-out cell by
 * position. Exceptions during setup, updates and dismissal are caught and printed rather than
 * thrown.
 */
package com.velvirex.android.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBox;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.main.R;

import java.util.ArrayList;
import java.util.List;

public class LuckyBoxDialog extends Dialog {
    private Context context;
    private RecyclerView recyclerView;
    private LuckyBoxAdapter adapter;

    /**
     * The activity is kept as the context for the grid layout manager built in initViews.
     */
    public LuckyBoxDialog(@NonNull Activity context) {
        super(context, R.style.common_dialog);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initViews, because its findViewById lookups search
        // this layout.
        setContentView(R.layout.d3);

        // The window is anchored to the bottom, stretched to full width, left undimmed and given a
        // transparent background so only the layout's own shape shows.
        try {
            this.setCanceledOnTouchOutside(true);
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);

            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds data passed to setData before the adapter exists; initViews turns null into an empty
     * list so the adapter never receives null.
     */
    private List<LuckyBox> dataList;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    private void initViews() {
        recyclerView = (RecyclerView)findViewById(R.id.xi);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        adapter = new LuckyBoxAdapter(dataList);
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        recyclerView.setAdapter(adapter);

        ((TextView)findViewById(R.id.e1p)).setText("看直播，领球票，" + StringChartConstant.LUCKY_BOX_WORD + "礼物送给喜欢的主播");
    }

    /**
     * show() runs onCreate on the first call, so the list stored just before is picked up by
     * initViews through dataList.
     */
    public void setDataAndShow(List<LuckyBox> data) {
        setData(data);
        show();
    }

    public void updateCountdown(int index) {
        try {
            if (adapter != null) {
                // The null check below skips positions that have no laid-out cell. An index beyond
                // the data makes get throw, and the catch absorbs it.
                TextView countDownView = (TextView)adapter.getViewByPosition(recyclerView, index, R.id.e1p);
                if (countDownView != null) {
                    // The item's openTime string is parsed to a long and formatted as minutes and
                    // seconds.
                    countDownView.setText(DateUtil.formatTime(StringParser.toLong(adapter.getData().get(index).getOpenTime()), "mm:ss"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(List<LuckyBox> data) {
        try {
            // A null list is replaced with an empty one, so the stored or adapter data is never
            // null.
            if (data == null) {
                data = new ArrayList<>();
            }
            // Before onCreate the adapter is null, so the list is only stored for initViews;
            // afterwards the adapter's data is replaced directly.
            if (adapter == null) {
                dataList = data;
            } else {
                adapter.setNewData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
        // A listener set after onCreate must reach the existing adapter, since initViews has
        // already run.
        if (adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from the superclass dismiss are printed instead of propagated.
        try {
            super.dismiss();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
