/*
 * A CenterPopupView whose content is built in code: a title, a vertical container for match rows
 * and a close label. createContentView creates matchContainer, so it must run before setViewDatas,
 * which fills that container. Each call to setViewDatas clears the container and builds one
 * clickable text row per match. A row closes the popup and then opens that match through
 * RouterIntent with its id and sport type.
 */
package com.velvirex.android.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.xpopup.core.CenterPopupView;

import java.util.List;

/**
 * <p>关注比赛开赛提醒</p>
 * Lists the followed matches about to start (league, teams, kick-off time); tapping one opens
 * its detail, and the close entry dismisses the prompt.
 */
public class MatchPromptDialog extends CenterPopupView {
    /**
     * Assigned only in createContentView and null before that; setViewDatas uses it without a
     * check.
     */
    private LinearLayout matchContainer;

    public MatchPromptDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        Context context = inflater.getContext();
        int padding = dp(16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("关注的比赛即将开始");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        matchContainer = new LinearLayout(context);
        matchContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(matchContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(context);
        close.setText("我知道了");
        close.setGravity(Gravity.CENTER);
        // Only top padding, half of 16 dp, separates the close label from the last match row.
        close.setPadding(0, padding / 2, 0, 0);
        close.setOnClickListener(v -> dismiss());
        content.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    /**
     * Converts dp to pixels and truncates the result; for example, dp(16) at density 3 gives 48.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 显示即将开赛的比赛, replacing the ones shown before.
     */
    public void setViewDatas(List<MatchScheduleListItemBean> matches) {
        // Clearing first makes each call replace the earlier rows; a null list leaves the
        // container empty.
        matchContainer.removeAllViews();
        if (matches == null) {
            return;
        }
        for (MatchScheduleListItemBean match : matches) {
            TextView row = new TextView(getContext());
            row.setPadding(0, dp(8), 0, dp(8));
            row.setTextColor(Color.DKGRAY);
            // An empty or null league name is left out together with its two-space separator. For
            // example, league "L", host "A" and guest "B" give "L  A VS B  " followed by the time
            // formatted with the "HH:mm" pattern.
            String league = TextUtils.isEmpty(match.leagueName) ? "" : match.leagueName + "  ";
            row.setText(league + match.hostTeamName + " VS " + match.guestTeamName + "  "
                    + TimeUtil.formatTime(match.matchTime, "HH:mm"));
            row.setOnClickListener(v -> {
                // Dismisses before navigating; each row's lambda captures its own match from the
                // loop.
                dismiss();
                RouterIntent.startMatchActivity(getContext(), match.matchId, match.sportType);
            });
            matchContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
