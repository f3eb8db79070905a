/*
 * Tennis (sport type 5) part of BaseSportDataManager: a lazily created single instance that names
 * the score key and push class, turns a tennis push into a PsScore and hands it to the animation
 * helper's tennis update.
 */
package com.velvirex.android.ltty.ui.match.manager;

import com.velvirex.android.common.im.entity.TennisballScore;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.parser.Constants;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;

/**
 * 网球比分列表数据管理者 (sport type 5): see BaseSportDataManager.
 */
public class TennisDataManager extends BaseSportDataManager<TennisballScore> {
    /**
     * Volatile, so the double-checked creation in getInstance makes a fully built instance visible
     * to other threads.
     */
    private volatile static TennisDataManager instance;

    private TennisDataManager() {
        super(5);
    }

    public static TennisDataManager getInstance() {
        if (instance == null) {
            synchronized (TennisDataManager.class) {
                if (instance == null)
                    instance = new TennisDataManager();
            }
        }
        return instance;
    }

    @Override
    protected String getScoreKey() {
        return Constants.tennisKey("tennisScore");
    }

    @Override
    protected Class<TennisballScore> getScoreClass() {
        return TennisballScore.class;
    }

    @Override
    protected PsScore toPsScore(TennisballScore push) {
        // The guest score is passed first, then the host score; both trailing longs are 0.
        PsScore score = new PsScore(push.getGuestTeamScore(), push.getHostTeamScore(), push.getMatchId(), 5, 0L, 0L);
        score.updateTimestamp = push.updateTimestamp;
        return score;
    }

    @Override
    protected void notifyScore(ScoreAnimationHelper helper, PsScore score, boolean changed) {
        helper.updateTennisScore(score, changed);
    }
}
