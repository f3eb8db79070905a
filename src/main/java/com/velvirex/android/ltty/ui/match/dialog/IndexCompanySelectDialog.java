/*
 * Bottom dialog, closable by touching outside, that shows a single non-cyclic wheel of
 * CompanyWheel entries and reports the chosen one. Callers chain setCompanies, setSelectedCompany
 * and setOnCompanySelectListener before the views are built, because setupPicker reads these
 * fields only once, from initData. Confirm hands the wheel's current entry to the listener and
 * dismisses; cancel only dismisses.
 */
package com.velvirex.android.ltty.ui.match.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.widget.picker.OptionPickerView;
import com.velvirex.android.common.widget.picker.wheel.WheelView;
import com.velvirex.android.ltty.data.CompanyWheel;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

/**
 * 指数公司选择弹窗
 */
public class IndexCompanySelectDialog extends BaseDialogFragment {

    private OptionPickerView<CompanyWheel> pickerView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Set through setCompanies. When it is null at initData time, the picker gets no data and no
     * styling.
     */
    private List<CompanyWheel> companies;
    private CompanyWheel selectedCompany;
    private OnCompanySelectListener listener;

    @Override
    protected int getLayoutId() {
        return com.velvirex.android.ltty.R.layout.eot;
    }

    @Override
    protected void initView() {
        pickerView = (OptionPickerView<CompanyWheel>) findView(com.velvirex.android.ltty.R.id.rk0);
        cancelView = (TextView) findView(com.velvirex.android.ltty.R.id.rk5);
        confirmView = (TextView) findView(com.velvirex.android.ltty.R.id.rk9);
        setShowBottom(true);
        setCancelOutside(true);
    }

    @Override
    protected void initData() {
        setupPicker();
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 设置选择列表数据
     */
    public IndexCompanySelectDialog setCompanies(List<CompanyWheel> companies) {
        this.companies = companies;
        return this;
    }

    /**
     * 设置选择监听
     */
    public IndexCompanySelectDialog setOnCompanySelectListener(OnCompanySelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置选择的公司
     */
    public IndexCompanySelectDialog setSelectedCompany(CompanyWheel selectedCompany) {
        this.selectedCompany = selectedCompany;
        return this;
    }

    /**
     * 初始化选择列表
     */
    private void setupPicker() {
        if (companies == null) {
            return;
        }
        pickerView.setData(companies);
        pickerView.setTextSize(16, true);
        pickerView.setAutoFitTextSize(true);
        // Text colors follow the skin's night mode when the dialog is built; nothing here restyles
        // an open picker later.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            pickerView.setSelectedItemTextColorRes(R.color.color_ccffffff);
            pickerView.setNormalItemTextColorRes(R.color.color_66ffffff);
        } else {
            pickerView.setSelectedItemTextColorRes(R.color.color_505B71);
            pickerView.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }
        pickerView.setLineSpacing(16, true);
        pickerView.setVisibleItems(7);
        pickerView.setShowDivider(true);
        pickerView.setDividerColorRes(com.velvirex.android.ltty.R.color.color_skin_match_line_top);
        pickerView.setDividerHeight(1);

        WheelView<CompanyWheel> optionsWv1 = pickerView.getOptionsWv1();
        optionsWv1.setCyclic(false);

        // With no preselected company, the wheel keeps its default position.
        if (selectedCompany == null) {
            return;
        }
        // Matches by book id rather than object identity, and stops at the first hit, so with
        // duplicate ids the earliest entry wins. TextUtils.equals also treats two null ids as
        // equal.
        for (int i = 0; i < companies.size(); i++) {
            if (TextUtils.equals(companies.get(i).getBookId(), selectedCompany.getBookId())) {
                pickerView.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // Reads the wheel's entry at the moment of the click, which may differ from
            // selectedCompany. Without a listener nothing is read, and the dialog is still
            // dismissed.
            CompanyWheel selected = pickerView.getOpt1SelectedData();
            listener.onCompanySelected(selected);
        }
        dismiss();
    }

    /**
     * Callback that receives the company shown on the wheel when confirm is pressed.
     */
    public interface OnCompanySelectListener {

        /**
         * 选择好了公司
         */
        void onCompanySelected(CompanyWheel company);
    }
}
