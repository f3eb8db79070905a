/*
 * A bottom-anchored share sheet. onCreate sets the layout and window placement, then builds a
 * four-column grid of five share entries with ids 1 to 5. Clicks on an entry's child view with id
 * vl show a toast chosen by the entry id. The close view dismisses the dialog. initViews looks up
 * views in the content, so it must run after setContentView.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.adapter.InfoShareAdapter;
import com.velvirex.android.ltty1.ui.home.bean.InfoShareBean;

import java.util.ArrayList;
import java.util.List;

public class InfoShareDialog extends Dialog {
    private Context context;
    private InfoShareAdapter shareAdapter;
    private TextView closeView;

    public InfoShareDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    private void initViews(){
        RecyclerView shareRecycle = findViewById(R.id.xi);
        closeView = findViewById(R.id.xy);
        // Four columns means the fifth entry wraps onto a second row.
        shareRecycle.setLayoutManager(new GridLayoutManager(context, 4));
        List<InfoShareBean> datas = createShareItems();
        shareAdapter = new InfoShareAdapter(datas);
        shareRecycle.setAdapter(shareAdapter);
        bindListeners();
    }

    /**
     * Only the id is set on each bean, and the click handler switches on that id.
     */
    private List<InfoShareBean> createShareItems(){
        List<InfoShareBean> beans = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            InfoShareBean infoBean = new InfoShareBean();
            infoBean.setId(i);
            beans.add(infoBean);
        }
        return beans;
    }

    private void bindListeners() {
        // Child-view clicks, not whole-item clicks, are routed to onShareItemClick.
        shareAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onShareItemClick(baseQuickAdapter,view,position));
        closeView.setOnClickListener(v -> onCloseClick(v));
    }

    private void onShareItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position){
        // Clicks on other child views of an entry are ignored.
        if(view.getId()==R.id.vl){
            Object obj = baseQuickAdapter.getItem(position);
            // The type check skips a null item or an object of another type at that position.
            if(obj instanceof InfoShareBean){
                int id = ((InfoShareBean) obj).getId();
                switch (id){
                    case 1:
                        ToastUtils.showToast(context, AppUtils.getString(R.string.iv),0);
                        break;
                    case 2:
                        ToastUtils.showToast(context, AppUtils.getString(R.string.i2),0);
                        break;
                    case 3:
                        ToastUtils.showToast(context, AppUtils.getString(R.string.i6),0);
                        break;
                    case 4:
                        ToastUtils.showToast(context, AppUtils.getString(R.string.io),0);
                        break;
                    // Any id outside 1 to 4 falls through to this toast; among the built entries
                    // that is only id 5.
                    default:
                        ToastUtils.showToast(context, AppUtils.getString(R.string.ik),0);
                }
            }
        }
    }

    private void onCloseClick(View view){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r5);
        // A failure in window setup or view binding is printed and swallowed. The dialog stays
        // open with whatever was set up before the failure.
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity plus match-parent width gives a full-width sheet along the screen's
            // bottom edge.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_bottom);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
