/*
 * Collects the matches chosen for publishing, plus a fromMatchSelect flag that is false by
 * default.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialPublishParams implements Serializable{
    private List<MaterialPublishMatch> matchList = new ArrayList<>();
    private boolean fromMatchSelect = false;

    public List<MaterialPublishMatch> getMatchList() {
        return matchList;
    }

    public boolean isFromMatchSelect() {
        return fromMatchSelect;
    }

    public MaterialPublishParams setFromMatchSelect(boolean fromMatchSelect) {
        this.fromMatchSelect = fromMatchSelect;
        return this;
    }

    /**
     * Appends rather than replaces, and skips null, so two calls with two matches leave two
     * entries.
     */
    public MaterialPublishParams setMatch(MaterialPublishMatch next) {
        if (next != null) {
            this.matchList.add(next);
        }
        return this;
    }

    /**
     * Null or empty input keeps the current list, so matchList never turns null through these
     * setters. An accepted list is shared, so later setMatch calls add to the caller's list.
     */
    public MaterialPublishParams setMatchList(List<MaterialPublishMatch> matchList) {
        if (matchList != null && !matchList.isEmpty()) {
            this.matchList = matchList;
        }
        return this;
    }
}
