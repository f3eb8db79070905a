/*
 * Carries one flag saying whether a match is finished; it reads false until setFinishMatch(true)
 * is called.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class FinishMatchEvent implements Serializable {

    private boolean isFinishMatch;

    public boolean isFinishMatch() {
        return isFinishMatch;
    }

    public void setFinishMatch(boolean finishMatch) {
        isFinishMatch = finishMatch;
    }
}
