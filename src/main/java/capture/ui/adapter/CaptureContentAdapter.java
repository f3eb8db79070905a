/*
 * RecyclerView adapter that shows one capture record's detail as title and content pairs. It keeps
 * its own list of entries, which setData replaces wholesale and clear empties; both are followed
 * by a full refresh. Rows are built in code rather than from layout resources: a vertical
 * LinearLayout holding a bold title TextView and a selectable content TextView.
 */
package capture.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抓包详情：每行一个标题（URL、请求头、响应体……）及其内容
 */
public class CaptureContentAdapter extends RecyclerView.Adapter<CaptureContentAdapter.Holder> {

    private final Context context;
    private final List<Entity> data = new ArrayList<>();

    public CaptureContentAdapter(Context context) {
        this.context = context;
    }

    public static class Entity {
        public final String title;
        public final String content;

        public Entity(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * A null list empties the adapter instead of failing. The entries are copied in, so later
     * changes to the caller's list do not show.
     */
    public void setData(List<Entity> entities) {
        data.clear();
        if (entities != null) {
            data.addAll(entities);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        // RecyclerView.LayoutParams with match-parent width, so each row spans the list.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView content = new TextView(context);
        // Making the text selectable lets the user select and copy header and body text from the
        // detail view.
        content.setTextIsSelectable(true);
        layout.addView(title);
        layout.addView(content);
        return new Holder(layout, title, content);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Entity entity = data.get(position);
        holder.title.setText(entity.title);
        holder.content.setText(entity.content);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Converts dp to pixels for the current display. For example, dp(12) is 12 px at density 1 and
     * 36 px at density 3, and the vertical padding is half of that.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The holder keeps both TextViews, so binding needs no view lookup.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        Holder(LinearLayout itemView, TextView title, TextView content) {
            super(itemView);
            this.title = title;
            this.content = content;
        }
    }
}
