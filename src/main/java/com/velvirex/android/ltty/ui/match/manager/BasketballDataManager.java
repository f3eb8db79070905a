/*
 * Basketball's list score manager: one lazily created instance for sport type 2, whose pushes
 * already arrive as PsScore on the basketball "score" key and go to the helper's basketball
 * method.
 */
package com.velvirex.android.ltty.ui.match.manager;

import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.parser.Constants;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;

/**
 * 篮球比分列表数据管理者 (sport type 2): see BaseSportDataManager.
 */
public class BasketballDataManager extends BaseSportDataManager<PsScore> {
    private volatile static BasketballDataManager instance;

    private BasketballDataManager() {
        super(2);
    }

    public static BasketballDataManager getInstance() {
        if (instance == null) {
            synchronized (BasketballDataManager.class) {
                if (instance == null)
                    instance = new BasketballDataManager();
            }
        }
        return instance;
    }

    @Override
    protected String getScoreKey() {
        return Constants.basketballKey("score");
    }

    @Override
    protected Class<PsScore> getScoreClass() {
        return PsScore.class;
    }

    /**
     * No conversion: the pushed object itself is what the base stores in pushDataMap and compares
     * against on the next push for the same match.
     */
    @Override
    protected PsScore toPsScore(PsScore push) {
        return push;
    }

    @Override
    protected void notifyScore(ScoreAnimationHelper helper, PsScore score, boolean changed) {
        helper.updateBasketballScore(score, changed);
    }
}
