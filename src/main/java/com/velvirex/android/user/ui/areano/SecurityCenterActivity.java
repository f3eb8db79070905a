/*
 * Lets the user pick an area from a list grouped under letter headers, then returns the chosen
 * entry's code and name to the caller. initData uses indexBar and recyclerView, so it must run
 * after initView has looked them up. It loads the sorted entries, mixes in headers, and sorts
 * again so each header precedes its group. It also wires the index bar to scrollToItem.
 * targetPosition and scrollPending carry a jump that cannot finish in one step over to the scroll
 * listener.
 */
package com.velvirex.android.user.ui.areano;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.activity.AccountDetailActivity;
import com.velvirex.android.user.ui.areacode.UserAreaCode;
import com.velvirex.android.user.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

public class SecurityCenterActivity extends SystemBarActivity {

    private TextView letterView;
    private List<UserAreaCode> sourceItems;
    private AreaNoAdapter adapter;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private List<UserAreaCode> allItems;
    private int targetPosition;
    private LinearLayoutManager layoutManager;
    private boolean scrollPending;

    private void scrollToItem(int position) {

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();


        // For a row at or above the first visible one, scrollToPosition scrolls until the row
        // shows, which places it at the top.
        if (position <= first) {

            recyclerView.scrollToPosition(position);
        } else if (position <= last) {

            // The row is on screen, so its child index is position minus first, and its top offset
            // is the exact distance to scroll. For example, first 3 and position 6 read child 3.
            int top = recyclerView.getChildAt(position - first).getTop();
            recyclerView.scrollBy(0, top);
        } else {

            // 目标在可见区域之后，滚动结束后再对齐到顶部
            recyclerView.scrollToPosition(position);
            // scrollToPosition leaves a row that comes from below at the bottom edge, so this flag
            // asks onScrolled to finish the alignment once the new layout exists.
            scrollPending = true;
        }
    }


    @Override
    protected void bindEvent() {
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ekf;
    }

    @Override
    protected void initData() {
        sourceItems = new ArrayList<>();
        allItems = new ArrayList<>();
        sourceItems = AreaNoSource.loadAreaCodes(this);
        // Headers go in first and then the entries. The in-place sort puts each single-letter
        // header before that letter's names, because compareCodes ranks a shorter prefix first.
        SortListUtil.addGroupHeaders(allItems, sourceItems);
        allItems.addAll(sourceItems);
        SortListUtil.sortAndCopy(allItems);
        indexBar.setLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                for (int i = 0; i < allItems.size(); i++) {
                    // Only a row whose whole name equals the letter matches, which the header rows
                    // do. A letter with no such row does nothing.
                    if (letter.equals(allItems.get(i).getName())) {
                        targetPosition = i;
                        scrollToItem(i);
                        break;
                    }
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollPending) {
                    // Cleared before scrollBy, whose own scroll fires onScrolled again and would
                    // otherwise repeat the alignment.
                    scrollPending = false;
                    int index = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (index >= 0 && index < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(index).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
        View popUpWindowView = getLayoutInflater().inflate(R.layout.esi, null);
        popupWindow = new PopupWindow(popUpWindowView, 300, 100, true);
        popupWindow.setOutsideTouchable(true);


        adapter = new AreaNoAdapter(allItems);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserAreaCode item = allItems.get(position);
                // Letter header rows are not areas and are not in sourceItems.
                if (!sourceItems.contains(item)) {
                    return;
                }
                Intent intent = new Intent();
                // The int from getFlag is sent as the area code and the name as the country, and
                // the caller receives them with RESULT_OK.
                intent.putExtra(AccountDetailActivity.AREA_CODE_KEY, item.getFlag());
                intent.putExtra(AccountDetailActivity.AREA_COUNTRY_KEY, item.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        letterView = findViewById(R.id.t7y);
        indexBar = findViewById(R.id.t7i);
        recyclerView = findViewById(R.id.t7e);
        indexBar.setLetterView(letterView);
        CommonTitleBar commonTitleBar = findViewById(R.id.rm);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View titleBar, int action, String extra) {
                // Title bar action 2 closes the screen without calling setResult.
                if (action == 2) {
                    finish();
                }
            }
        });
    }
}
