package com.velvirex.android.baselib.data.match;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 比赛状态码
 * status: 1 未开赛, 2 进行中, 3 完场, 4 推迟/取消/中断.
 * statusCode: 0 or 10 未开赛, 100 完场, 41 推迟, 42 取消, 43 中断; while playing, football uses 1
 * 上半场, 2 中场 and 20 and up for the later phases (20 下半场, 21 加时, 22 点球); basketball 1-4 the
 * quarters, 5 and up overtime, 11/12 the halves of a two-half game; tennis and baseball number
 * their sets and innings from 1.
 * timePlayed is in seconds: played for football, remaining in the period for basketball.
 */
public class ConstantStatusCode {

    public static final int STATUS_NOT_STARTED = 1;
    public static final int STATUS_GOING = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_ABNORMAL = 4;

    public static final int CODE_UNKNOWN = 0;
    public static final int CODE_NOT_STARTED = 10;
    public static final int CODE_FIRST_PERIOD = 1;
    public static final int CODE_FOOTBALL_HALF_TIME = 2;
    public static final int CODE_FOOTBALL_SECOND_HALF = 20;
    public static final int CODE_FOOTBALL_OVERTIME = 21;
    public static final int CODE_FOOTBALL_PENALTY = 22;
    public static final int CODE_BASKETBALL_FIRST_HALF = 11;
    public static final int CODE_BASKETBALL_SECOND_HALF = 12;
    public static final int CODE_POSTPONED = 41;
    public static final int CODE_CANCELLED = 42;
    public static final int CODE_INTERRUPTED = 43;
    public static final int CODE_FINISHED = 100;

    private static final String[] CHINESE_NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String getBallNameBySportType(int sportType) {
        switch (sportType) {
            case 1:
                return "足球";
            case 2:
                return "篮球";
            case 3:
                return "棒球";
            case 5:
                return "网球";
            default:
                return "电竞";
        }
    }

    /**
     * The code of the first period, set on a match whose start time has passed before any push.
     */
    public static int getFirstPeriodStatus(int sportType) {
        return CODE_FIRST_PERIOD;
    }

    /**
     * The status a pushed status code puts the match in.
     */
    public static int getMatchStatus(int statusCode) {
        if (statusCode == CODE_UNKNOWN || statusCode == CODE_NOT_STARTED) return STATUS_NOT_STARTED;
        if (statusCode == CODE_FINISHED) return STATUS_FINISHED;
        if (statusCode == CODE_POSTPONED || statusCode == CODE_CANCELLED || statusCode == CODE_INTERRUPTED) {
            return STATUS_ABNORMAL;
        }
        return STATUS_GOING;
    }

    public static boolean isGoing(int statusCode) {
        return getMatchStatus(statusCode) == STATUS_GOING;
    }

    public static boolean isFinished(int statusCode) {
        return statusCode == CODE_FINISHED;
    }

    /**
     * Finished, or stopped for good (cancelled or interrupted): nothing more will change.
     */
    public static boolean isFinish(int status, int statusCode) {
        return status == STATUS_FINISHED || statusCode == CODE_FINISHED
                || statusCode == CODE_CANCELLED || statusCode == CODE_INTERRUPTED;
    }

    /**
     * A basketball game played in two halves instead of four quarters.
     */
    public static boolean isHalfPlayType(int statusCode) {
        return statusCode == CODE_BASKETBALL_FIRST_HALF || statusCode == CODE_BASKETBALL_SECOND_HALF;
    }

    /**
     * 比赛状态文案: the start time before the match, the running minute or period while it is
     * played, 完场 or the reason it stopped afterwards.
     */
    public static String getSCString(long matchTime, int status, int statusCode, int timePlayed, int timeInjuryAdd, int sportType) {
        if (status == STATUS_FINISHED || statusCode == CODE_FINISHED) return "完场";
        if (status == STATUS_ABNORMAL || statusCode == CODE_POSTPONED || statusCode == CODE_CANCELLED
                || statusCode == CODE_INTERRUPTED) {
            if (statusCode == CODE_POSTPONED) return "推迟";
            if (statusCode == CODE_CANCELLED) return "取消";
            if (statusCode == CODE_INTERRUPTED) return "中断";
            return "待定";
        }
        if (status != STATUS_GOING) {
            return matchTime > 0 ? new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(matchTime)) : "未开赛";
        }
        switch (sportType) {
            case 1:
                return footballStatus(statusCode, timePlayed, timeInjuryAdd);
            case 2:
                return basketballStatus(statusCode, timePlayed);
            case 3:
                return "第" + chinese(statusCode) + "局";
            case 5:
                return "第" + chinese(statusCode) + "盘";
            default:
                return "进行中";
        }
    }

    private static String footballStatus(int statusCode, int timePlayed, int timeInjuryAdd) {
        if (statusCode == CODE_FOOTBALL_HALF_TIME) return "中场";
        if (statusCode == CODE_FOOTBALL_OVERTIME) return "加时";
        if (statusCode == CODE_FOOTBALL_PENALTY) return "点球";
        int minute = Math.max(1, timePlayed / 60 + 1);
        int periodEnd = statusCode == CODE_FIRST_PERIOD ? 45 : 90;
        if (minute > periodEnd) {
            return periodEnd + "+" + (timeInjuryAdd > 0 ? Math.min(minute - periodEnd, timeInjuryAdd) : minute - periodEnd) + "'";
        }
        return minute + "'";
    }

    private static String basketballStatus(int statusCode, int secondsRemaining) {
        String period;
        if (statusCode == CODE_BASKETBALL_FIRST_HALF) {
            period = "上半场";
        } else if (statusCode == CODE_BASKETBALL_SECOND_HALF) {
            period = "下半场";
        } else if (statusCode >= 5) {
            period = "加时" + (statusCode - 4);
        } else {
            period = "第" + chinese(statusCode) + "节";
        }
        int remaining = Math.max(0, secondsRemaining);
        return String.format(Locale.CHINA, "%s %02d:%02d", period, remaining / 60, remaining % 60);
    }

    private static String chinese(int number) {
        return number >= 1 && number <= CHINESE_NUMBERS.length ? CHINESE_NUMBERS[number - 1] : String.valueOf(number);
    }

    /**
     * Video plays only while the match runs: not before it (a start time or 未开赛), not after
     * it (完场 and the stop reasons).
     */
    public static boolean isCanPlayVideo(String statusText) {
        if (statusText == null || statusText.isEmpty()) return false;
        if (statusText.matches("\\d{2}:\\d{2}")) return false;
        switch (statusText) {
            case "未开赛":
            case "完场":
            case "推迟":
            case "取消":
            case "中断":
            case "待定":
                return false;
            default:
                return true;
        }
    }
}
