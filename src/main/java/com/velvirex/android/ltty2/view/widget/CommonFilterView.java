/*
 * Builds a translucent overlay with two three-column single-choice grids, one for play type and
 * one for pay type, plus a two-option ordering tab. Chip taps only stage choices in
 * selectedPlayIndex and selectedPayIndex. Pressing confirm copies those and the tab position into
 * the confirmed fields and reports onDismiss(true). getCurrentSelect reads only the confirmed
 * fields, and hideAndRestore rolls the visible chips back to them, so closing the panel that way
 * discards unconfirmed changes. Constructors run initView before setupListeners because the
 * listeners attach to the adapters and the button that initView creates.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.widget.TabAdapter;
import com.velvirex.android.common.widget.TabSelector;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialFilter;
import com.velvirex.android.ltty2.model.entity.SelectorFilter;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialFilterAdapter;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialSimpleAdapter;
import com.velvirex.android.ltty2.widget.GridSpaceItemDecoration;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class CommonFilterView extends FrameLayout {
    protected int screenWidth;
    protected OnDismissListener dismissListener;
    protected float unitDpPx;
    private ViewGroup contentView;
    private RecyclerView payTypeList;
    private RecyclerView playTypeList;
    private MaterialFilterAdapter payTypeAdapter;
    private MaterialFilterAdapter playTypeAdapter;
    private TabSelector<String> orderTabSelector;
    private Button confirmButton;
    // 当前选中的玩法位置
    private int selectedPlayIndex;
    // 当前选中的支付位置
    private int selectedPayIndex;
    // 已确认的值
    private int confirmedPlayIndex;
    /**
     * Confirmed indices start at 0, matching the first item of each list being created selected
     * and the order tab defaulting to index 0.
     */
    private int confirmedPayIndex;
    private int confirmedOrderIndex;
    /**
     * initView runs while this is still false. Only setBasket changes it, and it rebuilds the play
     * list with the new value at that point.
     */
    private boolean includeBasket = false;

    /**
     * Receives true after a confirm press that committed the staged values, and false when the
     * overlay itself is tapped.
     */
    public interface OnDismissListener {
        void onDismiss(boolean isChecked);
    }

    public CommonFilterView(@NonNull Context context) {
        super(context);
        initView(context);
        setupListeners();
    }

    public CommonFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setupListeners();
    }

    public CommonFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setupListeners();
    }

    protected void setupListeners() {
        // A tap that reaches the overlay rather than a child reports false and commits nothing, so
        // the staged values stay until hideAndRestore or confirm.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(false);
                }
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                // Staged values are committed only when a listener is set. Without one, the button
                // just vibrates and nothing is confirmed.
                if (dismissListener != null) {
                    // 确认所有选中的值
                    confirmedPlayIndex = selectedPlayIndex;
                    confirmedPayIndex = selectedPayIndex;
                    // The ordering tab has no staged field; its position is read straight from the
                    // selector at confirm time.
                    confirmedOrderIndex = orderTabSelector.getCurrentSelected();
                    dismissListener.onDismiss(true);
                }
            }
        });

        // Taps only stage the play choice and never call the listener. Re-tapping the current
        // index returns early.
        playTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    VibratorManager.INSTANCE.vibrate();
                    List<MaterialFilter> dataList = playTypeAdapter.getData();
                    MaterialFilter filter = dataList.get(position);
                    if (position == selectedPlayIndex) {
                        // 点击当前已选中的，不处理
                        return;
                    } else {
                        // 取消上一个选中状态
                        if (selectedPlayIndex >= 0 && selectedPlayIndex < dataList.size()) {
                            // Reached only when the old index still fits the list, so a stale
                            // index beyond the current data skips the clearing step.
                            MaterialFilter lastFilter = dataList.get(selectedPlayIndex);
                            if (lastFilter != null) {
                                lastFilter.setSelected(false);
                            }
                        }
                        // 设置当前选中
                        filter.setSelected(!filter.isSelected());
                        playTypeAdapter.notifyDataSetChanged();
                        // 更新选中位置
                        selectedPlayIndex = position;
                    }
                } catch (Exception e) {
                    // An out-of-range position fails at the first get, before any state changes.
                    // All exceptions are printed and swallowed.
                    e.printStackTrace();
                }
            }
        });

        // Same staging logic for the pay grid, with its own index, independent of the play grid.
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    VibratorManager.INSTANCE.vibrate();
                    List<MaterialFilter> dataList = payTypeAdapter.getData();
                    MaterialFilter filter = dataList.get(position);
                    if (position == selectedPayIndex) {
                        // 点击当前已选中的，不处理
                        return;
                    } else {
                        // 取消上一个选中状态
                        if (selectedPayIndex >= 0 && selectedPayIndex < dataList.size()) {
                            MaterialFilter lastFilter = dataList.get(selectedPayIndex);
                            if (lastFilter != null) {
                                lastFilter.setSelected(false);
                            }
                        }
                        // 设置当前选中
                        filter.setSelected(!filter.isSelected());
                        payTypeAdapter.notifyDataSetChanged();
                        // 更新选中位置
                        selectedPayIndex = position;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 隐藏筛选面板，并恢复UI显示为已确认的值
     */
    public void hideAndRestore() {
        // Hidden first. The rollback below only touches items and indices, so it works while the
        // panel is invisible.
        this.setVisibility(GONE);

        // 恢复玩法UI
        if (playTypeAdapter != null && confirmedPlayIndex != selectedPlayIndex) {
            // Reached only when something was staged since the last confirm. Each item is then
            // flagged selected only at the confirmed index. For example, confirmed 0 and staged 3
            // end with item 0 selected, item 3 cleared and selectedPlayIndex back at 0.
            selectedPlayIndex = confirmedPlayIndex;
            List<MaterialFilter> dataList = playTypeAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    MaterialFilter filter = dataList.get(i);
                    if (filter != null) {
                        filter.setSelected(i == confirmedPlayIndex);
                    }
                }
                playTypeAdapter.notifyDataSetChanged();
            }
        }

        // 恢复支付方式UI
        if (payTypeAdapter != null && confirmedPayIndex != selectedPayIndex) {
            // Same rollback for pay types, applied whether or not the play types changed.
            selectedPayIndex = confirmedPayIndex;
            List<MaterialFilter> dataList = payTypeAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    MaterialFilter filter = dataList.get(i);
                    if (filter != null) {
                        filter.setSelected(i == confirmedPayIndex);
                    }
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        }

        // 恢复排序UI
        if (orderTabSelector != null) {
            // The tab is reset to the confirmed position every time, even if it was never moved.
            orderTabSelector.setSelectItemNoAction(confirmedOrderIndex);
        }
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
                R.layout.view_common_filter, this, false);
        // Inflated detached and then added, so its root keeps the layout params from its XML. The
        // lookups below find views only after this addView.
        addView(contentView);

        // 初始化排序选择器
        orderTabSelector = (TabSelector<String>) findViewById(R.id.ts_order);

        // 初始化RecyclerView
        playTypeList = (RecyclerView) findViewById(R.id.rv_play_type);
        // 初始化确定按钮
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        payTypeList = (RecyclerView) findViewById(R.id.rv_pay_type);

        // 设置支付方式标题
        TextView titlePay = (TextView) findViewById(R.id.tv_pay_type_title);
        titlePay.setText(StringChartConstant.PAY_TYPE_TITLE);

        // 计算间距
        int rowSpacing = (int) (12 * unitDpPx); // 行间距
        // Width for the two gaps between three columns: the screen width minus a fixed 335dp,
        // halved. For example, screenWidth 1080 and unitDpPx 3 give (1080 - 1005) / 2 = 37.5,
        // truncated to 37px. A screen narrower than 335dp yields a negative gap.
        int spaceColumn = (int) ((screenWidth - (264 * unitDpPx + 16.0F * unitDpPx + unitDpPx * 55.0F)) / 2);

        // 使用GridLayoutManager，3列
        playTypeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        playTypeAdapter = new MaterialFilterAdapter(R.layout.item_common_filter); // 使用相同的布局
        playTypeList.setAdapter(playTypeAdapter);

        // 添加间距装饰
        playTypeList.addItemDecoration(new GridSpaceItemDecoration(3, rowSpacing, spaceColumn));

        // 设置默认数据
        playTypeAdapter.setNewData(buildPlayFilters(false, includeBasket));

        // 设置支付方式
        payTypeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        payTypeAdapter = new MaterialFilterAdapter(R.layout.item_common_filter);
        payTypeList.setAdapter(payTypeAdapter);

        // 添加间距装饰
        payTypeList.addItemDecoration(new GridSpaceItemDecoration(3, rowSpacing, spaceColumn));

        // 设置默认数据
        payTypeAdapter.setNewData(getPayData());

        // 初始化排序选择器
        TabAdapter<String> tabAdapter = new MaterialSimpleAdapter();
        List<String> tabList = new ArrayList<>();
        tabList.add("按" + StringChartConstant.ORDER_TYPE_1_LABEL);
        tabList.add("按" + StringChartConstant.ORDER_TYPE_2_LABEL);
        tabAdapter.setData(tabList);
        orderTabSelector.setAdapter(tabAdapter);
        // 默认选中第一个
        orderTabSelector.setSelectItem(0);
    }

    /**
     * Five pay options. Only the first, with an empty id, starts selected, and ids "0" to "3"
     * follow at list indices 1 to 4.
     */
    private static List<MaterialFilter> getPayData() {
        List<MaterialFilter> data = new ArrayList<>();

        MaterialFilter filterAll = new MaterialFilter(AppUtils.getString(R.string.filter_all));
        filterAll.setSelected(true);
        filterAll.setLastSelected(true);
        // The empty id matches what getCurrentSelect falls back to when no item exists at the
        // confirmed index.
        filterAll.setLeagueId("");

        MaterialFilter filterAlipay = new MaterialFilter(AppUtils.getString(R.string.pay_type_0));
        filterAlipay.setLeagueId("0");

        MaterialFilter filterBank = new MaterialFilter(AppUtils.getString(R.string.pay_type_1));
        filterBank.setLeagueId("1");

        MaterialFilter filterWechat = new MaterialFilter(AppUtils.getString(R.string.pay_type_2));
        filterWechat.setLeagueId("2");

        MaterialFilter filterUsdt = new MaterialFilter(StringChartConstant.PAY_TYPE_3_LABEL);
        filterUsdt.setLeagueId("3");


        data.add(filterAll);
        data.add(filterAlipay);
        data.add(filterBank);
        data.add(filterWechat);
        data.add(filterUsdt);


        return data;
    }

    // 构建玩法筛选数据
    public static List<MaterialFilter> buildPlayFilters(boolean isBetOn, boolean isBasketball) {
        // List index and id differ: indices 0 to 5 hold ids "", "5", "2", "1", "3", "4". Callers
        // must map a position through getLeagueId rather than use the position itself.
        List<MaterialFilter> data = new ArrayList<>();

        // 使用字符串常量，根据 isBetOn 值选择
        String redBull = isBetOn ? StringChartConstant.PLAY_TYPE_ALL_LABEL : AppUtils.getString(R.string.filter_all);
        String rb = StringChartConstant.getPlayType5Label();
        String green = StringChartConstant.PLAY_TYPE_2_LABEL;
        // isBetOn only swaps the first item's label. For basketball, the items with ids "1" and
        // "3" take other labels. Ids and positions stay the same in every case.
        String ior = isBasketball ? StringChartConstant.BASKET_PLAY_TYPE_1_LABEL : StringChartConstant.PLAY_TYPE_1_LABEL;
        String ms = isBasketball ? "总分" : StringChartConstant.PLAY_TYPE_3_LABEL;
        String tm = StringChartConstant.PLAY_TYPE_4_LABEL;

        // 默认选中项
        MaterialFilter filterRedBull = new MaterialFilter(redBull);
        // Index 0 starts selected, which is why setBasket can reset both play indices to 0.
        filterRedBull.setSelected(true);
        filterRedBull.setLastSelected(true);
        filterRedBull.setLeagueId("");

        MaterialFilter filterGreen = new MaterialFilter(green);
        filterGreen.setLeagueId("2");

        MaterialFilter filterRb = new MaterialFilter(rb);
        filterRb.setLeagueId("5");

        MaterialFilter filterIor = new MaterialFilter(ior);
        filterIor.setLeagueId("1");

        MaterialFilter filterMs = new MaterialFilter(ms);
        filterMs.setLeagueId("3");


        MaterialFilter filterTm = new MaterialFilter(tm);
        filterTm.setLeagueId("4");


        data.add(filterRedBull);
        data.add(filterRb);
        data.add(filterGreen);
        data.add(filterIor);
        data.add(filterMs);
        data.add(filterTm);

        return data;
    }

    /**
     * 获取当前选中的筛选结果
     * 返回的SelectorFilter中playType、payType、orderBy都来自已确认的值
     */
    public SelectorFilter getCurrentSelect() {
        SelectorFilter selectorFilter = new SelectorFilter();
        // 玩法 - 使用已确认的值
        MaterialFilter playFilter = playTypeAdapter.getItem(confirmedPlayIndex);
        // Read by confirmed index, so staged but unconfirmed taps never appear here. A null item
        // yields an empty id.
        selectorFilter.setPlayType(playFilter != null ? playFilter.getLeagueId() : "");

        // 支付方式 - 使用已确认的值
        MaterialFilter payFilter = payTypeAdapter.getItem(confirmedPayIndex);
        selectorFilter.setPayType(payFilter != null ? payFilter.getLeagueId() : "");

        // 提取排序方式
        selectorFilter.setOrderBy(confirmedOrderIndex + 1);

        // orderBy is the confirmed tab index plus one: tab 0 gives 1 and tab 1 gives 2.
        return selectorFilter;
    }

    /**
     * True only while VISIBLE; INVISIBLE and GONE both count as not showing.
     */
    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * Makes the panel visible without touching staged or confirmed state.
     */
    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void setListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Reloading discards any staged play choice. Pay and order choices are left as they were.
     */
    public void setBasket(boolean includeBasket) {
        this.includeBasket = includeBasket;
        // The rebuilt list again marks its first item selected, so the staged and confirmed
        // indices return to it.
        selectedPlayIndex = 0;
        confirmedPlayIndex = 0;
        playTypeAdapter.setNewData(buildPlayFilters(false, includeBasket));
    }
}
