/*
 * Shows a guide screen whose title, explanation text and picture are chosen from the launching
 * Intent's "type" extra and, for type 1, its "sportType" extra. All the work happens in initView.
 * initImmersionBar makes the status bar transparent, so initView stretches a placeholder view to
 * the status bar height to keep the content below it.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.ltty3.R;

import pl.droidsonroids.gif.GifImageView;

public class QrCActivity extends SystemBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.vl;
    }

    @Override
    protected void initView() {
        View statusBarView = findViewById(R.id.q8);
        getViewById(R.id.qa).setVisibility(View.GONE);
        // The placeholder takes the device's real status bar height so the layout starts below the
        // transparent status bar set in initImmersionBar.
        statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusBarView.setVisibility(View.VISIBLE);

        GifImageView  mImage = (GifImageView) getViewById(R.id.exu);
        TextView tvContent = (TextView) getViewById(R.id.exa);

        // Missing extras default to type 1 and sportType -1. SFootBTActivity sends only "type" (1
        // or 2), so its type-1 launch shows the non-2 sportType image.
        int type = getIntent().getIntExtra("type",1);
        int sportType = getIntent().getIntExtra("sportType",-1);
        // Only the value 1 selects the event-alert text; any other value, not just 2, falls
        // through to the push text and image.
        if (type==1) {
            ((TextView) getViewById(R.id.q9)).setText("进球提示");
            tvContent.setText("开启APP内事件提示，您将会在对应位置收到以下提示，不再错过比赛精彩瞬间。");
            if (sportType ==2) {
                // Type 1 loads its picture through SkinCompatResources so the active skin can
                // supply the drawable, while the else branch below uses the plain resource.
                mImage.setImageDrawable(SkinCompatResources.getDrawable(this,R.drawable.ebs));
            } else {
                mImage.setImageDrawable(SkinCompatResources.getDrawable(this,R.drawable.ebp));
            }
        } else {
            ((TextView) getViewById(R.id.q9)).setText("比赛推送");
            tvContent.setText("开启推送之后，我们将根据设置，第一时间为您呈现所关注比赛进程，您可在手机通知栏及时查阅。");
            mImage.setImageResource(R.drawable.ebq);
        }

        getViewById(R.id.qa).setVisibility(View.GONE);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }
}
