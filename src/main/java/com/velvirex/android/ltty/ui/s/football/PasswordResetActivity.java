/*
 * A data tracking settings screen. initView sizes the title spacer to the status bar, binds a
 * switch to the "FOOTBALL_DATA_TRACKING" preference, and wires a panel that can be shown and
 * hidden. initData fills a RecyclerView from DataTrackingProvider's saved list. When the "flag"
 * extra is true, the panel starts visible with the shorter title.
 */
package com.velvirex.android.ltty.ui.s.football;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.api.data.DataTrackingBean;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.p.ui.football.DataTrackingProvider;
import com.velvirex.android.ltty.ui.s.adapter.DatatrackingAdapter;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.manager.VibratorManager;

import java.util.List;

public class PasswordResetActivity extends SystemBarActivity {

    private DatatrackingAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout dataTrackingLayout;

    @Override
    protected void initData() {
        // The adapter is built from the provider's saved list. initView must run first, because it
        // assigns recyclerView.
        List<DataTrackingBean> data = DataTrackingProvider.INSTANCE.getSaveData();
        adapter = new DatatrackingAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initView() {
        View titleLayout = findViewById(R.id.q8);
        findViewById(R.id.q7).setVisibility(View.GONE);
        TextView titleText = (TextView) findViewById(R.id.q9);
        // Height equals the status bar height, so the content below starts under a transparent
        // status bar.
        titleLayout.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        titleLayout.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView)  findView(R.id.rvv);
        CheckBox dataTrackingBox =  (CheckBox) findView(R.id.rby);
        boolean dataTraking = SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true);
        dataTrackingBox.setChecked(dataTraking);
        // Writes the same static flag and preference key that LiveRoomActivity uses for its data
        // tracking switch, so both screens read one state.
        dataTrackingBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VibratorManager.INSTANCE.vibrate();
            Constants.ScoreSetConstant.Companion.setShowStatus(isChecked);
            SpUtil.putBoolean("FOOTBALL_DATA_TRACKING", isChecked);
        });

        dataTrackingLayout = (LinearLayout)  findView(R.id.s9);
        // Tapping the panel hides it, and tapping tcx shows it again with the short title. Hiding
        // does not restore the longer title.
        dataTrackingLayout.setOnClickListener(v-> hideDataTracking(v));
        findView(R.id.tcx).setOnClickListener(v->showDataTracking(titleText,v));
        if (getIntent().getBooleanExtra("flag",false)){
            dataTrackingLayout.setVisibility(View.VISIBLE);
            titleText.setText("数据跟踪");
        }else{
            titleText.setText("数据跟踪设置");
        }
    }

    private void hideDataTracking(View v) {
        dataTrackingLayout.setVisibility(View.GONE);
    }

    private void showDataTracking(TextView titleText, View v) {
        dataTrackingLayout.setVisibility(View.VISIBLE);
        titleText.setText("数据跟踪");
    }


    @Override
    public int getLayoutId() {
        return R.layout.enq;
    }

    @Override
    protected void initImmersionBar() {

        // Makes the status bar transparent with light icons, drawing over the spacer sized in
        // initView.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).statusBarDarkFont(false).init();
    }

    /**
     * Left empty because initView already attaches every listener.
     */
    @Override
    protected void bindEvent() {

    }
}
