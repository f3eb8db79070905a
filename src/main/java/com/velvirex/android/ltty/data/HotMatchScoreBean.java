package com.velvirex.android.ltty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 热门赛事行: one match of the hot list. The row type is the sport type (1 足球, 2 篮球, 3 棒球,
 * 5 网球), with 11 for a football match that has an animated live.
 */
public class HotMatchScoreBean implements MultiItemEntity {
    public MatchScheduleListItemBean match;

    public HotMatchScoreBean(MatchScheduleListItemBean match) {
        this.match = match;
    }

    public MatchScheduleListItemBean getMatch() {
        return match;
    }

    public long getMatchTime() {
        return match.getMatchTime();
    }

    /**
     * 比赛日期, "yyyy-MM-dd", the list's group header.
     */
    public String getMatchDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(match.getMatchTime()));
    }

    /**
     * 比赛日期: the start of the match's day in local time, in millis.
     */
    public long getMatchDateLong() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(match.getMatchTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public int getItemType() {
        int sportType = match.getSportType();
        if (sportType == 1 && match.isHasAnimLive()) {
            return 11;
        }
        return sportType;
    }
}
