/*
 * A floating bar of five tab buttons (all, host, away and two half tabs) that reports the tapped
 * tab to a listener as a MatchEnum desc and code, then highlights it. The constructors build
 * nothing. setSportType stores the sport type and inflates and wires the bar, so it must run
 * before any other method touches the buttons. A tab tap vibrates. When a listener is set, the tap
 * then picks the football or basketball entry by sportType, calls the listener and recolours all
 * tabs through updateSelection.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.ltty.R;
import com.velvirex.android.manager.VibratorManager;

import rxhttp.wrapper.utils.LogUtil;

public class MatchFloatTab extends FrameLayout {
    /**
     * All five stay null until setSportType inflates the layout. The half tabs are hidden when
     * sportType is 2 and get click handlers only when it is 1.
     */
    private Button tabAll, tabHost, tabAway, tabHalfUp, tabHalfDown;
    /**
     * 1 maps taps to the MATCH_FOOTBALL_* entries and 2 to MATCH_BASKETBALL_*. With any other
     * value the main tabs only vibrate on tap, with no callback and no highlight change.
     */
    private int sportType;
    private OnMatchTabSelectedListener listener;
    /**
     * Kept from the constructor so initView can inflate later, when setSportType is called.
     */
    private Context context;

    public MatchFloatTab(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MatchFloatTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MatchFloatTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setViewState(int viewType) {

    }

    private void initView() {
        // A repeated setSportType replaces the bar built before instead of stacking a second one.
        removeAllViews();
        // attachToRoot is true, so inflate returns this frame itself and the lookups below search
        // its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.e2u, this, true);
        tabAll = view.findViewById(R.id.tq0);
        // Starting state: All is selected with white text, and the other tabs keep their layout
        // colours until the first updateSelection.
        tabAll.setSelected(true);
        tabAll.setTextColor(Color.parseColor("#ffffff"));
        tabHost = view.findViewById(R.id.tqa);
        tabAway = view.findViewById(R.id.tqu);
        tabHalfUp = view.findViewById(R.id.tq7);
        tabHalfDown = view.findViewById(R.id.tqh);
        // Basketball has no half tabs, so both are set to GONE and take no space in the bar.
        if (2 == sportType) {
            tabHalfUp.setVisibility(GONE);
            tabHalfDown.setVisibility(GONE);
        }
        bindClickListeners();
        // Giving the frame its own click listener makes it clickable, so taps on the gaps between
        // buttons stop here instead of reaching views behind the bar.
        setOnClickListener(v->interceptClick(v));
    }

    //点击事件拦截（点击穿透）
    private static void interceptClick(View v) {
        LogUtil.log("拦截事件");
    }

    private void bindClickListeners() {
        tabAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Vibration comes before the listener check, so a tap vibrates even with no
                // listener or with a sportType other than 1 or 2.
                VibratorManager.INSTANCE.vibrate();
                // The highlight moves only inside this check, so without a listener the selection
                // never changes.
                if (listener != null) {
                    if (1 == sportType) {
                        listener.onTabSelected(MatchEnum.MATCH_FOOTBALL_ALL.desc, MatchEnum.MATCH_FOOTBALL_ALL.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_ALL.code);
                    } else if (2 == sportType) {
                        listener.onTabSelected(MatchEnum.MATCH_BASKETBALL_ALL.desc, MatchEnum.MATCH_BASKETBALL_ALL.code);
                        updateSelection(MatchEnum.MATCH_BASKETBALL_ALL.code);
                    }
                }
            }
        });

        tabHost.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                if (listener != null) {
                    if (1 == sportType) {
                        listener.onTabSelected(MatchEnum.MATCH_FOOTBALL_HOST.desc, MatchEnum.MATCH_FOOTBALL_HOST.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_HOST.code);
                    } else if (2 == sportType) {
                        listener.onTabSelected(MatchEnum.MATCH_BASKETBALL_HOST.desc, MatchEnum.MATCH_BASKETBALL_HOST.code);
                        updateSelection(MatchEnum.MATCH_BASKETBALL_HOST.code);
                    }
                }
            }
        });

        tabAway.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                if (listener != null) {
                    if (1 == sportType) {
                        listener.onTabSelected(MatchEnum.MATCH_FOOTBALL_AWAY.desc, MatchEnum.MATCH_FOOTBALL_AWAY.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_AWAY.code);
                    } else if (2 == sportType) {
                        listener.onTabSelected(MatchEnum.MATCH_BASKETBALL_AWAY.desc, MatchEnum.MATCH_BASKETBALL_AWAY.code);
                        updateSelection(MatchEnum.MATCH_BASKETBALL_AWAY.code);
                    }
                }
            }
        });

        // Half-tab handlers are bound only for football; for any other sport type these buttons
        // get no handler here.
        if (1 == sportType) {
            tabHalfUp.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    VibratorManager.INSTANCE.vibrate();
                    if (listener != null) {
                        listener.onTabSelected(MatchEnum.MATCH_FOOTBALL_HALF_UP.desc, MatchEnum.MATCH_FOOTBALL_HALF_UP.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_HALF_UP.code);
                    }
                }
            });

            tabHalfDown.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    VibratorManager.INSTANCE.vibrate();
                    if (listener != null) {
                        listener.onTabSelected(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.desc, MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code);
                        updateSelection(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code);
                    }
                }
            });
        }
    }

    /**
     * Recomputes selected state and text colour for every tab from one code: a main tab is on when
     * tabType equals its football or basketball code. For example, a football Host tap passes
     * MATCH_FOOTBALL_HOST.code, so tabHost turns selected and white while All and Away are
     * deselected and take the skin text colour.
     */
    private void updateSelection(int tabType) {
        tabAll.setSelected(tabType == MatchEnum.MATCH_FOOTBALL_ALL.code || tabType == MatchEnum.MATCH_BASKETBALL_ALL.code);
        // The unselected colour is looked up through SkinCompatResources on each call, so it
        // follows the skin active at tap time.
        tabAll.setTextColor(tabType == MatchEnum.MATCH_FOOTBALL_ALL.code || tabType == MatchEnum.MATCH_BASKETBALL_ALL.code ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        tabHost.setSelected(tabType == MatchEnum.MATCH_FOOTBALL_HOST.code || tabType == MatchEnum.MATCH_BASKETBALL_HOST.code);
        tabHost.setTextColor(tabType == MatchEnum.MATCH_FOOTBALL_HOST.code || tabType == MatchEnum.MATCH_BASKETBALL_HOST.code ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        tabAway.setSelected(tabType == MatchEnum.MATCH_FOOTBALL_AWAY.code || tabType == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        tabAway.setTextColor(tabType == MatchEnum.MATCH_FOOTBALL_AWAY.code || tabType == MatchEnum.MATCH_BASKETBALL_AWAY.code ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        // Half tabs are refreshed only for sportType 1, the only case where they have click
        // handlers.
        if (1 == sportType) {
            tabHalfUp.setSelected(tabType == 115);
            tabHalfUp.setTextColor(tabType == 115 ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

            tabHalfDown.setSelected(tabType == 116);
            tabHalfDown.setTextColor(tabType == 116 ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));
        }
    }

    // 控制“下半”标签的显示隐藏
    public void setHalfDownVisible(boolean visible) {
        // Reads the button, so call only after setSportType has built the bar; selection state is
        // left untouched.
        tabHalfDown.setVisibility(visible ? VISIBLE : GONE);
    }

    // 控制“上半”标签的显示隐藏
    public void setHalfUpVisible(boolean visible) {
        tabHalfUp.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Can be set before or after setSportType, because the handlers read this field at tap time.
     */
    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call rebuilds the bar and resets the selection to All, whatever was selected before.
     */
    public void setSportType(int sportType) {
        this.sportType = sportType;
        initView();
    }

    public interface OnMatchTabSelectedListener {
        void onTabSelected(String matchName, int matchId);
    }
}
