/*
 * Bottom dialog with two non-cyclic string wheels and a confirm button that returns both picks.
 * The constructor supplies both lists, the initial picks and two callbacks. onFirstChanged
 * receives the new first value together with the second picker itself; onConfirm receives both
 * current values. A null list in either slot dismisses the dialog as soon as initData runs.
 * Confirm vibrates, reads both wheels, calls onConfirm and dismisses.
 */
package com.velvirex.android.ltty.ui.match.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.widget.picker.OptionPickerView;
import com.velvirex.android.common.widget.picker.listener.OnOptionSelectedListener;
import com.velvirex.android.common.widget.picker.wheel.WheelView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * 排名选择弹窗
 */
public class RankSelectDialog extends BaseDialogFragment {

    private OptionPickerView<String> firstPicker;
    private OptionPickerView<String> secondPicker;
    private TextView cancelView;
    private TextView confirmView;

    private List<String> firstOptions;
    private List<String> secondOptions;
    private String selectedFirst;
    private String selectedSecond;

    /**
     * The Integer results of both callbacks are never read by this class.
     */
    private Function2<String, String, Integer> onConfirm;
    private Function2<String, OptionPickerView<String>, Integer> onFirstChanged;

    /**
     * The no-argument form leaves both lists null, so initData dismisses right away.
     */
    public RankSelectDialog() {
    }

    public RankSelectDialog(List<String> firstOptions,
                            List<String> secondOptions,
                            String selectedFirst,
                            String selectedSecond,
                            Function2<String, String, Integer> onConfirm,
                            Function2<String, OptionPickerView<String>, Integer> onFirstChanged) {
        this.firstOptions = firstOptions;
        this.secondOptions = secondOptions;
        this.selectedFirst = selectedFirst;
        this.selectedSecond = selectedSecond;
        this.onConfirm = onConfirm;
        this.onFirstChanged = onFirstChanged;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.eo2;
    }

    @Override
    protected void initView() {
        firstPicker = (OptionPickerView<String>) findView(R.id.t4e);
        secondPicker = (OptionPickerView<String>) findView(R.id.t4i);
        cancelView = (TextView) findView(R.id.t47);
        confirmView = (TextView) findView(R.id.t4h);
        setShowBottom(true);
        setCancelOutside(true);
    }

    @Override
    protected void initData() {
        // Both lists are required; returning here keeps setupPickers from running with a null
        // list.
        if (firstOptions == null || secondOptions == null) {
            dismiss();
            return;
        }
        setupPickers();
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        firstPicker.setOnOptionsSelectedListener(new OnOptionSelectedListener<String>() {
            @Override
            public void onOptionsSelected(int options1, @Nullable String op1, int options2, @Nullable String op2, int options3, @Nullable String op3) {
                if (onFirstChanged != null) {
                    onFirstChanged.invoke(op1, secondPicker);
                }
            }
        });
    }

    /**
     * Both wheels get the same styling, with text colors chosen by the skin's night mode at build
     * time.
     */
    private void setupPickers() {
        firstPicker.setData(firstOptions);
        firstPicker.setTextSize(16, true);
        firstPicker.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isNightMode()) {
            firstPicker.setSelectedItemTextColorRes(R.color.color_ffffff);
            firstPicker.setNormalItemTextColorRes(R.color.grey_99);
        } else {
            firstPicker.setSelectedItemTextColorRes(R.color.color_222222);
            firstPicker.setNormalItemTextColorRes(R.color.color_4a4a4a);
        }
        firstPicker.setLineSpacing(16, true);
        firstPicker.setVisibleItems(7);
        firstPicker.setShowDivider(true);
        firstPicker.setDividerColorRes(R.color.color_divider);
        firstPicker.setDividerHeight(1);
        WheelView<String> optionsWv1 = firstPicker.getOptionsWv1();
        optionsWv1.setCyclic(false);

        secondPicker.setData(secondOptions);
        secondPicker.setTextSize(16, true);
        secondPicker.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isNightMode()) {
            secondPicker.setSelectedItemTextColorRes(R.color.color_ffffff);
            secondPicker.setNormalItemTextColorRes(R.color.grey_99);
        } else {
            secondPicker.setSelectedItemTextColorRes(R.color.color_222222);
            secondPicker.setNormalItemTextColorRes(R.color.color_4a4a4a);
        }
        secondPicker.setLineSpacing(16, true);
        secondPicker.setVisibleItems(7);
        secondPicker.setShowDivider(true);
        secondPicker.setDividerColorRes(R.color.color_divider);
        secondPicker.setDividerHeight(1);
        // The second picker is also a single-column OptionPickerView, so its wheel is likewise
        // reached through getOptionsWv1.
        WheelView<String> optionsWv2 = secondPicker.getOptionsWv1();
        optionsWv2.setCyclic(false);

        // Preselects by string equality and stops at the first match. For example, options
        // ["A","B","C"] with selectedFirst "B" set position 1. A value that matches nothing,
        // including null, leaves the default position. List entries must be non-null, since equals
        // is called on them.
        for (int i = 0; i < firstOptions.size(); i++) {
            String name = firstOptions.get(i);
            if (name.equals(selectedFirst)) {
                firstPicker.setOpt1SelectedPosition(i);
                break;
            }
        }

        // Same lookup for the second wheel against selectedSecond.
        for (int i = 0; i < secondOptions.size(); i++) {
            String name = secondOptions.get(i);
            if (name.equals(selectedSecond)) {
                secondPicker.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The vibration happens on every confirm, even when no callback is set.
        VibratorManager.INSTANCE.vibrate();
        if (onConfirm != null) {
            // Both picks are read from the wheels only when onConfirm is set, replacing the
            // initial selections. The dialog is dismissed either way.
            selectedFirst = firstPicker.getOpt1SelectedData();
            selectedSecond = secondPicker.getOpt1SelectedData();
            if (onConfirm != null) {
                onConfirm.invoke(selectedFirst, selectedSecond);
            }
        }
        dismiss();
    }

}
