/*
 * Binds hot-search terms as chips whose root view is itself the TextView. Each name is shortened
 * to six units by SubStringUtil. Only the first three positions are marked selected, so the
 * selected state of the layout's styling sets the top three apart.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;

public class MatchSearchHotAdapter extends BaseQuickAdapter<HotSearch, BaseViewHolder> {

    public MatchSearchHotAdapter() {
        super(R.layout.e2z, new ArrayList<HotSearch>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearch item, int position) {
        TextView textView = (TextView) helper.itemView;
        textView.setText(SubStringUtil.cutString(item.getName(), 6));
        textView.setSelected(position < 3);
        // Background and text colour are fetched from skin resources on every bind, so recycled
        // chips follow the current skin.
        textView.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.hu));
        textView.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_505B71_CCFFFFFF));
    }
}
