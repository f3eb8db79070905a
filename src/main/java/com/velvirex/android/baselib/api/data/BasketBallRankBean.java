package com.velvirex.android.baselib.api.data;

public class BasketBallRankBean {

    private java.util.List<ListDTO> list;

    public java.util.List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public static class StatDTO {

        }
    }
}
