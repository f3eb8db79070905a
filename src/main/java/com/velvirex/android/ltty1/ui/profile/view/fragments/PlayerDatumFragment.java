/*
 * Shows a player's profile as a vertical list of "label：value" text rows inside a ScrollView, with
 * every view built in code. The Player arrives as a Serializable in the arguments under "player".
 * getIntentData reads it, initView clears the row container, and bindEvent appends five rows:
 * name, alias, height, weight and nationality. When no player was passed, no rows are added and
 * initData shows the empty page.
 */
package com.velvirex.android.ltty1.ui.profile.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.ltty1.ui.profile.data.Player;

/**
 * 球员资料页的“资料”栏目：姓名、别名、身高、体重、国籍
 */
public class PlayerDatumFragment extends BaseFragment {

    private LinearLayout rows;
    private Player player;

    public static PlayerDatumFragment newInstance(Player player) {
        PlayerDatumFragment fragment = new PlayerDatumFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("player", player);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 视图在 viewBindRootView 里用代码搭建，不用布局文件
     */
    @Override
    protected int getLayoutId() {
        return View.NO_ID;
    }

    @Override
    public View viewBindRootView() {
        ScrollView scrollView = new ScrollView(requireContext());
        rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels for the current density; on a 3x screen that is 48 px on each
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        rows.setPadding(padding, padding, padding, padding);
        scrollView.addView(rows);
        return scrollView;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        // Null when the arguments or the key are absent; the cast assumes the stored object is a
        // Player.
        player = bundle == null ? null : (Player) bundle.getSerializable("player");
    }

    @Override
    protected void initView() {
        // Clearing first means a second pass of bindEvent on the same view does not append
        // duplicate rows.
        rows.removeAllViews();
    }

    /**
     * 把球员资料填进各行
     */
    @Override
    protected void bindEvent() {
        if (player == null) {
            return;
        }
        addRow("姓名", player.getCnName());
        addRow("别名", player.getCnAlias());
        // The unit is added only to a non-empty value, so "180" becomes "180cm" while an empty
        // height stays empty and addRow shows "-" instead of a bare "cm".
        addRow("身高", TextUtils.isEmpty(player.getHeight()) ? "" : player.getHeight() + "cm");
        addRow("体重", TextUtils.isEmpty(player.getWeight()) ? "" : player.getWeight() + "kg");
        addRow("国籍", player.getNationality());
    }

    private void addRow(String label, String value) {
        TextView row = new TextView(requireContext());
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Each row gets 8dp of padding above and below, converted to pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        row.setPadding(0, padding, 0, padding);
        // A full-width colon joins label and value, and a null or empty value shows "-". For
        // example, height "180" gives "身高：180cm" and a null nationality gives "国籍：-".
        row.setText(label + "：" + (TextUtils.isEmpty(value) ? "-" : value));
        rows.addView(row);
    }

    @Override
    protected void initData() {
        if (player == null) {
            showPageEmpty();
        }
    }
}
