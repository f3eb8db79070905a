package com.velvirex.android.baselib.api.data;

/**
 * One row of the corner table. The page looks getters up on the row's own class, so the shared
 * columns are declared here again.
 */
public class TeamDataCorner extends TeamDataBase {

    private String cornerLessOrEqual7;
    private String corner8;
    private String corner9;
    private String corner10;
    private String corner11;
    private String cornerMoreOrEqual12;

    @Override
    public String getHostGuestType() {
        return super.getHostGuestType();
    }

    @Override
    public String getMatchSize() {
        return super.getMatchSize();
    }

    public String getCornerLessOrEqual7() {
        return cornerLessOrEqual7;
    }

    public String getCorner8() {
        return corner8;
    }

    public String getCorner9() {
        return corner9;
    }

    public String getCorner10() {
        return corner10;
    }

    public String getCorner11() {
        return corner11;
    }

    public String getCornerMoreOrEqual12() {
        return cornerMoreOrEqual12;
    }
}
