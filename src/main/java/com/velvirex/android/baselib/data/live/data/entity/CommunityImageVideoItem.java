package com.velvirex.android.baselib.data.live.data.entity;

public class CommunityImageVideoItem implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private long duration;
    /** The video's cover frame, once taken. */
    public java.io.File faceFile;
    public String filePath;
    private long id;
    private com.zhihu.matisse.internal.entity.Item item;
    private int itemType;
    private String mimeType;
    private long size;
    public int type;

    public com.zhihu.matisse.internal.entity.Item getItem() {
        return item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CommunityImageVideoItem() {
    }

    /**
     * A picked image or video (id, mime type, size, duration) shown as a cell of itemType; 1001 a
     * picked file, 1002 the add-video cell, 1003 the add-image cell.
     */
    public CommunityImageVideoItem(long id, String mimeType, long size, long duration, int itemType) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.itemType = itemType;
        this.type = itemType;
        this.item = new com.zhihu.matisse.internal.entity.Item(id, mimeType, size, duration);
    }
}
