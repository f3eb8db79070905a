package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.velvirex.android.ltty.R;

/**
 * 数据模式 of a football row, shown in place of the odds when the score model setting
 * (f_score_model) is on: the match's corners, yellow cards and red cards, host against guest.
 * The stats of the match's penalty bean win over the row's own corner counts, as in
 * ScoreFootTopView. A match that has not started shows dashes.
 */
public class ScoreModelItemDataView extends FrameLayout {

    public ScoreModelItemDataView(Context context) {
        super(context);
        initView();
    }

    public ScoreModelItemDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScoreModelItemDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.score_model_item_data, this);
    }

    /**
     * @param mode the list's name language; the cells hold numbers only, so it changes nothing here
     */
    public void bindData(MatchScheduleListItemBean bean, int mode) {
        TextView cornerView = findViewById(R.id.model_corner);
        TextView yellowView = findViewById(R.id.model_yellow);
        TextView redView = findViewById(R.id.model_red);
        if (bean.getStatus() == 1) {
            cornerView.setText("-");
            yellowView.setText("-");
            redView.setText("-");
            return;
        }
        MatchScheduleTodayStatsResponseItemBean stats = bean.penalty;
        if (stats != null) {
            cornerView.setText(stats.getHostCorner() + "-" + stats.getGuestCorner());
            yellowView.setText(stats.getHostYellow() + "-" + stats.getGuestYellow());
            redView.setText(stats.getHostRed() + "-" + stats.getGuestRed());
        } else {
            cornerView.setText(bean.hostCorner + "-" + bean.guestCorner);
            yellowView.setText("0-0");
            redView.setText("0-0");
        }
    }
}
