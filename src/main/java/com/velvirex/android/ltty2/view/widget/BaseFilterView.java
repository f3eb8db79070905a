/*
 * Presents a translucent full-size overlay holding a grid of single-choice filter chips and
 * reports picks through OnDismissListener. Each constructor runs initView, which builds the grid,
 * adapter and spacing, and then setupListeners, which attaches handlers to that adapter, so this
 * order must stay. Tapping the overlay reports onDismiss(false). Tapping a different chip moves
 * the selection and reports onDismiss(true). Subclasses supply the column count and the items, and
 * getCurrentSelect reads the chosen id back from the items' selected flags.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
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
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialFilter;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialFilterAdapter;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class BaseFilterView extends FrameLayout {
    protected int screenWidth;
    protected OnDismissListener dismissListener;
    protected float unitDpPx;
    protected ViewGroup contentView;
    protected RecyclerView recyclerView;
    /**
     * Created in initView and used by setupListeners and getCurrentSelect. The selectedPosition
     * below starts at 0 to match a data list whose first item is created selected.
     */
    protected MaterialFilterAdapter adapter;
    // 当前选中的位置
    protected int selectedPosition = 0;

    /**
     * Called with true after a new chip is picked and with false when the overlay itself is
     * tapped.
     */
    public interface OnDismissListener {
        void onDismiss(boolean isChecked);
    }

    public BaseFilterView(@NonNull Context context) {
        super(context);
        initView(context);
        setupListeners();
    }

    public BaseFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setupListeners();
    }

    public BaseFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setupListeners();
    }

    protected void setupListeners() {
        // Taps that reach this view rather than a chip report a dismissal without a new choice.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                try {
                    VibratorManager.INSTANCE.vibrate();
                    List<MaterialFilter> dataList = adapter.getData();
                    MaterialFilter filter = dataList.get(position);
                    // Re-tapping the current index returns early, after the vibration, with no
                    // state change and no listener call.
                    if (position == selectedPosition) {
                        // 点击当前已选中的，不处理
                        return;
                    } else {
                        // 取消上一个选中状态
                        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
                            // Reached only when the old index still fits the list; for example, it
                            // is skipped for index 5 after the data shrank to three items.
                            MaterialFilter lastFilter = dataList.get(selectedPosition);
                            if (lastFilter != null) {
                                lastFilter.setSelected(false);
                            }
                        }
                        // 设置当前选中
                        filter.setSelected(!filter.isSelected());
                        // One full refresh redraws both the cleared chip and the newly set one.
                        // The index is updated after it, then the listener is told true.
                        adapter.notifyDataSetChanged();
                        // 更新选中位置
                        selectedPosition = position;
                        // 通知外部
                        notifyListener();
                    }
                } catch (Exception e) {
                    // An out-of-range position fails at the first get, before any state changes.
                    // Every exception here is printed and swallowed.
                    e.printStackTrace();
                }
            }
        });
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * 初始化视图
     */
    protected void initView(Context context) {
        // 设置背景色
        setBackgroundColor(Color.parseColor("#66000000"));
        // 获取屏幕宽度
        screenWidth = ScreenUtils.getScreenWidth(context);
        // 获取dp转换px的值
        unitDpPx = getResources().getDimension(R.dimen.dp_1);

        // 加载内容视图
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.view_base_filter, this, false);
        // Inflated with attachToRoot false and then added explicitly, so the content keeps the
        // layout params of its XML root.
        addView(contentView);

        // 初始化RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.rv_filter);

        // 使用GridLayoutManager，列数由子类定义
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getColumnCount()));
        adapter = new MaterialFilterAdapter(R.layout.item_base_filter);
        recyclerView.setAdapter(adapter);

        // 计算间距
        int rowSpacing = (int) (12 * unitDpPx); // 行间距
        // Item width and side padding are in dp and are multiplied below by unitDpPx, the pixel
        // size of 1dp.
        int itemWidth = 70; // 每个item的宽度 (dp)
        int paddingHorizontal = 16; // 水平padding (dp)
        int totalItemWidth = itemWidth * getColumnCount();
        int totalPadding = paddingHorizontal * 2;
        // The leftover screen width is spread across the columns-minus-one gaps. For example,
        // screenWidth 1080, unitDpPx 3 and 4 columns give (1080 - (280*3 + 32*3)) / 3 = 48px. With
        // one column the divisor is zero, so getColumnCount should return at least 2.
        int spaceColumn = (int) ((screenWidth - (totalItemWidth * unitDpPx + totalPadding * unitDpPx)) / (getColumnCount() - 1));

        recyclerView.addItemDecoration(new GridSpaceItemDecoration(getColumnCount(), rowSpacing, spaceColumn));

        // 设置默认数据
        adapter.setNewData(getDefaultData());
    }

    /**
     * 获取列数，子类可重写
     */
    protected int getColumnCount() {
        // Called from initView during construction, before a subclass's own fields are
        // initialized, so an override of this or getDefaultData must not depend on them.
        return 4; // 默认4列
    }

    /**
     * 获取默认数据，子类可重写
     */
    protected List<MaterialFilter> getDefaultData() {
        // An empty list leaves the grid blank, and getCurrentSelect then returns the empty string.
        List<MaterialFilter> dataList = new ArrayList<>();
        // 默认返回空列表
        return dataList;
    }

    protected void notifyListener() {
        if (dismissListener != null) {
            dismissListener.onDismiss(true);
        }
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    /**
     * 获取当前选中项的ID
     */
    public String getCurrentSelect() {
        if (adapter != null) {
            List<MaterialFilter> dataList = adapter.getData();
            if (dataList != null) {
                for (MaterialFilter filter : dataList) {
                    if (filter != null && filter.isSelected()) {
                        // Scans in order and returns the first selected item's id, so if several
                        // are flagged the earliest wins.
                        return filter.getLeagueId();
                    }
                }
            }
        }
        // Also returned when there is no adapter, no data or no selected item.
        return "";
    }

    public void setListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 自定义网格间隔装饰类
     */
    public static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount; // 列数
        private int topSpacing; // 顶部间距
        private int horizontalSpace; // 水平间距

        public GridSpaceItemDecoration(int spanCount, int topSpacing, int horizontalSpace) {
            this.spanCount = spanCount;
            this.topSpacing = topSpacing;
            this.horizontalSpace = horizontalSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The adapter position modulo spanCount gives the column, which assumes every item
            // spans exactly one cell.
            int position = parent.getChildAdapterPosition(view); // 获取当前item的位置
            int column = position % spanCount; // 取模操作，得到当前item所在的列的位置（从0开始）

            // 按所在列分配左右间距
            outRect.left = column * horizontalSpace / spanCount;
            // Splits each gap so that a neighbour's right offset and the next item's left offset
            // add up to horizontalSpace, while the outer edges get none. With spanCount 4 and
            // 48px, column 0 gets 0/36, column 1 gets 12/24, column 2 gets 24/12 and column 3 gets
            // 36/0.
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;

            // Only items past the first row get topSpacing, so no gap is added above the grid.
            if (position >= spanCount) {
                outRect.top = topSpacing; // 顶部间距
            }
        }
    }
}
