/*
 * One FAQ group: a title plus its list of ItemData question and answer pairs, read through
 * getters.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 常见问题的一组: 分组标题及其下的问题
 */
public class ProblemData {
    private String problemTitle;
    /**
     * Has no initializer, so it is null until populated.
     */
    private List<ItemData> itemData;

    public String getProblemTitle() {
        return problemTitle;
    }

    public List<ItemData> getItemData() {
        return itemData;
    }

    /**
     * 一个问题及其解答
     */
    public static class ItemData {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
