/*
 * Shows a two-tab header whose tabs are the children of the uz8 container. Selecting a tab marks
 * it selected and clears the other one, and tab 0 starts selected. In the title bar, actions 1 and
 * 2 close the page and action 4 selects tab 1.
 */
package com.velvirex.android.user.ui.account.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.CommonViewPager;
import com.velvirex.android.user.R;

import java.util.ArrayList;
import java.util.List;

public class WaActivity extends SystemBarActivity {

  private CommonTitleBar titleBar;
  private CommonViewPager viewPager;
  private LinearLayout tabContainer;
  private final List<Fragment> fragments = new ArrayList<>();

  @Override
  protected void bindEvent() {
    titleBar.setListener(
        new CommonTitleBar.OnTitleBarListener() {
          @Override
          public void onClicked(View v, int action, String extra) {
            if (action == 2 || action == 1) {
              finish();
            } else if (action == 4) {
              selectTab(1);
            }
          }
        });
    // Copies the index into a final variable so each child's listener keeps its own position.
    for (int i = 0; i < tabContainer.getChildCount(); i++) {
      final int index = i;
      tabContainer.getChildAt(i).setOnClickListener((view) -> onTabClick(index, view));
    }
  }

  private void onTabClick(int index, View view) {
    selectTab(index);
  }

  private void selectTab(int index) {
    tabContainer.getChildAt(index).setSelected(true);
    // Math.abs(index - 1) maps 0 to 1 and 1 to 0, so the other of the two tabs is cleared.
    tabContainer.getChildAt(Math.abs(index - 1)).setSelected(false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.eqi;
  }

  @Override
  protected void initData() {}

  @Override
  protected void initView() {
    titleBar = findViewById(R.id.rm);
    viewPager = findViewById(R.id.r);
    tabContainer = findViewById(R.id.uz8);

    // Marks the first tab as selected once the views are found.
    selectTab(0);
  }

  @Override
  protected void initImmersionBar() {
    // Uses dark status-bar icons over white status and navigation bars.
    ImmersionBar.with(this)
        .statusBarDarkFont(true, 0.2f)
        .statusBarColor(R.color.white)
        .navigationBarColor(R.color.white)
        .init();
  }
}
