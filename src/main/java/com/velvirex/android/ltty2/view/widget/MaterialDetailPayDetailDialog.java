package com.velvirex.android.ltty2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialBuy;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialDetailPayDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * === 描述: 料的购买明细 ===
 * Bottom sheet listing who bought the material, at what price and when. The coin icon follows the
 * material's pay type ("1" 球票, otherwise 球钻).
 */
public class MaterialDetailPayDetailDialog extends Dialog {
    private final MaterialDetailPayDetailAdapter adapter;

    public MaterialDetailPayDetailDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MaterialDetailPayDetailAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void setData(List<MaterialBuy> buyList, String payType) {
        adapter.setPayStyle(payType);
        adapter.setNewData(buyList);
    }
}
