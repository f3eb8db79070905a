package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.widget.SkinCompatSupportable;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.ltty.R;

/**
 * Floating tab bar of the football and basketball score lists: 全部, 热门 and a search icon. A tap
 * reports the tab's MatchEnum desc and code (the sport's own 全部/热门 codes, or SEARCH) to the
 * listener; setViewState highlights the tab of a filter type (1 全部, 2 热门, 3 search). It is
 * skin-aware, so a skin change redraws the current selection.
 */
public class MatchBasketFootBallTab extends FrameLayout implements SkinCompatSupportable {
    private TextView allText, hotText;
    private ImageView searchIcon;
    private OnMatchTabSelectedListener listener;
    /** 1 football, 2 basketball; picks the codes the tabs report. */
    private int sportType = 1;
    /** The filter type last shown; 0 before any. */
    private int currentState = 0;

    public MatchBasketFootBallTab(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MatchBasketFootBallTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchBasketFootBallTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.match_basket_foot_ball_tab, this, true);
        allText = findViewById(R.id.tab_all);
        hotText = findViewById(R.id.tab_hot);
        searchIcon = findViewById(R.id.tab_search);
        allText.setText("全部");
        hotText.setText("热门");
        allText.setOnClickListener(v -> onTabClick(1, isBasketball() ? MatchEnum.ALL_BASKETBALL : MatchEnum.ALL_FOOTBALL));
        hotText.setOnClickListener(v -> onTabClick(2, isBasketball() ? MatchEnum.HOT_BASKETBALL : MatchEnum.HOT_FOOTBALL));
        searchIcon.setOnClickListener(v -> onTabClick(3, MatchEnum.SEARCH));
        // Taps between the tabs stay on the bar and do not reach the list below.
        setOnClickListener(v -> {
        });
    }

    private boolean isBasketball() {
        return sportType == 2;
    }

    private void onTabClick(int filterType, MatchEnum tab) {
        setViewState(filterType);
        if (listener != null) {
            listener.onTabSelected(tab.desc, tab.code);
        }
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * Highlights the tab of the filter type: 1 全部, 2 热门, 3 search; any other value leaves all
     * three plain.
     */
    public void setViewState(int filterType) {
        currentState = filterType;
        allText.setSelected(filterType == 1);
        hotText.setSelected(filterType == 2);
        searchIcon.setSelected(filterType == 3);
        allText.setBackgroundResource(filterType == 1 ? R.drawable.e0e : 0);
        hotText.setBackgroundResource(filterType == 2 ? R.drawable.e0e : 0);
        searchIcon.setBackgroundResource(filterType == 3 ? R.drawable.e0e : 0);
    }

    @Override
    public void applySkin() {
        setViewState(currentState);
    }

    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMatchTabSelectedListener {
        void onTabSelected(String matchName, int matchId);
    }
}
