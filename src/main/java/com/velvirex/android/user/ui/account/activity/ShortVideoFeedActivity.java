/*
 * Shows one system message passed in the launching intent as a parcelable under "info", filling
 * its title, creation time and content into three text views. initView must find those views
 * before initData fills them; when the extra is missing they keep their layout text. Title bar
 * action 2 closes the screen.
 */
package com.velvirex.android.user.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.SystemMessagerBean;

public class ShortVideoFeedActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private TextView titleText;
    private TextView timeText;
    private TextView contentText;
    private SystemMessagerBean messageBean;

    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            public void onClicked(View view, int action, String extra) {
                if (action == 2) {
                    finish();
                }

            }
        });
    }

    protected void initData() {
        // A null extra skips all three setText calls.
        SystemMessagerBean intentMessage = (SystemMessagerBean) getIntent().getParcelableExtra("info");
        this.messageBean = intentMessage;
        if (intentMessage != null) {
            this.titleText.setText(intentMessage.getTitle());
            this.timeText.setText(this.messageBean.getCreateTs());
            this.contentText.setText(this.messageBean.getContent());
        }

    }

    protected void initView() {
        this.titleBar= (CommonTitleBar) this.findViewById(R.id.rm);
        this.titleText = (TextView) this.findViewById(R.id.ly);
        this.timeText = (TextView) this.findViewById(R.id.th9);
        this.contentText = (TextView) this.findViewById(R.id.pm);
    }

    public int getLayoutId() {
        return R.layout.epz;
    }

    protected void processClick(View v) {
    }
}
