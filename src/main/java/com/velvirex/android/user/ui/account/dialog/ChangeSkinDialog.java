/*
 * Shows a full-screen dialog where the user picks night, day or follow-system skin mode. Each of
 * the three rows routes its taps to onClick, which stores the chosen mode in the SkinUpdateManager
 * singleton and applies it. updateSelection then reads the mode back from that manager and marks
 * the matching label and check icon. The dialog keeps no mode of its own, so the highlight follows
 * whatever the manager reports.
 */
package com.velvirex.android.user.ui.account.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velvirex.android.skin.SkinModeType;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;

public class ChangeSkinDialog extends DialogFragment implements View.OnClickListener {

    private LinearLayout container;
    private TextView nightText, dayText, systemText;
    private ImageView nightCheck, dayCheck, systemCheck;
    /**
     * Time of the last accepted click, in milliseconds. It starts at 0, so the first tap is never
     * filtered out.
     */
    long lastClickTime = 0L;

    /**
     * Clears all six views before setting any, so at most one label and check pair ends up
     * selected. If the mode matches no case, none are selected.
     */
    private void updateSelection() {
        SkinModeType type = SkinUpdateManager.getInstance().getSkinModeType();
        nightText.setSelected(false);
        dayText.setSelected(false);
        systemText.setSelected(false);
        nightCheck.setSelected(false);
        dayCheck.setSelected(false);
        systemCheck.setSelected(false);
        switch (type) {
            case NIGHT:
                nightText.setSelected(true);
                nightCheck.setSelected(true);
                break;
            case DAY:
                dayText.setSelected(true);
                dayCheck.setSelected(true);
                break;
            case SYSTEM:
                systemText.setSelected(true);
                systemCheck.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce: a tap is accepted only if more than 500 ms have passed since the last accepted
        // one. For example, with an accepted tap at 1000, a tap at 1300 (300 ms later) is ignored,
        // and a tap at 1600 (600 ms later) is accepted.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            SkinModeType type = SkinModeType.DAY;
            // These ids are the three row layouts that onCreateView wires to this method.
            if (v.getId() == R.id.typ) {
                type = SkinModeType.NIGHT;
                SkinUpdateManager.getInstance().setSkinModeType(type);
            } else if (v.getId() == R.id.tyw) {
                type = SkinModeType.DAY;
                SkinUpdateManager.getInstance().setSkinModeType(type);
            } else if (v.getId() == R.id.ty4) {
                type = SkinModeType.SYSTEM;
                SkinUpdateManager.getInstance().setSkinModeType(type);
            }
            // The mode is stored first and then applied with the dialog's context.
            SkinUpdateManager.getInstance().applyMode(getContext(), type, true);

        }
        // This runs outside the debounce branch, so a rejected tap still re-syncs the highlight
        // with the manager's mode.
        updateSelection();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        // The no-title fullscreen theme lets the layout cover the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eph, container, false);
        this.container = view.findViewById(R.id.to);

        // dismissAllowingStateLoss lets the close button work even after the host's state has been
        // saved.
        view.findViewById(R.id.w6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });


        LinearLayout night, day, system;
        night = view.findViewById(R.id.typ);
        day = view.findViewById(R.id.tyw);
        system = view.findViewById(R.id.ty4);

        nightText = view.findViewById(R.id.tys);
        dayText = view.findViewById(R.id.tyl);
        systemText = view.findViewById(R.id.tym);

        nightCheck = view.findViewById(R.id.tyq);
        dayCheck = view.findViewById(R.id.tyg);
        systemCheck = view.findViewById(R.id.ty3);

        // All three rows share this class's onClick, which tells them apart by view id.
        night.setOnClickListener(this::onClick);
        day.setOnClickListener(this::onClick);
        system.setOnClickListener(this::onClick);

        // Shows the manager's current mode before the user taps anything.
        updateSelection();

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//设置背景透明
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // onStart runs as the dialog is shown, so the window is stretched to fill the screen
            // at that point.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
