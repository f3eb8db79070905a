/*
 * Hosts two company pages in a ViewPager with sliding tabs: a personal company page first, then
 * the full company list. Both fragments are exposed as ICompanyController, and a fresh
 * DefaultCompanyController stands in until setupViewPager has created them. Back navigation, from
 * the system key or the header button, is blocked while the personal page's controller reports
 * isEmpty. initVM must create the view model before initView uses it to pad the header.
 */
package com.velvirex.android.ltty.ui.detail.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.fragment.CompanyListFragment;
import com.velvirex.android.ltty.ui.detail.fragment.DefaultCompanyController;
import com.velvirex.android.ltty.ui.detail.fragment.ICompanyController;
import com.velvirex.android.ltty.ui.detail.fragment.MyCompanyFragment;
import com.velvirex.android.ltty.ui.detail.vm.CustomizationVM;

import java.util.ArrayList;
import java.util.List;

public class TSetActivity extends BaseRefreshActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();
    private MyCompanyFragment companyFragment;
    private CompanyListFragment listFragment;

    private CustomizationVM viewModel;


    /**
     * Appends to the title and fragment fields, so a second call would add duplicate tabs. Titles
     * and fragments are added in the same order so each tab label matches its page.
     */
    private void setupViewPager() {
        tabTitles.add(AppUtils.getString(R.string.qh));
        tabTitles.add(AppUtils.getString(R.string.qe));

        companyFragment = MyCompanyFragment.newInstance();
        listFragment = CompanyListFragment.newInstance();

        fragments.add(companyFragment);
        fragments.add(listFragment);
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(
                getSupportFragmentManager(),
                fragments);

        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive, so neither controller loses
        // its state when the user swipes away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.notifyDataSetChanged();
    }

    /**
     * Never returns null. Before setupViewPager runs, each call returns a new default controller
     * instead of the fragment.
     */
    public ICompanyController getListController() {
        if (listFragment == null) {
            return new DefaultCompanyController();
        }
        return listFragment;
    }


    public ICompanyController getMyCompanyController() {
        if (companyFragment == null) {
            return new DefaultCompanyController();
        }
        return companyFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.nf;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // Pads the header by the status bar height. viewModel is set in initVM, so that call must
        // already have run.
        viewModel.setStatusBarHeight(getView(R.id.rxk), getStatusHeight());

        // 初始化 ViewPager 和 TabLayout
        viewPager = (ViewPager) getView(R.id.ra8);
        tabLayout = (SlidingTabLayout) getView(R.id.twl);


        setupViewPager();
    }

    @Override
    public void onBackPressed() {
        // When the personal page reports empty, the back press is swallowed and the page stays
        // open.
        if (getMyCompanyController().isEmpty()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void processClick(View widget) {

    }

    @Override
    protected boolean initScore() {
        return false;
    }

    //设置 沉浸式状态栏
    @Override
    protected void initImmersionBar() {
        // Dark status bar icons with 0.2 alpha, the base class status bar colour and a white
        // navigation bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(getStatusBarColor()).navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CustomizationVM.class);
    }

    @Override
    protected void bindEvent() {
        // Routes through onBackPressed so the header button obeys the same empty check as the
        // system back key.
        getView(R.id.rxp).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });
    }
}
