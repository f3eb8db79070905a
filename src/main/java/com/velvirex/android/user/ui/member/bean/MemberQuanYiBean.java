package com.velvirex.android.user.ui.member.bean;

import java.util.List;

/**
 * 会员权益: 用户当前等级与成长值, 以及各等级的起点成长值和权益
 */
public class MemberQuanYiBean {
    private int currentLevel;
    private int currentLevelValue;
    private int currentLevelMinValue;
    private int nextLevelMinValue;
    private int remainValue;
    private List<PrivilegeDetailsBean> privilegeDetails;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }

    public int getCurrentLevelMinValue() {
        return currentLevelMinValue;
    }

    public int getNextLevelMinValue() {
        return nextLevelMinValue;
    }

    public int getRemainValue() {
        return remainValue;
    }

    public List<PrivilegeDetailsBean> getPrivilegeDetails() {
        return privilegeDetails;
    }

    /**
     * 一个等级: 等级号、达到该等级所需的成长值及该等级的权益
     */
    public static class PrivilegeDetailsBean {
        private int level;
        private int levelMinValue;
        private List<PrivilegeNameToValuesBean> privilegeNameToValues;

        public int getLevel() {
            return level;
        }

        public int getLevelMinValue() {
            return levelMinValue;
        }

        public List<PrivilegeNameToValuesBean> getPrivilegeNameToValues() {
            return privilegeNameToValues;
        }

        /**
         * 一项权益: 名称及该等级下的取值
         */
        public static class PrivilegeNameToValuesBean {
            private String privilegeName;
            private String value;

            public String getPrivilegeName() {
                return privilegeName;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
