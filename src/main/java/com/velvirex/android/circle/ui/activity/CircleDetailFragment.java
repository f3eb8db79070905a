/*
 * Fragment listing one circle's posts on top of the community base fragment. Its filter starts
 * from the CircleSortBean in its arguments, is overwritten by sort events from the event bus, and
 * is pushed into CircleVM before each refresh. Refresh and load-more results come back through the
 * view model's live data, and every post gets view type 2 before it reaches hotAdapter.
 */
package com.velvirex.android.circle.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.circle.model.entity.CircleSortBean;
import com.velvirex.android.circle.model.presenter.CircleVM;
import com.velvirex.android.circle.ui.widget.AppBarStateChangeListener;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.CommunityHotAdapter;
import com.velvirex.android.ltty1.ui.community.view.CommunityBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailFragment extends CommunityBaseFragment
{
	private CircleVM       viewModel;
	//第一次加载
	private boolean        isFirstLoad = true;
	/**
	 * Default filter of circle -1 with status and sort "0"; initData replaces it when arguments
	 * are present.
	 */
	private CircleSortBean sortBean    = new CircleSortBean(-1, "0", "0");

	@Override
	public CommunityHotAdapter createAdapter()
	{
		return new CommunityHotAdapter(new ArrayList<>());
	}

	@Override
	protected void observeLiveEvents()
	{
		super.observeLiveEvents();
		LiveEventBus.get("key_author_replay_tie", CommunityPost.class).observe(this, this::handleAuthorReply);
		LiveEventBus.get("KEY_COMMUNITY_CIRCLE_SORT", CircleSortBean.class).observe(this, this::onSortChanged);
		LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", AppBarStateChangeListener.State.class).observe(this, this::onAppBarStateChanged);
		// Tab reselection scrolls to the top and starts a pull-to-refresh, but only while the
		// fragment is resumed and the list exists; exceptions are printed and dropped.
		LiveEventBus.get("KEY_CIRCLE_TAB_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>()
		{
			@Override
			public void onChanged(Integer integer)
			{
				if (resumed && recyclerView != null)
				{
					try
					{
						recyclerView.scrollToPosition(0);
						refreshLayout.autoRefresh();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Clones the posted reply and, on the main thread, tags the copy view type 2. The copy is
	 * inserted at the top when the list has items; otherwise the loading page is hidden and the
	 * copy is appended as the only row.
	 */
	private void handleAuthorReply(CommunityPost communityPost)
	{
		if (communityPost != null && hotAdapter != null)
		{
			CommunityPost.clone(communityPost, new OnRxMainListener<CommunityPost>()
			{
				@Override
				public void onMainThread(@Nullable CommunityPost item)
				{
					if (item != null)
					{
						item.setItemViewType(2);
						int position = -1;



						if (hotAdapter.getData() != null && hotAdapter.getData().size() > 0)
						{
							position = 0;
						}
						if (position > -1)
						{
							hotAdapter.addData(position, item);
							hotAdapter.notifyDataSetChanged();
						}
						else
						{
							hidePageLoading();
							hotAdapter.addData(item);
						}
					}
				}
			});
		}
	}

	/**
	 * Copies the event's values into the existing sortBean rather than keeping the event object,
	 * then reloads with them.
	 */
	private void onSortChanged(CircleSortBean circleSortBean)
	{
		sortBean.setCircleId(circleSortBean.getCircleId());
		sortBean.setRecommendStatus(circleSortBean.getRecommendStatus());
		sortBean.setSort(circleSortBean.getSort());
		refreshData();
	}

	/**
	 * Load-more is on only while the app bar is fully expanded; collapsed or any other state turns
	 * it off.
	 */
	private void onAppBarStateChanged(AppBarStateChangeListener.State state)
	{
		//展开
		if (state == AppBarStateChangeListener.State.EXPANDED)
		{
			setLoadMoreEnabled(true);
		}
		else
		{
			setLoadMoreEnabled(false);
		}
	}

	public static CircleDetailFragment newInstance(CircleSortBean circleSortBean)
	{
		CircleDetailFragment circleDetailFragment = new CircleDetailFragment();
		Bundle               bundle               = new Bundle();
		bundle.putSerializable("circleSortBean", circleSortBean);
		circleDetailFragment.setArguments(bundle);
		return circleDetailFragment;
	}

	/**
	 * The filter and the no-cache flag are set before refresh, so that request uses the current
	 * sortBean.
	 */
	@Override
	public void refreshData()
	{
		viewModel.setLoadParams(sortBean);
		viewModel.setFromCache(false);
		viewModel.refresh();
		if (isFirstLoad)
		{
			isFirstLoad = false;
		}
	}

	/**
	 * Arguments are read before super.initData, so sortBean is set before the base initialisation
	 * runs.
	 */
	@Override
	protected void initData()
	{
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			sortBean = (CircleSortBean) bundle.getSerializable("circleSortBean");
		}
		super.initData();
	}

	@Override
	protected void initVM()
	{
		super.initVM();
		viewModel = getViewModel(CircleVM.class);
	}

	@Override
	public void registerListeners()
	{
		viewModel.refreshData.observe(this, this::onRefreshResult);
		viewModel.loadMoreData.observe(this, this::onLoadMoreResult);
	}

	@Override
	public void loadMoreData()
	{
		viewModel.setFromCache(false);
		viewModel.loadMore();
	}

	/**
	 * On success, the tagged posts replace the adapter contents, and an empty result disables
	 * pull-to-refresh and shows the empty page. A failure clears the list and shows the empty page
	 * when its code is Integer.MIN_VALUE or the network is connected; only a failure while offline
	 * shows the error page with the message.
	 */
	private void onRefreshResult(LiveDataResult result)
	{
		onDataLoaded();
		if (result == null)
		{
			return;
		}
		if (result.isSuccess())
		{
			List<CommunityPost> data = (List<CommunityPost>) result.getData();
			viewModel.ifShowCircleJc(data);
			for (int i = 0, count = data.size(); i < count; i++)
			{
				int viewType = 2;
				data.get(i).setItemViewType(viewType);
			}
			hotAdapter.replaceData(data);
			boolean isEnabled = hotAdapter.getData() != null && hotAdapter.getData().size() > 0;
			setRefreshEnabled(isEnabled);
			if (!isEnabled)
			{
				showPageEmpty();
			}
		}
		else
		{
			if (result.getCode() == Integer.MIN_VALUE)
			{
				hotAdapter.setNewData(new ArrayList<>());
				setRefreshEnabled(false);
				showPageEmpty();
			}
			else
			{
				if (NetWorkUtils.isNetworkConnected(AppContext.getContext()))
				{
					hotAdapter.setNewData(new ArrayList<>());
					setRefreshEnabled(false);
					showPageEmpty();
				}
				else
				{
					showPageError(result.getMessage());
				}
			}
		}
	}

	/**
	 * Success with null or no posts changes nothing. Otherwise the tagged posts are appended to
	 * the adapter's list, or become the list when it is null. Of the failures, only code
	 * Integer.MAX_VALUE acts, and it ends load-more.
	 */
	private void onLoadMoreResult(LiveDataResult result)
	{
		onDataLoaded();
		if (result == null)
		{
			return;
		}
		if (result.isSuccess())
		{
			List<CommunityPost> data = (List<CommunityPost>) result.getData();
			if (data == null || data.size() <= 0)
			{
				return;
			}
			viewModel.ifShowCircleJc(data);
			for (int i = 0, count = data.size(); i < count; i++)
			{
				int viewType = 2;
				data.get(i).setItemViewType(viewType);
			}

			if (hotAdapter.getData() == null)
			{
				hotAdapter.replaceData(data);
			}
			else
			{
				hotAdapter.getData().addAll(data);
				hotAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			if (result.getCode() == Integer.MAX_VALUE)
			{
				finishLoadMore();
			}
		}
	}
}
