package com.velvirex.android.baselib.data;

public class Gift {

    private String anchorId;
    private String animationUrl;
    private String articleId;
    private String bigAnimationUrl;
    private boolean enableForward;
    private String id;
    private String imgUrl;
    private String integral;
    private boolean levelUpStatus;
    private boolean luckyPkg;
    private int luckyPkgStatus;
    private String name;
    private int nobleLevel;
    private boolean openBigBanner;
    private boolean openBigLaunch;
    private boolean openBigMarquee;
    private boolean openNobleForMarquee;
    private boolean packageGIft;
    private String price;
    private String receiverName;
    private boolean selectState;
    private String senderHeaderUrl;
    private String senderId;
    private String senderName;
    private String type;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getBigAnimationUrl() {
        return bigAnimationUrl;
    }

    public void setBigAnimationUrl(String bigAnimationUrl) {
        this.bigAnimationUrl = bigAnimationUrl;
    }

    public void setEnableForward(boolean enableForward) {
        this.enableForward = enableForward;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntegral() {
        return integral;
    }

    public void setLevelUpStatus(boolean levelUpStatus) {
        this.levelUpStatus = levelUpStatus;
    }

    public void setLuckyPkg(boolean luckyPkg) {
        this.luckyPkg = luckyPkg;
    }

    public void setLuckyPkgStatus(int luckyPkgStatus) {
        this.luckyPkgStatus = luckyPkgStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public void setOpenBigBanner(boolean openBigBanner) {
        this.openBigBanner = openBigBanner;
    }

    public void setOpenBigLaunch(boolean openBigLaunch) {
        this.openBigLaunch = openBigLaunch;
    }

    public void setOpenBigMarquee(boolean openBigMarquee) {
        this.openBigMarquee = openBigMarquee;
    }

    public void setOpenNobleForMarquee(boolean openNobleForMarquee) {
        this.openNobleForMarquee = openNobleForMarquee;
    }

    public boolean isPackageGIft() {
        return packageGIft;
    }

    public String getPrice() {
        return price;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSenderHeaderUrl(String senderHeaderUrl) {
        this.senderHeaderUrl = senderHeaderUrl;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getType() {
        return type;
    }
}
