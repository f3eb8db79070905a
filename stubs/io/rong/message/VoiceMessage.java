/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message), a vendor IM service that no
 * registry here serves. Only the members this app calls; no IM server is reached.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {

    private android.net.Uri uri;

    public static VoiceMessage obtain(android.net.Uri uri) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        return message;
    }

    public android.net.Uri getUri() {
        return uri;
    }

    private int duration;

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
