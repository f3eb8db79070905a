/*
 * A user's own short videos in a three-column grid, paged by the base class. requestPage adds the
 * author id taken from the personalInfo argument. It keeps the Disposable of the request in flight
 * and cancels it before a new request starts and when the view is destroyed, so results arrive
 * only for the newest request.
 */
package com.velvirex.android.micro_video.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.micro_video.adapter.ObriBexReleaseAdapter;
import com.velvirex.android.micro_video.api.ObriBexApi;
import com.velvirex.android.micro_video.bean.ObriBex;
import com.velvirex.android.micro_video.bean.ObriBexResponse;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 个人主页的小视频栏目：这个用户发布的小视频，三列网格，按页加载
 */
public class ObriBexZoneFragment extends ObriBexListFragment {

    private final ObriBexApi api = new ObriBexApi();
    private PersonalInfo personalInfo;
    private Disposable request;

    public static ObriBexZoneFragment newInstance(PersonalInfo personalInfo) {
        ObriBexZoneFragment fragment = new ObriBexZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        // Without arguments personalInfo stays null, and requests carry no authorId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(requireContext(), 3);
    }

    @Override
    protected BaseQuickAdapter<ObriBex, ?> createAdapter() {
        return new ObriBexReleaseAdapter(new ArrayList<>());
    }

    @Override
    protected void requestPage(Map<String, String> params) {
        if (personalInfo != null) {
            // The id field is preferred; userId is used only when id is null.
            params.put("authorId", personalInfo.getId() != null ? personalInfo.getId() : personalInfo.getUserId());
        }
        if (request != null) {
            request.dispose();
        }
        request = api.fetchPersonalVideos(params, new ApiCallback<ObriBexResponse>() {
            @Override
            public void onSuccess(ObriBexResponse data) {
                // The callback is not tied to the lifecycle, so results that arrive after the
                // fragment is detached are dropped.
                if (isAdded()) {
                    onPageLoaded(data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isAdded()) {
                    onPageFailed(msg);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the request before the list view goes away.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
