/*
 * Shows the list of lucky packages in a RecyclerView and reports its two close controls to the
 * OnViewClickListener: code 3 for the text and code 0 for the image. Data comes in through
 * setNewData, which hands the list to the adapter, and refresh asks the adapter to redraw what it
 * already holds.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.live.data.entity.LuckyPkg;
import com.velvirex.android.main.R;
import com.velvirex.android.main.manager.LuckyPkgManager;
import com.velvirex.android.main.ui.adapter.LuckyPkgListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LuckyPkgListView extends RelativeLayout {
    private TextView closeText;
    private ImageView closeImage;
    private RecyclerView listView;

    private LuckyPkgListAdapter adapter;
    private Context context;
    private LuckyPkgManager.OnViewClickListener viewClickListener;

    public LuckyPkgListView(Context context) {
        this(context, null);
    }

    public LuckyPkgListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPkgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initViews must run first so that the close views exist when the listeners are attached.
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(3);
                }
            }
        });

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(0);
                }

            }
        });
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ic, this, true);
        closeText = findViewById(R.id.eww);
        closeImage = findViewById(R.id.rc);
        listView = findViewById(R.id.ewl);

        // The adapter starts with an empty list, so no rows show until setNewData is called.
        adapter = new LuckyPkgListAdapter(new ArrayList<>());
        listView.setAdapter(adapter);

    }

    public void refresh() {
        if (adapter != null) {
            // Redraws every row from the adapter's current data without replacing it.
            adapter.notifyDataSetChanged();
        }
    }

    public void setNewData(List<LuckyPkg> items) {
        // A null list is ignored and the previous rows stay; an empty list is passed on to the
        // adapter.
        if (items == null) {
            return;
        }
        if (adapter != null) {
            adapter.setNewData(items);
        }
    }

    public void setOnViewClickListener(LuckyPkgManager.OnViewClickListener listener) {
        this.viewClickListener = listener;
    }
}
