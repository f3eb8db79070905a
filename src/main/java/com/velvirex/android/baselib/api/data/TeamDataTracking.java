package com.velvirex.android.baselib.api.data;

public class TeamDataTracking {

    public static class TeamDataTrackingV3 {
        public String teamName;
        private String typeDes;
        public String value;

        public String getTypeDes() {
            return typeDes;
        }
    }
}
