/*
 * Bottom dialog with one wheel for choosing a MatchLibTeamSeason from a caller-supplied list. It
 * mirrors the plain season dialog, but it preselects by matching each entry's year against
 * selectedSeason instead of a season id. setupPicker loads and styles the wheel during initData.
 * Confirm vibrates, sends the season currently shown on the wheel to the listener and dismisses,
 * and cancel only dismisses. Text colors come from the ltty3 R class, while the layout, view ids
 * and divider color use the ltty R class.
 */
package com.velvirex.android.ltty.ui.match.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.baselib.api.data.MatchLibTeamSeason;
import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.widget.picker.OptionPickerView;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

public class TeamSeasonSelectDialog extends BaseDialogFragment {
    /**
     * When this is null, setupPicker returns at once and the wheel gets no data.
     */
    private List<MatchLibTeamSeason> seasonList; // 赛季列表
    /**
     * Only sets the wheel's starting entry. Confirm reads the chosen season from the wheel instead
     * of from here.
     */
    private MatchLibTeamSeason selectedSeason; // 当前选中的赛季
    private OnSeasonSelectListener listener; // 选择监听器
    private OptionPickerView<MatchLibTeamSeason> optionPicker;
    private TextView cancelButton;
    private TextView confirmButton;

    private void setupPicker() {
        if (seasonList == null) {
            return;
        }

        // 设置赛季数据
        optionPicker.setData(seasonList);
        optionPicker.setTextSize(16, true);
        optionPicker.setAutoFitTextSize(true);
        // The skin mode picks the selected and normal text colors, and the divider color below is
        // the same in both modes.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            optionPicker.setSelectedItemTextColorRes(R.color.color_ccffffff);
            optionPicker.setNormalItemTextColorRes(R.color.color_66ffffff);

        } else {
            optionPicker.setSelectedItemTextColorRes(R.color.color_505B71);
            optionPicker.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }

        optionPicker.setLineSpacing(16, true);
        optionPicker.setVisibleItems(7);
        optionPicker.setShowDivider(true);
        optionPicker.setDividerColorRes(com.velvirex.android.ltty.R.color.color_skin_match_line_top);
        optionPicker.setDividerHeight(1);
        optionPicker.getOptionsWv1().setCyclic(false);

        // 设置默认选中项
        if (selectedSeason == null) {
            return;
        }
        // Compares years with TextUtils.equals, which is null-safe and counts two null years as
        // equal. The loop stops at the first matching year, and if no year matches the position is
        // not changed. For example, years [2022, 2023, 2024] with a selected year of 2023 select
        // index 1.
        for (int i = 0; i < seasonList.size(); i++) {
            if (TextUtils.equals(seasonList.get(i).getYear(), selectedSeason.getYear())) {
                optionPicker.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.velvirex.android.ltty.R.layout.eoo;
    }

    @Override

    protected void initView() {
        optionPicker = findView(com.velvirex.android.ltty.R.id.rk0);
        cancelButton = findView(com.velvirex.android.ltty.R.id.rk5);
        confirmButton = findView(com.velvirex.android.ltty.R.id.rk9);
        setShowBottom(true);
        setFullWidth(true);
    }

    @Override
    protected void initData() {
        // All wheel setup happens in setupPicker, which uses the optionPicker found in initView.
        setupPicker();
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
        // 震动反馈
        VibratorManager.INSTANCE.vibrate();

        if (listener != null) {
            // Uses the wheel's current item, so scrolling is reflected even though selectedSeason
            // is not updated by this dialog.
            MatchLibTeamSeason season = optionPicker.getOpt1SelectedData();
            listener.onSeasonSelected(season);
        }
        dismiss();
    }

    public TeamSeasonSelectDialog setListener(OnSeasonSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public TeamSeasonSelectDialog setSeasonList(List<MatchLibTeamSeason> seasonList) {
        this.seasonList = seasonList;
        return this;
    }

    public TeamSeasonSelectDialog setSelectedSeason(MatchLibTeamSeason selectedSeason) {
        this.selectedSeason = selectedSeason;
        return this;
    }

    public interface OnSeasonSelectListener {
        /**
         * 赛季选择回调
         *
         * @param selectedSeason 选中的赛季
         */
        void onSeasonSelected(MatchLibTeamSeason selectedSeason);
    }
}
