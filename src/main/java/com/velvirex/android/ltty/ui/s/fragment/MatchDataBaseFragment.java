/*
 * Abstract base fragment with no members of its own, extending BaseRefreshFragment.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import com.velvirex.android.common.base.BaseRefreshFragment;

public abstract class MatchDataBaseFragment extends BaseRefreshFragment {
}
