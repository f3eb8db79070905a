package com.velvirex.android.common.smartrefresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's refresh header: the classic arrow, title and last-update time. Application makes
 * it the default header of every SmartRefreshLayout and sets its sizes and time format.
 */
public class CustomClassicsHeader extends ClassicsHeader {

    public CustomClassicsHeader(Context context) {
        super(context);
    }
}
