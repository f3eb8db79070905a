package com.velvirex.android.common.data.bean;

/**
 * <p>内容审核类型</p>
 * The kind of text sent to the content check, as the check's type parameter.
 */
public interface InspectionType {
    /**
     * 社区帖子
     */
    String CMS_POST = "CMS_POST";
    /**
     * 头条帖子
     */
    String HEADLINE_POST = "HEADLINE_POST";
    /**
     * 素材评论
     */
    String MATERIAL_COMMENT = "MATERIAL_COMMENT";
}
