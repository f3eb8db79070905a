/*
 * Immutable row marker; the constructor keeps the given list reference, so both rows see later
 * changes to that one list.
 */
package com.velvirex.android.anchor;

import java.util.List;

/**
 * HotTeamAdapter 的子行：title 为 true 时是"N位主播在播"标题行，否则是主播列表行；两行共用同一份主播列表。
 */
public class ChildAnchor {

    private final boolean title;
    private final List<Anchor> anchorList;

    public ChildAnchor(boolean title, List<Anchor> anchorList) {
        this.title = title;
        this.anchorList = anchorList;
    }

    public boolean isTitle() {
        return title;
    }

    public List<Anchor> getAnchorList() {
        return anchorList;
    }
}
