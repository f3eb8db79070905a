/*
 * A comment header row built on RootBean. The count goes into the inherited commentSize and is
 * read back through getCommentSize. The three-argument constructor turns the sort selection on.
 */
package com.velvirex.android.ltty1.data;

/**
 * 评论区头部：评论总数与排序选择
 */
public class CommentRootBean extends RootBean {
    private boolean selectionShow;

    public boolean isSelectionShow() {
        return selectionShow;
    }

    public CommentRootBean(int itemType, int args, int commentCount) {
        this(itemType, args, commentCount, true);
    }
    public CommentRootBean(int itemType, int args, int commentCount, boolean selectionShow) {
        super(itemType, args);
        // Assigned after super(...), so the value passed here replaces whatever RootBean's
        // constructor left in commentSize.
        this.commentSize = commentCount;
        this.selectionShow = selectionShow;
    }
    public int getCommentCount() {
        return getCommentSize();
    }
}
