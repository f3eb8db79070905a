/*
 * Drives one media-style notification and a MediaSessionCompat for a live stream. init must run
 * first: it stores the context, sets the channel id to the package name, and creates the media
 * session before the notification builder, whose style needs the session token. The notification
 * action and the session callback both send the same stop broadcast. registerReceiver's receiver
 * then toggles the playing flag, rebuilds the playback state and notification, and posts the flag
 * on LiveEventBus. updateLiveDetail refreshes metadata and the notification for the current room.
 */
package com.velvirex.android.common.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.common.callback.MediaSessionCallback;
import com.velvirex.android.launcher.entity.LiveParams;

public class NatificationManager {
    /**
     * Every notify and cancel uses this id, so at most one of these notifications is shown at a
     * time.
     */
    static int notificationId = 100;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NatificationManager instance;
    private static String channelId = "NOTIFICATION_CHANNEL_ID";
    /**
     * Shared by the broadcast PendingIntent, the session callback and the receiver's IntentFilter,
     * so all three must match.
     */
    String stopAction = "dq.live.stop.broadcast";
    /**
     * API 31 and later require a mutability flag on every PendingIntent. Older releases get
     * FLAG_UPDATE_CURRENT instead.
     */
    int pendingIntentFlags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    PlaybackStateCompat.Builder playbackStateBuilder;
    MediaMetadataCompat.Builder metadataBuilder;
    NotificationCompat.Action playAction;
    BroadcastReceiver stopReceiver;
    PendingIntent stopIntent;
    private boolean playing = false;
    private Context context;
    private MediaSessionCompat mediaSession;
    private LiveParams liveParams = null;
    private long playbackActions = PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY;
    private LiveDetailEntityV4 liveDetail;

    public static NatificationManager getInstance() {
        if (instance == null) {
            synchronized (NatificationManager.class) {
                if (instance == null) {
                    instance = new NatificationManager();
                }
            }
        }
        return instance;
    }

    private void initNotification() throws ClassNotFoundException {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(NotificationManager.class);
        }

        // Channels exist only from API 26 on. Calling createNotificationChannel again with the
        // same id on a later init does not create a duplicate.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "douq", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("通知广告");
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Built once and reused, so the session token from the first init stays in it. Later inits
        // only replace the content intent.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(com.velvirex.android.baselib.R.mipmap.ic_launcher)
                .setProgress(0, 0, false)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        // 停止
        Intent pauseIntent = new Intent();
        pauseIntent.setAction(stopAction);
        // Created before the class lookup below, so the stop action still works if that lookup
        // throws and init swallows the exception.
        stopIntent = PendingIntent.getBroadcast(context, 0, pauseIntent, pendingIntentFlags);

        Intent intent = new Intent();
        // The activity class is looked up by name. If it is missing, ClassNotFoundException ends
        // this method before the content intent is set.
        Class<?> cls = Class.forName("com.velvirex.android.main.liveroom.activity.UserProfileActivity");
        intent.setClass(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
    }

    private void initMediaSession() {
        mediaSession = new MediaSessionCompat(context, context.getPackageName());
        MediaSessionCallback sessionCallback = new MediaSessionCallback() {
            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                // 发送广播停止播放
                Intent stopIntent = new Intent();
                stopIntent.setAction(stopAction);
                // Sends play and pause from the session through the same broadcast as the
                // notification button, so one receiver handles both.
                context.sendBroadcast(stopIntent);
            }
        };
        mediaSession.setCallback(sessionCallback);
        mediaSession.setActive(true);
    }

    private void updateMetadata() {
        try {
            // The builder is kept between calls, so fields set for an earlier room remain when
            // liveDetail is null.
            if(metadataBuilder == null)metadataBuilder = new MediaMetadataCompat.Builder();

            // Without an anchor detail only the title and the default cover are set.
            if (liveDetail != null) {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, liveDetail.getLiveTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, liveDetail.getAnchorDetail() != null ? liveDetail.getAnchorDetail().getNickname() : null)
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeResource(context.getResources(), com.velvirex.android.baselib.R.mipmap.ic_launcher));
                if (liveDetail.getAnchorDetail() != null) {
                    // 异步加载直播间封面，替换默认封面
                    Glide.with(context).asBitmap().load(liveDetail.getAnchorDetail().getRoomImg()).placeholder(com.velvirex.android.baselib.R.mipmap.ic_launcher).error(com.velvirex.android.baselib.R.mipmap.ic_launcher).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Puts the loaded cover into the builder and pushes it to the session.
                            if (metadataBuilder != null) {
                                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, resource);
                                mediaSession.setMetadata(metadataBuilder.build());
                            }
                        }
                    });
                }
            }
            // Any exception here, for example before init has created the session, is caught and
            // ignored, and the metadata stays unchanged.
            mediaSession.setMetadata(metadataBuilder.build());
        } catch (Exception e) {
        }
    }

    private void updatePlaybackState() {
        playbackStateBuilder = new PlaybackStateCompat.Builder()
            .setActions(playbackActions)
            .setState(playing ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, -1.0f);
        mediaSession.setPlaybackState(playbackStateBuilder.build());

        // 停止播放按钮
        notificationBuilder.mActions.clear();
        // The actions are cleared just above so exactly one remains, matching index 0 in
        // setShowActionsInCompactView.
        playAction = new NotificationCompat.Action(playing ? com.velvirex.android.baselib.R.mipmap.rr : com.velvirex.android.baselib.R.mipmap.r1, "Play", stopIntent);
        notificationBuilder.addAction(playAction);

        // Relies on init having created the builder, the manager and the stop intent. Notifying
        // with the same id replaces the notification already shown.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public void cancelNotification() {
        playing = false;
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            // cancelAll also removes every other notification this app has posted.
            notificationManager.cancelAll();
        }
    }

    public LiveParams getLiveParams() {
        return liveParams;
    }

    public void init(Context context) {
        this.context = context;
        channelId = context.getPackageName();
        try {
            // The session must exist before initNotification, because the builder's media style
            // reads its token.
            initMediaSession();
            initNotification();
        } catch (ClassNotFoundException e) {

        }
    }

    public void registerReceiver() {
        if(notificationManager!=null) {
            // Any notification left from before is removed before listening starts.
            notificationManager.cancel(notificationId);
            notificationManager.cancelAll();
        }

        // The receiver is registered at most once until unregisterReceiver clears the field.
        if (stopReceiver == null) {
            //定义意图过滤器
            IntentFilter IntentFilter = new IntentFilter();
            IntentFilter.addAction(stopAction);
            //实例化广播接收器
            stopReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each stop broadcast flips the flag, so the same button alternates between
                    // the two states and icons.
                    playing = !playing;
                    updatePlaybackState();
                    LiveEventBus.get("KEY_LIVE_NATIFICATION_STATUS", Boolean.class).post(playing);
                }
            };
            //注册广播接收器
            context.registerReceiver(stopReceiver, IntentFilter);
        }
    }

    public void unregisterReceiver() {
        if (context != null && stopReceiver != null) {
            context.unregisterReceiver(stopReceiver);
            stopReceiver = null;
        }
    }

    public void setAnchorId(String id) {
        // Each call replaces any previous LiveParams, and getLiveParams returns the latest.
        LiveParams params = new LiveParams();
        params.setAnchorId(id);
        params.setFlag(131072);
        this.liveParams = params;
    }

    public void updateLiveDetail(LiveDetailEntityV4 liveDetail) {
        this.liveDetail = liveDetail;
        updateMetadata();
        updatePlaybackState();
    }

    /**
     * Shows (or refreshes) the room's notification, as updateLiveDetail.
     */
    public void showNotification(LiveDetailEntityV4 liveDetail) {
        updateLiveDetail(liveDetail);
    }

    /**
     * Same as cancelNotification().
     */
    public void cancel() {
        cancelNotification();
    }
}
