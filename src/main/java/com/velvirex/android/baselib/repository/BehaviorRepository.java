package com.velvirex.android.baselib.repository;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.entity.BaseBehavior;
import com.velvirex.android.baselib.entity.BehaviorEntity;
import com.velvirex.android.baselib.entity.BehaviorEntityDao;

import java.util.Calendar;

/**
 * 行为记录存储
 * Behaviours are stored before upload so a failed upload can be retried; an uploaded record is
 * removed, and records of earlier days are dropped when a new day starts.
 */
public class BehaviorRepository {

    /**
     * Stores the record (a new row, or the same row again once it has an id) and answers with the
     * stored record.
     */
    public static void save(BehaviorEntity entity, DatabaseManager.DatabaseCallback<BehaviorEntity> callback) {
        DatabaseManager.execute(db -> {
            long id = db.getBehaviorEntityDao().insert(entity);
            entity.setId(id);
            return entity;
        }, callback);
    }

    /**
     * A float-window close: when the open record wrote a close record in advance, that row takes
     * this close's content; otherwise the close is stored as a new row.
     */
    public static void saveFloatWindowClose(BehaviorEntity entity, DatabaseManager.DatabaseCallback<BehaviorEntity> callback) {
        DatabaseManager.execute(db -> {
            BehaviorEntityDao dao = db.getBehaviorEntityDao();
            BehaviorEntity pending = dao.getPending(entity.getUserId(), entity.getReservedField1(),
                    BaseBehavior.BehaviorType.FLOAT_WINDOW_CLOSE.getType());
            if (pending != null) {
                entity.setId(pending.getId());
            }
            entity.setId(dao.insert(entity));
            return entity;
        }, callback);
    }

    /**
     * The record reached the server: it is marked and removed.
     */
    public static void onUploadSuccess(BehaviorEntity entity) {
        entity.setUpSuc(true);
        if (entity.getId() == null) return;
        DatabaseManager.query(db -> {
            db.getBehaviorEntityDao().deleteById(entity.getId());
            return null;
        });
    }

    /**
     * A new day: records created before today's midnight are dropped.
     */
    public static void onNewDay() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long midnight = today.getTimeInMillis();
        DatabaseManager.query(db -> {
            db.getBehaviorEntityDao().deleteBefore(midnight);
            return null;
        });
    }
}
