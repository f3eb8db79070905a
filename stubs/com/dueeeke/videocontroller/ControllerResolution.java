/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, not served
 * here): one definition a live stream offers, by name (原画质, 高清, 自动, ...).
 */
package com.dueeeke.videocontroller;

public class ControllerResolution {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
