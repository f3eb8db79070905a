/*
 * Supplies requestData so the inherited ItemTemplateVM loading flow fetches InviteBean from
 * getInviteInfo. loadAlreadyMoney calls the same endpoint separately and publishes only the earned
 * amount, as text, on alreadyMoneyResult.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.base.template.ItemTemplateVM;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.user.data.InviteBean;
import com.velvirex.android.user.service.UserHttpApi;

import io.reactivex.disposables.Disposable;

/**
 * 邀请 ViewModel
 * 负责：获取邀请的赚钱汇总
 */
public class InviteVM extends ItemTemplateVM<InviteBean> {
    private UserHttpApi userApi = new UserHttpApi();
    
    public InviteVM(@NonNull Application application) {
        super(application);
    }
    
    /**
     * 已赚金额请求结果
     */
    public MutableLiveData<LiveDataResult<String>> alreadyMoneyResult = new MutableLiveData<>();

    /**
     * Returns the request's Disposable to the caller instead of registering it here.
     */
    @Override
    public Disposable requestData(ApiCallback<InviteBean> apiCallback) {
        return userApi.getInviteInfo(apiCallback);
    }
    
    /**
     * 获取邀请信息（包含已赚金额）
     */
    public void loadAlreadyMoney() {
        onScopeStart(userApi.getInviteInfo(new ApiCallback<InviteBean>() {
            @Override
            public void onSuccess(InviteBean data) {
                if (data != null) {
                    // A null payload is ignored. Any exception while building the result is
                    // printed and swallowed, so observers get nothing in either case.
                    try {
                        LiveDataResult<String> result = new LiveDataResult<>();
                        // Divides getAlreadyMoney() by 100 and appends an empty string to turn the
                        // quotient into text.
                        String money = data.getAlreadyMoney() / 100 + "";
                        result.setSuccessData(money);
                        alreadyMoneyResult.setValue(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Nothing is published, so alreadyMoneyResult keeps whatever value it held before.
            @Override
            public void onFailed(int errCode, String msg) {
                // 静默失败
            }
        }));
    }


}
