package com.velvirex.android.baselib.entity;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Room table of user behaviours waiting for upload. A row stays until its upload succeeds
 * (upSuc); rows of earlier days are dropped on a new day.
 */
@Entity(tableName = "behavior_entity")
public class BehaviorEntity extends BaseBehavior {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private Long id;

    @ColumnInfo(name = "userId")
    private String userId;

    @ColumnInfo(name = "behaviorType")
    private int behaviorType;

    /** A prepared JSON body; when empty the body is built from the fields and param. */
    @ColumnInfo(name = "uploadContent")
    private String uploadContent;

    /** The match the behaviour is about. */
    @ColumnInfo(name = "reservedField1")
    private String reservedField1;

    @ColumnInfo(name = "upSuc")
    private boolean upSuc;

    @ColumnInfo(name = "createTime")
    private long createTime = System.currentTimeMillis();

    /** Extra body fields; not stored. */
    @Ignore
    public Map<String, String> param = new HashMap<>();

    /** Failed uploads of this record in this session; not stored. */
    @Ignore
    public int uploadTryTimes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(int behaviorType) {
        this.behaviorType = behaviorType;
    }

    public String getUploadContent() {
        return uploadContent;
    }

    public void setUploadContent(String uploadContent) {
        this.uploadContent = uploadContent;
    }

    public String getReservedField1() {
        return reservedField1;
    }

    public void setReservedField1(String reservedField1) {
        this.reservedField1 = reservedField1;
    }

    public boolean isUpSuc() {
        return upSuc;
    }

    public void setUpSuc(boolean upSuc) {
        this.upSuc = upSuc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return behaviorType;
    }

    @Override
    public BehaviorType getBevaviorTypeName() {
        return BehaviorType.typeOfValue(behaviorType);
    }

    @Override
    public String getUpStr() {
        if (!TextUtils.isEmpty(uploadContent)) {
            return uploadContent;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("userId", userId);
            body.put("behaviorType", behaviorType);
            body.put("matchId", reservedField1);
            body.put("time", createTime);
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
