/*
 * Base activity that colors the status and navigation bars with ImmersionBar, using fixed colors
 * in night mode and overridable getters otherwise. initImmersionBar runs after setContentView and
 * again before the async load whenever hasImmersionBar() is true, so subclasses opt out by
 * overriding it to return false. initViewData also sets the status-bar mode of an optional
 * CommonTitleBar: 1 in night mode, 0 otherwise.
 */
package com.velvirex.android.common.base;

import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.graphics.ColorUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.skin.SkinUpdateManager;

public abstract class SystemBarActivity extends BaseActivity {

    @Override
    protected void doAfterSetcontentView() {
        // super is not called here, so this override replaces the base behavior after
        // setContentView.
        if (hasImmersionBar()) {
            initImmersionBar();
        }
    }

    @Override
    protected void doBeforeAsyncLoad() {
        super.doBeforeAsyncLoad();
        if (hasImmersionBar()) {
            initImmersionBar();
        }
    }

    protected boolean hasImmersionBar() {
        return true;
    }

    protected boolean getStatusBarDarkFont() {
        return true;
    }

    @ColorRes
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @ColorRes
    protected int getNavigationBarColor() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            return R.color.color_181920;
        } else {
            return R.color.white;
        }
    }

    /**
     * 判断颜色是否为浅色
     *
     * @param color 需要判断的颜色
     * @return 浅色返回true，深色返回false
     */
    protected boolean isLightColor(@ColorInt int color) {
        // calculateLuminance returns 0 to 1. White gives 1.0 (light) and black gives 0 (dark); mid
        // gray #808080 gives about 0.216, so it counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    protected CommonTitleBar getCommonTitleBar() {
        // The default null skips the title bar setup in initViewData; subclasses return their bar
        // to enable it.
        return null;
    }

    protected void initImmersionBar() {
        // In night mode the subclass getters for the status bar color, navigation bar color and
        // dark font are all ignored.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_black_real)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarDarkFont())
                    .init();
        }
    }

    @Override
    public void initViewData() {
        super.initViewData();
        if (getCommonTitleBar() != null) {
            if (SkinUpdateManager.getInstance().isNightMode()) {
                getCommonTitleBar().setStatusBarMode(1);
            } else {
                getCommonTitleBar().setStatusBarMode(0);
            }
        }
    }

    /**
     * 启用透明状态栏并将状态栏着色为指定颜色
     */
    protected void setStatusBarColor(@ColorRes int colorResId) {
        // This path does not use ImmersionBar. The translucent status flag lets the
        // SystemBarTintManager tint view show behind the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorResId);
    }
}
