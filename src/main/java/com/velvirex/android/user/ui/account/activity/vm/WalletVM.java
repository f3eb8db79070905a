/*
 * Fetches wallet data for the account screens through UserHttpApi and publishes each outcome as a
 * LiveDataResult on one of its public LiveData fields, which the UI observes. Every public method
 * builds a request with an ApiCallback and hands it to onScopeStart from BaseViewModel, and the
 * callback turns success data or an error code and message into a result object. Results arrive
 * asynchronously, so each field reflects only the last completed call of its method. The
 * recharge-visibility flag is also saved through SpUtil under "SP_ShowRecharge".
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.Amount;
import com.velvirex.android.user.data.RechargeEntity;
import com.velvirex.android.user.data.WalTabList;
import com.velvirex.android.user.data.WdInfoBean;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.ArrayList;
import java.util.List;

public class WalletVM extends BaseViewModel {

    private UserHttpApi userApi = new UserHttpApi();
    /**
     * Each recharge result, success or error, is tagged with the requested money, so an observer
     * can match it to the amount the user chose.
     */
    public MutableLiveData<LiveDataResult<RechargeEntity>> rechargeResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Amount>> amountResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Boolean>> rechargeVisible = new MutableLiveData<>();
    public LiveDataWrap<List<WalTabList>> walTabs = new LiveDataWrap<>();
    public MutableLiveData<LiveDataResult<WdInfoBean>> wdInfo = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> stringResult = new MutableLiveData<>();

    public WalletVM(@NonNull Application application) {
        super(application);
    }

    public void loadAmount() {
        onScopeStart(userApi.getAmount(new ApiCallback<Amount>() {
            @Override
            public void onSuccess(Amount amount) {
                // A null amount is dropped, and onFailed does nothing, so in both cases
                // amountResult keeps its previous value and observers get no new event.
                if (null != amount) {
                    LiveDataResult<Amount> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(amount);
                    amountResult.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        }));
    }

    public void loadRechargeVisible() {
        onScopeStart(userApi.isPayEnabled(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                // postValue hands the result to the main thread, so this callback may run on any
                // thread; if several values are posted before delivery, observers see only the
                // latest.
                LiveDataResult<Boolean> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(b);
                SpUtil.putBoolean("SP_ShowRecharge", b);
                rechargeVisible.postValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failed request is treated as recharge disabled: false is saved and posted as
                // successful data, so the UI hides recharge instead of showing an error.
                LiveDataResult<Boolean> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(false);
                SpUtil.putBoolean("SP_ShowRecharge", false);
                rechargeVisible.postValue(liveDataResult);
            }
        }));
    }

    public void loadWalTabs() {
        onScopeStart(userApi.getWalletTabs(new ApiCallback<List<WalTabList>>() {
            @Override
            public void onSuccess(List<WalTabList> walTabList) {
                // A null or empty tab list is sent through onFailed with code -1 and a string
                // resource, so observers get an error result rather than an empty success.
                if (null == walTabList || walTabList.size() <= 0) {
                    onFailed(-1, AppUtils.getString(R.string.w6));
                    return;
                }
                LiveDataResult<List<WalTabList>> liveDataResult = new LiveDataResult<>();
                List<WalTabList> tabList = new ArrayList<>();
                for (WalTabList item :
                        walTabList) {
                    // Only tabs whose openClient string contains "1" are kept, as a substring
                    // check: "1", "2,1" and "10" all pass, while "2,3" is dropped. If every tab is
                    // filtered out, a success with an empty list is still published.
                    if (item.getOpenClient().contains("1")) {
                        tabList.add(item);
                    }
                }
                liveDataResult.setSuccessed(true);
                liveDataResult.setSuccessData(tabList);
                walTabs.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<WalTabList>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessed(false);
                liveDataResult.setError(errCode, errMsg);
                walTabs.setValue(liveDataResult);
            }
        }));
    }

    public void queryByNickname(String nickName) {
        // Without a logged-in user the call returns at once and stringResult receives nothing.
        if (null == LoginManager.getUserInfo()) {
            return;
        }
        // The server gets the entered nickname plus the current user's own nickname, read from
        // LoginManager when the request is built.
        onScopeStart(userApi.updateAmountNickname(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(data);
                stringResult.postValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessed(false);
                liveDataResult.setError(errCode, errMsg);
                stringResult.setValue(liveDataResult);
            }
        }, nickName, LoginManager.getUserInfo().getNickName()));
    }

    /**
     * Reports the order outcome on rechargeResult in one of four ways: success data, a server
     * rejection, a null body or a request failure. All four carry money as the tag.
     */
    public void recharge(String payType, int money, String toNickName, String isAgent) {
        onScopeStart(userApi.createRecharge(payType, money, toNickName, isAgent, new ApiCallback<RechargeEntity>() {
            @Override
            public void onSuccess(RechargeEntity data) {
                if (null != data) {
                    // Calling equals on the constant keeps a null retCode from throwing and sends
                    // it to the rejection branch. Anything other than exactly "SUCCESS" becomes an
                    // error.
                    if ("SUCCESS".equals(data.getRetCode())) {
                        LiveDataResult<RechargeEntity> liveDataResult = new LiveDataResult<>();
                        liveDataResult.setTag(money);
                        liveDataResult.setSuccessData(data);
                        rechargeResult.setValue(liveDataResult);
                    } else {
                        LiveDataResult<RechargeEntity> liveDataResult = new LiveDataResult<>();
                        // Integer.MIN_VALUE marks a server-side rejection carrying the server's
                        // message, separate from the -1 used for a missing body.
                        liveDataResult.setError(Integer.MIN_VALUE, data.getRetMsg());
                        liveDataResult.setTag(money);
                        rechargeResult.setValue(liveDataResult);
                    }
                } else {
                    LiveDataResult<RechargeEntity> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setError(-1, AppUtils.getString(R.string.wv));
                    liveDataResult.setTag(money);
                    rechargeResult.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RechargeEntity> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errCode, errMsg);
                liveDataResult.setTag(money);
                rechargeResult.setValue(liveDataResult);
            }
        }));
    }

    public void loadWdInfo() {
        onScopeStart(userApi.getWithdrawInfo(new ApiCallback<WdInfoBean>() {
            @Override
            public void onSuccess(WdInfoBean data) {
                // A null WdInfoBean is still published as success data, so observers must check
                // the data themselves.
                LiveDataResult<WdInfoBean> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(data);
                wdInfo.postValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<WdInfoBean> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessed(false);
                liveDataResult.setError(errCode, errMsg);
                wdInfo.setValue(liveDataResult);
            }
        }));
    }
}
