/*
 * Is the abstract base for the basketball match row widgets. Each constructor inflates the layout
 * from getLayoutId into this frame. The call happens inside the super constructor, before any
 * subclass field is set, so getLayoutId must not depend on subclass state. bind runs a fixed
 * sequence: round label, focus button, team ranks and names, live or anchor icon, and last the
 * subclass's bindOdds. Views are looked up by id on each bind, so every subclass layout must
 * contain the ids used here except r8c, which may be absent.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.supportappcompat.widget.SkinCompatFrameLayout;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.ScoreAnchorView;
import com.velvirex.android.common.widget.shinebutton.ShineButton;
import com.velvirex.android.config.match.MatchBasketballConfig;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketBallOdsManager;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty3.util.TeamNameUtils;
import com.velvirex.android.ltty3.util.DpUtil;

public abstract class ScoreBasketHostStartView extends SkinCompatFrameLayout {

    public ScoreBasketHostStartView(Context context) {
        super(context);
        initView();
    }

    public ScoreBasketHostStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScoreBasketHostStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    abstract int getLayoutId();

    /**
     * Video live wins only while status is below 3. Otherwise animation live picks lk when the
     * basketball config is enabled, and eeq in every other case.
     */
    private void updateLiveAndAnchor(MatchScheduleListItemBean matchInfo, BaseViewHolder helper) {
        ImageView ivLiveState = findViewById(R.id.rng);
        if (matchInfo.isHasVideoLive() && matchInfo.getStatus() < 3) {
            ivLiveState.setImageResource(R.mipmap.lp);
        } else if (matchInfo.isHasAnimLive()) {
            if (MatchBasketballConfig.isEnabled()) {
                ivLiveState.setImageResource(R.mipmap.lk);
            } else {
                ivLiveState.setImageResource(R.drawable.eeq);
            }
        } else {
            ivLiveState.setImageResource(R.drawable.eeq);
        }
        // The anchor view is handled only when the football config is enabled. It is shown when
        // hasAnchor is positive and an anchor image is present, and in that case the live icon is
        // made invisible. INVISIBLE keeps both views' space in the layout. Clicking the anchor
        // opens match detail with mode 2 and the "直播" label.
        if (MatchFootballConfig.isEnabled()) {
            ScoreAnchorView svAnchor = findViewById(R.id.rnl);
            final String anchorImg = matchInfo.getAnchorImg();
            boolean isShowAnchor = (matchInfo.getHasAnchor() > 0 && !TextUtils.isEmpty(anchorImg));
            svAnchor.setVisibility(isShowAnchor ? View.VISIBLE : View.INVISIBLE);
            if (isShowAnchor) {
                svAnchor.setAnchor(anchorImg);
            }
            svAnchor.setLiving(2 == matchInfo.getStatus());
            if (isShowAnchor) {
                helper.getView(R.id.rng).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.rng).setVisibility(View.VISIBLE);
            }
            svAnchor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterIntent.startMatchDetail(getContext(), matchInfo.matchId, 2, "直播");
                }
            });
        }
    }

    /**
     * The button is checked only when focus equals 1. For type 3 it is hidden with gone and its
     * click listener removed. Otherwise it is shown and its clicks go through the adapter's
     * child-click handling.
     */
    private void updateFocusButton(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int type) {
        final ShineButton shineFocus = findViewById(R.id.rn4);
        shineFocus.setChecked(matchInfo.focus == 1);
        if (type != 3) {
            helper.setVisible(R.id.rn4, true);
            helper.addOnClickListener(R.id.rn4);
        } else {
            helper.setGone(R.id.rn4, false);
            helper.setOnClickListener(R.id.rn4, null);
        }
    }

    private void updateTeamInfo(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int type) {
        // For type 3 the host name row gets a 12dp left margin, but only when its parent uses
        // RelativeLayout params.
        if (type == 3) {
            LinearLayout llHostName = findViewById(R.id.t3j);
            if (llHostName != null && llHostName.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) llHostName.getLayoutParams()).leftMargin = DpUtil.dp2px(12.0F);
            }
        }
        TextView tvHostSquare = findViewById(R.id.t6s);
        TextView tvGuestSquare = findViewById(R.id.t6q);
        // Ranks are shown only when the stored flag is true. Rank "5" shows as "[5]", and an empty
        // rank clears the text while the label stays visible.
        if (SpUtil.getBoolean("b_matchRankShow_basket", false)) {
            ViewUtils.INSTANCE.setVisible(tvGuestSquare, true);
            ViewUtils.INSTANCE.setVisible(tvHostSquare, true);
            if (!TextUtils.isEmpty(matchInfo.guestTeamRank)) {
                tvGuestSquare.setText("[" + matchInfo.guestTeamRank + "]");
            } else {
                tvGuestSquare.setText("");
            }
            if (!TextUtils.isEmpty(matchInfo.hostTeamRank)) {
                tvHostSquare.setText("[" + matchInfo.hostTeamRank + "]");
            } else {
                tvHostSquare.setText("");
            }
        } else {
            ViewUtils.INSTANCE.setVisible(tvGuestSquare, false);
            ViewUtils.INSTANCE.setVisible(tvHostSquare, false);
        }
        TextView tvHostName = findViewById(R.id.r9q);
        String hostTeamFullName = matchInfo.hostTeamFullName;
        // An empty full name falls back to the short name before the per-language choice is made
        // with the period setting.
        if (TextUtils.isEmpty(hostTeamFullName)) {
            hostTeamFullName = matchInfo.hostTeamName;
        }
        String hostName = Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(), hostTeamFullName, matchInfo.tcHostTeamName, matchInfo.enHostTeamName, 1, type);
        loadTeamName(hostName, tvHostName, (ImageView) helper.getView(R.id.t6k));
        TextView tvGuestName = helper.getView(R.id.r94);
        String guestTeamFullName = matchInfo.guestTeamFullName;
        if (TextUtils.isEmpty(guestTeamFullName)) {
            guestTeamFullName = matchInfo.guestTeamName;
        }
        String guestName = Utils.getNameByLanguage(Constants.ScoreBasketballSet.Companion.getPeriod(), guestTeamFullName, matchInfo.tcGuestTeamName, matchInfo.enGuestTeamName, 1, type);

        loadTeamName(guestName, tvGuestName, (ImageView) helper.getView(R.id.t6t));
    }

    private void loadTeamName(String name, TextView teamName, ImageView icon) {
        try {
            TeamNameUtils.setTeamNameText(name, teamName, 2, -1);
        } catch (Exception e) {
            TeamNameUtils.setTeamNameText(name, teamName, 2, -1);
        }
    }

    private void setJcView(MatchScheduleListItemBean matchInfo) {
        final String jcRound = matchInfo.getJcRound();
        final TextView tvJcRound = ((TextView) findViewById(R.id.r8c));
        // Layouts without this view skip the round label.
        if (tvJcRound == null) return;
        if (!TextUtils.isEmpty(jcRound)) {
            tvJcRound.setText(jcRound);
            tvJcRound.setVisibility(View.VISIBLE);
        } else {
            tvJcRound.setText("");
            tvJcRound.setVisibility(View.GONE);
        }
    }

    protected abstract void bindOdds(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int position, int lastPosition, BasketBallOdsManager basketBallOddsManager);

    /**
     * bindOdds runs last, after the shared views are filled. The position is passed as the type
     * argument to the focus and team helpers.
     */
    public void bind(MatchScheduleListItemBean matchInfo, BaseViewHolder helper, int position, int lastPosition, BasketBallOdsManager basketBallOddsManager) {
        setJcView(matchInfo);
        updateFocusButton(matchInfo, helper, position);
        updateTeamInfo(matchInfo, helper, position);
        updateLiveAndAnchor(matchInfo, helper);
        bindOdds(matchInfo, helper, position, lastPosition, basketBallOddsManager);
    }
}
