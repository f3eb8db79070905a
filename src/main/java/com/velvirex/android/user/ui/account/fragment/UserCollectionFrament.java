/*
 * Loads one paged list of the user's collected, browsed or micro video items and shows it in a
 * refreshable list. load picks one of five view model requests by type and records the requested
 * page in pageNum and in the adapter. Each LiveData observed in bindEvent passes its answer
 * through PageObserver to onPage or onPageError, which read pageNum to decide whether to replace
 * or append. onPage stamps each record with type as its item type and inserts date rows, carrying
 * lastDay across pages. Tapping a row calls removeFavorite and removeRow, which also drops a date
 * row left empty.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.user.R;
import com.velvirex.android.user.entity.CollectionNews;
import com.velvirex.android.user.entity.CollectionNewsList;
import com.velvirex.android.user.entity.CommunityPost;
import com.velvirex.android.user.entity.CommunityPostList;
import com.velvirex.android.user.entity.ObriBex;
import com.velvirex.android.user.entity.ObriBexList;
import com.velvirex.android.user.ui.account.activity.vm.CollectionVM;
import com.velvirex.android.user.ui.account.adapter.CollectionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 我的收藏/我的浏览 的一页
 * <p>
 * type 1 收藏的头条, 2 收藏的贴子, 3 微视频, 4 浏览过的头条, 5 浏览过的贴子. Each record is shown with
 * the type as its item type; news and post rows are grouped under a date row (item type 0) per
 * day. Tapping tbf on a collected row (types 1 and 2) removes it from the collection.
 */
public class UserCollectionFrament extends BaseRefreshFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;

    private CollectionVM viewModel;
    private CollectionAdapter adapter;

    /**
     * Read in getIntentData, this picks the layout manager, the request in load and each record's
     * item type.
     */
    private int type = 1;
    private long userId;
    /**
     * This is the page last asked for. It is set in load before the answer arrives, so onPage and
     * onPageError know whether the answer belongs to page 1.
     */
    private int pageNum = 1;
    /**
     * The day ("yyyy-MM-dd") of the last date row shown, so a next page continues the same day
     * without a second date row.
     */
    private String lastDay;

    /**
     * The arguments are read back in getIntentData under these same keys.
     */
    public static UserCollectionFrament newInstance(int type, long userId) {
        UserCollectionFrament fragment = new UserCollectionFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
            // A missing userId becomes 0.
            userId = getArguments().getLong("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        // The plain list page: placeholder r5, refresh layout tdu, list tde.
        return R.layout.eq3;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * CollectionVM takes the owner and the child fragment manager, so it is built by a factory; the
     * provider still clears its requests when this page goes away.
     */
    @Override
    public void initVM() {
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new CollectionVM(requireActivity().getApplication(), UserCollectionFrament.this, getChildFragmentManager());
            }
        }).get(CollectionVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.tdu);
        recyclerView = (RecyclerView) findViewById(R.id.tde);

        adapter = new CollectionAdapter(new ArrayList<>(), requireActivity());
        // The adapter keeps the same pageSize that onPage compares each page's count with.
        adapter.pageSize = viewModel.pageSize;
        // Micro videos are half-screen-wide covers, two to a row.
        if (type == 3) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);

        initRefreshLayout();
        setRefreshEnabled(true);
        // Load more starts off. onPage turns it on only after a page of at least pageSize records,
        // so an empty or short first list never asks for page 2.
        setLoadMoreEnabled(false);
    }

    @Override
    protected void bindEvent() {
        // All five page LiveData get the same handling; each observer only says how to pull the
        // records out of its response type.
        viewModel.favoriteNews.observe(this, new PageObserver<CollectionNews>() {
            @Override
            List<? extends MultiItemEntity> records(CollectionNews data) {
                return data.getRecords();
            }
        });
        viewModel.footprintNews.observe(this, new PageObserver<CollectionNews>() {
            @Override
            List<? extends MultiItemEntity> records(CollectionNews data) {
                return data.getRecords();
            }
        });
        viewModel.favoritePosts.observe(this, new PageObserver<CommunityPost>() {
            @Override
            List<? extends MultiItemEntity> records(CommunityPost data) {
                return data.getRecords();
            }
        });
        viewModel.spacePosts.observe(this, new PageObserver<CommunityPost>() {
            @Override
            List<? extends MultiItemEntity> records(CommunityPost data) {
                return data.getRecords();
            }
        });
        viewModel.personalVideos.observe(this, new PageObserver<ObriBex>() {
            @Override
            List<? extends MultiItemEntity> records(ObriBex data) {
                return data.getRecords();
            }
        });

        // The row is removed locally at once, without waiting for the server result of
        // removeFavorite, and the lambda returns the item type unchanged.
        adapter.onItemClickListener = (id, itemType) -> {
            viewModel.removeFavorite(id, itemType);
            removeRow(id);
            return itemType;
        };

        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(android.view.View v) {
                // A retry starts over from page 1 and shows the loading page again.
                showPageLoading();
                load(1);
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        load(1);
    }

    @Override
    protected void onRefresh() {
        load(1);
    }

    @Override
    protected void onLoadMore() {
        // Asks for the page after the last one requested, whether or not that one succeeded.
        load(pageNum + 1);
    }

    private void load(int page) {
        Long id = userId;
        switch (type) {
            case 1:
                viewModel.loadFavoriteNews(page, id);
                break;
            case 2:
                viewModel.loadSpaceFavorites(page, id);
                break;
            case 3:
                viewModel.loadPersonalVideos(page, id);
                break;
            case 4:
                viewModel.loadFootprints(page, id);
                break;
            // Type 5, and any value outside 1 to 4, loads space posts.
            default:
                viewModel.loadSpacePosts(page, id);
                break;
        }
        // Set before the response comes back; onPageError rolls it back when a later page fails.
        pageNum = page;
        adapter.pageNum = page;
    }

    /**
     * One page arrived: page 1 replaces the list, later pages are appended. A page shorter than
     * pageSize is the last one.
     */
    private void onPage(List<? extends MultiItemEntity> records) {
        hidePageLoading();
        finishRefresh();
        List<MultiItemEntity> rows = new ArrayList<>();
        // A first page forgets the previous day, so its first dated record always gets a date row.
        if (pageNum == 1) {
            lastDay = null;
        }
        // A null record list counts as an empty page.
        int count = records == null ? 0 : records.size();
        for (int i = 0; i < count; i++) {
            MultiItemEntity record = records.get(i);
            String day = null;
            if (record instanceof CollectionNewsList) {
                CollectionNewsList news = (CollectionNewsList) record;
                news.setItemType(type);
                // For example, a 19-character timestamp becomes its first 10 characters by dayOf.
                // A date row goes in only when that day differs from the day of the previous dated
                // row.
                day = dayOf(TextUtils.isEmpty(news.getFootprintDate()) ? news.getCreatedDate() : news.getFootprintDate());
                if (!TextUtils.equals(day, lastDay)) {
                    rows.add(CollectionNewsList.dateHeader(day));
                }
            } else if (record instanceof CommunityPostList) {
                CommunityPostList post = (CommunityPostList) record;
                post.setItemType(type);
                day = dayOf(post.getCreatedDate());
                if (!TextUtils.equals(day, lastDay)) {
                    rows.add(CommunityPostList.dateHeader(day));
                }
            } else if (record instanceof ObriBexList) {
                ((ObriBexList) record).setItemType(type);
            }
            // Micro videos leave day null, so lastDay is kept. For example, records on days A, A,
            // B give rows headerA, A, A, headerB, B, and a next page starting on B adds no second
            // headerB.
            if (day != null) {
                lastDay = day;
            }
            rows.add(record);
        }
        if (pageNum == 1) {
            adapter.setNewData(rows);
            // An empty first page shows the empty placeholder with string wn instead of a blank
            // list.
            if (rows.isEmpty()) {
                showPageEmpty(AppUtils.getString(R.string.wn));
            }
        } else {
            adapter.addData(rows);
        }
        // With a pageSize of 10, a page of 7 records turns load more off and a page of 10 leaves
        // it on.
        setLoadMoreEnabled(count >= viewModel.pageSize);
    }

    private void onPageError(String msg) {
        hidePageLoading();
        finishRefresh();
        // A failed first page clears the list and shows the error page, whose retry listener loads
        // page 1 again.
        if (pageNum == 1) {
            adapter.setNewData(new ArrayList<>());
            showPageError(msg);
        } else {
            // The failed page is asked for again on the next pull.
            pageNum--;
            adapter.pageNum = pageNum;
        }
    }

    /**
     * Takes the row out of the list, and its date row too when no other row of that day is left.
     */
    private void removeRow(String id) {
        List<MultiItemEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity item = data.get(i);
            // Date rows are skipped so they can never match an id.
            if (item.getItemType() == 0) {
                continue;
            }
            // Only news and post rows yield an id here.
            String itemId = item instanceof CollectionNewsList ? ((CollectionNewsList) item).getId()
                    : item instanceof CommunityPostList ? ((CommunityPostList) item).getId() : null;
            if (!TextUtils.equals(id, itemId)) {
                continue;
            }
            // After remove(i), the list read through data has shifted up by one: i - 1 is the row
            // above the removed one, and i is now the row that was below it.
            adapter.remove(i);
            boolean headerAbove = i > 0 && data.get(i - 1).getItemType() == 0;
            boolean rowBelow = i < data.size() && data.get(i).getItemType() != 0;
            // For example, in headerX, x, headerY, removing x also drops headerX. In headerX, x1,
            // x2, removing x1 keeps headerX.
            if (headerAbove && !rowBelow) {
                adapter.remove(i - 1);
            }
            break;
        }
        // When the last row goes, the empty placeholder replaces the list.
        if (data.isEmpty()) {
            showPageEmpty(AppUtils.getString(R.string.wn));
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd"; shorter values are kept whole.
     */
    private static String dayOf(String date) {
        // A null date gives an empty day, so consecutive undated records share one date row.
        if (date == null) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * Hands a page's records to onPage, or its error to onPageError.
     */
    private abstract class PageObserver<T> extends LiveDataObserver<T> {
        abstract List<? extends MultiItemEntity> records(T data);

        @Override
        public void onSuccess(T data) {
            // A null response becomes null records, which onPage treats as an empty page.
            onPage(data == null ? null : records(data));
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            onPageError(errorMsg);
        }
    }
}
