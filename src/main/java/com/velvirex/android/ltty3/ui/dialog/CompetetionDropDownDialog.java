/*
 * Shows a drop-down popup listing strings, with one entry highlighted as selected.
 * onContentCreated builds the RecyclerView and its EasyAdapter, and setDataAndSelect fills the
 * list and sets the highlighted index. A tap stores the new index, reports the position and string
 * to the OnSelectListener, dismisses when autoDismiss is set, and then rebinds all rows.
 * selectedIndex is shared by the setter, the tap handler and the bind code, which compares each
 * row position with it.
 */
package com.velvirex.android.ltty3.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.velvirex.android.common.widget.xpopup.impl.PartShadowPopupView;
import com.velvirex.android.common.widget.xpopup.interfaces.OnSelectListener;
import com.velvirex.android.ltty3.R;

import java.util.ArrayList;
import java.util.List;

public class CompetetionDropDownDialog extends PartShadowPopupView {

    private RecyclerView recyclerView;
    private EasyAdapter<String> adapter;
    private OnSelectListener selectListener;
    /**
     * Position of the highlighted row. It stays 0 until setDataAndSelect or a tap changes it.
     */
    private int selectedIndex = 0;

    public CompetetionDropDownDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * This must run after onContentCreated(...) has created adapter and recyclerView. The data list is raw-typed,
     * but rows are bound as String. An index outside the list highlights no row.
     */
    public CompetetionDropDownDialog setDataAndSelect(List data, int selectIndex) {
        selectedIndex = selectIndex;
        adapter.setData(data);
        recyclerView.scrollToPosition(selectIndex);
        return this;
    }

    public CompetetionDropDownDialog setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Without a shadow background, the attached container takes the popup background drawable,
        // or plain white when none is set, and its elevation is set to zero.
        if (!popupInfo.hasShadowBg) {
            if (getPopupBackground() == null) {
                attachPopupContainer.setBackgroundColor(0xffffffff);
            } else {
                attachPopupContainer.setBackgroundDrawable(getPopupBackground());
            }
            attachPopupContainer.setElevation(0);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.fb, parent, false);
    }

    @Override
    protected void onContentCreated(@NonNull View view) {
        super.onContentCreated(view);
        recyclerView = view.findViewById(R.id.e3o);
        (adapter = new EasyAdapter<String>(new ArrayList<>(), R.layout.st) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull String data, int position) {
                TextView itemTv = holder.getView(R.id.va);
                itemTv.setText(data);
                // Only the row whose position equals selectedIndex gets the highlight colour. Both
                // colours are resolved through SkinCompatResources on every bind.
                if (selectedIndex == position) {
                    itemTv.setTextColor(SkinCompatResources.getColor(itemTv.getContext(), R.color.color_67B6FF));
                } else {
                    itemTv.setTextColor(SkinCompatResources.getColor(itemTv.getContext(), R.color.skin_505B71_CCFFFFFF));
                }
                // The divider is hidden only on the last row. With three items, rows 0 and 1 show
                // it and row 2 does not.
                holder.getView(R.id.j).setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull View view, @NonNull RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }

            @Override
            public void onItemClick(@NonNull View view, @NonNull RecyclerView.ViewHolder holder, int position) {
                selectedIndex = position;
                if (selectListener != null) {
                    // The listener receives the tapped position and the string stored at that
                    // position.
                    selectListener.onSelect(position, adapter.getData().get(position));
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
                // A full rebind moves the highlight. It runs whether or not the popup was dismissed.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
