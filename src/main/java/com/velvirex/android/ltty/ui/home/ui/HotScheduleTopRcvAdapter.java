/*
 * Supplies rows for a HotSchedule list that can be reordered by dragging and pruned with delete
 * buttons while editMode is on. convert binds the name, a sport icon and a delete button, and
 * attaches a touch listener. That listener asks dragListener to start a drag when a move arrives
 * more than 200 ms after the press. The drag helper then calls onItemMove, which moves the item
 * within the adapter's own data list and notifies moveListener. Positions up to fixedCount stay
 * put: they neither start a drag nor move, and a drop onto them is pushed just past them.
 */
package com.velvirex.android.ltty.ui.home.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.entity.HotSchedule;
import com.velvirex.android.baselib.widget.drag.OnDragAdapterListener;
import com.velvirex.android.ltty.R;
import com.velvirex.android7.loglib.Logan;

import java.util.List;

public class HotScheduleTopRcvAdapter extends BaseQuickAdapter<HotSchedule, BaseViewHolder>
        implements com.velvirex.android.baselib.widget.drag.OnItemMoveListener {
    /**
     * Read only when a row is bound, so a change shows on a row once it is rebound.
     */
    public boolean editMode;
    private OnClickDeleteListener deleteListener;
    private OnDragAdapterListener dragListener;
    private OnItemMoveListener moveListener;
    /**
     * Any position less than or equal to this stays fixed: it can't start a drag or be moved.
     */
    private int fixedCount;
    private List<HotSchedule> scheduleList;
    /**
     * Time of the latest ACTION_DOWN on any row; a single field shared by every row.
     */
    private long pressTime;

    private void onDeleteClick(BaseViewHolder holder, View view) {
        if (this.deleteListener != null) {
            // The position is read at click time, so it reflects moves made since the row was
            // bound.
            this.deleteListener.onDelete(holder.getAdapterPosition());
        }

    }

    @Override
    protected void convert(final BaseViewHolder holder, HotSchedule schedule, int position) {
        if (schedule == null) {
            return;
        } else {
            TextView nameView = (TextView)holder.getView(R.id.twe);
            ImageView deleteView = (ImageView)holder.getView(R.id.twy);
            ImageView sportView = (ImageView)holder.getView(R.id.twi);
            nameView.setText(schedule.getName());
            // Rows with unEditableFlag 1 get a disabled name and never show the delete button.
            nameView.setEnabled(schedule.getUnEditableFlag() != 1);
            byte visibility;
            if (this.editMode && schedule.getUnEditableFlag() != 1) {
                visibility = View.VISIBLE;
            } else {
                // View.INVISIBLE, so a hidden delete button still keeps its space.
                visibility = View.INVISIBLE;
            }

            deleteView.setVisibility(visibility);
            deleteView.setOnClickListener((View view) -> {
                this.onDeleteClick(holder, view);
            });
            // Only sport ids 2, 3 and 5 get an icon; any other id leaves the icon slot invisible
            // but still taking space.
            switch (schedule.getSportId()) {
                case 2:
                    sportView.setVisibility(View.VISIBLE);
                    sportView.setImageResource(R.drawable.r1w);
                    break;
                case 3:
                    sportView.setVisibility(View.VISIBLE);
                    sportView.setImageResource(R.drawable.r1s);
                    break;
                case 5:
                    sportView.setVisibility(View.VISIBLE);
                    sportView.setImageResource(R.drawable.r1q);
                    break;
                default:
                    sportView.setVisibility(View.INVISIBLE);
            }

            // Outside editMode the listener returns false at once, so rows act as plain items.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (!HotScheduleTopRcvAdapter.this.editMode) {
                        return false;
                    } else {
                        // Action 2 is ACTION_MOVE and action 0 is ACTION_DOWN.
                        if (event.getAction() == 2) {
                            int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition <= fixedCount) {
                                return false;
                            }

                            if (HotScheduleTopRcvAdapter.this.dragListener != null) {
                                // A move 150 ms after the press is ignored, while one at 250 ms
                                // calls onPress; every later move past 200 ms calls it again.
                                if (System.currentTimeMillis() - HotScheduleTopRcvAdapter.this.pressTime > 200L) {
                                    HotScheduleTopRcvAdapter.this.dragListener.onPress(holder, adapterPosition);
                                }
                            }
                        } else if (event.getAction() == 0) {
                            HotScheduleTopRcvAdapter.this.pressTime = System.currentTimeMillis();
                        } else if (event.getAction() == 0) {
                            HotScheduleTopRcvAdapter.this.pressTime = 0L;
                        }

                        // Returning false leaves the event to the row's other handlers, even when
                        // a drag has started.
                        return false;
                    }
                }
            });
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            // With fixedCount 2, a move from position 1 does nothing, and a move from 5 to 0 lands
            // at 3.
            if (fromPosition <= fixedCount) {
                return;
            }

            if (toPosition <= fixedCount && fixedCount >= 0) {
                toPosition = fixedCount + 1;
            }

            // The item is removed and then inserted in the adapter's own list, so toPosition
            // counts from the list after the removal.
            this.scheduleList = this.getData();
            HotSchedule schedule = this.scheduleList.get(fromPosition);
            this.scheduleList.remove(fromPosition);
            this.scheduleList.add(toPosition, schedule);
            this.notifyItemMoved(fromPosition, toPosition);
            this.notifyItemChanged(fromPosition, false);
            this.notifyItemChanged(toPosition, false);
            Logan.logValue("fromPosition", fromPosition);
            Logan.logValue("toPosition", toPosition);
            Logan.logValue("dataList", this.scheduleList);
            if (moveListener != null) {
                moveListener.onMoved();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setDragAdapterListener(OnDragAdapterListener listener) {
        this.dragListener = listener;
    }

    public void setOnDeleteClickListener(OnClickDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.moveListener = listener;
    }

    protected HotScheduleTopRcvAdapter() {
        super(0);
    }

    /**
     * Receives the adapter position of the row whose delete button was clicked.
     */
    public interface OnClickDeleteListener {
        void onDelete(int position);
    }

    /**
     * Called after each move that onItemMove completes.
     */
    public interface OnItemMoveListener {
        void onMoved();
    }
}
