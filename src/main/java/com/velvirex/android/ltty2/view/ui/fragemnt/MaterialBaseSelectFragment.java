package com.velvirex.android.ltty2.view.ui.fragemnt;

import com.velvirex.android.common.base.BaseRefreshFragment;

/**
 * Subclasses must supply onTabSelected. The class adds nothing else to BaseRefreshFragment.
 */
public abstract class MaterialBaseSelectFragment extends BaseRefreshFragment {
    public abstract void onTabSelected();
}
