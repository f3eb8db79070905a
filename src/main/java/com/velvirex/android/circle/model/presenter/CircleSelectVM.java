/*
 * View model that fetches the hot-circle list from CircleApi and publishes the outcome through
 * circleList, either as the data or as an error code and message.
 */
package com.velvirex.android.circle.model.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.circle.model.api.CircleApi;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class CircleSelectVM extends BaseViewModel
{
	private CircleApi                            api        = new CircleApi();
	public  LiveDataWrap<List<CircleHotItemBean>> circleList = new LiveDataWrap<>();

	public CircleSelectVM(@NonNull Application application)
	{
		super(application);
	}

	public void getCircleSelectList()
	{
		// Each call issues a new request, and both outcomes go to the same circleList, so one
		// observer handles success and failure.
		api.getHotCircles(new ScopeCallback<List<CircleHotItemBean>>(this)
		{
			@Override
			public void onFailed(int errorCode, String errorMsg)
			{
				circleList.postError(errorCode, errorMsg);
			}

			@Override
			public void onSuccess(List<CircleHotItemBean> data)
			{
				circleList.postData(data);
			}
		});
	}
}
