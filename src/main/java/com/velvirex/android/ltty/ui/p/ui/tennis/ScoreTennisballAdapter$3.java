package com.velvirex.android.ltty.ui.p.ui.tennis;

import android.widget.TextView;

import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;

 /**
  * Both fields must be set before run, or it fails. Running it clears the score push flag and
  * restores the plain score style.
  */
 class ScoreTennisballAdapter$3 implements Runnable {
                    MatchScheduleListItemBean match;
                    TextView scoreView;
                    @Override
                    public void run() {
                    match.isScorePush = false;
                    scoreView.setTextColor(0xFF9F6324);
                    scoreView.setBackground(null);
                    }
}
