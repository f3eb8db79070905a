/*
 * Stand-in for the app's copy of BaseRecyclerViewAdapterHelper 3.x, repackaged as
 * com.chad.library.adapternew.base (the served 3.x AAR uses com.chad.library.adapter.base, where the
 * app has the 2.x fork). Only the members the app calls; written from its callers.
 */
package com.chad.library.adapternew.base.entity.node;

/** A node whose children are listed only while it is expanded; BaseNodeAdapter.expandOrCollapse toggles it. */
public abstract class BaseExpandNode extends BaseNode {

    private boolean expanded = true;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
