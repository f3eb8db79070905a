/*
 * Two-type adapter for the left column of a match data table. Type 1 rows inflate e61 and bind
 * nothing. Type 2 rows show their adapter position and the team name, and a tap opens the team
 * detail route with sportId 1.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchLibData;
import com.velvirex.android.ltty.R;

import java.util.LinkedList;

public class MatchDataLeftAdapter extends BaseMultiItemQuickAdapter<MatchLibData, BaseViewHolder> {


    public MatchDataLeftAdapter() {
        // Starts with an empty LinkedList, so rows appear only once data is set on the adapter.
        super(new LinkedList<>());
        addItemType(1, R.layout.e61);
        addItemType(2, R.layout.e6r);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibData item, int position) {
        if (item == null) {
            return;
        }
        LinearLayout layout = (LinearLayout) helper.getView(R.id.r4);
        switch (item.getItemType()) {
            case 1:
                break;
            case 2:
                // The raw adapter position is shown, so the number depends on the rows above it.
                // With one type-1 row at position 0, the first team shows 1.
                helper.setText(R.id.twa, position + "");
                helper.setText(R.id.twu, item.getName());
                layout.setOnClickListener(v -> ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", 1)
                        .withString("teamId", item.getTeamId())
                        .navigation(mContext));
                break;
        }

    }
}
