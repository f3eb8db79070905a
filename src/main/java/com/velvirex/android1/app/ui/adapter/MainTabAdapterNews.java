/*
 * Builds tab views for MainTab items from a single layout, loading icons through
 * SkinCompatResources so the active skin's drawables are used. Icon sizes come from dimension
 * resources read once in the constructor. getView gives the tab at index 2 a larger icon than the
 * rest, and setSelected only swaps between the normal and selected drawables, with no animation or
 * GIF.
 */
package com.velvirex.android1.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.TabAdapter;
import com.velvirex.android1.R;
import com.velvirex.android1.app.entity.MainTab;

public class MainTabAdapterNews extends TabAdapter<MainTab> {

    private Context mContext;
    /**
     * Pixel sizes from dimension resources, truncated by the int cast; for example, a resolved
     * 82.5px becomes 82.
     */
    private final int dp30, dp44, dp16;

    /**
     * The context is used only to resolve skinned drawables; views are inflated from the
     * application context.
     */
    public MainTabAdapterNews(Context context) {
        this.mContext = context;
        dp30 = (int) AppUtils.getDimension(R.dimen.dp_30);
        dp44 = (int) AppUtils.getDimension(R.dimen.dp_44);
        dp16 = (int) AppUtils.getDimension(R.dimen.dp_16);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(AppUtils.getAppContext());
        // A new view is inflated on every call; convertView is not reused.
        View rootView = inflater.inflate(R.layout.c,
                parent, false);

        if (rootView != null) {
            ImageView imageView = rootView.findViewById(R.id.ex);
            TextView textView = rootView.findViewById(R.id.e5);

            MainTab mainTab = getItem(position);
            if (mainTab != null) {
                try {
                    // The cast requires the icon's parent in this layout to be a FrameLayout. A
                    // ClassCastException or any other failure here is printed and leaves the tab
                    // without its icon and name.
                    FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // The middle tab gets a larger icon without top margin
                    if (position == 2) {
                        // Chosen by position alone, not by the tab's content, so reordering the
                        // tabs moves the larger icon.
                        imageViewLayoutParams.width = imageViewLayoutParams.height = dp44;
                        imageViewLayoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        imageViewLayoutParams.width = imageViewLayoutParams.height = dp30;
                        // Every other tab gets the dp30 size plus a dp16 top margin.
                        imageViewLayoutParams.setMargins(0, dp16, 0, 0);
                    }
                    // Reassigning the params applies the new size and margins to the view.
                    imageView.setLayoutParams(imageViewLayoutParams);
                    imageView.setImageDrawable(SkinCompatResources.getDrawable(mContext, mainTab.getNormalImageRes()));
                    textView.setText(mainTab.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return rootView;
    }

    @Override
    public void setSelected(View view, boolean selected, int position) {
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.ex);
            TextView textView = view.findViewById(R.id.e5);
            textView.setSelected(selected);
            MainTab mainTab = getItem(position);
            if (mainTab != null) {
                if (selected) {
                    imageView.setImageDrawable(SkinCompatResources.getDrawable(mContext, mainTab.getSelectImageRes()));
                } else {
                    imageView.setImageDrawable(SkinCompatResources.getDrawable(mContext, mainTab.getNormalImageRes()));
                }
            }
        }
    }

    /**
     * Behaves the same as setSelected, so a repeated tap only reapplies the selected drawable.
     */
    @Override
    public void setReselected(View view, boolean selected, int position) {
        setSelected(view, selected, position);
    }
}
