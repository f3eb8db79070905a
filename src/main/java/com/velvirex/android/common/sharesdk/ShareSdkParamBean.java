/*
 * A plain data holder. The constructor fixes seven values; the share text, h5Url and the five
 * panel switches are set afterwards. Every switch starts as true, so the panel offers every target
 * until a caller turns one off. Several getters are aliases that return the same field.
 */
package com.velvirex.android.common.sharesdk;

import android.graphics.Bitmap;

/**
 * <p>分享参数</p>
 * What one share carries: title, link, description, cover (an image url or a bitmap), the web
 * page shared, the id of the shared item and its type ("0" invite, "1" news, "2" post, "3" live
 * room...), the share text and which platforms the share panel offers.
 * The image-preview callers read the same values under other names: getThumbUrl/getShareIcon are
 * the cover, getKeyWord the title, getShareMarkUrl/getPath the link, getCode/getShareCode the type.
 */
public class ShareSdkParamBean {
    private String title;
    /**
     * This is the page link. ShareSdkUtils.buildShareText falls back to it only when shareUrl is
     * empty.
     */
    private String url;
    private String description;
    /**
     * This stays null when the bean is built with a bitmap.
     */
    private String imgUrl;
    private Bitmap bitmap;
    /**
     * This link is preferred over url when the share text is built. TopicDetailShareDialog offers
     * "复制链接" only when it is not empty, and that row copies this value.
     */
    private String shareUrl;
    private String newsId;
    private String type;
    /**
     * 分享文案
     */
    private String shareText;
    private String h5Url;
    /**
     * All five switches default to true. For example, a bean with only setShowQq(false) shows
     * WeChat, Moments, copy link and save.
     */
    private boolean showWechat = true;
    private boolean showWechatMoments = true;
    private boolean showQq = true;
    private boolean showCopyLink = true;
    private boolean showSaveImage = true;

    public ShareSdkParamBean(String title, String url, String description, String imgUrl, String shareUrl,
                             String newsId, String type) {
        this.title = title;
        this.url = url;
        this.description = description;
        this.imgUrl = imgUrl;
        this.shareUrl = shareUrl;
        this.newsId = newsId;
        this.type = type;
    }

    public ShareSdkParamBean(String title, String url, String description, Bitmap bitmap, String shareUrl,
                             String newsId, String type) {
        // The cast chooses the String constructor, because a bare null would match both
        // constructors. The result has imgUrl null and, on the next line, bitmap set.
        this(title, url, description, (String) null, shareUrl, newsId, type);
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getKeyWord() {
        return title;
    }

    public String getPath() {
        return url;
    }

    public String getShareMarkUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getThumbUrl() {
        return imgUrl;
    }

    public String getShareIcon() {
        return imgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return type;
    }

    public String getShareCode() {
        return type;
    }

    /**
     * When this is not empty, buildShareText returns it as it is, and the title and links are
     * ignored.
     */
    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public boolean isShowWechat() {
        return showWechat;
    }

    public void setShowWechat(boolean showWechat) {
        this.showWechat = showWechat;
    }

    public boolean isShowWechatMoments() {
        return showWechatMoments;
    }

    public void setShowWechatMoments(boolean showWechatMoments) {
        this.showWechatMoments = showWechatMoments;
    }

    public boolean isShowQq() {
        return showQq;
    }

    public void setShowQq(boolean showQq) {
        this.showQq = showQq;
    }

    public boolean isShowCopyLink() {
        return showCopyLink;
    }

    public void setShowCopyLink(boolean showCopyLink) {
        this.showCopyLink = showCopyLink;
    }

    public boolean isShowSaveImage() {
        return showSaveImage;
    }

    public void setShowSaveImage(boolean showSaveImage) {
        this.showSaveImage = showSaveImage;
    }
}
