/*
 * Recommended short videos in a two-column staggered grid. Tapping one opens the detail screen for
 * that video's author, starting at the tapped video. requestPage sends the paging params plus an
 * array of the ids already shown, passed to the recommendation request as notIds, and hands the
 * result to the base class's page handlers.
 */
package com.velvirex.android.micro_video.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rxjava.rxlife.LifecycleScope;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.adapter.ObriBexHomeAapter;
import com.velvirex.android.micro_video.api.ObriBexApi;
import com.velvirex.android.micro_video.bean.ObriBex;
import com.velvirex.android.micro_video.bean.ObriBexResponse;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯页的小视频标签页：两列瀑布流，推荐的小视频按页加载，翻页时带上已展示的 id 避免重复
 */
public class ObriBexHomeFragment extends ObriBexListFragment {

    private final ObriBexApi api = new ObriBexApi();

    public static ObriBexHomeFragment newInstance() {
        return new ObriBexHomeFragment();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseQuickAdapter<ObriBex, ?> createAdapter() {
        return new ObriBexHomeAapter(new ArrayList<>(), requireContext());
    }

    /**
     * 点开一条：与我的收藏-微视频一样打开播放页（/INFORMATION/UserVedioDetail），翻看这位作者的小视频，从点开的那条（id）开始
     */
    @Override
    protected void bindEvent() {
        super.bindEvent();
        adapter.setOnItemClickListener((a, view, position) -> {
            HashMap<String, String> params = new HashMap<>();
            // Only authorId and id are passed, with no position or type; the detail screen finds
            // the start by id once its first page loads.
            params.put("authorId", adapter.getItem(position).getUserId());
            params.put("id", adapter.getItem(position).getId());
            ARouter.getInstance().build("/INFORMATION/UserVedioDetail").withSerializable("params", params).navigation(requireContext());
        });
    }

    @Override
    protected void requestPage(Map<String, String> params) {
        JSONArray notIds = new JSONArray();
        // On page one, which includes a refresh, the list is about to be replaced, so the array is
        // sent empty. Later pages list every loaded id, for example 40 ids when requesting page 3
        // with 20 per page.
        if (pageNum > 1) {
            for (ObriBex item : adapter.getData()) {
                notIds.put(item.getId());
            }
        }
        // Scoped to this fragment's lifecycle through LifecycleScope.
        api.fetchRecommendedVideos(params, notIds, new ScopeCallback<ObriBexResponse>(LifecycleScope.from(this)) {
            @Override
            public void onSuccess(ObriBexResponse data) {
                onPageLoaded(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                onPageFailed(msg);
            }
        });
    }
}
