/*
 * Fetches the videos linked to a given video id and publishes them through videos, which outside
 * code reaches only through getVideos. The request returned by the api is handed to the base
 * class's onScopeStart. The callback either sets an error with the server's code and message, or
 * sets the list exactly as received, including null or empty.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.LiveAboutVideo;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveAboutVideoVM extends BaseViewModel {

    public LiveAboutVideoVM(@NonNull Application application) {
        super(application);
    }

    private LiveDataWrap<List<LiveAboutVideo>> videos = new LiveDataWrap<>();
    private LiveHttpApi api = new LiveHttpApi();

    public LiveDataWrap<List<LiveAboutVideo>> getVideos() {
        return videos;
    }

    public void loadAboutVideos(String videoId) {
        onScopeStart(api.getAboutVideos(videoId, new ScopeCallback<List<LiveAboutVideo>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                videos.setError(code, msg);
            }

            @Override
            public void onSuccess(List<LiveAboutVideo> list) {
                videos.setData(list);
            }
        }));
    }
}
