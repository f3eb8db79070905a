/*
 * Bottom dialog fragment with a wheel picker over a list of strings plus cancel and confirm
 * buttons. Callers set the items, the preselected item and the confirm listener through the
 * chained setters before the view is built, because initView reads them when it configures the
 * wheel. Confirm passes the wheel's current item to the listener, while cancel only dismisses.
 */
package com.velvirex.android.ltty3.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.velvirex.android.common.widget.picker.wheel.WheelView;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseDialogFragment;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

public class SinglePickDialog extends BaseDialogFragment {

    private WheelView<String> wheelView;
    private TextView cancelView;
    private TextView confirmView;

    private List<String> items;
    private String selectedItem;
    private OnConfirmClickListener confirmListener;

    private void setupWheel() {
        wheelView.setData(items);
        wheelView.setTextSize(17f, true);
        wheelView.setAutoFitTextSize(true);
        // Text colours follow the night mode flag as it stands when the wheel is set up.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            wheelView.setSelectedItemTextColorRes(R.color.color_ccffffff);
            wheelView.setNormalItemTextColorRes(R.color.color_66ffffff);
        } else {
            wheelView.setSelectedItemTextColorRes(R.color.color_505B71);
            wheelView.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }
        wheelView.setLineSpacing(15, true);
        wheelView.setVisibleItems(7);
        wheelView.setCyclic(false);
        wheelView.setShowDivider(true);
        wheelView.setDividerColor(0xffe7f0fc);
        wheelView.setDividerHeight(0.5f, true);
        // A selected item not found in items makes indexOf return -1, which leaves the wheel at
        // its default position.
        int selectedIndex = items.indexOf(selectedItem);
        if (selectedIndex >= 0) {
            wheelView.setSelectedItemPosition(selectedIndex);
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // The dialog is dismissed first, and the wheel's selection is read and passed on
        // afterwards. Without a listener, confirm only closes the dialog.
        dismiss();
        if (confirmListener != null && wheelView != null) {
            String selectItem = wheelView.getSelectedItemData();
            confirmListener.onConfirm(selectItem);
        }
    }

    @Override
    protected void initBehavior() {
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j6;
    }

    @Override
    protected void initView() {
        // The views are looked up before setupWheel, which needs the wheel to exist.
        wheelView = (WheelView<String>) findView(R.id.eho);
        cancelView = (TextView) findView(R.id.xh);
        confirmView = (TextView) findView(R.id.xe);
        setupWheel();
        setBottomGravity(true);
    }

    @Override
    protected void initData() {

    }

    public SinglePickDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public SinglePickDialog setOnConfirmClickListener(OnConfirmClickListener l) {
        this.confirmListener = l;
        return this;
    }

    public SinglePickDialog setSelectedItem(String item) {
        this.selectedItem = item;
        return this;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String selectItem);
    }

}
