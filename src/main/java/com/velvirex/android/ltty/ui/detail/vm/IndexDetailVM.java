/*
 * Loads the index list for a match, index type and code, and publishes each outcome into the
 * single indexResult holder as a new LiveDataResult. Successes and failures are both tagged with
 * the index type.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.List;

public class IndexDetailVM extends BaseViewModel {
	private MatchHttpApi api         = new MatchHttpApi();
	public MutableLiveData<LiveDataResult<List<MatchIndex>>> indexResult  = new MutableLiveData<>();
	public IndexDetailVM(@NonNull Application application) {
		super(application);
	}

	public void loadIndex(final String matchId, String indexType, String indexCode) {
		api.getMatchIndexList(matchId, indexType,indexCode, new ScopeCallback<List<MatchIndex>>(this) {
			@Override
			public void onSuccess(List<MatchIndex> bean) {
				LiveDataResult<List<MatchIndex>>
					                             data = new LiveDataResult<>();
				data.setSuccessData(bean);
				// Several index types share one holder, so the tag tells observers which request
				// this result answers.
				data.setTag(indexType);
				indexResult.setValue(data);
			}

			@Override
			public void onFailed(int code, String msg) {
				LiveDataResult<List<MatchIndex>>
					                             data = new LiveDataResult<>();
				// A null or empty server message falls back to the g4 string.
				data.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.g4) : msg);
				data.setTag(indexType);
				indexResult.setValue(data);
			}
		});
	}
}
