/*
 * Binds one row per tracking filter: a main switch (rbu), the rqw view that is shown only while
 * that switch is on, and three option checkboxes (tkb, tpc, tpz) backed by the first three entries
 * of the item's filter list. Turning the switch on selects all three options, and turning it off
 * clears them. Unchecking the last selected option turns the switch back off. Every change writes
 * the whole adapter list through DataTrackingProvider.saveData. Listeners are removed before
 * checked states are restored, so rebinding a recycled row never runs handlers left from another
 * item.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.DataTrackingBean;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.p.ui.football.DataTrackingProvider;
import com.velvirex.android.manager.VibratorManager;

import java.util.List;

public class DatatrackingAdapter extends BaseQuickAdapter<DataTrackingBean, BaseViewHolder> {
    public DatatrackingAdapter(List<DataTrackingBean> data) {
        super(R.layout.ev2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataTrackingBean item, int position) {
        helper.setText(R.id.g, item.getFilterTitle());
        ((CheckBox) helper.getView(R.id.rbu)).setOnCheckedChangeListener(null);
        // The listener was detached just before this call, so restoring a recycled row's saved
        // state does not trigger the previous item's handler and save a wrong value.
        helper.setChecked(R.id.rbu, item.isOpen());
        // checkBox holds the rqw view, and its visibility tracks the item's open flag both at bind
        // time and on each toggle.
        View checkBox = helper.getView(R.id.rqw);
        if (item.isOpen()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        ((CheckBox) helper.getView(R.id.rbu)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            VibratorManager.INSTANCE.vibrate();
            item.setOpen(isChecked);
            if (isChecked) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Switching on selects all three options and pushes that state to their boxes. Their
            // listeners are already attached by then, so each box that actually changes fires its
            // own handler, which saves the list again.
            if (isChecked) {
                item.getFilterList().get(0).setSelect(true);
                item.getFilterList().get(1).setSelect(true);
                item.getFilterList().get(2).setSelect(true);
                helper.setChecked(R.id.tkb, item.getFilterList().get(0).isSelect());
                helper.setChecked(R.id.tpc, item.getFilterList().get(1).isSelect());
                helper.setChecked(R.id.tpz, item.getFilterList().get(2).isSelect());
            } else {
                item.getFilterList().get(0).setSelect(false);
                item.getFilterList().get(1).setSelect(false);
                item.getFilterList().get(2).setSelect(false);
            }
            // Saves the entire adapter list, not just this item.
            DataTrackingProvider.INSTANCE.saveData(getData());
        });
        // The item's filter list must hold at least three entries, because indexes 0, 1 and 2 are
        // read without a size check.
        helper.setText(R.id.tkb, item.getFilterList().get(0).getFilterDesc());
        helper.setText(R.id.tpc, item.getFilterList().get(1).getFilterDesc());
        helper.setText(R.id.tpz, item.getFilterList().get(2).getFilterDesc());
        ((CheckBox) helper.getView(R.id.tkb)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.tpc)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.tpz)).setOnCheckedChangeListener(null);
        // Restored only after the three listeners were cleared, so binding itself never writes
        // back or saves.
        helper.setChecked(R.id.tkb, item.getFilterList().get(0).isSelect());
        helper.setChecked(R.id.tpc, item.getFilterList().get(1).isSelect());
        helper.setChecked(R.id.tpz, item.getFilterList().get(2).isSelect());
        ((CheckBox) helper.getView(R.id.tkb)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.getFilterList().get(0).setSelect(isChecked);
            // When all three options are off, unchecking rbu fires its listener. That listener
            // clears all three selections, hides rqw and saves. The hide and save that follow then
            // repeat that work.
            if (!item.getFilterList().get(0).isSelect() && !item.getFilterList().get(1).isSelect() && !item.getFilterList().get(2).isSelect()) {
                helper.setChecked(R.id.rbu, false);
                checkBox.setVisibility(View.GONE);
            }
            DataTrackingProvider.INSTANCE.saveData(getData());
        });
        ((CheckBox) helper.getView(R.id.tpc)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.getFilterList().get(1).setSelect(isChecked);
            if (!item.getFilterList().get(0).isSelect() && !item.getFilterList().get(1).isSelect() && !item.getFilterList().get(2).isSelect()) {
                helper.setChecked(R.id.rbu, false);
                checkBox.setVisibility(View.GONE);
            }
            DataTrackingProvider.INSTANCE.saveData(getData());
        });
        ((CheckBox) helper.getView(R.id.tpz)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.getFilterList().get(2).setSelect(isChecked);
            if (!item.getFilterList().get(0).isSelect() && !item.getFilterList().get(1).isSelect() && !item.getFilterList().get(2).isSelect()) {
                helper.setChecked(R.id.rbu, false);
                checkBox.setVisibility(View.GONE);
            }
            DataTrackingProvider.INSTANCE.saveData(getData());

        });

    }

}
