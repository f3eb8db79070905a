/*
 * A three-column grid of filter items from which one can be picked. initView inflates the header,
 * sets up the RecyclerView with its spacing and fills the adapter from
 * CommonFilterView.buildPlayFilters. setupListeners then wires item taps to move the selected
 * flag, record the position and league id, and notify the OnDismissListener. Each constructor
 * calls initView before setupListeners, because the listener is attached to the adapter that
 * initView creates.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialFilter;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialFilterAdapter;
import com.velvirex.android.ltty2.widget.GridSpaceItemDecoration;

import java.util.List;

public class MaterialZoneFilterView extends FrameLayout {

    protected ViewGroup headerView;
    protected RecyclerView recyclerView;
    protected MaterialFilterAdapter adapter;
    protected int screenWidth;
    protected float density;

    /**
     * Null until the first tap on a different item, and then set to that item's league id.
     */
    protected String leagueId;

    protected OnDismissListener dismissListener;

    /**
     * Starts at 0, so tapping item 0 first does nothing, and the first tap on any other item
     * clears item 0's flag.
     */
    protected int selectedIndex = 0;

    public MaterialZoneFilterView(@NonNull Context context) {
        super(context);
        initView(context);
        setupListeners();
    }

    public MaterialZoneFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setupListeners();
    }

    public MaterialZoneFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setupListeners();
    }

    protected void setupListeners() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                try {
                    List<MaterialFilter> filters = MaterialZoneFilterView.this.adapter.getData();
                    MaterialFilter filterItem = filters.get(position);
                    // Tapping the current selection is ignored, so a selection can never be turned
                    // off by tapping it again.
                    if (position != selectedIndex) {

                        // The bounds check keeps a stale index from failing if the list has become
                        // shorter since it was stored.
                        if (selectedIndex >= 0 && selectedIndex < filters.size()) {
                            MaterialFilter selected = filters.get(selectedIndex);
                            if (selected != null) {
                                selected.setSelected(false);
                            }
                        }

                        // Flips the tapped item's flag, which marks an unselected item as
                        // selected.
                        filterItem.setSelected(!filterItem.isSelected());
                        // The whole list is refreshed, so the old and new rows both redraw.
                        MaterialZoneFilterView.this.adapter.notifyDataSetChanged();

                        selectedIndex = position;
                        leagueId = filterItem.getLeagueId();

                        // Always reports true, because this line runs only when the position has
                        // changed.
                        if (dismissListener != null) {
                            dismissListener.onFilterSelected(true);
                        }
                    }

                } catch (Exception e) {
                    // Any exception, such as a position outside the list, is printed, and the
                    // tap's remaining steps are skipped.
                    e.printStackTrace();
                }

            }
        });
    }


    protected void initView(Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        Resources res = getResources();
        // density is the pixel size of one dp_1 dimension, and every spacing below is scaled by
        // it.
        density = res.getDimension(R.dimen.dp_1);

        // Inflating with attachToRoot false and then calling addView attaches the header
        // explicitly; the RecyclerView lookup below finds its view inside this header.
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.oj, this, false);
        addView(headerView);

        recyclerView = findViewById(R.id.rxu);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new MaterialFilterAdapter(R.layout.wz);

        recyclerView.setAdapter(adapter);
        // The side gap is the screen width minus 21*16 + 24 dp, split in half. At density 3 and a
        // width of 1440 px, that is (1440 - 1080) / 2 = 180 px; at a width of 1080 px the gap is
        // 0.
        float gridSpace = (screenWidth - (21 * 16 * density + density * 24)) / 2;
        // 20 dp becomes 60 px at density 3.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, (int) (20 * density), (int) gridSpace));

        List<MaterialFilter> mFilterList = CommonFilterView.buildPlayFilters(true, false);


        adapter.setNewData(mFilterList);
    }

    // 显示选择条目
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Converts the stored league id with StringParser.toInt.
     */
    public int getCurrentSelect() {
        return StringParser.toInt(leagueId);
    }

    public void setListener(MaterialZoneFilterView.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {

        void onFilterSelected(boolean isChanged);
    }
}
