/*
 * Shows a filter header and its hint for a score list, with the header text built from the active
 * filter's name. Each show call posts a delayed message to a main-looper handler, and that message
 * hides the view after 3 s; a new show removes the pending message and starts the timer again. The
 * handler drops every message once the fragment's activity is gone or finishing. If there is no
 * header, no config or no filter name, both views are hidden rather than shown.
 */
package com.velvirex.android.ltty.ui.p.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.ltty.R;

public class FilterHandlerHelper {
    private MatchFilterConfig filterConfig;
    private FilterHeaderView headerView;
    private BaseScoreListFragment fragment;

    // 消息: 1 隐藏筛选头, 2 显示筛选头, 41 隐藏筛选提示
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Guards against touching views after the host activity has left or is finishing,
            // since delayed messages can arrive late.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            if (1 == msg.what) {
                showFilterHeader(false);
            } else if (41 == msg.what) {
                showFilterHint(false);
            } else if (2 == msg.what) {
                 showFilterHeader(true);
            }

            super.handleMessage(msg);
        }
    };

    public void showFilterHeader(boolean show) {
        // Showing requires a header view, a config and a non-empty filter name; otherwise the
        // header is simply hidden.
        if (headerView != null && filterConfig != null && !TextUtils.isEmpty(filterConfig.getName())) {
            if (show) {
                // Removing the pending hide before posting a new one restarts the 3 s countdown,
                // so repeated shows keep the header up for 3 s after the last call.
                handler.removeMessages(1);

                headerView.setFilterText(AppUtils.getFormattedString(R.string.qp, filterConfig.getName()));
                if (headerView.getVisibility() != View.VISIBLE) {
                    headerView.setVisibility(View.VISIBLE);
                }

                handler.sendEmptyMessageDelayed(1, 3000L);
            } else {
                // Hiding also cancels any pending delayed show (message 2).
                handler.removeMessages(2);

                if (headerView.getVisibility() != View.GONE) {
                    headerView.setVisibility(View.GONE);
                }
            }
        } else {
            if (headerView != null && headerView.getVisibility() !=  View.GONE) {
                headerView.setVisibility(View.GONE);
            }
        }

    }

    public void showFilterHint(boolean show) {
        if (headerView != null && filterConfig != null && !TextUtils.isEmpty(filterConfig.getName())) {
            if (show) {
                // Like showFilterHeader, but it uses message 41 for the 3 s auto-hide of the hint
                // view only.
                handler.removeMessages(41);

                headerView.setFilterText(AppUtils.getFormattedString(R.string.qp, filterConfig.getName()));
                if (headerView.getFilterHintView().getVisibility() != View.VISIBLE) {
                    headerView.getFilterHintView().setVisibility(View.VISIBLE);
                }

                handler.sendEmptyMessageDelayed(41, 3000L);
            } else {
                handler.removeMessages(2);

                if (headerView.getFilterHintView().getVisibility() != View.GONE) {
                    headerView.getFilterHintView().setVisibility(View.GONE);
                }
            }
        } else {
            if (headerView != null && headerView.getFilterHintView().getVisibility() !=  View.GONE) {
                headerView.getFilterHintView().setVisibility(View.GONE);
            }
        }

        // Whenever the header itself is GONE, this final step sets the hint view VISIBLE,
        // whichever branch ran above.
        if (headerView != null && headerView.getVisibility() == View.GONE) {
            headerView.getFilterHintView().setVisibility(View.VISIBLE);
        }
    }
}
