package com.velvirex.android.ltty2.view.ui.fragemnt;

import com.velvirex.android.common.base.BaseRefreshFragment;

/**
 * Subclasses must supply reloadIfNeeded and submit. The class adds nothing else to
 * BaseRefreshFragment.
 */
public abstract class MaterialBaseSelectFragment extends BaseRefreshFragment {
    public abstract void reloadIfNeeded();

    /**
     * Publishes the matches picked on this page; the host activity's action button calls it.
     */
    public abstract void submit();
}
