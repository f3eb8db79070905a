/*
 * Shows a vertical list of area entries with a letter index beside it, and scrolls to a letter's
 * group when the index reports a selection. initView loads and sorts the entries once, then builds
 * both the index letters and the row items from that same sorted list. It keeps the items in
 * areaCodeItems so scrollToLetter can map a letter to a row position. Because both come from one
 * list, the index and the rows agree on order.
 */
package com.velvirex.android.user.ui.areacode;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.UserAreaNo;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.user.R;
import com.velvirex.android.user.widget.IndexView;

import java.util.List;

/**
 * 国家代码选择
 */
public class AreaCodeActivityDialog extends SystemBarActivity {
    private RecyclerView recyclerView;
    private IndexView indexView;
    private List<AreaCodeItem> areaCodeItems;

    /**
     * Takes the first item whose letter matches, which is the top of that letter's group because
     * items keep the sorted order. A letter with no item leaves the list where it is.
     */
    private void scrollToLetter(String letter) {
        int targetPos = -1;
        for(int i = 0; i < areaCodeItems.size(); i++) {
            if(areaCodeItems.get(i).getLetter().equals(letter)) {
                targetPos = i;
                break;
            }
        }
        if(-1 == targetPos) {
            return;
        }
        recyclerView.smoothScrollToPosition(targetPos);
    }

    @Override
    protected void bindEvent() {
        indexView.setOnSelectedListener(new IndexView.OnSelectedListener() {
            @Override
            public void onSelected(String letter) {
                scrollToLetter(letter);
            }
        });
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ekd;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rvv);
        indexView = findViewById(R.id.t7f);
        LinearLayoutManager layoutManagerWithSmoothScroller = new LinearLayoutManagerWithSmoothScroller(this);
        layoutManagerWithSmoothScroller.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManagerWithSmoothScroller);
        List<UserAreaNo> areaNos = AreaNoSource.loadAreaNos(this);
        indexView.setIndexList(AreaNoSource.getIndexLetters(areaNos));
        areaCodeItems = AreaNoSource.toAreaCodeItems(areaNos);
        AreaCodeAdapter areaCodeAdapter = new AreaCodeAdapter(areaCodeItems);
        recyclerView.setAdapter(areaCodeAdapter);
    }
}
