/*
 * Builds a title-less bottom sheet in code: a list of bank names fills the space above a cancel
 * row, in a window pinned to the bottom at full width and half the screen height. The adapter is
 * backed by the bankList field itself, so setBankList changes that list and then notifies the
 * adapter. Tapping a bank or the cancel row calls the listener, if one is set, and then dismisses
 * the dialog.
 */
package com.velvirex.android.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡时选择开户银行的底部弹窗: 列出银行名称, 点选后回调所选银行并关闭; 点"取消"回调 onCancel 并关闭。
 */
public class WdBindBankCardDialog extends Dialog {

    public interface onSelectListener {
        void onSelect(String name);

        void onCancel();
    }

    /**
     * The same list instance the adapter displays; change its contents only through setBankList so
     * the adapter is notified.
     */
    private final List<String> bankList = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private onSelectListener listener;

    public WdBindBankCardDialog(Context context) {
        super(context);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // position indexes bankList directly, because the list view has no header rows.
                listener.onSelect(bankList.get(position));
            }
            dismiss();
        });
        // A height of 0 with weight 1 gives the list all the height the cancel row leaves.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        layout.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        Window window = getWindow();
        if (window != null) {
            // Transparent window background, so only the white layout shows instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels / 2);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 替换列表中的银行; 弹窗已显示时立即刷新。
     */
    public void setBankList(List<String> banks) {
        bankList.clear();
        if (banks != null) {
            bankList.addAll(banks);
        }
        adapter.notifyDataSetChanged();
    }
}
