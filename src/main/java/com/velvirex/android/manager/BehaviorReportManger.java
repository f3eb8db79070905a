/*
 * Records user behavior entities and uploads them. report() routes each entity by type: most are
 * saved through BehaviorRepository and put on the upload queue if not yet uploaded, while the
 * newest HOME_TAG or MATCH_DETAIL entity is held for five seconds by a main-looper Handler before
 * it is saved. A single background thread drains an unbounded queue and passes each entity to
 * MatchHttpApi, re-queuing failures until three attempts have been made. The singleton is built
 * through a holder class, and its consumer thread is started once, when this class is initialized.
 */
package com.velvirex.android.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.BaseBehavior;
import com.velvirex.android.baselib.entity.BaseBehavior.BehaviorType;
import com.velvirex.android.baselib.entity.BehaviorEntity;
import com.velvirex.android.baselib.repository.BehaviorRepository;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.TimeUtil;

import java.util.LinkedHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BehaviorReportManger {

    /**
     * Holds at most one waiting entity per debounced type, so a newer report of the same type
     * replaces the older one before it is saved. report() writes to it, and the handler on the
     * main looper empties it.
     */
    private LinkedHashMap<BaseBehavior.BehaviorType, BehaviorEntity> pendingBehaviors = new LinkedHashMap<>();
    private MatchHttpApi matchHttpApi = new MatchHttpApi();

    private final BlockingQueue<BehaviorEntity> uploadQueue = new LinkedBlockingQueue<>();
    /**
     * Runs consumeUploadQueue. The static initializer starts it, and only release() stops it.
     */
    private final Thread uploadThread = new Thread(this::consumeUploadQueue);

    static {
        // Triggers Holder and so constructs the singleton. Any caller must go through
        // getInstance(), which first initializes this class, so the consumer is already running
        // when the first entity can be enqueued.
        BehaviorReportManger.getInstance().uploadThread.start();
    }

    private final Handler handler;

    public static BehaviorReportManger getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Once the repository reports the entity as stored but not yet uploaded, it goes to the upload
     * queue. Save errors are dropped.
     */
    private void saveAndRetry(BehaviorEntity behaviorEntity) {
        BehaviorRepository.save(behaviorEntity, new DatabaseManager.DatabaseCallback<BehaviorEntity>() {
            @Override
            public void onSuccess(BehaviorEntity data) {
                if (data != null && !data.isUpSuc()) {
                    enqueue(data);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * 浮窗打开时保存记录，并预先写入一条对应的浮窗关闭记录
     */
    private void handleFloatWindowOpen(BehaviorEntity behaviorEntity) {
        BehaviorRepository.save(behaviorEntity, new DatabaseManager.DatabaseCallback<BehaviorEntity>() {
            @Override
            public void onSuccess(BehaviorEntity data) {
                // After the open record is stored, the same entity object is rewritten as a
                // FLOAT_WINDOW_CLOSE record with empty upload content and operateStatus "-1". It
                // is saved without a callback, so that close record is not enqueued here; only the
                // saved open record goes to the upload queue.
                behaviorEntity.setBehaviorType(BehaviorType.FLOAT_WINDOW_CLOSE.getType());
                behaviorEntity.setUploadContent("");

                if (behaviorEntity.param != null) {
                    behaviorEntity.param.put("operateStatus", "-1");
                }

                BehaviorRepository.save(behaviorEntity, null);
                if(data != null && !data.isUpSuc()){
                    enqueue(data);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    // 后台线程循环取出待上传的行为并上传
    private void consumeUploadQueue() {
        BehaviorEntity item = null;
        try {
            // take() blocks while the queue is empty. An interrupt, such as the one release()
            // sends, ends the loop and the thread, and the interrupt flag is restored.
            while (true) {
                item = uploadQueue.take();
                uploadBehavior(item);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Entities already marked uploaded are skipped. On failure uploadTryTimes rises, and the
     * entity is re-queued while the count is below 3. Starting from 0, the counts go fail→1
     * requeue, fail→2 requeue, fail→3 drop, so there are three attempts in total.
     */
    private void uploadBehavior(BehaviorEntity behaviorEntity) {
        if (!behaviorEntity.isUpSuc()) {
            matchHttpApi.uploadBehavior(behaviorEntity, new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    BehaviorRepository.onUploadSuccess(behaviorEntity);
                }

                @Override
                public void onFailed(int code, String msg) {
                    behaviorEntity.uploadTryTimes++;
                    if (behaviorEntity.uploadTryTimes < 3) {
                        enqueue(behaviorEntity);
                    }
                }
            });
        }
    }

    /**
     * The queue has no capacity bound, so put() only waits once Integer.MAX_VALUE items are
     * queued. If the calling thread is interrupted, the entity is not queued and the flag is
     * restored.
     */
    public void enqueue(BehaviorEntity tcloudAdEntity) {
        try {
            this.uploadQueue.put(tcloudAdEntity);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Message codes are the type's getType() value, the same code scheduleDelayedSend posts and
     * the handler maps back.
     */
    public void cancelScheduled(BehaviorType behaviorType) {
        handler.removeMessages(behaviorType.getType());
    }

    /**
     * Drops pending and queued entities without saving or uploading them, then blocks the caller
     * until the consumer thread exits. Any exception from join is ignored.
     */
    public void release() {
        pendingBehaviors.clear();
        handler.removeCallbacksAndMessages(null);
        uploadQueue.clear();
        try {
            uploadThread.interrupt();
            uploadThread.join();
        } catch (Exception e) {
        }
    }

    /**
     * Entities reported while logged out are discarded. NONE reaches the default branch and is
     * ignored there.
     */
    public void report(BehaviorEntity entity) {
        if (!LoginManager.isLogin()) {
            return;
        }
        BehaviorType bevaviorTypeName = entity.getBevaviorTypeName();
        switch (bevaviorTypeName) {
            case FLOAT_WINDOW_OPEN:
                handleFloatWindowOpen(entity);
                break;
            case HOME_TAG:
            case MATCH_DETAIL:
                // 同类型只保留最新一条，延迟发送
                pendingBehaviors.put(bevaviorTypeName, entity);
                // Cancelling first keeps one timer per type. If HOME_TAG is reported at 0 s and
                // again at 3 s, a single message fires at 8 s and saves only the second entity.
                cancelScheduled(bevaviorTypeName);
                scheduleDelayedSend(bevaviorTypeName);
                break;
            case FLOAT_WINDOW_CLOSE:
                // FLOAT_WINDOW_CLOSE uses its own repository method instead of save(). The result
                // is enqueued under the same not-yet-uploaded check.
                BehaviorRepository.saveFloatWindowClose(entity, new DatabaseManager.DatabaseCallback<BehaviorEntity>() {
                    @Override
                    public void onSuccess(BehaviorEntity data) {
                        if (data != null && !data.isUpSuc()) {
                            enqueue(data);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
                break;
            default:
                if (bevaviorTypeName != BehaviorType.NONE) {
                    saveAndRetry(entity);
                }
        }
    }

    /**
     * Compares a stored "MM-dd" string with today's. When the stored value is empty or from
     * another day, today's value is written and BehaviorRepository.onNewDay() runs; a second call
     * on the same day does nothing.
     */
    public void checkDailyReset() {
        String currentDate = AndroidSpUtils.getString("currentDate", "");
        if (TextUtils.isEmpty(currentDate) || !(currentDate.equals(TimeUtil.formatTime(System.currentTimeMillis(), "MM-dd")))) {
            AndroidSpUtils.putString("currentDate", TimeUtil.formatTime(System.currentTimeMillis(), "MM-dd"));
            BehaviorRepository.onNewDay();
        }
    }

    /**
     * Schedules only when an entity is waiting, so a call after the handler has already consumed
     * the entry does nothing.
     */
    public void scheduleDelayedSend(BehaviorType behaviorType) {
        if (pendingBehaviors.containsKey(behaviorType)) {
            handler.sendEmptyMessageDelayed(behaviorType.getType(), 5000L);
        }
    }


    private BehaviorReportManger() {
        // The handler is bound to the main looper, so delayed saves run on the main thread
        // whichever thread called report().
        handler = new BehaviorHandler(Looper.getMainLooper(), this);

    }

    private static class BehaviorHandler extends Handler {
        private final BehaviorReportManger manager;

        public BehaviorHandler(Looper looper, BehaviorReportManger manager) {
            super(looper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            // The message code is mapped back to a type and the waiting entity is removed, so the
            // next report of that type starts a fresh wait. Saved entities not yet uploaded go
            // straight to uploadBehavior, not through the queue.
            BehaviorEntity entity = manager.pendingBehaviors.remove(BehaviorType.typeOfValue(msg.what));
            if (null != entity && entity.getBevaviorTypeName() != BehaviorType.NONE) {
                BehaviorRepository.save(entity, new DatabaseManager.DatabaseCallback<BehaviorEntity>() {
                    @Override
                    public void onSuccess(BehaviorEntity data) {
                        if (data != null && !data.isUpSuc()) {
                            manager.uploadBehavior(data);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }

        }
    }


    /**
     * Class initialization of Holder on the first getInstance() constructs the singleton exactly
     * once, without explicit locking.
     */
    private static class Holder {
        private static final BehaviorReportManger INSTANCE = new BehaviorReportManger();
    }

}
