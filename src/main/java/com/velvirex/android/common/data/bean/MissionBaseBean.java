package com.velvirex.android.common.data.bean;

import java.util.List;

/**
 * The daily mission answer: the task list and the user's check-in state (its text and whether
 * the mission prompt is to be shown, "1").
 */
public class MissionBaseBean {

    private List<MissionBean> taskList;
    private UserCheckInVO userCheckInVO;

    public List<MissionBean> getTaskList() {
        return taskList;
    }

    public UserCheckInVO getUserCheckInVO() {
        return userCheckInVO;
    }

    public static class UserCheckInVO {

        private String checkIn;
        private String isShow;

        public String getCheckIn() {
            return checkIn;
        }

        public String getIsShow() {
            return isShow;
        }
    }
}
