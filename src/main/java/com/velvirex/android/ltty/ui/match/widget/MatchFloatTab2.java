/*
 * A floating five-button tab bar that reports the tapped tab to a listener as a MatchEnum desc and
 * code. It inflates its own layout and offers no setters for half-tab visibility. setSportType is
 * the entry point: it records the sport and rebuilds the bar, so the buttons exist only after it
 * runs. A tap vibrates. If a listener is set, it is then called with the entry matching sportType,
 * and updateSelection restyles every tab so only the tapped one is selected and white.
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

public class MatchFloatTab2 extends FrameLayout {
    /**
     * Null until the first setSportType. The half buttons are GONE for sportType 2 and have click
     * handlers only for sportType 1.
     */
    private Button tabAll, tabHost, tabAway, tabHalfUp, tabHalfDown;
    /**
     * Chooses between MATCH_FOOTBALL_* (1) and MATCH_BASKETBALL_* (2) entries. Other values leave
     * the main tabs vibrating with no callback.
     */
    private int sportType;
    private OnMatchTabSelectedListener listener;
    /**
     * Stored so inflation can happen after construction, inside initView.
     */
    private Context context;

    public MatchFloatTab2(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MatchFloatTab2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MatchFloatTab2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setViewState(int viewType) {

    }

    private void initView() {
        // A repeated setSportType replaces the bar built before instead of stacking a second one.
        removeAllViews();
        // Inflating with attachToRoot true adds the layout to this frame and returns the frame,
        // which the findViewById calls then search.
        View view = LayoutInflater.from(context).inflate(R.layout.e27, this, true);
        tabAll = view.findViewById(R.id.tq0);
        // All begins selected and white; the rest show their layout colours until a tap runs
        // updateSelection.
        tabAll.setSelected(true);
        tabAll.setTextColor(Color.parseColor("#ffffff"));
        tabHost = view.findViewById(R.id.tqa);
        tabAway = view.findViewById(R.id.tqu);
        tabHalfUp = view.findViewById(R.id.tq7);
        tabHalfDown = view.findViewById(R.id.tqh);
        // Sport type 2 removes both half tabs from the layout with GONE.
        if (2 == sportType) {
            tabHalfUp.setVisibility(GONE);
            tabHalfDown.setVisibility(GONE);
        }
        bindClickListeners();
        // A listener on the frame makes it clickable, so touches between the buttons are consumed
        // by the bar rather than passed to views underneath.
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
                // Runs on every tap, before the listener and sportType checks.
                VibratorManager.INSTANCE.vibrate();
                // updateSelection is inside this check, so with no listener the highlight stays
                // where it was.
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

        // Only football wires the half tabs; for other sport types they stay without handlers.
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
     * A main tab is selected when tabType equals either its football or its basketball code;
     * selected tabs get white text and the rest get the skin colour. Example: a basketball Away
     * tap passes MATCH_BASKETBALL_AWAY.code, so only tabAway becomes selected and white.
     */
    private void updateSelection(int tabType) {
        tabAll.setSelected(tabType == MatchEnum.MATCH_FOOTBALL_ALL.code || tabType == MatchEnum.MATCH_BASKETBALL_ALL.code);
        // The skin colour is resolved fresh on each call, so a skin switch shows up on the next
        // tap.
        tabAll.setTextColor(tabType == MatchEnum.MATCH_FOOTBALL_ALL.code || tabType == MatchEnum.MATCH_BASKETBALL_ALL.code ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        tabHost.setSelected(tabType == MatchEnum.MATCH_FOOTBALL_HOST.code || tabType == MatchEnum.MATCH_BASKETBALL_HOST.code);
        tabHost.setTextColor(tabType == MatchEnum.MATCH_FOOTBALL_HOST.code || tabType == MatchEnum.MATCH_BASKETBALL_HOST.code ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        tabAway.setSelected(tabType == MatchEnum.MATCH_FOOTBALL_AWAY.code || tabType == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        tabAway.setTextColor(tabType == MatchEnum.MATCH_FOOTBALL_AWAY.code || tabType == MatchEnum.MATCH_BASKETBALL_AWAY.code ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        // The half tabs are restyled only when sportType is 1, matching the only case where they
        // are wired.
        if (1 == sportType) {
            tabHalfUp.setSelected(tabType == 115);
            tabHalfUp.setTextColor(tabType == 115 ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

            tabHalfDown.setSelected(tabType == 116);
            tabHalfDown.setTextColor(tabType == 116 ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));
        }
    }

    /**
     * The handlers read this field when tapped, so it may be set before or after setSportType.
     */
    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Calling again discards the previous buttons and puts the selection back on All.
     */
    public void setSportType(int sportType) {
        this.sportType = sportType;
        initView();
    }

    /**
     * matchName receives the enum desc and matchId its code.
     */
    public interface OnMatchTabSelectedListener {
        void onTabSelected(String matchName, int matchId);
    }
}
