/*
 * Binds the rows of a team detail list that mixes five row kinds: the layout is picked by item
 * type, and the content is filled in by the item's titleType. Basic-info rows highlight themselves
 * when their left text contains a keyword. Honour rows turn a ranking string into a medal or a
 * plain badge. Transfer rows show either the source team and join time or the target team and
 * leave time. The transfer header stores its selected tab in a field that the later transfer rows
 * read, so those rows follow whichever header was bound most recently.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapternew.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.CompetetionTeamInfoBean;
import com.velvirex.android.skin.SkinUpdateManager;

import org.jetbrains.annotations.NotNull;

/**
 * 职业-战队详情adapter
 */
public class CompetetionTeamInfoAdapter extends BaseMultiItemQuickAdapter<CompetetionTeamInfoBean, BaseViewHolder> {

    /**
     * Tab chosen by the last bound transfer header, where 0 and 1 match the two selectable header
     * views. It stays 0 until a header has been bound.
     */
    private int transferType;

    public CompetetionTeamInfoAdapter() {
        // Starts with no data. The three ids get child-click callbacks. Types 0 and 2 share one
        // layout, and types 1 and 3 share another.
        super(null);
        addChildClickViewIds(R.id.e5i, R.id.e5f, R.id.e5d);
        addItemType(0, R.layout.sz);
        addItemType(2, R.layout.sz);
        addItemType(1, R.layout.sr);
        addItemType(3, R.layout.sr);
        addItemType(4, R.layout.sn);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CompetetionTeamInfoBean item) {
        // Branches on titleType, not on the item type used to pick the layout. A value outside 0
        // to 4 runs no branch, so a recycled row keeps whatever it showed before.
        switch (item.titleType) {
            case 0://基本信息
                helper.setImageResource(R.id.e5u, item.leftDrawable)
                        .setText(R.id.cx, item.leftText)
                        .setText(R.id.vr, "")
                        .setText(R.id.ez8, item.rightText);
                // Night mode changes only the colour of non-highlighted values; a highlighted row
                // uses the theme colour in both modes.
                if (SkinUpdateManager.getInstance().isNightMode()) {
                    helper.setTextColor(R.id.ez8, SkinCompatResources.getColor(getContext(), item.leftText.contains(StringChartConstant.HIGHLIGHT_KEYWORD)?R.color.color_theme_color:R.color.transparent90_white));
                }else {
                    helper.setTextColor(R.id.ez8, SkinCompatResources.getColor(getContext(), item.leftText.contains(StringChartConstant.HIGHLIGHT_KEYWORD)?R.color.color_theme_color:R.color.color_222222));
                }
                // The same keyword test drives both the highlight colour and the choice between
                // background a9 and the plain gf.
                helper.setBackgroundResource(R.id.kz, item.leftText.contains(StringChartConstant.HIGHLIGHT_KEYWORD) ? R.drawable.a9:R.drawable.gf);
                break;
            case 1://赛事荣誉标题
                helper.setText(R.id.g, "赛事荣誉")
                        .setGone(R.id.e5i, false)
                        .setGone(R.id.e5y, true);
                break;
            case 2://赛事荣誉logo
                // Strips ASCII letters together with any run of full-width or ASCII parentheses
                // that follows them, so only digits and dashes are meant to remain: "(1)" becomes
                // "1" and "Top4" becomes "4".
                String ranking = item.ranking.replaceAll("[a-zA-Z]*(（|）|\\(|\\))*","");
                // When nothing is left after stripping, the plain background and icon are used.
                if (!TextUtils.isEmpty(ranking)){
                    int rankNum = -1;
                    // For a range only the first number counts: "1-2" ranks as 1, while "5-8"
                    // gives 5 and falls into the plain branch below.
                    if (ranking.contains("-")){
                        rankNum = StringParser.parseInt(ranking.split("-")[0]);
                    }else {
                        rankNum = StringParser.parseInt(ranking);
                    }
                    // Only 1, 2 and 3 get a medal background and icon. The value -1 is excluded
                    // here, and any other number below 4 reaches the default case and looks plain.
                    // In every branch the label shows the unstripped ranking.
                    if (rankNum < 4 && rankNum != -1){
                        helper.setText(R.id.cx, item.ranking);
                        switch (rankNum){
                            case 1:
                                helper.setBackgroundResource(R.id.kz, R.drawable.a0)
                                        .setImageResource(R.id.e5u, R.drawable.eg3);
                                break;
                            case 2:
                                helper.setBackgroundResource(R.id.kz, R.drawable.ax)
                                        .setImageResource(R.id.e5u, R.drawable.e0n);
                                break;
                            case 3:
                                helper.setBackgroundResource(R.id.kz, R.drawable.a5)
                                        .setImageResource(R.id.e5u, R.drawable.elg);
                                break;
                            default:
                                helper.setBackgroundResource(R.id.kz, R.drawable.gf)
                                        .setImageResource(R.id.e5u, R.drawable.egy);
                                break;
                        }
                    }else {
                        helper.setText(R.id.cx, item.ranking);
                        helper.setBackgroundResource(R.id.kz, R.drawable.gf)
                                .setImageResource(R.id.e5u, R.drawable.egy);
                    }
                } else {
                    helper.setText(R.id.cx, item.ranking);
                    helper.setBackgroundResource(R.id.kz, R.drawable.gf)
                            .setImageResource(R.id.e5u, R.drawable.egy);
                }
                // The honour date is shortened by extractHonorTime and always shown in a fixed
                // grey, unlike the skin-aware colours of the basic-info rows.
                helper.setText(R.id.vr, item.middleText)
                        .setText(R.id.ez8, extractHonorTime(item.honorTime))
                        .setTextColor(R.id.ez8, Color.parseColor("#999999"));
                break;
            case 3://转会记录标题
                helper.setText(R.id.g, "转会记录")
                        .setGone(R.id.e5i, true)
                        .setGone(R.id.e5y, false);
                // Stored so that the transfer rows bound after this header know which side of the
                // transfer to display.
                transferType = item.transfer;
                // A transfer value other than 0 or 1 leaves both tab views unselected, but the
                // rows then show the target team and the leave time.
                helper.getView(R.id.e5f).setSelected(item.transfer == 0?true:false);
                helper.getView(R.id.e5d).setSelected(item.transfer == 1?true:false);
                break;
            case 4://转会历史
                helper.setText(R.id.lq, item.leftText)
                        .setText(R.id.e4k, item.postion);

                ImgLoadUtil.loadImageWithPlaceholderErv(getContext(),item.playerLogo, helper.getView(R.id.e5u));
                // Tab 0 pairs the source team with the join time; any other tab pairs the target
                // team with the leave time. Both times are cut at the first space.
                helper.setText(R.id.ez8, transferType == 0 ? item.fromTeamName: item.toTeamName)
                        .setText(R.id.s, firstToken(transferType == 0 ? item.joinTime : item.leaveTime));
                break;
        }
    }

    //格式化/截取时间
    private String extractHonorTime(String str){
        // Empty text or the literal "null" gives an empty string. With a space present, it keeps
        // the part before the first space and then drops everything up to and including the first
        // '-', so "a-b-c d" becomes "b-c". Text without a space is returned unchanged even if it
        // contains dashes.
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) return "";
        if (str.contains(" ")){
            str = str.split(" ")[0];
            if (str.contains("-")){
                str = str.substring(str.indexOf("-")+1);
            }
        }
        return str;
    }

    //转会时间空格切割
    private String firstToken(String str) {
        // Same empty and "null" rule. Otherwise it returns the text before the first space, so "x
        // y z" gives "x" and text that starts with a space gives "".
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) return "";
        if (str.contains(" ")) {
            return str.split(" ")[0];
        } else {
            return str;
        }
    }
}
