/*
 * Shows the member's task page: undone tasks split into tabs by task period, and a short list of
 * done tasks. initData shows the page loading state and requests both lists from MemberVM. The
 * undoneTask observer rebuilds tasksByTab in a fixed order and turns its non-null entries into
 * tabs. When changeTask was passed, it also selects the 每日任务 tab, and tab clicks then swap
 * unDoAdapter's list by tab title. The doneTasks observer shows at most the first three done tasks
 * and is where the page loading state is cleared.
 */
package com.velvirex.android.user.ui.member.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.BasketRankingTabAdapter;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.widget.TabSelector;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.databinding.TabListBinding;
import com.velvirex.android.user.ui.member.adapter.DoneTaskAdapter;
import com.velvirex.android.user.ui.member.adapter.UnDoTaskAdapter;
import com.velvirex.android.user.ui.member.bean.MemberDoneTaskBean;
import com.velvirex.android.user.ui.member.bean.MemberUnDoneTaskBean;
import com.velvirex.android.user.ui.member.vm.MemberVM;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyMemberTaskFragment extends BaseRefreshIntervalFragment {
    private TabListBinding binding;
    private MemberVM viewModel;
    private UnDoTaskAdapter unDoAdapter;
    private DoneTaskAdapter doneAdapter;
    private BasketRankingTabAdapter tabAdapter;
    /**
     * Position of the last clicked tab, written by the tab listener.
     */
    private int selectedIndex = 0;
    /**
     * Copied from the "chage_task" argument in initView. When true, the undone observer jumps to
     * the 每日任务 tab after each rebuild.
     */
    private boolean changeTask;

    /**
     * Adds a tab only for non-null lists, in map order, so an empty but non-null list still gets a
     * tab. The first such tab is marked selected. Its list fills unDoAdapter only once per
     * view, because firstLoaded is reset in initView.
     */
    private List<BasketRankingTabAdapter.TabBean> buildTabs() {
        List<BasketRankingTabAdapter.TabBean> list = new ArrayList<>();
        for (Map.Entry<String, List<MemberUnDoneTaskBean.DailyTaskDetailListBean>> integerListEntry : tasksByTab.entrySet()) {
            if (integerListEntry.getValue() != null) {
                list.add(new BasketRankingTabAdapter.TabBean(integerListEntry.getKey(), false));
                if (!firstLoaded) {
                    unDoAdapter.setNewData(integerListEntry.getValue());
                    firstLoaded = true;
                }
            }
        }
        if (list.size() > 0) {
            BasketRankingTabAdapter.TabBean firstTab = list.get(0);
            firstTab.selected = true;
        }
        return list;
    }

    /**
     * Maps each tab title to its task list. Insertion order is the tab order, because buildTabs
     * walks entrySet. Values may be null, and those titles get no tab.
     */
    LinkedHashMap<String, List<MemberUnDoneTaskBean.DailyTaskDetailListBean>> tasksByTab = new LinkedHashMap<>();
    /**
     * Whether unDoAdapter has already received its initial list in the current view; buildTabs
     * sets it and initView clears it.
     */
    private boolean firstLoaded = false;

    public static MyMemberTaskFragment newInstance(boolean changeTask) {
        Bundle args = new Bundle();
        args.putBoolean("chage_task", changeTask);
        MyMemberTaskFragment fragment = new MyMemberTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        viewModel.undoneTask.observe(this, data -> {
            try {
                MemberUnDoneTaskBean bean = data.getData();
                // A null payload leaves the existing tabs and lists as they are.
                if (bean != null) {
                    tasksByTab.clear();
                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> dailyTaskDetailList = bean.getDailyTaskDetailList();
                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> firstTaskDetailList = bean.getFirstTaskDetailList();
                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> weeklyTaskDetailList = bean.getWeeklyTaskDetailList();
                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> timesTaskDetailList = bean.getTimesTaskDetailList();
                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> onthlyTaskDetailList = bean.getOnthlyTaskDetailList();

                    // The put order fixes the tab order: 新手任务, 每日任务, 每周任务, 每月任务, 日常任务. With a null
                    // 新手任务 list and the others present, the tabs start at 每日任务.
                    tasksByTab.put("新手任务",firstTaskDetailList);
                    tasksByTab.put("每日任务",dailyTaskDetailList);
                    tasksByTab.put("每周任务",weeklyTaskDetailList);
                    tasksByTab.put("每月任务",onthlyTaskDetailList);
                    tasksByTab.put("日常任务",timesTaskDetailList);

                    // buildTabs runs before the adapter is attached. On its first pass it also
                    // fills unDoAdapter with the first non-null list, so the tasks shown match the
                    // tab it marks selected.
                    tabAdapter.setData(buildTabs());
                    binding.tabSelector.setAdapter(tabAdapter);
                    // 每日任务 is index 1 when the 新手任务 list is non-null. If it is null, that tab
                    // is skipped and 每日任务 is index 0.
                    if (changeTask){
                        binding.tabSelector.setSelectItem(firstTaskDetailList != null ? 1 : 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Trims the done list for display. Five items become the first three through subList,
        // which is a view over the received list. Two items pass through unchanged. A null or
        // empty list puts the empty lst2 into the adapter. The page loading state is hidden only
        // in this observer.
        viewModel.doneTasks.observe(this, data ->{

            hidePageLoading();

            try {
                List<MemberDoneTaskBean> lst = data.getData();
                List<MemberDoneTaskBean> lst2 = new ArrayList<>();
                if (lst != null && lst.size() > 0) {
                    if (lst.size() > 3) {
                        lst2.clear();
                        lst = lst.subList(0, 3);
                    } else {
                        lst2.clear();
                    }
                    doneAdapter.setNewData(lst);
                } else {
                    doneAdapter.setNewData(lst2);
                }
            } catch (Exception e) {
                // An exception here shows the empty page, while the undone observer only logs its
                // exceptions.
                showPageEmpty();
                e.printStackTrace();
            }
        });
        binding.tabSelector.setOnItemClickListener(new TabSelector.OnItemClickListener() {
            @Override
            public void onItem(Object item, int position) {
                // The adapter's selection state is updated before the list is swapped, so the
                // highlighted tab and the shown tasks follow the same click.
                tabAdapter.selectTab(position);
                selectedIndex = position;
                BasketRankingTabAdapter.TabBean selectTab = (BasketRankingTabAdapter.TabBean) item;
                // Starts as an empty list, which is what the adapter receives if the title matches
                // none of the five cases.
                List<MemberUnDoneTaskBean.DailyTaskDetailListBean> list = new ArrayList<>();

                switch (selectTab.title){
                    case "新手任务":
                        list = tasksByTab.get("新手任务");
                        break;
                    case "每日任务":
                        list = tasksByTab.get("每日任务");
                        break;
                    case "每周任务":
                        list = tasksByTab.get("每周任务");
                        break;
                    case "每月任务":
                        list = tasksByTab.get("每月任务");
                        break;
                    case "日常任务":
                        list = tasksByTab.get("日常任务");
                        break;
                }
                unDoAdapter.setNewData(list);
            }
        });
        binding.textView.setOnClickListener(view -> {
            RouteManager.navigate(getActivity(),"/USER/HelpFeedbackActivity");
        });
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadUndoneTasks();
        viewModel.loadDoneTasks();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        // getArguments must not be null here; newInstance ensures this by always setting a bundle.
        changeTask = getArguments().getBoolean("chage_task");
        binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        unDoAdapter = new UnDoTaskAdapter(new ArrayList<>(),getContext());
        // The view and its adapter are new, so the flag is cleared to let the next buildTabs fill
        // this adapter.
        firstLoaded = false;
        binding.secondRecyclerView.setAdapter(unDoAdapter);
        binding.firstRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        doneAdapter = new DoneTaskAdapter(new ArrayList<>(),getContext());
        binding.firstRecyclerView.setAdapter(doneAdapter);
        binding.horizontalScrollView.setBackground(SkinCompatResources.getDrawable(binding.horizontalScrollView.getContext(), R.drawable.member_task_bg));
        this.tabAdapter = new BasketRankingTabAdapter();
        // Pull-to-refresh and load-more are off, so data arrives only through initData.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
    }

    @Override
    public View viewBindRootView() {
        binding = TabListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
