/*
 * Builds the invite sheet in code: a header with the title and the detail link, a list of reward
 * steps, and a full-width share button, docked at the bottom of the screen. The adapter exists
 * from construction, so setInvites may run before or after the dialog is shown, and onCreate only
 * attaches it to the list. All three listeners are read when a tap happens, so they can be set or
 * replaced at any time. A null listener makes its tap do nothing.
 */
package com.velvirex.android.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the invite activity: one row per reward step (how many registrations it needs,
 * how many are done, what it gives) with its claim button (eth), plus the links to the activity
 * detail and to sharing the invite. Taps on a row's button go to the item-child listener.
 */
public class LiveActivitiesInviteDialog extends Dialog {

    public interface OnDetailClickListener {
        void onDetailClick();
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
    }

    /**
     * Used for every view created in onCreate and for the display density in dp.
     */
    private final Context context;
    /**
     * Created with an empty list so that setInvites and the item-child listener can work on it
     * before onCreate attaches it to the RecyclerView.
     */
    private final InviteAdapter adapter = new InviteAdapter(new ArrayList<>());
    private OnDetailClickListener detailClickListener;
    private OnShareClickListener shareClickListener;

    public LiveActivitiesInviteDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = dp(12);
        // Radii go in x/y pairs per corner in the order top-left, top-right, bottom-right,
        // bottom-left, so only the top two corners are rounded, fitting a sheet that rests on the
        // bottom edge.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#2C2A29"));
        title.getPaint().setFakeBoldText(true);
        title.setText("邀请好友");
        // Width 0 with weight 1 lets the title take all the space the detail link leaves, which
        // pushes the link to the right end of the header.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView detail = new TextView(context);
        detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        detail.setTextColor(Color.parseColor("#67B6FF"));
        detail.setText("活动详情 >");
        detail.setOnClickListener(v -> {
            if (detailClickListener != null) {
                detailClickListener.onDetailClick();
            }
        });
        header.addView(detail);
        root.addView(header);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.topMargin = dp(10);
        root.addView(recyclerView, listParams);

        TextView share = new TextView(context);
        share.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        share.setTextColor(Color.WHITE);
        share.setGravity(Gravity.CENTER);
        GradientDrawable shareBackground = new GradientDrawable();
        shareBackground.setColor(Color.parseColor("#67B6FF"));
        shareBackground.setCornerRadius(dp(20));
        share.setBackground(shareBackground);
        share.setText("立即邀请");
        share.setOnClickListener(v -> {
            if (shareClickListener != null) {
                shareClickListener.onShareClick();
            }
        });
        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
        shareParams.topMargin = dp(12);
        root.addView(share, shareParams);

        setContentView(root);
        // The window is set up after setContentView: bottom gravity plus MATCH_PARENT width make
        // the sheet span the screen along its bottom edge, and setAttributes makes the window
        // apply the change.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_bottom);
        }
    }

    public void setInvites(List<LiveActivitiesInvite> invites) {
        // A null list is swapped for a new empty one, so the list then shows no rows.
        adapter.setNewData(invites != null ? invites : new ArrayList<>());
    }

    public void setOnDetailClickListener(OnDetailClickListener listener) {
        this.detailClickListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.shareClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // Adapts the dialog's listener type to the adapter's, and null clears the adapter's
        // listener. Only views registered with addOnClickListener in convert reach it, which here
        // is the eth button, along with the row position.
        adapter.setOnItemChildClickListener(listener == null ? null
                : (quickAdapter, view, position) -> listener.onItemChildClick(quickAdapter, view, position));
    }

    /**
     * Converts dp to pixels for this display and drops any fraction: 12 dp at density 2.625 is
     * 31.5 and becomes 31.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Status "1" can be claimed, "2" is claimed, anything else is not reached yet.
     */
    private static class InviteAdapter extends BaseQuickAdapter<LiveActivitiesInvite, BaseViewHolder> {

        InviteAdapter(List<LiveActivitiesInvite> data) {
            super(R.layout.item_live_activities_invite, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveActivitiesInvite item, int position) {
            // Title and progress both use the required count, so 3 done of 5 needed shows the
            // title for 5 and the progress 3/5.
            helper.setText(R.id.invite_title, "邀请" + item.getRequiredRegCount() + "人注册");
            helper.setText(R.id.invite_progress, item.getRegCount() + "/" + item.getRequiredRegCount());
            // Only rewards that have a count are listed, joined by 、 in the fixed order 球钻, 喇叭,
            // 彩色弹幕, 天贵族体验. A step with none of them leaves the reward text empty.
            StringBuilder reward = new StringBuilder();
            appendReward(reward, item.getQzCount(), StringChartConstant.REWARD_NAME + "球钻");
            appendReward(reward, item.getHornCount(), "喇叭");
            appendReward(reward, item.getColorCount(), "彩色弹幕");
            appendReward(reward, item.getNobExpDays(), "天贵族体验");
            helper.setText(R.id.invite_reward, reward.toString());
            String status = item.getStatus();
            // Status sets both the label and the state of eth. "1" shows 领取 and is the only
            // enabled case, "2" shows 已领取, and null or any other value shows 未达成. A disabled view
            // does not run its click listener, so only claimable rows report taps.
            helper.setText(R.id.eth, "1".equals(status) ? "领取" : "2".equals(status) ? "已领取" : "未达成");
            helper.getView(R.id.eth).setEnabled("1".equals(status));
            // Registers eth so its taps go to the adapter's item-child listener, the one set
            // through setOnItemChildClickListener.
            helper.addOnClickListener(R.id.eth);
        }

        private static void appendReward(StringBuilder reward, String count, String unit) {
            // Counts arrive as strings. Null, empty and exactly "0" add nothing. Example: counts
            // "100", null, "5", "0" give the 球钻 part, then 、, then 5彩色弹幕.
            if (count == null || count.isEmpty() || "0".equals(count)) {
                return;
            }
            if (reward.length() > 0) {
                reward.append("、");
            }
            reward.append(count).append(unit);
        }
    }
}
