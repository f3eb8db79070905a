/*
 * A news item read by Gson, shared by the news list, search, and a user's published, favourite and
 * footprint pages. Its row type comes from the JSON "itemType" key, so the server chooses the
 * layout in a multi-type adapter. The transient fields gray, shadowType, showDate and titleRow
 * hold display state kept only on the client and are dropped from both JSON and Java
 * serialization. toInformationItemData flattens the item, its author and its images into the view
 * data that one list row binds.
 */
package com.velvirex.android.ltty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.multiview.ImageInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯（列表、搜索、个人主页的发布/收藏/足迹共用）
 */
public class InfoNews implements MultiItemEntity, Serializable {
    @SerializedName("id")
    private String id;
    /**
     * Returned by getItemType, so a value the adapter has no layout for reaches the adapter
     * unchanged.
     */
    @SerializedName("itemType")
    private int itemType;
    @SerializedName("mediaType")
    private int mediaType;
    @SerializedName("title")
    private String title;
    @SerializedName("preview")
    private String preview;
    @SerializedName("content")
    private String content;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("webShareUrl")
    private String webShareUrl;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("createdDate")
    private String createdDate;
    /**
     * toInformationItemData always shows createdDate, never this date.
     */
    @SerializedName("footprintDate")
    private String footprintDate;
    @SerializedName("userId")
    private String userId;
    @SerializedName("reviewStatus")
    private String reviewStatus;
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("isLike")
    private boolean isLike;
    @SerializedName("isFavorite")
    private boolean isFavorite;
    @SerializedName("isTop")
    private boolean isTop;
    /**
     * An int flag, unlike the boolean isLike, isFavorite and isTop.
     */
    @SerializedName("isDelete")
    private int isDelete;
    /**
     * toInformationItemData prefers this list for the large images whenever it is non-null and
     * non-empty.
     */
    @SerializedName("detailPictureHds")
    private List<InfoNewsImags> detailPictureHds;
    /**
     * The fallback source for large images, and also the per-index source for small images.
     */
    @SerializedName("thumbnails")
    private List<InfoNewsImags> thumbnails;
    @SerializedName("user")
    private User user;
    /**
     * Display-only state. Being transient, it is lost after Java deserialization, so a page must
     * reapply it.
     */
    private transient boolean gray;
    private transient int shadowType;
    private transient String showDate;
    private transient boolean titleRow;

    public String getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFootprintDate() {
        return footprintDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * isIsLike and setIsLike read and write the same isLike flag as isLike and setLike; either
     * pair can be used.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public void setIsLike(boolean like) {
        this.isLike = like;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    public boolean isTop() {
        return isTop;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public List<InfoNewsImags> getDetailPictureHds() {
        return detailPictureHds;
    }

    public List<InfoNewsImags> getThumbnails() {
        return thumbnails;
    }

    public User getUser() {
        return user;
    }

    public boolean isGray() {
        return gray;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    public int getShadowType() {
        return shadowType;
    }

    public void setShadowType(int shadowType) {
        this.shadowType = shadowType;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
    /**
     * 按日期分组时的组名，如 2024-05-01 显示为 2024.05.01
     */
    public String getShowDateForm() {
        // A null date gives an empty group name. Every "-" is replaced, not only the first.
        return showDate == null ? "" : showDate.replace("-", ".");
    }
    /**
     * 是否为分组标题行（标题行只带日期，不是一条资讯）
     */
    public boolean isTitle() {
        return titleRow;
    }
    /**
     * 转成列表条目视图用的数据：作者、标题、置顶、已读置灰、九宫格图片和底部计数
     */
    public InformationItemData toInformationItemData() {
        InformationItemData data = new InformationItemData();
        // When a nested user is present, the id, nickname and avatar come from it. Otherwise only
        // userId is known, and the nickname and avatar stay null for the view to handle. Both
        // branches format createdDate the same way.
        if (user != null) {
            data.userInfoData = new UserInfoData(user.getId(), user.getNickName(), user.getHeadImgUrl(), TimeUtil.formatPostTime(createdDate));
        } else {
            data.userInfoData = new UserInfoData(userId, null, null, TimeUtil.formatPostTime(createdDate));
        }
        // Every row built here shows its author header.
        data.showUser = true;
        data.isTop = isTop;
        data.title = title;
        data.gray = gray;
        data.imgUrl = imgUrl;
        // Always a new, non-null list, left empty when neither image list has entries.
        data.newsImgs = new ArrayList<>();
        // Picks the HD list unless it is null or empty; the thumbnails may themselves be null.
        // Example: 3 HD pictures and 2 thumbnails give 3 images; with 0 HD pictures and 2
        // thumbnails, the 2 thumbnails serve as both sizes.
        List<InfoNewsImags> bigImages = detailPictureHds != null && !detailPictureHds.isEmpty() ? detailPictureHds : thumbnails;
        if (bigImages != null) {
            for (int i = 0; i < bigImages.size(); i++) {
                ImageInfo info = new ImageInfo();
                String big = bigImages.get(i).getImgUrl();
                // Pairs each large image with the thumbnail at the same index. When there are
                // fewer thumbnails, the large URL is reused: with 3 HD pictures and 2 thumbnails,
                // i = 0 and 1 get their thumbnails, and i = 2 uses its HD URL for both.
                String thumb = thumbnails != null && i < thumbnails.size() ? thumbnails.get(i).getImgUrl() : big;
                info.setBigImageUrl(big);
                info.setThumbnailUrl(thumb);
                data.newsImgs.add(info);
            }
        }
        // shareCount is not copied here, so it stays 0 in the returned data.
        data.commentCount = commentCount;
        data.likeCount = likeCount;
        data.isLike = isLike;
        return data;
    }
    /**
     * 资讯作者
     */
    public static class User implements Serializable {
        /**
         * The author id as a string; toInformationItemData passes it to UserInfoData in place of
         * the item's own userId.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("headImgUrl")
        private String headImgUrl;
        /**
         * 1 表示编辑发布
         */
        @SerializedName("isEditor")
        private int isEditor;
        public String getId() {
            return id;
        }
        public String getNickName() {
            return nickName;
        }
        public String getHeadImgUrl() {
            return headImgUrl;
        }
        public int getIsEditor() {
            return isEditor;
        }
    }
}
