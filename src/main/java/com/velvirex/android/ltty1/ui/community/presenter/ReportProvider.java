/*
 * Routable provider that runs a report dialog for an activity. reportPageStart binds the activity,
 * builds a TipOffDialog and starts loading report reasons into it; reportEvent stores the content
 * and type to report and shows the dialog once reasons exist; picking a reason submits the report,
 * or opens login when no user is signed in. The activity, dialog and pending content and type are
 * shared across these calls, so reportPageStart must come before reportEvent, and onDestroy clears
 * the activity and dismisses the dialog. Network calls are bound to the activity's lifecycle and
 * are skipped when it is not a LifecycleOwner.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;
import com.velvirex.android.ltty1.widget.TipOffDialog;
import com.velvirex.android.routerApi.IReportProvider;
import com.velvirex.android.utils.CacheVideoHeightManager;

import java.util.List;

import rxhttp.wrapper.entity.Response;

@Route(path = "/INFORMATION/ReportProvider")
public class ReportProvider implements IReportProvider {
    private PersonalHttpApi personalApi = new PersonalHttpApi();
    private TipOffDialog tipOffDialog;
    private Activity activity;
    private String reportContent;
    private int reportType;

    /**
     * Fetches author report reasons and pushes a non-empty list into the current dialog; null or
     * empty results and failures leave the dialog unchanged. The dialog field is read when the
     * response arrives, so a result after onDestroy is dropped.
     */
    private void loadReasons() {
        if (personalApi == null || activity == null || !(activity instanceof LifecycleOwner)) {
            return;
        }
        personalApi.getReportAuthorReasons(new LifecycleCallback<List<ReportAuthorReason>>((LifecycleOwner) activity) {
            @Override
            public void onSuccess(List<ReportAuthorReason> authorReasons) {
                if (authorReasons == null) {
                    return;
                }
                if (authorReasons.size() == 0) {
                    return;
                }
                if (tipOffDialog != null) {
                    tipOffDialog.setReasons(authorReasons);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    public void submitReport(ReportAuthorReason reason, String reportContent, final int type) {
        if (personalApi == null || activity == null || !(activity instanceof LifecycleOwner)) {
            return;
        }
        // Sends the chosen reason's text and id together with the content and type, bound to the
        // stored activity's lifecycle.
        personalApi.reportPost(reason.getReason(), reportContent, reason.getId(), type, new LifecycleCallback<Response>((LifecycleOwner) activity) {
            @Override
            public void onSuccess(Response response) {
                // The success toast shows on a 200 code, and for type 7 whatever the code is.
                // Failures show the R.string.xv message.
                if (response.getCode() == 200 || type == 7) {
                    ToastUtils.show(AppUtils.getString(R.string.df));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(AppUtils.getString(R.string.xv));
            }
        });
    }

    @Override
    public void reportPageStart(Activity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        // A positive cached video height selects the dialog's default constructor; otherwise the
        // common_dialog style is used.
        if (CacheVideoHeightManager.getVideoHeight() > 0) {
            tipOffDialog = new TipOffDialog(activity);
        } else {
            tipOffDialog = new TipOffDialog(activity, R.style.common_dialog);
        }
        tipOffDialog.setOnReasonSelectedListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason reason, int operationType) {
                try {
                    // Dismissed before branching, so the dialog closes whether the user goes to
                    // login or the report is sent.
                    tipOffDialog.dismiss();
                    if (LoginManager.getUserInfo() == null) {
                        // 未登录
                        NavigateToDetailUtil.navigateToLogin(activity);
                    } else {
                        // Uses the content and type stored by the latest reportEvent call, not
                        // values captured when the listener was set.
                        submitReport(reason, reportContent, reportType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Reasons load asynchronously; until they arrive reportEvent will not open the dialog.
        loadReasons();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void reportEvent(String reportContent, int reportType) {
        try {
            // Does nothing if reportPageStart has not built the dialog or the content is null or
            // empty.
            if (tipOffDialog != null && !TextUtils.isEmpty(reportContent)) {
                // With no reasons yet, shows a message and retries the load instead of opening an
                // empty dialog; the caller has to trigger the report again after they arrive.
                if (tipOffDialog.getReasons() == null || tipOffDialog.getReasons().isEmpty()) {
                    ToastUtils.show(AppUtils.getString(R.string.xv));
                    loadReasons();
                } else {
                    // Stored here because the dialog's selection listener reads them later, when a
                    // reason is picked.
                    this.reportContent = reportContent;
                    this.reportType = reportType;
                    // 不管是否登录， 点击举报按钮直接显示对话框
                    tipOffDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the activity makes loadReasons and submitReport return early from now on.
        activity = null;
        if (tipOffDialog != null) {
            tipOffDialog.dismiss();
            tipOffDialog = null;
        }
    }

    /**
     * Callback built with a null lifecycle owner and its activity assigned directly; a false
     * result opens the /LIVE/DoTActivity route with circleId -1, and a true result shows the
     * R.string.xp message.
     */
    private static class OpenPublishCallback extends LifecycleCallback<Boolean> {
        Activity activity;

        @Override
        public void onSuccess(Boolean data) {
            if (!data) {
                ARouter.getInstance().build("/LIVE/DoTActivity").withLong("circleId", -1L).navigation(activity);
            } else {
                ToastUtils.show(AppUtils.getString(R.string.xp));
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
        }

        protected OpenPublishCallback() {
            super(null);
        }
    }
}
