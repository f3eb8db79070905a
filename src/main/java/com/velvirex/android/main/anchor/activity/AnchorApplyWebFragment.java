/*
 * Web fragment for the anchor application page. It turns off the base loading indicator, sends
 * page titles to its host through LiveEventBus, raises a floating view by a fixed margin, and
 * steps back through web history before finishing the activity.
 */
package com.velvirex.android.main.anchor.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.newWeb.BaseScrollWebFragment;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.main.R;

public class AnchorApplyWebFragment extends BaseScrollWebFragment {

    @Override
    protected boolean isLoadingIndicatorEnabled() {
        return false;
    }

    @Override
    protected void setPageTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The activity's hashCode is appended to the key, so only an observer subscribed with
            // the same activity's key receives the title. When detached, the title is dropped.
            LiveEventBus.get("KEY_LIVE_APPLY_TITLE__x" + activity.hashCode(), String.class).post(title);
        }
    }


    @Override
    protected void initView() {
        super.initView();

        try {
            View placeholderView = getPlaceholderView();
            // A missing placeholder or view throws NullPointerException, which the catch below
            // swallows, leaving the layout unchanged.
            View ivFloatHomeView = placeholderView.findViewById(R.id.t5);

            ViewGroup.LayoutParams layoutParams = ivFloatHomeView.getLayoutParams();
            // The margin is changed only for FrameLayout params; any other parent type is left as
            // it was.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).bottomMargin = (int) AppUtils.getDimension(R.dimen.dp_37);
                ivFloatHomeView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goBackOrFinish() {
        // When the web view has history, one page is popped. Otherwise, or when there is no web
        // view, the host activity finishes.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
