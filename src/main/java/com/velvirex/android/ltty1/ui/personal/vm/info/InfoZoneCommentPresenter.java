/*
 * Builds the comment-list request for one user and loads it page by page through getCommentList.
 * Each load adds userId to the base paging map and, when newsMode is false, also type=news.
 * newsMode itself is passed on too, so both setters should be called before the first load.
 */
package com.velvirex.android.ltty1.ui.personal.vm.info;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoCommentBean;

import java.util.Map;

public class InfoZoneCommentPresenter extends LoadMoreVM<InfoCommentBean> {
    private PersonalHttpApi httpApi = new PersonalHttpApi();
    private String userId;
    private boolean newsMode;

    public InfoZoneCommentPresenter(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNewsMode(boolean newsMode) {
        this.newsMode = newsMode;
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        map.put("userId", userId);
        if (!newsMode) {
            map.put("type", "news");
        }
        onScopeStart(httpApi.getCommentList(map, newsMode, getScopeCallback()));
    }
}
