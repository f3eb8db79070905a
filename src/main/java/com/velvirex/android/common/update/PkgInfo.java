/*
 * Holds one update entry as Gson parses it from JSON, and also serves as the result object the
 * update checks build and hand to callers. Most string getters turn null into "", so an unfilled
 * result reads as an empty status, path and message. getOfficialUrl and getTitle return the raw
 * value, which may be null.
 */
package com.velvirex.android.common.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PkgInfo implements Serializable {

    /**
     * The same values describe the server's entries and the checks' results, and the checks
     * translate between them: a server "available" becomes a result "obsolete", and
     * "obsolete_stop" is set by checkUpgrade when the server marks the installed version obsolete.
     */
    public static final String STATUS_AVAILABLE = "available";
    public static final String STATUS_OBSOLETE = "obsolete";
    public static final String STATUS_OBSOLETE_STOP = "obsolete_stop";
    public static final String STATUS_DEPRECATED = "deprecated";

    @SerializedName(value = "version")
    private String version;

    @SerializedName(value = "msg")
    private String msg;

    @SerializedName(value = "path")
    private String path;

    @SerializedName(value = "channel")
    private String channel;

    @SerializedName(value = "status")
    private String status;

    private String title;

    @SerializedName(value = "officialUrl")
    private String officialUrl;

    public String getChannel() {
        return defaultValue(channel);
    }

    public String getMsg() {
        return defaultValue(msg);
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public String getPath() {
        return defaultValue(path);
    }

    public String getStatus() {
        return defaultValue(status);
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return defaultValue(version);
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Null becomes the empty string; every other value, including a blank one, passes through
     * unchanged.
     */
    private String defaultValue(String str) {
        return str == null ? "" : str;
    }

}
