/*
 * Flattens groups of capture records into a single sidebar list: a header row for each host,
 * followed by that host's item rows. The list is built once in the constructor and never rebuilt,
 * so a new adapter is needed to show newer records. The row type depends on whether a Row has an
 * item, and header rows get bold text. Clicking an item row asks GetCaptureDataUtils for that
 * record's detail, and the main-thread callback loads it into the shared CaptureContentAdapter.
 */
package capture.ui.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import capture.ui.UIItemEntity;
import capture.utils.GetCaptureDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏：按域名分组列出抓包记录，点击一条记录在内容区显示它的详情
 */
public class CaptureUIAdapter extends RecyclerView.Adapter<CaptureUIAdapter.Holder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;

    /** 展开后的行：组标题行 item 为 null */
    private final List<Row> rows = new ArrayList<>();
    private final CaptureContentAdapter contentAdapter;

    public CaptureUIAdapter(List<UIItemEntity> groups, CaptureContentAdapter contentAdapter) {
        this.contentAdapter = contentAdapter;
        // For groups a (2 items) and b (1 item), the rows come out as header a, item, item, header
        // b, item, giving 5 rows in total.
        for (UIItemEntity group : groups) {
            rows.add(new Row(group.group, null));
            // A group whose items list is null still gets its header row, just with no item rows.
            if (group.items != null) {
                for (UIItemEntity.Item item : group.items) {
                    rows.add(new Row(group.group, item));
                }
            }
        }
    }

    private static class Row {
        final String group;
        final UIItemEntity.Item item;

        /**
         * The host is kept with each item because the detail lookup needs both host and id.
         */
        Row(String group, UIItemEntity.Item item) {
            this.group = group;
            this.item = item;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).item == null ? TYPE_GROUP : TYPE_ITEM;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_GROUP) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Row row = rows.get(position);
        if (row.item == null) {
            holder.text.setText(row.group);
            // Header rows clear the listener because a recycled holder may still carry one from an
            // earlier item row.
            holder.text.setOnClickListener(null);
            return;
        }
        holder.text.setText(row.item.title);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final row captured here is the record this holder was bound to. A fresh
                // listener is set on every bind, so recycling never points to a stale record.
                GetCaptureDataUtils.loadContent(v.getContext(), row.group, row.item.id, new GetCaptureDataUtils.CallBack() {
                    @Override
                    public void onContentLoaded(List<CaptureContentAdapter.Entity> result) {
                        contentAdapter.setData(result);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
