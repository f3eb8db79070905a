/*
 * Asks for an author's profile and reduces it to a single integer, the profile's isProphecyAuthor
 * value, which is posted to materialUserData.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

public class MaterialMatchSelectVM extends BaseViewModel {
    /**
     * Always holds success data: the author flag on success, or -1 when the request fails or
     * returns no body, so observers must check for -1 and not for an error state.
     */
    public MutableLiveData<LiveDataResult<Integer>> materialUserData = new MutableLiveData<>();
    private PersonalHttpApi httpApi = new PersonalHttpApi();

    public MaterialMatchSelectVM(@NonNull Application application) {
        super(application);
    }

    public void getMaterialState(String authorId) {
        onScopeStart(httpApi.getAuthorInfo(authorId, new ApiCallback<PersonalInfo>() {
            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<Integer> liveData = new LiveDataResult<>();
                liveData.setSuccessData(-1);
                materialUserData.setValue(liveData);
            }

            @Override
            public void onSuccess(PersonalInfo data) {
                if (data != null) {
                    LiveDataResult<Integer> liveData = new LiveDataResult<>();
                    // The flag is posted exactly as getIsProphecyAuthor returns it, with no
                    // mapping.
                    liveData.setSuccessData(data.getIsProphecyAuthor());
                    materialUserData.setValue(liveData);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }
}
