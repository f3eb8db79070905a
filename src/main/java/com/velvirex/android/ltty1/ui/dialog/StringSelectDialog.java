/*
 * Shows a bottom-anchored dialog in which the user picks one string from a list on a single
 * non-cyclic wheel, and reports the choice back. Callers set the options, an optional preselected
 * value, a title and a listener through chained setters. initData then calls initPicker, which
 * reads those fields to fill and style the wheel. Confirm vibrates, passes the picked string and
 * its index in the options list to the listener, then dismisses. Cancel only dismisses.
 */
package com.velvirex.android.ltty1.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.picker.OptionPickerView;
import com.velvirex.android.common.widget.picker.wheel.WheelView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

public class StringSelectDialog extends BaseDialogFragment {
    private List<String> options;
    private String selectedValue;
    private OnSelectListener selectListener;
    private String title;

    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    private OptionPickerView<String> picker;

    @Override
    protected int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    protected void initView() {
        picker = (OptionPickerView<String>) findView(R.id.rk0);
        cancelView = (TextView) findView(R.id.rk5);
        confirmView = (TextView) findView(R.id.rk9);
        titleView = (TextView) findView(R.id.ly);

        setShowBottom(true);
        setCancelOutside(true);
    }

    @Override
    protected void initData() {
        initPicker();
    }

    private void initPicker() {
        // With no options the wheel stays empty and the title is not applied either, because the
        // title is set after this check.
        if (null == options) {
            return;
        }

        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        picker.setData(options);
        picker.setTextSize(16, true);
        picker.setAutoFitTextSize(true);
        // Text colours follow the skin's night mode, which is read once here, when the picker is
        // filled.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            picker.setSelectedItemTextColorRes(R.color.color_ccffffff);
            picker.setNormalItemTextColorRes(R.color.color_66ffffff);
        } else {
            picker.setSelectedItemTextColorRes(R.color.color_505B71);
            picker.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }
        picker.setLineSpacing(16, true);
        picker.setVisibleItems(7);
        picker.setShowDivider(true);
        picker.setDividerColorRes(R.color.color_skin_match_line_top);
        picker.setDividerHeight(1);
        WheelView<String> op = picker.getOptionsWv1();
        op.setCyclic(false);

        // With no preselected value the wheel keeps its default position.
        if (null == selectedValue) {
            return;
        }

        // Only the first matching entry is selected. If nothing matches, the wheel keeps its
        // default position. For example, with options ["A","B","B"] and selected "B", position 1
        // is chosen.
        for (int i = 0; i < options.size(); i++) {
            if (TextUtils.equals(options.get(i), selectedValue)) {
                picker.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        VibratorManager.INSTANCE.vibrate();

        if (null != selectListener) {
            String value = picker.getOpt1SelectedData();
            // indexOf returns the first occurrence, so with duplicate strings the reported
            // position can differ from the wheel position. For example, picking the second "B" in
            // ["A","B","B"] reports 1. A value not in the list reports -1.
            selectListener.onSelect(value, options.indexOf(value));
        }

        dismiss();
    }

    public StringSelectDialog setOptions(List<String> options) {
        this.options = options;
        return this;
    }

    public StringSelectDialog setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        return this;
    }

    public StringSelectDialog setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public StringSelectDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface OnSelectListener {
        void onSelect(String value, int position);
    }
}
