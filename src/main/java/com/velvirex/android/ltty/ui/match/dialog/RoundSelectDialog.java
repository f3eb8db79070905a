/*
 * Bottom dialog that lets the user pick a position in up to three nested levels: a group, a round
 * inside that group, and a sub-round taken from that round's boList. The caller supplies the
 * RoundInfo list, optional starting indices and a listener through the chained setters before the
 * dialog is shown. initView measures how many levels the data actually uses and hides the pickers
 * that are not needed. initData then fills each level through getOptionData. The picker listeners
 * keep selectedGroup, selectedRound and selectedSubRound in step, clearing the deeper indices
 * whenever a parent level changes. Confirm reports the three indices, not their labels, to the
 * listener.
 */
package com.velvirex.android.ltty.ui.match.dialog;

import android.view.View;
import android.widget.TextView;

import com.velvirex.android.baselib.api.data.RoundInfo;
import com.velvirex.android.baselib.api.data.RoundItem;
import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.widget.picker.OptionPickerView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 轮次选择弹窗
 */
public class RoundSelectDialog extends BaseDialogFragment {
    /**
     * initView reads its size directly, so it must be set before the dialog builds its view.
     */
    private List<RoundInfo> roundInfoList;           // 轮次信息列表
    /**
     * Indices into roundInfoList, that group's round list and that round's boList; getOptionData
     * reads the first two to decide what the deeper pickers show.
     */
    private int selectedGroup = 0;                    // 当前选中的分组位置
    private int selectedRound = 0;                    // 当前选中的轮次位置
    private int selectedSubRound = 0;                 // 当前选中的子轮次位置
    private OnRoundSelectListener listener;            // 选择监听器
    /**
     * Zero until initView runs, then 1, 2 or 3 for any non-empty list; getOptionData returns data
     * for levels 2 and 3 only when this count reaches them.
     */
    private int levelCount;                            // 轮次层级数量
    private OptionPickerView<String> groupPicker;        // 分组选择器
    private OptionPickerView<String> roundPicker;        // 轮次选择器
    private OptionPickerView<String> subRoundPicker;     // 子轮次选择器
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * 设置选择器通用配置
     * @param picker 选择器实例
     * @param optionData 选项数据列表
     * @param selectedPos 默认选中位置
     */
    private void setupPicker(OptionPickerView<String> picker,
                             List<String> optionData,
                             int selectedPos) {
        // Every picker setup is skipped when no data was supplied.
        if (roundInfoList == null) {
            return;
        }

        // 设置通用属性
        picker.setData(optionData);
        picker.setTextSize(16, true);
        picker.setAutoFitTextSize(true);
        // Text colors follow the current skin mode, while the divider color is the same in both
        // branches.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            picker.setSelectedItemTextColorRes(R.color.color_e6ffffff);
            picker.setNormalItemTextColorRes(R.color.white_99);
            picker.setDividerColorRes(R.color.color_skin_match_line_top);
        } else {
            picker.setSelectedItemTextColorRes(R.color.color_2c2a29);
            picker.setNormalItemTextColorRes(R.color.grey_4a);
            picker.setDividerColorRes(R.color.color_skin_match_line_top);
        }
        picker.setLineSpacing(16, true);
        picker.setVisibleItems(7);
        picker.setShowDivider(true);
        picker.setDividerHeight(1);
        picker.getOptionsWv1().setCyclic(false);
        picker.getOptionsWv1().setCyclic(false);
        picker.setDividerPadding(20,true);
        picker.setResetSelectedPosition(true);

        // 设置默认选中位置
        picker.setOpt1SelectedPosition(selectedPos);
    }

    /**
     * 分组改变时：刷新子级轮次并重置其选中
     */
    private void onGroupSelected(int options1, String opt1Data, int options2, String opt2Data, int options3, String opt3Data) {
        // selectedGroup is stored before getOptionData runs because that method reads it to choose
        // the rounds. The deeper indices drop to 0 so they cannot point past a shorter list:
        // moving from a group with 5 rounds at index 4 to a group with 2 rounds would otherwise
        // read index 4.
        selectedGroup = options1;
        selectedRound = 0;
        selectedSubRound = 0;
        // 刷新轮次列表
        List<String> roundList = getOptionData(2);
        // A null list means levelCount does not reach this level, so the picker is left as it is.
        if (roundList != null) {
            setupPicker(roundPicker, roundList, selectedRound);
        }
        // 刷新子轮次列表
        List<String> subRoundList = getOptionData(3);
        if (subRoundList != null) {
            setupPicker(subRoundPicker, subRoundList, selectedRound);
        }
    }

    /**
     * 轮次改变时：刷新子轮次并重置其选中
     */
    private void onRoundSelected(int options1, String opt1Data, int options2, String opt2Data, int options3, String opt3Data) {
        // The round picker reports its position in the first column. Resetting the sub-round
        // before the reload keeps that index inside the new boList.
        selectedRound = options1;
        selectedSubRound = 0;
        // 刷新子轮次列表
        List<String> subRoundList = getOptionData(3);
        if (subRoundList != null) {
            setupPicker(subRoundPicker, subRoundList, selectedSubRound);
        }
    }

    /**
     * 子轮次改变时：仅记录选中位置
     */
    private void onSubRoundSelected(int options1, String opt1Data, int options2, String opt2Data, int options3, String opt3Data) {
        // Only recorded, because no other picker depends on the sub-round.
        selectedSubRound = options1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eo6;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        cancelButton = findView(R.id.t47);
        confirmButton = findView(R.id.t4h);
        groupPicker = findView(R.id.t4e);
        roundPicker = findView(R.id.t4i);
        subRoundPicker = findView(R.id.t4y);

        // 计算层级数量
        for (int i = 0; i < this.roundInfoList.size(); i++) {
            levelCount = Math.max(levelCount, 1);
            for (int j = 0; j < this.roundInfoList.get(i).getRoundList().size(); j++) {
                levelCount = Math.max(levelCount, 2);
                if (this.roundInfoList.get(i).getRoundList().get(j).boList.size() > 0) {
                    levelCount = 3;
                }
            }
        }
        // 根据层级数量控制选择器的显示
        if (levelCount == 1) {
            roundPicker.setVisibility(View.GONE);
            subRoundPicker.setVisibility(View.GONE);
        } else if (levelCount == 2) {
            subRoundPicker.setVisibility(View.GONE); // 隐藏子轮次选择器
            if(roundInfoList.size()==1){ // 仅一组时隐藏外层
                groupPicker.setVisibility(View.GONE);
            }
        }else if (levelCount==3){
            if(roundInfoList.size()==1){ // 仅一组时隐藏外层
                groupPicker.setVisibility(View.GONE);
            }
        }

        // 注册选择事件：分组、轮次、子轮次
        groupPicker.setOnOptionsSelectedListener((options1, option1, options2, option2, options3, option3) -> onGroupSelected(options1, option1, options2, option2, options3, option3));
        roundPicker.setOnOptionsSelectedListener((options1, option1, options2, option2, options3, option3) -> onRoundSelected(options1, option1, options2, option2, options3, option3));
        subRoundPicker.setOnOptionsSelectedListener((options1, option1, options2, option2, options3, option3) -> onSubRoundSelected(options1, option1, options2, option2, options3, option3));
        setShowBottom(true);
        setFullWidth(true);
    }

    /**
     * 初始化数据：加载分组和默认层级选项
     */
    @Override
    protected void initData() {
        // Relies on levelCount from initView. Levels 2 and 3 are filled only when that count
        // reaches them, starting at the indices from setSelectedPositions.
        if (roundInfoList == null) {
            return;
        }

        // 初始化分组选择器
        List<String> groupList = getOptionData(1);
        // Level 1 always returns a list, possibly empty, so it needs no null check.
        setupPicker(groupPicker, groupList, selectedGroup);

        // 初始化轮次选择器
        List<String> roundList = getOptionData(2);
        if (roundList != null) {
            setupPicker(roundPicker, roundList, selectedRound);
        }

        // 初始化子轮次选择器
        List<String> subRoundList = getOptionData(3);
        if (subRoundList != null) {
            setupPicker(subRoundPicker, subRoundList, selectedSubRound);
        }
    }

    /**
     * 绑定事件
     */
    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(v -> {
            onCancelClick(v);
        });

        confirmButton.setOnClickListener(v -> {
            onConfirmClick(v);
        });
    }

    /**
     * 取消按钮点击事件
     */
    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * 确认按钮点击事件
     */
    private void onConfirmClick(View v) {
        // Vibrates, reports the three indices if a listener is set, then closes. Cancel closes
        // without any callback.
        VibratorManager.INSTANCE.vibrate();

        if (listener != null) {
            listener.onRoundSelected(selectedGroup, selectedRound, selectedSubRound);
        }
        dismiss();
    }

    /**
     * 获取指定层级的选项数据（分组/轮次/子轮次）
     */
    List<String> getOptionData(int level) {
        // Level 1 lists every group name. Level 2 lists the round names of selectedGroup when
        // levelCount is above 1. Any other level returns the selected round's boList when
        // levelCount is above 2. A level the data does not reach returns null, which every caller
        // treats as leaving that picker alone.
        if (level == 1) { // 分组层级
            List<String> options1Items = new LinkedList<>();
            for (int i = 0; i < roundInfoList.size(); i++) {
                options1Items.add(roundInfoList.get(i).getGroupName());
            }
            return options1Items;
        } else if (level == 2) { // 轮次层级
            if (levelCount > 1) {
                List<RoundItem> itemList = roundInfoList.get(selectedGroup).getRoundList();
                List<String> options2Items = new LinkedList<>();
                for (int j = 0; j < itemList.size(); j++) {
                    options2Items.add(itemList.get(j).round);
                }
                return options2Items;
            }
        } else { // 子轮次层级
            if (levelCount > 2) {
                List<RoundItem> rounds = roundInfoList.get(selectedGroup).getRoundList();
                // A group without rounds yields an empty list instead of indexing round 0.
                if (rounds.isEmpty()) {
                    return new LinkedList<>();
                }
                // Hands back the RoundItem's own boList instance rather than a new list.
                List<String> boList = rounds.get(selectedRound).boList;
                return boList;
            }
        }
        return null;
    }

    /**
     * 获取当前轮次层级数量
     * @return 层级数量
     */
    public int getLevelCount() {
        // Stays 0 until initView has computed it.
        return levelCount;
    }

    /**
     * 设置轮次选择监听器
     * @param listener 选择监听器
     * @return 当前弹窗实例
     */
    public RoundSelectDialog setListener(OnRoundSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置轮次信息列表
     * @param roundInfoList 轮次信息列表
     * @return 当前弹窗实例
     */
    public RoundSelectDialog setRoundInfoList(List<RoundInfo> roundInfoList) {
        this.roundInfoList = roundInfoList;
        return this;
    }

    /**
     * 设置默认选中项（三级位置）
     * @param group 分组位置
     * @param round 轮次位置
     * @param subRound 子轮次位置
     * @return 当前弹窗实例
     */
    public RoundSelectDialog setSelectedPositions(int group, int round, int subRound) {
        // Indices are stored as given, without bounds checks. The group index must be valid for
        // roundInfoList because getOptionData indexes it directly.
        this.selectedGroup = group;
        this.selectedRound = round;
        this.selectedSubRound = subRound;
        return this;
    }

    /**
     * 轮次选择监听器接口
     */
    public interface OnRoundSelectListener {
        /**
         * 轮次选择回调
         * @param group 选中的分组位置
         * @param round 选中的轮次位置
         * @param subRound 选中的子轮次位置
         */
        void onRoundSelected(int group, int round, int subRound);
    }
}
