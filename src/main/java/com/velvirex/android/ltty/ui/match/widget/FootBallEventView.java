package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.im.entity.EventPhraseBean;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.vm.FootballMatchOutsVM;

import java.util.List;

/**
 * 足球比赛事件条 in the header of the football detail screen: one marker per event of the match
 * (the soccer events request of FootballMatchOutsVM), in the order received. The event bean carries
 * only its type, no minute, so the markers sit in a centred row rather than on a time axis; each
 * marker carries its event type as tag.
 * The bar hides itself while the match has no events.
 */
public class FootBallEventView extends LinearLayout {

    private FootballMatchOutsVM viewModel;

    public FootBallEventView(Context context) {
        super(context);
        init();
    }

    public FootBallEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FootBallEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Loads the events of the match; results are observed for as long as the activity lives, so a
     * second call for the same activity only asks again.
     */
    public void loadEvents(FragmentActivity activity, int matchId) {
        if (viewModel == null) {
            viewModel = AppUtils.getViewModel(activity, FootballMatchOutsVM.class);
            viewModel.getEventPhrases().observe(activity, new LiveDataObserver<List<EventPhraseBean>>() {
                @Override
                public void onSuccess(List<EventPhraseBean> events) {
                    showEvents(events);
                }
            });
        }
        viewModel.loadEventPhrases(matchId);
    }

    private void showEvents(List<EventPhraseBean> events) {
        removeAllViews();
        if (events == null || events.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int size = (int) AppUtils.getDimension(R.dimen.dp_6);
        for (EventPhraseBean event : events) {
            View marker = new View(getContext());
            marker.setBackgroundResource(R.drawable.football_event_marker);
            marker.setTag(event.getTypeId());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size, 0, size, 0);
            addView(marker, params);
        }
    }
}
