package com.velvirex.android.micro_video.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.micro_video.adapter.ObriBexAdapter;
import com.velvirex.android.micro_video.bean.ObriBex;
import com.velvirex.android.micro_video.bean.ObriBexResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个用户的小视频详情：一屏一条，上下翻页，从列表里点开的那条（position）开始。
 * params 是列表的请求（authorId、type）和点开的位置，见 CollectionAdapter 的小视频点击。
 */
public class ObriBexDetailFragment extends ObriBexZoneFragment {

    private final Map<String, String> query = new HashMap<>();
    private int position;

    public static ObriBexDetailFragment newInstance(HashMap<String, String> params) {
        ObriBexDetailFragment fragment = new ObriBexDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void getIntentData() {
        Map<String, String> params = (Map<String, String>) requireArguments().getSerializable("params");
        query.put("authorId", params.get("authorId"));
        query.put("type", params.get("type"));
        position = StringParser.toInt(params.get("position"));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(requireContext());
    }

    @Override
    protected BaseQuickAdapter<ObriBex, ?> createAdapter() {
        return new ObriBexAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        super.initView();
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    protected void requestPage(Map<String, String> params) {
        params.putAll(query);
        super.requestPage(params);
    }

    @Override
    protected void onPageLoaded(ObriBexResponse response) {
        boolean first = pageNum == 1;
        super.onPageLoaded(response);
        if (first && position < adapter.getData().size()) {
            recyclerView.scrollToPosition(position);
        }
    }
}
