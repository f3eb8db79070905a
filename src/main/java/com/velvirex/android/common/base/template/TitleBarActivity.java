/*
 * Package-private base activity that configures the page's title bar. It sets the center text,
 * routes click actions to page exit or to a right-side handler, and shows or hides the bar.
 * Subclasses supply the bar and the title, and may override visibility, the right click and
 * exitPage.
 */
package com.velvirex.android.common.base.template;

import android.view.View;

import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.widget.CommonTitleBar;

abstract class TitleBarActivity extends BaseRefreshActivity {

    /**
     * Does nothing when getCommonTitleBar() returns null, so a page without a bar skips all of
     * this setup.
     */
    protected void setupTitleBar() {
        if (getCommonTitleBar() != null) {
            if (getCommonTitleBar().getCenterTextView() != null) {
                getCommonTitleBar().getCenterTextView().setText(getTitleText());
            }
            View customView = getCommonTitleBar().getCenterCustomView();
            if (customView != null) {
                getCommonTitleBar().setCenterView(customView);
            }
            getCommonTitleBar().setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    // Actions 1 to 4 all call exitPage, action 9 calls onRightClick, and any other
                    // action is ignored.
                    switch (action) {
                        case 2:
                        case 1:
                            exitPage();
                            break;
                        case 4:
                        case 3:
                            exitPage();
                            break;

                        case 9:
                            onRightClick();
                            break;
                    }
                }
            });
            if (isTitleBarVisible()) {
                getCommonTitleBar().setVisibility(View.VISIBLE);
            } else {
                getCommonTitleBar().setVisibility(View.GONE);
            }

        }
    }

    protected boolean isTitleBarVisible() {
        return true;
    }

    protected void onRightClick() {

    }

    /**
     * Finishes the activity by default; override it to change what the exit actions do.
     */
    protected void exitPage() {
        finish();
    }

    protected abstract String getTitleText();

    @Override
    protected abstract CommonTitleBar getCommonTitleBar();
}
