package com.velvirex.android.baselib.entity;

import com.velvirex.android.common.api.StringChartConstant;

/**
 * 用户行为上报
 * A behaviour knows its type, the path it is uploaded to and the JSON body it is uploaded with.
 */
public abstract class BaseBehavior {

    /**
     * 行为类型: the type code is also the message code of the delayed send in BehaviorReportManger.
     */
    public enum BehaviorType {
        NONE(0),
        HOME_TAG(1),
        MATCH_DETAIL(2),
        FLOAT_WINDOW_OPEN(3),
        FLOAT_WINDOW_CLOSE(4);

        private final int type;

        BehaviorType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Every type goes to the same report path; the body names the type.
         */
        public String getUpUrl() {
            return StringChartConstant.API_PREFIX + "-user/v1/behavior/report";
        }

        /**
         * The type with this code, NONE for an unknown code.
         */
        public static BehaviorType typeOfValue(int type) {
            for (BehaviorType value : values()) {
                if (value.type == type) {
                    return value;
                }
            }
            return NONE;
        }
    }

    public abstract BehaviorType getBevaviorTypeName();

    /**
     * The JSON body of the upload.
     */
    public abstract String getUpStr();
}
