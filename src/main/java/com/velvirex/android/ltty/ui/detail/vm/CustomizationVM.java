package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.utils.softkey.StatusBarHeightUtil;
import com.velvirex.android.common.base.BaseViewModel;

/**
 * ViewModel of the company customization screen (我的公司 / 公司列表). The two tabs load their own
 * data through CompanyVM; this one only lays out the screen.
 */
public class CustomizationVM extends BaseViewModel {

    public CustomizationVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 状态栏占位: gives the placeholder view the status bar height, so the title bar starts below
     * the bar.
     */
    public void setStatusBarHeight(View placeholder, int statusBarHeight) {
        StatusBarHeightUtil.fitStatusBar(placeholder, statusBarHeight);
    }
}
