/*
 * Settings screen with one checkbox backed by the SpUtil boolean "personalized_push". bindEvent
 * shows the stored value, and each click writes the new checked state back.
 */
package com.velvirex.android.user.ui.account.activity;

import android.view.View;
import android.widget.CheckBox;

import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.hook.HookUtil;
import com.velvirex.android.user.R;

public class MatLibDetailActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private CheckBox pushCheckBox;

    //保存推送设置
    private void savePushSetting(View view) {
        // Saving happens on click, not on check change, so the programmatic setChecked in
        // bindEvent does not write the value back.
        SpUtil.putBoolean("personalized_push", pushCheckBox.isChecked());
    }

    //绑定事件，监听器、事件回调
    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int direction, String extra) {
                // Only direction 2 closes the screen; other title bar clicks are ignored.
                if (direction == 2) {
                    finish();
                }
            }
        });

        // 推送开关点击事件
        pushCheckBox.setOnClickListener(view -> savePushSetting(view));
        // 读取并回显推送开关状态
        pushCheckBox.setChecked(SpUtil.getBoolean("personalized_push"));
        HookUtil.hookClick(pushCheckBox);
    }

    //获取标题栏
    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    //获取布局资源
    @Override
    public int getLayoutId() {
        return R.layout.ept;
    }

    //初始化控件、布局
    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        // The checkbox must be found here before bindEvent reads and sets it.
        pushCheckBox = (CheckBox) findView(R.id.tic);
    }

    //初始化数据
    @Override
    protected void initData() {
    }

}
