/*
 * Adapts MediaSessionCompat.Callback so that play and pause commands are reported through one
 * abstract flag, onPlayStateChanged. Every override calls the base implementation first. Prepare,
 * seek, skip and stop also log their name at error level, tagged with the runtime subclass's
 * simple name. Custom actions, play from media id and play from search only forward to super.
 */
package com.velvirex.android.common.callback;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

public abstract class MediaSessionCallback extends MediaSessionCompat.Callback {

    @Override
    public void onCustomAction(String action, Bundle extras) {
        super.onCustomAction(action, extras);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The state is reported after super returns, so the base handling runs before subclasses
        // react.
        onPlayStateChanged(false);
    }

    @Override
    public void onPlay() {
        super.onPlay();
        onPlayStateChanged(true);
    }

    /**
     * Receives true from onPlay and false from onPause. No other command in this class calls it,
     * so stop does not report a state change.
     */
    public abstract void onPlayStateChanged(boolean isPlaying);

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        super.onPlayFromMediaId(mediaId, extras);
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
        super.onPlayFromSearch(query, extras);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // getClass() returns the concrete subclass, so the log tag names the implementing class
        // rather than MediaSessionCallback.
        Log.e(getClass().getSimpleName(), "onPrepare");
    }

    @Override
    public void onSeekTo(long pos) {
        super.onSeekTo(pos);
        Log.e(getClass().getSimpleName(), "onSeekTo");
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        Log.e(getClass().getSimpleName(), "onSkipToNext");
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        Log.e(getClass().getSimpleName(), "onSkipToPrevious");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(getClass().getSimpleName(), "onStop");
    }
}
