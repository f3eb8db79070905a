/*
 * Shows one row per competition team with its logo and name, and can switch every row into a
 * player mode that lists up to five of the team's players. The match type given at construction
 * decides the marker in front of each player: a text position label, a lane icon, or none.
 * setShowPlayers stores the mode and rebinds all rows. convert reads it to choose which views are
 * visible, and the row click handler reads it to decide whether a tap opens the short video
 * screen.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.CompetitionTeamMemberBean;
import com.velvirex.android.ltty3.ui.activity.CreateShortVideoActivity;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CompetitionTeamRcvAdapter extends BaseQuickAdapter<CompetitionTeamMemberBean, BaseViewHolder> {
    /**
     * Reassigned on each bind, so it only refers to the player layout of the row bound most
     * recently.
     */
    private LinearLayout playersLayout;
    private boolean showPlayers = false;
    private int matchType = 0;


    public CompetitionTeamRcvAdapter(List<CompetitionTeamMemberBean> list, int matchType) {
        super(R.layout.s1, list);
        this.matchType = matchType;
        // The logo view is registered as a child click target, so taps on it reach any child click
        // listener set on the adapter.
        addChildClickViewIds(R.id.kp);
    }


    public void setShowPlayers(boolean is) {
        showPlayers = is;
        // Redraws every row, because each bind reads showPlayers to pick its layout.
        notifyDataSetChanged();
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, CompetitionTeamMemberBean item) {
        playersLayout = helper.getView(R.id.e9c);
        if (showPlayers) {
            helper.getView(R.id.e5j).setVisibility(View.GONE);
            helper.getView(R.id.e5b).setVisibility(View.VISIBLE);
            // Rows are recycled, so player views added for an earlier team must be cleared before
            // this team's players are added.
            playersLayout.removeAllViews();
            playersLayout.setVisibility(View.VISIBLE);
            if (item.players != null && item.players.size() > 0) {
                // At most five players are shown. A team with seven yields positions 0 to 4, which
                // matches the five position labels and lane icons.
                int count = Math.min(item.players.size(), 5);
                for (int i = 0; i < count; i++) {
                    addPlayerView(playersLayout, item.players.get(i), i);
                }
            }
        } else {
            helper.getView(R.id.e5j).setVisibility(View.VISIBLE);
            helper.getView(R.id.e5b).setVisibility(View.GONE);
        }


        // Set on every bind so the listener holds the current item rather than the item a recycled
        // row showed before.
        helper.itemView.setOnClickListener(v -> onItemClick(item, v));
        ImgLoadUtil.loadImageWithPlaceholderEr6(getContext(), item.teamLogo, (ImageView) helper.getView(R.id.kp));
        helper.setText(R.id.e1d, item.getCompetetionTeamName());
        helper.setText(R.id.e9z, item.getCompetetionTeamName());
    }


    /**
     * Builds one horizontal player row of optional marker, avatar and nickname, and appends it to
     * the parent. The position picks the marker.
     */
    private void addPlayerView(LinearLayout playersParent, CompetitionTeamMemberBean.Players item, int position) {
        LinearLayout playerView = new LinearLayout(getContext());
        LinearLayout.LayoutParams playerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
        );
        // Zero height with weight 1 makes the rows share the parent's height equally when the
        // parent is vertical.
        playerParams.weight = 1;
        playerView.setGravity(Gravity.CENTER_VERTICAL);

        // For match types other than these two no marker is added, so the row starts at the
        // avatar.
        if (matchType == MatchEnum.DOTA.code) {
            TextView lane = new TextView(getContext());
            LinearLayout.LayoutParams laneParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            laneParams.leftMargin = DpUtil.dpToPx(2.0f);
            lane.setTextColor(SkinCompatResources.getColor(lane.getContext(), R.color.skin_9BA7BD_99FFFFFF));
            lane.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            lane.setText(getPositionName(position));
            lane.setLayoutParams(laneParams);
            playerView.addView(lane);
        } else if (matchType == MatchEnum.LOL.code) {
            ImageView lane = new ImageView(getContext());
            LinearLayout.LayoutParams laneParams = new LinearLayout.LayoutParams(
                    DpUtil.dpToPx(12),
                    DpUtil.dpToPx(12)
            );
            laneParams.leftMargin = DpUtil.dpToPx(2.0f);
            // Positions outside 0 to 4 leave the icon without a background, but convert never
            // passes one.
            if (position == 0) {
                lane.setBackgroundResource(R.drawable.e9y);
            } else if (position == 1) {
                lane.setBackgroundResource(R.drawable.e9d);
            } else if (position == 2) {
                lane.setBackgroundResource(R.drawable.e9j);
            } else if (position == 3) {
                lane.setBackgroundResource(R.drawable.e9f);
            } else if (position == 4) {
                lane.setBackgroundResource(R.drawable.e9i);
            }
            lane.setLayoutParams(laneParams);
            playerView.addView(lane);
        }

        ImageView avatar = new ImageView(getContext());
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
                DpUtil.dpToPx(20.0f),
                DpUtil.dpToPx(12.0f)
        );
        ImgLoadUtil.loadImageWithPlaceholder(getContext(), item.logo, avatar, R.drawable.e5u);
        avatarParams.leftMargin = DpUtil.dpToPx(2.0f);
        avatar.setLayoutParams(avatarParams);
        playerView.addView(avatar);

        TextView nick = new TextView(getContext());
        LinearLayout.LayoutParams nickParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        nickParams.leftMargin = DpUtil.dpToPx(1.0f);
        nick.setMaxLines(1);
        nick.setEllipsize(TextUtils.TruncateAt.END);
        nick.setTextColor(SkinCompatResources.getColor(nick.getContext(), R.color.skin_20242D_e5FFFFFF));
        nick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        nick.setText(item.getPlayerName());
        nick.setLayoutParams(nickParams);
        playerView.addView(nick);

        playersParent.addView(playerView,playerParams);
    }


    /**
     * Only navigates while players are hidden. The context is cast to Activity, so the list must
     * live inside an activity or the cast throws.
     */
    private void onItemClick(CompetitionTeamMemberBean item, View view) {
        if(!showPlayers){
            CreateShortVideoActivity.start((Activity) getContext(), item.teamId, matchType);
        }
    }

    /**
     * Maps positions 0 to 4 to fixed labels and returns an empty string for any other value.
     */
    private String getPositionName(int pos) {
        switch (pos) {
            case 0:
                return "一号位";
            case 1:
                return "二号位";
            case 2:
                return "三号位";
            case 3:
                return "四号位";
            case 4:
                return "五号位";
        }
        return "";
    }


}
