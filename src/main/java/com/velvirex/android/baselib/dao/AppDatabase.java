/*
 * Declares the app's Room database with nine entity tables, a Converters type converter, and
 * accessors for seven DAOs. getInstance lazily builds the database file "ballworld.db" once under
 * a class-level lock and returns that same object to every caller afterwards. Callers get DAOs
 * from the returned instance, so all reads and writes share one Room database and its connection
 * setup.
 */
package com.velvirex.android.baselib.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.entity.BehaviorEntity;
import com.velvirex.android.baselib.entity.BehaviorEntityDao;
import com.velvirex.android.baselib.entity.ChatBlackBean;
import com.velvirex.android.baselib.entity.ChatBlackBeanDao;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.entity.FollowedEntityDao;
import com.velvirex.android.baselib.entity.MatchExtendsEntity;
import com.velvirex.android.baselib.entity.MatchExtendsEntityDao;
import com.velvirex.android.baselib.entity.MatchListItemEntity;
import com.velvirex.android.baselib.entity.MatchListItemEntityDao;
import com.velvirex.android.baselib.entity.MatchPeriodAndStatsEntity;
import com.velvirex.android.baselib.entity.MatchPeriodAndStatsEntityDao;
import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;
import com.velvirex.android.baselib.entity.MatchStaticInfoEntityDao;

/**
 * 数据库表实体
 */
@Database(entities = {ChatMsgBody.class,
        ChatBlackBean.class,
        BehaviorEntity.class,
        FollowedEntity.class,
        MatchStaticInfoEntity.class,
        MatchListItemEntity.class,
        MatchPeriodAndStatsEntity.class,
        MatchExtendsEntity.class,
        UserInfo.class},version = 1,exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {
    // Holds the single database; stays null until the first getInstance call and is never reset
    // afterwards.
    private static volatile AppDatabase instance;

    public abstract MatchStaticInfoEntityDao getMatchStaticInfoEntityDao();

    public abstract MatchListItemEntityDao getMatchListItemEntityDao();

    public abstract MatchPeriodAndStatsEntityDao getMatchPeriodAndStatsEntityDao();

    public abstract MatchExtendsEntityDao getMatchExtendsEntityDao();

    public abstract BehaviorEntityDao getBehaviorEntityDao();

    public abstract FollowedEntityDao getFollowedEntityDao();

    public abstract ChatBlackBeanDao getChatBlackBeanDao();

    // The method is synchronized on the class, so two threads calling it at once cannot each build
    // a separate database. The application context is used so the long-lived singleton does not
    // keep a passed-in Activity alive. allowMainThreadQueries stops Room from rejecting DAO calls
    // made on the UI thread.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "ballworld.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
