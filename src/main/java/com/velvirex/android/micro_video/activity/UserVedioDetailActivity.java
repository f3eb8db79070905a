/*
 * Hosts the short-video detail screen. initView takes the serialized "params" map from the
 * launching intent and adds an ObriBexDetailFragment built from it to the window's content view,
 * which is why getLayoutId returns 0. initData and bindEvent do nothing because the fragment does
 * the loading and click handling.
 */
package com.velvirex.android.micro_video.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.micro_video.fragment.ObriBexDetailFragment;

import java.util.HashMap;

/**
 * 一个用户的小视频详情页（我的收藏-微视频点开）：带 "params"（列表的请求和点开的位置），页面是 ObriBexDetailFragment。
 */
@Route(path = "/INFORMATION/UserVedioDetail")
public class UserVedioDetailActivity extends SystemBarActivity {

    /** No layout of its own: the fragment fills the content view. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        HashMap<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ObriBexDetailFragment.newInstance(params))
                .commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
    }
}
