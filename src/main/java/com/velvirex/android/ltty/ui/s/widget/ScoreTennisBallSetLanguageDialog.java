/*
 * onCreate sets the layout and a full-width bottom window, then initLanguageState wires the three
 * options to onClick and checks the one matching the stored value. onClick maps the tapped view to
 * 1, 2 or 3, hands it to MatchHelper.setLanguage, shows a toast and dismisses.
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

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.widget.CheckableTextView;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchHelper;

/**
 * Tennis settings' bottom dialog with three language choices, checked from the stored tennis
 * language. A tap applies the choice to every sport at once (MatchHelper.setLanguage), shows a
 * toast and closes the dialog.
 */
public class ScoreTennisBallSetLanguageDialog extends Dialog implements View.OnClickListener {
    public ScoreTennisBallSetLanguageDialog(@NonNull Context context) {
        // Uses the app's common_dialog theme; window placement is set later in onCreate.
        super(context, R.style.common_dialog);
    }

    private void initLanguageState() {
        CheckableTextView schTc = findViewById(R.id.ct_language_sch);
        CheckableTextView ehTc = findViewById(R.id.ct_language_eh);
        CheckableTextView khTc = findViewById(R.id.ct_language_kh);
        schTc.setOnClickListener(this);
        ehTc.setOnClickListener(this);
        khTc.setOnClickListener(this);
        // Stored values 1, 2 and 3 map to sch, eh and kh. An unset key counts as 1.
        int state = SpUtil.getInt("t_language_tenis", 1);
        // A stored value outside 1 to 3 leaves no option checked.
        switch (state) {
            case 1:
                schTc.setChecked(true);
                break;
            case 2:
                ehTc.setChecked(true);
                break;
            case 3:
                khTc.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Starts at 1, so the sch option and any other view id map to 1.
        int set = 1;
        if (R.id.ct_language_eh == vid) {
            set = 2;
        } else if (R.id.ct_language_kh == vid) {
            set = 3;
        }
        // The checked marks are not updated here because the dialog closes right after.
        MatchHelper.setLanguage(set);
        ToastUtils.show(R.string.setting_success);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_set_language);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        // Must follow setContentView, since findViewById returns null before the layout is set.
        initLanguageState();
    }
}
