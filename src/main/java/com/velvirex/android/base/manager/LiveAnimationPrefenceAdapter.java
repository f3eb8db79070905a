/*
 * Binds each AnimationPreference to one row of the preference popup's list. The icon and title are
 * marked selected while the item's show flag is true, the title shows the item's name, and the
 * divider is hidden on the final row.
 */
package com.velvirex.android.base.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.live.data.AnimationPreference;

import java.util.List;

public class LiveAnimationPrefenceAdapter extends BaseQuickAdapter<AnimationPreference, BaseViewHolder> {


    public LiveAnimationPrefenceAdapter(@Nullable List<AnimationPreference> data) {
        super(R.layout.ut, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AnimationPreference item, int position) {
        if (item == null)
            return;
        // With 3 items, positions 0 and 1 keep their divider, and position 2 (>= 3 - 1) hides it.
        boolean lastposition = position >= getItemCount() - 1;
        ImageView imageView = helper.getView(R.id.i5);
        ImageView line = helper.getView(R.id.vw);
        TextView title = helper.getView(R.id.vq);
        imageView.setSelected(item.isShow());
        title.setSelected(item.isShow());
        title.setText(item.getName());
        // 最后一项不显示分割线
        line.setVisibility(lastposition ? View.GONE : View.VISIBLE);

    }
}
