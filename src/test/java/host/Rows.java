package host;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row in a test: made by the list's own adapter and bound as the list binds it.
 */
public final class Rows {

    private Rows() {
    }

    /** A row of ADAPTER's list on ACTIVITY, made for the type of the first of POSITIONS and bound to each in turn, as a recycled row is. */
    public static <VH extends RecyclerView.ViewHolder> VH bound(Activity activity, RecyclerView.Adapter<VH> adapter, int... positions) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        VH row = adapter.createViewHolder(list, adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.bindViewHolder(row, position);
        }
        return row;
    }
}
