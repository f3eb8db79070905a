/*
 * A static, portrait-only screen that shows five texts from StringChartConstant and places a top
 * view below the status bar and a 44 dp title area. A back view closes it. launch starts it from a
 * Fragment or an Activity and ignores any other owner or null.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty1.R;

public class BlockListActivity extends SystemBarActivity {
   @Override
    protected void bindEvent() {
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Orientation is requested before the content view is set; any exception is only logged,
        // and the screen still opens.
        try {
            //固定为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bb;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        try {
            // Top margin = 44 dp in pixels plus the status bar height; for example 132 px plus a
            // 72 px status bar gives 204. The cast needs the view's params to be FrameLayout
            // params; any exception is logged and leaves the margin as laid out.
            int titleHeight = ScreenUtils.dpToPxInt(getContext(), 44f);
            int statusHeight = StatusBarUtils.getStatusBarHeight(this);
            View top = findView(R.id.vz);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) top.getLayoutParams();
            layoutParams.topMargin = (titleHeight + statusHeight);
            top.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.rva).setOnClickListener(v -> {
            onBackClick(v);
        });

        ((TextView) findView(R.id.rv0)).setText(StringChartConstant.BLOCK_LIST_TEXT_FIRST);
        ((TextView) findView(R.id.rv8)).setText(StringChartConstant.BLOCK_LIST_TEXT_SECOND);
        ((TextView) findView(R.id.rvx)).setText(StringChartConstant.BLOCK_LIST_TEXT_THIRD);
        ((TextView) findView(R.id.rv5)).setText(StringChartConstant.BLOCK_LIST_TEXT_FOURTH);
        ((TextView) findView(R.id.rv9)).setText(StringChartConstant.BLOCK_LIST_TEXT_FIFTH);
    }

    @Override
    protected void processClick(View view) {

    }

    public static void launch(LifecycleOwner owner) {
        if (owner == null) return;
        // A Fragment owner starts the screen through the fragment, with its host activity as the
        // Intent context.
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            FragmentActivity activity = fragment.getActivity();
            fragment.startActivity(new Intent(activity, BlockListActivity.class));
        } else if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            activity.startActivity(new Intent(activity, BlockListActivity.class));
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
