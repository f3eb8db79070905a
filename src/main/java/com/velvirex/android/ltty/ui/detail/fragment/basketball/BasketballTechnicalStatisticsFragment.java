/*
 * Binds a placeholder and fifteen comparison views from its layout. When its arguments carry a
 * positive "season" value, it covers the page with an empty-state notice from a string resource.
 * It has no click handling or event binding, and it sets no values on the comparison views.
 */
package com.velvirex.android.ltty.ui.detail.fragment.basketball;

import android.os.Bundle;
import android.view.View;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.component.widget.ComparedView;

public class BasketballTechnicalStatisticsFragment extends BaseFragment {
    private PlaceholderView placeholderView;

    private ComparedView comparedStat1, comparedStat2, comparedStat3, comparedStat4, comparedStat5, comparedStat6, comparedStat7,
        comparedStat8, comparedStat9, comparedStat10, comparedStat11, comparedStat12, comparedStat13, comparedStat14, comparedStat15;

    /**
     * Uses the placeholder returned by getPlaceholderView, which initView must already have found.
     */
    private void showSeasonNotice() {
        showPageEmpty(AppUtils.getString(R.string.jg));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ezb;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so missing arguments or a missing season
            // leave the page as laid out; only a value above 0 shows the notice.
            int season = bundle.getInt("season");
            if (season > 0) {
                showSeasonNotice();
            }
        }
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.r5);
        // Each ComparedView is looked up once here and kept in a field; the casts assume the
        // layout declares these ids as ComparedView.
        comparedStat1 = (ComparedView) findView(R.id.ryh);
        comparedStat2 = (ComparedView) findView(R.id.rye);
        comparedStat3 = (ComparedView) findView(R.id.ryi);
        comparedStat4 = (ComparedView) findView(R.id.ryy);
        comparedStat5 = (ComparedView) findView(R.id.ryf);
        comparedStat6 = (ComparedView) findView(R.id.ryd);
        comparedStat7 = (ComparedView) findView(R.id.ryj);
        comparedStat8 = (ComparedView) findView(R.id.rfc);
        comparedStat9 = (ComparedView) findView(R.id.rfz);
        comparedStat10 = (ComparedView) findView(R.id.rfn);
        comparedStat11 = (ComparedView) findView(R.id.rfr);
        comparedStat12 = (ComparedView) findView(R.id.rf1);
        comparedStat13 = (ComparedView) findView(R.id.rfv);
        comparedStat14 = (ComparedView) findView(R.id.rf2);
        comparedStat15 = (ComparedView) findView(R.id.rf6);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void processClick(View view) {
    }
}
