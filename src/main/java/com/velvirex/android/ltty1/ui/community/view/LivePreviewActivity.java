/*
 * Opens a screen with two tabs in a ViewPager, and start picks which tab shows first through the
 * "INDEXT" extra. initView sizes a spacer view to the status bar height. It then builds the tab
 * titles and the matching fragments, hands the fragments to BaseFragmentStateAdapter and links the
 * tab strip to the pager.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.personal.view.info.InfoZoneCollectionFragmentNew;

import java.util.ArrayList;

public class LivePreviewActivity extends SystemBarActivity {
    private ImageView backButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles, kept in the same order as fragments so each title names the page at the same
     * index.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Tab to show first, read from the "INDEXT" extra with 0 as default.
     */
    private int initialIndex;

    @Override
    protected void processClick(View v) { }
    @Override
    protected void initImmersionBar() {
        // Transparent status bar with light icons, so the spacer sized in initView sits under it.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).statusBarDarkFont(false).init();
    }

    /**
     * Stores index under "INDEXT", the key initView reads back.
     */
    public static void start(Context context,int index){
        Intent intent = new Intent(context, LivePreviewActivity.class);
        intent.putExtra("INDEXT",index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bx;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initialIndex = getIntent().getIntExtra("INDEXT",0);

        // The spacer's height is set to the status bar height so content below it clears the
        // transparent status bar.
        View statusView = findView(R.id.m);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = statusHeight;
        statusView.setLayoutParams(params);
        backButton = findViewById(R.id.e3p);
        tabLayout = (SlidingTabLayout) findViewById(R.id.rre);
        viewPager = (ViewPager) findViewById(R.id.ry);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titles.add(getString(R.string.cc));
        titles.add(getString(R.string.dq));
        // The first fragment gets this activity's hashCode, along with an empty string, true and
        // 0.
        fragments.add(InfoZoneCollectionFragmentNew.newInstance("",true,0,hashCode()));
        fragments.add(PostIndexCollectionFragment.newInstance());
        BaseFragmentStateAdapter baseFragmentStateAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(baseFragmentStateAdapter);
        // The pager must have its adapter before setViewPager, since the tabs are built from the
        // pager and the titles.
        tabLayout.setViewPager(viewPager, titles);
        // The tab strip and the pager are both set to the same index so they start in step.
        tabLayout.setCurrentTab(initialIndex);
        viewPager.setCurrentItem(initialIndex);

    }


    @Override
    protected void bindEvent() {
    }
}
