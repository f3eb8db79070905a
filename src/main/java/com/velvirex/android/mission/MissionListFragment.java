/*
 * Shows two mission sections, cash and consume, each a table backed by its own MissionItemAdapter,
 * with an empty state that replaces both. The host fills each section through updateCashList and
 * updateConsumeList and chooses between the content and empty views. Row clicks from either
 * adapter go through notifyDelegate to a single MissionListDelegate. initView must run before
 * these calls, since it creates the adapters they use.
 */
package com.velvirex.android.mission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.widget.TableList;

import java.util.ArrayList;
import java.util.List;

public class MissionListFragment extends BaseFragment {

    private LinearLayout contentLayout;
    private LinearLayout cashSection;
    private LinearLayout consumeSection;
    private TableList cashList;
    private TableList consumeList;
    private MissionItemAdapter cashAdapter;
    private MissionItemAdapter consumeAdapter;
    private RelativeLayout emptyLayout;

    private MissionListDelegate delegate;

    /**
     * With no delegate set, row clicks are ignored.
     */
    private void notifyDelegate(MissionAdapterUseDataBean bean) {
        if (delegate != null) {
            delegate.onMissionSelected(bean);
        }
    }

    /**
     * Reflects the last updateConsumeList call; a hidden section counts as empty, because hiding
     * clears its items.
     */
    public boolean hasConsumeItems() {
        return !consumeAdapter.isEmpty();
    }

    public void setDelegate(MissionListDelegate delegate) {
        this.delegate = delegate;
    }

    public void showContent() {
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void updateCashList(boolean isShown, List<MissionAdapterUseDataBean> items) {
        // Hiding a section also clears its rows by passing an empty list, so stale rows do not
        // linger; a shown section given a null list is empty too.
        cashAdapter.setItems(!isShown ? new ArrayList<>() : items);
        cashSection.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    public void updateConsumeList(boolean isShown, List<MissionAdapterUseDataBean> items) {
        consumeAdapter.setItems(!isShown ? new ArrayList<>() : items);
        consumeSection.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindEvent() {
        // Both sections forward to the same delegate call, which receives only the bean, not which
        // section it came from.
        cashAdapter.addGoToListener(new MissionItemAdapter.OnGoToListener() {
            @Override
            public void onGoTo(MissionAdapterUseDataBean bean) {
                notifyDelegate(bean);
            }
        });
        consumeAdapter.addGoToListener(new MissionItemAdapter.OnGoToListener() {
            @Override
            public void onGoTo(MissionAdapterUseDataBean bean) {
                notifyDelegate(bean);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        contentLayout = findView(R.id.cd);
        cashSection = findView(R.id.cj);
        consumeSection = findView(R.id.yc);
        cashList = findView(R.id.cb);
        cashAdapter = new MissionItemAdapter();
        cashList.setAdapter(cashAdapter);
        consumeList = findView(R.id.yz);
        consumeAdapter = new MissionItemAdapter();
        consumeList.setAdapter(consumeAdapter);
        emptyLayout = findView(R.id.ci);
    }
}
