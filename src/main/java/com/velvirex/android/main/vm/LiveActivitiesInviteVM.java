/*
 * Loads invite records for the current banner link into invitesData and submits an invite claim
 * through a caller-supplied callback. Both requests go through onScopeStart. The banner stays an
 * empty CommonBannerInfo until setBannerInfo is called.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

public class LiveActivitiesInviteVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<List<LiveActivitiesInvite>>> invitesData = new MutableLiveData<>();
    private CommonBannerInfo bannerInfo = new CommonBannerInfo();

    public LiveActivitiesInviteVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the held instance itself, so changes made by the caller affect later requests.
     */
    public CommonBannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void loadInvites() {
        onScopeStart(api.getActivityInvites(bannerInfo.getLink(), new ScopeCallback<List<LiveActivitiesInvite>>(LiveActivitiesInviteVM.this) {
            @Override
            public void onSuccess(List<LiveActivitiesInvite> data) {
                // A null or empty list becomes a failure with code -1 and an empty message.
                if (data != null && !data.isEmpty()) {
                    LiveDataResult<List<LiveActivitiesInvite>> vr = new LiveDataResult<>();
                    vr.setSuccessData(data);
                    invitesData.setValue(vr);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                LiveDataResult<List<LiveActivitiesInvite>> vr = new LiveDataResult<>();
                vr.setError(errCode, errMessage);
                invitesData.setValue(vr);
            }
        }));
    }

    public void submitInvite(String id, String phone, LifecycleCallback<String> callback) {
        // The result goes only to the given callback; this view model publishes nothing for it.
        onScopeStart(api.shareReceive(id, phone, callback));
    }

    public void setBannerInfo(CommonBannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

}
