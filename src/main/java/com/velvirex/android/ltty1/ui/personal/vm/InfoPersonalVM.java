/*
 * Loads an author's profile, follows or unfollows them, and reports them. Every request is passed
 * to onScopeStart. Profile loads share one request, and the target LiveDataWrap decides whether
 * only the header or the whole page reacts. Follow results go straight to the caller's callback
 * rather than through LiveData. Report reasons are loaded first, and the chosen reason is then
 * passed to submitReport.
 */
package com.velvirex.android.ltty1.ui.personal.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.player.util.ToastUtils;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * 个人动态空间：作者资料、关注/取消关注、举报作者
 */
public class InfoPersonalVM extends BaseViewModel {

    private final PersonalHttpApi personalApi = new PersonalHttpApi();
    private final InforMationHttpApi informationApi = new InforMationHttpApi();

    /**
     * 关注状态变化后重新加载的资料（只刷新头部）
     */
    public LiveDataWrap<PersonalInfo> personalInfoResult = new LiveDataWrap<>();
    /**
     * 首次进入（及出错重试）加载的资料：头部和各空间标签页
     */
    public LiveDataWrap<PersonalInfo> fullInfoResult = new LiveDataWrap<>();
    /**
     * Holds the report reasons offered to the user, or the error when they could not be loaded.
     */
    public LiveDataWrap<List<ReportAuthorReason>> reportReasonsResult = new LiveDataWrap<>();
    public MutableLiveData<LiveDataResult> attentionResult = new MutableLiveData<>();

    public InfoPersonalVM(@NonNull Application application) {
        super(application);
    }

    public void loadPersonalInfo(String userId) {
        loadInfo(userId, fullInfoResult);
    }

    /**
     * 别处关注或取消关注后，重新拉取这个作者的资料（含关注状态）
     */
    public void refreshFollowState(String userId) {
        loadInfo(userId, personalInfoResult);
    }

    /**
     * Both public loads run the same author request and differ only in which LiveDataWrap gets the
     * data or the error.
     */
    private void loadInfo(String userId, LiveDataWrap<PersonalInfo> target) {
        onScopeStart(personalApi.getAuthorInfo(userId, new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                target.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                target.setError(code, msg);
            }
        }));
    }

    /**
     * 关注（attention 为 true）或取消关注；结果只交给 callback（由它翻转按钮并提示）
     */
    public void attentionAction(int userId, boolean attention, LifecycleCallback callback) {
        // Forwards the API result and any failure code and message unchanged to the caller's
        // callback.
        ApiCallback<AttentionResult> apiCallback = new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        };
        // true sends the follow request and false sends the unfollow request; both report through
        // the same wrapper.
        if (attention) {
            onScopeStart(informationApi.attendAuthor(userId, apiCallback));
        } else {
            onScopeStart(informationApi.cancelAttendAuthor(userId, apiCallback));
        }
    }

    public void loadReportReasons() {
        onScopeStart(personalApi.getReportAuthorReasons(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                reportReasonsResult.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                reportReasonsResult.setError(code, msg);
            }
        }));
    }

    /**
     * 举报作者：举报类型取自理由本身
     */
    public void submitReport(ReportAuthorReason reason, Integer userId) {
        // Sends the reason text, the user id as a decimal string, the reason's id and its own
        // report type.
        onScopeStart(personalApi.reportPost(reason.getReason(), String.valueOf(userId), reason.getId(), reason.getReportType(),
                new ApiCallback<Response>() {
                    @Override
                    public void onSuccess(Response data) {
                        // The success toast appears only for a response whose code is 200; a null
                        // response or any other code shows nothing.
                        if (data != null && data.getCode() == 200) {
                            ToastUtils.show(AppUtils.getString(R.string.df));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Any failure shows the same toast, whatever the code or message.
                        ToastUtils.show(AppUtils.getString(R.string.xv));
                    }
                }));
    }
}
