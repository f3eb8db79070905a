/*
 * Describes a main tab by its normal and selected image resources, a GIF resource and a display
 * name, and provides five predefined tabs. The predefined tabs are built in static initializers,
 * so AppUtils.getString runs when the class is first loaded and their names are fixed from then
 * on. Each predefined tab uses -1 as its selectGifRes.
 */
package com.velvirex.android1.app.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android1.R;

public class MainTab {

    /**
     * The names are resolved while the class loads, so AppUtils must be able to return strings
     * before MainTab is first used. A later change of locale is not picked up.
     */
    public static final MainTab match = new MainTab(R.drawable.tab_match_normal, R.drawable.tab_match_selected, -1, AppUtils.getString(R.string.tab_match));

    public static final MainTab news = new MainTab(R.drawable.tab_news_normal, R.drawable.tab_news_selected, -1, AppUtils.getString(R.string.tab_news));

    public static final MainTab anchor = new MainTab(R.drawable.tab_anchor_normal, R.drawable.tab_anchor_selected, -1, AppUtils.getString(R.string.tab_anchor));

    public static final MainTab material = new MainTab(R.drawable.tab_material_normal, R.drawable.tab_material_selected, -1, AppUtils.getString(R.string.tab_material));

    public static final MainTab user = new MainTab(R.drawable.tab_user_normal, R.drawable.tab_user_selected, -1, AppUtils.getString(R.string.tab_user));
    @SerializedName("normalImageRes")
    private int normalImageRes;//tab未选中图片资源
    @SerializedName("selectImageRes")
    private int selectImageRes;//tab选中图片资源
    @SerializedName("selectGifRes")
    private int selectGifRes;//选中时Gif图片资源
    @SerializedName("name")
    private String name;

    public MainTab(int normalImageRes, int selectImageRes, int selectGifRes, String name) {
        this.normalImageRes = normalImageRes;
        this.selectImageRes = selectImageRes;
        this.selectGifRes = selectGifRes;
        this.name = name;
    }


    /**
     * The name goes through DefaultV.nonNull instead of being returned raw, because setName or
     * Gson may leave the field null.
     */
    public String getName() {
        return DefaultV.nonNull(name);
    }

    public int getNormalImageRes() {
        return normalImageRes;
    }

    public int getSelectGifRes() {
        return selectGifRes;
    }

    public int getSelectImageRes() {
        return selectImageRes;
    }


    /**
     * The predefined tabs are shared static instances, so any setter called on one of them changes
     * it for every user of that constant.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNormalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
    }


    public void setSelectGifRes(int selectGifRes) {
        this.selectGifRes = selectGifRes;
    }

    public void setSelectImageRes(int selectImageRes) {
        this.selectImageRes = selectImageRes;
    }

}
