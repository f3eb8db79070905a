package com.velvirex.android.common.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * <p>轮播页</p>
 * Makes the view of one banner page and fills it with that page's data.
 */
public interface MZViewHolder<T> {
    View createView(Context context, int position);

    void onBind(Context context, int position, T data, View view);
}
