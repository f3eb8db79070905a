package com.velvirex.android.skin;

/**
 * One skin: an entry of the server's skin list, or one of the two skins the app builds itself
 * (SkinUpdateManager.createDaySkin / createDarkSkin). A night variant carries "黑夜" in its
 * showName, next to the name of its day partner.
 */
public class SkinInfo {

    /** 列表显示的皮肤名 */
    public String showName;

    /** 皮肤类型，空表示没有保存过皮肤 */
    public String skinType;

    /** 皮肤包名（本地文件名或内置皮肤名），空表示应用自带资源 */
    public String skinName;

    /** 皮肤包下载地址，空表示无需下载 */
    public String url;

    /** 换肤开关状态，随保存的皮肤一起读出 */
    public boolean isOpen;

    /** 列表中是否选中，只用于界面 */
    public transient boolean selected;
}
