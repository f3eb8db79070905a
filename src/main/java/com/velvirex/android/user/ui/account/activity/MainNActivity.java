/*
 * Static text screen whose title and body depend on the integer "type" extra. A value of 0 shows
 * the m2 title with the server content string, and any other value shows m6 with the screen
 * content string. Title bar direction 2 closes it.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;

public class MainNActivity extends SystemBarActivity {

    private TextView contentView;
    private CommonTitleBar titleBar;
    private int type;

    //处理标题栏操作
    private void onTitleBarAction(View view, int direction, String extra) {
        if (direction == 2) {
            finish();
        }
    }

    /**
     * The type is read back in initData with 0 as its default, so omitting it gives the server
     * content.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, MainNActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //绑定事件，监听器、事件回调
    @Override
    protected void bindEvent() {
        titleBar.setListener(this::onTitleBarAction);
    }

    @Override
    public int getLayoutId() {
        return R.layout.epl;
    }

    //初始化数据
    @Override
    protected void initData() {
        // titleBar and contentView are used directly, so initView must have run first; a missing
        // extra gives 0.
        type = getIntent().getIntExtra("type", 0);
        TextView titleTextView = titleBar.getCenterTextView();
        if (type == 0) {
            // 设置标题栏中心文本
            if (titleTextView != null) {
                // A failure setting the title is caught and printed so the body text is still set
                // below.
                try {
                    titleTextView.setText(getResources().getString(R.string.m2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            contentView.setText(getResources().getString(R.string.user_login_pass_server_content));
        } else {
            // 设置标题栏中心文本
            if (titleTextView != null) {
                try {
                    titleTextView.setText(getResources().getString(R.string.m6));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            contentView.setText(getResources().getString(R.string.user_login_pass_scree_content));
        }
    }

    //初始化控件、布局
    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        contentView = findViewById(R.id.pm);
    }

    @Override
    protected void processClick(View v) {

    }

}
