/*
 * Binds one ScoreDataBean per standings row: rank, team logo, name, played count, win/draw/loss,
 * goals, goal difference and score. When floatTabType is 1, the row also gets a coloured flag and
 * a tinted style. The flag colour comes from the promotion whose id matches the team's
 * promotionId, and the badge text comes from map, keyed by the team id as a string. Tapping a row
 * opens the team detail route, and a long press on the name shows it in a bubble popup.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.collection.ArrayMap;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.Promotion;
import com.velvirex.android.baselib.api.data.ScoreDataBean;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.widget.BubblePopup;

import java.util.List;

class IntegralScoreSubAdapter extends BaseQuickAdapter<ScoreDataBean, BaseViewHolder> {

    /**
     * This list is searched in order by getRankFlagColor on every bind, and size() is called on it
     * there.
     */
    private List<Promotion> promotions;
    /**
     * Only the value 1 turns on the promotion flag and row tinting; any other value renders every
     * row in the plain style.
     */
    private int floatTabType;
    /**
     * Maps a team id, written as a decimal string, to badge text. A missing key yields null, which
     * hides both the badge and the side bar.
     */
    ArrayMap<String, String> map;
    public IntegralScoreSubAdapter(@Nullable List<ScoreDataBean> data, ArrayMap<String, String> map,
                                   List<Promotion> promotions, int floatTabType) {
        super(R.layout.e2x, data);
        this.promotions = promotions;
        this.map = map;
        this.floatTabType = floatTabType;
    }
    /**
     * Anchors a BubblePopup holding the given text to the view that was pressed.
     */
    private void showTeamNameDialog(View view, String name) {
        BubblePopup popup = new BubblePopup(mContext);
        popup.setContent(name);
        popup.showAt(view);
    }
    /**
     * Returns the colour of the first promotion whose id matches, or "" when none does; convert
     * treats "" as no flag. For example, with ids [1, 2], an id of 2 gives the second entry's
     * colour and an id of 5 gives "".
     */
    public String getRankFlagColor(int promotionId) {
        String colour = "";
        for (int j = 0; j < promotions.size(); j++) {
            if (promotions.get(j).getPromotionId() == promotionId) {
                colour = promotions.get(j).getPromotionColour();
                return colour;
            }
        }
        return colour;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreDataBean item, int position) {
        if(item == null){
            return;
        }
        // The listener is set again on every bind and captures this bind's item, so a recycled row
        // opens the team it now shows. sportId is fixed at 1 here.
        helper.itemView.setOnClickListener(v -> ARouter
                .getInstance()
                .build("/SCORE/MatchLibDetailTeamActivity")
                .withInt("sportId", 1)
                .withInt("teamId", item.teamId)
                .navigation(mContext)
        );
        View flagView = helper.itemView.findViewById(R.id.ttm);
        View flagView1 = helper.itemView.findViewById(R.id.tqq);
        View view = helper.itemView.findViewById(R.id.tqp);
        TextView textView = helper.itemView.findViewById(R.id.tqs);
        // Every property that the flag branches touch is also reset in the plain, catch and else
        // paths. Rows are recycled, so a row that once showed a badge, tint or side bar must have
        // them cleared.
        String colour = getRankFlagColor(item.getPromotionId());
        if (!colour.isEmpty() && floatTabType == 1) {
            // parseColor throws on an unparseable colour string; the catch then falls back to the
            // same plain style as the no-colour case.
            try {
                helper.setVisible(R.id.ttm, true);
                flagView.setBackgroundColor(Color.parseColor(colour));
                int promotionId = item.getPromotionId();
                String key = String.valueOf(item.getTeamId());
                String logoText = map.get(key);
                // Promotion ids fall into three tinted groups, each with its own row background,
                // badge drawable and side-bar colour. For example, id 44 takes the second group.
                // Ids outside these groups get the plain style but keep the coloured flag shown
                // just above.
                if (promotionId == 2 || promotionId == 3 || promotionId == 22 || promotionId == 39 || promotionId == 46 ||promotionId == 45) {
                    helper.itemView.setBackgroundColor(Color.parseColor("#0F2F84FF"));
                    view.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_14FFFFFF));
                    Drawable drawable = TextUtils.isEmpty(logoText) ? null : ContextCompat.getDrawable(mContext, R.drawable.ehv);
                    textView.setBackground(drawable);
                    textView.setText(logoText);
                    flagView1.setBackgroundColor(Color.parseColor("#85C5FF"));
                    // The side bar appears only together with a badge, that is, when map holds
                    // non-empty text for this team.
                    int vis1 = TextUtils.isEmpty(logoText) ? View.GONE : View.VISIBLE;
                    flagView1.setVisibility(vis1);
                } else if (promotionId == 1 || promotionId == 44) {
                    helper.itemView.setBackgroundColor(Color.parseColor("#1E2F84FF"));
                    view.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_14FFFFFF));
                    Drawable drawable = TextUtils.isEmpty(logoText) ? null : ContextCompat.getDrawable(mContext, R.drawable.eh1);
                    textView.setBackground(drawable);
                    textView.setText(logoText);
                    flagView1.setBackgroundColor(Color.parseColor("#77ABFF"));
                    int vis1 = TextUtils.isEmpty(logoText) ? View.GONE : View.VISIBLE;
                    flagView1.setVisibility(vis1);
                } else if (promotionId == 7 || promotionId == 8 || promotionId == 24) {
                    helper.itemView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_E9EDFA_14FFFFFF));
                    view.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_14FFFFFF));
                    Drawable drawable = TextUtils.isEmpty(logoText) ? null : ContextCompat.getDrawable(mContext, R.drawable.ehr);
                    textView.setBackground(drawable);
                    textView.setText(logoText);
                    flagView1.setBackgroundColor(Color.parseColor("#B6BFCE"));
                    int vis1 = TextUtils.isEmpty(logoText) ? View.GONE : View.VISIBLE;
                    flagView1.setVisibility(vis1);
                } else {
                    helper.itemView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_fcfbfa_14ffffff));
                    view.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.color_skin_match_line_top));
                    textView.setBackground(null);
                    textView.setText("");
                    flagView1.setVisibility(View.GONE);

                }
            }catch (Exception e){
                helper.setVisible(R.id.ttm, false);
                helper.itemView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_fcfbfa_14ffffff));
                view.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.color_skin_match_line_top));
                textView.setText("");
                textView.setBackground(null);
                flagView1.setVisibility(View.GONE);
            }
        } else {
            helper.setVisible(R.id.ttm, false);
            helper.itemView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_fcfbfa_14ffffff));
            view.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.color_skin_match_line_top));
            textView.setText("");
            textView.setBackground(null);
            flagView1.setVisibility(View.GONE);
        }

        // The divider is hidden on the row whose layout position equals the item count minus one;
        // with 20 teams that is position 19.
        boolean isLastVisibility = helper.getLayoutPosition() == (getDefItemCount() - 1);
        view.setVisibility(isLastVisibility ? View.GONE : View.VISIBLE);
        // Appending "" turns the value into a String before it reaches setText.
        helper.setText(R.id.ttc, item.rank + "");//排名

        ImageView goalTImg = (ImageView) helper.getView(R.id.kp);
        String logo = item.teamLogo;
        // With no logo, any pending Glide request on the recycled ImageView is cleared first.
        // Otherwise an earlier load for another team could finish later and replace the
        // placeholder.
        if (logo == null || logo.isEmpty()) {
            Glide.with(mContext).clear(goalTImg);
            goalTImg.setImageResource(R.drawable.eqo);
        } else {
            Glide.with(mContext)
                    .load(item.teamLogo)
                    .placeholder(R.drawable.eqo)
                    .into(goalTImg);
        }
        helper.setText(R.id.tqo, item.getTeamName());//球队
        helper.getView(R.id.tqo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showTeamNameDialog(v, item.getTeamName());
                // Returning true consumes the long press.
                return true;
            }
        });
        helper.setText(R.id.tqt, item.getTotalNum() + "");

        // Wins, draws and losses are joined as "W/D/L", for example 10/5/3; goals are joined as
        // "for:against", for example 30:12.
        helper.setText(R.id.tt1, item.getWinNum() + "/" + item.getDrawNum() + "/" + item.getLoseNum());//胜/平/负
        helper.setText(R.id.tqk, item.getGoals() + ":" + item.getLoseGoals());//进球

        helper.setText(R.id.rgo, item.getGoalDifferential() + "");//净胜球

        helper.setText(R.id.ttl, item.getScore() + "");//积分
    }
}
