package com.velvirex.android.baselib.api.data;

public class FootballPlayerAbility {

    public String advantages;
    public String att;
    public String cre;
    public String def;
    public String positions;
    public String tac;
    public String tec;
    public String weaknesses;
}
