/*
 * Shows one help page chosen by the "type" extra. A value of 1, which is also the default when the
 * extra is absent, gives ProblemFragment and its title. Any other value gives ReportFragment and a
 * different title. start() writes the extra and getIntentData reads it. initView and initData both
 * branch on type, so it must be read before either of them runs.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.BaseFragmentAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.widget.ProblemFragment;
import com.velvirex.android.user.widget.ReportFragment;

import java.util.ArrayList;
import java.util.List;

public class LivePlaybackActivity extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private ViewPager viewPager;
    private int type = 1;

    public static void start(FragmentActivity activity, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(activity, LivePlaybackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int i, String s) {
                // Title bar action codes 1 and 2 both close the screen.
                if (i == 2 || i == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // A missing extra keeps the default of 1.
            type = getIntent().getIntExtra("type", 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.es3;
    }

    @Override
    protected void initData() {
        List<String> strings = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if(type==1){
            strings.add("常见问题");
            fragments.add(new ProblemFragment());
        }else{
            strings.add("意见反馈");
            fragments.add(new ReportFragment());
        }
        // The titles list and the fragments list are index-aligned, one entry each, so the pager
        // holds a single page.
        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(),fragments,strings);
        viewPager.setAdapter(fragmentAdapter);
    }

    @Override
    protected void initImmersionBar() {
        // This gives a transparent status bar with light icons over the page header.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        titleBar.setCenterTitle(type==1?"常见问题":"意见反馈");
        viewPager = findViewById(R.id.tdk);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void processClick(View v) {

    }
}
