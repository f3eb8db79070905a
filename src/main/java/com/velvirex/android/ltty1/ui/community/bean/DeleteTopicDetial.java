/*
 * Holds a numeric type and a topic id, which Gson maps to and from the JSON keys "type" and
 * "topicId".
 */
package com.velvirex.android.ltty1.ui.community.bean;

import com.google.gson.annotations.SerializedName;

public class DeleteTopicDetial {
    @SerializedName("type")
    private int type;

    @SerializedName("topicId")
    private String topicId;

    public DeleteTopicDetial(int type, String topicId) {
        this.type = type;
        this.topicId = topicId;
    }

    public String getTopicId() {
        // A null id, such as when the key is missing from the JSON, is returned as an empty
        // string.
        return topicId==null?"":topicId;
    }

    public int getType() {
        return type;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
