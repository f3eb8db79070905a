package com.velvirex.android.baselib.api.data;

public class TeamDataTracking {

    public static class TeamDataTrackingV3 {

    }
}
