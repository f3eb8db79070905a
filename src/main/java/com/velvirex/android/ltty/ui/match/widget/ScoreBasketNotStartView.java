/*
 * Renders one basketball row's odds, reusing the parent view and overriding only its layout and
 * its odds step. bindOdds hands the row, the display type and an odds manager to renderOdds, which
 * stops early if the basketball-odds config switch, the row or the odds setting rules it out.
 * renderOdds picks odds items through selectOdds. It either fills the paired handicap and "大"/"小"
 * cells (status 1 with type 2), or writes the two score-odds cells, colours them, asks the manager
 * for highlight colours and then calls updateTag with the same values.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.match.MatchOdsItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;
import com.velvirex.android.config.match.MatchConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketBallOdsManager;
import com.velvirex.android.ltty.utils.YPanTransformation;
import com.velvirex.android7.loglib.Logan;

/**
 * Inherits all binding from the parent; only the layout id and the odds step differ here.
 */
public class ScoreBasketNotStartView extends ScoreBasketHostStartView {

    public ScoreBasketNotStartView(Context context) {
        super(context);
    }

    /**
     * Hook the parent uses to pick the layout, so the view ids looked up in renderOdds must exist
     * in this layout.
     */
    @Override
    int getLayoutId() {
        return R.layout.etv;
    }

    /**
     * Drops holder and position; the odds step needs only the row, the display type and the
     * manager.
     */
    @Override
    protected void bindOdds(MatchScheduleListItemBean teamEntity, BaseViewHolder holder, int position, int type, BasketBallOdsManager basketBallOdsManager) {
        renderOdds(teamEntity, type, basketBallOdsManager);
    }

    public ScoreBasketNotStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreBasketNotStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Returns the odds item for slot index 1, 2 or 3, or null for any other index or a null odds
     * bean. With status 2 the preferred getter (_121, _128 or _122) is returned even when it is
     * null, so there is no fallback. With any other status a null preferred item falls back to the
     * plain getter (_1, _2 or _3).
     */
    private MatchOdsItemBean selectOdds(MatchOdsBean mOds, int index, int status) {
        if (mOds == null) {
            return null;
        }
        // Example: index 1, status 1, get_121() null gives get_1(); the same case with status 2
        // gives null.
        if (index == 1) {
            if (status == 2) {
                return mOds.get_121();
            } else if (mOds.get_121() != null) {
                return mOds.get_121();
            } else {
                return mOds.get_1();
            }
        } else if (index == 2) {
            if (status == 2) {
                return mOds.get_128();
            } else if (mOds.get_128() != null) {
                return mOds.get_128();
            } else {
                return mOds.get_2();
            }
        } else if (index == 3) {
            if (status == 2) {
                return mOds.get_122();
            } else if (mOds.get_122() != null) {
                return mOds.get_122();
            } else {
                return mOds.get_3();
            }
        }
        return null;
    }
    
    /**
     * Each early return below leaves the views as they were from the previous bind, because no
     * text is reset before these checks.
     */
    private void renderOdds(MatchScheduleListItemBean teamEntity, int type, BasketBallOdsManager basketBallOdsManager) {
        if (!BaseConfig.isOpen(ConfigId.basketballOdds())) {
            return;
        }
        if (teamEntity == null) {
            return;
        }
        if (!MatchConfig.isOddsEnabled()) {
            return;
        }
        // A missing manager is replaced by a fresh one, so the colour and tag calls at the end
        // always have an instance.
        if (basketBallOdsManager == null) {
            basketBallOdsManager = new BasketBallOdsManager();
        }
        // Text views are looked up on every render rather than cached.
        TextView overOdds1 = (TextView) findViewById(R.id.t8x);
        TextView overOdds2 = (TextView) findViewById(R.id.t85);
        TextView overOddType1 = (TextView) findViewById(R.id.t80);
        TextView overOddType2 = (TextView) findViewById(R.id.t8a);
        TextView palOdds1 = (TextView) findViewById(R.id.t8l);
        TextView palOdds2 = (TextView) findViewById(R.id.t8g);
        TextView palOddType1 = (TextView) findViewById(R.id.t8m);
        TextView palOddType2 = (TextView) findViewById(R.id.t83);
        TextView scoreOdds1 = (TextView) findViewById(R.id.tos);
        TextView scoreOdds2 = (TextView) findViewById(R.id.tow);
        
        // The anonymous listener can capture only an effectively final variable, and the parameter
        // is reassigned above, hence this copy.
        BasketBallOdsManager finalBasketBallOdsManager = basketBallOdsManager;
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Logan.log("0xmatchhPush", "onViewAttachedToWindow");
            }
            
            @Override
            public void onViewDetachedFromWindow(View v) {
                // On detach the two score-odds cells have their highlight cleared through the
                // captured manager.
                Logan.log("0xmatchhPush", "onViewDetachedFromWindow");
                if (finalBasketBallOdsManager != null) {
                    finalBasketBallOdsManager.clearHighlight(scoreOdds1);
                    finalBasketBallOdsManager.clearHighlight(scoreOdds2);
                }
            }
        });
        
        // With type 2 the handicap and "大"/"小" cells are blanked first, so a branch below that
        // leaves them unfilled shows nothing instead of old text.
        if (type == 2) {
            overOdds1.setText("");
            overOdds2.setText("");
            overOddType1.setText("");
            overOddType2.setText("");
            
            palOdds1.setText("");
            palOdds2.setText("");
            palOddType1.setText("");
            palOddType2.setText("");
        }
        
        // The status drives both which odds item is chosen and which branch fills the views.
        int matchStatus = teamEntity.getStatus();
        
        //让分
        String value1 = "";
        String value3 = "";
        // If no item is found, value1 and value3 stay empty and the score cells are later set to
        // the formatted empty string in the orange colour.
        MatchOdsItemBean matchOdsItem = selectOdds(teamEntity.getOds(), 1, matchStatus);
        if (matchOdsItem != null) {
            String active = matchOdsItem.getActive();
            // An active flag of "0" marks both sides with "封" instead of a number.
            if (!"0".equals(active)) {
                // Only statuses 2, 3 and 4 with type 1 reach the score cells with a real value;
                // every other active case returns below.
                if ((matchStatus == 2 || matchStatus == 3 || matchStatus == 4) && type == 1) {
                    String ovalue = matchOdsItem.getOvalue();
                    // The line value goes to exactly one side: the host cell (value1) when
                    // isHostSide holds, otherwise the guest cell (value3), and the other side is
                    // left empty.
                    if (YPanTransformation.isHostSide(ovalue)) {
                        // Status 2 shows getOvalue(); statuses 3 and 4 show the ovalue0Slash field
                        // instead.
                        value1 = matchStatus == 2 ? matchOdsItem.getOvalue() : matchOdsItem.ovalue0Slash;
                        value3 = "";
                    } else {
                        value1 = "";
                        value3 = matchStatus == 2 ? matchOdsItem.getOvalue() : matchOdsItem.ovalue0Slash;
                    }
                } else {
                    // Status 1 with type 2 fills the handicap pair from slot 1 and the "大"/"小"
                    // pair from slot 3; any other status and type pair returns without touching
                    // the views.
                    if (matchStatus == 1 && type == 2) {
                        String ovalue = matchOdsItem.getOvalue();
                        if (YPanTransformation.isHostSide(ovalue)) {
                            palOdds1.setText(YPanTransformation.format(matchOdsItem.getOvalue()));
                            palOdds2.setText("");
                        } else {
                            palOdds1.setText("");
                            palOdds2.setText(YPanTransformation.format(matchOdsItem.getOvalue()));
                        }
                        palOddType1.setText(matchOdsItem.getValueForType1());
                        palOddType2.setText(matchOdsItem.getValueForType2());
                        
                        // A null slot-3 item leaves the "大"/"小" cells blank, as cleared above.
                        MatchOdsItemBean matchOdsItem2 = selectOdds(teamEntity.getOds(), 3, matchStatus);
                        if (matchOdsItem2 != null) {
                            overOdds1.setText("大" + matchOdsItem2.getOvalue());
                            overOdds2.setText("小" + matchOdsItem2.getOvalue());
                            overOddType1.setText(matchOdsItem2.getValueForType1());
                            overOddType2.setText(matchOdsItem2.getValueForType2());
                        }
                    }
                    // Returning here skips the score cells, the highlight colours and updateTag.
                    return;
                }
            } else {
                value1 = "封";
                value3 = "封";
            }
        }
        // Guards against a layout that lacks the score-odds ids, in which case findViewById yields
        // null.
        if (scoreOdds1 == null || scoreOdds2 == null) {
            return;
        }
        // A "封" value is drawn in black; any other value, including an empty one, uses
        // color_fe9100.
        if ("封".equals(value1)) {
            scoreOdds1.setTextColor(AppUtils.getColor(R.color.black));
        } else {
            scoreOdds1.setTextColor(AppUtils.getColor(R.color.color_fe9100));
        }
        if ("封".equals(value3)) {
            scoreOdds2.setTextColor(AppUtils.getColor(R.color.black));
        } else {
            scoreOdds2.setTextColor(AppUtils.getColor(R.color.color_fe9100));
        }
        scoreOdds1.setText(YPanTransformation.format(value1));
        scoreOdds2.setText(YPanTransformation.format(value3));
    
        // The colour array is indexed 0 to 2: entries 0 and 2 highlight the host and guest cells,
        // and entry 1, for the fixed "0" middle value, is only logged.
        int[] colors = basketBallOdsManager.computeOddsColors(teamEntity.getMatchId(), 1, value1, "0", value3);
        basketBallOdsManager.highlightOdds(scoreOdds1, colors[0]);
        basketBallOdsManager.highlightOdds(scoreOdds2, colors[2]);
        Logan.log("0xmatchhPush", "/gName=" + DefaultV.nonNull(teamEntity.getGuestTeamName())
                + "/hName=" + DefaultV.nonNull(teamEntity.getHostTeamName())
                + "/color1=" + colors[0]
                + "/color2=" + colors[1]
                + "/color3=" + colors[2]);
        // Passes the same match id, slot 1 and values as computeOddsColors, after the highlights
        // have been applied.
        basketBallOdsManager.updateTag(teamEntity.getMatchId(), 1, value1, "0", value3);
    }
}
