/*
 * One message record within a message category, read through getters, except senderUserId, which
 * is a public field.
 */
package com.velvirex.android.user.data;

/**
 * 某一类消息的一条记录
 */
public class MesTypeListBeen {
    private int type;
    private String title;
    private String content;
    private String headImage;
    private String differText;
    private String differDianZan;
    /**
     * Public with no getter, so callers read and write it directly; it defaults to 0 until set.
     */
    public long senderUserId;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getDifferText() {
        return differText;
    }

    public String getDifferDianZan() {
        return differDianZan;
    }
}
