/*
 * Report request body: all four fields are set once in the constructor, and none has a getter or
 * setter.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 举报请求体: 举报人、问题类型、描述及已上传图片的地址
 */
public class SendReportBean {
    private long userId;
    private List<Long> catalogIds;
    private String content;
    private List<String> imgUrls;

    public SendReportBean(long userId, List<Long> catalogIds, String content, List<String> imgUrls) {
        this.userId = userId;
        this.catalogIds = catalogIds;
        this.content = content;
        this.imgUrls = imgUrls;
    }
}
