package com.velvirex.android.ltty3.base;

import android.os.Bundle;

import com.velvirex.android.common.data.bean.MatchInfo;

/**
 * A list page of an e-sports match's detail: the match comes as the MATCH_INFO argument, retry and
 * pull to refresh load the rows again; rows take no clicks and there is no load-more.
 */
public abstract class BaseMatchDetailListFragment extends BaseListPageFragment {
    protected MatchInfo matchInfo;

    /**
     * Gives the fragment info as its MATCH_INFO argument.
     */
    protected static <F extends BaseMatchDetailListFragment> F withMatch(F fragment, MatchInfo info) {
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchInfo = bundle.getParcelable("MATCH_INFO");
        }
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }
}
