/*
 * Pages through the materials for one match, choosing between an anchor-specific request and the
 * general match request by the type in MaterialParams. The LoadMoreVM base calls load for each
 * page. load reads the params through the lazy getter, so it never sees null. getMatchOds
 * separately checks whether the match has odds and reports that through hasOds.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.BeforePublishDetailBean;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.entity.OddInfoBean;

import java.util.List;
import java.util.Map;

public class MatchMaterialVM extends LoadMoreVM<MaterialData> {

    private MaterialApi httpApi = new MaterialApi();
    private MaterialParams materialParams;

    /**
     * Only ever set to true, tagged with the match time. A match without odds, or a failed
     * request, leaves it unchanged.
     */
    public LiveDataWrap<Boolean> hasOds = new LiveDataWrap<>();

    public MatchMaterialVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取赛事赔率
     */
    public void getMatchOds(String matchId) {
        // 查询是否有盘口信息
        onScopeStart(
                httpApi.beforePublishGetDetail(
                        matchId,
                        new ApiCallback<BeforePublishDetailBean>() {
                            @Override
                            public void onSuccess(BeforePublishDetailBean data) {
                                // Posts only when the detail holds a non-empty odds list. The tag
                                // falls back to an empty string when the match part is missing.
                                if (data != null) {
                                    List<OddInfoBean> ods = data.getOds();
                                    if (ods != null && !ods.isEmpty()) {
                                        String matchTime = "";
                                        if (data.getMatch() != null) {
                                            matchTime = data.getMatch().getMatchTime();
                                        }
                                        hasOds.setDataWithTag(true, matchTime);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {}
                        }));
    }

    /**
     * Created on first access, so load and other callers can use it without a null check.
     */
    public MaterialParams getMaterialParams() {
        if (materialParams == null) {
            materialParams = new MaterialParams();
        }
        return materialParams;
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        // Type 1 sends both matchId and anchorUserId to the anchor endpoint; every other type
        // sends only matchId to the general endpoint. DefaultV.toStr turns the match id into the
        // map's string value.
        if (getMaterialParams().getType() == 1) {
            params.put("matchId", DefaultV.toStr(getMaterialParams().getMatchId()));
            params.put("anchorUserId", getMaterialParams().getAnchorUserId());
            onScopeStart(httpApi.getAnchorMatchMaterial(params, getScopeCallback()));
        } else {
            params.put("matchId", DefaultV.toStr(getMaterialParams().getMatchId()));
            onScopeStart(httpApi.getMatchMaterial(params, getScopeCallback()));
        }
    }

    public void setMaterialParams(MaterialParams materialParams) {
        // A null argument is replaced by fresh, empty params before the anchor check below.
        if (materialParams == null) {
            materialParams = new MaterialParams();
        }
        // keep the previous anchor id when the new params carry none
        if (this.materialParams != null
                && StringUtils.isEmpty(materialParams.getAnchorUserId())
                && !StringUtils.isEmpty(this.materialParams.getAnchorUserId())) {
            // Example: the old params had anchor "42" and the new ones have none, so "42" is
            // written into the object passed in, which is then kept.
            materialParams.setAnchorUserId(this.materialParams.getAnchorUserId());
        }
        this.materialParams = materialParams;
    }
}
