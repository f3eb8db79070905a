/*
 * Shows the match search results page. A sticky LiveEventBus channel delivers a HotSearch keyword,
 * and a non-empty name switches the placeholder to loading and starts MatchSearchVM.search. Its
 * searchResult LiveData then either fills the result adapter or shows the empty placeholder, and
 * in every outcome rewrites the count text. Tapping a result launches a detail screen built from
 * the item's sport, tournament and season ids. bindEvent dereferences placeholderView,
 * resultAdapter and viewModel, so initView and initVM must already have run when it is called.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.baselib.api.data.MatchSearch;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.adapter.MatchSearchResultAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchSearchVM;

import java.util.List;

public class MatchSearchFragment extends BaseRefreshFragment {
    private PlaceholderView placeholderView;
    private TextView countView;
    private RecyclerView resultList;

    private MatchSearchVM viewModel;
    private MatchSearchResultAdapter resultAdapter;

    public static MatchSearchFragment newInstance() {
        return new MatchSearchFragment();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enf;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchSearchVM.class);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
            }
        });

        // observeSticky also delivers the last value posted before this fragment subscribed, so a
        // keyword picked on the history screen before this page existed still triggers a search;
        // null events and blank names are ignored.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observeSticky(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch hotSearch) {
                if (null != hotSearch && !TextUtils.isEmpty(hotSearch.getName())) {
                    showPageLoading();
                    viewModel.search(hotSearch.getName());
                }
            }
        });

        viewModel.searchResult.observe(this, new Observer<LiveDataResult<List<MatchSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchSearch>> listLiveDataResult) {
                hidePageLoading();

                if (listLiveDataResult.isSuccess()) {
                    // A successful result with null or empty data is handled like a failure, with
                    // an empty page and a zero count, differing only in image and message.
                    if (null == listLiveDataResult.getData() || listLiveDataResult.getData().isEmpty()) {
                        placeholderView.setEmptyImage(R.drawable.ec8);
                        showPageEmpty("换个关键词试试");
                        countView.setText(buildCountText(0));
                    } else {
                        resultAdapter.setNewData(listLiveDataResult.getData());
                        // The count comes from the adapter after setNewData replaced its data;
                        // three results read as the number 3 in the theme color followed by the
                        // fixed suffix.
                        countView.setText(buildCountText(resultAdapter.getItemCount()));
                    }
                } else {
                    // On failure the result's own message is shown, with a different empty image
                    // than the no-results case.
                    placeholderView.setEmptyImage(R.drawable.ebb);
                    showPageEmpty(listLiveDataResult.getMessage());
                    countView.setText(buildCountText(0));
                }

            }
        });

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MatchSearch item = (MatchSearch) adapter.getItem(position);
                // Items without a sport id are skipped; the id string goes through
                // StringParser.parseInt with 1 as its second argument, while tournament and season
                // ids are passed unchanged.
                if (null != item && !TextUtils.isEmpty(item.getSportId())) {
                    ActivityLauncher.launchLiveSeActivity(getActivity(),
                            new MatchLibDetailParams(StringParser.parseInt(item.getSportId(), 1), item.getTournamentId(), item.getSeasonId())
                    );
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.r5);
        placeholderView.setPadding(0, 0, 0, ViewUtils.toBottomPadding((int) getResources().getDimension(R.dimen.dp_72)));

        countView = findView(R.id.enz);

        resultList = findView(R.id.xc);
        resultAdapter = new MatchSearchResultAdapter();
        resultList.setAdapter(resultAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the count label as the number, colored with the skin's current theme color, followed
     * by a fixed unit suffix; the color is read on each call.
     */
    private SpannableStringBuilder buildCountText(int content) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(TextTinter.tint(content + "", SkinCompatResources.getInstance().getColor(R.color.color_theme_color))).append("条");
        return sb;
    }
}
