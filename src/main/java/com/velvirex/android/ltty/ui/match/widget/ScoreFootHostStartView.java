package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.supportappcompat.widget.SkinCompatFrameLayout;
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.match.MatchOdsItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.shinebutton.ShineButton;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.utils.YPanTransformation;
import com.velvirex.android.ltty3.util.TeamNameUtils;

/**
 * Base of the team part of a football score-list row (below ScoreFootTopView): the two team names
 * in the chosen language with their ranks, and the follow button. Every constructor inflates the
 * subclass layout into this frame; subclasses fill the score and odds area through bindOdds.
 */
public abstract class ScoreFootHostStartView extends SkinCompatFrameLayout {

    public ScoreFootHostStartView(Context context) {
        super(context);
        initView();
    }

    public ScoreFootHostStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScoreFootHostStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the superclass constructor, before subclass fields are set, so getLayoutId must not
     * depend on subclass state.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    abstract int getLayoutId();

    /**
     * Fills the score and odds area of the row.
     *
     * @param type 1 a started row, 2 a not-started row
     */
    protected abstract void bindOdds(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int type);

    /**
     * @param mode the name language of the list (the adapter's mode)
     * @param type 1 a started row, 2 a not-started row
     */
    public void bindData(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int mode, int type) {
        bindTeams(matchInfo, mode, type);
        ShineButton focusButton = findViewById(R.id.rn4);
        if (focusButton != null) {
            focusButton.setChecked(matchInfo.focus == 1);
        }
        bindOdds(matchInfo, helper, type);
    }

    private void bindTeams(MatchScheduleListItemBean matchInfo, int mode, int type) {
        String hostFullName = TextUtils.isEmpty(matchInfo.hostTeamFullName) ? matchInfo.hostTeamName : matchInfo.hostTeamFullName;
        String guestFullName = TextUtils.isEmpty(matchInfo.guestTeamFullName) ? matchInfo.guestTeamName : matchInfo.guestTeamFullName;
        setTeamName(R.id.r9q, Utils.getNameByLanguage(mode, hostFullName, matchInfo.tcHostTeamName, matchInfo.enHostTeamName, 1, type));
        setTeamName(R.id.r94, Utils.getNameByLanguage(mode, guestFullName, matchInfo.tcGuestTeamName, matchInfo.enGuestTeamName, 1, type));
        setRank(R.id.t6s, matchInfo.hostTeamRank);
        setRank(R.id.t6q, matchInfo.guestTeamRank);
    }

    private void setTeamName(int viewId, String name) {
        TextView view = findViewById(viewId);
        if (view != null) {
            TeamNameUtils.setTeamNameText(name, view, 2, -1);
        }
    }

    /** A rank shows in brackets; an empty rank hides the view. */
    private void setRank(int viewId, String rank) {
        TextView view = findViewById(viewId);
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(rank)) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setText("[" + rank + "]");
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The odds entry of a kind (1 让球, 2 胜平负, 3 大小): the live entry (121/128/122) while the
     * match is going, else the live entry when there is one and the early one (1/2/3) otherwise.
     */
    protected static MatchOdsItemBean pickOdds(MatchOdsBean ods, int kind, int status) {
        if (ods == null) {
            return null;
        }
        MatchOdsItemBean live;
        MatchOdsItemBean early;
        if (kind == 1) {
            live = ods.get_121();
            early = ods.get_1();
        } else if (kind == 2) {
            live = ods.get_128();
            early = ods.get_2();
        } else if (kind == 3) {
            live = ods.get_122();
            early = ods.get_3();
        } else {
            return null;
        }
        if (status == 2) {
            return live;
        }
        return live != null ? live : early;
    }

    /**
     * Shows the handicap line on the side it favours (YPanTransformation.isHostSide), "封" on both
     * sides while the entry is closed, nothing when there is no entry. Closed values are drawn
     * black, the others in the odds colour.
     */
    protected void bindHandicap(MatchOdsItemBean item, TextView hostView, TextView guestView) {
        if (hostView == null || guestView == null) {
            return;
        }
        String host = "";
        String guest = "";
        if (item != null) {
            if ("0".equals(item.getActive())) {
                host = "封";
                guest = "封";
            } else if (YPanTransformation.isHostSide(item.getOvalue())) {
                host = item.getOvalue();
            } else {
                guest = item.getOvalue();
            }
        }
        setOddsText(hostView, host);
        setOddsText(guestView, guest);
    }

    /**
     * Shows the over/under line as "大x" and "小x"; "封" while closed, nothing without an entry.
     */
    protected void bindOverUnder(MatchOdsItemBean item, TextView overView, TextView underView) {
        if (overView == null || underView == null) {
            return;
        }
        if (item == null) {
            overView.setText("");
            underView.setText("");
        } else if ("0".equals(item.getActive())) {
            setOddsText(overView, "封");
            setOddsText(underView, "封");
        } else {
            overView.setTextColor(AppUtils.getColor(R.color.color_fe9100));
            underView.setTextColor(AppUtils.getColor(R.color.color_fe9100));
            overView.setText("大" + item.getOvalue());
            underView.setText("小" + item.getOvalue());
        }
    }

    private static void setOddsText(TextView view, String value) {
        view.setTextColor(AppUtils.getColor("封".equals(value) ? R.color.black : R.color.color_fe9100));
        view.setText(YPanTransformation.format(value));
    }

    /** A score of -1 (none yet) shows as "0". */
    protected static String formatScore(int score) {
        return score == -1 ? "0" : String.valueOf(score);
    }
}
