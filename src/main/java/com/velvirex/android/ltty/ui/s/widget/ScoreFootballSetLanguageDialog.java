/*
 * Bottom-sheet dialog for picking one of three languages, numbered 1 to 3. initViews checks the
 * option matching the stored f_language int and wires all three options to onClick. onClick maps
 * the tapped view to its number and hands it to MatchHelper.setLanguage, then toasts and closes.
 * Unlike the sibling dialogs, it writes no preference and posts no event itself.
 */
package com.velvirex.android.ltty.ui.s.widget;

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

public class ScoreFootballSetLanguageDialog extends Dialog implements View.OnClickListener {
    public ScoreFootballSetLanguageDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void initViews() {
        CheckableTextView one=findViewById(R.id.rhm);
        CheckableTextView two=findViewById(R.id.rh3);
        CheckableTextView three=findViewById(R.id.rh8);

        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);

        // Defaults to 1, which checks the first option; values outside 1 to 3 leave every option
        // unchecked.
        int language = SpUtil.getInt("f_language", 1);

        switch (language) {
            case 1:
                one.setChecked(true);
                break;
            case 2:
                two.setChecked(true);
                break;
            case 3:
                three.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views other than the three options keep this 1, so they select the first language.
        int i = 1;
        if (R.id.rhm == id) {
            i = 1;
        } else if (R.id.rh3 == id) {
            i = 2;
        } else if (R.id.rh8 == id) {
            i = 3;
        }
        MatchHelper.setLanguage(i);
        ToastUtils.show(R.string.jl);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecd);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);

        initViews();
    }
}
