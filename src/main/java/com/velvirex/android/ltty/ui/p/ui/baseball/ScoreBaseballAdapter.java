/*
 * Binds each row of the baseball score list: convert picks the binding by the item's class, so
 * header items only get their text, and score items get league, time, status, teams, follow
 * button, extras and score. It reads the leagueHidden flag and scoreMode on every bind, so a
 * change to either shows only on rows bound afterwards. A tap on a match row goes through
 * openMatch, which drops fast repeat taps, then notifies customDialogInterface, then opens the
 * match page with sport type 3.
 */
package com.velvirex.android.ltty.ui.p.ui.baseball;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.widget.shinebutton.ShineButton;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.data.MatchScoreRootBean;
import com.velvirex.android.ltty.data.MatchTimeBean;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty3.util.TeamNameUtils;
import com.velvirex.android.utils.ClickQuitUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 棒球比分列表. Row types as the list builds them: 1 a started match (score card), 2 a match not
 * started, 0 a group header and 3 a time header (their text only). A match row shows the league
 * (unless hidden), the start time, the status (第N局 while playing, in red), both teams, the score of
 * a started match and the follow button; a pushed score pulses. Tapping the row opens the match.
 */
public class ScoreBaseballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /** Only used from convert, on the main thread. */
    private final SimpleDateFormat matchTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /** The list's tab; 3 hides the follow button. */
    private final int scoreMode;
    private boolean leagueHidden;

    public ScoreBaseballAdapter(int scoreMode, List<MultiItemEntity> data) {
        super(data);
        this.scoreMode = scoreMode;
        // Types 1 and 2 share one layout; convert differs only in filling or clearing the two
        // score views.
        addItemType(1, R.layout.score_baseball_item);
        addItemType(2, R.layout.score_baseball_item);
        addItemType(0, R.layout.ek1);
        addItemType(3, R.layout.lh);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        // Items of any other class are left as inflated or as last bound, since nothing is set on
        // them.
        if (item instanceof MatchScoreRootBean) {
            helper.setText(R.id.me, ((MatchScoreRootBean) item).value);
            return;
        } else if (item instanceof MatchTimeBean) {
            helper.setText(R.id.me, ((MatchTimeBean) item).getValue());
            return;
        } else if (!(item instanceof MatchScheduleScoreBean)) {
            return;
        }
        MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) item;
        MatchScheduleListItemBean match = scoreBean.getMatch();
        if (match == null) {
            return;
        }
        // This one value drives the name choice of Utils.getNameByLanguage for the league and both
        // teams.
        int language = Constants.ScoreBaseballSet.Companion.getPeriod();
        if (leagueHidden) {
            // In this adapter's setGone, false hides the view and true shows it.
            helper.setGone(R.id.r9t, false);
        } else {
            helper.setGone(R.id.r9t, true);
            String leagueName = Utils.getNameByLanguage(language, match.leagueName, match.tcLeagueName, match.enLeagueName, 0, scoreMode);
            // A null league name shows as empty text; every space is removed from a present one.
            helper.setText(R.id.r9t, leagueName == null ? "" : leagueName.replace(" ", ""));
        }
        helper.setText(R.id.r9k, TimeUtils.formatTime(match.matchTime, matchTimeFormat));
        // The trailing 3 is the baseball sport type, the same one ScoreListUtil passes when it
        // fills the label.
        helper.setText(R.id.r9x, ConstantStatusCode.getSCString(match.matchTime, match.status, match.statusCode,
                (int) match.timePlayed, match.getTimeInjuryAdd(), 3));
        TextView statusView = helper.getView(R.id.r9x);
        // Both branches set the look because a recycled row would otherwise keep the red of a
        // match that was playing.
        if (match.isPlaying()) {
            statusView.setTextColor(AppUtils.getColor(R.color.color_ff4343));
        } else {
            statusView.setTextAppearance(R.style.skin_text_color_afafaf_66ffffff);
        }

        // The full team name is preferred; the short name is used when the full one is null or
        // empty.
        String hostName = TextUtils.isEmpty(match.hostTeamFullName) ? match.hostTeamName : match.hostTeamFullName;
        String guestName = TextUtils.isEmpty(match.guestTeamFullName) ? match.guestTeamName : match.guestTeamFullName;
        TextView hostNameView = helper.getView(R.id.r9q);
        TextView guestNameView = helper.getView(R.id.r94);
        TeamNameUtils.setTeamNameText(Utils.getNameByLanguage(language, hostName, match.tcHostTeamName, match.enHostTeamName, 2, scoreMode), hostNameView, 3, -1);
        TeamNameUtils.setTeamNameText(Utils.getNameByLanguage(language, guestName, match.tcGuestTeamName, match.enGuestTeamName, 2, scoreMode), guestNameView, 3, -1);

        ShineButton focusButton = helper.getView(R.id.rn4);
        // Only focus 1 counts as followed; any other value shows unchecked.
        focusButton.setChecked(match.focus == 1);
        helper.setVisibleGone(R.id.rn4, scoreMode != 3);
        // The tap goes to the adapter's child click listener, not to openMatch.
        helper.addOnClickListener(R.id.rn4);

        MatchAdapterHelper.bindMatchExtras(match, helper, mContext);
        MatchAdapterHelper.bindTips(helper, R.id.dv, match.getHasTips());
        MatchAdapterHelper.bindHot(helper, R.id.t2r, match.getHasHot());

        TextView hostScoreView = helper.getView(R.id.t6m);
        TextView guestScoreView = helper.getView(R.id.t65);
        // Type 2 rows clear both scores so a recycled row does not show a previous match's score.
        if (scoreBean.getType() == 1) {
            hostScoreView.setText(String.valueOf(MatchAdapterHelper.getScore(true, match)));
            guestScoreView.setText(String.valueOf(MatchAdapterHelper.getScore(false, match)));
            // The pulse runs only for a pushed score of a match still playing.
            if (match.isPlaying() && match.isScorePush) {
                MatchAdapterHelper.showScorePush(hostScoreView, guestScoreView, match);
            }
        } else {
            hostScoreView.setText("");
            guestScoreView.setText("");
        }
        // The listener is replaced on each bind, so it always opens the item and position of the
        // latest bind.
        helper.getView(R.id.r9o).setOnClickListener(v -> openMatch(item, position, match));
    }

    private void openMatch(MultiItemEntity item, int position, MatchScheduleListItemBean match) {
        // A second quick tap opens nothing more.
        if (ClickQuitUtil.isFastDoubleClick()) {
            return;
        }
        // When no listener is set, the tap only opens the match page.
        if (customDialogInterface != null) {
            customDialogInterface.onItemClick(item, position);
        }
        RouterIntent.startMatchActivity(mContext, match.matchId, 3);
    }

    /**
     * Only changes the flag; rows already bound keep their state until bound again.
     */
    public void setLeagueHidden(boolean hidden) {
        this.leagueHidden = hidden;
    }
}
