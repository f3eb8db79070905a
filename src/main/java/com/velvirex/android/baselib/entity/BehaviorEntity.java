package com.velvirex.android.baselib.entity;

public class BehaviorEntity {

    private String bevaviorTypeName;
    public String param;
    private String reservedField1;
    private boolean upSuc;
    private String uploadContent;
    public String uploadTryTimes;
    private String userId;

    public String getBevaviorTypeName() {
        return bevaviorTypeName;
    }

    public void setReservedField1(String reservedField1) {
        this.reservedField1 = reservedField1;
    }

    public boolean isUpSuc() {
        return upSuc;
    }

    public void setUploadContent(String uploadContent) {
        this.uploadContent = uploadContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
