/*
 * A bottom dialog with two options that turn baseball match sorting on or off. On open it checks
 * one option from the boolean "base_t_matchSort_Base"; the default is false, so the disabled
 * option starts checked. A tap updates the in-memory flag in Constants and stores the same
 * boolean. It then posts a MatchSettingEvent with code 3 on the "key_setting_event_baseball" bus,
 * shows a toast and closes.
 */
package com.velvirex.android.ltty.ui.s.widget;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.widget.CheckableTextView;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.utils.Constants;

public class ScoreBaseballSetMatchSortDialog extends Dialog implements View.OnClickListener {
    private void initSortState() {
        CheckableTextView st = findViewById(R.id.ct_sort_enabled);
        CheckableTextView ct = findViewById(R.id.ct_sort_disabled);
        st.setOnClickListener(this);
        ct.setOnClickListener(this);
        boolean hasSort = SpUtil.getBoolean("base_t_matchSort_Base", false);
        if (hasSort) {
            st.setChecked(true);
        } else {
            ct.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // A click from any view other than the enabled option counts as a choice to disable.
        boolean state = R.id.ct_sort_enabled == v.getId();
        Constants.ScoreBaseballSet.Companion.setEnabled(state);
        SpUtil.putBoolean("base_t_matchSort_Base", state);
        // This posts only after both the in-memory and the stored value have changed, so a
        // receiver reading either one sees the new choice.
        LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent("base_t_matchSort_Base", 3));
        ToastUtils.show(R.string.setting_success);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_set_match_sort);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        // This needs setContentView to have run first, because the two options come from that
        // layout.
        initSortState();
    }

    public ScoreBaseballSetMatchSortDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }
}
