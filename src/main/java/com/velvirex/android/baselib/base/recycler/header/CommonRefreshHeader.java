package com.velvirex.android.baselib.base.recycler.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 通用下拉刷新头: the classic header in the app's usual form (no last-refresh time, 13sp title,
 * 13dp arrow and progress, 16dp gap), as the application's default header creator sets it up.
 */
public class CommonRefreshHeader extends ClassicsHeader {

    public CommonRefreshHeader(Context context) {
        this(context, null);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
        setTextSizeTitle(13);
        setDrawableArrowSize(13);
        setDrawableProgressSize(13);
        setDrawableMarginRight(16);
    }
}
