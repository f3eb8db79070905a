/*
 * Requests one page of invite records and publishes the outcome as a LiveDataResult on
 * recordResult. Each call registers the request with onScopeStart. Success wraps the returned
 * VisitorRecord. Failure wraps the code and message, falling back to invite_record_failed when the
 * message is empty.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.VisitorRecord;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * 邀请记录 ViewModel
 * 负责：获取邀请记录列表
 */
public class InviteRecordVM extends BaseViewModel {

    private UserHttpApi userApi = new UserHttpApi();
    
    /**
     * 每页数量
     */
    protected int pageSize = 50;
    
    public InviteRecordVM(@NonNull Application application) {
        super(application);
    }
    
    /**
     * 邀请记录请求结果
     */
    public MutableLiveData<LiveDataResult<VisitorRecord>> recordResult = new MutableLiveData<>();
    
    /**
     * 获取邀请记录列表
     * @param page 页码
     * @param isRefresh 是否刷新
     */
    public void loadInviteRecords(int page, boolean isRefresh) {
        // Sends pageSize together with the given page number. Each response builds a fresh
        // LiveDataResult rather than reusing one.
        onScopeStart(userApi.getVisitorRecords(pageSize, page, new ApiCallback<VisitorRecord>() {
            @Override
            public void onSuccess(VisitorRecord data) {
                // recordResult is public and non-final, so it can be set to null. This guard then
                // skips publishing instead of throwing.
                if (recordResult == null) {
                    return;
                }
                LiveDataResult<VisitorRecord> result = new LiveDataResult<>();
                result.setSuccessData(data);
                recordResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                if (recordResult == null) {
                    return;
                }
                LiveDataResult<VisitorRecord> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.invite_record_failed) : msg);
                recordResult.setValue(result);
            }
        }));
    }
}
