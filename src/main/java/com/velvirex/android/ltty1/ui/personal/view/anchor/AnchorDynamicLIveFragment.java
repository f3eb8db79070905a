/*
 * Runs the anchor post list inside a parent screen, reached through an ARouter path. It turns off
 * its own pull-to-refresh, and coordinates with the parent through LiveEventBus keys that end with
 * the parent's hash code. On those keys it listens for refresh requests and posts its tab index
 * when load-more starts and when a refresh or load-more finishes. An adapter data observer
 * recolours the list background whenever rows change. A media tap acts like a row tap.
 */
package com.velvirex.android.ltty1.ui.personal.view.anchor;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

@Route(path = "/LIVEzone/AnchorDynamicFragment")
public class AnchorDynamicLIveFragment extends AnchorDynamicFragment {

    /**
     * In day mode only, sets one background colour when the list has rows and opaque white when it
     * is empty; in night mode the background is not touched.
     */
    private void updateBackground() {
        if (adapter != null) {
            if (recyclerView != null) {
                List list = adapter.getData();
                if (!SkinUpdateManager.getInstance().isNightMode()) {
                    if (list != null && list.size() > 0) {
                        recyclerView.setBackgroundColor(0xFFF8FAFF);
                    } else {
                        recyclerView.setBackgroundColor(0xFFFFFFFF);
                    }
                }
            }

        }
    }

    @Override
    protected void onLoadMore() {
        // Tells the parent, with this tab's index, that a page load is starting, then requests the
        // page.
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
        super.onLoadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // The parent requests a refresh by posting to this key, and every child sharing that
        // parent hash code reacts.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + zoneParams.getParentHashCode(), Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onRefresh();
            }
        });
        // Hides the publish button after the superclass has set up its listeners.
        if (floatingButton != null) {
            floatingButton.setVisibility(View.GONE);
        }
        if (adapter != null) {
            // Every adapter notification, including payload changes, re-runs updateBackground so
            // the colour follows the empty or filled state.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    updateBackground();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    updateBackground();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    updateBackground();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    updateBackground();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    updateBackground();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    updateBackground();
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // Pull-to-refresh is off because the parent starts refreshes through the bus.
            setRefreshEnabled(false);
            recyclerView.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams params = getPlaceholderView().getLayoutParams();
            // -2 is WRAP_CONTENT, so the placeholder takes only the height it needs, shifted down
            // by an extra 40dp of top padding.
            params.height = -2;
            getPlaceholderView().setLayoutParams(params);
            int h = ((int) getResources().getDimension(R.dimen.dp_40));
            getPlaceholderView().setPadding(getPlaceholderView().getPaddingLeft(), getPlaceholderView().getPaddingTop() + h,
                    getPlaceholderView().getPaddingRight(), getPlaceholderView().getPaddingBottom());
            if (!SkinUpdateManager.getInstance().isNightMode()) {
                // In day mode the placeholder child tw gets a white background; any failure in
                // this setup is logged and the default layout stays.
                getPlaceholderView().findViewById(R.id.tw).setBackgroundColor(0xFFFFFFFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void playItem(BaseQuickAdapter adapter, View view, int position) {
        // Forwards a media tap to the row click listener, so it opens the post instead of playing
        // inline.
        if (adapter != null && adapter.getOnItemClickListener() != null) {
            adapter.getOnItemClickListener().onItemClick(adapter, view, position);
        }
    }

    @Override
    protected void onRefreshFinished() {
        super.onRefreshFinished();
        // Reports the end of a refresh to the parent with this tab's index; this runs even when
        // the result is null.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
    }

    @Override
    protected void onLoadMoreFinished() {
        super.onLoadMoreFinished();
        // Reports the end of a page load to the parent with this tab's index; this runs even when
        // the result is null.
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_END____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
    }
}
