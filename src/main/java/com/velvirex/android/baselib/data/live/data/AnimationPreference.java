/*
 * Mutable id, name and on/off flag for one animation choice, each with a getter and a setter.
 */
package com.velvirex.android.baselib.data.live.data;

public class AnimationPreference {

    private String id;
    private String name;
    /**
     * A primitive boolean, so a new instance starts with show false.
     */
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
