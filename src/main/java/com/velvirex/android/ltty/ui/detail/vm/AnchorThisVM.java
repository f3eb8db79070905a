/*
 * Loads the streamer group for a match into anchorGroupLive and passes follow and appointment
 * actions on to LiveHttpApi. loadAnchorGroup picks one of two match endpoints by type. Both
 * success paths wrap the body in a LiveDataResult before setting it, and both failure paths wrap
 * the error code with the server message or the g4 string. attention and loadAnchorData do not
 * touch LiveData: they hand the caller's LifecycleCallback straight to the API, so the caller
 * handles the outcome.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.anchor.MatchAnchorGroup;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.live.data.entity.AttentionResult;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;

public class AnchorThisVM extends BaseViewModel {

    private MatchHttpApi matchApi = new MatchHttpApi();
    private LiveHttpApi liveApi = new LiveHttpApi();

    /**
     * Both loaders write to this one observable, so whichever request completes last decides its
     * value. setValue is LiveData's main-thread setter.
     */
    public MutableLiveData<LiveDataResult<MatchAnchorGroup>> anchorGroupLive = new MutableLiveData<>();
    public AnchorThisVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 关注或取消关注
     */
    public void attention(String id,  boolean opera, LifecycleCallback<AttentionResult> callback){
        // opera true follows the anchor and false unfollows it.
        if (opera) {
            liveApi.followAnchor(id, callback);
        } else {
            liveApi.unfollowAnchor(id, callback);
        }
    }

    public void loadAnchorGroup(int matchId, int type){
        // A type of 1 uses getEsportLiveAnchors through loadAnchorGroupDefault; any other value
        // uses getLiveMatchAnchors.
        if (type == 1) {
            loadAnchorGroupDefault(matchId);
        } else {
            // The match id is sent as its decimal string; for example, 1024 becomes "1024".
            matchApi.getLiveMatchAnchors("" + matchId, new ScopeCallback<MatchAnchorGroup>(this) {
                @Override
                public void onSuccess(MatchAnchorGroup data) {
                    LiveDataResult<MatchAnchorGroup> result = new LiveDataResult<>();
                    data.setOtherMatchList(data.getOtherMatchList());
                    data.setMatchList(data.getMatchList());
                    result.setSuccessData(data);
                    anchorGroupLive.setValue(result);
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    LiveDataResult<MatchAnchorGroup> result = new LiveDataResult<>();
                    // The server code is kept, and an empty message is replaced by the g4 string.
                    result.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.g4) : msg);
                    anchorGroupLive.setValue(result);
                }
            });
        }
    }

    public void loadAnchorGroupDefault(int matchId){
        matchApi.getEsportLiveAnchors("" + matchId, new ScopeCallback<MatchAnchorGroup>(this) {
            @Override
            public void onSuccess(MatchAnchorGroup data) {
                LiveDataResult<MatchAnchorGroup> result = new LiveDataResult<>();
                data.setOtherMatchList(data.getOtherMatchList());
                data.setMatchList(data.getMatchList());
                result.setSuccessData(data);
                anchorGroupLive.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LiveDataResult<MatchAnchorGroup> result = new LiveDataResult<>();
                result.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.g4) : msg);
                anchorGroupLive.setValue(result);
            }
        });
    }

    public void loadAnchorData(boolean add, String matchId, String anchorId, LifecycleCallback<String> callback) {
        // add true cancels the match appointment without using anchorId; add false books one for
        // the given anchor.
        if (add) {
            liveApi.cancelAppointment(matchId, callback);
        } else {
            liveApi.addAppointmentForAnchor(matchId, anchorId, callback);
        }
    }

}
