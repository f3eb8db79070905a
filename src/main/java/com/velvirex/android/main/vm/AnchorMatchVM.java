/*
 * Runs an anchor match: startMatch makes a fresh Anchor, requests a live list by matchKey and
 * attaches the list to that Anchor. The Anchor is published on matchResult whether the request
 * works or fails, so observers always get an answer. fixData rewrites display fields of AnchorInfo
 * items on its own and is not called by the match flow.
 */
package com.velvirex.android.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.data.live.data.entity.Anchor;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

public class AnchorMatchVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();
    /**
     * Replaced on each startMatch, so a new match never reuses an earlier list.
     */
    private Anchor anchor;
    public MutableLiveData<LiveDataResult<Anchor>> matchResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Anchor>> matchStatus = new MutableLiveData<>();
    /**
     * Set by setMatchKey, which has to run before startMatch or a null key is sent.
     */
    private String matchKey;


    public AnchorMatchVM(@NonNull Application application) {
        super(application);
    }

    private void requestMatchList() {
        httpApi.getLiveList(matchKey, new ScopeCallback<List<AnchorInfo>>(this) {
            @Override
            public void onSuccess(List<AnchorInfo> list) {
                try {
                    // A null or empty list leaves the Anchor without a match list, but a result is
                    // still posted.
                    if (list != null && !list.isEmpty()) {
                        anchor.setMatchLiveList(list);
                    }
                } catch (Exception e) {
                    // Exceptions from setMatchLiveList are printed and swallowed, so postResult
                    // below still runs.
                    e.printStackTrace();
                }
                postResult();
            }

            @Override
            public void onFailed(int code, String msg) {
                postResult();
            }
        });
    }

    private void postResult() {
        LiveDataResult<Anchor> result = new LiveDataResult<>();
        result.setData(anchor);
        // setValue is LiveData's main-thread setter.
        matchResult.setValue(result);
    }

    /**
     * For each non-null item, each live-prefixed field that isn't empty overwrites its display
     * field, e.g. liveTitle "Night" sets title to "Night", while an empty liveTitle leaves title
     * as it was. The loop variable anchor hides the field of the same name.
     */
    public void fixData(List<AnchorInfo> data) {
        if (data != null && !data.isEmpty()) {
            for (AnchorInfo anchor : data) {
                if (anchor != null) {
                    if (!TextUtils.isEmpty(anchor.liveImage)) {
                        anchor.setRoomImg(anchor.liveImage);
                    }
                    if (!TextUtils.isEmpty(anchor.liveHeadImage)) {
                        anchor.setHeadImageUrl(anchor.liveHeadImage);
                    }
                    if (!TextUtils.isEmpty(anchor.liveTitle)) {
                        anchor.setTitle(anchor.liveTitle);
                    }
                    if (!TextUtils.isEmpty(anchor.nickname)) {
                        anchor.setNickName(anchor.nickname);
                    }
                }
            }
        }
    }

    public void startMatch() {
        anchor = new Anchor();
        requestMatchList();
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

}
