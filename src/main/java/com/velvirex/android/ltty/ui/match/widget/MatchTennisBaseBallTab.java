/*
 * A sport switcher with tennis and baseball tabs plus a search icon, reporting taps to a listener
 * as a MatchEnum desc and code. A sport tap first restyles the bar through setViewState, then
 * notifies the listener; a search tap only notifies. currentState keeps the desc of the
 * highlighted sport so applySkin can redraw the same state after a skin change.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.widget.SkinCompatSupportable;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.ltty.R;

import rxhttp.wrapper.utils.LogUtil;

public class MatchTennisBaseBallTab extends FrameLayout implements SkinCompatSupportable {
    private LinearLayout tennisLayout, baseBallLayout;
    private TextView tennisText, baseBallText;
    private ImageView tennisIcon, searchIcon, baseBallIcon;
    private OnMatchTabSelectedListener listener;
    /**
     * Starts as tennis, but no constructor calls setViewState, so the layout's own styling shows
     * until the first sport tap or applySkin.
     */
    private String currentState = MatchEnum.TENNIS_BALL.desc; // 当前状态记录
    
    public MatchTennisBaseBallTab(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MatchTennisBaseBallTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchTennisBaseBallTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.e2h, this, true);
        tennisLayout = findViewById(R.id.tqe);
        baseBallLayout = findViewById(R.id.tqf);
        tennisText = findViewById(R.id.tqy);
        baseBallText = findViewById(R.id.tqj);
        tennisIcon = findViewById(R.id.tqi);
        baseBallIcon = findViewById(R.id.tqd);
        searchIcon = findViewById(R.id.rpk);

        // The labels are the same desc strings the listener later receives as matchName.
        tennisText.setText(MatchEnum.TENNIS_BALL.desc);
        baseBallText.setText(MatchEnum.BASE_BALL.desc);

        // 设置点击事件
        tennisLayout.setOnClickListener(this::onTennisClick);
        searchIcon.setOnClickListener(this::onSearchClick);
        baseBallLayout.setOnClickListener(this::onBaseBallClick);
        // A listener on the frame makes it clickable, so taps between the controls are consumed
        // here rather than reaching views behind.
        setOnClickListener(v->interceptClick(v));
    }

    private void onTennisClick(View v) {
        // The restyle happens before the callback, so the bar already shows the new tab when the
        // listener runs.
        setViewState(MatchEnum.TENNIS_BALL.desc);
        if (listener != null) {
            listener.onTabSelected(MatchEnum.TENNIS_BALL.desc, MatchEnum.TENNIS_BALL.code);
        }
    }

    /**
     * setViewState is not called, so the highlighted sport stays as it was.
     */
    private void onSearchClick(View v) {
        if (listener != null) {
            listener.onTabSelected(MatchEnum.SEARCH.desc, MatchEnum.SEARCH.code);
        }
    }

    private void onBaseBallClick(View v) {
        setViewState(MatchEnum.BASE_BALL.desc);
        if (listener != null) {
            listener.onTabSelected(MatchEnum.BASE_BALL.desc, MatchEnum.BASE_BALL.code);
        }
    }

    //点击事件拦截（点击穿透）
    private static void interceptClick(View v) {
        LogUtil.log("拦截事件");
    }

    /**
     * Resets both tabs to no background, hidden text and default icons, then restyles only the tab
     * whose desc equals the argument. A value matching neither sport leaves both plain, and a null
     * argument would throw on equals.
     */
    private void setViewState(String code) {
        currentState = code; // 记录当前状态
        tennisLayout.setBackground(null);
        baseBallLayout.setBackground(null);
        tennisText.setVisibility(GONE);
        baseBallText.setVisibility(GONE);

        tennisIcon.setImageResource(R.drawable.ea3);
        baseBallIcon.setImageResource(R.drawable.eg1);
        searchIcon.setImageResource(R.drawable.e0o);

        if (code.equals(MatchEnum.TENNIS_BALL.desc)) {
            tennisLayout.setBackgroundResource(R.drawable.e0e);
            tennisIcon.setImageResource(R.drawable.ea8);
            tennisText.setVisibility(VISIBLE);
        } else if (code.equals(MatchEnum.BASE_BALL.desc)) {
            baseBallLayout.setBackgroundResource(R.drawable.e0e);
            baseBallIcon.setImageResource(R.drawable.egv);
            baseBallText.setVisibility(VISIBLE);
        } else if (code.equals(MatchEnum.SEARCH.desc)) {

        }
    }

    /**
     * Re-setting backgrounds and icons by resource id lets them be resolved again under the new
     * skin, while keeping the highlight on currentState.
     */
    @Override
    public void applySkin() {
        // 刷新当前UI状态
        setViewState(currentState);
    }

    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMatchTabSelectedListener {
        void onTabSelected(String matchName, int matchId);
    }
}
