/*
 * A coach's profile: six private strings, each with a getter. Numeric-looking values such as age
 * stay text, and the field WRate keeps its capitals, so its getter is getWRate.
 */
package com.velvirex.android.baselib.api.data;

public class Coach {

    private String WRate;
    private String age;
    private String cnName;
    private String nationality;
    private String picUrl;
    private String start;

    public String getWRate() {
        return WRate;
    }

    public String getAge() {
        return age;
    }

    public String getCnName() {
        return cnName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStart() {
        return start;
    }
}
