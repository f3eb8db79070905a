/*
 * Stand-in for VasDolly's channel reader (com.tencent.vasdolly:helper), which no reachable registry
 * serves. The real reader looks for a channel id written into the APK signing block; this app runs
 * from no signed APK, so this replacement reads no signing block and answers that no channel is
 * written (null), as the real reader does for an APK without one.
 */
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    /**
     * The channel written into the installed APK: none here, so null.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
