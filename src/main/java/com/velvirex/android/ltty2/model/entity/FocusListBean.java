/*
 * Binds ResponseListBean to FocusBean, a row of public fields for one followed profile with its
 * counts, rates and labels.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.data.bean.ResponseListBean;

public class FocusListBean extends ResponseListBean<FocusListBean.FocusBean> {


    /**
     * Fields have no accessors; an unset int reads 0, a double 0.0 and a boolean false, so a
     * missing value cannot be told from a real zero.
     */
    public static class FocusBean {
        public int id;
        public int continuousRed;
        public String createTime;
        public int fansAmount;
        public String headImgUrl;
        public int informationCount;
        public boolean isAttention;
        /**
         * Plain int, the type LevelLabel.getLevel takes; there any value outside 0 to 3 maps to
         * PRIMARY.
         */
        public int levelLabel;
        public int monthChampionCount;
        public double monthResponseRate;
        public int negativeNumber;
        public String nickname;
        public String personalDesc;
        public int platformLabel;
        public double quarterResponseRate;
        public int redNumber;
        public int userId;
        public double weekResponseRate;
        public int weekChampionCount;
        public int weekNum;
        public int weekWin;
        public int newCount;
    }
}
