/*
 * A TipOffDialog subclass that adds only a context-only constructor; all behaviour is inherited.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;

/**
 * 评论的举报弹窗：和 TipOffDialog 一样列出举报理由，选中一条交给监听
 */
public class TopicCommentDialog extends TipOffDialog {

    public TopicCommentDialog(Context context) {
        super(context);
    }
}
