package com.velvirex.android.ltty.ui.s.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchLibSeason;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty3.util.DpUtil;
import com.velvirex.android.manager.VibratorManager;

/**
 * A page of a tournament's season (LiveSeActivity's 资料库赛事 tabs): loaded when first shown,
 * pulled to refresh (no load-more), following the season picked in the host; its choices (stages,
 * statistics, rounds) are rows of pill tabs.
 */
public abstract class BaseMatchLibSeasonFragment extends BaseRefreshFragment {

    protected String seasonId;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Finds the refresh layout (refreshId) and the page states (r5), and sets up the pull to refresh.
     */
    protected void initPage(int refreshId) {
        refreshLayout = findView(refreshId);
        placeholderView = findView(R.id.r5);
        initRefreshLayout();
        setEnableLoadMore(false);
    }

    /**
     * A season picked in the host becomes seasonId, then onSeason reloads the page.
     */
    protected void observeSeasonSelect(Runnable onSeason) {
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, season -> {
            if (season != null) {
                seasonId = season.getSeasonId();
                onSeason.run();
            }
        });
    }

    /**
     * Adds a pill tab with text and tag to tabs; a tap vibrates and hands the tab to onTap.
     */
    protected TextView addTab(LinearLayout tabs, String text, Object tag, Consumer<TextView> onTap) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTag(tag);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(12);
        tv.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DpUtil.dp2px(28));
        lp.setMargins(DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5));
        tv.setOnClickListener(v -> {
            VibratorManager.INSTANCE.vibrate();
            onTap.accept(tv);
        });
        tabs.addView(tv, lp);
        return tv;
    }

    /**
     * Shows selected as the chosen tab of tabs.
     */
    protected void markTab(LinearLayout tabs, TextView selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            boolean isSelected = tv == selected;
            tv.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#959db0"));
            tv.setBackground(SkinCompatResources.getDrawable(mContext, isSelected ? R.drawable.kd : R.drawable.kj));
        }
    }
}
