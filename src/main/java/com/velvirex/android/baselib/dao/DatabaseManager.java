package com.velvirex.android.baselib.dao;

import com.velvirex.android.baselib.utils.AppUtils;

/**
 * 数据库访问入口
 * The database allows main-thread queries, so a task runs on the caller's thread and its callback
 * is answered before execute returns; callers that wait on a latch inside the callback rely on this.
 */
public class DatabaseManager {

    /**
     * The answer of one database task.
     */
    public interface DatabaseCallback<T> {

        void onSuccess(T result);

        void onError(Exception e);
    }

    /**
     * One unit of database work, given the open database.
     */
    public interface DatabaseTask<T> {

        T run(AppDatabase database) throws Exception;
    }

    public static AppDatabase getDatabase() {
        return AppDatabase.getInstance(AppUtils.getAppContext());
    }

    /**
     * Runs the task and hands its result, or the exception it threw, to the callback (which may
     * be null when the caller needs no answer).
     */
    public static <T> void execute(DatabaseTask<T> task, DatabaseCallback<T> callback) {
        T result;
        try {
            result = task.run(getDatabase());
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            } else {
                e.printStackTrace();
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Runs the task for its result; an exception is printed and gives null.
     */
    public static <T> T query(DatabaseTask<T> task) {
        try {
            return task.run(getDatabase());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
