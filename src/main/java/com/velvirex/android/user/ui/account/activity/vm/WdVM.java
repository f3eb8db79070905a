/*
 * Gathers the checks a withdrawal screen needs: whether the user has withdrawal accounts of type 1
 * and of type 2, whether the user's profile qualifies as an author, and the current purse data.
 * Each check is a separate request passed to onScopeStart and writes its own LiveDataWrap field.
 * The checks can run side by side and complete in any order, and a screen combines the fields it
 * observes.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.PurseData;
import com.velvirex.android.user.data.WdAccount;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.List;

public class WdVM extends BaseViewModel {
    private UserHttpApi userApi = new UserHttpApi();

    public LiveDataWrap<PurseData> purseData = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> hasAccountType1 = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> hasAccountType2 = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> authorFlag = new LiveDataWrap<>();

    public WdVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 是否有类型 1 的提现账户
     */
    public void checkAccountType1() {
        onScopeStart(userApi.getBankAccounts(1, new ApiCallback<List<WdAccount>>() {
            @Override
            public void onSuccess(List<WdAccount> data) {
                // A null list and an empty list both mean no account; only a list with at least
                // one entry sets true.
                boolean hasAccount = (data != null && !data.isEmpty());
                hasAccountType1.setData(hasAccount);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hasAccountType1.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * 是否有类型 2 的提现账户
     */
    public void checkAccountType2() {
        onScopeStart(userApi.getBankAccounts(2, new ApiCallback<List<WdAccount>>() {
            @Override
            public void onSuccess(List<WdAccount> data) {
                boolean hasAccount = (data != null && !data.isEmpty());
                hasAccountType2.setData(hasAccount);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hasAccountType2.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * 获取是否认证信息
     */
    public void checkAuthor() {
        // The profile is looked up by LoginManager.getUid2() at the moment the request is built.
        onScopeStart(userApi.getPersonalInfo(LoginManager.getUid2(), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                // Any one of three marks qualifies: isProphecyAuthor equal to 1, isAuthor or
                // isAnchor. A null profile does not qualify.
                boolean flag = data != null && (data.getIsProphecyAuthor() == 1 || data.isAuthor() || data.isAnchor());
                if (flag) {
                    authorFlag.setData(true);
                } else {
                    // A non-qualifying profile is routed to onFailed, which publishes false. As a
                    // result, authorFlag only ever receives true or false and never an error.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                authorFlag.setData(false);
            }
        }));
    }

    public void loadPurse() {
        onScopeStart(userApi.getPurseData(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                purseData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // An empty or null message falls back to the same string resource the consumer
                // purse screen uses, so the UI always has text to show.
                purseData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.h3) : errMsg);
            }
        }));
    }
}
