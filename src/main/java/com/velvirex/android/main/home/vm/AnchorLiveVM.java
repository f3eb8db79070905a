package com.velvirex.android.main.home.vm;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.anchor.AnchorHotInfo;
import com.velvirex.android.anchor.AnchorHotInfoItem;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.presenter.LoadMoreVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Data of one league tab of the anchor home: the pages of anchors live in the league (refreshData
 * and loadMoreData from LoadMoreVM) and the league's matches with their live anchors for the
 * bottom panel (hotInfoData).
 */
public class AnchorLiveVM extends LoadMoreVM<AnchorInfo> {

    private final LiveHttpApi httpApi = new LiveHttpApi();
    private final LiveDataWrap<List<AnchorHotInfoItem>> hotInfoData = new LiveDataWrap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String tournamentId;

    public AnchorLiveVM(@NonNull Application application) {
        super(application);
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        if (tournamentId != null) {
            params.put("tournamentId", tournamentId);
        }
        onScopeStart(httpApi.getAnchorResponse(params, getScopeCallback()));
    }

    public LiveDataWrap<List<AnchorHotInfoItem>> getHotInfoData() {
        return hotInfoData;
    }

    /**
     * Loads the league's matches with their anchors; the followed flags in it are the current
     * user's, so this runs again after a login.
     */
    public void refreshUserData() {
        onScopeStart(httpApi.getAnchorHotInfo(tournamentId, new ScopeCallback<AnchorHotInfo>(this) {
            @Override
            public void onSuccess(AnchorHotInfo info) {
                hotInfoData.setData(info != null ? new ArrayList<>(info) : new ArrayList<>());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                hotInfoData.setError(errorCode, errorMsg);
            }
        }));
    }

    /**
     * Reloads the matches for fresh scores, once they have been loaded at all.
     */
    public void refreshScoreData() {
        if (hotInfoData.getData() != null) {
            refreshUserData();
        }
    }

    /**
     * Puts the hottest anchor first, so it is the one the card plays, then runs onBound on the
     * main thread.
     */
    public void bindAnchors(List<AnchorInfo> anchors, Runnable onBound) {
        if (anchors != null && anchors.size() > 1) {
            Collections.sort(anchors, (first, second) -> Long.compare(
                    StringParser.parseLong(second.getAnchorHot()), StringParser.parseLong(first.getAnchorHot())));
        }
        if (onBound != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onBound.run();
            } else {
                mainHandler.post(onBound);
            }
        }
    }

    public boolean isLogin() {
        return LoginManager.isLogin();
    }

    public void login(Context context) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context);
    }
}
