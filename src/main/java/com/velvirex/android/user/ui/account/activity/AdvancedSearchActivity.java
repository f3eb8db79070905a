/*
 * Shows the content text of a MySystemMessageInfo that arrives in the intent under "info", and
 * start builds that intent. Only title bar action 2 closes the screen.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MySystemMessageInfo;

public class AdvancedSearchActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;

    private TextView contentText;

    private MySystemMessageInfo info;

    /**
     * The info object is stored under "info" and read back with getSerializableExtra and a cast,
     * so the two keys must match.
     */
    public static void start(Activity activity, MySystemMessageInfo info) {
        Intent intent = new Intent();
        intent.setClass(activity, AdvancedSearchActivity.class);

        intent.putExtra("info", info);

        activity.startActivity(intent);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.epw;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);

        contentText = findViewById(R.id.pm);
    }

    @Override
    protected void initData() {
        // If the extra is missing, info is null and the text keeps whatever the layout set.
        info = (MySystemMessageInfo) getIntent().getSerializableExtra("info");

        if (info != null) {
            contentText.setText(info.getContent());
        }
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String titleSrt) {
                // Only action 2 closes the screen here, and action 1 is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }
}
