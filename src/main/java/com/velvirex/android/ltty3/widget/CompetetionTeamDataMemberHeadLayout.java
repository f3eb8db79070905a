/*
 * Builds a team member header. setHeaderData passes header strings to a PlayerExtHeaderLayout, and
 * showPlayers adds one tappable card per player, up to six, to a container. Each card shows an
 * avatar, a name and, except for CS, a position label. Tapping a card opens BaBActivity with that
 * player's id and team id. Cards are added later on the UI thread through post, not during the
 * showPlayers call.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.data.CompetetionDataBean;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.ui.activity.BaBActivity;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.List;

public class CompetetionTeamDataMemberHeadLayout extends LinearLayout {


    private PlayerExtHeaderLayout playerExtHeader;
    private LinearLayout playerContainer;
    private int gameType;

    public CompetetionTeamDataMemberHeadLayout(Context context) {
        super(context);
        initViews();
    }

    public CompetetionTeamDataMemberHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CompetetionTeamDataMemberHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.sa, this, true);
        playerExtHeader = findViewById(R.id.eat);
        playerContainer = findViewById(R.id.eao);
    }

    /**
     * Passes the player and team ids to BaBActivity as strings made with String.valueOf.
     */
    private void onPlayerClick(int gameType, CompetetionDataBean.TeamPlayer player, View view) {
        BaBActivity.start(getContext(),gameType, String.valueOf(player.id), String.valueOf(player.teamId));
    }

    /**
     * Cards are inflated from layout j2 and read by child index: child 0 is the avatar ImageView,
     * child 1 the name, child 2 the position text.
     */
    private void addPlayerViews(List list, int gameType) {
        // spacing that fits five 64dp items across the screen width
        int space = (ScreenUtils.getScreenWidth(getContext()) - DpUtil.dpToPx(16) - DpUtil.dpToPx(64) * 5) / 4;
        // At most six players get cards, and later entries are ignored.
        int size = Math.min(list.size(), 6);
        // Every card after the first shares this 64dp-wide params object with the computed left
        // margin. For example, a 1080px screen at 3px per dp gives (1080 - 48 - 960) / 4 = 18px.
        LayoutParams lp = new LayoutParams(DpUtil.dpToPx(64), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = space;
        for (int i = 0; i < size; i++) {
            LinearLayout memberItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.j2, null);
            CompetetionDataBean.TeamPlayer player = (CompetetionDataBean.TeamPlayer) list.get(i);
            ImgLoadUtil.loadImage(getContext(), player.picUrl, (ImageView) memberItem.getChildAt(0));
            ((TextView) memberItem.getChildAt(1)).setText(player.getPlayerName());
            ((TextView) memberItem.getChildAt(2)).setVisibility(gameType == MatchEnum.CS.code ? GONE : VISIBLE);
            ((TextView) memberItem.getChildAt(2)).setText(player.getPostionDes(gameType == MatchEnum.LOL.code));

            // The first card keeps the default params addView gives it, so it gets no left margin.
            if (i != 0) {
                memberItem.setLayoutParams(lp);
            }
            // The lambda captures this iteration's player, so each card opens its own player.
            memberItem.setOnClickListener(view -> onPlayerClick(gameType, player, view));
            playerContainer.addView(memberItem);

        }

    }

    public void setHeaderData(List<String> dataHeaderList, int gameType) {
        this.gameType = gameType;
        playerExtHeader.setDataList(dataHeaderList);
    }


    /**
     * A null or empty list adds nothing. The cards are built in a Runnable posted to
     * playerExtHeader, so they appear after the current UI-thread work finishes, not before this
     * method returns.
     */
    public void showPlayers(int gameType, List<CompetetionDataBean.TeamPlayer> playerList) {
        if (playerList != null && playerList.size() > 0) {
            playerExtHeader.post(() -> addPlayerViews(playerList, gameType));
        }
    }

    /**
     * Exposes the inner PlayerExtHeaderLayout so callers can use it directly.
     */
    public PlayerExtHeaderLayout getPlayerExt() {
        return playerExtHeader;
    }
}
