/*
 * Shared base for basketball score lists, with getSportType fixed at 2 and subclasses supplying
 * getFilterType. initView loads the stored filter config for that sport and filter type, publishes
 * it, starts a load and selects filter mode 1 (all), 2 (hot/other) or 3 (search). Tab changes and
 * league-config events rewrite the config and repeat that load. observeEvent subscribes to
 * LiveEventBus channels for settings, follows, item changes, status ticks, refresh requests and
 * pushed scores. Two of the forever-observers and dataRefreshObserver are removed again in
 * onDestroyView. Status ticks edit the visible beans on a worker thread and notify only the
 * changed positions.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.api.data.NotifyItemChangedEvent;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.MatchItem;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.api.UpdateDataCallback;
import com.velvirex.android.common.im.entity.PsScoreBasketball;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.common.event.AttentionMatchsEvent;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;
import com.velvirex.android.ltty.data.MatchEventFilterLeagueConfig;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragment;
import com.velvirex.android.ltty.ui.p.ui.FilterHandlerHelper;
import com.velvirex.android.ltty.ui.p.ui.MatchStateUpdateHelper;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty.util.ScoreTabUtil;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.manager.MatchListManager;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBasketballFragment extends BaseScoreListFragment {

	/**
	 * Created at the end of initView, after super.initView, so it wraps a real adapter;
	 * itemChangedObserver uses it for status changes.
	 */
	private MatchStateUpdateHelper stateHelper;
	/**
	 * Reassigned by getFilterConfig, createRequestParams and onLeagueConfigChanged, so it always
	 * holds the most recently loaded or received config.
	 */
	protected MatchFilterConfig filterConfig;
	/**
	 * Created lazily on first request and kept hidden (GONE); later calls return the same
	 * instance.
	 */
	private FilterHeaderView filterHeaderView2;

	//Whether the fragment is currently resumed
	protected boolean isResumed2 = false; 

	/**
	 * Held in a field because it is registered with observeForever, which is not tied to the
	 * lifecycle, so onDestroyView needs the reference to remove it.
	 */
	private Observer<Boolean> dataRefreshObserver;


	@Override
	protected void onTabChanged(int tabType) {
		// Does nothing until initView has created filterConfig.
		if (filterConfig == null) {
			return;
		}

		if (tabType == MatchEnum.ALL_BASKETBALL.code) {
			filterConfig.isAll = true;
			filterConfig.id = 0;
			filterConfig.name = "篮球-全部";
		} else if (tabType == MatchEnum.HOT_BASKETBALL.code) {
			filterConfig.isAll = false;
			filterConfig.id = 10;
			filterConfig.name = "篮球-热门";
		}
		else if (tabType == MatchEnum.SEARCH.code) {
			filterConfig.isAll = false;
			filterConfig.id = 21;
			filterConfig.name = "篮球-"+ StringChartConstant.SEARCH_TEXT;
		}

		// Tab codes other than the three handled keep their previous isAll, id and name, but the
		// tab and league lists are still cleared and the config is saved with saveType 1.
		filterConfig.tabIdList = null;
		filterConfig.leagueIdList = null;
		filterConfig.saveType = 1;
		MatchFilterConstants.saveFilter(getSportType(), getFilterType(), filterConfig);

		// 1: all, 2: hot, 3: search
		if (filterConfig.isAll) {
			// For example, the hot tab sets id 10 with isAll false; 10 is not 21, so mode 2 is
			// chosen.
			onFilterTypeChanged(1);
		} else if (filterConfig.getId() == 21) { //搜索
			onFilterTypeChanged(3);
		} else {
			onFilterTypeChanged(2);
		}

		//切页面时显示loading
		showPageLoading();
		loadData(RefreshType.FILTER_LOADING);
		// The stored value is a JSON map, and a missing or unparsable-to-null value starts an
		// empty map; the name goes under key "2", the same value getSportType returns.
		Map<String, Object> map = (Map<String, Object>) JSON.parse(SpUtil.getString("KEY_SCORE_FILTER"));
		if (map == null) {
			map = new HashMap<>();
		}
		map.put(String.valueOf(2), filterConfig.name);
		SpUtil.putString("KEY_SCORE_FILTER", JSON.toJSONString(map));
	}


	@Override
	protected void initView() {
		super.initView();
		filterConfig = createFilterConfig();

		// The config is published together with the current time before the load starts.
		MatchHomeDataManager.getInstance().setFilterConfig(filterConfig,System.currentTimeMillis());
		loadData(RefreshType.FILTER_LOADING);
		if (filterConfig != null) {
			Log.d("matchFilterConfig", JSON.toJSONString(filterConfig));
		} else {
			Log.d("matchFilterConfig", "null");
		}
		// A null config falls through to mode 1, the same as an "all" config.
		if (filterConfig != null && !filterConfig.isAll) {
			if (filterConfig.getId() == 21) {
				// 搜索
				onFilterTypeChanged(3);
			} else {
				onFilterTypeChanged(2);
			}
		} else {
			onFilterTypeChanged(1);
		}


		stateHelper = new MatchStateUpdateHelper(getAdapter());
	}

	@Override
	protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
		// The adapter is given the tab index and the fragment's own data list.
		return new ScoreBasketballAdapter(tabIndex, getDataList());
	}

	@Override
	protected void onSortModeChanged(int finalSortMode) {
		// The manager's pendingRefresh flag is true only for sort mode 4; the adapter then rebinds
		// every row.
		MatchListManager.getInstance().pendingRefresh = finalSortMode == 4;
		if (getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	@CallSuper
	protected void observeEvent() {
		super.observeEvent();
		// Observers registered with observe(this, ...) are removed by the lifecycle, while the
		// observeForever ones below must be removed by hand in onDestroyView.
		LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, leagueFilterObserver);
		LiveEventBus.get("key_setting_event_basketball", MatchSettingEvent.class).observe(this, settingObserver);

		LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attentionObserver);

		LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(itemChangedObserver);

		//比分，状态变化
		LiveEventBus.get("KEY_REFRESH_BASKETBALL_LIST_TIME", PsStatus.class).observe(this, statusObserver);

		LiveEventBus
				.get("KEY_DataRefresh", Boolean.class)
				.observeForever(
						dataRefreshObserver = new Observer<Boolean>() {
							@Override
							public void onChanged(Boolean aBoolean) {
								// Runs only while resumed and while the list exists: it scrolls to
								// the top when the list is not already there, then starts a
								// pull-to-refresh; any exception is printed and swallowed.
								if(isResumed2 && getRecyclerView()!=null ){
									try{
										if (getRecyclerView().canScrollVertically(-1)) {
											getRecyclerView().scrollToPosition(0);
										}
										getRefreshLayout().autoRefresh();
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}
						});

		LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, this::onFootballSettingChanged);

		//监听推送的比分
		LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASKETBALL", PsScoreBasketball.class).observe(this, new Observer<PsScoreBasketball>() {
			@Override
			public void onChanged(PsScoreBasketball psScoreBasketball) {

				// expiryCache holds match ids that were already shown, so a second push for the
				// same match is dropped while its id is still cached.
				if (ScoreAnimationHelper.expiryCache.containsKey("" + psScoreBasketball.getMatchId())) {
					return;
				}
				ScoreAnimationHelper.expiryCache.put("" + psScoreBasketball.getMatchId(), "");
				// Checks whether the pushed match is in the followed list for sport type 2;
				// canShow then decides from that whether a popup may appear.
				List<MatchItem> cItmes = MatchListManager.getInstance().getCollectionList(2);
				boolean isAttention = false;
				for (MatchItem i : cItmes) {
					if (i.getMatchId().equals(String.valueOf(psScoreBasketball.getMatchId()))) {
						isAttention = true;
					}
				}
				if (!ScoreAnimationHelper.canShow(psScoreBasketball.getMatchId(), 2, isAttention, getActivity())) {
					return;
				}
				if (scoreAnimationHelper == null) {
					scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
				}

				final View v = getActivity().getLayoutInflater().inflate(R.layout.layout_score_push, null);
				View iv = v.findViewById(R.id.iv_score_push_bg);
				iv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.bg_basketball_score_push));
				((TextView) v.findViewById(R.id.tv_chapter)).setText(psScoreBasketball.basketBallChapter + "");
				scoreAnimationHelper.bindScoreViewWithLogos(psScoreBasketball.pushScore, v);

				// The popup closes itself after 5000 ms and removes its match from matchScores;
				// the close button does the same thing earlier.
				AppUtils.postOnMainThreadDelayed(() -> {
					scoreAnimationHelper.dismissView(v);
					scoreAnimationHelper.matchScores.remove(Integer.valueOf(psScoreBasketball.pushScore.getMatchId()));
				}, 5000L);

				scoreAnimationHelper.pushAnimatedView(v);

				v.findViewById(R.id.layout_score_push_content).setOnClickListener(new OnSingleClickListener() {
					@Override
					public void onSingleClick(View v) {
						// Tapping the popup body opens the match screen for this match with sport
						// type 2.
						RouterIntent.startMatchActivity(getContext(), psScoreBasketball.matchId, 2);
					}
				});
				v.findViewById(R.id.iv_score_push_close).setOnClickListener(new OnSingleClickListener() {
					@Override
					public void onSingleClick(View v1) {
						scoreAnimationHelper.dismissView(v);
						scoreAnimationHelper.matchScores.remove(Integer.valueOf(psScoreBasketball.pushScore.getMatchId()));
					}
				});

			}
		});
	}

	@Override
	public void onDestroyView() {
		// Only observers registered with observeForever are removed here, and this must happen
		// before super.onDestroyView.
		LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attentionObserver);
		LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(itemChangedObserver);
		if (dataRefreshObserver != null) {
			LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
		}
		super.onDestroyView();
	}

	@Override
	public FilterHeaderView createFilterHeader() {
		if (filterHeaderView2 == null) {
			filterHeaderView2 = new FilterHeaderView(getContext());
			filterHeaderView2.init();
			filterHeaderView2.setVisibility(View.GONE);
		}
		return filterHeaderView2;
	}

	@Override
	protected void processClick(View view) {
	}

	@Override
	protected Map<String, Object> createRequestParams() {
		// Reloads filterConfig from storage for each request; league parameters are added only
		// when needLeagueFilter is set.
		Map<String, Object> map = ScoreListUtil.buildRequestParams(this, filterConfig = getFilterConfig());
		if(needLeagueFilter){
			ScoreTabUtil.INSTANCE.addBasketballLeagueParams(map);
        }
		return map;
	}

	@Override
	public int getSportType() {
		return 2;
	}

	@Override
	public int getDefaultIndex() {
		// The default index is 1 when the basketball score setting is enabled, and 2 otherwise.
		return Constants.ScoreBasketballSet.Companion.getEnabled() ? 1 : 2;
	}

	@Override
	public int getFilterType() {
		// Subclasses override this; the value selects which stored filter config is loaded and
		// saved.
		return 0;
	}

	private void onBasketSettingChanged(MatchSettingEvent event) {
		// Events for other sports are ignored. A sort change reloads data without a loading view,
		// while rank or language changes only rebind the rows already shown.
		if (event == null || event.getSportType() != getSportType())
			return;
		switch (event.getKey()) {
			case "b_matchSort_basket":
				refreshData(RefreshType.NO_LOADING);
				break;

			case "b_matchRankShow_basket":
			case "b_language_basket":
				getAdapter().notifyDataSetChanged();
				break;
		}
	}

	private void onFootballSettingChanged(MatchSettingEvent event) {
		// An odds-company change needs new data from the server, while an index-type change only
		// needs the rows rebound.
		switch (event.getKey()) {
			case "f_odd_company_id":
				refreshData(RefreshType.NO_LOADING);
				break;
			case "f_index_type":
				getAdapter().notifyDataSetChanged();
				break;
		}
	}

	Observer<MatchSettingEvent> settingObserver = event -> onBasketSettingChanged(event);
	Observer<AttentionMatchsEvent> attentionObserver = new Observer<AttentionMatchsEvent>() {
		@Override
		public void onChanged(AttentionMatchsEvent event) {
			// Updates only while this tab is not the visible one: every score row gets focus 1 if
			// its id is in event.matchIds and 0 otherwise, then all rows are rebound.
			if (event == null || event.sportType != getSportType())
				return;
			if (isCurrentTabVisible()) {
				return;
			}
			BaseQuickAdapter adapter = getAdapter();
			if (adapter == null) {
				return;
			}
			List<MultiItemEntity> data = adapter.getData();
			if (data == null) {
				return;
			}
			for (MultiItemEntity entity : data) {
				if (entity instanceof MatchScheduleScoreBean) {
					MatchScheduleScoreBean matchScoreBean = (MatchScheduleScoreBean) entity;
					matchScoreBean.getMatch().focus = event.matchIds.contains(matchScoreBean.getMatch().matchId) ? 1 : 0;
				}
			}
			adapter.notifyDataSetChanged();
		}
	};

	private MatchFilterConfig createFilterConfig() {
		// Looks up or creates the stored config keyed by sport type and filter type.
		return MatchFilterConstants.getOrCreateFilter(getSportType(), getFilterType());
	}

	public MatchFilterConfig getFilterConfig() {
		// Has a side effect: besides returning the config, it also replaces the filterConfig
		// field.
		return filterConfig = createFilterConfig();
	}

	protected int getListType() {
		return tabIndex;
	}

	Observer<NotifyItemChangedEvent> itemChangedObserver = new Observer<NotifyItemChangedEvent>() {
		@Override
		public void onChanged(NotifyItemChangedEvent event) {
			if (event == null || event.getSportType() != getSportType())
				return;
			// notifyMatchChanged locates the row for the event and calls onUpdate with the bean
			// and its position; the bean's match is replaced by the event's item, and stateHelper
			// is told when the status changed.
			notifyMatchChanged(getDataList(), event, new UpdateDataCallback<MatchScheduleScoreBean, NotifyItemChangedEvent>() {
				@Override
				public void onUpdate(MatchScheduleScoreBean data, NotifyItemChangedEvent changedEvent, int position) {
					MatchScheduleListItemBean item = event.getMatchListItemBean();
					try {
						data.match = item;

						if (event.isStatus()) {
							stateHelper.changeMatchStatus(position, item.getStatus());
						}
						Logan.log("=======>>>>> 比分变化 " + ConstantStatusCode.getBallNameBySportType(getSportType()) + "  角标：" + position + "   " + item.hostTeamScore + " " + item.guestTeamScore);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});


		}
	};

	Observer<PsStatus> statusObserver = new Observer<PsStatus>() {

		@Override
		public void onChanged(PsStatus PsStatus) {
			if (PsStatus == null) {
				return;
			}

			// Ticks are dropped unless the fragment is resumed and the list has rows.
			if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
				return;
			}
			if (ListUtil.isEmpty(getDataList())) {
				return;
			}

			// Only the visible range of the list is updated
			final int startPos;
			// The range starts one row above the first visible row and ends at the last visible
			// row, clamped to size - 1. Example: first 5, last 12 and size 10 give rows 4 to 9.
			if (firstVisiblePosition > 0) {
				startPos = firstVisiblePosition - 1;
			} else {
				startPos = 0;
			}

			final int lastSee;
			if (getDataList().size() > lastVisiblePosition) {
				lastSee = lastVisiblePosition;
			} else {
				lastSee = getDataList().size() - 1;
			}


			// The worker walks a copy of the list, so UI-side list changes cannot shift its
			// indices; the beans themselves are shared, so the status, time and code edits show up
			// in the adapter's rows.
			List<MultiItemEntity> dataList = new ArrayList<>(getDataList());
			// The beans are changed on the worker thread, and only their indices return to the UI
			// thread. Each index is notified with changeTimePayload as the payload.
			RxJavaUtils.executeTask(new RxAsyncTask<List<MultiItemEntity>, List<Integer>>(dataList) {
				@Override
				public List<Integer> doInThread(List<MultiItemEntity> list) {
					List<Integer> changedPositions = new ArrayList<>();
					for (int i = startPos; i <= lastSee; i++) {
						MultiItemEntity entity = list.get(i);
						if (entity instanceof MatchScheduleScoreBean) {
							MatchScheduleScoreBean bean = (MatchScheduleScoreBean) entity;
							if (bean.match != null && PsStatus.getMatchId() == bean.match.matchId) {
								try {
									bean.match.status = PsStatus.getStatus();
									bean.match.timePlayed = PsStatus.getTimePlayed();
									bean.match.statusCode = PsStatus.getStatusCode();
									changedPositions.add(i);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					return changedPositions;
				}

				@Override
				public void doInUIThread(List<Integer> response) {
					if (getAdapter() != null) {
						for (Integer integer : response) {
							// The payload lets the adapter rebind only the time and status parts
							// of each changed row.
							getAdapter().notifyItemChanged(integer, ScoreBasketballAdapter.changeTimePayload);
						}
					}
				}
			});


		}
	};

	ScoreAnimationHelper scoreAnimationHelper = null;

	protected FilterHandlerHelper filterHandlerHelper = new FilterHandlerHelper();


	/**
	 * The event is applied only when its status key matches this list's tab key and this tab is
	 * not the visible one; otherwise only the "going" tab reloads.
	 */
	@Override
	public void onLeagueConfigChanged(MatchEventFilterLeagueConfig event, boolean needRefreshSortMode) {
		super.onLeagueConfigChanged(event, needRefreshSortMode);
		if (getSportType() != event.getSportType()) {
			return;
		}

		String mSecondTab = ScoreListUtil.getTabKey(getListType());
		String responseSecondTab = ScoreListUtil.getStatusKey(event.getMacthFilterConfig().getStatus());
		if (mSecondTab.equals(responseSecondTab) && !isCurrentTabVisible()) {

			filterConfig = event.getMacthFilterConfig();

			// Only filter types 0 and 2 publish the new config to MatchHomeDataManager.
			if (getFilterType() == 0 || 2 == getFilterType()) {
				MatchHomeDataManager.getInstance().setFilterConfig(filterConfig, System.currentTimeMillis());
			}
			loadData(RefreshType.FILTER_LOADING);

			if (filterConfig.isAll) {
				onFilterTypeChanged(1);
			} else if (filterConfig.getId() == 21) {
				onFilterTypeChanged(3);
			} else if (filterConfig.getId() == 10) {
				// Unlike onTabChanged, only id 10 maps to mode 2 here, and any other non-search id
				// maps to mode 1.
				onFilterTypeChanged(2);
			} else {
				onFilterTypeChanged(1);
			}

		}
		else {
			if ("going".equals(mSecondTab)) {
				loadData(RefreshType.FILTER_LOADING);
			}

		}
	}


}
