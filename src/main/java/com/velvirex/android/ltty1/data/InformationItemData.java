/*
 * Mutable view data for one news row, filled by InfoNews.toInformationItemData.
 * toInfoFunctionItemData copies the counts and like flag into a new InfoFunctionItemData for the
 * bottom bar. Because the values are copied, later edits to one object do not change the other.
 */
package com.velvirex.android.ltty1.data;

import com.velvirex.android.common.widget.multiview.ImageInfo;
import java.util.List;

/**
 * 资讯列表条目视图的数据
 */
public class InformationItemData {
    public UserInfoData userInfoData;
    public boolean showUser;
    public boolean isTop;
    public String title;
    public boolean gray;
    public String imgUrl;
    public List<ImageInfo> newsImgs;
    public int commentCount;
    public int likeCount;
    /**
     * InfoNews.toInformationItemData never sets this, so it stays 0 unless the caller fills it.
     */
    public int shareCount;
    public boolean isLike;

    public InfoFunctionItemData toInfoFunctionItemData() {
        return new InfoFunctionItemData(commentCount, likeCount, shareCount, isLike);
    }
}
