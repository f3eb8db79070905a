/*
 * Shows the author mission page: a list of author missions when any exist, otherwise an empty
 * state. A tip and an apply area change depending on whether the user is already an author.
 * setMissions stores the list and redraws at once, so the views bound in initView must exist
 * first. The author flag is taken from the first mission only, and the apply button opens a screen
 * resolved by class name.
 */
package com.velvirex.android.mission;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.data.bean.MissionAuthorBean;

import java.util.ArrayList;
import java.util.List;

public class MissionAuthorFragment extends BaseFragment {

    private LinearLayout listLayout;
    private TextView applyButton;
    private RelativeLayout emptyLayout;
    private RecyclerView recyclerView;
    /**
     * Created with an empty list in initView and refilled by showList.
     */
    private MissionAuthorRecyclerAdapter authorAdapter;

    private List<MissionAuthorBean> missions;

    private void openMeActivity() {
        try {
            Class<?> cls = Class.forName("com.velvirex.android.ltty1.ui.auth.MeActivity");
            Intent intent = new Intent(getContext(), cls);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void refreshViews() {
        boolean hasMissions = missions != null && !missions.isEmpty();
        // This container is shown for any non-null list, even an empty one; only a null list hides
        // it.
        findViewById(R.id.c7).setVisibility(missions != null ? View.VISIBLE : View.GONE);
        if (hasMissions) {
            showList();
        } else {
            showEmpty();
        }
        // Only the first mission's flag counts. An empty or null list is treated as non-author, so
        // the apply area stays visible.
        boolean isAuthor = hasMissions && missions.get(0).getAuthor();
        findViewById(R.id.cy).setVisibility(isAuthor ? View.GONE : View.VISIBLE);
        TextView tipView = findViewById(R.id.ce);
        if (isAuthor) {
            tipView.setText("只有签约专家可以完成【创作者】任务，你已经是创作者了，赶紧创作内容赚取更多奖励！");
        } else {
            tipView.setText("只有签约专家可以完成【创作者】任务，可以点击下面按钮申请成为创作者。");
        }
    }

    public void setMissions(List<MissionAuthorBean> missions) {
        this.missions = missions;
        refreshViews();
    }

    public void showList() {
        emptyLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        // Passes the current mission list to the adapter, which redraws its rows from it.
        authorAdapter.setNewData(missions);
    }

    public void showEmpty() {
        listLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindEvent() {
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reflection-based launch: if the class is not on the run-time class path, the
                // exception is only printed and nothing opens.
                openMeActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t6;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        listLayout = findView(R.id.cu);
        applyButton = findView(R.id.cf);
        emptyLayout = findView(R.id.ci);
        recyclerView = findView(R.id.ch);
        // The activity is given to the adapter before it is attached, because each bound row
        // builds its nested table adapter with it.
        authorAdapter = new MissionAuthorRecyclerAdapter(new ArrayList<>());
        authorAdapter.setActivity(getActivity());
        recyclerView.setAdapter(authorAdapter);
    }
}
