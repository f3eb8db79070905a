/*
 * Base view model for community post lists on top of LoadMoreVM, giving subclasses a
 * CommunityHttpApi; load() does nothing here, so each subclass supplies its own request.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;

import java.util.Iterator;
import java.util.List;

public class CommunityBaseVM extends LoadMoreVM<CommunityPost> {
    protected CommunityHttpApi api;
    public CommunityBaseVM(@NonNull Application application) {
        super(application);
        api = new CommunityHttpApi();
    }

    @Override
    protected void load() {

    }

    /**
     * 不展示圈吉数据处理
     */
    public void ifShowCircleJc(List<CommunityPost> data) {
        // When community posts are turned off, posts whose circleName contains the name from
        // StringChartConstant.getCircleJcName() are removed in place; null posts and posts with
        // empty names are kept. A list that does not support removal throws, and the exception is
        // caught, leaving the list filtered only up to that point.
        if (!IndexCommunityConfig.isCommunityPostEnabled()) {
            try {
                Iterator<CommunityPost> iterator = data.iterator();
                while (iterator.hasNext()) {
                    CommunityPost fans = iterator.next();
                    if (fans != null && !TextUtils.isEmpty(fans.circleName) && fans.circleName.contains(StringChartConstant.getCircleJcName())) {
                        iterator.remove();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
