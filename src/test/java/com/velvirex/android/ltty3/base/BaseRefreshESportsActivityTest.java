package com.velvirex.android.ltty3.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.PageResponse;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.CompetetionTeamInfoBean;
import com.velvirex.android.ltty3.ui.activity.CompMatchHonorActivity;

import host.App;
import host.MainLooper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An e-sports team's honours list (a paged list screen): a first page without a list, arriving while
 * rows show, leaves none of them shown; and finishRefresh ends a pull-to-refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BaseRefreshESportsActivityTest extends MatchRowCase {

    @Test
    @SuppressWarnings("unchecked")
    public void aFirstPageWithoutAListLeavesNoRowsShown() throws Exception {
        Activity main = MatchRow.mainScreen();
        CompMatchHonorActivity.start(main, 71, 1, "");
        CompMatchHonorActivity page = (CompMatchHonorActivity) MatchRow.start();
        View decor = page.getWindow().getDecorView();
        MatchRow.textsOnceShowing(decor, "英雄联盟职业联赛夏季赛", "英雄联盟全球总决赛");
        stopOwnLoads(page);
        RecyclerView list = page.findViewById(R.id.e3o);
        // a first page with no list: no honours any more
        PageResponse<CompetetionTeamInfoBean> first = new Gson().fromJson("{\"pageNum\":1,\"totalPage\":1}",
                new TypeToken<PageResponse<CompetetionTeamInfoBean>>() { }.getType());
        page.handleLoadSuccess(first, (BaseQuickAdapter) list.getAdapter());
        assertTrue("the list is told that its rows changed", list.hasPendingAdapterUpdates());
        MainLooper.idleUntil(() -> !App.texts(list).contains("英雄联盟全球总决赛"), 10);
        List<String> shown = App.texts(list);
        assertFalse(shown.toString(), shown.contains("英雄联盟职业联赛夏季赛") || shown.contains("英雄联盟全球总决赛"));
    }

    @Test
    public void finishRefreshEndsAPullToRefresh() throws Exception {
        CompMatchHonorActivity.start(MatchRow.mainScreen(), 71, 1, "");
        CompMatchHonorActivity page = (CompMatchHonorActivity) MatchRow.start();
        MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "英雄联盟全球总决赛");
        stopOwnLoads(page);
        SmartRefreshLayout layout = page.getRefreshLayout();
        layout.setEnableRefresh(true);
        layout.autoRefreshAnimationOnly();
        MainLooper.idleUntil(layout::isRefreshing, 10);
        assertTrue("the layout shows refreshing", layout.isRefreshing());
        page.finishRefresh();
        MainLooper.idleUntil(() -> !layout.isRefreshing(), 10);
        assertFalse("the refresh indicator ended", layout.isRefreshing());
    }

    /**
     * Ends the page's own requests, so that no late answer refills the list or ends a refresh: its
     * setup asks for the first page twice (once from the base screen, once from initViewData).
     */
    private static void stopOwnLoads(CompMatchHonorActivity page) {
        page.getViewModelStore().clear();
    }
}
