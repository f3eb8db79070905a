/*
 * Binds wallet entries to rows: each item supplies a title, a hint text and the drawable used as a
 * view's background.
 */
package com.velvirex.android.user.ui.account.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.UserWealthItem;

import java.util.List;

public class WalletDescAdapter extends BaseQuickAdapter<UserWealthItem, BaseViewHolder> {

    public WalletDescAdapter(@Nullable List<UserWealthItem> data) {
        super(R.layout.ewp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWealthItem item, int position) {
        helper.setText(R.id.urn, item.getTitle());
        helper.setText(R.id.urr, item.getHintTxt());
        // The item's resource id is applied as a background, so each item must carry a valid
        // drawable id.
        helper.setBackgroundRes(R.id.urz, item.getResId());
    }
}
