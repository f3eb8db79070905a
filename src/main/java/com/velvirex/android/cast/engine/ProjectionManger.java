package com.velvirex.android.cast.engine;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 投屏管理
 * <p>
 * Plain stand-in for the casting service (the vendor's casting SDK is not part of this build). It
 * keeps the cast state the pages ask about (the url and the room or record being cast, paused
 * states) and tells the listeners, but it never searches the network and never connects: the
 * device dialog always finds no receiver, so isConnected stays false.
 */
public class ProjectionManger {

    private static final String TAG = "ProjectionManger";
    private static final String DIALOG_TAG = "projection_device_dialog";

    /** Device status passed to onDeviceStateChanged when no receiver is connected. */
    public static final int STATUS_DISCONNECTED = 0;

    private static volatile ProjectionManger instance;

    private final List<OnConnectListener> listeners = new CopyOnWriteArrayList<>();
    private final List<LelinkServiceInfo> services = new ArrayList<>();
    private boolean initialized;
    private boolean connected;
    private boolean casting;
    private boolean paused;
    private boolean localPaused;
    private String playUrl;
    private String castingRoomId;
    private String castingRecordId;

    public static ProjectionManger getInstance() {
        if (instance == null) {
            synchronized (ProjectionManger.class) {
                if (instance == null) {
                    instance = new ProjectionManger();
                }
            }
        }
        return instance;
    }

    private ProjectionManger() {
    }

    /**
     * Prepares casting for a page. Calling it again keeps the current state.
     */
    public void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        services.clear();
        Log.i(TAG, "casting service not available in this build, no receiver will be found");
    }

    public void addOnConnectListener(OnConnectListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Drops every listener and the cast state; called when the page that started casting closes.
     */
    public void release() {
        listeners.clear();
        services.clear();
        initialized = false;
        connected = false;
        casting = false;
        paused = false;
        localPaused = false;
        playUrl = null;
        castingRoomId = null;
        castingRecordId = null;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The live room roomId is the one being cast.
     */
    public boolean isCastingRoom(String roomId) {
        return casting && roomId != null && roomId.equals(castingRoomId);
    }

    /**
     * The recorded video recordId is the one being cast.
     */
    public boolean isCurrentRecord(String recordId) {
        return casting && recordId != null && recordId.equals(castingRecordId);
    }

    /**
     * Marks casting as running or stopped; stopping forgets what was cast.
     */
    public void setCasting(boolean casting) {
        this.casting = casting;
        if (!casting) {
            castingRoomId = null;
            castingRecordId = null;
        }
    }

    /**
     * Pauses or resumes the cast playback.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Records whether the page's own player is paused.
     */
    public void setLocalPaused(boolean localPaused) {
        this.localPaused = localPaused;
    }

    /**
     * The url to cast; a running cast would switch to it.
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Opens the device dialog to cast live room roomId from url.
     */
    public void showDeviceDialog(String url, String roomId, FragmentManager fragmentManager) {
        playUrl = url;
        castingRoomId = roomId;
        castingRecordId = null;
        showDialog(fragmentManager);
    }

    /**
     * Opens the device dialog to cast recorded video recordId from url.
     */
    public void startProjection(String url, String recordId, FragmentManager fragmentManager) {
        playUrl = url;
        castingRecordId = recordId;
        castingRoomId = null;
        showDialog(fragmentManager);
    }

    /**
     * Stops casting the video; the receiver connection is kept.
     */
    public void stopProjection() {
        setCasting(false);
        paused = false;
    }

    /**
     * Stops casting and drops the receiver connection; the listeners hear that no device is
     * connected.
     */
    public void disconnect() {
        stopProjection();
        connected = false;
        for (OnConnectListener listener : listeners) {
            listener.onDeviceStateChanged(null, STATUS_DISCONNECTED);
        }
    }

    /**
     * The search ends at once with no receiver, which the listeners and the dialog are told.
     */
    private void showDialog(FragmentManager fragmentManager) {
        initialize();
        List<LelinkServiceInfo> found = Collections.unmodifiableList(new ArrayList<>(services));
        for (OnConnectListener listener : listeners) {
            listener.onBrowse(0, found);
        }
        if (fragmentManager == null || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        new DeviceDialog().show(fragmentManager, DIALOG_TAG);
    }

    /**
     * Device list dialog; it can only say that no receiver was found.
     */
    public static class DeviceDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle("投屏")
                    .setMessage("未发现可投屏的设备")
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
