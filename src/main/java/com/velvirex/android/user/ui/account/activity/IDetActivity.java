/*
 * Shows a screen with a single switch, turned on when the screen starts, and a title bar whose
 * back action closes the screen; initView finds both views and bindEvent wires them.
 */
package com.velvirex.android.user.ui.account.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.SuperTextView;
import com.velvirex.android.user.R;

public class IDetActivity extends SystemBarActivity {

    CommonTitleBar titleBar;
    SuperTextView switchView;

    private static void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    protected void bindEvent() {

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left (back) button
                if (action == 2) {
                    finish();
                }
            }
        });

        // The switch is turned on before any change listener is attached here, so this initial
        // state is set without passing through onSwitchChanged.
        switchView.setSwitchChecked(true);
        switchView.setOnSwitchCheckedChangeListener(IDetActivity::onSwitchChanged);
    }

    @Override
    public int getLayoutId() {
        return R.layout.esd;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        switchView = findViewById(R.id.tdi);
        titleBar = findViewById(R.id.rm);
    }

    @Override
    protected void processClick(View view) {

    }
}
