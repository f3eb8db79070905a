/*
 * View model for a circle's post list that adds circle filters to CommunityBaseVM's loading.
 * load() takes the base parameters, adds the filters stored by setLoadParams, and requests the
 * list from CircleApi with the cache flag and the base callback. It reads both fields at that
 * point, so changes apply to the next load.
 */
package com.velvirex.android.circle.model.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.circle.model.api.CircleApi;
import com.velvirex.android.circle.model.entity.CircleSortBean;
import com.velvirex.android.ltty1.ui.community.presenter.CommunityBaseVM;

import java.util.HashMap;
import java.util.Map;

public class CircleVM extends CommunityBaseVM
{

	private CircleApi           circleApi  = new CircleApi();
	private Map<String, String> loadParas  = new HashMap<>();
	private boolean             isFromCache = false;

	public CircleVM(@NonNull Application application) {
		super(application);
	}

	@Override
	protected void load()
	{
		Map<String, String> params = getParams();
		// Filter keys are added last, so they override any base parameter with the same name.
		params.putAll(loadParas);
		circleApi.getCommunityCircleList(isFromCache, params, getScopeCallback());
	}

	public void setFromCache(boolean fromCache)
	{
		isFromCache = fromCache;
	}

	public void setLoadParams(CircleSortBean circleSortBean)
	{
		loadParas.put("recommendStatus", circleSortBean.getRecommendStatus());
		loadParas.put("circleId", String.valueOf(circleSortBean.getCircleId()));
		loadParas.put("sort", circleSortBean.getSort());
	}
}
