/*
 * Abstract ICallback base that stores the room id given to its constructor and leaves the callback
 * methods to subclasses.
 */
package com.velvirex.android.ltty.ui.s;

import com.velvirex.android.common.im.iminterface.ICallback;

public abstract class ScoreRoomCallback implements ICallback {

    private String roomId;

    public ScoreRoomCallback(String roomId) {
        this.roomId = roomId;

    }
}
