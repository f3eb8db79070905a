/*
 * Shows two record pages in a ViewPager, spend and recharge, with tab labels whose colours follow
 * the current page. Tab taps move the pager, and the page-change callback recolours the tabs
 * through selectTab. The month picker row shows only on the spend page. A month picked in the
 * wheel dialog updates the label and is passed to the current fragment through applyYearMonth when
 * that fragment is a SpendFragment. The starting page comes from the "index" extra read in
 * getIntentData. year and month stay 0 until a month is picked.
 */
package com.velvirex.android.user.ui.tk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.baselib.widget.wheel.DateTimeWheelDialog;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragmentAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.widget.RechargeFragment;
import com.velvirex.android.user.widget.SpendFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditProfileActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private TextView spendTab;
    private TextView rechargeTab;
    private TextView recordsTitle;
    private LinearLayout dateLayout;
    private TextView dateText;
    private ViewPager viewPager;

    /**
     * Index of the current page: 0 for spend, 1 for recharge, matching the order the fragments are
     * added in initView.
     */
    private int currentIndex = 0;

    /**
     * year and month hold the last picked month, with month 1-based; 0 means nothing has been
     * picked yet, and showDatePicker then preselects the current month.
     */
    private int year;
    private int month;
    private List<Fragment> fragments = new ArrayList<>();

    private void onTitleAction(View v, int position, String title) {
        if (position == 2) {
            finish();
        }
    }

    /**
     * Only recolours the tabs and toggles the date row; it never moves the pager. An index other
     * than 0 or 1 greys both tabs and hides the row.
     */
    private void selectTab(int index) {
        this.currentIndex = index;
        spendTab.setTextColor(0 == this.currentIndex ? 0xFFBF7B31 : 0xFF999999);
        rechargeTab.setTextColor(1 == this.currentIndex ? 0xFFBF7B31 : 0xFF999999);
        dateLayout.setVisibility(0 == this.currentIndex ? View.VISIBLE : View.GONE);
    }

    /**
     * Offers months from January 1 of the year ten years before the current one up to now, and
     * preselects the last picked month or else the current one.
     */
    private void showDatePicker() {
        Calendar instance = Calendar.getInstance();
        int curY = instance.get(Calendar.YEAR);
        int curM = instance.get(Calendar.MONTH);

        Date currentDate = instance.getTime();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, curY - 10);
        calendar.set(Calendar.MONTH, 0);//01月
        calendar.set(Calendar.DAY_OF_MONTH, 1);//1号
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date beginDate = calendar.getTime(); //开始日期

        final DateTimeWheelDialog wheelDialog = new DateTimeWheelDialog(this);
        int textSize = (int) getResources().getDimension(R.dimen.dp_30);
        wheelDialog.setItemHeight(textSize);
        wheelDialog.show();

        wheelDialog.setTitle("选择时间");
        wheelDialog.setShowMode(1);
        wheelDialog.setCancelButton("取消", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }
                return false;
            }
        });
        wheelDialog.setOkButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }

                Calendar selected = Calendar.getInstance();
                int curY = selected.get(Calendar.YEAR);
                // One-based here, unlike the outer curM, so it can be compared with the 1-based
                // month below.
                int curM = selected.get(Calendar.MONTH) + 1; //月

                selected.setTime(date);
                year = selected.get(Calendar.YEAR); // 选中年
                month = selected.get(Calendar.MONTH) + 1; //选中月

                // Same year and month show "本月"; same year only shows e.g. "3月"; any other year
                // shows year + "年" + month + "月".
                if(curM == month && curY == year) {
                    dateText.setText("本月");
                }else if(curY == year){
                    dateText.setText(month + "月");
                }else {
                    dateText.setText(year + "年" + month + "月");
                }

                // The date row is visible only on page 0, so the current fragment is normally the
                // SpendFragment; any other fragment is skipped.
                Fragment f = fragments.get(currentIndex);
                if (f instanceof SpendFragment) {
                    ((SpendFragment) f).applyYearMonth(year, month);
                }
                return false;
            }
        });
        wheelDialog.setDateRange(beginDate, currentDate, true);

        // month is stored 1-based, so 1 is subtracted for Calendar, e.g. a picked month of 3
        // becomes Calendar.MONTH 2.
        calendar.set(Calendar.YEAR, year > 0 ? year : curY);
        calendar.set(Calendar.MONTH, month > 0 ? month - 1 : curM);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        wheelDialog.setSelectedDate(calendar.getTime()); //选中时间
        wheelDialog.show();
    }

    @Override
    protected void bindEvent() {
        spendTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only moves the pager; the tab colours change through onPageSelected.
                viewPager.setCurrentItem(0);
            }
        });
        rechargeTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        titleBar.setListener((v, position, title) -> onTitleAction(v, position, title));
        dateLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showDatePicker();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (null != getIntent()) {
            // Defaults to 0, the spend page; initView reads this value to choose the starting page
            // and tab colours.
            currentIndex = getIntent().getIntExtra("index", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.epq;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        spendTab = (TextView) findViewById(R.id.tir);
        rechargeTab = (TextView) findViewById(R.id.ti1);
        recordsTitle = (TextView) findViewById(R.id.tiv);
        dateLayout = (LinearLayout) findViewById(R.id.ti2);
        dateText = (TextView) findViewById(R.id.e9w);
        viewPager = (ViewPager) findViewById(R.id.ti6);

        // The title is StringChartConstant.RECORD_PREFIX followed by "记录".
        recordsTitle.setText(StringChartConstant.RECORD_PREFIX + "记录");

        // The add order fixes the indices: 0 is spend and 1 is recharge, as selectTab and the tab
        // listeners assume.
        fragments.add(SpendFragment.newInstance(0));
        fragments.add(new RechargeFragment());
        BaseFragmentAdapter fAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fAdapter);
        viewPager.setCurrentItem(currentIndex);

        // Colours the tabs for the starting page directly, without waiting for a page-change
        // callback.
        selectTab(currentIndex);
    }

}
