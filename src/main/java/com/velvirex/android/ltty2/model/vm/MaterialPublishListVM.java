/*
 * Loads pages of materials published by one user, filtered by play and sport type, through
 * LoadMoreVM's paging.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialData;

import java.util.Map;

public class MaterialPublishListVM extends LoadMoreVM<MaterialData> {
    protected MaterialApi httpApi = new MaterialApi();
    private String userId;
    /**
     * playType and sportType default to 0 and are sent as "0" if their setters were never called.
     */
    private int playType;
    private int sportType;

    public MaterialPublishListVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        // The user id is passed through DefaultV.orEmpty before it is sent as focusUserId.
        map.put("focusUserId", DefaultV.orEmpty(userId));
        map.put("playType", playType + "");
        map.put("sportType", sportType + "");
        onScopeStart(httpApi.getPublishMaterial(map, getScopeCallback()));
    }

    /**
     * Each setter only stores its value, which is sent on the next load.
     */
    public void setSetPlayType(int playType) {
        this.playType = playType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
