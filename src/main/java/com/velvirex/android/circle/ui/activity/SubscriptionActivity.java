/*
 * Screen for choosing a circle to follow. It is started for a result, loads hot circles through
 * CircleSelectVM, shows them in CircleSelectAdapter, and on a tap returns the circle's id, name
 * and icon with RESULT_OK. The first load, pull-to-refresh and the error-page retry all call
 * getCircleSelectList. One observer on circleList ends the refresh and shows the list, an empty
 * page or an error page.
 */
package com.velvirex.android.circle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;
import com.velvirex.android.circle.model.presenter.CircleSelectVM;
import com.velvirex.android.circle.ui.adapter.CircleSelectAdapter;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 关注圈子去选择
 */
public class SubscriptionActivity extends BaseRefreshActivity
{
	private SmartRefreshLayout    refreshLayout;
	private PlaceholderView       placeholderView;
	private CommonTitleBar        titleBar;
	private CircleSelectAdapter   adapter;
	/**
	 * circleItems is only the adapter's initial list; later results go in through setNewData.
	 */
	private List<CircleHotItemBean> circleItems = new ArrayList<>();
	private CircleSelectVM        viewModel;

	/**
	 * The caller receives the chosen circle in its onActivityResult under requestCode.
	 */
	public static void start(Activity context, int requestCode)
	{
		Intent intent = new Intent(context, SubscriptionActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.bl;
	}

	@Override
	protected void initView()
	{
		titleBar = findViewById(R.id.rm);
		placeholderView = findViewById(R.id.r5);
		refreshLayout = findViewById(R.id.r8);
		RecyclerView recyclerView = findViewById(R.id.rnd);
		initRefreshLayout();
		// Pull-to-refresh is on and load-more is off, because the whole list arrives in one
		// request without paging.
		setRefreshEnabled(true);
		setLoadMoreEnabled(false);
		setRetryListener();
		placeholderView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
		adapter = new CircleSelectAdapter(circleItems);
		recyclerView.setAdapter(adapter);
	}

	private void setRetryListener()
	{
		placeholderView.setPageErrorRetryListener(this::retryLoad);
	}

	@Override
	protected void initData()
	{
		showPageLoading();
		viewModel.getCircleSelectList();
	}

	@Override
	protected void initVM()
	{
		super.initVM();
		viewModel = getViewModel(CircleSelectVM.class);
	}

	@Override
	public PlaceholderView getPlaceholderView()
	{
		return placeholderView;
	}

	@Override
	public SmartRefreshLayout getRefreshLayout()
	{
		return refreshLayout;
	}

	@Override
	public CommonTitleBar getCommonTitleBar()
	{
		return titleBar;
	}

	@Override
	protected void onRefresh()
	{
		viewModel.getCircleSelectList();
	}

	@Override
	protected void bindEvent()
	{
		titleBar.setListener(this::onTitleBarClick);
		adapter.setOnItemClickListener(this::onItemClick);
		viewModel.circleList.observe(this, new LiveDataObserver<List<CircleHotItemBean>>()
		{
			@Override
			public void onError(int errorCode, String msg)
			{
				refreshLayout.finishRefresh();
				showPageError(msg);
			}

			@Override
			public void onSuccess(List<CircleHotItemBean> item)
			{
				refreshLayout.finishRefresh();
				// A null or empty list shows the empty page with string k6, and the adapter keeps
				// the rows it already had.
				if (item == null || item.isEmpty())
				{
					showPageEmpty(getString(R.string.k6));
				}
				else
				{
					hidePageLoading();
					// Unless the config allows all circles, circles whose non-empty name contains
					// the hidden keyword are removed in place before the list reaches the adapter;
					// null entries and blank names are kept. If every circle is removed, the
					// adapter gets an empty list and no empty page is shown. Exceptions are
					// printed and the partly filtered list is still used.
					if (!IndexCommunityConfig.isShowAllCircles())
					{
						//按配置移除名称含指定关键字的圈子
						try
						{
							Iterator<CircleHotItemBean> iterator = item.iterator();
							while (iterator.hasNext())
							{
								CircleHotItemBean circleHotItemBean = iterator.next();
								if (circleHotItemBean != null && !TextUtils.isEmpty(circleHotItemBean.circleName))
								{

									if (circleHotItemBean.circleName.contains(StringChartConstant.getHiddenCircleKeyword()))
									{
										iterator.remove();
									}
								}
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					adapter.setNewData(item);
				}
			}
		});
	}

	@Override
	protected void processClick(View v)
	{

	}

	private void onTitleBarClick(View v, int id, String title)
	{
		// Title bar id 2 closes the screen; any other id is ignored.
		if (id == 2)
		{
			finish();
		}
	}

	/**
	 * Reads the tapped item from the adapter's current, filtered data, so the position matches the
	 * row shown, and returns it under "circleId", "circleName" and "circleLogo".
	 */
	private void onItemClick(BaseQuickAdapter adapter1, View view, int position)
	{
		CircleHotItemBean item = adapter.getData().get(position);
		Intent            intent = new Intent();
		intent.putExtra("circleId", item.id);
		intent.putExtra("circleName", item.circleName);
		intent.putExtra("circleLogo", item.icon);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Retry shows the loader again and repeats the same request.
	 */
	private void retryLoad(View v)
	{
		showPageLoading();
		viewModel.getCircleSelectList();
	}
}
