/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message), a vendor IM service that no
 * registry here serves. Only the members this app calls; no IM server is reached.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {

    private android.net.Uri fileUrl;

    public static FileMessage obtain(android.net.Uri fileUrl) {
        FileMessage message = new FileMessage();
        message.fileUrl = fileUrl;
        return message;
    }

    public android.net.Uri getFileUrl() {
        return fileUrl;
    }
}
