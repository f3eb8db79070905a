/*
 * Stand-in for the BaseRecyclerViewAdapterHelper fork's MyTempView (not served anywhere): the empty
 * placeholder row that BaseQuickAdapter2 shows when a row's layout cannot be inflated.
 * Adapters skip binding when a holder's itemView is one of these.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyTempView extends View {

    public MyTempView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }
}
