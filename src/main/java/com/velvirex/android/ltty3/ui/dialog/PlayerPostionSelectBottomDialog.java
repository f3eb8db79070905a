/*
 * Bottom popup offering five position choices plus two other buttons, reporting a choice as an
 * index to an IndexSelectListener. A constructor flag chooses between two label sets for the five
 * position texts. Every tap goes through onClick, which maps the view id to an index and dismisses
 * the popup.
 */
package com.velvirex.android.ltty3.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirex.android.common.widget.xpopup.BottomPopupView;
import com.velvirex.android.ltty3.R;

public class PlayerPostionSelectBottomDialog extends BottomPopupView implements View.OnClickListener {

    /**
     * Chooses which of the two label sets initViews writes into the five position views.
     */
    private boolean numberedLabels;

    private View rootView;
    private IndexSelectListener listener;

    public PlayerPostionSelectBottomDialog(@NonNull Context context, boolean numberedLabels) {
        super(context);
        this.numberedLabels = numberedLabels;
        initViews(rootView);
    }

    private void initViews(@NonNull View view) {
        view.findViewById(R.id.kr).setOnClickListener(this);
        TextView topTv = view.findViewById(R.id.e87);
        topTv.setText(numberedLabels ? "一号位" : "上单");
        topTv.setOnClickListener(this);

        TextView jungleTv = view.findViewById(R.id.e8h);
        jungleTv.setText(numberedLabels ? "二号位" : "打野");
        jungleTv.setOnClickListener(this);

        TextView midTv = view.findViewById(R.id.e8e);
        midTv.setText(numberedLabels ? "三号位" : "中单");
        midTv.setOnClickListener(this);

        TextView adTv = view.findViewById(R.id.e8i);
        adTv.setText(numberedLabels ? "四号位" : "ADC");
        adTv.setOnClickListener(this);

        TextView supportTv = view.findViewById(R.id.e8y);
        supportTv.setText(numberedLabels ? "五号位" : "辅助");
        supportTv.setOnClickListener(this);

        view.findViewById(R.id.lu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // R.id.lu only dismisses and reports nothing to the listener.
        if (v.getId() == R.id.lu) {
            dismiss();
        } else {
            // R.id.kr maps to 0 and the five position views map to 1 through 5, so the first
            // position reports 1, not 0. Any other id reports -1.
            int index = -1;
            if (v.getId() == R.id.kr) {
                index = 0;
            } else if (v.getId() == R.id.e87) {
                index = 1;
            } else if (v.getId() == R.id.e8h) {
                index = 2;
            } else if (v.getId() == R.id.e8e) {
                index = 3;
            } else if (v.getId() == R.id.e8i) {
                index = 4;
            } else if (v.getId() == R.id.e8y) {
                index = 5;
            }
            // The listener must be set before a tap reaches this line, because it is called
            // without a null check.
            listener.onIndexSelected(index);
            dismiss();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.v1, parent, false);
    }

    @Override
    protected void onContentCreated(@NonNull View view) {
        super.onContentCreated(view);
        rootView = view;
    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index chosen in onClick, in the range -1 to 5.
     */
    public interface IndexSelectListener {
        void onIndexSelected(int index);
    }

}
