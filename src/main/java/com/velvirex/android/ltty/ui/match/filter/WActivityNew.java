/*
 * Hosts the match filter screen: a pager of BaseMatchFilterFragment pages whose tabs depend on the
 * sport type and config flags, plus a bottom bar with select-all, clear, a selected count and
 * confirm. Each page posts MatchFilterEvent counts on the KEY_MATCH_FILTER bus, and filterObserver
 * keeps only events from the page on screen before redrawing the count text and button colours.
 * Bar clicks are forwarded to that page through currentIndex, which onPageSelected keeps in step
 * with the pager. Confirm stores a toast label, asks the page to apply its filter and closes the
 * screen.
 */
package com.velvirex.android.ltty.ui.match.filter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.android.material.widget.XViewPager;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.config.match.MatchBasketballConfig;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.common.event.MatchFilterEvent;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;

public class WActivityNew extends SystemBarActivity implements ViewPager.OnPageChangeListener {

    private ImageView backButton;
    private View statusBarView;

    private TextView selectAllText;
    private TextView clearText;
    private TextView selectedCountText;
    private TextView confirmText;

    /**
     * Position in fragments of the visible page; bar actions and the event filter read it, and
     * onPageSelected is the only place that changes it.
     */
    private int currentIndex = 0;
    private SlidingTabLayout tabLayout;
    private XViewPager viewPager;

    /**
     * Kept in the same order as the tab titles built in initView, so a pager position indexes
     * straight into this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private int filterType = 1;
    private int status = 0;
    private int filterId = 0;
    private String date = TimeUtils.getTodayDate();
    private boolean isFull = true;
    private String toastTip = "";

    @Override
    public int getLayoutId() {
        return R.layout.ec1;
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses a fixed dark navigation bar colour and light status bar icons; otherwise
        // both come from the base activity's getters.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarDarkFont())
                    .init();
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
            filterType = intent.getIntExtra("filterType", 1);
            status = intent.getIntExtra("status", 0);
            filterId = intent.getIntExtra("filterId", 0);
            toastTip = intent.getStringExtra("KEY_TOAST_TIP");
        }
        
        statusBarView = findViewById(R.id.ruq);
        // Sizes the spacer to the status bar height so content starts below the transparent status
        // bar set in initImmersionBar.
        statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusBarView.setVisibility(View.VISIBLE);

        selectAllText = findViewById(R.id.ruw);
        clearText = findViewById(R.id.rul);
        selectedCountText = findViewById(R.id.ru4);
        confirmText = findViewById(R.id.rum);

        tabLayout = findViewById(R.id.tr);
        viewPager = findViewById(R.id.ry);
        backButton = (ImageView) findView(R.id.q5);

        // Confirm, select-all and clear start disabled until a page posts its counts.
        updateSelectionButtons(0, 0);
        
        ArrayList<String> titles = new ArrayList<>();
        // Football (1) gets the event tab and the two odds tabs only when their config flags are
        // on, and always gets the country tab; types 2, 3 and 5 get a single event tab, and for
        // type 2 only when its flag is on.
        if (1 == filterType) {
            if (MatchFootballConfig.isEventFilterEnabled()) {
                titles.add("赛事");
                fragments.add(MatchFilterFragment.newInstance(filterType, filterId, status, date));
            }
            
            if (MatchFootballConfig.isOddsFilterEnabled()) {
                titles.add(StringChartConstant.ODDS_RQ_TITLE);
                fragments.add(MatchOdsRqFilterFragment.newInstance(filterType, status, date, false));
                titles.add(StringChartConstant.ODDS_DX_TITLE);
                fragments.add(MatchOdsDxFilterFragment.newInstance(filterType, status, date, false));
            }
            
            titles.add("国家/地区");
            fragments.add(MatchFilterCountryFragment.newInstance(filterType, status, date, false));
        } else if (2 == filterType) {
            if (MatchBasketballConfig.isEventFilterEnabled()) {
                titles.add("赛事筛选");
                fragments.add(MatchFilterFragment.newInstance(filterType, filterId, status, date));
            }
        } else if (5 == filterType) {
            titles.add("赛事筛选");
            fragments.add(MatchFilterFragment.newInstance(filterType, filterId, status, date));
        } else if (3 == filterType) {
            titles.add("赛事筛选");
            fragments.add(MatchFilterFragment.newInstance(filterType, filterId, status, date));
        }

        BaseFragmentStateAdapter fragmentStateAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentStateAdapter);
        // Keeps every page in memory, so each page's selection survives tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    protected void onAfterCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        
        // Observed with the activity as lifecycle owner, so events stop arriving once it is
        // destroyed.
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class)
                .observe(this, filterObserver);
    }

    // Only handles results posted by the fragment on the current page
    private Observer<MatchFilterEvent> filterObserver = new Observer<MatchFilterEvent>() {
        @Override
        public void onChanged(MatchFilterEvent event) {
            // An event is used only if its sender hash matches the visible page and its filter
            // type matches that page's getFilterType(); events from other pages leave the bar
            // untouched.
            Fragment currentFragment = fragments.get(currentIndex);
            if (currentFragment != null && currentFragment.hashCode() == event.getSenderHash() 
                    && getCurrentFilterId() == event.getFilterType()) {
                
                int selectedCount = event.getSelectedCount();
                // The total is selected plus unselected: for example, 3 selected and 7 unselected
                // give 10, which enables confirm, select-all and clear.
                int totalCount = selectedCount + event.getUnselectedCount();
                updateSelectionButtons(selectedCount, totalCount);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("已选");
                builder.append(String.valueOf(event.getSelectedCount()));
                // The span runs from index 2, just after the two-character prefix, to the current
                // end, so only the selected number is coloured, and exclusive bounds keep the
                // later text plain; for 3 of 10 the bar reads 已选3/10场 with only the 3 highlighted.
                builder.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(
                        mContext, R.color.color_85C5FF)), 2, builder.length(), 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("/").append(String.valueOf(event.getSelectedCount() + event.getUnselectedCount())).append("场");
                
                isFull = event.getSelectedCount() == event.getSelectedCount() + event.getUnselectedCount();
                
                Logan.log("已选 = " + event.getSelectedCount() + ">>>>>isFull=" + isFull);
                selectedCountText.setText(builder);

                // These branches override the colours updateSelectionButtons just set: nothing
                // loaded greys both, all selected greys select-all, none selected greys clear, and
                // a mixed state colours both.
                if (event.getSelectedCount() == 0 && event.getUnselectedCount() == 0) {
                    selectAllText.setTextColor(SkinCompatResources.getColor(
                            getContext(), R.color.skin_101217_FFFFFF));
                    clearText.setTextColor(SkinCompatResources.getColor(
                            getContext(), R.color.skin_101217_FFFFFF));
                } else if (event.getUnselectedCount() == 0) {
                    clearText.setTextColor(SkinCompatResources.getColor(
                            getContext(), R.color.color_theme_color));
                    selectAllText.setTextColor(SkinCompatResources.getColor(
                            getContext(), R.color.skin_101217_FFFFFF));
                } else if (event.getSelectedCount() == 0) {
                    clearText.setTextColor(SkinCompatResources.getColor(
                            getContext(), R.color.skin_101217_FFFFFF));
                    selectAllText.setTextColor(SkinCompatResources.getColor(
                            getContext(), R.color.color_theme_color));
                } else {
                    clearText.setTextColor(SkinCompatResources.getColor(
                            getContext(), R.color.color_theme_color));
                    selectAllText.setTextColor(SkinCompatResources.getColor(
                            getContext(), R.color.color_theme_color));
                }
            }
        }
    };

    private void updateSelectionButtons(int selected, int total) {
        // Confirm needs at least one selected item, while select-all and clear need at least one
        // item in either state; their colours follow the same test.
        confirmText.setEnabled(selected > 0);
        selectAllText.setEnabled(total > 0);
        selectAllText.setTextColor(SkinCompatResources.getColor(getContext(),
                total <= 0 ? R.color.skin_101217_FFFFFF : R.color.color_theme_color));
        clearText.setEnabled(total > 0);
        clearText.setTextColor(SkinCompatResources.getColor(getContext(),
                total <= 0 ? R.color.skin_101217_FFFFFF : R.color.color_theme_color));
    }

    private int getCurrentFilterId() {
        // Assumes every page is a BaseMatchFilterFragment; the result is compared with the filter
        // type carried by each event.
        return ((BaseMatchFilterFragment) fragments.get(currentIndex)).getFilterType();
    }

    private void onBackClicked(View v) {
        finish();
    }

    public static void start(Activity activity, int filterType, int status, String date, String toastTip) {
        Intent intent = new Intent(activity, WActivityNew.class);
        // The sport type is normalized before it is stored and a blank date becomes today's date,
        // while other dates are trimmed; toastTip is trimmed too, so it must not be null.
        intent.putExtra("filterType", MatchFilterConstants.normalizeSportType(filterType));
        intent.putExtra("status", status);
        intent.putExtra("date", TextUtils.isEmpty(date) ? TimeUtils.getTodayDate() : date.trim());
        intent.putExtra("KEY_TOAST_TIP", toastTip.trim());
        activity.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        selectAllText.setOnClickListener(this);
        clearText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        
        backButton.setOnClickListener(v -> onBackClicked(v));
        
        VibratorManager.INSTANCE.bindVibrate(confirmText);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex is set first so that bar clicks and the event filter target the new page;
        // resetFilter then asks that page to refresh, which for the odds page only republishes its
        // counts.
        currentIndex = position;
        BaseMatchFilterFragment fragment = (BaseMatchFilterFragment) fragments.get(position);
        fragment.resetFilter();
    }

    @Override
    protected void processClick(View view) {
        // ruw, rul and rum are the select-all, clear and confirm views found in initView; clear is
        // handled by the page's invertSelection.
        if (view.getId() == R.id.ruw) {
            ((BaseMatchFilterFragment) fragments.get(currentIndex)).selectAll();
        } else if (view.getId() == R.id.rul) {
            ((BaseMatchFilterFragment) fragments.get(currentIndex)).invertSelection();
        } else if (view.getId() == R.id.rum) {
            // Default label, kept when the visible page is not a MatchFilterFragment, because the
            // cast below then throws and the empty catch leaves this value unchanged.
            String toastText = "全部";

            try {
                Object currentFragment = fragments.get(currentIndex);

                MatchFilterFragment fragment = (MatchFilterFragment) currentFragment;
                // On an event page the label comes from its inner view model, and any unselected
                // item replaces it with the generic 筛选 label.
                toastText = fragment.currentFragment.viewModel.getFilterLabel();

                if (fragment.currentFragment.viewModel.getUnselectedCount() > 0) {
                    toastText = "筛选";
                }
            } catch (Exception e) {
            }

            // The label is saved before applyFilter runs and the screen closes.
            MatchFilterConstants.saveFilterToast(MatchFilterConstants.normalizeTabType(filterType), status, toastText);

            ((BaseMatchFilterFragment) fragments.get(currentIndex)).applyFilter();

            finish();
        }
    }
}
