/*
 * Supplies views for a TabAdapter strip built from SelectorBean items. Each tab view holds two
 * image and text pairs, one for the selected look and one for the unselected look. updateTabView
 * hides all four views, shows the pair that matches the item's selected flag, and sets an icon by
 * index for indices 0 to 2. selectIndex, getView and setSelected all route rendering through
 * updateTabView, and selectedIndex records the last index set or rendered as selected.
 */
package com.velvirex.android.baselib.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.widget.TabAdapter;

public class MatchLibTabAdapter extends TabAdapter<MatchLibSubTabAdapter.SelectorBean> {
    /**
     * Written both by selectIndex and by updateTabView whenever it renders a selected item.
     */
    public int selectedIndex = 0;
    /**
     * Clears every item's flag before setting the one at index, so one item remains selected. The
     * index must be in range.
     */
    public void selectIndex(int index) {
        this.selectedIndex = index;
        for (int i = 0; i < getList().size(); i++) {
            getList().get(i).selected = false;
        }
        getList().get(index).selected = true;
        notifyDataSetChanged();
    }
    public void updateTabView(View view, int index) {
        final ImageView imageView = (ImageView) view.findViewById(R.id.fb);
        final ImageView selectedImageView = (ImageView) view.findViewById(R.id.vc);
        final RelativeLayout rlContainer = (RelativeLayout) view.findViewById(R.id.fd);
        final TextView selectedTextView = (TextView) view.findViewById(R.id.lq);
        final TextView textView = (TextView) view.findViewById(R.id.fj);
        // Hiding all four views first means a redrawn view never shows both the selected and
        // unselected pairs at once.
        imageView.setVisibility(View.INVISIBLE);
        selectedImageView.setVisibility(View.INVISIBLE);
        selectedTextView.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        final String text = ((MatchLibSubTabAdapter.SelectorBean) getItem(index)).text;
        selectedTextView.setText(DefaultV.orDefault(text));
        selectedTextView.setSelected(((MatchLibSubTabAdapter.SelectorBean) getItem(index)).selected);
        textView.setText(DefaultV.orDefault(text));
        textView.setSelected(((MatchLibSubTabAdapter.SelectorBean) getItem(index)).selected);
        // The container's selected state mirrors the item's flag, so state-based drawables on it
        // follow the selection.
        if (((MatchLibSubTabAdapter.SelectorBean) getItem(index)).selected) {
            selectedImageView.setVisibility(View.VISIBLE);
            selectedTextView.setVisibility(View.VISIBLE);
            rlContainer.setSelected(true);
        } else {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            rlContainer.setSelected(false);
        }
        // Only the visible image gets a resource. For example, when index 1 is selected,
        // selectedImageView gets e5y and the hidden imageView keeps whatever it held. Indices
        // above 2 get no icon from this code.
        if (((MatchLibSubTabAdapter.SelectorBean) getItem(index)).selected) {
            selectedIndex = index;
            if (index == 0) {
                selectedImageView.setImageResource(R.drawable.e5d);
            } else if (index == 1) {
                selectedImageView.setImageResource(R.drawable.e5y);
            } else if (index == 2) {
                selectedImageView.setImageResource(R.drawable.e5e);
            }
        } else if (index == 0) {
            imageView.setImageResource(R.drawable.e5f);
        } else if (index == 1) {
            imageView.setImageResource(R.drawable.e5i);
        } else if (index == 2) {
            imageView.setImageResource(R.drawable.e5h);
        }
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A fresh view is inflated on every call and the passed-in view is discarded, so no state
        // carries over from another tab.
        view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.u1, parent, false);
        this.updateTabView(view, index);
        return view;
    }

    @Override
    public void setSelected(View view, boolean selected, int index) {
        if (view != null) {
            this.updateTabView(view, index);
        }
    }
}
