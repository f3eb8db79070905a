/*
 * Baseball's list score manager: one lazily created instance for sport type 3, whose BaseballScore
 * pushes are turned into PsScore so the shared base can cache and compare them.
 */
package com.velvirex.android.ltty.ui.match.manager;

import com.velvirex.android.common.im.entity.BaseballScore;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.parser.Constants;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;

/**
 * 棒球比分列表数据管理者 (sport type 3): see BaseSportDataManager.
 */
public class BaseballDataManager extends BaseSportDataManager<BaseballScore> {
    private volatile static BaseballDataManager instance;

    private BaseballDataManager() {
        super(3);
    }

    /**
     * Double-checked: the volatile field lets other threads see a fully built instance, and the
     * second null check inside the lock keeps two racing callers from each creating one.
     */
    public static BaseballDataManager getInstance() {
        if (instance == null) {
            synchronized (BaseballDataManager.class) {
                if (instance == null)
                    instance = new BaseballDataManager();
            }
        }
        return instance;
    }

    @Override
    protected String getScoreKey() {
        return Constants.baseballKey("baseballScore");
    }

    @Override
    protected Class<BaseballScore> getScoreClass() {
        return BaseballScore.class;
    }

    @Override
    protected PsScore toPsScore(BaseballScore push) {
        // Builds a new PsScore and carries the push's updateTimestamp over onto it.
        PsScore score = new PsScore(push.getGuestTeamScore(), push.getHostTeamScore(), push.getMatchId(), 3, 0L, 0L);
        score.updateTimestamp = push.updateTimestamp;
        return score;
    }

    @Override
    protected void notifyScore(ScoreAnimationHelper helper, PsScore score, boolean changed) {
        helper.updateBaseballScore(score, changed);
    }
}
