/*
 * Header row for a mixed match list, holding a display string and a boxed matchTime that may be
 * null.
 */
package com.velvirex.android.ltty2.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchTimeBean implements MultiItemEntity {
    public String value;
    public Long matchTime;

    public MatchTimeBean(String value, Long matchTime) {
        this.value = value;
        this.matchTime = matchTime;
    }

    public Long getMatchTime() {
        return matchTime;
    }

    public String getValue() {
        return value;
    }

    public void setMatchTime(Long matchTime) {
        this.matchTime = matchTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Fixed at 1 so the adapter keeps these rows apart from MatchItemWholeBean's type 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
