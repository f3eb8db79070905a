/*
 * RecyclerView adapter that maps item types to layouts and binds match rows (types 1, 4, 2, 5),
 * league headers (type 10) and label rows (types 3 and 0). Each match row binds a top score view
 * plus one bottom view, then shared extras through MatchAdapterHelper. For types 1 and 2, the
 * stored preference f_score_model decides whether a market view or a ScoreModelItemDataView is
 * shown. mode, selectedPosition and focusOnly are passed on to every ScoreFootTopView. Folding or
 * unfolding a league edits getData directly and sends matching range notifications.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.LeagueListItem;
import com.velvirex.android.baselib.data.match.MatchEventBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.data.MatchScoreRootBean;
import com.velvirex.android.ltty.data.MatchTimeBean;
import com.velvirex.android.ltty.ui.match.manager.MatchEventDataManager;
import com.velvirex.android.ltty.ui.match.widget.ScoreFootHadStartItemView;
import com.velvirex.android.ltty.ui.match.widget.ScoreFootHostStartView;
import com.velvirex.android.ltty.ui.match.widget.ScoreFootHotItemView;
import com.velvirex.android.ltty.ui.match.widget.ScoreFootHotNotStartView;
import com.velvirex.android.ltty.ui.match.widget.ScoreFootNotStartView;
import com.velvirex.android.ltty.ui.match.widget.ScoreFootTopView;
import com.velvirex.android.ltty.ui.match.widget.ScoreListEventLayout;
import com.velvirex.android.ltty.ui.match.widget.ScoreModelItemDataView;
import com.velvirex.android.ltty.ui.p.ui.MatchAdapterHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ScoreFootballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passed unchanged to every bindItem and bindData call; its meaning is defined by those views.
     */
    private int mode;
    /**
     * -1 means no position. Any other value given to the constructor turns focusOnly on.
     */
    private int selectedPosition = -1;
    private boolean focusOnly;
    private Paint textPaint;
    private View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 空实现，不处理点击事件
        }
    };

    /**
     * Can switch focusOnly off again even when a selectedPosition was given.
     */
    public void setFocusOnly(boolean b) {
        this.focusOnly = b;
    }

    /**
     * Delegates with -1, so focusOnly starts false.
     */
    public ScoreFootballAdapter(int mode, List<MultiItemEntity> data, Context context) {
       this(mode, data, context, -1);
    }

    public ScoreFootballAdapter(int mode, List<MultiItemEntity> data, Context context, int selectedPosition) {
        super(data);
        this.mode = mode;
        this.selectedPosition = selectedPosition;
        textPaint = new Paint();
        textPaint.setTextSize(AppUtils.getDimension(R.dimen.sp_14));
        // Each type id is tied to one layout, and the matching case in convert expects that
        // layout's view ids.
        addItemType(10, R.layout.erf); //联赛名
        addItemType(1, R.layout.erj); //正在滚球
        addItemType(4, R.layout.erd);
        addItemType(2, R.layout.eri); //未开场
        addItemType(5, R.layout.ery);
        addItemType(0, R.layout.ek1);
        addItemType(3, R.layout.lh); //时间item
        if (selectedPosition != -1) {
            setFocusOnly(true);
        }
    }

    /**
     * Folding assumes a league's matches sit directly after its header. For example, a header at 4
     * with 3 matches rebinds 4 and reports 5 to 7 as removed.
     */
    private void toggleLeagueItems(final LeagueListItem item) {
        if (item.isOpen) {
            item.isOpen = false;
            // Rows are removed by value before the header's index is looked up. Because they
            // follow the header, its index is unchanged.
            for (Map.Entry<Integer, MatchScheduleScoreBean> itemEntry : item.itemList.entrySet()) {
                getData().remove(itemEntry.getValue());
            }
            int foldPos = getData().indexOf(item);
            if (foldPos != -1) {
                notifyItemChanged(foldPos);
                notifyItemRangeRemoved(foldPos + 1, item.itemList.size());
            }
        } else {// 展开前把list按照比赛状态进行排序
            item.isOpen = true;
            // itemList is a map, so its values are copied into a list that can be sorted before
            // insertion.
            List<MatchScheduleScoreBean> itemList = new ArrayList<>();
            for (Map.Entry<Integer, MatchScheduleScoreBean> itemEntry : item.itemList.entrySet()) {
                itemList.add(itemEntry.getValue());
            }
            // Status 2 sorts first, then 1, then 3, then all others. Equal statuses are ordered by
            // matchTime, earliest first. For example, statuses [3, 2, 1] become [2, 1, 3].
            Collections.sort(itemList, new Comparator<MatchScheduleScoreBean>() {
                @Override
                public int compare(MatchScheduleScoreBean o1, MatchScheduleScoreBean o2) {
                    if (o1.getMatch().getStatus() == o2.getMatch().getStatus()) { //状态相同，按时间早到晚排序
                        return (int) (o1.match.matchTime - o2.match.matchTime);
                    } else if (o1.getMatch().getStatus() == 2) {//状态2排第一个
                        return -1;
                    } else if (o2.getMatch().getStatus() == 2) {
                        return 1;
                    } else if (o1.getMatch().getStatus() == 1) {//状态1排第二个
                        return -1;
                    } else if (o2.getMatch().getStatus() == 1) {
                        return 1;
                    } else if (o1.getMatch().getStatus() == 3) {//状态3排第三个
                        return -1;
                    } else if (o2.getMatch().getStatus() == 3) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // If the header is no longer in the data, isOpen still flips to true but nothing is
            // inserted.
            int expandPos = getData().indexOf(item);
            if (expandPos != -1) {
                notifyItemChanged(expandPos);
                getData().addAll(expandPos + 1, itemList);
                notifyItemRangeInserted(expandPos + 1, item.itemList.size());
            }
        }
    }

    private void onLeagueClick(final LeagueListItem item, View v) { //联赛点击事件
        toggleLeagueItems(item);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        MatchScheduleListItemBean bean;
        switch (item.getItemType()) {
            case 1: // 正在进行中(滚球)
                if (!(item instanceof MatchScheduleScoreBean)) {
                    return;
                }
                bean = ((MatchScheduleScoreBean) item).getMatch();
                //顶部比分
                ((ScoreFootTopView) helper.getView(R.id.t6e)).bindItem(bean, helper, mode, selectedPosition, focusOnly, 1);
                //滚球盘口
                ScoreFootHostStartView itemView = (ScoreFootHadStartItemView) helper.getView(R.id.t6u);
                ScoreModelItemDataView  viewModelDataRuning = helper.getView(R.id.toz);
                // A value above 0 hides the market view and binds only the model view; otherwise
                // the market view is bound and shown. The hidden view is not rebound.
                int scoreModel = SpUtil.getInt("f_score_model", 0);
                if (scoreModel > 0){
                    ViewUtils.INSTANCE.setVisible(itemView, false);
                    ViewUtils.INSTANCE.setVisible(viewModelDataRuning, true);
                    viewModelDataRuning = helper.getView(R.id.toz);
                    if (viewModelDataRuning != null){
                        viewModelDataRuning.bindData(bean, mode);
                    }
                } else {
                    itemView.bindData(bean, helper, mode, 1);
                    ViewUtils.INSTANCE.setVisible(itemView, true);
                    ViewUtils.INSTANCE.setVisible(viewModelDataRuning, false);
                }
                //子控件点击事件
                helper.addOnClickListener(R.id.r9o, R.id.rn4);
                //比赛事件轴，关注的进行中比赛且开关打开时显示
                ScoreListEventLayout eventLayout = helper.getView(R.id.t2e);
                // The axis appears only for a playing match with focus equal to 1 while f_Axis is
                // on (default true). The event is also stored on the bean.
                if (eventLayout != null) {
                    boolean showAxis = SpUtil.getBoolean("f_Axis", true);
                    if (bean.isPlaying() && bean.focus == 1 && showAxis) {
                        MatchEventBean eventBean = MatchEventDataManager.getInstance().getEvent(bean.matchId);
                        bean.matchEventBean = eventBean;
                        eventLayout.setVisibility(View.VISIBLE);
                        eventLayout.bindData(bean.hostTeamLogo, bean.guestTeamLogo, bean.matchId, bean.timePlayed, eventBean);
                        // && binds tighter than ||, so the axis hides when there is no event, or
                        // when the host and guest event lists are both empty.
                        if (eventBean == null || ListUtil.isEmpty(eventBean.guestEvents) && ListUtil.isEmpty(eventBean.hostEvents)) {
                            eventLayout.setVisibility(View.GONE);
                        }
                    } else {
                        eventLayout.setVisibility(View.GONE);
                    }
                }
                MatchAdapterHelper.bindMatchExtras(bean, helper, mContext);
                break;

            // This type always binds ScoreFootHotItemView, whatever the f_score_model setting is.
            case 4:
                if (!(item instanceof MatchScheduleScoreBean)) {
                    return;
                }
                bean = ((MatchScheduleScoreBean) item).getMatch();
                //顶部比分
                ((ScoreFootTopView) helper.getView(R.id.t6e)).bindItem(bean, helper, mode, selectedPosition, focusOnly,1);

                //盘口
                ScoreFootHotItemView itemViewEnd = helper.getView(R.id.t6u);
                itemViewEnd.bindData(bean, helper, mode, 1);

                helper.addOnClickListener(R.id.r9o, R.id.rn4);
                MatchAdapterHelper.bindMatchExtras(bean, helper, mContext);

                break;

            // Follows case 1 with the not-started views, passing 2 where case 1 passes 1.
            case 2: //未开场
                if (!(item instanceof MatchScheduleScoreBean)) {
                    return;
                }
                bean = ((MatchScheduleScoreBean) item).getMatch();
                //顶部比分
                ((ScoreFootTopView) helper.getView(R.id.t6e)).bindItem(bean, helper, mode, selectedPosition, focusOnly, 1);
                //未开场盘口
                ScoreFootHostStartView viewStart = (ScoreFootNotStartView) helper.getView(R.id.t6i);
                ScoreModelItemDataView viewModelDataStart= helper.getView(R.id.toz);
                int scoreModelStart = SpUtil.getInt("f_score_model", 0);
                if (scoreModelStart > 0){
                    ViewUtils.INSTANCE.setVisible(viewStart, false);
                    ViewUtils.INSTANCE.setVisible(viewModelDataStart, true);
                    viewModelDataStart = helper.getView(R.id.toz);
                    if (viewModelDataStart != null){
                        viewModelDataStart.bindData(bean, mode);
                    }
                } else {
                    viewStart.bindData(bean, helper, mode, 2);
                    ViewUtils.INSTANCE.setVisible(viewStart, true);
                    ViewUtils.INSTANCE.setVisible(viewModelDataStart, false);
                }
                //增加事件
                helper.addOnClickListener(R.id.r9o, R.id.rn4);
                MatchAdapterHelper.bindMatchExtras(bean, helper, mContext);
                break;
            // Like case 4, but binds ScoreFootHotNotStartView with 2.
            case 5:
                if (!(item instanceof MatchScheduleScoreBean)) {
                    return;
                }
                bean = ((MatchScheduleScoreBean) item).getMatch();
                //顶部比分
                ((ScoreFootTopView) helper.getView(R.id.t6e)).bindItem(bean, helper, mode, selectedPosition, focusOnly, 1);
                //未开场盘口
                ScoreFootHotNotStartView viewHot = helper.getView(R.id.t6i);
                viewHot.bindData(bean, helper, mode, 2);
                //增加事件
                helper.addOnClickListener(R.id.r9o, R.id.rn4);
                MatchAdapterHelper.bindMatchExtras(bean, helper, mContext);
                break;

            case 10: //联赛名
                if (!(item instanceof LeagueListItem)) {
                    return;
                }
                final LeagueListItem item2 = ((LeagueListItem) item);
                helper.setText(R.id.fs, item2.getAllLeagueName());
                //赛事数量
                TextView numberbet = (TextView) helper.getView(R.id.tor);
                // The count shows only above one match. For example, three matches show "3场",
                // while one or zero leave the text blank.
                if (item2.itemList.size() > 1) {
                    numberbet.setText(item2.itemList.size() + "场");
                } else {
                    numberbet.setText("");
                }
                //联赛封面
                ImageView imageView = (ImageView) helper.getView(R.id.e35);
                ImgLoadUtil.loadImageWithMipmap(mContext, item2.getLeagueLogo(),imageView);
                //三角点击显示展开-折叠
                ImageView imageViewCheck = (ImageView) helper.getView(R.id.to1);
                // The arrow icon follows isOpen, which toggleLeagueItems flips before it notifies
                // the header position.
                if (item2.isOpen) {
                    imageViewCheck.setImageResource(R.mipmap.ty);
                } else {
                    imageViewCheck.setImageResource(R.mipmap.tf);
                }
                // The listener is reset on each bind, so a recycled header always toggles the item
                // it currently shows.
                helper.getView(R.id.ton).setOnClickListener(v -> onLeagueClick(item2, v));
                break;
            // Types 3 and 0 both only set the text of R.id.me, from a MatchTimeBean or a
            // MatchScoreRootBean.
            case 3: //时间item
                if (!(item instanceof MatchTimeBean)) return;
                final MatchTimeBean matchTimeBean = (MatchTimeBean) item;
                helper.setText(R.id.me,  matchTimeBean.getValue());
                break;
            case 0:
                if (!(item instanceof MatchScoreRootBean)) return;
                final MatchScoreRootBean matchTimeBean1 = (MatchScoreRootBean) item;
                helper.setText(R.id.me,  matchTimeBean1.getValue());
                break;
        }
    }
}
