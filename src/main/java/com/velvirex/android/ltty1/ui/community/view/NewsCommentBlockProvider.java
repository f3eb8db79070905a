/*
 * Shows a report popup of reasons for a post or comment and sends the chosen reason through
 * PersonalHttpApi. The constructor starts loading the reasons right away, and showReportPopup only
 * opens once that list has arrived. A click on a reason submits the report unless it is the added
 * final entry, then closes the popup. While the popup is open the background is dimmed, either
 * through two given overlay views or through the window alpha, and closing it undoes the same
 * choice.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.BlockToast;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.adapter.TipOffAdapter;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

public class NewsCommentBlockProvider {
    private Activity activity;
    private LifecycleOwner lifecycleOwner;
    private PersonalHttpApi httpApi;
    /**
     * Filled by loadReportReasons; the popup's adapter shows this list directly.
     */
    private List<ReportAuthorReason> reasons = new ArrayList<>();
    /**
     * 3 loads comment report reasons, any other value loads post report reasons; the value is also
     * sent with each report.
     */
    private int reportType;

    public NewsCommentBlockProvider(Activity mActivity,LifecycleOwner mLifecycleOwner, int mReportType) {
        activity = mActivity;
        lifecycleOwner = mLifecycleOwner;
        reportType = mReportType;
        httpApi = new PersonalHttpApi();
        loadReportReasons();
    }

    /**
     * 设置Activity层透明效果
     */
    private void setWindowAlpha(Activity activity, float f) {
        // Any exception, such as a missing window, is printed and the alpha is left unchanged.
        try {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            localLayoutParams.alpha = f;
            activity.getWindow().setAttributes(localLayoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 举报
     *
     * @param selectItem   选中的item
     */
    private void submitReport(String otherContent, ReportAuthorReason selectItem) {
        // A guest is sent to login and stops here only when activity is set.
        if (LoginManager.getUserInfo() == null) {
            if (activity != null) {
                NavigateToDetailUtil.toLogin(activity);
                return;
            }
        }
        if (lifecycleOwner == null) {
            return;
        }
        if (selectItem == null) {
            return;
        }
        // Sends the reason text, the extra text from showReportPopup, the reason id and
        // reportType; the callback is bound to lifecycleOwner.
        httpApi.reportPost(selectItem.getReason(), otherContent, selectItem.getId(), reportType, new LifecycleCallback<Response>(lifecycleOwner) {

            @Override
            public void onSuccess(Response response) {
                // Only response code 200 shows the success toast; other codes show nothing, and a
                // failed call shows the generic error toast.
                if (response.getCode() == 200) {
                    BlockToast.show(activity, 1);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(AppUtils.getString(R.string.xv));
            }
        });
    }

    /**
     * 获取举报问题
     */
    private void loadReportReasons() {
        if (reportType == 3) {
            httpApi.getReportCommentReasons(new ApiCallback<List<ReportAuthorReason>>() {
                @Override
                public void onSuccess(List<ReportAuthorReason> data) {
                    // Each successful load replaces the list and then appends one extra entry
                    // whose text is R.string.c0 and which has no id set. onReasonSelected treats
                    // that entry as the one that sends no report.
                    reasons.clear();
                    reasons.addAll(data);
                    ReportAuthorReason reason = new ReportAuthorReason();
                    reason.setReason(AppUtils.getString(R.string.c0));
                    reasons.add(reason);
                }

                // On failure the list keeps its old contents, so it may stay empty and
                // showReportPopup will try again.
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                }
            });
        } else {
            httpApi.getReportPostReasons(new ApiCallback<List<ReportAuthorReason>>() {
                @Override
                public void onSuccess(List<ReportAuthorReason> data) {
                    reasons.clear();
                    reasons.addAll(data);
                    ReportAuthorReason reason = new ReportAuthorReason();
                    reason.setReason(AppUtils.getString(R.string.c0));
                    reasons.add(reason);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * 举报弹框item点击事件
     */
    private void onReasonSelected(String otherContent, PopupWindow popupWindow, BaseQuickAdapter adapter, View view, int position) {
        // Positions past the end of the list are ignored, but the popup is still closed.
        if (reasons.size() > position) {
            ReportAuthorReason selectItem = reasons.get(position);
            // Picking the R.string.c0 entry closes the popup without reporting.
            if (!selectItem.getReason().equals(AppUtils.getString(R.string.c0))) {
                submitReport(otherContent, selectItem);
            }
        }
        popupWindow.dismiss();
    }

    /**
     * 背景恢复
     */
    private void restoreOverlay(View flTopGreyView, View tvGreyLevel1) {
        // Undoes the dimming in showReportPopup: both overlay views given resets the first to a
        // lighter grey and hides the second; otherwise the window alpha goes back to fully opaque.
        if (flTopGreyView != null && tvGreyLevel1 != null) {
            flTopGreyView.setBackgroundColor(Color.parseColor("#aa000000"));
            tvGreyLevel1.setVisibility(View.GONE);
        } else {
            setWindowAlpha(activity, 1);
        }
    }

    /**
     * 转换为测量规格
     */
    private int toMeasureSpec(int value) {
        int mode;
        // WRAP_CONTENT (-2) is measured unspecified so the view takes its natural size; any other
        // value, including MATCH_PARENT (-1), becomes EXACTLY with the size bits of value. For
        // example, 300 gives an exact spec of 300.
        if (value == -2) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(value), mode);
    }

    /**
     * 展示举报
     */
    public void showReportPopup(View flTopGreyView, View tvGreyLevel1, View view, String otherContent) {
        if (activity == null) {
            return;
        }
        final PopupWindow popupWindow = new PopupWindow(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.na, null, false);
        RecyclerView rvContent = contentView.findViewById(R.id.r9d);
        FrameLayout fjContent = contentView.findViewById(R.id.r9f);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // With no reasons yet, it starts another load, shows the generic error toast and returns
        // without showing the popup, so the background is not dimmed.
        if (reasons.isEmpty()) {
            loadReportReasons();
            ToastUtils.show(AppUtils.getString(R.string.xv));
            return;
        }
        BaseQuickAdapter adapter = new TipOffAdapter(reasons);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (mAdapter, _view, pos) -> onReasonSelected(otherContent, popupWindow, mAdapter, _view, pos));
        // Restores the background on every dismiss, including outside touches, which the
        // outside-touchable flag allows.
        popupWindow.setOnDismissListener(() -> restoreOverlay(flTopGreyView, tvGreyLevel1));

        // The content is measured before showing so its height can be compared with the space
        // under the anchor.
        contentView.measure(toMeasureSpec(popupWindow.getWidth()), toMeasureSpec(popupWindow.getHeight()));
        int popupWindowHeight = popupWindow.getContentView().getMeasuredHeight();
        view.measure(toMeasureSpec(view.getWidth()), toMeasureSpec(view.getHeight()));
        int anchorHeight = view.getMeasuredHeight();

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The anchor's top on screen; the room left below is the screen height minus this value.
        int maxY = location[1];
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int mLeftPadding = (int) activity.getResources().getDimension(R.dimen.dp_18);
        int mRightPadding = (int) activity.getResources().getDimension(R.dimen.dp_17);
        int mTopPadding = (int) activity.getResources().getDimension(R.dimen.dp_7);
        int offest = 0;
        // If the popup is taller than that room, it gets the other background with padding at the
        // bottom and is raised by its height minus the anchor height. For example, a 600 px popup
        // and a 100 px anchor give an offset of 500, passed as y = -500.
        if (popupWindowHeight > screenHeight - maxY) {
            fjContent.setBackground(SkinCompatResources.getDrawable(activity, R.drawable.e9o));
            rvContent.setPadding(mLeftPadding, 0, mRightPadding, mTopPadding);
            offest = popupWindow.getContentView().getMeasuredHeight() - anchorHeight;
        } else {
            fjContent.setBackground(SkinCompatResources.getDrawable(activity, R.drawable.e96));
            rvContent.setPadding(mLeftPadding, mTopPadding, mRightPadding, 0);
        }

        // Right gravity lines the popup up with the anchor's right edge.
        PopupWindowCompat.showAsDropDown(popupWindow, view, 0, -offest, Gravity.RIGHT);
        // Dims the same way restoreOverlay later undoes: a darker grey on the first overlay view
        // with the second shown, or window alpha 0.6 when either view is null.
        if (flTopGreyView != null && tvGreyLevel1 != null) {
            flTopGreyView.setBackgroundColor(Color.parseColor("#cc000000"));
            tvGreyLevel1.setVisibility(View.VISIBLE);
        } else {
            setWindowAlpha(activity, 0.6f);
        }
    }
}
