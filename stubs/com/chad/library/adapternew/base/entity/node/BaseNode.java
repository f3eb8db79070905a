/*
 * Stand-in for the app's copy of BaseRecyclerViewAdapterHelper 3.x, repackaged as
 * com.chad.library.adapternew.base (the served 3.x AAR uses com.chad.library.adapter.base, where the
 * app has the 2.x fork). Only the members the app calls; written from its callers.
 */
package com.chad.library.adapternew.base.entity.node;

import java.util.List;

/** A node of a BaseNodeAdapter list; its children (or null) are listed after it. */
public abstract class BaseNode {

    public abstract List<BaseNode> getChildNode();
}
