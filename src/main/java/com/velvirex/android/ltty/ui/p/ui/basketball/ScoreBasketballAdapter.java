/*
 * Binds the rows of a basketball match list, using five item types. Types 0 and 3 are text header
 * rows. Types 1, 2 and 4 are match rows whose layout views each bind the match with the adapter's
 * view mode, the hot flag and one odds manager shared by all rows. Types 1 and 2 also paint a
 * colour bar in the league colour. The payload overload handles partial refreshes: a "ChangeTime"
 * payload rebinds only the status of type 1 rows, leaving the rest of the row untouched.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.widget.ShapeBuilder;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.Utils;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.data.MatchScoreRootBean;
import com.velvirex.android.ltty.data.MatchTimeBean;
import com.velvirex.android.ltty.ui.match.widget.ScoreBasketHadStartView;
import com.velvirex.android.ltty.ui.match.widget.ScoreBasketHotItemView;
import com.velvirex.android.ltty.ui.match.widget.ScoreBasketNotStartView;
import com.velvirex.android.ltty.ui.match.widget.ScoreBasketTopHotView;
import com.velvirex.android.ltty.ui.match.widget.ScoreBasketTopView;
import com.velvirex.android7.loglib.Logan;

import java.util.List;

public class ScoreBasketballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Compared case-insensitively against each payload's toString() in the payload convert.
     */
    public static String changeTimePayload="ChangeTime";

    /**
     * Passed unchanged to every match view's bind call.
     */
    private int viewMode;
    private boolean hot;

    public ScoreBasketballAdapter(int viewMode, List<MultiItemEntity> data) {
        super(data);
        this.viewMode = viewMode;
        addItemType(1, R.layout.ere);
        addItemType(4, R.layout.erh);

        addItemType(2, R.layout.er7);
        addItemType(0, R.layout.ek1);
        addItemType(3, R.layout.lh);
        // Field initializers run before the constructor body, so the 0f default declared below is
        // replaced by this 8.5dp value in pixels.
        cornerRadius = ViewUtils.INSTANCE.dp2px(8.5f);

    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    private float cornerRadius = 0f;

    /**
     * One instance is shared by every match row this adapter binds.
     */
    private BasketBallOdsManager odsManager = new BasketBallOdsManager();

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item, int position) {
        final int itemType = item.getItemType();
        switch (itemType) {
            case 0:
                // A type 0 item that is not a MatchScoreRootBean leaves the row's previous text in
                // place.
                if (item instanceof MatchScoreRootBean) {
                    final MatchScoreRootBean matchScoreRootBean = (MatchScoreRootBean) item;
                    helper.setText(R.id.me, matchScoreRootBean.getValue());
                }
                break;
            case 1:
                // When the item has the wrong class, the method returns without binding, so a
                // recycled row keeps its old content.
                if (item instanceof MatchScheduleScoreBean == false) {
                    return;
                }
                helper.addOnClickListener(R.id.r9o);
                final MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) item;

                ScoreBasketTopView scoreBasketTopView = helper.getView(R.id.t60);
                // The final argument, 1 here and 2 for the not-started rows, is what separates the
                // two bindings of the same top view.
                scoreBasketTopView.bind(scoreBean.match, helper, viewMode, hot, 1);

                ScoreBasketHadStartView scoreAwayHadStartView = helper.getView(R.id.t67);
                scoreAwayHadStartView.bind(scoreBean.match, helper, viewMode, 1, odsManager);

                applyItemBackground(helper, scoreBean);
                break;
            case 4:
                if (item instanceof MatchScheduleScoreBean == false) {
                    return;
                }
                helper.addOnClickListener(R.id.r9o);

                final MatchScheduleScoreBean scoreBean2 = (MatchScheduleScoreBean) item;
                ScoreBasketTopHotView scoreBasketTopHotView = helper.getView(R.id.t60);
                // Hot rows get no league colour bar, unlike types 1 and 2.
                scoreBasketTopHotView.bind(scoreBean2.match, helper, viewMode, hot, 1);

                ScoreBasketHotItemView scoreBasketHotItemView = helper.getView(R.id.t6u);
                scoreBasketHotItemView.bind(scoreBean2.match, helper, viewMode, 1, odsManager);
                break;
            case 2:
                if (item instanceof MatchScheduleScoreBean == false) {
                    return;
                }
                helper.addOnClickListener(R.id.r9o);
                final MatchScheduleScoreBean scoreBean1 = (MatchScheduleScoreBean) item;

                ScoreBasketTopView scoreBasketTopView1 = helper.getView(R.id.t60);
                scoreBasketTopView1.bind(scoreBean1.match, helper, viewMode, hot, 2);

                ScoreBasketNotStartView scoreAwayNotStartView = helper.getView(R.id.t6a);
                scoreAwayNotStartView.bind(scoreBean1.match, helper, viewMode, 2,odsManager);

                applyItemBackground(helper, scoreBean1);
                break;
            case 3:
                if (item instanceof MatchTimeBean == false) {
                    return;
                }

                final MatchTimeBean matchTimeBean = (MatchTimeBean) item;
                helper.setText(R.id.me, matchTimeBean.getValue());
                break;
        }
    }

    private void applyItemBackground(BaseViewHolder helper, MatchScheduleScoreBean scoreBean) {
        // Rounds only the left corners of the bar, fills it with the league colour and passes
        // grey_99 as the fallback colour to Utils.parseColor.
        final View view_color = helper.getView(R.id.t69);
        new ShapeBuilder()
                .shape(0)
                .topRightRadius(0f).bottomRightRadius(0f)
                .bottomLeftRadius(cornerRadius)//末尾圆角
                .topLeftRadius(cornerRadius)//头部圆角
                .solidColor(Utils.parseColor(scoreBean.match.getLeagueColor(), ContextCompat.getColor(mContext, R.color.grey_99)))
                .applyTo(view_color);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item, int position, List<Object> payloads) {
        // With no payloads, this overload binds nothing at all.
        if (ListUtil.isEmpty(payloads))
            return;
        Logan.log("======>>>> 篮球局部刷新 payload  " + payloads);
        // Only type 1 (started) rows react to payloads. Other types ignore them.
        if (1==item.getItemType()) {
            if (item instanceof MatchScheduleScoreBean == false) {
                return;
            }
            for (Object string :payloads) {
                // Each matching payload calls bindStatus again, so a duplicate payload rebinds the
                // status more than once.
                if (changeTimePayload.equalsIgnoreCase(string.toString())) {
                    MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) item;
                    ScoreBasketTopView view = helper.getView(R.id.t60);
                    view.bindStatus(matchScheduleScoreBean.match, 1);
                }
            }

        }
    }

}
