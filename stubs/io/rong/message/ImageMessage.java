/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message), a vendor IM service that no
 * registry here serves. Only the members this app calls; no IM server is reached.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private android.net.Uri thumUri;

    public static ImageMessage obtain(android.net.Uri thumUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        return message;
    }

    public android.net.Uri getThumUri() {
        return thumUri;
    }
}
