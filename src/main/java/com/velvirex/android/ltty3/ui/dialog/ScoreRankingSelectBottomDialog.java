/*
 * Bottom popup listing CompetitionTeamWorldRankingType entries by their value text, with one entry
 * highlighted and a title that switches between two labels. onContentCreated builds the
 * RecyclerView and adapter and wires the close view. updateData then sets the title, selection,
 * list height and data. A row tap stores the new selection, reports the position to the
 * IndexSelectListener, dismisses when autoDismiss is set, and rebinds every row. updateData uses
 * views created in onContentCreated, so it must run after that method.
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
import com.velvirex.android.common.widget.xpopup.BottomPopupView;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.CompetitionTeamWorldRankingType;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreRankingSelectBottomDialog extends BottomPopupView implements View.OnClickListener {

    private RecyclerView recyclerView;
    private EasyAdapter<CompetitionTeamWorldRankingType> adapter;
    private TextView titleText;
    private IndexSelectListener listener;
    /**
     * Index of the highlighted row, shared by updateData, the tap handler and bind.
     */
    private int selectedIndex = 0;

    public ScoreRankingSelectBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.vv, parent, false);
    }

    @Override
    protected void onContentCreated(@NonNull View view) {
        super.onContentCreated(view);

        view.findViewById(R.id.lu).setOnClickListener(this);
        titleText = view.findViewById(R.id.g);
        recyclerView = view.findViewById(R.id.e3o);
        (adapter = new EasyAdapter<CompetitionTeamWorldRankingType>(new ArrayList<>(), R.layout.sk) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull CompetitionTeamWorldRankingType data, int position) {
                TextView itemTv = holder.getView(R.id.va);
                itemTv.setText(data.value);
                if (selectedIndex == position) {
                    itemTv.setTextColor(SkinCompatResources.getColor(itemTv.getContext(), R.color.color_theme_text_color));
                } else {
                    // The unselected colour is resolved with the popup's own context rather than
                    // the row view's context.
                    itemTv.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_333333));
                }
                // Every row except the last shows the divider, so a single-item list shows no
                // divider.
                holder.getView(R.id.j).setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedIndex = position;
                if (listener != null) {
                    listener.onIndexSelected(position);
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public boolean updateData(List data, int selectIndex, boolean isTimeDesc) {
        // isTimeDesc chooses which of the two title strings is shown.
        titleText.setText(isTimeDesc ? "时间" : "赛区");
        selectedIndex = selectIndex;
        // Up to six items let the list wrap its content. Seven or more fix its height at 315 dp
        // converted to pixels, so the list scrolls.
        if (data.size() <= 6) {
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            recyclerView.getLayoutParams().height = DpUtil.dpToPx(315f);
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(selectIndex);
        // Returns true when the list is empty, which tells the caller there is nothing to pick.
        return data.size() == 0;
    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the close view is handled here; row taps go through the adapter's item listener.
        if (v.getId() == R.id.lu) {
            dismiss();
        }
    }

    public interface IndexSelectListener {

        void onIndexSelected(int index);
    }
}
