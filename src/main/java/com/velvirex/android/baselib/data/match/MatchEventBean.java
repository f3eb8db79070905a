package com.velvirex.android.baselib.data.match;

import java.util.List;

public class MatchEventBean {

    public List<Event> guestEvents;
    public List<Event> hostEvents;
    public Integer matchId;

    /**
     * One event of a team on the match's time line: its kind and the minute it happened.
     */
    public static class Event {
        public int type;
        public int time;
    }
}
