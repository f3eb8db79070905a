/*
 * Bottom-anchored dialog that lets the user pick one of seven goal-voice options or cancel.
 * onCreate inflates the layout and docks the window full-width at the bottom. It then calls
 * initViews, which wires every option to onClick and checks the option matching the stored voice
 * string. onClick maps the tapped view to a voice string and writes it under the same preference
 * key that initViews reads. It then posts a MatchSettingEvent on the football setting bus, shows a
 * toast and closes, while the cancel view closes without writing anything.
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

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.widget.CheckableTextView;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;

public class ScoreFootballSetGetScoreVoiceDialog extends Dialog implements View.OnClickListener {

    public ScoreFootballSetGetScoreVoiceDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void initViews() {
        CheckableTextView silence=findViewById(R.id.rho);
        CheckableTextView def=findViewById(R.id.rht);
        CheckableTextView whistle=findViewById(R.id.rhk);
        CheckableTextView tum=findViewById(R.id.rhp);
        CheckableTextView broadcast=findViewById(R.id.rhs);
        CheckableTextView horn=findViewById(R.id.rhq);
        CheckableTextView win=findViewById(R.id.rhw);
        CheckableTextView cancel=findViewById(R.id.rhl);

        silence.setOnClickListener(this);
        def.setOnClickListener(this);
        whistle.setOnClickListener(this);
        tum.setOnClickListener(this);
        broadcast.setOnClickListener(this);
        horn.setOnClickListener(this);
        win.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Falls back to Voice_Silence when nothing is stored; a stored string that matches no case
        // leaves every option unchecked.
        String s = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Silence");
        switch (s) {
            case "Voice_Default":
                def.setChecked(true);
                break;
            case "Voice_Horn":
                horn.setChecked(true);
                break;
            case "Voice_Silence":
                silence.setChecked(true);
                break;
            case "Voice_Tum":
                tum.setChecked(true);
                break;
            case "Voice_Broadcast":
                broadcast.setChecked(true);
                break;
            case "Voice_Whistle":
                whistle.setChecked(true);
                break;
            case "Voice_Win":
                win.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every branch below either reassigns this or returns, so this starting value is never the
        // one that gets saved.
        String s = "Voice_Silence";
        // Read before branching so that a click from an unlisted view re-saves the current choice
        // instead of resetting it to silence.
        String last = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Silence");
        if (R.id.rho == id) {
            s = "Voice_Silence";
        } else if (R.id.rht == id) {
            s = "Voice_Default";
        } else if (R.id.rhk == id) {
            s = "Voice_Whistle";
        } else if (R.id.rhp == id) {
            s = "Voice_Tum";
        } else if (R.id.rhs == id) {
            s = "Voice_Broadcast";
        } else if (R.id.rhq == id) {
            s = "Voice_Horn";
        } else if (R.id.rhw == id) {
            s = "Voice_Win";
        } else if (R.id.rhl == id) {
            // Cancel returns early, skipping the save, the event and the toast.
            dismiss();
            return;
        } else {
            // unknown view: keep the stored voice type
            s = last;
        }
        SpUtil.putString("FOOTBALL_GET_SCORE_VOICE_TYPE", s);
        // The event's first argument is the chosen voice string itself, e.g. tapping the whistle
        // view posts MatchSettingEvent("Voice_Whistle", 1), whereas the other setting dialogs here
        // pass the preference key name.
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent(s, 1));
        ToastUtils.show(R.string.jl);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because its findViewById calls look up
        // views in this content.
        setContentView(R.layout.ecy);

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
