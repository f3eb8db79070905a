/*
 * Video tab of the info page. It builds the same arguments as the news list and reuses all of the
 * parent's setup, changing only the view model.
 */
package com.velvirex.android.ltty1.ui.home.view;

import com.velvirex.android.ltty1.ui.home.vm.InfoVideoListVM;

/**
 * 资讯页里的视频标签页：和资讯列表一样加载，数据来自视频列表
 */
public class InfoVideoListFragment extends InfoNewsListFragment {

    public static InfoVideoListFragment newInstance(String tabId, String categoryId, String mediaType, String sportType) {
        InfoVideoListFragment fragment = new InfoVideoListFragment();
        fragment.setArguments(buildArguments(tabId, 0, categoryId, mediaType, sportType));
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Assigned after super.initVM so this view model replaces whatever the parent set, and
        // later loads go through InfoVideoListVM.
        viewModel = getViewModel(InfoVideoListVM.class);
    }
}
